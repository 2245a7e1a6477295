package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.mt2.englishGP.R;
import com.jallatro.server.GameServer;
import com.jallatro.ui.VersionUpgradeDialog;

/** The game server's switches, off until the server turns them on: the garage's popups, the ticket race's ranking. */
@RunWith(RobolectricTestRunner.class)
public class ServerSwitchesTest {
	@Test
	public void garagePopupsAndTicketRanking() throws Exception {
		GameServer.onlineTicketMode = true;
		// a team player with a full bike, whose party gift is still to take, with a ticket and today's free race used
		GameDriver game = GameDriver.startInGarage("{\"player\": {\"progress\": 3, \"techMode\": 1}, \"cars\": [{\"index\": 0, \"levels\": [10, 10, 10, 10]}],"
				+ " \"selected\": 0, \"client\": {\"firstGift\": true, \"tickets\": 1, \"freeRaceUsed\": true}}");
		GameData garage = GameView.menuScene;
		// off: no popup in the garage, no newer version offered
		assertNull(GameData.joinDialog);
		assertNull(GameData.messageDialog);
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(VersionUpgradeDialog.class::isInstance));

		// the party: the arena's answer brings the switch, the way back to the garage shows the gift; Join closes it
		GameServer.partyOpen = true;
		game.tap(garage.onlineButtonX + 80, garage.onlineButtonY + 30);
		assertTrue(game.until(() -> GameDriver.screen() == 22, 300));
		game.tap(garage.backButtonX + 20, garage.backButtonY + 20);
		assertTrue(game.until(() -> GameData.joinDialog != null && GameData.joinDialog.isShowing(), 60));
		GameData.joinDialog.findViewById(R.id.join_positive).performClick();
		assertFalse(GameData.joinDialog.isShowing());

		// the lottery message goes before the party; the menu takes no touches until its close
		GameServer.openActivityPhone = true;
		game.tap(garage.onlineButtonX + 80, garage.onlineButtonY + 30);
		assertTrue(game.until(() -> GameDriver.screen() == 22, 300));
		game.tap(garage.backButtonX + 20, garage.backButtonY + 20);
		assertTrue(game.until(() -> GameData.messageDialog != null && GameData.messageDialog.isShowing(), 60));
		assertTrue(GameData.inputLocked);
		GameData.messageDialog.findViewById(R.id.dialog_close).performClick();
		assertFalse(GameData.inputLocked);
		assertFalse(GameData.joinDialog.isShowing());

		// online tickets: the career map's ticket mode loads the server's ranking (32), whose start races on a ticket
		RaceSteps.ticketRanking(game);
		game.tap(77 + 344 + 100, 35 + 352 + 20);
		assertTrue(game.until(() -> GameDriver.screen() == -1, 300));
		assertEquals(0, ActionQueue.getTicketCount());
	}
}
