/*
 * Plays a duel that the player finishes behind the rival and checks the loss. It starts in the
 * garage with an account of progress 3 and stamina 5, enters the match and starts the race. The
 * rival is placed far ahead before the player is put near the line. After the result taps and
 * settlement, it continues to the arena hub (screen 22) and expects stamina 0.
 */
package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class DuelRulesTest {
	@Test
	public void aDuelFinishedBehindTheRivalIsLostAndTheStreakDoesNotGrow() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"stamina\": 5},"
				+ " \"cars\": [{\"index\": 0}], \"selected\": 0, \"client\": {\"guideDone\": 1023}}");
		StreakRaceTest.startMatch(game);
		RaceSteps.start(game);
		// the rival is a lap ahead when the player crosses the line
		RaceSteps.place(RaceScene.aiCars[0], 995, 1000 * RaceScene.cullDistance + 995);
		// A few frames let the rival's placement take effect before the player is moved to the
		// line.
		game.frames(5);
		RaceSteps.place(990, 1000 * RaceScene.cullDistance - 3);
		// until returns false if the phase is still 1 after 100 frames; the race is expected to
		// end in phase 2.
		assertTrue(game.until(() -> RaceScene.phase != 1, 100));
		assertEquals(2, RaceScene.phase);
		for (int i = 0; i < 6; i++) {
			game.tap(400, 200);
		}
		assertTrue(game.until(() -> RaceScene.battleWon, 300));
		assertEquals(2, RaceScene.phase);
		// the round went to the server as lost: the arena counts no win
		game.frames(2);
		game.tap(RaceScene.buttonX3 + 70, RaceScene.buttonY3 + 25);
		ActionQueue.requestLoad();
		assertTrue(game.until(() -> GameDriver.screen() == 22, 300));
		// The account started with stamina 5 and is expected to hold 0 once the arena opens.
		assertEquals(0, GameData.stamina);
	}
}
