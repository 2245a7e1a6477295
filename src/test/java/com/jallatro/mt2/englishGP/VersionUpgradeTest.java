package com.jallatro.mt2.englishGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.jallatro.server.GameServer;
import com.jallatro.ui.VersionUpgradeDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionUpgradeTest {
	@Test
	public void theServersNewerVersionIsOfferedAtTheStart() throws Exception {
		// the installed game is versionCode 1; the server's is 2
		GameServer.version = 2;
		GameServer.versionText = "Version 2: new tracks";
		GameServer.versionUrl = "market://details?id=com.jallatro.mt2.englishGP";
		GameDriver game = GameDriver.start();
		VersionUpgradeDialog dialog = (VersionUpgradeDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Version 2: new tracks", dialog.contentText.getText().toString());
		// OK closes it and opens the new version's page
		dialog.okButton.performClick();
		assertFalse(dialog.isShowing());
		// Robolectric records the started intent instead of launching it, and its data string must
		// be the link.
		assertEquals(GameServer.versionUrl, shadowOf(game.activity).getNextStartedActivity().getDataString());
	}
}
