/*
 * Handles the answer to the billing inventory query. It copies each product's store price into
 * column 3 of PayManager's item table, using the twenty SKUs held in that table. It then sends
 * message 10000 to PayManager's handler. A failed query sends the same message and clears the
 * static inventoryOk flag instead; nothing here sets that flag back. It reads the owner's
 * iabHelper and handler, so PayManager.init must have run first.
 */
package com.jallatro.pay;

import android.os.Message;
import android.util.Log;

import com.jallatro.pay.iab.Inventory;
import com.jallatro.pay.iab.InventoryListener;
import com.jallatro.pay.iab.InventoryResult;
import com.jallatro.pay.iab.SkuDetails;

final class InventoryQueryListener implements InventoryListener {
	
	/**
	 * The manager whose helper, handler and table this callback uses.
	 */
	final PayManager owner;
	
	InventoryQueryListener(PayManager paramPayManager) {
		this.owner = paramPayManager;
	}
	
	@Override
	public void onQueryInventoryFinished(InventoryResult result, Inventory inventory) {
		Log.d("GooglePay", "Query inventory finished.");

		// A null helper drops the result before any message is sent.
		if (this.owner.iabHelper == null)
			return;
		if (result.isFailed()) 
		{
				// Success also sends 10000, so the handler cannot tell the two outcomes apart by
				// code; inventoryOk is the only mark of failure.
				Message msg = new Message();
				msg.what = 10000;
				owner.handler.sendMessage(msg);
				PayManager.inventoryOk = false;
		} 
		else {
			try
			{
				String price = "";
				// The SKU-to-row pairing is written out by hand and follows column 0 of the table:
				// the SKU ending 01 writes row 0, the one ending 02 writes row 1, and so on up to
				// 20 writing row 19.
				SkuDetails skuDetails1 = inventory.getSkuDetails("30000899992901");
				price = skuDetails1.getPrice();
				PayManager.itemTable[0][3] = price;
				
				SkuDetails skuDetails2 = inventory.getSkuDetails("30000899992902");
				price = skuDetails2.getPrice();
				PayManager.itemTable[1][3] = price;
				
				SkuDetails skuDetails3 = inventory.getSkuDetails("30000899992903");
				price = skuDetails3.getPrice();
				PayManager.itemTable[2][3] = price;
				
				SkuDetails skuDetails4 = inventory.getSkuDetails("30000899992904");
				price = skuDetails4.getPrice();
				PayManager.itemTable[3][3] = price;

				SkuDetails skuDetails5 = inventory.getSkuDetails("30000899992905");
				price = skuDetails5.getPrice();
				PayManager.itemTable[4][3] = price;
				
				SkuDetails skuDetails6 = inventory.getSkuDetails("30000899992906");
				price = skuDetails6.getPrice();
				PayManager.itemTable[5][3] = price;
				
				SkuDetails skuDetails7 = inventory.getSkuDetails("30000899992907");
				price = skuDetails7.getPrice();
				PayManager.itemTable[6][3] = price;
				
				SkuDetails skuDetails8 = inventory.getSkuDetails("30000899992908");
				price = skuDetails8.getPrice();
				PayManager.itemTable[7][3] = price;
				
				SkuDetails skuDetails9 = inventory.getSkuDetails("30000899992909");
				price = skuDetails9.getPrice();
				PayManager.itemTable[8][3] = price;

				SkuDetails skuDetails10 = inventory.getSkuDetails("30000899992910");
				price = skuDetails10.getPrice();
				PayManager.itemTable[9][3] = price;
				
				SkuDetails skuDetails11 = inventory.getSkuDetails("30000899992911");
				price = skuDetails11.getPrice();
				PayManager.itemTable[10][3] = price;

				SkuDetails skuDetails12 = inventory.getSkuDetails("30000899992912");
				price = skuDetails12.getPrice();
				PayManager.itemTable[11][3] = price;

				SkuDetails skuDetails13 = inventory.getSkuDetails("30000899992913");
				price = skuDetails13.getPrice();
				PayManager.itemTable[12][3] = price;
				
				SkuDetails skuDetails14 = inventory.getSkuDetails("30000899992914");
				price = skuDetails14.getPrice();
				PayManager.itemTable[13][3] = price;
				
				SkuDetails skuDetails15 = inventory.getSkuDetails("30000899992915");
				price = skuDetails15.getPrice();
				PayManager.itemTable[14][3] = price;

				SkuDetails skuDetails16 = inventory.getSkuDetails("30000899992916");
				price = skuDetails16.getPrice();
				PayManager.itemTable[15][3] = price;
				
				SkuDetails skuDetails17 = inventory.getSkuDetails("30000899992917");
				price = skuDetails17.getPrice();
				PayManager.itemTable[16][3] = price;
				
				SkuDetails skuDetails18 = inventory.getSkuDetails("30000899992918");
				price = skuDetails18.getPrice();
				PayManager.itemTable[17][3] = price;
				
				SkuDetails skuDetails19 = inventory.getSkuDetails("30000899992919");
				price = skuDetails19.getPrice();
				PayManager.itemTable[18][3] = price;
				
				SkuDetails skuDetails20 = inventory.getSkuDetails("30000899992920");
				price = skuDetails20.getPrice();
				PayManager.itemTable[19][3] = price;
			}
			catch (Exception e)
			{
				// If any lookup or getPrice throws, the remaining rows are skipped. Rows already
				// written keep the store price, and later rows keep their built-in default.
				e.printStackTrace();
			}
			// This is sent whether or not every price was copied, so a partial update looks the
			// same to the handler as a full one.
			Message message = new Message();
			message.what = 10000;
			this.owner.handler.sendMessage(message);
		}
	}
}
