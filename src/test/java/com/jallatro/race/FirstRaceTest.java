package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.AccountHolder;
import com.game.model.reward.RewardItem;
import com.game.track.TrackRecords;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class FirstRaceTest {
	@Test
	public void theFirstRaceTeachesItsLessonsThenSettlesAndReturnsToTheGarage() throws Exception {
		GameDriver game = GameDriver.startRace();
		RaceSteps.countdown(game);
		// page 20, the controls lesson, holds the race until its OK
		assertEquals(20, GameData.pageSize);
		assertEquals(5, RaceScene.phase);
		game.tap(RaceScene.okButtonX + 70, RaceScene.okButtonY + 30);
		assertTrue(game.until(() -> GameData.pageSize == 21 && RaceScene.phase == 1, 40));
		game.frames(30);
		// node 145: the flanking lesson (22), node 160: on to 23
		RaceSteps.place(140, 140);
		assertTrue(game.until(() -> GameData.pageSize == 23, 200));
		// node 400: the sprint lesson stops the race until button B is tapped
		RaceSteps.place(395, 395);
		assertTrue(game.until(() -> GameData.pageSize == 24 && RaceScene.panel3Y == 0, 200));
		assertEquals(5, RaceScene.phase);
		game.tap(RaceScene.buttonBX + 30, RaceScene.buttonBY + 30);
		assertTrue(game.until(() -> GameData.pageSize == 25 && RaceScene.phase == 1, 40));
		// node 575: the cannon lesson, button A
		RaceSteps.place(570, 570);
		assertTrue(game.until(() -> GameData.pageSize == 26 && RaceScene.panel4Y == 0, 200));
		game.tap(RaceScene.buttonAX + 30, RaceScene.buttonAY + 30);
		assertTrue(game.until(() -> GameData.pageSize == 27 && RaceScene.phase == 1, 40));
		// the lap's last points: the first race is always won
		int parts = AccountHolder.getInstance().getPlayer().getParts();
		RaceSteps.place(5, 997);
		assertTrue(game.until(() -> RaceScene.phase == 3, 40));
		// taps shorten the result banner; the race is settled and its rewards credited
		for (int i = 0; i < 6; i++) {
			game.tap(400, 200);
		}
		assertTrue(RaceScene.bonusCountdown <= 0);
		assertTrue(game.until(() -> RaceScene.battleWon, 300));
		assertNotNull(RaceScene.result);
		int gain = 0;
		for (RewardItem reward : RaceScene.result.getRewards()) {
			gain += reward.getType() == RewardItem.PARTS ? reward.getCount() : 0;
		}
		assertTrue(gain > 0);
		assertEquals(parts + gain, AccountHolder.getInstance().getPlayer().getParts());
		assertEquals(3, TrackRecords.getInstance().getRecord(1).getMaxStar());
		assertEquals(1, AccountHolder.getInstance().getPlayer().getProgress());
		// the result's continue returns to the garage (whose first frame greets a player of progress 1 with the
		// New Year gift, 31)
		game.tap(RaceScene.buttonX3 + 470, RaceScene.buttonY3 + 30);
		assertTrue(GameDriver.screen() == 6 || GameDriver.screen() == 31);
	}
}
