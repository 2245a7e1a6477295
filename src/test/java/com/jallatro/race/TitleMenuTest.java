package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.jallatro.client.HttpClientManager;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.mt2.englishGP.R;
import com.jallatro.storage.Prefs;
import com.jallatro.tools.GameConfig;

/** The title menu's buttons before the login: news page, redeem, check-in, settings, help, about and quit. */
@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {
	@Test
	public void titleMenuButtons() throws Exception {
		GameDriver game = GameDriver.start();
		GameData menu = GameView.menuScene;

		// the activity chip, with its red dot until then, opens the news page at the server's address; its back button closes it
		assertTrue(GameConfig.hasActivityNotice);
		game.tap(menu.menuCornerX + 35, menu.menuCornerY + 20);
		assertTrue(GameData.webPageDialog.isShowing());
		assertFalse(GameConfig.hasActivityNotice);
		WebView page = GameData.webPageDialog.findViewById(R.id.web);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(HttpClientManager.getBaseUrl() + "/client/index.jsp?mac=02:00:00:00:00:00&"));
		GameData.webPageDialog.findViewById(R.id.login_back).performClick();
		assertFalse(GameData.webPageDialog.isShowing());

		// redeem shows the tip; its OK closes it
		game.tap(menu.chip2X + 35, menu.chip2Y + 20);
		assertTrue(GameData.tipDialog.isShowing());
		GameData.tipDialog.findViewById(R.id.tip_ok).performClick();
		assertFalse(GameData.tipDialog.isShowing());

		// check-in before any answer from the server: a toast, and the title stays
		game.tap(menu.checkinBtnX + 35, menu.checkinBtnY + 20);
		assertEquals("Please check your Network", ShadowToast.getTextOfLatestToast());
		assertEquals(2, GameDriver.screen());

		// settings: each button flips its switch, music, sound and vibration are saved; confirm slides back
		game.tap(menu.arrow1X + 50, menu.arrow1Y + 30);
		assertEquals(3, GameDriver.screen());
		boolean music = GameConfig.musicOn;
		boolean sound = GameConfig.soundOn;
		boolean vibration = GameData.vibrationEnabled;
		boolean tilt = GameData.gravityControl;
		game.tap(menu.musicButtonX + 50, menu.musicButtonY + 19);
		game.tap(menu.soundButtonX + 50, menu.soundButtonY + 19);
		game.tap(menu.vibrationButtonX + 50, menu.vibrationButtonY + 19);
		game.tap(menu.controlButtonX + 50, menu.controlButtonY + 19);
		assertEquals(!music, Prefs.getBoolean("musicOn", music));
		assertEquals(!sound, Prefs.getBoolean("SoundOn", sound));
		assertEquals(!vibration, Prefs.getBoolean("Is_ZhendongPre", vibration));
		assertEquals(!music, GameConfig.musicOn);
		assertEquals(!sound, GameConfig.soundOn);
		assertEquals(tilt ? 0 : 1, GameConfig.controlMode);
		game.tap(menu.confirmButtonX + 60, menu.confirmButtonY + 30);
		assertTrue(game.until(() -> GameDriver.screen() == 2, 40));

		// help and about open their pages over the title; confirm returns
		game.tap(menu.arrow2X + 50, menu.arrow2Y + 30);
		assertEquals(18, GameDriver.screen());
		assertEquals(9, GameData.stage2);
		game.tap(GameData.continueButtonX + 58, GameData.continueButtonY + 20);
		assertEquals(2, GameDriver.screen());
		game.tap(menu.aboutBtnX + 50, menu.aboutBtnY + 30);
		assertEquals(8, GameData.stage2);
		game.tap(GameData.continueButtonX + 58, GameData.continueButtonY + 20);
		assertEquals(2, GameDriver.screen());

		// BACK asks before quitting; its right button stays in the game
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(18, GameDriver.screen());
		assertEquals(0, GameData.stage2);
		game.tap(GameData.continueButtonX + 115 + 58, GameData.continueButtonY + 20);
		assertTrue(game.until(() -> GameDriver.screen() == 2, 40));
		assertFalse(game.activity.isFinishing());

		// the quit button asks the same; its left button ends the game
		game.tap(menu.arrowX2 + 40, menu.arrowY + 25);
		assertEquals(0, GameData.stage2);
		game.tap(GameData.continueButtonX - 115 + 58, GameData.continueButtonY + 20);
		assertTrue(game.activity.isFinishing());
	}
}
