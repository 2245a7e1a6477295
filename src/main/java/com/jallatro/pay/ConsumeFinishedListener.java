package com.jallatro.pay;

import android.util.Log;

import com.jallatro.pay.iab.ConsumeListener;
import com.jallatro.pay.iab.InventoryResult;
import com.jallatro.pay.iab.PurchaseResult;

/** Told when a bought item has been consumed at the store; it only logs the answer. */
final class ConsumeFinishedListener implements ConsumeListener {

	ConsumeFinishedListener(PayManager paramPayManager) {
	}

	@Override
	public void onConsumeFinished(PurchaseResult purchase, InventoryResult result) {
		Log.d("GooglePay", "Consume finished: " + result.getMessage());
	}
}
