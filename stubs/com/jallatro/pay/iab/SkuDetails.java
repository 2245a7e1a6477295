/*
 * Stand-in for the Google Play billing helper's details of one store item (see IabHelper); no inventory holds one.
 */
package com.jallatro.pay.iab;

public class SkuDetails {
	public String getPrice() {
		return null;
	}
}
