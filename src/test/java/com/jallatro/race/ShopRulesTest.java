package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.game.AccountHolder;
import com.game.manager.RaceList;
import com.game.model.PlayerProfile;
import com.game.model.race.RaceEntry;
import com.jallatro.mt2.englishGP.GameDriver;

/** What lottery, shop and tasks refuse: short gold, short diamonds, an unfinished task, a second claim. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
	private static final String TASK = "{\"info\": {\"id\": %d, \"target\": 3, \"rewards\": [{\"type\": 6, \"count\": 10}]}, \"progress\": %d}";

	@Test
	public void shortGoldOrDiamondsAndUnfinishedOrClaimedTasksGiveNothing() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"gold\": 1500, \"diamonds\": 150, \"progress\": 1},"
				+ " \"cars\": [{\"index\": 0, \"levels\": [1, 0, 0, 0]}], \"selected\": 0, \"tasks\": ["
				+ String.format(TASK, 101, 1) + ", " + String.format(TASK, 109, 3) + "]}");
		GameData menu = GameView.menuScene;
		PlayerProfile player = AccountHolder.getInstance().getPlayer();
		// a gold draw with 1500 gold draws nothing and offers the smallest tier: 100 diamonds for 10000 gold
		game.tap(menu.lotteryButtonX + 50, menu.lotteryButtonY + 20);
		game.tap(menu.goldDrawX + 60, menu.goldDrawY + 25);
		assertEquals(18, GameDriver.screen());
		assertEquals(3, GameData.stage2);
		assertNull(GameData.itemList);
		assertEquals(1500, player.getGold());
		game.tap(GameData.continueButtonX + 50, GameData.continueButtonY + 20);
		assertEquals(11500, player.getGold());
		assertEquals(50, player.getDiamonds());
		assertTrue(game.until(() -> GameDriver.screen() == 19, 60));
		game.tap(menu.lotteryBackX + 30, menu.lotteryBackY + 20);

		// the shop's 3600-diamond gold pack with 50 diamonds starts a payment for the rest, which the store refuses
		game.tap(290, 30);
		game.tap(menu.horizOffset + 70, menu.slotTopY + 100);
		assertEquals(1, GameDriver.screen());
		assertEquals("Payment cancelled or failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(50, player.getDiamonds());
		assertEquals(11500, player.getGold());
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);

		// an unfinished task's row has no claim; a finished one pays once, however often it is tapped
		game.tap(menu.fuelButtonX + 30, menu.fuelButtonY + 20);
		for (int row = 0; row < 2; row++) {
			game.tap(menu.listItemX + 20 + 485 + 50, menu.listItemY + 48 + row * 65 + 25);
			game.tap(menu.listItemX + 20 + 485 + 50, menu.listItemY + 48 + row * 65 + 25);
			game.frames(60);
		}
		game.tap(menu.listItemX + 20 + 485 + 50, menu.listItemY + 48 + 65 + 25);
		game.frames(60);
		assertEquals(10, player.getParts());
		assertEquals(0, ((RaceEntry) RaceList.getInstance().getEntries().get(0)).getClaimState());
		assertEquals(1, ((RaceEntry) RaceList.getInstance().getEntries().get(1)).getClaimState());
	}
}
