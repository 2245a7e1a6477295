/*
 * Stops if setup failed or the helper is already gone. Otherwise it marks the helper ready and
 * starts an asynchronous query whose answer goes to owner.inventoryListener.
 */
package com.jallatro.pay;

import android.util.Log;

import com.jallatro.pay.iab.IabHelper;
import com.jallatro.pay.iab.InventoryResult;

import java.util.ArrayList;
import java.util.List;

/** Once the billing helper is set up, queries the store's prices of every pay item. */
final class SetupFinishedListener implements IabHelper.SetupListener {

	final PayManager owner;

	SetupFinishedListener(PayManager paramPayManager) {
		this.owner = paramPayManager;
	}

	@Override
	public void onSetupFinished(InventoryResult result) {
		Log.d("GooglePay", "Setup finished: " + result.getMessage());
		if (result.isFailed() || this.owner.iabHelper == null)
			return;
		PayManager.helperReady = true;
		// 查询所有商品的价格
		List<String> skus = new ArrayList<String>();
		// Column 0 of each itemTable row is used as the store id. The true argument asks the query
		// for item details as well.
		for (int i = 0; i < PayManager.itemTable.length; i++)
			skus.add(PayManager.itemTable[i][0]);
		this.owner.iabHelper.queryInventoryAsync(true, skus, this.owner.inventoryListener);
	}
}
