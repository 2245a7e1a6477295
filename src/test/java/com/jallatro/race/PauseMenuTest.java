package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.storage.Prefs;
import com.jallatro.tools.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
	@Test
	public void soundButtonAndPauseMenuSwitchSettingsContinueRetryAndQuit() throws Exception {
		GameDriver game = GameDriver.startRace();
		RaceSteps.start(game);
		// the top sound button turns music and sound off together, and both on again
		GameConfig.musicOn = true;
		GameConfig.soundOn = false;
		game.tap(RaceScene.soundButtonX + 35, RaceScene.soundButtonY + 35);
		assertFalse(GameConfig.musicOn || GameConfig.soundOn);
		game.tap(RaceScene.soundButtonX + 35, RaceScene.soundButtonY + 35);
		assertTrue(GameConfig.musicOn && GameConfig.soundOn);
		assertTrue(Prefs.getBoolean("SoundOn", false));
		// pause: the clock stops while the menu is up
		game.tap(RaceScene.sX + 35, RaceScene.sY + 35);
		assertEquals(5, RaceScene.phase);
		long clock = GameTimer.elapsedMillis;
		Thread.sleep(50);
		game.frames(20);
		assertEquals(clock, GameTimer.elapsedMillis);
		// music, sound, vibration and control switch and are saved
		boolean vibration = GameData.vibrationEnabled;
		game.tap(RaceScene.musicBtnX + 55, RaceScene.musicBtnY + 20);
		game.tap(RaceScene.resumeBtnX + 55, RaceScene.resumeBtnY + 20);
		game.tap(RaceScene.vibBtnX + 55, RaceScene.vibBtnY + 20);
		game.tap(RaceScene.ctrlBtnX + 55, RaceScene.ctrlBtnY + 20);
		assertFalse(GameConfig.musicOn || GameConfig.soundOn || Prefs.getBoolean("musicOn", true));
		assertNotEquals(vibration, GameData.vibrationEnabled);
		assertEquals(GameData.vibrationEnabled, Prefs.getBoolean("Is_ZhendongPre", vibration));
		assertEquals(1, GameConfig.controlMode);
		assertTrue(Prefs.getBoolean("Is_ZhongliPre", false));
		// continue slides the menu out and the clock runs on
		game.tap(RaceScene.continueBtnX + 70, RaceScene.continueBtnY + 30);
		assertTrue(game.until(() -> RaceScene.phase == 1, 40));
		Thread.sleep(50);
		game.frames(2);
		assertTrue(GameTimer.elapsedMillis > clock);
		// retry loads the race again from its countdown
		game.tap(RaceScene.sX + 35, RaceScene.sY + 35);
		game.tap(RaceScene.retryBtnX + 70, RaceScene.retryBtnY + 30);
		assertTrue(game.until(() -> RaceScene.assetsLoaded, 100));
		assertTrue(GameTimer.lastState < 0);
		assertEquals(-1L, GameTimer.elapsedMillis);
		assertEquals(-1, GameDriver.screen());
		// the hall button quits to the garage
		RaceSteps.start(game);
		game.tap(RaceScene.sX + 35, RaceScene.sY + 35);
		game.tap(RaceScene.hallBtnX + 70, RaceScene.hallBtnY + 30);
		assertEquals(0, GameView.controlMode);
		assertEquals(6, GameData.currentState);
	}
}
