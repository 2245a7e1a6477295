/*
 * Applies the game-side effect of a finished payment. DoPayListener dispatches on the pay ID to
 * one of several grants. Some item bundles are paid with diamonds. Some cases unlock the car at
 * GameData.carIndex. Others hand out fixed cars with gold, energy, items and boost. Some grants
 * also change RaceScene flags or screens. Cases 7 to 10, 24 and 25 read GameData.carIndex, so
 * callers must set it before the payment finishes. Only payID selects the branch.
 */
package com.jallatro.mypay;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.manager.ItemManager;
import com.game.data.ProfileManager;
import com.game.manager.car.CarRepository;
import com.jallatro.inventory.InventoryManager;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.race.GameData;
import com.jallatro.race.RaceScene;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;

public final class PayResultHandler implements PaySuccessListener {
	public static PayResultHandler instance;

	/**
	 * Created lazily on first call and passed back in as the listener for follow-up purchases.
	 */
	public static PayResultHandler getInstance() {
		if (instance == null)
			instance = new PayResultHandler();
		return instance;
	}

	@Override
	public final void DoPayListener(final int payID, final int payResult)
	{
		System.out.println("PayID回调--------" + payID);
		switch (payID) {
		// Grants 10 tertiary items for 200 diamonds and logs two events, one suffixed with
		// RaceScene.statusText.
		case 0:
			Analytics.logEvent("3", Analytics.eventGift2, "200", "0");
			Analytics.logEvent("3", Analytics.eventGift2Prefix
					+ RaceScene.statusText, "200", "0");
			ActionQueue.getInstance();
			ActionQueue.addTertiaryItems(10);

			ActionQueue.getInstance();
			ActionQueue.addDiamonds(-200);
			break;
		// Shop variant of case 0. After the grant it copies ProfileManager's count for item 2 into
		// RaceScene, leaves the shop and switches to screen mode 1.
		case 1:
			Analytics.logEvent("3", Analytics.eventGift2ShopPrefix
					+ RaceScene.statusText, "200", "0");
			ActionQueue.getInstance();
			ActionQueue.addTertiaryItems(10);

			RaceScene.chongciCount = ProfileManager.getInstance().getItemCount(2);
			RaceScene.inShop = false;
			RaceScene.setScreenMode(1);

			ActionQueue.getInstance();
			ActionQueue.addDiamonds(-200);
			break;
		// Cases 4, 5, 6, 11, 12 and 13 call buyCar with payID minus 3; for example payID 11 buys
		// car 8 and payID 4 buys car 1.
		case 5:
		case 6:
		case 11:
		case 12:
		case 13:
			GameData.buyCar(payID - 3);
			break;
		case 4:
			GameData.buyCar(payID - 3);
			break;
		// Cases 7 to 10 run the same steps. They unlock the repository car at GameData.carIndex by
		// its id and mark the purchase succeeded. Then they play the sound, log with the index,
		// refresh the inventory from ItemManager and switch the user car.
		case 9:
			ActionQueue.getInstance();
			ActionQueue.unlockCar(CarRepository.getInstance().getCar(GameData.carIndex).getId());
			GameData.buySucceeded = true;
			SoundPlayer.play(SoundId.purchase);
			Analytics.logEvent("4", "st_buycarsuccess_" + GameData.carIndex, "", "0");
			InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
			GameData.changeUserCar(GameData.carIndex);
			break;
		case 10:
			ActionQueue.getInstance();
			ActionQueue.unlockCar(CarRepository.getInstance()
					.getCar(GameData.carIndex).getId());
			GameData.buySucceeded = true;
			SoundPlayer.play(SoundId.purchase);
			Analytics.logEvent("4", "st_buycarsuccess_"+GameData.carIndex, "", "0");
			InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
			GameData.changeUserCar(GameData.carIndex);
			break;
		case 7:
			ActionQueue.getInstance();
			ActionQueue.unlockCar(CarRepository.getInstance().getCar(GameData.carIndex).getId());
			GameData.buySucceeded = true;
			SoundPlayer.play(SoundId.purchase);
			Analytics.logEvent("4", "st_buycarsuccess_"+GameData.carIndex, "", "0");
			InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
			GameData.changeUserCar(GameData.carIndex);
			break;
		case 8:
			ActionQueue.getInstance();
			ActionQueue.unlockCar(CarRepository.getInstance().getCar(GameData.carIndex).getId());
			GameData.buySucceeded = true;
			SoundPlayer.play(SoundId.purchase);
			Analytics.logEvent("4", "st_buycarsuccess_"+GameData.carIndex, "", "0");
			InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
			GameData.changeUserCar(GameData.carIndex);
			break;

		// Unlocks car 7 by a fixed id and makes it current. It then grants 50000 gold, 150 energy,
		// 15 of each item tier and 10 boost. Cases 20, 19, 21 and 28 grant the same bundle.
		case 27:
			Analytics.logEvent("3", Analytics.eventCarOffer,
					"2900", "0");
			ActionQueue.getInstance();
			ActionQueue.unlockCar(7);
			GameData.carIndex = 7;
			InventoryManager.getInstance().refresh(
					ItemManager.getInstance().getCars());
			GameData.changeUserCar(GameData.carIndex);
			ActionQueue.getInstance();
			ActionQueue.addGold(50000);
			ActionQueue.getInstance();
			ActionQueue.addEnergy(150);
			ActionQueue.getInstance();
			ActionQueue.addTertiaryItems(15);
			ActionQueue.getInstance();
			ActionQueue.addSecondaryItems(15);
			ActionQueue.getInstance();
			ActionQueue.addPrimaryItems(15);
			ActionQueue.getInstance();
			ActionQueue.addBoost(10);
			break;
		// The logged event depends on RaceScene.newRecord. After the grant, assetsLoaded is
		// cleared before enterMenu.
		case 20:
			RaceScene.dialogOpen = false;
			if (RaceScene.newRecord) {
				Analytics.logEvent("3", Analytics.eventCarRenew,
						"2900", "0");
			} else {
				Analytics.logEvent("3", Analytics.eventCarBuy,
						"2900", "0");
			}

			ActionQueue.getInstance();
			ActionQueue.unlockCar(7);
			GameData.carIndex = 7;
			InventoryManager.getInstance().refresh(
					ItemManager.getInstance().getCars());
			GameData.changeUserCar(GameData.carIndex);
			ActionQueue.getInstance();
			ActionQueue.addGold(50000);
			ActionQueue.getInstance();
			ActionQueue.addEnergy(150);
			ActionQueue.getInstance();
			ActionQueue.addTertiaryItems(15);
			ActionQueue.getInstance();
			ActionQueue.addSecondaryItems(15);
			ActionQueue.getInstance();
			ActionQueue.addPrimaryItems(15);
			ActionQueue.getInstance();
			ActionQueue.addBoost(10);

			RaceScene.assetsLoaded = false;
			RaceScene.enterMenu();
			break;
		// Same bundle as case 27 but with car 6, followed by clearing assetsLoaded and entering
		// the menu.
		case 19:
			Analytics.logEvent("3", Analytics.eventVip, "1900",
					"0");

			ActionQueue.getInstance();
			ActionQueue.unlockCar(6);
			GameData.carIndex = 6;
			InventoryManager.getInstance().refresh(
					ItemManager.getInstance().getCars());
			GameData.changeUserCar(GameData.carIndex);

			ActionQueue.getInstance();
			ActionQueue.addGold(50000);
			ActionQueue.getInstance();
			ActionQueue.addEnergy(150);
			ActionQueue.getInstance();
			ActionQueue.addTertiaryItems(15);
			ActionQueue.getInstance();
			ActionQueue.addSecondaryItems(15);
			ActionQueue.getInstance();
			ActionQueue.addPrimaryItems(15);
			ActionQueue.getInstance();
			ActionQueue.addBoost(10);

			RaceScene.assetsLoaded = false;
			RaceScene.enterMenu();
			break;
		case 21:
			Analytics.logEvent("3", Analytics.eventUnlock,
					"2900", "0");
			// Requires at least 7600 diamonds; with 8000 it deducts 7600, leaving 400, then
			// unlocks car 10 and grants the bundle.
			if (AccountHolder.getInstance().getPlayer().getDiamonds() >= 7600) {
				RaceScene.dialogOpen = false;

				ActionQueue.getInstance();
				ActionQueue.addDiamonds(-7600);

				ActionQueue.getInstance();
				ActionQueue.unlockCar(10);
				GameData.carIndex = 10;
				InventoryManager.getInstance().refresh(
						ItemManager.getInstance().getCars());
				GameData.changeUserCar(GameData.carIndex);

				ActionQueue.getInstance();
				ActionQueue.addGold(50000);
				ActionQueue.getInstance();
				ActionQueue.addEnergy(150);
				ActionQueue.getInstance();
				ActionQueue.addTertiaryItems(15);
				ActionQueue.getInstance();
				ActionQueue.addSecondaryItems(15);
				ActionQueue.getInstance();
				ActionQueue.addPrimaryItems(15);
				ActionQueue.getInstance();
				ActionQueue.addBoost(10);

				RaceScene.assetsLoaded = false;
				RaceScene.enterMenu();
			} else {
				PayManager.getInstance().payAmount(5,
						PayResultHandler.getInstance(), 21);
			}
			break;
		// Same diamond check and grant as case 21, but it neither closes the dialog nor enters the
		// menu; its fallback purchase uses refCode 28.
		case 28:
			Analytics.logEvent("3", Analytics.eventCarOfferB,
					"2900", "0");
			if (AccountHolder.getInstance().getPlayer().getDiamonds() >= 7600) {
				ActionQueue.getInstance();
				ActionQueue.addDiamonds(-7600);

				ActionQueue.getInstance();
				ActionQueue.unlockCar(10);
				GameData.carIndex = 10;
				InventoryManager.getInstance().refresh(
						ItemManager.getInstance().getCars());
				GameData.changeUserCar(GameData.carIndex);

				ActionQueue.getInstance();
				ActionQueue.addGold(50000);
				ActionQueue.getInstance();
				ActionQueue.addEnergy(150);
				ActionQueue.getInstance();
				ActionQueue.addTertiaryItems(15);
				ActionQueue.getInstance();
				ActionQueue.addSecondaryItems(15);
				ActionQueue.getInstance();
				ActionQueue.addPrimaryItems(15);
				ActionQueue.getInstance();
				ActionQueue.addBoost(10);
			} else {
				PayManager.getInstance().payAmount(5,
						PayResultHandler.getInstance(), 28);
			}
			break;
		// Closes the dialog and grants 5 of each item tier with no diamond charge.
		case 22:
			Analytics.logEvent("3", Analytics.eventBonus, "200",
					"0");
			RaceScene.dialogOpen = false;
			ActionQueue.getInstance();
			ActionQueue.addTertiaryItems(5);

			ActionQueue.getInstance();
			ActionQueue.addSecondaryItems(5);

			ActionQueue.getInstance();
			ActionQueue.addPrimaryItems(5);
			break;
		case 23:
			Analytics
					.logEvent("3", Analytics.eventRevive, "200",
							"0");
			GameData.startLoading();
			break;
		// Grants 10 primary items for 200 diamonds, then copies ProfileManager's count for item 0
		// into RaceScene.cannonShots and leaves the shop.
		case 16:
			ActionQueue.getInstance();
			ActionQueue.addPrimaryItems(10);
			ActionQueue.getInstance();
			ActionQueue.addDiamonds(-200);

			RaceScene.cannonShots = ProfileManager.getInstance().getItemCount(0);
			RaceScene.inShop = false;
			RaceScene.setScreenMode(1);
			break;
		// Same grant as case 16 but with an analytics event and no scene update.
		case 15:
			Analytics.logEvent("2", Analytics.eventGift0, "",
					"0");
			ActionQueue.getInstance();
			ActionQueue.addPrimaryItems(10);

			ActionQueue.getInstance();
			ActionQueue.addDiamonds(-200);
			break;
		// Secondary-item counterpart of case 16, refreshing RaceScene.itemCountB from item 1; case
		// 17 is its counterpart without the scene update.
		case 18:
			ActionQueue.getInstance();
			ActionQueue.addSecondaryItems(10);

			ActionQueue.getInstance();
			ActionQueue.addDiamonds(-200);

			RaceScene.itemCountB = ProfileManager.getInstance().getItemCount(1);
			RaceScene.inShop = false;
			RaceScene.setScreenMode(1);
			break;
		case 17:
			Analytics.logEvent("2", Analytics.eventGift1, "",
					"0");
			ActionQueue.getInstance();
			ActionQueue.addSecondaryItems(10);

			ActionQueue.getInstance();
			ActionQueue.addDiamonds(-200);
			break;
		// Charges 1000 diamonds, resets ActionQueue state and then recomputes unlocks, in that
		// order.
		case 29:
			ActionQueue.getInstance();
			ActionQueue.addDiamonds(-1000);

			ActionQueue.getInstance();
			ActionQueue.resetAll();

			GameData.updateUnlocks();
			break;
		// Zeroes the evolve timer and makes GameData.carIndex the current car.
		case 24:
			GameData.evolveRemaining = 0L;
			ActionQueue.getInstance();
			ActionQueue.setCurrentCar(GameData.carIndex);
			InventoryManager.getInstance().refresh(
					ItemManager.getInstance().getCars());
			break;
		// Selects the car before GameData.carIndex; for example carIndex 3 sets car 2.
		case 25:
			ActionQueue.getInstance();
			ActionQueue.setCurrentCar(GameData.carIndex - 1);
			InventoryManager.getInstance().refresh(
					ItemManager.getInstance().getCars());
			break;
		// Unlocks car 7 without the gold and item bundle, then opens mode selection after clearing
		// assetsLoaded.
		case 26:
			RaceScene.dialogOpen = false;

			Analytics.logEvent("3", Analytics.eventCarPromo,
					"1900", "0");

			ActionQueue.getInstance();
			ActionQueue.unlockCar(7);
			GameData.carIndex = 7;
			InventoryManager.getInstance().refresh(
					ItemManager.getInstance().getCars());
			GameData.changeUserCar(GameData.carIndex);

			RaceScene.assetsLoaded = false;
			RaceScene.openModeSelect();
			break;
		// IDs with no case, such as 2, 3 and 14, change nothing.
		default:
			break;
		}
	}
}
