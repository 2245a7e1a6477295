package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.server.GameServer;

/** The ticket race's ranking (32): its start takes the day's free race before a ticket. */
@RunWith(RobolectricTestRunner.class)
public class TicketRankingTest {
	@Test
	public void theRankingsStartRacesOnTheDaysFreeRace() throws Exception {
		GameServer.onlineTicketMode = true;
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"techMode\": 1}, \"cars\": [{\"index\": 0, \"levels\": [10, 10, 10, 10]}],"
				+ " \"selected\": 0, \"client\": {\"tickets\": 1}}");
		GameData garage = GameView.menuScene;
		// the way to the ranking, as in ServerSwitchesTest (the evolve screen's blueprint challenge opens the map)
		garage.blueprintOwned = false;
		game.tap(garage.upgradeButtonX + 20, garage.upgradeButtonY + 20);
		assertTrue(game.until(() -> GameData.cameraDir == 1, 40));
		game.tap(garage.smallX + 20, garage.smallY + 20);
		game.tap(garage.actionX2 + 50, garage.altRowY + 18);
		game.tap(garage.rewardBtnX + 20, garage.rewardBtnY + 50);
		game.tap(garage.backButtonX2 + 85, garage.backButtonY2 + 34);
		assertTrue(game.until(() -> GameDriver.screen() == 32, 300));
		game.tap(77 + 344 + 100, 35 + 352 + 20);
		assertTrue(ActionQueue.isFreeRaceUsed());
		assertTrue(game.until(() -> GameDriver.screen() == -1, 300));
		assertEquals(1, ActionQueue.getTicketCount());
	}
}
