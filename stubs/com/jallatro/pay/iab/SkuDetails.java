/*
 * Stand-in for the Google Play billing helper's details of one store item (see IabHelper).
 */
package com.jallatro.pay.iab;

public class SkuDetails {
	final String sku;
	final String price;

	public SkuDetails(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String getPrice() {
		return this.price;
	}
}
