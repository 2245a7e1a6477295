package com.jallatro.pay.iab;

import android.app.Activity;

/** Test helper: the billing stand-in answers as the store does for a buyer who pays, or for one who does not. */
public final class StoreAnswer {
	public static void pay(boolean paid) {
		IabHelper.storeAnswer = paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
	}
}
