/*
 * Walks a player holding one ticket from the garage to the ticket race's preparation screen and
 * starts it. The checks show that the day's free race is spent while the ticket is kept.
 */
package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class TicketRaceTest {
	@Test
	public void theDaysFirstTicketRaceIsFree() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3}, \"cars\": [{\"index\": 0}], \"selected\": 0,"
				+ " \"client\": {\"tickets\": 1}}");
		GameData menu = GameView.menuScene;
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		// the ticket race sits beside the season's first track
		game.tap(menu.itemStartX + 254 + 125, menu.vertOffset + 65);
		assertEquals(35, GameDriver.screen());
		assertEquals(401, GameData.levelId);
		// On the preparation screen (35) this spot starts the race. The free race is marked used
		// at once, before the race has loaded.
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		assertTrue(ActionQueue.isFreeRaceUsed());
		assertEquals(1, ActionQueue.getTicketCount());
		assertTrue(game.until(() -> GameDriver.screen() == -1, 300));
		assertEquals(2, GameData.mode);
	}
}
