package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.game.AccountHolder;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class MatchmakingRulesTest {
	private static long diamonds() {
		return AccountHolder.getInstance().getPlayer().getDiamonds();
	}

	/** From the garage to the point race. */
	private static void openPointRace(GameDriver game, GameData menu) throws Exception {
		game.tap(menu.onlineButtonX + 85, menu.onlineButtonY + 30);
		assertTrue(game.until(() -> GameDriver.screen() == 22, 300));
		game.tap(menu.side2X + 60, menu.side2Y + 20);
		assertEquals(24, GameDriver.screen());
	}

	/** Start (the prop list opens), then join. */
	private static void join(GameDriver game, GameData menu) {
		game.tap(menu.payX + 60, menu.payY + 20);
		game.tap(menu.payX + 60, menu.payY + 20);
	}

	@Test
	public void eachAnswerSetsTheFieldAndAFailedOrUnpaidJoinOrAnOfflineDuelStartsNoRace() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"diamonds\": 600},"
				+ " \"cars\": [{\"index\": 0}], \"selected\": 0}");
		GameData menu = GameView.menuScene;
		// two matches answered, the first one left during its countdown: the race gets the second's seven rivals
		for (int match = 1; match <= 2; match++) {
			openPointRace(game, menu);
			join(game, menu);
			assertEquals(600 - 188 * match, diamonds());
			// the answer comes on the server's thread; ten frames of its countdown later it is all in
			assertTrue(game.until(() -> GameData.activeState && GameData.countdown < 290, 300));
			assertEquals(7, GameData.carList.size());
			game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
			assertEquals(6, GameDriver.screen());
		}
		// the server cannot be reached: the search ends in "Network Wrong", whose confirm goes back
		openPointRace(game, menu);
		GameServer.stop();
		join(game, menu);
		assertTrue(game.until(() -> GameData.confirmFlagA, 300));
		game.tap(menu.buttonX + 60, menu.buttonY + 20);
		assertEquals(24, GameDriver.screen());
		// 36 diamonds are short of the fee: the shortfall is offered for money, which the store refuses
		join(game, menu);
		game.frames(10);
		assertEquals(24, GameDriver.screen());
		assertEquals(36, diamonds());
		assertFalse(GameData.activeState);
		// offline, the duel asks for the network
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		game.tap(menu.duizhanBtnX + 60, menu.duizhanBtnY + 20);
		game.frames(2);
		assertEquals(11, GameData.stage2);
		assertEquals("Please check your Network", ShadowToast.getTextOfLatestToast());
	}
}
