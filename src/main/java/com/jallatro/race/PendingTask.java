/*
 * Reads GameData.claimedFuelIndex only when it runs, so that field must hold the claimed task
 * until then.
 */
package com.jallatro.race;

import com.game.ActionQueue;

// 任务界面的领奖：领奖印章动画播完后（点击800毫秒后）发放所点任务的奖励，并允许下一次领奖
final class PendingTask implements Runnable {

	@Override
	public final void run() {
		ActionQueue.claimTask(GameData.claimedFuelIndex);
		GameData.fuelClaiming = false;
		GameData.fuelClaimReady = true;
	}
}
