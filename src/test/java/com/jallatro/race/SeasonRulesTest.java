package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class SeasonRulesTest {
	@Test
	public void locksHoldUntilStarsOrAKeyOpenThemAndTheTicketRaceNeedsATicket() throws Exception {
		StringBuilder tracks = new StringBuilder();
		for (int id = 1; id <= 10; id++) {
			tracks.append(id == 1 ? "" : ", ").append("{\"trackId\": ").append(id).append(", \"medals\": 3, \"firstReward\": true}");
		}
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 10, \"diamonds\": 2300},"
				+ " \"cars\": [{\"index\": 0}], \"selected\": 0, \"tracks\": [" + tracks + "], \"client\": {\"tickets\": 0,"
				+ " \"freeRaceUsed\": true, \"freeRaceDay\": " + System.currentTimeMillis() / 86400000L + "}}");
		GameData menu = GameView.menuScene;
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		assertEquals(34, GameDriver.screen());
		// 50 stars (ten tracks of five) open season 2, not season 3
		assertTrue(GameData.seasonUnlocked[1]);
		assertFalse(GameData.seasonUnlocked[2]);
		// in season 2, track 17 waits for track 16
		game.tap(menu.tabX2 + 86 + 45, menu.tabY2 + 40);
		game.tap(menu.itemStartX + 125, menu.vertOffset + 136 + 65);
		assertEquals(34, GameDriver.screen());
		assertEquals("Please Finish Last Track First!!", ShadowToast.getTextOfLatestToast());
		// season 3 is locked: its tracks don't open, the key's payment is refused, back goes to season 1
		game.tap(menu.tabX2 + 2 * 86 + 45, menu.tabY2 + 40);
		game.tap(menu.itemStartX + 125, menu.vertOffset + 65);
		assertEquals(34, GameDriver.screen());
		game.tap(menu.barOffsetX + 387, menu.barOffsetY + 288);
		game.frames(10);
		assertFalse(GameData.seasonUnlocked[2]);
		assertEquals(2300, AccountHolder.getInstance().getPlayer().getDiamonds());
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		assertEquals(34, GameDriver.screen());
		assertEquals(0, GameData.currentSeason);
		// a drag scrolls the grid without picking; track 11, the next to race, comes into reach
		game.touch(MotionEvent.ACTION_DOWN, 400, 280);
		for (int y = 270; y >= 130; y -= 10) {
			game.touch(MotionEvent.ACTION_MOVE, 400, y);
			game.frame();
		}
		game.touch(MotionEvent.ACTION_UP, 400, 130);
		game.frame();
		assertEquals(34, GameDriver.screen());
		game.tap(menu.itemStartX + 2 * 254 + 125, menu.vertOffset + 3 * 136 + 30);
		assertEquals(35, GameDriver.screen());
		assertEquals(11, GameData.levelId);
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		game.tap(menu.tabX2 + 45, menu.tabY2 + 40);
		// the day's free race is used and no ticket is left: the ticket race offers 3 tickets for 200 diamonds
		game.tap(menu.itemStartX + 254 + 125, menu.vertOffset + 65);
		assertEquals(18, GameDriver.screen());
		assertEquals(13, GameData.stage2);
		game.tap(GameData.continueButtonX + 58, GameData.continueButtonY + 20);
		assertEquals(3, ActionQueue.getTicketCount());
		assertEquals(2100, AccountHolder.getInstance().getPlayer().getDiamonds());
		assertTrue(game.until(() -> GameDriver.screen() == 34, 100));
		// now it opens, and its start takes a ticket
		game.tap(menu.itemStartX + 254 + 125, menu.vertOffset + 65);
		assertEquals(35, GameDriver.screen());
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		assertEquals(2, ActionQueue.getTicketCount());
		assertTrue(game.until(() -> GameDriver.screen() == -1, 300));
		assertEquals(401, GameData.currentTrack.getId());
	}
}
