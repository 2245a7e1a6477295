package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.jallatro.inventory.InventoryManager;
import com.jallatro.mt2.englishGP.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new player's first garage: the welcome gift, the first bike bought, then the track list. */
@RunWith(RobolectricTestRunner.class)
public class GarageTutorialTest {
	@Test
	public void firstRunTutorialBuysTheFirstBike() throws Exception {
		GameDriver game = GameDriver.startInGarage();
		GameData garage = GameView.menuScene;
		assertEquals(0, AccountHolder.getInstance().getPlayer().getProgress());
		assertEquals(10, GameData.menuType);

		// the welcome's confirm gives 300 diamonds once, and the box slides out to the buy step
		game.frames(25);
		game.tap(GameData.continueButtonX + 20, GameData.continueButtonY + 20);
		assertEquals(300, AccountHolder.getInstance().getPlayer().getDiamonds());
		assertFalse(ActionQueue.isGuidePending(8));
		assertTrue(game.until(() -> GameData.menuType == 11, 40));

		// bike 0 costs exactly the 300 diamonds
		game.tap(garage.upgradeButtonX + 20, garage.upgradeButtonY + 20);
		assertTrue(InventoryManager.getInstance().getOwnedCars()[0]);
		assertEquals(0, AccountHolder.getInstance().getPlayer().getDiamonds());
		assertEquals(12, GameData.menuType);

		// start opens the track list
		game.tap(garage.backButtonX2 + 80, garage.backButtonY2 + 30);
		assertEquals(13, GameData.menuType);
		assertEquals(34, GameDriver.screen());
	}
}
