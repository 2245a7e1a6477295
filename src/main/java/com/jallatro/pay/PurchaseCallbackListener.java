/*
 * Finishes a store purchase for the PayManager it belongs to, and returns at once if the billing
 * helper is gone. On failure it resets the pay state and shows a toast. On success it books the
 * charge, tracks the price, reports the pay index, grants the goods, resets the pay state and
 * consumes the purchase.
 */
package com.jallatro.pay;

import android.util.Log;

import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.MyLogo;
import com.jallatro.pay.iab.InventoryResult;
import com.jallatro.pay.iab.PurchaseListener;
import com.jallatro.pay.iab.PurchaseResult;

/** Ends a purchase made with a reference code: the pack's diamonds are credited, then the caller's listener grants the goods. */
final class PurchaseCallbackListener implements PurchaseListener {

	final PayManager owner;

	PurchaseCallbackListener(PayManager paramPayManager) {
		this.owner = paramPayManager;
	}

	@Override
	public void onPurchaseFinished(InventoryResult result, PurchaseResult purchaseResult) {
		if (this.owner.iabHelper == null)
			return;
		if (result.isFailed()) {
			com.jallatro.mypay.PayManager.init();
			MyLogo.makeToast(MainActivity.instance, "Payment cancelled or failed!", 0).show();
			Log.v("", "pay=failed," + PayManager.payProductId);
		} else {
			Log.v("", "pay=success," + PayManager.payProductId);
			// These steps all read owner.payIndex, so it must still hold the bought item's index
			// here. init() runs only after the reward and the listener call.
			com.jallatro.mypay.PayManager.addCharge(com.jallatro.mypay.PayConfig.itemPrices[owner.payIndex]);
			MainActivity.getInstance().tracker.trackPurchase(PayManager.getPriceForTag(this.owner, PayManager.payProductId));
			com.jallatro.mypay.PayManager.reportPayIndex(owner.payIndex);
			// 先发放所购的钻石，再按引用编号发放奖励
			com.jallatro.mypay.PayManager.applyPayReward(owner.payIndex);
			this.owner.paySuccessListener.DoPayListener(this.owner.payCount, 0);
			com.jallatro.mypay.PayManager.init();
			MyLogo.makeToast(MainActivity.instance, "Payment Success!", 0).show();
			// The purchase is consumed last, after the goods have been granted, so the item can be
			// bought again.
			this.owner.iabHelper.consumeAsync(purchaseResult, this.owner.consumeListener);
		}
	}
}
