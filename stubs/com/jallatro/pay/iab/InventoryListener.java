/*
 * Stand-in for the Google Play billing helper's inventory-query callback (see IabHelper).
 */
package com.jallatro.pay.iab;

public interface InventoryListener {
	void onQueryInventoryFinished(InventoryResult result, Inventory inventory);
}
