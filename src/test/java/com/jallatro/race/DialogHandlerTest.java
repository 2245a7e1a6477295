/*
 * Sends numbered empty messages to GameData.uiHandler under Robolectric. It checks that each
 * message opens its dialog and that the dialog's own close button hides it again. A last test
 * checks that message 11 on GameData.handler toasts GameData.currentText. Before each test a full
 * MainActivity is set up, so the handlers and dialogs the tests reach through GameData are in
 * place. send then runs the main looper so that the handler has acted before anything is asserted.
 */
package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.R;
import com.threed.jpct.FrameBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogHandlerTest {
	@Before
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// dialogShowing is static and shared between tests, so it is reset here; the web-page
		// check near the end expects it to be false again.
		GameData.dialogShowing = false;
	}

	private static void send(int what) {
		GameData.uiHandler.sendEmptyMessage(what);
		// sendEmptyMessage only queues the message; idling the main looper runs everything due, so
		// the dialog state is settled when the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void messagesOpenTheirDialogsAndTheirButtonsCloseThem() {
		// 8: the tip
		send(8);
		assertTrue(GameData.tipDialog.isShowing());
		GameData.tipDialog.findViewById(R.id.tip_close).performClick();
		assertFalse(GameData.tipDialog.isShowing());
		// 6: the nickname
		send(6);
		assertTrue(GameData.nicknameDialog.isShowing());
		GameData.nicknameDialog.findViewById(R.id.i_alert_main_quxiao).performClick();
		assertFalse(GameData.nicknameDialog.isShowing());
		// 4: a message; the menu takes no touches while it shows
		send(4);
		// Message 4 sets inputLocked while its dialog shows, and the close click is expected to
		// clear it again.
		assertTrue(GameData.inputLocked);
		GameData.messageDialog.findViewById(R.id.dialog_close).performClick();
		assertFalse(GameData.messageDialog.isShowing());
		assertFalse(GameData.inputLocked);
		// 0 and 3: the loading screen
		send(0);
		assertTrue(GameData.loadingDialog.isShowing());
		// Message 3 is checked as the closer of the loading dialog that message 0 opened.
		send(3);
		assertFalse(GameData.loadingDialog.isShowing());
		// 12: the web page
		send(12);
		assertTrue(GameData.webPageDialog.isShowing());
		GameData.webPageDialog.findViewById(R.id.login_back).performClick();
		assertFalse(GameData.webPageDialog.isShowing());
		assertFalse(GameData.dialogShowing);
		// 15: the invitation, once the menu is drawn and the window has the focus
		GameData.frameBuffer = new FrameBuffer(800, 480);
		MainActivity.windowHasFocus = true;
		send(15);
		assertTrue(GameData.joinDialog.isShowing());
		GameData.joinDialog.findViewById(R.id.join_negative).performClick();
		assertFalse(GameData.joinDialog.isShowing());
	}

	@Test
	public void toastShowsTheCurrentText() {
		GameData.currentText = "Track closed";
		// This goes to GameData.handler rather than uiHandler, and the looper still has to be
		// idled before the latest toast can be read.
		GameData.handler.sendEmptyMessage(11);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Track closed", ShadowToast.getTextOfLatestToast());
	}
}
