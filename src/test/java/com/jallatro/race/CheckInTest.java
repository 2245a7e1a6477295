package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.game.AccountHolder;
import com.game.model.PlayerProfile;
import com.jallatro.client.HttpClientManager;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.tools.GameConfig;

/** A player past the first race logs in: the New Year login gift, the daily check-in from the title, a second start. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
	@Test
	public void loginGiftAndDailyCheckIn() throws Exception {
		GameDriver game = GameDriver.start();
		GameData menu = GameView.menuScene;
		// the server keeps this device's account: past the first race, with bike 0, 1000 gold and two New Year gift days taken
		HttpClientManager.getInstance().post("login",
				new JSONObject().put("user", GameConfig.loginName).put("password", GameConfig.loginPassword));
		HttpClientManager.getInstance().post("save", new JSONObject("{\"record\": {\"player\": {\"gold\": 1000, \"progress\": 1},"
				+ " \"cars\": [{\"index\": 0, \"levels\": [1, 0, 0, 0]}], \"selected\": 0, \"client\": {\"giftDays\": 2}}}"));
		game.tap(600, 400);
		PlayerProfile player = AccountHolder.getInstance().getPlayer();

		// the garage opens the New Year login gift at day 3; its claim button gives day 3's gift and counts the day taken, leave returns
		assertTrue(game.until(() -> GameDriver.screen() == 31, 600));
		assertEquals(2, GameData.pageIndex2);
		game.tap(69 + 245 + 100, 35 + 334 + 20);
		assertEquals(6000, player.getGold());
		assertEquals(3, AccountHolder.getInstance().record().getJSONObject("client").getInt("giftDays"));
		game.tap(69 + 418 + 60, 35 + 364 + 17);
		assertEquals(6, GameDriver.screen());

		// back on the title, the unclaimed check-in opens by itself
		game.tap(menu.backButtonX + 25, menu.backButtonY + 20);
		assertTrue(game.until(() -> GameDriver.screen() == 29, 60));
		assertFalse(GameData.checkedIn);

		// claiming day 1 gives 300 gold; the server's answer marks the day signed; a second tap gives nothing
		game.tap(menu.signInClaimX + 60, menu.signInClaimY + 20);
		assertTrue(game.until(() -> GameData.checkedIn, 300));
		assertEquals(6300, player.getGold());
		game.tap(menu.signInClaimX + 60, menu.signInClaimY + 20);
		game.frames(20);
		assertEquals(6300, player.getGold());

		// close slides back to the title; the check-in button opens it again
		game.tap(menu.signInCloseX + 25, menu.signInCloseY + 20);
		assertTrue(game.until(() -> GameDriver.screen() == 2, 40));
		game.tap(menu.checkinBtnX + 35, menu.checkinBtnY + 20);
		assertEquals(29, GameDriver.screen());

		// a second start from the title opens the garage, with no dialog left showing
		game.tap(menu.signInCloseX + 25, menu.signInCloseY + 20);
		assertTrue(game.until(() -> GameDriver.screen() == 2, 40));
		game.tap(600, 400);
		assertTrue(game.until(() -> GameDriver.screen() == 6, 600));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
