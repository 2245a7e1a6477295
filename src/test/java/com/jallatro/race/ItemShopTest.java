package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.game.AccountHolder;
import com.game.data.ProfileManager;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class ItemShopTest {
	private static int diamonds() {
		return AccountHolder.getInstance().getPlayer().getDiamonds();
	}

	@Test
	public void outOfCannonShotsTheShopSellsTenForDiamondsAndTheUnpaidStoreRefusesTheRest() throws Exception {
		GameDriver game = GameDriver.startRace();
		RaceSteps.start(game);
		// button A fires the player's three cannon shots (a second of race clock apart), then opens the item shop
		for (int shot = 0; shot < 4; shot++) {
			GameTimer.totalPausedMillis -= 1100L;
			game.frame();
			game.tap(RaceScene.buttonAX + 30, RaceScene.buttonAY + 30);
		}
		assertEquals(0, RaceScene.cannonShots);
		assertTrue(RaceScene.inShop);
		assertEquals(5, RaceScene.phase);
		assertTrue(game.until(() -> RaceScene.slideStep == 0, 40));
		// too few diamonds: the shortfall goes to the store, which refuses a buyer who does not pay
		assertTrue(diamonds() < 200);
		game.tap(RaceScene.okButtonX + 58, RaceScene.okButtonY + 20);
		game.frames(5);
		assertEquals("Payment cancelled or failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ProfileManager.getInstance().getItemCount(0));
		assertTrue(RaceScene.inShop);
		// with 250 diamonds: ten shots for 200, and the race goes on
		AccountHolder.getInstance().fill(new JSONObject("{\"player\":{\"diamonds\":250}}"));
		game.tap(RaceScene.okButtonX + 58, RaceScene.okButtonY + 20);
		assertEquals(10, RaceScene.cannonShots);
		assertEquals(10, ProfileManager.getInstance().getItemCount(0));
		assertEquals(50, diamonds());
		assertFalse(RaceScene.inShop);
		assertEquals(1, RaceScene.phase);
	}
}
