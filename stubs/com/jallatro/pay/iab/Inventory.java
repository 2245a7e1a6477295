/*
 * Stand-in for the Google Play billing helper's inventory: the store's details of each item (see IabHelper).
 * The stand-in refuses every inventory query, so no inventory is ever handed over.
 */
package com.jallatro.pay.iab;

public class Inventory {
	public SkuDetails getSkuDetails(String sku) {
		return null;
	}
}
