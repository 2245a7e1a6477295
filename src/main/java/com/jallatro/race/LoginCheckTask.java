/*
 * Polls login and data loading as a task that reposts itself on game.mainHandler every 500 ms.
 * Each run starts login if needed and advances info or map loading by one step. Once logged in
 * with the map ready, it sets the menu and car from the player's data, then either shows the
 * loading dialog or routes to the next state. After GameData.maxRetries failed runs it stops and
 * shows a toast.
 */
package com.jallatro.race;

import android.widget.Toast;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.manager.ItemManager;
import com.jallatro.map.MapManager;
import com.jallatro.mt2.englishGP.MyLogo;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.DialogHelper;

/**
 * 确认登录与所有配置数据是否完成加载
 */
final class LoginCheckTask implements Runnable {
	// 该游戏
	final GameData game;

	LoginCheckTask(GameData game) {
		// 获取该游戏
		this.game = game;
	}

	@Override
	public final void run() {
		// 获取行为列表
		game.actionQueue = ActionQueue.getInstance();
		// Login is attempted on each run until loggedIn is set, and only while a login name
		// exists.
		if (!GameData.loggedIn && GameConfig.loginName != null) {
			// 登录服务器
			game.actionQueue.login(GameConfig.loginName, 
					GameConfig.loginPassword);
		}

		// 检查游戏信息是否加载完毕
		// 如果还没有加载完毕
		if (!MapManager.isLoaded()) {
			System.out.println("Load info");
			// 加载信息
			game.actionQueue.loadInfo();
		} else {
			// 如果游戏地图还没有加载完毕
			if (!MapManager.getInstance().isReady()) {
				MapManager.getInstance().load();
				// 记录读取步骤
				GameData.logTiming("_read");
			}
		}

		// 已登录且地图加载完毕
		if (GameData.loggedIn && MapManager.getInstance().isReady()) {
			System.out.println("load Success");
			// 是否是车队模式
			GameConfig.techMode = AccountHolder.getInstance()
					.getPlayer().getTechMode();
			// 如果不是车队模式并且车库中的车不是空
			if (GameConfig.techMode == 0
					&& ItemManager.getInstance().getCars().size() != 0)
				// 菜单状态设置为12
				GameData.menuType = 12;
			// 车库中有车时
			if (ItemManager.getInstance().getCars() != null
					&& ItemManager.getInstance().getCars().size() != 0) {
				// 获取当前选中的车辆
				GameData.carIndex = ItemManager.getInstance()
						.getCurrentCar().getIndex();
				System.out.println("Render_Menu.Car_Index"
						+ GameData.carIndex);
			}

			GameData.refreshView();
			System.out.println("Commons.techMode" + GameConfig.techMode);
			// 登入成功track
			GameData.logTiming("login_successs");
			// 数据升级状态
			if (!GameData.modelsLoaded) {
				DialogHelper.dismiss();
				GameData.uiHandler.sendEmptyMessage(0);
			} else {
				DialogHelper.dismiss();
				// 不需要登入
				GameData.loggedIn = false;
				// 确定当前模式
				ActionQueue.getInstance();
				if (ActionQueue.getMode() == 1) {
					ActionQueue.getInstance();
					// For example, in mode 1 a level of 4 goes to stage 9 and levels up to 3 go to
					// stage 10, both through state 18.
					if (ActionQueue.getLevel() > 3) {
						// 下一个场景是9
						GameData.stage2 = 9;
						GameData.setState(18);
					} else {
						// 下一个场景是10
						GameData.stage2 = 10;
						GameData.setState(18);
					}
				} else {
					// 下一个场景选车辆界面
					GameData.setState(6);
				}
			}

		} else {
			GameData.retryCount++;
			// The count lives in GameData; starting from 0 with maxRetries of 5, the fifth failed
			// check removes the pending task instead of reposting it.
			if (GameData.retryCount >= GameData.maxRetries) {
				// 移除准备好执行的线程
				game.mainHandler.removeCallbacks(game.updateThread);
				// 重置重试次数
				GameData.retryCount = 0;
				// 隐藏转轮等待条
				DialogHelper.dismiss();
				MyLogo.makeToast(GameData.appContext, "登录失败，请重试",
						Toast.LENGTH_SHORT).show();

			} else {
				System.out.println("load Again");
				// 延时
				game.mainHandler.postDelayed(game.updateThread,
						500L);
			}
		}
	}
}
