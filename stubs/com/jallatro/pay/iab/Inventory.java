/*
 * Stand-in for the Google Play billing helper's inventory: the store's details of each item (see IabHelper).
 */
package com.jallatro.pay.iab;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	final Map<String, SkuDetails> skuMap = new HashMap<>();

	public SkuDetails getSkuDetails(String sku) {
		return this.skuMap.get(sku);
	}
}
