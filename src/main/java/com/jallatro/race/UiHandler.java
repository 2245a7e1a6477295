/*
 * Runs on the main looper, where Android dialogs must be shown, and handles four message codes.
 * Any other code is ignored. Codes 0 and 3 are paired through GameData.dialogShowing.
 */
package com.jallatro.race;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.R;
import com.jallatro.ui.DialogHelper;
import com.jallatro.ui.LoadingDialog;
import com.jallatro.ui.PvpStartBuyDialog;

// 比赛场景的对话框：加载画面和结算上传的进度
final class UiHandler extends Handler {

	UiHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// 加载中：显示一次加载对话框
		case 0:
			// The flag stops a repeated code 0 from stacking a second loading dialog. Code 3
			// clears it again.
			if (!GameData.dialogShowing) {
				GameData.loadingDialog = new LoadingDialog(
						MainActivity.appContext, R.style.FullScreenDialog,
						"这是TIPS");
				GameData.loadingDialog.setCancelable(false);
				// The dialog is sized to a fixed 1280 by 720 pixels, whatever the screen size.
				GameData.loadingDialog.getWindow().setLayout(1280, 720);
				GameData.loadingDialog.show();
				GameData.dialogShowing = true;
			}
			break;
		// 加载完毕：关闭加载对话框；等待中的 PvP 比赛打开赛前购买对话框
		case 3:
			if (GameData.loadingDialog != null) {
				GameData.dialogShowing = false;
				GameData.loadingDialog.dismiss();
			}
			// Phase is checked after the dismiss, so the buy dialog only appears once loading has
			// ended.
			if (RaceScene.phase == 5) {
				RaceScene.buyDialog = new PvpStartBuyDialog(MainActivity.appContext,
						R.style.l_alert_dialog_DialogAlert);
				RaceScene.buyDialog.setCancelable(false);
				RaceScene.buyDialog.show();
			}
			break;
		// 开始上传结算
		case 4:
			DialogHelper.showProgress(MainActivity.appContext, "Uploading...");
			break;
		// 结算完毕
		case 5:
			DialogHelper.dismiss();
			break;
		}
	}
}
