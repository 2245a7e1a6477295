package com.jallatro.pay;

import android.util.Log;

import com.jallatro.pay.iab.ConsumeListener;
import com.jallatro.pay.iab.InventoryResult;
import com.jallatro.pay.iab.PurchaseResult;

final class ConsumeFinishedListener implements ConsumeListener {

	final PayManager owner;

	ConsumeFinishedListener(PayManager paramPayManager) {
		this.owner = paramPayManager;
	}

	@Override
	public void onConsumeFinished(PurchaseResult purchase, InventoryResult result) {
		Log.d("GooglePay", "Consume finished: " + result.getMessage());
	}
}
