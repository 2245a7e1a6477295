package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jallatro.model.BattleSprite;
import com.jallatro.mt2.englishGP.GameDriver;
import com.threed.jpct.SimpleVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bounty race (a knockout race) from the track list: riders left behind are brought back and knocked out. */
@RunWith(RobolectricTestRunner.class)
public class RaceKnockoutTest {
	@Test
	public void ridersLeftBehindOffScreenComeBackNearTheBikeAsKnockouts() throws Exception {
		// a player past the first race, with the first bike
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 1}, \"cars\": [{\"index\": 0}], \"selected\": 0}");
		GameData menu = GameView.menuScene;
		// start, the bounty race's cell in the track list (its guide), start: today's free bounty race
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		game.tap(menu.itemStartX + 254 + 125, menu.vertOffset + 65);
		assertEquals(401, GameData.levelId);
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		assertTrue(game.until(() -> RaceScene.assetsLoaded, 600));
		assertEquals(3, RaceScene.raceType);
		assertTrue(game.until(() -> GameTimer.lastState >= 0, 1000));
		assertEquals(1, RaceScene.phase);

		// the riders the bike leaves behind (it is put far ahead), out of sight, are put back on the road near it,
		// each a knockout
		BattleSprite car = RaceScene.player;
		RaceSteps.place(300, 300);
		SimpleVector[] was = new SimpleVector[RaceScene.aiCars.length];
		assertEquals(0, RaceScreen3.rank);
		for (int frame = 0; frame < 600 && RaceScreen3.rank == 0; frame++) {
			for (int i = 0; i < was.length; i++) {
				was[i] = RaceScene.aiCars[i].getTransformedCenter();
			}
			game.frame();
		}
		int back = 0;
		for (int i = 0; i < was.length; i++) {
			SimpleVector now = RaceScene.aiCars[i].getTransformedCenter();
			if (now.distance(was[i]) > 50) {
				assertTrue(now.distance(car.getTransformedCenter()) < 1000);
				back++;
			}
		}
		assertTrue(back > 0);
		assertEquals(back, RaceScreen3.rank);
	}
}
