package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.AccountHolder;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class PointRaceTest {
	@Test
	public void aWonMatchIsClaimedThenAJoinedRaceIsMatchedAndStarts() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"diamonds\": 500},"
				+ " \"cars\": [{\"index\": 0}], \"selected\": 0, \"events\": [{\"result\": 1, \"opponentName\": \"Rider7\","
				+ " \"score\": 1200, \"opponentScore\": 900, \"status\": 0}]}");
		GameData menu = GameView.menuScene;
		game.tap(menu.onlineButtonX + 85, menu.onlineButtonY + 30);
		assertTrue(game.until(() -> GameDriver.screen() == 22, 300));
		// the point race's button first shows the match whose reward is unclaimed: a win pays 300 diamonds
		game.tap(menu.side2X + 60, menu.side2Y + 20);
		assertEquals(18, GameDriver.screen());
		assertEquals(14, GameData.stage2);
		game.tap(400, 420);
		assertEquals(800, AccountHolder.getInstance().getPlayer().getDiamonds());
		assertTrue(game.until(() -> GameDriver.screen() == 24, 100));
		// start opens the prop list, the next tap joins for 188 diamonds and matchmaking begins
		game.tap(menu.payX + 60, menu.payY + 20);
		game.tap(menu.payX + 60, menu.payY + 20);
		assertEquals(25, GameDriver.screen());
		assertEquals(612, AccountHolder.getInstance().getPlayer().getDiamonds());
		// the server's opponent is shown (the answer's last field, set on the sender thread), and after the countdown the duel loads
		assertTrue(game.until(() -> GameData.activeState && GameData.currentMode != null, 300));
		assertTrue(GameData.currentMode.getName().startsWith("Rider"));
		assertTrue(game.until(() -> GameDriver.screen() == -1, 400));
		assertEquals(RaceScene.modeChallenge, RaceScene.getStage());
	}
}
