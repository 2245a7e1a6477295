package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.model.PlayerProfile;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.pay.PayManager;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/** Taps shop slot {@code slot} of the open tab, then the exchange dialog's confirm, back to the shop. */
	private static void exchange(GameDriver game, GameData menu, int slot) throws Exception {
		game.tap(menu.horizOffset + slot * 158 + 70, menu.slotTopY + 100);
		assertEquals(18, GameDriver.screen());
		assertEquals(15, GameData.stage2);
		game.tap(GameData.continueButtonX + 50, GameData.continueButtonY + 20);
		assertTrue(game.until(() -> GameDriver.screen() == 1, 60));
	}

	@Test
	public void shopExchangesDiamondsForGoldAndPartsAndStartsTheMonthCard() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"diamonds\": 2500, \"progress\": 1},"
				+ " \"cars\": [{\"index\": 0, \"levels\": [1, 0, 0, 0]}], \"selected\": 0}");
		GameData menu = GameView.menuScene;
		PlayerProfile player = AccountHolder.getInstance().getPlayer();
		// the gold in the header opens the shop on the gold tab
		game.tap(290, 30);
		assertEquals(1, GameDriver.screen());
		// its third pack: 1000 diamonds for 105000 gold
		exchange(game, menu, 2);
		assertEquals(1500, player.getDiamonds());
		assertEquals(105000, player.getGold());
		// a drag scrolls the list, and the last pack, beyond the list's right edge, comes in: 100 diamonds for 10000 gold
		game.touch(MotionEvent.ACTION_DOWN, 500, 250);
		for (int x = 490; x >= 200; x -= 10) {
			game.touch(MotionEvent.ACTION_MOVE, x, 250);
		}
		game.touch(MotionEvent.ACTION_UP, 200, 250);
		game.frame();
		assertEquals(1, GameDriver.screen());
		exchange(game, menu, 4);
		assertEquals(1400, player.getDiamonds());
		assertEquals(115000, player.getGold());
		// the parts tab's third pack: 1000 diamonds for 105 parts
		game.tap(menu.partsTabX + 100, menu.partsTabY + 20);
		exchange(game, menu, 2);
		assertEquals(400, player.getDiamonds());
		assertEquals(105, player.getParts());
		// the month card is bought for money: the store refuses an unpaid buy, and no day is added
		game.tap(menu.buttonX2 + 60, menu.buttonY2 + 25);
		assertEquals(12, PayManager.getInstance().payIndex);
		assertEquals("Payment cancelled or failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ActionQueue.getMonthCardDaysLeft());
		// back returns to the garage that opened the shop
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		assertEquals(6, GameDriver.screen());
	}
}
