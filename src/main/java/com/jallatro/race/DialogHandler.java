/*
 * Shows and dismisses the game's dialogs on the main thread, chosen by message code. The static
 * GameData.dialogShowing flag keeps one dialog open at a time. Show cases 0, 1, 2, 4, 6, 8 and 12
 * check the flag and set it after showing; case 3 and the close listeners clear it. Codes 10, 11,
 * 15 and 16 do not consult the flag, and codes with no case are dropped.
 */
package com.jallatro.race;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.MyLogo;
import com.jallatro.mt2.englishGP.R;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.DialogHelper;
import com.jallatro.ui.JoinDialog;
import com.jallatro.ui.LoadingDialog;
import com.jallatro.ui.MessageDialog;
import com.jallatro.ui.NicknameDialog;
import com.jallatro.ui.TipDialog;
import com.jallatro.ui.WebPageDialog;

// 用来处理在游戏过程中出现的对话框
final class DialogHandler extends Handler {

	// 对话框都在主线程上显示
	DialogHandler() {
		// Binding to the main looper lets any thread send codes here while dialog work stays on
		// the UI thread.
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message message) {
		// 根据消息的标志位分别处理不同的对话框
		switch (message.what) {
		// 显示加载对话框，并设置加载标志
		case 0:
			// While another dialog is open this request does nothing, instead of stacking a second
			// dialog.
			if (!GameData.dialogShowing) {
				GameConfig.loadingState = 0;
				System.out.println("loading");
				// 创建加载对话框
				GameData.loadingDialog = new LoadingDialog(
						MainActivity.appContext, R.style.FullScreenDialog,
						"这是TIPS");
				GameData.loadingDialog.setCancelable(false);
				// 设置对话框大小为1280x720
				GameData.loadingDialog.getWindow().setLayout(1280, 720);
				GameData.loadingDialog.show();

				// loadPending is raised only when show actually left the dialog visible.
				if (GameData.loadingDialog.isShowing()) {
					GameData.loadPending = true;
				}
				// 设置对话框标志位为已显示
				GameData.dialogShowing = true;
			}
			break;
		// 显示加载对话框
		case 1:
			// Same steps as case 0.
			if (!GameData.dialogShowing) {
				GameConfig.loadingState = 0;
				System.out.println("loading");
				GameData.loadingDialog = new LoadingDialog(
						MainActivity.appContext, R.style.FullScreenDialog,
						"这是TIPS");
				GameData.loadingDialog.setCancelable(false);
				// 设置对话框大小为1280x720
				GameData.loadingDialog.getWindow().setLayout(1280, 720);
				GameData.loadingDialog.show();

				if (GameData.loadingDialog.isShowing()) {
					GameData.loadPending = true;
				}
				GameData.dialogShowing = true;
			}
			break;
		// 显示加载对话框
		case 2:
			// Same as case 0, except that loadPending is left untouched.
			if (!GameData.dialogShowing) {
				GameConfig.loadingState = 0;
				System.out.println("loading");
				GameData.loadingDialog = new LoadingDialog(
						MainActivity.appContext, R.style.FullScreenDialog,
						"这是TIPS");
				GameData.loadingDialog.setCancelable(false);
				// 设置对话框大小为1280x720
				GameData.loadingDialog.getWindow().setLayout(1280, 720);
				GameData.loadingDialog.show();

				GameData.dialogShowing = true;
			}

			break;
		// 关闭加载对话框
		case 3:
			// Clearing the flag first lets the next show request through. In mode 1 the game then
			// moves to state 18 with stage2 set to 7.
			GameData.dialogShowing = false;
			GameConfig.loadingState = 0;
			GameData.loadingDialog.dismiss();
			// 模式为1时切换到场景18
			ActionQueue.getInstance();
			if (ActionQueue.getMode() == 1) {
				GameData.stage2 = 7;
				GameData.setState(18);
			}
			break;
		// 显示游戏中出现的信息对话框
		case 4:
			// 禁用触摸事件
			if (!GameData.dialogShowing) {
				GameData.inputLocked = true;
				// Title and text are read from GameData when the message is handled, so they must
				// be set before sending.
				GameData.messageDialog = new MessageDialog(
						MainActivity.appContext, R.style.FullScreenDialog,
						GameData.titleText, GameData.messageText);
				GameData.messageDialog.show();

				GameData.dialogShowing = true;
			}
			break;
		// 显示昵称对话框
		case 6:
			if (!GameData.dialogShowing) {
				GameData.nicknameDialog = new NicknameDialog(
						MainActivity.appContext, R.style.FullScreenDialog,
						new ShopDialogCloseListener(), new ShopDialogCloseListenerAlt());
				GameData.nicknameDialog.show();

				GameData.dialogShowing = true;
			}
			break;
		// 关闭昵称对话框
		case 7:
			// Only dismisses; dialogShowing is left as it is, unlike in the close listeners.
			GameData.nicknameDialog.dismiss();
			break;

		// 显示游戏中的TIPS的对话框
		case 8:

			if (!GameData.dialogShowing) {
				
				GameData.tipDialog = new TipDialog(MainActivity.appContext,
						R.style.FullScreenDialog, new TechDialogCloseListener(),
						new TechDialogCloseListenerAlt());
				GameData.tipDialog.show();
				// Non-cancelable is set after show, so the tip closes through its listeners, which
				// also clear the flag.
				GameData.tipDialog.setCancelable(false);
				GameData.dialogShowing = true;
			}
			break;
		// 关闭游戏中的TIPS的对话框
		case 9:
			// Like case 7: dismisses without touching dialogShowing.
			GameData.tipDialog.dismiss();
			break;
		// 显示加载进度
		case 10:
			// The spinner is not gated by the flag, so it can appear over another dialog.
			DialogHelper.showProgress(MainActivity.appContext, "Loading...");
			break;
		case 11:
			DialogHelper.dismiss();
			break;
		case 12:
			if (!GameData.dialogShowing) {
				GameData.webPageDialog = new WebPageDialog(
						MainActivity.appContext,
						R.style.l_alert_dialog_DialogAlert, new UpgradeDialogCloseListener(),
						new UpgradeDialogCloseListener());
				GameData.webPageDialog.setCancelable(false);
				GameData.webPageDialog.show();
				GameData.dialogShowing = true;
				// A progress spinner is shown on top of the new web page dialog.
				DialogHelper.showProgress(MainActivity.appContext,
						"Loading,Please wait...");
			}
			break;

		case 15:
			// 帧缓冲已初始化且窗口有焦点时才显示加入对话框，
			// 否则延时20ms再试
			if (GameData.frameBuffer.isInitialized() && MainActivity.windowHasFocus) {
				Analytics.logEvent("4", Analytics.eventChannel, "", "0");
				GameData.joinDialog = new JoinDialog(MainActivity.instance,
						R.style.l_alert_dialog_DialogAlert, "",
						"", "Cancel",
						GameData.negativeClick, "Join", GameData.positiveClick);
				GameData.joinDialog.setCancelable(false);
				GameData.joinDialog.show();

				GameConfig.joinDialogShown = true;
			}
			else
			{	
				// Re-sends code 15 every 20 ms until the frame buffer is initialized and the
				// window has focus, so the join dialog waits without blocking the thread.
				GameData.uiHandler.sendEmptyMessageDelayed(15, 20);
			}
			break;
		case 16:
			// Clearing isLogoShown makes the upgrade call one-shot; later 16 messages do nothing.
			if (MyLogo.isLogoShown)
			{
				MainActivity.versionUpgrade(MyLogo.apiKey,
        				MyLogo.userToken, MyLogo.updateUrl);
				MyLogo.isLogoShown = false;
			}
			break;
		}
	}
}
