/*
 * Behaves exactly like the cancel button: it only dismisses GameData.joinDialog.
 */
package com.jallatro.race;

import android.view.View;

// 加入对话框的加入按钮：关闭对话框（加入本身不在游戏的代码里）
final class PositiveClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameData.joinDialog.dismiss();
	}
}
