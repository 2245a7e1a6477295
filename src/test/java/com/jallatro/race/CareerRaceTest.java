package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.track.TrackRecords;
import com.jallatro.model.BattleSprite;
import com.jallatro.mt2.englishGP.GameDriver;

/** A returning player's career races: no lessons, the track's rounds, its extra challenge, a result banner each. */
@RunWith(RobolectricTestRunner.class)
public class CareerRaceTest {
	@Test
	public void aReturningPlayersTrackRunsItsRoundsAndChallengeAndEachResultShowsItsBanner() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 6}, \"cars\": [{\"index\": 0}], \"selected\": 0,"
				+ " \"client\": {\"guideDone\": 1023}, \"tracks\": [{\"trackId\": 1, \"medals\": 3}, {\"trackId\": 2, \"medals\": 3},"
				+ " {\"trackId\": 3, \"medals\": 3}, {\"trackId\": 4, \"medals\": 1}, {\"trackId\": 5, \"medals\": 3}, {\"trackId\": 6, \"medals\": 3}]}");
		// track 4, a ranking race of two rounds with the extra challenge "Top 3 in 90 s"
		RaceSteps.raceTrack(game, 1, 1);
		assertEquals(4, GameData.currentTrack.getId());
		RaceSteps.countdown(game);
		// the session's first race is no lesson: it runs at once, and every rider drives off
		assertEquals(1, RaceScene.phase);
		game.frames(20);
		for (BattleSprite car : RaceScene.aiCars) {
			assertTrue(car.getSpeed() > 0);
		}
		// in the top 3 within 90 s: the challenge is achieved
		RaceSteps.place(100, 100);
		game.frames(5);
		// one round is not the finish
		RaceSteps.place(997, 997);
		assertTrue(game.until(() -> RaceScene.player.getStepCount() == 1, 40));
		game.frames(5);
		assertEquals(1, RaceScene.phase);
		RaceSteps.place(997, 1997);
		assertTrue(game.until(() -> RaceScene.phase == 3, 40));
		assertTrue(RaceScene.bonusCountdown > 0);
		for (int i = 0; i < 6; i++) {
			game.tap(400, 200);
		}
		assertTrue(game.until(() -> RaceScene.battleWon, 300));
		assertTrue(TrackRecords.getInstance().getRecord(4).isFirstReward());
		game.tap(RaceScene.buttonX3 + 70, RaceScene.buttonY3 + 25);
		assertEquals(6, GameDriver.screen());

		// track 7 ("Use a sprint"), finished behind four riders: lost, the result banner shows again, and this race's
		// challenge, not achieved, is not recorded
		RaceSteps.raceTrack(game, 2, 1);
		assertEquals(7, GameData.currentTrack.getId());
		RaceSteps.start(game);
		for (int i = 0; i < 4; i++) {
			RaceSteps.place(RaceScene.aiCars[i], 995, 1998);
		}
		RaceSteps.place(997, 1997);
		assertTrue(game.until(() -> RaceScene.phase == 2 || RaceScene.phase == 3, 40));
		assertEquals(2, RaceScene.phase);
		assertTrue(RaceScene.bonusCountdown > 0);
		for (int i = 0; i < 6; i++) {
			game.tap(400, 200);
		}
		assertTrue(game.until(() -> RaceScene.battleWon, 300));
		// the result draws this race's own settlement from its first frame: no star, 50 gold
		assertEquals(50, RaceScene.selfGold);
		assertNull(TrackRecords.getInstance().getRecord(7));
	}
}
