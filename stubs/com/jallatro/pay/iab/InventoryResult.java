/*
 * Stand-in for the Google Play billing helper's result of a billing call (see IabHelper).
 */
package com.jallatro.pay.iab;

public class InventoryResult {
	final int response;
	final String message;

	public InventoryResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSucceeded() {
		return this.response == IabHelper.OK;
	}

	public boolean isFailed() {
		return !isSucceeded();
	}

	public String getMessage() {
		return this.message;
	}
}
