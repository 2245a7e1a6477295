package com.jallatro.pay;

import android.content.Intent;

/** Hands the store screen's answer (request 10001) to the billing helper. */
final class ActivityResultHandler implements ActivityResultListener {

	final PayManager owner;

	ActivityResultHandler(PayManager paramPayManager) {
		this.owner = paramPayManager;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.owner.iabHelper != null)
			this.owner.iabHelper.handleActivityResult(requestCode, resultCode, data);
	}
}
