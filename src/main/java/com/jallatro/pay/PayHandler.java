package com.jallatro.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/** Receives the billing layer's notices on the activity's thread (10000: the inventory query has ended). */
final class PayHandler extends Handler {

	PayHandler(Activity activity) {
		super(activity.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			Log.d("GooglePay", "Inventory ready: " + PayManager.inventoryOk);
		}
	}
}
