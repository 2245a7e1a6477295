package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class StreakRaceTest {
	/** From the garage to the arena's duel, whose start (after its prop list) asks the server for the match. */
	static void startMatch(GameDriver game) throws InterruptedException {
		GameData menu = GameView.menuScene;
		game.tap(menu.onlineButtonX + 85, menu.onlineButtonY + 30);
		assertTrue(game.until(() -> GameDriver.screen() == 22, 300));
		game.tap(menu.duizhanBtnX + 60, menu.duizhanBtnY + 20);
		game.tap(menu.payX + 60, menu.payY + 20);
		game.frames(20);
		game.tap(menu.payX + 60, menu.payY + 20);
		assertTrue(game.until(() -> RaceScene.assetsLoaded, 400));
	}

	@Test
	public void aWonDuelIsSettledByTheServerAndAdvancesTheStreak() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"stamina\": 5},"
				+ " \"cars\": [{\"index\": 0}], \"selected\": 0, \"client\": {\"guideDone\": 1023}}");
		startMatch(game);
		// the streak's match: a challenge against one rival
		assertEquals(RaceScene.modeChallenge, RaceScene.getStage());
		assertEquals(0, RaceScene.raceType);
		assertEquals(1, RaceScene.aiCars.length);
		RaceSteps.start(game);
		game.frames(30);
		// the lap's last points, ahead of the rival: won
		RaceSteps.place(990, 1000 * RaceScene.cullDistance - 3);
		assertTrue(game.until(() -> RaceScene.phase == 3, 100));
		for (int i = 0; i < 6; i++) {
			game.tap(400, 200);
		}
		// the round goes to the server; its answer shows the victory
		assertTrue(game.until(() -> RaceScene.battleWon, 300));
		assertEquals(3, RaceScene.phase);
		game.frames(2);
		// back to the streak screen: the round's answer brought its streak of one win, whose claim button asks to confirm
		game.tap(RaceScene.buttonX3 + 70, RaceScene.buttonY3 + 25);
		assertEquals(23, GameDriver.screen());
		assertEquals(1, GameData.stamina);
		game.tap(GameView.menuScene.claimBtnX + 60, GameView.menuScene.claimBtnY + 25);
		assertEquals(18, GameDriver.screen());
	}
}
