/*
 * Completes a purchase started by PayManager.payProduct. On failure it resets the game-side pay
 * state and shows a toast. On success it records the charge, reports the price and index, grants
 * the reward chosen by owner.payIndex, resets the state and shows a success toast. Every result
 * that is not a failure is then passed to consumeAsync with the owner's consume listener.
 */
package com.jallatro.pay;

import android.util.Log;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.AppsFlyerTracker;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.MyLogo;
import com.jallatro.pay.iab.InventoryResult;
import com.jallatro.pay.iab.PurchaseListener;
import com.jallatro.pay.iab.PurchaseResult;
import com.jallatro.race.GameData;
import com.jallatro.tools.ToolsManager;

final class PurchaseFinishedListener implements PurchaseListener {
	
	final PayManager owner;

	PurchaseFinishedListener(PayManager paramPayManager) {
		this.owner = paramPayManager;
	}

	@Override
	public void onPurchaseFinished(InventoryResult result, PurchaseResult purchaseResult) {
		// Without a helper nothing is granted or consumed.
		if (this.owner.iabHelper == null)
			return;
		String str1 = System.currentTimeMillis() + "";
		if (result.isFailed()) {
			com.jallatro.mypay.PayManager.init();
			MyLogo.makeToast(MainActivity.instance, "Payment cancelled or failed!", 0).show();
			Log.v("", "pay=failed,"
					+ PayManager.payProductId);
		} else {
			if (result.isSucceeded()) {
				Log.v("", 
						"pay=success,"+ PayManager.payProductId);
				// payIndex indexes the game-side PayConfig arrays, so it must lie within their
				// bounds or this throws before any reward is granted.
				com.jallatro.mypay.PayManager.addCharge(com.jallatro.mypay.PayConfig.itemPrices[owner.payIndex]);
				
				AppsFlyerTracker tmpAppsFlyer = MainActivity.getInstance().tracker;
				tmpAppsFlyer.trackPurchase(PayManager.getPriceForTag(this.owner, PayManager.payProductId));
				
				com.jallatro.mypay.PayManager.reportPayIndex(owner.payIndex);
				// 按支付项发放奖励
				if (this.owner.payIndex == 12) {
					ActionQueue.getInstance();
					ActionQueue.syncRewards();
					Analytics.logEvent("3",Analytics.firstPurchaseEvent, "1900", "0");
					GameData.refreshView();
				}
				else if (this.owner.payIndex == 14) {
					ActionQueue.getInstance();
					ActionQueue.applyBoostReward();
					Analytics.logEvent("3",Analytics.secondPurchaseEvent, "10", "0");
				}
				else if (this.owner.payIndex == 10) {
					ActionQueue.getInstance();
					// 应用对应的赛车的奖励
					ActionQueue.applyCarReward(GameData.carIndex);
					Analytics.logEvent("3",Analytics.thirdPurchaseEvent, "600", "0");
				}
				else {
					if(ToolsManager.getInstance().isTechUnlocked()){
						com.jallatro.mypay.PayManager.applyPayReward(this.owner.payIndex);
					}else if(!ActionQueue.getInstance().hasRecharged()){
						ActionQueue.getInstance().addDiamonds(com.jallatro.mypay.PayConfig.presetPrices[this.owner.payIndex] * 2);
						ActionQueue.getInstance().applyFreeRewards();
					}
					else{
						ActionQueue.getInstance().addDiamonds(com.jallatro.mypay.PayConfig.presetPrices[this.owner.payIndex]);
					}
				}
				com.jallatro.mypay.PayManager.init();
				MyLogo.makeToast(MainActivity.instance, "Payment Success!", 0).show();
			}
			// Consume runs for any non-failed result, including one not marked succeeded, for
			// which nothing was granted.
			this.owner.iabHelper.consumeAsync(purchaseResult,this.owner.consumeListener);
		}
	}
	
}
