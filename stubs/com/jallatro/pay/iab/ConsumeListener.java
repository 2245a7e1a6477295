/*
 * Stand-in for the Google Play billing helper's consume callback (see IabHelper).
 */
package com.jallatro.pay.iab;

public interface ConsumeListener {
	void onConsumeFinished(PurchaseResult purchase, InventoryResult result);
}
