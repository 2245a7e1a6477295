/*
 * Stand-in for the Google Play billing helper's purchase callback (see IabHelper).
 */
package com.jallatro.pay.iab;

public interface PurchaseListener {
	void onPurchaseFinished(InventoryResult result, PurchaseResult purchase);
}
