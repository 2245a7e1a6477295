package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.game.AccountHolder;
import com.jallatro.client.HttpClientManager;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class StreakRulesTest {
	private static void openStreak(GameDriver game, GameData menu) throws Exception {
		game.tap(menu.onlineButtonX + 85, menu.onlineButtonY + 30);
		assertTrue(game.until(() -> GameDriver.screen() == 22, 300));
		game.tap(menu.duizhanBtnX + 60, menu.duizhanBtnY + 20);
		assertEquals(23, GameDriver.screen());
	}

	@Test
	public void aMatchNeedsEnergyAndAWonStreakIsClaimedOnLeaving() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"diamonds\": 300, \"stamina\": 0},"
				+ " \"cars\": [{\"index\": 0}], \"selected\": 0}");
		GameData menu = GameView.menuScene;
		openStreak(game, menu);
		// with no energy, start offers energy instead: 5 for 200 diamonds
		game.tap(menu.payX + 60, menu.payY + 20);
		game.frames(2);
		assertEquals(18, GameDriver.screen());
		assertEquals(12, GameData.stage2);
		assertEquals("Insufficient stamina", ShadowToast.getTextOfLatestToast());
		game.tap(GameData.continueButtonX + 58, GameData.continueButtonY + 20);
		assertEquals(5, AccountHolder.getInstance().getPlayer().getStamina());
		assertEquals(100, AccountHolder.getInstance().getPlayer().getDiamonds());
		assertTrue(game.until(() -> GameDriver.screen() == 23, 100));
		// with no win yet, back leaves for the arena
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		assertEquals(22, GameDriver.screen());
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		assertEquals(6, GameDriver.screen());

		// a won match, as the race reports it: the streak holds one win, whose reward is 1000 gold
		HttpClientManager.getInstance().post("finishRound", new JSONObject().put("type", 0));
		openStreak(game, menu);
		assertEquals(1, GameData.stamina);
		long gold = AccountHolder.getInstance().getPlayer().getGold();
		// claim: asked first, then the streak ends with its reward and the garage opens
		game.tap(menu.claimBtnX + 60, menu.claimBtnY + 20);
		assertEquals(18, GameDriver.screen());
		assertEquals(18, GameData.stage2);
		game.tap(GameData.continueButtonX + 58, GameData.continueButtonY + 20);
		assertEquals(6, GameDriver.screen());
		assertTrue(game.until(() -> AccountHolder.getInstance().getPlayer().getGold() == gold + 1000, 300));
	}
}
