/*
 * Drives the end-of-race screen using static shared state. updateCar picks a per-frame animation
 * step for the player sprite from its current action and steers the shadow sprite's anim time
 * toward the sway angle. drawRewards folds the bonus counts into the result's reward list once,
 * lays all rewards out across 500 pixels, then fades a header and each reward slot in, one after
 * another. updateParticles respawns and moves star particles along parabolic arcs. result,
 * frameBuffer, player and the particle arrays must be assigned before these run, because every
 * method reads them without checks.
 */
package com.jallatro.race;

import com.game.data.message.Body;
import com.game.data.reward.RewardItem;
import com.threed.jpct.FrameBuffer;
import com.jallatro.model.BattleSprite;
import com.jallatro.tools.ImageDrawer;

public class RaceScene extends GameTimer {

	/**
	 * Index in result's reward list of the last type-3 entry found during setup, or -1 when there
	 * is none; it is only meaningful after drawRewards has run its setup pass.
	 */
	static int coinRewardIndex = -1;

	/**
	 * Index of the last type-6 reward found during setup, or -1; bonusTickets is added to that
	 * entry.
	 */
	static int ticketRewardIndex = -1;

	/**
	 * While false, the next drawRewards call rescans and merges the bonuses, rebuilds the layout
	 * and resets the alphas; setup then sets it true so the merge happens only once.
	 */
	static boolean awardReady = false;

	public static Body result = null;

	public static BattleSprite player;

	public static FrameBuffer frameBuffer;

	static int rewardCount;

	static float fadeAlpha;

	/**
	 * Top y of every reward icon; counts are drawn 55 pixels lower and the bonus overlay 30 pixels
	 * lower.
	 */
	static int rewardY = 285;

	/**
	 * One alpha per slot, regular rewards first and bonus rewards after them at offset
	 * rewards.size(); its length is rewardCount.
	 */
	static float[] rewardAlpha;

	/**
	 * X of the first slot, chosen so a 90-pixel icon sits centred in a slot that starts at x 150.
	 */
	static int rewardStartX;

	/**
	 * Added to the type-3 reward during setup, so it must be set before drawRewards first runs
	 * with awardReady false.
	 */
	public static int bonusCoins = 0;

	public static int bonusTickets = 0;

	public static int phase = 0;

	public static int counter = 0;

	static boolean hasTicketReward = false;

	static boolean hasCoinReward = false;

	/**
	 * Width of one slot: 500 divided by the slot count, using integer division.
	 */
	static int rewardSpacing;

	public static boolean cameraActive = false;

	/**
	 * Amount the shadow anim time moves per frame; half of it is the dead band around the target
	 * angle.
	 */
	public static float stepSize = 0.025F;

	/**
	 * Sway magnitude at or below which the shadow sprite is marked finished rather than tracked.
	 */
	public static float speedThreshold = 0.001F;

	/**
	 * Per-frame animation increment chosen by updateCar and passed to updateAnimation; unlike the
	 * other fields, it belongs to the instance.
	 */
	public float lapProgress = 0.0F;

	public static float cameraSpeed = 0.0F;

	public static float offsetY = 0.0F;

	public static float fadeProgress = 0.0F;

	/**
	 * Picks this frame's increment from the player's current action and advances the shadow
	 * sprite; when updateAnimation reports completion, it rewinds anim time to 0 and switches to
	 * the pending action. Actions 1, 8 and 9 first make the shadow follow the sway.
	 */
	private void updateCar() {

		if (player.getCurrentAction() == 1
				|| player.getCurrentAction() == 8
				|| player.getCurrentAction() == 9) {
			// The target anim time is abs(sway)*0.9/angleStepAlt, approached in steps of stepSize
			// with a band of stepSize/2 either side. Example: sway -0.2 and angleStepAlt 0.3 give
			// target 0.6; anim time 0.5 is below 0.5875, so it becomes 0.525 and the action
			// becomes 8.
			if (player.swayAmount < -speedThreshold) {
				player.getShadowSprite().isFinished = false;
				if (player
						.getShadowSprite()
						.getAnimTime() < (-player.swayAmount * 0.9) / player.angleStepAlt
						- stepSize / 2) {
					player.getShadowSprite().setAnimTime(
							player.getShadowSprite().getAnimTime() + stepSize);
					player.setCurrentAction(8);

				} else if (player.getShadowSprite().getAnimTime() > (-player.swayAmount * 0.9)
						/ player.angleStepAlt + stepSize / 2) {
					// Overshooting the band snaps straight to the target instead of stepping back
					// down.
					player.getShadowSprite().setAnimTime(
							(float) ((-player.swayAmount * 0.9) / player.angleStepAlt));
					player.setCurrentAction(8);

				}
				// A small leftward sway, between -0.01 and -speedThreshold, overrides the step
				// above and holds the shadow at anim time 0.
				if (player.swayAmount > -0.01) {
					player.getShadowSprite().setAnimTime(0);
				}
			} else if (player.swayAmount > speedThreshold) {
				player.getShadowSprite().isFinished = false;
				if (player
						.getShadowSprite()
						.getAnimTime() < (player.swayAmount * 0.9) / player.angleStepAlt
						- stepSize / 2) {
					player.getShadowSprite().setAnimTime(
							player.getShadowSprite().getAnimTime() + stepSize);
					player.setCurrentAction(9);

				} else if (player.getShadowSprite().getAnimTime() > (player.swayAmount * 0.9)
						/ player.angleStepAlt + stepSize / 2) {
					player.getShadowSprite().setAnimTime(
							(float) ((player.swayAmount * 0.9) / player.angleStepAlt));
					player.setCurrentAction(9);

				}
				// A small rightward sway below 0.01 holds the shadow at anim time 0, overriding
				// the step above.
				if (player.swayAmount < 0.01) {
					player.getShadowSprite().setAnimTime(0);
				}
			} else {
				// Within plus or minus speedThreshold the shadow is only marked finished; its anim
				// time is left as it was.
				player.getShadowSprite().isFinished = true;
			}
		}
		if (player.getCurrentAction() == 2
				|| player.getCurrentAction() == 3
				|| player.getCurrentAction() == 6
				|| player.getCurrentAction() == 10
				|| player.getCurrentAction() == 11) {

			// Action 6 always uses 0.04. Actions 2, 3, 10 and 11 slow to 0.01 while cameraActive
			// is set.
			if (player.getCurrentAction() == 6) {
				lapProgress = 0.04f;
			} else {
				if (cameraActive) {
					lapProgress = 0.01f;
				} else {
					lapProgress = 0.04f;
				}
			}
		} else if (player.getCurrentAction() == 7) {
			lapProgress = 0.03f;
		}

		else if (player.getCurrentAction() == 13) {
			// The spin action scales its step by spin rate over scale; for example, spin rate 2
			// and scale 1 give 0.09 per frame.
			lapProgress = 0.045f * player.getSpinRate()
					/ player.getScaleValue();
		} else if (phase != 1
				&& player.getCurrentAction() == 5) {
			lapProgress = 0.005f;
		} else {
			// 匹配其他动作
			lapProgress = 0.015f;
		}
		// 更新动画并获取是否完成
		boolean isFinished = player.getShadowSprite().updateAnimation(lapProgress,
				1, player.getCurrentAction());

		// 根据是否需要切换动作来更新角色状态
		if (isFinished) {
			// 重置图片数组索引
			player.getShadowSprite().setAnimTime(0);
			// 更新动作
			player.setCurrentAction(player.getPendingAction());
		}
	}

	/**
	 * Called once per frame. The header fades in by 0.05 per call, and slots are drawn only once
	 * it is exactly 1. Each slot then starts brightening only after the slot before it has reached
	 * exactly 1, so rewards appear left to right, regular ones before bonus ones.
	 */
	private static void drawRewards() {
		if (!awardReady) {
			hasCoinReward = false;
			hasTicketReward = false;
			coinRewardIndex = -1;
			ticketRewardIndex = -1;
			// The header starts nearly invisible; the alpha tests in this method need it to reach
			// exactly 1, which the clamping branch below provides.
			fadeAlpha = 0.01f;
			// If several rewards share a type, the last one's index is kept, and that is the entry
			// the bonus is added to.
			for (int i = 0; i < result.getRewards().size(); i++) {
				if (result.getRewards().get(i).getType() == 3) {
					hasCoinReward = true;
					coinRewardIndex = i;
				}
				if (result.getRewards().get(i).getType() == 6) {
					hasTicketReward = true;
					ticketRewardIndex = i;
				}
			}

			// Setup changes result's reward list in place: the bonus is added to an existing
			// type-3 count, or a new type-3 item is appended, which then gets its own slot.
			if (bonusCoins > 0) {
				if (hasCoinReward) {
					result.getRewards().get(coinRewardIndex).setCount(
							result.getRewards().get(coinRewardIndex).getCount() + bonusCoins);
				} else {
					RewardItem temp = new RewardItem();
					temp.setType(3);
					temp.setCount(bonusCoins);
					result.getRewards().add(temp);
				}

			}

			if (bonusTickets > 0) {
				if (hasTicketReward) {
					result.getRewards().get(ticketRewardIndex)
							.setCount(result.getRewards().get(ticketRewardIndex).getCount()
									+ bonusTickets);
				} else {
					RewardItem temp = new RewardItem();
					temp.setType(6);
					temp.setCount(bonusTickets);
					result.getRewards().add(temp);
				}

			}

			// Slot count covers both lists, so bonus rewards share the 500-pixel row with regular
			// ones.
			rewardCount = result.getRewards().size() + result.getBonusRewards().size();
			// With no rewards at all, the spacing and alpha array are never built, and every call
			// returns below before drawing anything, so nothing divides by zero.
			if (rewardCount != 0) {
				// Example: 4 slots give spacing 125 and start x (125-90)/2+150 = 167, so icons sit
				// at 167, 292, 417 and 542.
				rewardSpacing = 500 / rewardCount;
				rewardStartX = (rewardSpacing - 90) / 2 + 150;
				rewardAlpha = new float[rewardCount];
				for (int i = 0; i < rewardCount; i++) {
					rewardAlpha[i] = 0.01f;
				}
			}
			awardReady = true;
		}

		if (rewardCount == 0) {
			return;
		}

		// Once the alpha passes 1, the next call clamps it to exactly 1; the equality check below
		// depends on that.
		if (fadeAlpha < 1) {
			fadeAlpha = fadeAlpha + 0.05f;
		} else {
			fadeAlpha = 1;
		}

		ImageDrawer.drawImageScaled(

				frameBuffer,
				"jiesuan_ziti_huodejiangli.png", 321, 222, 0, 0, 255, false,
				null, fadeAlpha);
		// Slots stay hidden until the header is fully opaque.
		if (fadeAlpha != 1) {
			return;
		}
		for (int i = 0; i < result.getRewards().size(); i++) {

			// Slot 0 fades freely; every later slot waits until its predecessor is clamped to
			// exactly 1. The alpha advances before the type switch, so a type with no icon still
			// passes the chain along.
			if (i == 0) {
				if (rewardAlpha[i] < 1) {
					rewardAlpha[i] = rewardAlpha[i] + 0.05f;
				} else {
					rewardAlpha[i] = 1;
				}
			} else if (rewardAlpha[i - 1] == 1) {
				if (rewardAlpha[i] < 1) {
					rewardAlpha[i] = rewardAlpha[i] + 0.05f;
				} else {
					rewardAlpha[i] = 1;
				}
			}

			// The reward type selects the icon; unlisted types draw nothing but keep their slot
			// position.
			switch (result.getRewards().get(i).getType()) {

			//============================================绘制金币===========================================
			case 3: {

				ImageDrawer.drawImageScaled(
						frameBuffer,
						"car_jiesuan_shengli_jiangli_jinbi.png", rewardStartX
								+ i * rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[i]);
				// The count is drawn as "x" followed by the number, 20 pixels right of the icon
				// and 55 below it, at half the icon's alpha.
				ImageDrawer.drawDigits(
						frameBuffer,
						"x" + result.getRewards().get(i).getCount(),
						rewardStartX + 20 + i * rewardSpacing, rewardY + 55, 0,
						0, "car_tongyong_shuzi_", 10, rewardAlpha[i] / 2.0f);
				break;
			}

			//================================================绘制道具==================
			case 9: {
				// Type 9 picks its icon by sub-type; any other sub-type draws nothing.
				switch (result.getRewards().get(i).getSubType()) {
				//======================================绘制导弹=====================================
				case 0: {
					ImageDrawer.drawImageScaled(
							frameBuffer,
							"car_daoju_paodan.png", rewardStartX + i * rewardSpacing,
							rewardY, 0, 0, 255, false, null, rewardAlpha[i]);
					ImageDrawer.drawDigits(
							frameBuffer,
							"x" + result.getRewards().get(i).getCount(),
							rewardStartX + 20 + i * rewardSpacing,
							rewardY + 55, 0, 0, "car_tongyong_shuzi_", 10,
							rewardAlpha[i] / 2.0f);
					break;
				}
				//======================================绘制攻击=====================================
				case 1: {
					ImageDrawer.drawImageScaled(
							frameBuffer,
							"bisai_gongji.png", rewardStartX + i * rewardSpacing,
							rewardY, 0, 0, 255, false, null, rewardAlpha[i]);
					ImageDrawer.drawDigits(
							frameBuffer,
							"x" + result.getRewards().get(i).getCount(),
							rewardStartX + 20 + i * rewardSpacing,
							rewardY + 55, 0, 0, "car_tongyong_shuzi_", 10,
							rewardAlpha[i] / 2.0f);
					break;
				}
				//======================================绘制冲刺=====================================
				case 2: {
					ImageDrawer.drawImageScaled(
							frameBuffer,
							"car_daoju_chongci.png", rewardStartX + i * rewardSpacing,
							rewardY, 0, 0, 255, false, null, rewardAlpha[i]);
					ImageDrawer.drawDigits(
							frameBuffer,
							"x" + result.getRewards().get(i).getCount(),
							rewardStartX + 20 + i * rewardSpacing,
							rewardY + 55, 0, 0, "car_tongyong_shuzi_", 10,
							rewardAlpha[i] / 2.0f);
					break;
				}
				default: {
					break;
				}
				}

				break;
			}
			//===================================绘制钻石==================================
			case 4: {

				ImageDrawer.drawImageScaled(
						frameBuffer,
						"car_jiesuan_shengli_jiangli_zuanshi.png", rewardStartX
								+ i * rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[i]);

				ImageDrawer.drawDigits(
						frameBuffer,
						"x" + result.getRewards().get(i).getCount(),
						rewardStartX + 20 + i * rewardSpacing, rewardY + 55, 0,
						0, "car_tongyong_shuzi_", 10, rewardAlpha[i] / 2.0f);
				break;
			}
			//===================================绘制门票=======================================
			case 8: {
				ImageDrawer.drawImageScaled(frameBuffer,
						"jiesuan_jiangli_menpiao.png",
						rewardStartX + i * rewardSpacing, rewardY, 0, 0, 255,
						false, null, rewardAlpha[i]);
				ImageDrawer.drawDigits(
						frameBuffer,
						"x" + result.getRewards().get(i).getCount(),
						rewardStartX + 20 + i * rewardSpacing, rewardY + 55, 0,
						0, "car_tongyong_shuzi_", 10, rewardAlpha[i] / 2.0f);

				break;
			}
			//===================================绘制蓝图===================================
			case 1: {

				ImageDrawer.drawImageScaled(frameBuffer,
						"jiesuan_jiangli_lantu.png",
						rewardStartX + i * rewardSpacing, rewardY, 0, 0, 255,
						false, null, rewardAlpha[i]);
				ImageDrawer.drawDigits(
						frameBuffer,
						"x" + result.getRewards().get(i).getCount(),
						rewardStartX + 20 + i * rewardSpacing, rewardY + 55, 0,
						0, "car_tongyong_shuzi_", 10, rewardAlpha[i] / 2.0f);
				break;
			}
			//==============================绘制零件===================================
			case 6: {

				ImageDrawer.drawImageScaled(
						frameBuffer,
						"car_qiandao_lingjian.png", rewardStartX + i
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[i]);
				ImageDrawer.drawDigits(
						frameBuffer,
						"x" + result.getRewards().get(i).getCount(),
						rewardStartX + 20 + i * rewardSpacing, rewardY + 55, 0,
						0, "car_tongyong_shuzi_", 10, rewardAlpha[i] / 2.0f);
				break;
			}
			default: {
				break;
			}
			}

		}
		// Bonus rewards take the slots after the regular ones, so both the alpha index and the x
		// offset add rewards.size().
		for (int i = 0; i < result.getBonusRewards().size(); i++) {
			// True only when there are no regular rewards and this is the first bonus slot, which
			// then starts the fade chain.
			if (result.getRewards().size() + i == 0) {
				if (rewardAlpha[result.getRewards().size() + i] < 1) {
					rewardAlpha[result.getRewards().size() + i] = rewardAlpha[result
							.getRewards().size() + i] + 0.05f;
				} else {
					rewardAlpha[result.getRewards().size() + i] = 1;
				}
			} else if (rewardAlpha[result.getRewards().size() + i - 1] == 1) {
				if (rewardAlpha[result.getRewards().size() + i] < 1) {
					rewardAlpha[result.getRewards().size() + i] = rewardAlpha[result
							.getRewards().size() + i] + 0.05f;
				} else {
					rewardAlpha[result.getRewards().size() + i] = 1;
				}
			}

			switch (result.getBonusRewards().get(i).getType()) {

			//======================================绘制金币===========================
			case 3: {

				ImageDrawer.drawImageScaled(
						frameBuffer,
						"car_jiesuan_shengli_jiangli_jinbi.png",
						rewardStartX + i * rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[result.getRewards().size() + i]);
				ImageDrawer
						.drawDigits(frameBuffer,
								"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20
										+ i * rewardSpacing + result.getRewards().size()
										* rewardSpacing, rewardY + 55, 0, 0,
								"car_tongyong_shuzi_", 10,
								rewardAlpha[result.getRewards().size() + i] / 2.0f);
				break;
			}

			//======================绘制道具===================================
			case 9: {
				switch (result.getBonusRewards().get(i).getSubType()) {
				//==============================绘制导弹===================================
				case 0: {
					ImageDrawer.drawImageScaled(frameBuffer,
							"car_daoju_paodan.png", rewardStartX + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY, 0, 0, 255, false,
							null, rewardAlpha[result.getRewards().size() + i]);
					ImageDrawer.drawDigits(frameBuffer,
							"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20 + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY + 55, 0, 0,
							"car_tongyong_shuzi_", 10,
							rewardAlpha[result.getRewards().size() + i] / 2.0f);
					break;
				}
				//===========================绘制攻击===================================
				case 1: {
					ImageDrawer.drawImageScaled(frameBuffer,
							"bisai_gongji.png", rewardStartX + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY, 0, 0, 255, false,
							null, rewardAlpha[result.getRewards().size() + i]);
					ImageDrawer.drawDigits(frameBuffer,
							"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20 + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY + 55, 0, 0,
							"car_tongyong_shuzi_", 10,
							rewardAlpha[result.getRewards().size() + i] / 2.0f);
					break;
				}
				//===============================绘制冲刺===================================
				case 2: {
					ImageDrawer.drawImageScaled(frameBuffer,
							"car_daoju_chongci.png", rewardStartX + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY, 0, 0, 255, false,
							null, rewardAlpha[result.getRewards().size() + i]);
					ImageDrawer.drawDigits(frameBuffer,
							"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20 + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY + 55, 0, 0,
							"car_tongyong_shuzi_", 10,
							rewardAlpha[result.getRewards().size() + i] / 2.0f);
					break;
				}
				default: {
					break;
				}
				}
				break;
			}
			//=============================绘制钻石=====================================
			case 4: {

				ImageDrawer.drawImageScaled(
						frameBuffer,
						"car_jiesuan_shengli_jiangli_zuanshi.png",
						rewardStartX + i * rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[result.getRewards().size() + i]);

				ImageDrawer
						.drawDigits(frameBuffer,
								"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20
										+ i * rewardSpacing + result.getRewards().size()
										* rewardSpacing, rewardY + 55, 0, 0,
								"car_tongyong_shuzi_", 10,
								rewardAlpha[result.getRewards().size() + i] / 2.0f);
				break;
			}
			//==============================绘制门票================================
			case 8: {
				ImageDrawer.drawImageScaled(
						frameBuffer,
						"jiesuan_jiangli_menpiao.png", rewardStartX + i
								* rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[result.getRewards().size() + i]);
				ImageDrawer
						.drawDigits(frameBuffer,
								"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20
										+ i * rewardSpacing + result.getRewards().size()
										* rewardSpacing, rewardY + 55, 0, 0,
								"car_tongyong_shuzi_", 10,
								rewardAlpha[result.getRewards().size() + i] / 2.0f);

				break;

			}
			//================================绘制蓝图================================
			case 1: {

				ImageDrawer.drawImageScaled(
						frameBuffer,
						"jiesuan_jiangli_lantu.png", rewardStartX + i
								* rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[result.getRewards().size() + i]);
				ImageDrawer
						.drawDigits(frameBuffer,
								"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20
										+ i * rewardSpacing + result.getRewards().size()
										* rewardSpacing, rewardY + 55, 0, 0,
								"car_tongyong_shuzi_", 10,
								rewardAlpha[result.getRewards().size() + i] / 2.0f);
				break;

			}
			//==============================绘制零件===============================
			case 6: {

				ImageDrawer.drawImageScaled(
						frameBuffer,
						"car_qiandao_lingjian.png", rewardStartX + i
								* rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[result.getRewards().size() + i]);
				ImageDrawer.drawDigits(frameBuffer,
						"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20 + i
								* rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY + 55, 0, 0,
						"car_tongyong_shuzi_", 10,
						rewardAlpha[result.getRewards().size() + i] / 2.0f);
				break;

			}
			default: {
				break;
			}
			}
			// Every bonus slot also gets this overlay, drawn 30 pixels below its icon at the same
			// alpha, even when its type draws no icon.
			ImageDrawer.drawImageScaled(

			frameBuffer,
					"jiesuan_jiangli_ewai.png", rewardStartX + i
							* rewardSpacing + result.getRewards().size() * rewardSpacing,
					rewardY + 30, 0, 0, 255, false, null,
					rewardAlpha[result.getRewards().size() + i]);
		}
	}

	/**
	 * flags[i] true means particle i is respawned on the next updateParticles call; all particle
	 * arrays need at least particleCount entries.
	 */
	public static boolean[] flags;

	/**
	 * Each row holds start x, start y, star variant 1 to 3, scale 0.3 to 1, direction 1 or 2, a y
	 * limit where the star disappears, and a countdown delay.
	 */
	public static float[][] particles;

	/**
	 * Horizontal-branch parabola height, recomputed each frame from particleBaseX.
	 */
	public static float[] particleX;

	/**
	 * Vertical-branch parabola height, recomputed each frame from particleBaseY.
	 */
	public static float[] particleY;

	/**
	 * Step counters: BaseX falls by 5 and BaseY rises by 5 per moving frame; each both drives a
	 * parabola and serves as a sideways offset.
	 */
	public static float[] particleBaseX;

	public static float[] particleBaseY;

	/**
	 * The first pass rebuilds every flagged particle; the second moves and draws the rest, and
	 * flags a particle once it passes its y limit, so it is rebuilt on the next call.
	 */
	private static void updateParticles() {
		for (int i = 0; i < particleCount; i++) {

			if (flags[i]) {
				float next[] = new float[7];
				// Start x falls in 328 to 467 and start y in 100 to 149.
				next[0] = (int) (Math.random() * 140) + 328;
				next[1] = (int) (Math.random() * 50) + 100;
				// 三种不同类型的星星
				if (Math.random() < 0.33f) {
					next[2] = 1;
				} else if (Math.random() >= 0.33f && Math.random() < 0.66f) {
					next[2] = 2;
				} else {
					next[2] = 3;
				}
				next[3] = (float) Math.random() * 0.7f + 0.3f;

				if (Math.random() < 0.5f) {
					next[4] = 1;
				} else {
					next[4] = 2;
				}

				// The y limit falls in 160 to 309. The delay falls in 0 to 99 frames before motion
				// begins.
				next[5] = (float) (Math.random() * 150) + 160;
				next[6] = (float) (Math.random() * 100);
				particles[i] = next;
				particleBaseY[i] = 0;
				particleBaseX[i] = 0;
				flags[i] = false;
			}
		}
		for (int i = 0; i < particleCount; i++) {
			if (!flags[i]) {
				// The delay keeps counting down every frame; the star moves only while it is below
				// 10.
				particles[i][6]--;
				if (particles[i][6] < 10) {
					particleBaseY[i] += 5;
					// 上升的抛物线
					particleY[i] = (particleBaseY[i] - 100)
							* (particleBaseY[i] - 100) * 80 / 10000 - 80;
					particleBaseX[i] -= 5;
					particleX[i] = (particleBaseX[i] + 100)
							* (particleBaseX[i] + 100) * 80 / 10000 - 80;

					// The star is drawn while its y is above its limit, fading as it drops.
					// Example: y 150 against limit 300 gives alpha 0.5, passed as the integer 5.
					if (particles[i][1] + particleY[i] < particles[i][5]) {
						float alpha = 1 - (particles[i][1] + particleY[i])
								/ particles[i][5];
						// 向右飞的粒子

						if (particles[i][4] == 1) {

							// Direction 1 moves right by the rising BaseY counter and uses
							// particleY for height.
							ImageDrawer.drawImage(
									frameBuffer,
									"jiesuan_shengli_texiao_star"
											+ (int) (particles[i][2]) + ".png",
									(int) (particles[i][0] + particleBaseY[i]),
									(int) (particles[i][1] + particleY[i]),
									(int) (44 * particles[i][3]),
									(int) (44 * particles[i][3]),
									(int) (alpha * 10), false, null);

						}
						// 向左飞的粒子

						else {
							// Direction 2 moves left by the falling BaseX counter and uses
							// particleX for height, mirroring the arc.
							ImageDrawer.drawImage(

							frameBuffer,
									"jiesuan_shengli_texiao_star"
											+ (int) (particles[i][2]) + ".png",
									(int) (particles[i][0] + particleBaseX[i]),
									(int) (particles[i][1] + particleX[i]),
									(int) (44 * particles[i][3]),
									(int) (44 * particles[i][3]),
									(int) (alpha * 10), false, null);

						}

					}

					else {
						flags[i] = true;
					}

				}

			}
		}
	}

	/**
	 * Number of particle slots both loops walk; it must not exceed the length of any particle
	 * array.
	 */
	public static int particleCount;

}
