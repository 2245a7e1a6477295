package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.model.reward.RewardItem;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
	/** The account's gold less the gold the last draw won: what the draw took. */
	private static long goldBeforePrizes() {
		long gold = AccountHolder.getInstance().getPlayer().getGold();
		for (Object prize : GameData.itemList) {
			if (((RewardItem) prize).getType() == RewardItem.GOLD) {
				gold -= ((RewardItem) prize).getCount();
			}
		}
		return gold;
	}

	/** Waits for the drawn cards to turn face up, then takes "continue". */
	private static void showCardsThenContinue(GameDriver game, GameData menu) throws Exception {
		assertTrue(game.until(() -> menu.guangyun, 200));
		game.tap(menu.drawAgainX + 60, menu.drawAgainY + 25);
		assertEquals(0, GameData.lotteryStage);
	}

	@Test
	public void playerBrowsesPrizesAndDrawsFreeGoldAndPremium() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"gold\": 12500, \"progress\": 1},"
				+ " \"cars\": [{\"index\": 0, \"levels\": [1, 0, 0, 0]}], \"selected\": 0}");
		GameData menu = GameView.menuScene;
		game.tap(menu.lotteryButtonX + 50, menu.lotteryButtonY + 20);
		assertEquals(19, GameDriver.screen());
		// the next page, then a prize card's detail and its OK
		game.tap(menu.lotteryNextX + 20, menu.lotteryNextY + 30);
		assertEquals(1, GameData.counter);
		game.tap(menu.lotteryPanelX + 58 + 60, menu.lotteryPanelY + 124 + 60);
		assertEquals(18, GameDriver.screen());
		assertEquals(19, GameData.stage2);
		game.tap(menu.fallbackX + 159 + 50, menu.fallbackY + 159 + 20);
		assertTrue(game.until(() -> GameDriver.screen() == 19, 60));

		// the day's free draw: one prize, then the button is spent
		game.tap(menu.freeDrawX + 60, menu.freeDrawY + 25);
		assertEquals(1, GameData.itemList.size());
		assertFalse(ActionQueue.hasFreeDraw());
		assertEquals(12500, goldBeforePrizes());
		showCardsThenContinue(game, menu);
		// a gold draw: 2000 gold for one prize
		long gold = AccountHolder.getInstance().getPlayer().getGold();
		game.tap(menu.goldDrawX + 60, menu.goldDrawY + 25);
		assertEquals(1, GameData.itemList.size());
		assertEquals(gold - 2000, goldBeforePrizes());
		showCardsThenContinue(game, menu);
		// the premium draw: 10000 gold for six prizes
		gold = AccountHolder.getInstance().getPlayer().getGold();
		game.tap(menu.premiumDrawX + 60, menu.premiumDrawY + 25);
		assertEquals(6, GameData.itemList.size());
		assertEquals(gold - 10000, goldBeforePrizes());
		showCardsThenContinue(game, menu);

		// the record dialog lists the eight prizes won
		assertEquals(8, ActionQueue.getReceivedItems().size());
		game.tap(menu.lotteryHelpX + 40, menu.lotteryHelpY + 12);
		assertEquals(18, GameDriver.screen());
		assertEquals(10, GameData.stage2);
		game.tap(GameData.continueButtonX + 50, GameData.continueButtonY + 20);
		assertEquals(19, GameDriver.screen());
		game.tap(menu.lotteryBackX + 30, menu.lotteryBackY + 20);
		assertEquals(6, GameDriver.screen());
	}
}
