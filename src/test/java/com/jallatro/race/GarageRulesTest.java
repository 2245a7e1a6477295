package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.AccountHolder;
import com.game.model.PlayerProfile;
import com.jallatro.inventory.InventoryManager;
import com.jallatro.mt2.englishGP.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What buying a bike takes, and what the garage does without the bike or the server. */
@RunWith(RobolectricTestRunner.class)
public class GarageRulesTest {
	private GameDriver game;

	private void showBike(int index) {
		GameData.carIndex = index;
		GameData.setState(6);
		game.frame();
	}

	@Test
	public void buyingABikeNeedsItsPrice() throws Exception {
		game = GameDriver.startInGarage();
		GameData garage = GameView.menuScene;
		PlayerProfile player = AccountHolder.getInstance().getPlayer();
		GameData.showAltPanel = true; // the New Year login gift is taken
		game.account("{player:{progress:1,diamonds:500},cars:[{index:0}],selected:0,client:{guideDone:8}}");

		// 300 diamonds short of bike 1: the shortfall is offered for pay, which the store refuses
		showBike(1);
		game.tap(garage.buyCarX + 50, garage.buyCarY + 50);
		assertEquals("Payment cancelled or failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(500, player.getDiamonds());
		assertFalse(InventoryManager.getInstance().getOwnedCars()[1]);

		// bikes 4 to 7 are sold as paid packs only, whatever the diamonds
		game.account("{player:{diamonds:9000}}");
		showBike(4);
		Thread.sleep(2100); // the store takes one purchase every 2 s
		game.tap(garage.buyCarX + 50, garage.buyCarY + 50);
		assertEquals("Payment cancelled or failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(9000, player.getDiamonds());
		assertFalse(InventoryManager.getInstance().getOwnedCars()[4]);

		// racing on a bike not in the garage offers it (dialog 1), whose confirm buys it
		showBike(2);
		game.tap(garage.backButtonX2 + 80, garage.backButtonY2 + 30);
		assertEquals(1, GameData.stage2);
		game.tap(GameData.continueButtonX + 20, GameData.continueButtonY + 20);
		assertTrue(InventoryManager.getInstance().getOwnedCars()[2]);
		assertEquals(7500, player.getDiamonds());
		assertTrue(game.until(() -> GameDriver.screen() == 6, 40));

		// the bundle of a bike 7 to 9 gives bike 10, 99000 gold and 20 stamina for 7600 diamonds
		game.account("{player:{diamonds:8000,gold:0,stamina:5},cars:[{index:0},{index:7}],selected:7}");
		showBike(7);
		game.tap(garage.bannerX3 + 60, garage.bannerY4 + 50);
		assertEquals(21, GameData.stage2);
		game.frame();
		game.tap(GameData.giftButtonX + 20, GameData.giftButtonY + 20);
		assertTrue(InventoryManager.getInstance().getOwnedCars()[10]);
		assertEquals(400, player.getDiamonds());
		assertEquals(99000, player.getGold());
		assertEquals(25, player.getStamina());

		// without the server the arena is refused, and the network settings are offered (dialog 11)
		GameDriver.answered(); // (the purchase's save answer would mark the account online again)
		game.account("{online:false}");
		game.tap(garage.onlineButtonX + 80, garage.onlineButtonY + 30);
		assertEquals("Please check your Network", ShadowToast.getTextOfLatestToast());
		assertEquals(11, GameData.stage2);
	}
}
