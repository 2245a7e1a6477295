package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.AccountHolder;
import com.game.manager.RaceList;
import com.game.model.race.RaceEntry;
import com.jallatro.mt2.englishGP.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
	@Test
	public void upgradesFinishATaskWhoseRewardIsClaimed() throws Exception {
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"gold\": 5000, \"progress\": 1},"
				+ " \"cars\": [{\"index\": 0, \"levels\": [1, 0, 0, 0]}], \"selected\": 0}");
		GameData menu = GameView.menuScene;
		// task 3: upgrade your motor 3 times, for 10 parts
		RaceEntry task = (RaceEntry) RaceList.getInstance().getEntries().get(3);
		// three upgrades of the body on the upgrade screen, once its panel has slid in
		game.tap(menu.upgradeButtonX + 40, menu.upgradeButtonY + 25);
		game.frames(40);
		for (int i = 0; i < 3; i++) {
			game.tap(GameData.panelX + 233 + 40, menu.panelY + 44 + 25);
		}
		assertEquals(3, task.getProgress());
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		assertTrue(game.until(() -> GameDriver.screen() == 6, 100));
		// the task list, and the finished task's claim button: the stamp shows, then the reward comes
		game.tap(menu.fuelButtonX + 30, menu.fuelButtonY + 20);
		assertEquals(26, GameDriver.screen());
		game.tap(menu.listItemX + 20 + 485 + 50, menu.listItemY + 48 + 3 * 65 + 25);
		assertEquals(0, AccountHolder.getInstance().getPlayer().getParts());
		game.frames(60);
		assertEquals(10, AccountHolder.getInstance().getPlayer().getParts());
		assertEquals(1, task.getClaimState());
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		assertEquals(6, GameDriver.screen());
	}
}
