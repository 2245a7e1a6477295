package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.AccountHolder;
import com.game.manager.EventRegistry;
import com.game.model.PlayerProfile;
import com.game.model.match.EventEntry;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.mt2.englishGP.R;

@RunWith(RobolectricTestRunner.class)
public class PvpRaceTest {
	@Test
	public void aMatchedPointRaceIsUploadedAtTimeUpAndTheServersAnswerEntersTheHistory() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"diamonds\": 250, \"gold\": 10000},"
				+ " \"cars\": [{\"index\": 0}], \"selected\": 0, \"client\": {\"guideDone\": 1023}}");
		GameData menu = GameView.menuScene;
		// arena, point race, join: the server matches an opponent and the race loads
		game.tap(menu.onlineButtonX + 85, menu.onlineButtonY + 30);
		assertTrue(game.until(() -> GameDriver.screen() == 22, 300));
		game.tap(menu.side2X + 60, menu.side2Y + 20);
		game.tap(menu.payX + 60, menu.payY + 20);
		game.tap(menu.payX + 60, menu.payY + 20);
		assertTrue(game.until(() -> RaceScene.assetsLoaded, 800));
		assertEquals(RaceScene.modeChallenge, RaceScene.getStage());
		assertEquals(3, RaceScene.raceType);
		// the race waits on its buy dialog: the start boost (item 2) takes the 10000 gold; item 1 (6500) is refused
		// (62 diamonds left after the join), then start runs the race, whose countdown spends the boost
		assertEquals(5, RaceScene.phase);
		assertTrue(RaceScene.buyDialog.isShowing());
		PlayerProfile player = AccountHolder.getInstance().getPlayer();
		RaceScene.buyDialog.findViewById(R.id.pvps_item2).performClick();
		RaceScene.buyDialog.findViewById(R.id.pvps_item1).performClick();
		assertTrue(RaceScene.resetRequested && !RaceScene.pauseRequested);
		assertEquals(0, player.getGold());
		assertEquals(62, player.getDiamonds());
		RaceScene.buyDialog.findViewById(R.id.startgame).performClick();
		assertFalse(RaceScene.buyDialog.isShowing());
		RaceSteps.start(game);
		assertFalse(RaceScene.resetRequested);
		game.frames(30);
		// the race's 90 s pass: its score goes to the server, whose answer shows the result
		GameTimer.totalPausedMillis -= RaceScene.chaseTime;
		assertTrue(game.until(() -> RaceScene.phase == 3, 20));
		for (int i = 0; i < 6; i++) {
			game.tap(400, 200);
		}
		assertTrue(game.until(() -> RaceScene.battleWon, 300));
		assertEquals(1, EventRegistry.getInstance().getEntries().size());
		EventEntry match = EventRegistry.getInstance().getEntries().get(0);
		assertEquals(RaceScene.ownScore + RaceScene.rankG, match.getScore());
		assertEquals(GameData.currentMode.getName(), match.getOpponentName());
		assertEquals(RaceScreen3.rank <= GameData.currentMode.getRankLimit() ? 1 : 0, match.getResult());
		// the settlement's return: the point race screen
		game.frames(2);
		game.tap(RaceScene.buttonX3 + 70, RaceScene.buttonY3 + 25);
		assertEquals(24, GameDriver.screen());
	}
}
