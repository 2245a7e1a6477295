package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.AccountHolder;
import com.game.data.ProfileManager;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class SeasonTest {
	@Test
	public void aSeasonKeyOpensTheSeasonWhoseTrackIsPreparedAndRaced() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"diamonds\": 3300},"
				+ " \"cars\": [{\"index\": 0}], \"selected\": 0}");
		GameData menu = GameView.menuScene;
		// the garage's start button opens the season list
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		assertEquals(34, GameDriver.screen());
		// season 2's tab: locked; its Season Key costs 3000 diamonds and opens every season and track
		game.tap(menu.tabX2 + 86 + 45, menu.tabY2 + 40);
		assertFalse(GameData.seasonUnlocked[1]);
		game.tap(menu.barOffsetX + 387, menu.barOffsetY + 288);
		assertTrue(GameData.seasonUnlocked[6]);
		assertEquals(300, AccountHolder.getInstance().getPlayer().getDiamonds());
		// its first track (15) opens the race preparation
		game.tap(menu.itemStartX + 125, menu.vertOffset + 65);
		assertEquals(35, GameDriver.screen());
		assertEquals(15, GameData.levelId);
		// the first item row sells 10 sprints for 200 diamonds
		int sprints = ProfileManager.getInstance().getItemCount(2);
		game.tap(450, 170);
		game.tap(GameData.continueButtonX + 58, GameData.continueButtonY + 20);
		assertEquals(sprints + 10, ProfileManager.getInstance().getItemCount(2));
		assertTrue(game.until(() -> GameDriver.screen() == 35, 100));
		// start: the server's speeds come back and track 15's race loads
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		assertTrue(game.until(() -> GameDriver.screen() == -1, 300));
		assertEquals(RaceScene.modeRace, RaceScene.getStage());
		assertEquals(15, GameData.currentTrack.getId());
	}
}
