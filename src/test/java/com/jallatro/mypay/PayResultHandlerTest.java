package com.jallatro.mypay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.data.ProfileManager;
import com.game.data.track.TrackManager;
import com.game.manager.ItemManager;
import com.game.model.PlayerProfile;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.pay.iab.StoreAnswer;
import com.jallatro.race.GameData;
import com.jallatro.race.RaceScene;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The store is set to paid: each purchase with a reference code ends in PayResultHandler's case. */
@RunWith(RobolectricTestRunner.class)
public class PayResultHandlerTest {
	@Before
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		StoreAnswer.pay(true);
		// the race's offers are bought during a race on a track
		GameData.currentTrack = TrackManager.getInstance().getTrack(1);
	}

	@After
	public void unpaid() {
		StoreAnswer.pay(false);
	}

	private static int diamonds() {
		return AccountHolder.getInstance().getPlayer().getDiamonds();
	}

	private static int items(int item) {
		return ProfileManager.getInstance().getItemCount(item);
	}

	private static void buy(int product, int refCode) {
		newPaymentLayer();
		PayManager.payAmount(product, PayResultHandler.getInstance(), refCode);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Buys the pack that covers {@code need}, as payByLevel picks it. */
	private static void buyCovering(int need, int refCode) {
		newPaymentLayer();
		PayManager.payByLevel(need, PayResultHandler.getInstance(), refCode);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new payment layer, as at the start: its two-second guard lets the next purchase through. */
	private static void newPaymentLayer() {
		com.jallatro.pay.PayManager.instance = null;
		com.jallatro.pay.PayManager.getInstance().init(MainActivity.instance);
	}

	@Test
	public void itemPacksGiveTenItemsForTheBoughtDiamonds() {
		// 15 (menu): the 200 pack pays 10 cannons
		int diamonds = diamonds();
		int cannons = items(0);
		buyCovering(200, 15);
		assertEquals(cannons + 10, items(0));
		assertEquals(diamonds, diamonds());
		// 18 (race shop): the race shows the new stock and leaves the shop
		RaceScene.inShop = true;
		buyCovering(2, 18);
		assertEquals(items(1), RaceScene.itemCountB);
		assertFalse(RaceScene.inShop);
	}

	@Test
	public void carPacksGiveTheirCar() {
		// 8: the garage's gift pack gives the car on show
		GameData.carIndex = 5;
		buy(7, 8);
		assertNotNull(ItemManager.getInstance().getCar(5));
		assertTrue(GameData.buySucceeded);
		// 27: car 7 and the bundle
		long gold = AccountHolder.getInstance().getPlayer().getGold();
		int boosts = PlayerProfile.getBoostCount();
		int energy = ActionQueue.getEnergy();
		int sprints = items(2);
		buy(9, 27);
		assertNotNull(ItemManager.getInstance().getCar(7));
		assertEquals(gold + 50000, AccountHolder.getInstance().getPlayer().getGold());
		assertEquals(boosts + 10, PlayerProfile.getBoostCount());
		assertEquals(energy + 150, ActionQueue.getEnergy());
		assertEquals(sprints + 15, items(2));
	}

	@Test
	public void bundleOf7600WaitsForEnoughDiamonds() {
		// 21: after the 3900 pack the player still lacks diamonds: the pack is offered again
		ActionQueue.addDiamonds(-diamonds());
		buy(5, 21);
		assertNull(ItemManager.getInstance().getCar(10));
		assertEquals(3900, diamonds());
		assertTrue(ShadowToast.showedToast("Pay too frequent !"));
		// with enough after the pack, car 10 is bought for 7600
		ActionQueue.addDiamonds(3700);
		buy(5, 21);
		assertNotNull(ItemManager.getInstance().getCar(10));
		assertEquals(3900, diamonds());
	}

	@Test
	public void smallOffersAndTheSeasonKey() {
		// 22: five of each item
		int cannons = items(0);
		buy(13, 22);
		assertEquals(cannons + 5, items(0));
		// 29: the seasons open, for 1000 of the pack's diamonds
		int diamonds = diamonds();
		buyCovering(3000, 29);
		assertTrue(ActionQueue.isAllUnlocked());
		assertEquals(diamonds + 3900 - 1000, diamonds());
	}

	@Test
	public void raceOfferReviveAndRefit() {
		// 19: car 6 with the bundle; the race reloads for the menu
		RaceScene.assetsLoaded = true;
		buy(8, 19);
		assertNotNull(ItemManager.getInstance().getCar(6));
		assertFalse(RaceScene.assetsLoaded);
		// 23: the paid revive resumes the mission
		RaceScene.canContinue = false;
		buy(11, 23);
		assertTrue(RaceScene.canContinue);
		// 24: the fast refit ends the assembly of the car on show now
		ActionQueue.unlockCar(3);
		ActionQueue.setCarUnlockTime(3, Long.MAX_VALUE);
		GameData.carIndex = 3;
		buy(19, 24);
		assertTrue(ItemManager.getInstance().getCar(3).getEvolveEndTime() <= System.currentTimeMillis());
	}
}
