/*
 * Handles a tap on the first item slot of the PvP start dialog by either starting an automatic
 * payment or buying item 1 through the dialog.
 */
package com.jallatro.ui;

import android.view.View;

import com.jallatro.mypay.PayManager;
import com.jallatro.race.GameData;

final class BuyItem1ClickListener implements View.OnClickListener {
    final PvpStartBuyDialog dialog;

    BuyItem1ClickListener(PvpStartBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The 6500 checked here matches the gold that buyItem(1) deducts; result code 2 skips
        // buyItem entirely.
        if (GameData.resultLevel(6500) == 2) {
            PayManager.getInstance();
            PayManager.payAuto(10);
        } else {
            this.dialog.buyItem(1);
        }
    }
}
