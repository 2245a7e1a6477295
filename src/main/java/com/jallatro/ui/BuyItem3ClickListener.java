/*
 * Handles a tap on the third item slot of the PvP start dialog by either starting an automatic
 * payment or buying item 3 through the dialog.
 */
package com.jallatro.ui;

import android.view.View;

import com.jallatro.mypay.PayManager;
import com.jallatro.race.GameData;

final class BuyItem3ClickListener implements View.OnClickListener {
    final PvpStartBuyDialog dialog;

    BuyItem3ClickListener(PvpStartBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The 10000 checked here matches the gold that buyItem(3) deducts; result code 2 skips
        // buyItem entirely.
        if (GameData.resultLevel(10000) == 2) {
            PayManager.getInstance();
            PayManager.payAuto(10);
        } else {
            this.dialog.buyItem(3);
        }
    }
}
