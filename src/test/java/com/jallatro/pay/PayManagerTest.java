package com.jallatro.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.model.PlayerProfile;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.pay.iab.StoreAnswer;
import com.jallatro.tools.GameConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
	@After
	public void unpaid() {
		StoreAnswer.pay(false);
	}

	private static int diamonds() {
		return AccountHolder.getInstance().getPlayer().getDiamonds();
	}

	/** Buys product {@code index} as the shop does, past the two-second guard. */
	private static void buy(int index) {
		PayManager.getInstance().lastPayTime = 0;
		com.jallatro.mypay.PayManager.payProduct("", index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void diamondPackFromTheShopIsRefusedToABuyerWhoDoesNotPay() throws Exception {
		GameDriver game = GameDriver.startInGarage();
		// a player past the first tutorial race has the garage's header (the New Year login gift already taken)
		com.jallatro.race.GameData.showAltPanel = true;
		AccountHolder.getInstance().fill(new JSONObject("{\"player\":{\"progress\":1}}"));
		// the diamonds in the header open the shop's gem tab
		game.tap(480, 30);
		game.frames(30);
		int diamonds = diamonds();
		// the shop's second pack: 1150 diamonds
		game.tap(240, 260);
		assertEquals(2, PayManager.getInstance().payIndex);
		assertEquals("Payment cancelled or failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(diamonds, diamonds());
	}

	@Test
	public void secondPurchaseWithinTwoSecondsIsRefused() {
		Robolectric.buildActivity(MainActivity.class).setup();
		buy(0);
		PayManager.getInstance().payProduct("200Diamond", 0);
		assertEquals("Pay too frequent !", ShadowToast.getTextOfLatestToast());
		PayManager.getInstance().lastPayTime -= 2000;
		PayManager.getInstance().payProduct("200Diamond", 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Payment cancelled or failed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidProductsAreGrantedByIndex() {
		Robolectric.buildActivity(MainActivity.class).setup();
		StoreAnswer.pay(true);
		GameConfig.techMode = 0;
		// 2: 1150 diamonds, doubled on the first charge
		int diamonds = diamonds();
		boolean first = !ActionQueue.hasRecharged();
		buy(2);
		assertEquals(diamonds + (first ? 2300 : 1150), diamonds());
		assertEquals("Payment Success!", ShadowToast.getTextOfLatestToast());
		// 12: the month card's 30 days
		int days = ActionQueue.getMonthCardDaysLeft();
		buy(12);
		assertEquals(days + 30, ActionQueue.getMonthCardDaysLeft());
		// 14: ten boosts
		int boosts = PlayerProfile.getBoostCount();
		buy(14);
		assertEquals(boosts + 10, PlayerProfile.getBoostCount());
	}
}
