/*
 * Start-button handler for PvpStartBuyDialog: it closes the dialog through the dialog's self
 * reference, then sets the race screen mode to 1.
 */
package com.jallatro.ui;

import android.view.View;

import com.jallatro.race.RaceScene;

final class StartDialogCloseListener implements View.OnClickListener {
    final PvpStartBuyDialog dialog;

    StartDialogCloseListener(PvpStartBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.self.dismiss();
        RaceScene.setScreenMode(1);
    }
}
