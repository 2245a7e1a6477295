/*
 * Validates the nickname typed into NicknameDialog and, if it is non-empty and at most five
 * characters long, shows a progress dialog and queues the encoded name for upload.
 */
package com.jallatro.ui;

import android.view.View;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.MyLogo;
import com.jallatro.race.GameData;
import com.jallatro.tools.StringEncoder;

final class NicknameSubmitListener implements View.OnClickListener {
    @Override
    public final void onClick(final android.view.View view) {
        if (NicknameDialog.nicknameInput.getText().toString().equals("")) {
            MyLogo.makeToast(MainActivity.appContext, "Nickname can not be empty!", 0).show();
        } else if (NicknameDialog.nicknameInput.getText().toString().length() > 5) {
            MyLogo.makeToast(MainActivity.appContext, "Nickname too long!", 0).show();
        } else {
            DialogHelper.showProgress(MainActivity.appContext, "Uploading... ");
            ActionQueue.getInstance();
            ActionQueue.submitNickname(StringEncoder.encode(NicknameDialog.nicknameInput.getText().toString()));
            // Cleared as soon as the upload is queued, before any server result is known.
            GameData.needsNickname = false;
        }
    }
}
