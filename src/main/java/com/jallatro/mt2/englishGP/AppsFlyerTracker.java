package com.jallatro.mt2.englishGP;

import android.util.Log;

/**
 * Purchase attribution. No attribution service is reachable, so each tracked purchase is kept in a local log.
 */
public class AppsFlyerTracker {
	public void trackPurchase(String price) {
		Log.i("AppsFlyerTracker", "purchase " + price);
	}
}
