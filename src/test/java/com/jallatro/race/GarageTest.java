package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.EditText;

import com.game.AccountHolder;
import com.game.manager.ItemManager;
import com.jallatro.inventory.InventoryManager;
import com.jallatro.model.CarModels;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.mt2.englishGP.R;
import com.jallatro.ui.NicknameDialog;
import com.threed.jpct.SimpleVector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The garage (screen 6) of a player past the tutorial: bikes, the close-up, the header and the buttons. */
@RunWith(RobolectricTestRunner.class)
public class GarageTest {
	@Test
	public void garageJobs() throws Exception {
		GameDriver game = GameDriver.startInGarage();
		GameData garage = GameView.menuScene;
		GameData.showAltPanel = true; // the New Year login gift is taken
		// the login answer of a player who owns bike 0
		AccountHolder.getInstance().fill(new JSONObject("{player:{progress:1,diamonds:1000,parts:537},cars:[{index:0}],selected:0}"));
		GameData.refreshView();
		game.frame();
		// the header shows the parts held beside the parts icon
		assertTrue(GameDriver.drawn("537"));

		// a swipe to the left shows the next bike; the arrows step back and on (500 ms apart at least)
		game.touch(MotionEvent.ACTION_DOWN, 500, 200);
		game.touch(MotionEvent.ACTION_MOVE, 400, 200);
		game.touch(MotionEvent.ACTION_UP, 400, 200);
		assertEquals(1, GameData.carIndex);
		Thread.sleep(510);
		game.tap(garage.changeRightX + 20, garage.changeRightY + 20);
		assertEquals(0, GameData.carIndex);
		Thread.sleep(510);
		game.tap(garage.changeLeftX + 20, garage.changeLeftY + 20);
		assertEquals(1, GameData.carIndex);

		// the lock on bike 1 buys it for its 800 diamonds; it becomes the bike in use
		game.tap(garage.buyCarX + 50, garage.buyCarY + 50);
		assertEquals("Buy Success!", ShadowToast.getTextOfLatestToast());
		assertEquals(200, AccountHolder.getInstance().getPlayer().getDiamonds());
		assertTrue(InventoryManager.getInstance().getOwnedCars()[1]);
		assertEquals(1, ItemManager.getInstance().getCurrentCar().getIndex());
		// the spinner goes once the server has stored the account
		assertTrue(game.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 300));

		// a tap on the bike shows it close up (33), where a drag turns it half a degree a pixel
		game.tap(200, 300);
		assertEquals(33, GameDriver.screen());
		SimpleVector facing = CarModels.getInstance().getTurnTable().getZAxis();
		game.touch(MotionEvent.ACTION_DOWN, 300, 200);
		game.touch(MotionEvent.ACTION_MOVE, 400, 200);
		assertEquals(Math.toRadians(50), facing.calcAngle(CarModels.getInstance().getTurnTable().getZAxis()), 0.01);
		game.touch(MotionEvent.ACTION_UP, 400, 200);
		game.tap(garage.backButtonX + 20, garage.backButtonY + 20);
		assertTrue(game.until(() -> GameDriver.screen() == 6, 30));

		// the avatar opens the avatar choice (dialog 6): the third one is taken
		game.tap(garage.avatarButtonX + 20, garage.avatarButtonY + 20);
		assertEquals(6, GameData.stage2);
		game.tap(GameData.dialogX2 + 33 + 2 * 110 + 40, GameData.dialogY2 + 115);
		game.tap(GameData.continueButtonX + 20, GameData.continueButtonY + 20);
		assertEquals(2, AccountHolder.getInstance().getPlayer().getAvatar());
		assertTrue(game.until(() -> GameDriver.screen() == 6 && !ShadowDialog.getLatestDialog().isShowing(), 300));

		// the name opens the nickname dialog; the server takes the new name and the dialog closes
		game.tap(100, 45);
		NicknameDialog nickname = (NicknameDialog) ShadowDialog.getLatestDialog();
		// an empty name and one of more than five letters are refused, and the dialog stays
		nickname.findViewById(R.id.i_alert_main_buy).performClick();
		assertEquals("Nickname can not be empty!", ShadowToast.getTextOfLatestToast());
		((EditText) nickname.findViewById(R.id.i_alert_main_name)).setText("Riders");
		nickname.findViewById(R.id.i_alert_main_buy).performClick();
		assertEquals("Nickname too long!", ShadowToast.getTextOfLatestToast());
		assertTrue(nickname.isShowing());
		((EditText) nickname.findViewById(R.id.i_alert_main_name)).setText("Rider");
		nickname.findViewById(R.id.i_alert_main_buy).performClick();
		assertTrue(game.until(() -> !nickname.isShowing(), 300));
		assertEquals("Rider", AccountHolder.getInstance().getPlayer().getName());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the buttons open their screens
		game.tap(garage.lotteryButtonX + 20, garage.lotteryButtonY + 20);
		assertEquals(19, GameDriver.screen());
		GameData.setState(6);
		game.tap(garage.fuelButtonX + 20, garage.fuelButtonY + 20);
		assertEquals(26, GameDriver.screen());
		GameData.setState(6);
		game.tap(300, 30);
		assertEquals(1, GameDriver.screen());
		GameData.setState(6);
		game.tap(garage.backButtonX2 + 80, garage.backButtonY2 + 30);
		assertEquals(34, GameDriver.screen());
		GameData.setState(6);
		game.tap(garage.upgradeButtonX + 20, garage.upgradeButtonY + 20);
		assertEquals(20, GameDriver.screen());
		GameData.setState(6);
		// the arena asks the server, whose answer opens the arena hub
		game.tap(garage.onlineButtonX + 80, garage.onlineButtonY + 30);
		assertTrue(game.until(() -> GameDriver.screen() == 22, 300));
		GameData.setState(6);
		game.tap(garage.backButtonX + 20, garage.backButtonY + 20);
		assertEquals(2, GameDriver.screen());
	}
}
