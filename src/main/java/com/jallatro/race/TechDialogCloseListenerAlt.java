/*
 * Second tip dialog button: clears the open flag, then dismisses the dialog.
 */
package com.jallatro.race;

import android.view.View;

final class TechDialogCloseListenerAlt implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		// 标识关闭了对话框
		GameData.dialogShowing = false;
		// 从屏幕上移除该对话框
		GameData.tipDialog.dismiss();
	}
}
