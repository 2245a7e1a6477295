package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.AccountHolder;
import com.game.track.TrackRecords;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.tools.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class KnockoutTest {
	@Test
	public void shortOfTheTargetAtTimeUpSixtySecondsAreBoughtThenTheKnockoutsWinAndAreSettled() throws Exception {
		GameDriver game = GameDriver.startInGarage(String.format(TimeTrialTest.PLAYER, 1000)
				.replace("]}", ", {\"trackId\": 2, \"medals\": 3}]}"));
		// track 3, the grid's second row: knock out 3 riders before the time is up
		RaceSteps.raceTrack(game, 1, 0);
		assertEquals(3, RaceScene.raceType);
		assertEquals(3, RaceScene.bonusCount);
		RaceSteps.start(game);
		game.frames(30);
		// the pause menu's sound button switches the sound, not the music
		game.tap(RaceScene.sX + 35, RaceScene.sY + 35);
		game.tap(RaceScene.resumeBtnX + 55, RaceScene.resumeBtnY + 20);
		assertTrue(GameConfig.musicOn);
		assertEquals(false, GameConfig.soundOn);
		game.tap(RaceScene.continueBtnX + 70, RaceScene.continueBtnY + 30);
		assertTrue(game.until(() -> RaceScene.phase == 1, 40));
		// time up with no rider knocked out: the car stops and the continue offer slides in
		GameTimer.totalPausedMillis -= RaceScene.chaseTime;
		assertTrue(game.until(() -> RaceScreen3.inIntro && RaceScene.slideStep == 0, 300));
		assertEquals(0, RaceScreen3.rank);
		game.tap(RaceScene.okButtonX + 70, RaceScene.okButtonY + 25);
		assertEquals(800, AccountHolder.getInstance().getPlayer().getDiamonds());
		assertEquals(1, RaceScene.phase);
		assertTrue(RaceScene.chaseTime - GameTimer.elapsedMillis > 50000L);
		// the riders the player leaves behind (it is put far ahead) are knocked out, each once: put back 40 to 80 points
		// ahead, out of sight from here, a rider counts again only when passed again; at time up the target is met
		RaceSteps.place(396, 396);
		game.frames(60);
		assertEquals(RaceScene.aiCars.length, RaceScreen3.rank);
		GameTimer.totalPausedMillis -= RaceScene.chaseTime - GameTimer.elapsedMillis;
		assertTrue(game.until(() -> RaceScene.phase == 3, 20));
		assertEquals(3, RaceScene.bonusBase);
		for (int i = 0; i < 6; i++) {
			game.tap(400, 200);
		}
		assertTrue(game.until(() -> RaceScene.battleWon, 300));
		assertTrue(TrackRecords.getInstance().getRecord(3).getMaxStar() > 0);
		game.tap(RaceScene.buttonX3 + 70, RaceScene.buttonY3 + 25);
		assertEquals(6, GameDriver.screen());
	}
}
