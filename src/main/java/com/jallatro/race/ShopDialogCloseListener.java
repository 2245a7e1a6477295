/*
 * Button handler that clears the dialog-open flag and dismisses the nickname dialog.
 */
package com.jallatro.race;

import android.view.View;

final class ShopDialogCloseListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
        		GameData.dialogShowing = false;
                GameData.nicknameDialog.dismiss();}  
}
