package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.AccountHolder;
import com.game.track.TrackRecords;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class TimeTrialTest {
	static final String PLAYER = "{\"player\": {\"progress\": 3, \"diamonds\": %d}, \"cars\": [{\"index\": 0}], \"selected\": 0,"
			+ " \"client\": {\"guideDone\": 1023}, \"tracks\": [{\"trackId\": 1, \"medals\": 3}]}";

	@Test
	public void timeUpSellsSixtySecondsThenTheFinishIsSettledAndNextOpensTheNextTrack() throws Exception {
		GameDriver game = GameDriver.startInGarage(String.format(PLAYER, 1000));
		// track 2, the season grid's third cell: a time trial
		RaceSteps.raceTrack(game, 0, 2);
		assertEquals(1, RaceScene.raceType);
		RaceSteps.start(game);
		game.frames(30);
		// the time limit passes: the car coasts to a stop and the continue offer slides in
		GameTimer.totalPausedMillis -= RaceScene.distanceA;
		assertTrue(game.until(() -> RaceScreen2.resultDialogShown && RaceScene.slideStep == 0, 300));
		assertEquals(5, RaceScene.phase);
		// 200 diamonds buy 60 s more
		game.tap(RaceScene.okButtonX + 70, RaceScene.okButtonY + 25);
		assertEquals(800, AccountHolder.getInstance().getPlayer().getDiamonds());
		assertEquals(1, RaceScene.phase);
		assertTrue(RaceScene.distanceA - GameTimer.elapsedMillis > 50000L);
		// the lap's last points: finished in time, with one star less for the bought time
		RaceSteps.place(990, 997);
		assertTrue(game.until(() -> RaceScene.phase == 3, 100));
		assertEquals(3, RaceScene.bonusBase);
		for (int i = 0; i < 6; i++) {
			game.tap(400, 200);
		}
		assertTrue(game.until(() -> RaceScene.battleWon, 300));
		assertEquals(3, TrackRecords.getInstance().getRecord(2).getMaxStar());
		// next: the next track's preparation screen (its panel draws levelId), whose start races track 3, a knockout
		game.tap(RaceScene.buttonX3 + 444 + 70, RaceScene.buttonY3 + 25);
		assertEquals(35, GameDriver.screen());
		assertEquals(3, GameData.levelId);
		game.tap(GameView.menuScene.backButtonX2 + 85, GameView.menuScene.backButtonY2 + 34);
		assertTrue(game.until(() -> GameView.controlMode == 1 && RaceScene.assetsLoaded, 600));
		assertEquals(3, GameData.currentTrack.getId());
		assertEquals(3, RaceScene.raceType);
	}
}
