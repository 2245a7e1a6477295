package com.jallatro.race;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.AccountHolder;
import com.game.manager.ItemManager;
import com.game.model.PlayerProfile;
import com.game.model.car.CarInfo;
import com.jallatro.inventory.InventoryManager;
import com.jallatro.mt2.englishGP.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The upgrade screen (20), evolving into the next bike (27) and its assembly countdown (28). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	private GameDriver game;

	/** Taps the buy button of upgrade row {@code row} once the panel has slid in. */
	private void upgradeRow(int row) throws Exception {
		assertTrue(game.until(() -> GameData.cameraDir == 1, 40));
		game.tap(GameData.panelX + 233 + 20, GameView.menuScene.panelY + 44 + 62 * row + 20);
	}

	@Test
	public void upgradeEvolveAndAssemble() throws Exception {
		game = GameDriver.startInGarage();
		GameData garage = GameView.menuScene;
		PlayerProfile player = AccountHolder.getInstance().getPlayer();
		GameData.showAltPanel = true; // the New Year login gift is taken
		game.account("{player:{progress:1,diamonds:1000,gold:2000,parts:10},cars:[{index:0,levels:[0,10,9,0]}],selected:0}");
		CarInfo bike = ItemManager.getInstance().getCar(0);

		// a row's level costs gold; a full row takes nothing
		game.tap(garage.upgradeButtonX + 20, garage.upgradeButtonY + 20);
		assertEquals(20, GameDriver.screen());
		// once the panel has slid in, its rows show their values and costs
		assertTrue(game.until(() -> garage.showStats, 40));
		upgradeRow(0);
		assertEquals(1, bike.levels[0]);
		assertEquals(1500, player.getGold());
		upgradeRow(1);
		assertEquals(10, bike.levels[1]);
		assertEquals(1500, player.getGold());
		// short of the 5000 gold of row 2's last level: the diamonds-for-gold exchange is offered (dialog 3)
		upgradeRow(2);
		assertEquals(9, bike.levels[2]);
		assertEquals(18, GameDriver.screen());
		assertEquals(3, GameData.stage2);
		game.tap(GameData.altX + 15, GameData.altY + 15);
		assertTrue(game.until(() -> GameDriver.screen() == 20, 40));
		// the one-key full upgrade is a paid item, which the store refuses
		game.tap(garage.smallX + 20, garage.smallY + 20);
		assertEquals("Payment cancelled or failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, bike.levels[3]);
		// back pans the camera away to the garage
		game.tap(garage.backButtonX + 20, garage.backButtonY + 20);
		assertTrue(game.until(() -> GameDriver.screen() == 6, 40));

		// a full bike evolves (27); bike 1 needs 50 parts: 40 short, 1000 diamonds buy 105
		game.account("{cars:[{index:0,levels:[10,10,10,10]}],selected:0}");
		bike = ItemManager.getInstance().getCar(0);
		game.tap(garage.upgradeButtonX + 20, garage.upgradeButtonY + 20);
		assertTrue(game.until(() -> GameData.cameraDir == 1, 40));
		game.tap(garage.smallX + 20, garage.smallY + 20);
		assertEquals(27, GameDriver.screen());
		game.tap(garage.buyPartX + 20, garage.buyPartY + 20);
		assertEquals(4, GameData.stage2);
		game.tap(GameData.continueButtonX + 20, GameData.continueButtonY + 20);
		assertEquals(115, player.getParts());
		assertEquals(0, player.getDiamonds());
		assertTrue(game.until(() -> GameDriver.screen() == 27, 40));

		// the start takes the parts and assembles bike 1 for its 1800 s (28)
		long start = System.currentTimeMillis();
		game.tap(garage.actionX2 + 20, garage.actionY2 + 20);
		assertEquals(28, GameDriver.screen());
		assertEquals(65, player.getParts());
		assertEquals(1, bike.getEvolveState());
		assertEquals(start + 1800000L, bike.getEvolveEndTime(), 1000);
		game.frame();
		// the fast refit is a paid item, which the store refuses: the countdown goes on
		Thread.sleep(2100); // the store takes one purchase every 2 s
		game.tap(garage.actionX2 + 20, garage.actionY2 + 20);
		assertEquals("Payment cancelled or failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, bike.getEvolveState());
		game.tap(garage.backButtonX + 20, garage.backButtonY + 20);
		assertEquals(6, GameDriver.screen());

		// bike 1 in the garage shows the assembly; its button goes to the countdown of bike 0
		Thread.sleep(510);
		game.tap(garage.changeLeftX + 20, garage.changeLeftY + 20);
		assertEquals(1, GameData.carIndex);
		game.tap(garage.upgradeButtonX + 20, garage.upgradeButtonY + 20);
		assertEquals(28, GameDriver.screen());
		assertEquals(0, GameData.carIndex);

		// when the assembly time has passed, the countdown hands over bike 1
		bike.evolveEndTime = System.currentTimeMillis();
		game.frame();
		assertEquals(0, bike.getEvolveState());
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, ItemManager.getInstance().getCar(1).levels);
		assertTrue(InventoryManager.getInstance().getOwnedCars()[1]);

		// the upgrade screen's start opens the track list
		game.tap(garage.backButtonX + 20, garage.backButtonY + 20);
		game.tap(garage.upgradeButtonX + 20, garage.upgradeButtonY + 20);
		assertTrue(game.until(() -> GameData.cameraDir == 1, 40));
		game.tap(garage.backButtonX2 + 80, garage.backButtonY2 + 30);
		assertEquals(34, GameDriver.screen());
	}
}
