/*
 * Stand-in for the Google Play billing helper (IabHelper) and the billing service behind it: no store can be
 * reached here. It answers as the store answers a buyer who does not pay: setup succeeds, the inventory query and
 * every purchase end refused. Only a test may set storeAnswer to Activity.RESULT_OK (from code among the tests).
 */
package com.jallatro.pay.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class IabHelper {
	/** Response codes of the billing service. */
	public static final int OK = 0;
	public static final int REFUSED = 1;

	/** The store's answer to every purchase flow. */
	static int storeAnswer = Activity.RESULT_CANCELED;

	/** Told when setup has finished. */
	public interface SetupListener {
		void onSetupFinished(InventoryResult result);
	}

	int requestCode;
	String sku;
	PurchaseListener purchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** The stand-in writes no log. */
	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(SetupListener listener) {
		listener.onSetupFinished(new InventoryResult(OK, "Setup successful."));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, InventoryListener listener) {
		listener.onQueryInventoryFinished(new InventoryResult(REFUSED, "Inventory refused."), null);
	}

	/** Each call here has ended before it returns, so no operation is left in progress. */
	public void flagEndAsync() {
	}

	/** Opens the store's purchase screen; once it closes, its answer comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity activity, String sku, final int requestCode, PurchaseListener listener) {
		this.sku = sku;
		this.requestCode = requestCode;
		this.purchaseListener = listener;
		final int answer = storeAnswer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				handleActivityResult(requestCode, answer, null);
			}
		});
	}

	/** Ends the pending purchase with the store's answer; false when no purchase with this request code is pending. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.purchaseListener == null || requestCode != this.requestCode) {
			return false;
		}
		PurchaseListener listener = this.purchaseListener;
		this.purchaseListener = null;
		// the store sells only items it knows
		if (resultCode == Activity.RESULT_OK && this.sku.length() > 0) {
			listener.onPurchaseFinished(new InventoryResult(OK, "Success"), new PurchaseResult(this.sku));
		} else {
			listener.onPurchaseFinished(new InventoryResult(REFUSED, "Purchase refused."), null);
		}
		return true;
	}

	public void consumeAsync(PurchaseResult purchase, ConsumeListener listener) {
		listener.onConsumeFinished(purchase, new InventoryResult(OK, "Consumed " + purchase.getSku()));
	}
}
