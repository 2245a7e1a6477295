package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.AccountHolder;
import com.game.data.ProfileManager;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class StreakTest {
	@Test
	public void arenaOpensAndAStreakMatchStartsWithABoughtProp() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"diamonds\": 1000, \"gold\": 15000, \"stamina\": 5},"
				+ " \"cars\": [{\"index\": 0}], \"selected\": 0}");
		GameData menu = GameView.menuScene;
		// the garage's online button asks the server for the arena, whose answer opens it
		game.tap(menu.onlineButtonX + 85, menu.onlineButtonY + 30);
		assertTrue(game.until(() -> GameDriver.screen() == 22, 300));
		// duel: the win-streak screen
		game.tap(menu.duizhanBtnX + 60, menu.duizhanBtnY + 20);
		assertEquals(23, GameDriver.screen());
		// start first slides in the prop list; its first row sells 10 rockets for 200 diamonds
		game.tap(menu.payX + 60, menu.payY + 20);
		game.frames(20);
		game.tap(menu.gridX2 + 255, menu.gridY2 + 25);
		assertEquals(18, GameDriver.screen());
		int rockets = ProfileManager.getInstance().getItemCount(0);
		game.tap(GameData.continueButtonX + 58, GameData.continueButtonY + 20);
		assertEquals(rockets + 10, ProfileManager.getInstance().getItemCount(0));
		assertEquals(800, AccountHolder.getInstance().getPlayer().getDiamonds());
		assertTrue(game.until(() -> GameDriver.screen() == 23, 100));
		// its fourth row, Super Start, costs 10000 gold and then shows as bought
		game.tap(menu.gridX2 + 255, menu.gridY2 + 220);
		game.tap(GameData.continueButtonX + 58, GameData.continueButtonY + 20);
		assertEquals(5000, AccountHolder.getInstance().getPlayer().getGold());
		assertTrue(GameData.superStartBought);
		assertTrue(game.until(() -> GameDriver.screen() == 23, 100));
		// start again: the server picks the rival and the track, the match takes one energy and loads
		game.tap(menu.payX + 60, menu.payY + 20);
		assertTrue(game.until(() -> GameDriver.screen() == -1, 300));
		assertEquals(RaceScene.modeChallenge, RaceScene.getStage());
		assertEquals(4, AccountHolder.getInstance().getPlayer().getStamina());
	}
}
