/*
 * Checks the login check against a local GameServer that is started before each test and stopped
 * after it. An account is first stored through HttpClientManager's login and save posts, then
 * GameConfig gets the credentials. Next, GameData's updateThread is posted on its main handler
 * while the main looper is advanced in 500 ms steps. A matching password is expected to fill the
 * account, select car 3, leave the map ready and set menuType 12. A wrong one is retried, then
 * given up with a toast and retryCount back to 0.
 */
package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;

import com.game.AccountHolder;
import com.jallatro.client.HttpClientManager;
import com.jallatro.client.MessageManager;
import com.jallatro.client.ServerAnswers;
import com.jallatro.map.MapManager;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.server.GameServer;
import com.jallatro.tools.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckTaskTest {
	private GameData game;

	@Before
	public void startServer() throws Exception {
		MainActivity.appContext = RuntimeEnvironment.getApplication();
		GameServer.start();
		MessageManager.getInstance().setAnswerListener(new ServerAnswers());
		game = new GameData(RuntimeEnvironment.getApplication(), null);
		// loggedIn is static, so it is cleared here to keep one test's login from showing in the
		// next.
		GameData.loggedIn = false;
	}

	@After
	public void stopServer() {
		GameServer.stop();
	}

	/** Runs the login check as the start button does, letting 500 ms pass between its tries. */
	private void runLoginCheck() throws InterruptedException {
		// The first try runs after 10 ms; the later tries are left to the looper steps below.
		game.mainHandler.postDelayed(game.updateThread, 10L);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Each of the 12 rounds sleeps 300 ms of real time so the server's answer can arrive, then
		// moves the looper clock on by 500 ms. That comes to 3.6 s of waiting and 6 s of looper
		// time.
		for (int i = 0; i < 12; i++) {
			Thread.sleep(300);
			looper.idleFor(Duration.ofMillis(500));
		}
	}

	/** An account the server already keeps: a player with gold and car 3. */
	private static void storeAccount(String user, String password) throws Exception {
		HttpClientManager.getInstance().post("login", new JSONObject().put("user", user).put("password", password));
		// The saved record selects car 3 with gold 1234, the values the successful login is
		// expected to show.
		HttpClientManager.getInstance().post("save", new JSONObject("{\"record\": {\"player\": {\"gold\": 1234},"
				+ " \"cars\": [{\"index\": 3, \"levels\": [1, 0, 0, 0]}], \"selected\": 3}}"));
	}

	@Test
	public void loginFillsTheAccountTheServerKeeps() throws Exception {
		storeAccount("rider", "pw");
		GameConfig.loginName = "rider";
		GameConfig.loginPassword = "pw";
		runLoginCheck();
		assertTrue(GameData.loggedIn);
		assertTrue(MapManager.getInstance().isReady());
		assertEquals(1234, AccountHolder.getInstance().getPlayer().getGold());
		assertEquals(3, GameData.carIndex);
		assertEquals(12, GameData.menuType);
	}

	@Test
	public void refusedLoginIsRetriedThenGivenUpWithAToast() throws Exception {
		storeAccount("taken", "pw");
		GameConfig.loginName = "taken";
		// The password differs from the stored "pw", so every try is refused.
		GameConfig.loginPassword = "other";
		runLoginCheck();
		assertFalse(GameData.loggedIn);
		assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
		assertEquals(0, GameData.retryCount);
	}
}
