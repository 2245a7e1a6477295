package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class RacePrepGuideTest {
	@Test
	public void afterTheFirstRaceTheGuideLeadsToTheTicketRaceThenToTrackTwo() throws Exception {
		// past the first race, every guide step done but 4 (the ticket race) and 5 (track 2)
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 1}, \"cars\": [{\"index\": 0}],"
				+ " \"selected\": 0, \"tracks\": [{\"trackId\": 1, \"medals\": 1}], \"client\": {\"guideDone\": "
				+ (0xffff & ~(1 << 4) & ~(1 << 5)) + "}}");
		GameData menu = GameView.menuScene;
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		assertEquals(34, GameDriver.screen());
		// only the ticket race's cell is live: track 2 beside it does nothing
		game.tap(menu.itemStartX + 2 * 254 + 125, menu.vertOffset + 65);
		assertEquals(34, GameDriver.screen());
		game.tap(menu.itemStartX + 254 + 125, menu.vertOffset + 65);
		assertEquals(35, GameDriver.screen());
		assertEquals(401, GameData.levelId);
		assertFalse(ActionQueue.isGuidePending(4));
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		// then track 2, whose preparation only lets the race start, which ends the guide
		game.tap(menu.itemStartX + 2 * 254 + 125, menu.vertOffset + 65);
		assertEquals(35, GameDriver.screen());
		assertEquals(2, GameData.levelId);
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		assertEquals(35, GameDriver.screen());
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		assertFalse(ActionQueue.isGuidePending(5));
		assertTrue(game.until(() -> GameDriver.screen() == -1, 300));
		assertEquals(2, GameData.currentTrack.getId());
	}
}
