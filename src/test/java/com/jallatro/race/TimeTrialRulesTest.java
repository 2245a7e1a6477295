package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.game.AccountHolder;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class TimeTrialRulesTest {
	@Test
	public void withoutDiamondsTheContinueGoesToTheStoreAndClosingTheOfferLosesTheRace() throws Exception {
		GameDriver game = GameDriver.startInGarage(String.format(TimeTrialTest.PLAYER, 100));
		RaceSteps.raceTrack(game, 0, 2);
		RaceSteps.start(game);
		GameTimer.totalPausedMillis -= RaceScene.distanceA;
		assertTrue(game.until(() -> RaceScreen2.resultDialogShown && RaceScene.slideStep == 0, 300));
		// 100 diamonds: the shortfall goes to the store, which refuses a buyer who does not pay
		game.tap(RaceScene.okButtonX + 70, RaceScene.okButtonY + 25);
		game.frames(5);
		assertEquals("Payment cancelled or failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(100, AccountHolder.getInstance().getPlayer().getDiamonds());
		assertEquals(5, RaceScene.phase);
		// closing the offer: lost, no banner; the upload is settled, with no finishing star (only the two of a track
		// without an extra challenge)
		game.tap(RaceScene.closeButtonX + 16, RaceScene.closeButtonY + 16);
		assertEquals(2, RaceScene.phase);
		assertTrue(game.until(() -> RaceScene.battleWon, 300));
		assertEquals(2, RaceScene.starCount);
		// return to the hall: the garage
		game.tap(RaceScene.buttonX3 + 70, RaceScene.buttonY3 + 25);
		assertEquals(6, GameDriver.screen());
	}
}
