/*
 * Opens the online ticket ranking for a player holding one ticket and starts from it. The free
 * race is taken and the ticket count stays at one.
 */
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
		// Set before the garage starts, so the server's ticket mode holds from the first screen.
		GameServer.onlineTicketMode = true;
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"techMode\": 1}, \"cars\": [{\"index\": 0, \"levels\": [10, 10, 10, 10]}],"
				+ " \"selected\": 0, \"client\": {\"tickets\": 1}}");
		RaceSteps.ticketRanking(game);
		// The ranking's start button, at fixed offsets from its panel.
		game.tap(77 + 344 + 100, 35 + 352 + 20);
		assertTrue(ActionQueue.isFreeRaceUsed());
		assertTrue(game.until(() -> GameDriver.screen() == -1, 300));
		assertEquals(1, ActionQueue.getTicketCount());
	}
}
