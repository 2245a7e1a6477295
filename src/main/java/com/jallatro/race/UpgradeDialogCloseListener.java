/*
 * Handler for both web page dialog buttons: clears the open flag and dismisses the dialog.
 */
package com.jallatro.race;

import android.view.View;

final class UpgradeDialogCloseListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
        		GameData.dialogShowing = false;
        		GameData.webPageDialog.dismiss();
             }  
}
