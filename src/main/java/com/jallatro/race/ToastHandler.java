/*
 * Shows a short toast on the main thread for each known message code, mostly fixed error and
 * status texts. Codes without a case, such as 7, 8 and 10, are ignored.
 */
package com.jallatro.race;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.MyLogo;

// 用来处理在游戏过程中出现的错误消息弹出框
final class ToastHandler extends Handler {
	// 提示框都在主线程上显示
	ToastHandler() {
		// The main looper lets game threads send codes here while the toasts are made on the UI
		// thread.
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message message) {
		// 根据错误代码显示不同的错误信息提示框
		switch (message.what) {
		// 显示钻石不足错误信息
		case 0:
			MyLogo.makeToast(MainActivity.appContext, "Diamond in Lack!",
					Toast.LENGTH_SHORT).show();
			break;
		// 显示招募赛车手异常信息
		case 1:
			MyLogo.makeToast(MainActivity.appContext, " 招募赛车手异常,不存在，请重试",
					Toast.LENGTH_SHORT).show();
			break;
		// 显示不在列表中的错误信息
		case 2:
			MyLogo.makeToast(MainActivity.appContext,
					"Not in the list. Please Try Again", Toast.LENGTH_SHORT)
					.show();
			break;
		// 显示已拥有信息
		case 3:
			MyLogo.makeToast(MainActivity.appContext, "Already Posssessed",
					Toast.LENGTH_SHORT).show();
			break;
		// 显示金币不足错误信息
		case 4:
			MyLogo.makeToast(MainActivity.appContext, "Gold in Lack!",
					Toast.LENGTH_SHORT).show();
			break;
		case 5:
			MyLogo.makeToast(MainActivity.appContext,
					"Upgrade Wong Please Try Again", Toast.LENGTH_SHORT).show();
			break;

		case 6:
			MyLogo.makeToast(MainActivity.appContext,
					"Network Error Please Re-try", Toast.LENGTH_SHORT).show();
			break;
		// 显示升级完成信息
		case 9:
			MyLogo.makeToast(MainActivity.appContext, "Upgrade Done ",
					Toast.LENGTH_SHORT).show();
			break;
		// 显示游戏中的自定义信息
		case 11:
			// The text is read from GameData.currentText when the message is handled, not when it
			// is sent, so it must be set first and left unchanged until shown.
			MyLogo.makeToast(MainActivity.appContext, GameData.currentText,
					Toast.LENGTH_SHORT).show();
			break;
		case 12:
			MyLogo.makeToast(MainActivity.appContext,
					"Please check your Network", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
