package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class BountyRaceTest {
	@Test
	public void theDaysFreeBountyRaceLostAtTimeUpIsSettledAsAChallengeResult() throws Exception {
		GameDriver game = GameDriver.startInGarage(String.format(TimeTrialTest.PLAYER, 1000));
		// the grid's second cell: the bounty race (401), today's free one, knock out 10 riders in 120 s
		RaceSteps.raceTrack(game, 0, 1);
		assertEquals(401, GameData.currentTrack.getId());
		assertTrue(ActionQueue.getInstance().isFreeRaceUsed());
		assertEquals(3, RaceScene.raceType);
		assertEquals(10, RaceScene.bonusCount);
		RaceSteps.start(game);
		game.frames(30);
		// time up short of the target; the continue offer is closed: lost
		GameTimer.totalPausedMillis -= RaceScene.chaseTime;
		assertTrue(game.until(() -> RaceScreen3.inIntro && RaceScene.slideStep == 0, 300));
		game.tap(RaceScene.closeButtonX + 16, RaceScene.closeButtonY + 16);
		assertEquals(2, RaceScene.phase);
		// the race is settled as the bounty's challenge result
		assertTrue(game.until(() -> RaceScene.battleWon, 300));
		assertNotNull(RaceScene.result);
		game.frames(2);
		game.tap(RaceScene.buttonX3 + 70, RaceScene.buttonY3 + 25);
		assertEquals(6, GameDriver.screen());
	}
}
