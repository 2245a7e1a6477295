/*
 * Button handler that clears the dialog-open flag and dismisses the tip dialog.
 */
package com.jallatro.race;

import android.view.View;

final class TechDialogCloseListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
        		GameData.dialogShowing = false;
                GameData.tipDialog.dismiss();}  
}
