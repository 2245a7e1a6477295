/*
 * Closes the shared GameData.joinDialog and does nothing else.
 */
package com.jallatro.race;

import android.view.View;

// 加入对话框的取消按钮
final class NegativeClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameData.joinDialog.dismiss();
	}
}
