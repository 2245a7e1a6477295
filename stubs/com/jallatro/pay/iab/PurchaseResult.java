/*
 * Stand-in for the Google Play billing helper's record of one purchase (see IabHelper).
 */
package com.jallatro.pay.iab;

public class PurchaseResult {
	final String sku;

	public PurchaseResult(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return this.sku;
	}
}
