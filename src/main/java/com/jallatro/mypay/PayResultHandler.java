package com.jallatro.mypay;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.data.ItemManager;
import com.game.data.ProfileManager;
import com.game.data.car.CarTable;
import com.jallatro.inventory.InventoryManager;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.race.GameData;
import com.jallatro.race.RaceScene;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;

public final class PayResultHandler implements PaySuccessListener {
	public static PayResultHandler instance;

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
		case 0:
			Analytics.logEvent("3", Analytics.eventGift2, "200", "0");
			Analytics.logEvent("3", Analytics.eventGift2Prefix
					+ RaceScene.eventSuffix, "200", "0");
			ActionQueue.begin();
			ActionQueue.addCoins(10);

			ActionQueue.begin();
			ActionQueue.addDiamonds(-200);
			break;
		case 1:
			Analytics.logEvent("3", Analytics.eventGift2ShopPrefix
					+ RaceScene.eventSuffix, "200", "0");
			ActionQueue.begin();
			ActionQueue.addCoins(10);

			RaceScene.coinCount = ProfileManager.getInstance().getCount(2);
			RaceScene.inShop = false;
			RaceScene.setScreenMode(1);

			ActionQueue.begin();
			ActionQueue.addDiamonds(-200);
			break;
		case 5:
		case 6:
		case 11:
		case 12:
		case 13:
			GameData.grantPayment(payID - 3);
			break;
		case 4:
			GameData.grantPayment(payID - 3);
			break;
		case 9:
			ActionQueue.begin();
			ActionQueue.setCarLevel(CarTable.getInstance().getCar(GameData.carLevel).getValue());
			GameData.carUnlocked = true;
			SoundPlayer.play(SoundId.purchase);
			Analytics.logEvent("4", "st_buycarsuccess_" + GameData.carLevel, "", "0");
			InventoryManager.getInstance().updateInventory(ItemManager.getInstance().getItems());
			GameData.applyCarLevel(GameData.carLevel);
			break;
		case 10:
			ActionQueue.begin();
			ActionQueue.setCarLevel(CarTable.getInstance()
					.getCar(GameData.carLevel).getValue());
			GameData.carUnlocked = true;
			SoundPlayer.play(SoundId.purchase);
			Analytics.logEvent("4", "st_buycarsuccess_"+GameData.carLevel, "", "0");
			InventoryManager.getInstance().updateInventory(ItemManager.getInstance().getItems());
			GameData.applyCarLevel(GameData.carLevel);
			break;
		case 7:
			ActionQueue.begin();
			ActionQueue.setCarLevel(CarTable.getInstance().getCar(GameData.carLevel).getValue());
			GameData.carUnlocked = true;
			SoundPlayer.play(SoundId.purchase);
			Analytics.logEvent("4", "st_buycarsuccess_"+GameData.carLevel, "", "0");
			InventoryManager.getInstance().updateInventory(ItemManager.getInstance().getItems());
			GameData.applyCarLevel(GameData.carLevel);
			break;
		case 8:
			ActionQueue.begin();
			ActionQueue.setCarLevel(CarTable.getInstance().getCar(GameData.carLevel).getValue());
			GameData.carUnlocked = true;
			SoundPlayer.play(SoundId.purchase);
			Analytics.logEvent("4", "st_buycarsuccess_"+GameData.carLevel, "", "0");
			InventoryManager.getInstance().updateInventory(ItemManager.getInstance().getItems());
			GameData.applyCarLevel(GameData.carLevel);
			break;

		case 27:
			Analytics.logEvent("3", Analytics.eventCarOffer,
					"2900", "0");
			ActionQueue.begin();
			ActionQueue.setCarLevel(7);
			GameData.carLevel = 7;
			InventoryManager.getInstance().updateInventory(
					ItemManager.getInstance().getItems());
			GameData.applyCarLevel(GameData.carLevel);
			ActionQueue.begin();
			ActionQueue.addMoney(50000);
			ActionQueue.begin();
			ActionQueue.addEnergy(150);
			ActionQueue.begin();
			ActionQueue.addCoins(15);
			ActionQueue.begin();
			ActionQueue.addTickets(15);
			ActionQueue.begin();
			ActionQueue.addGems(15);
			ActionQueue.begin();
			ActionQueue.addBoost(10);
			break;
		case 20:
			RaceScene.dialogOpen = false;
			if (RaceScene.newRecord) {
				Analytics.logEvent("3", Analytics.eventCarRenew,
						"2900", "0");
			} else {
				Analytics.logEvent("3", Analytics.eventCarBuy,
						"2900", "0");
			}

			ActionQueue.begin();
			ActionQueue.setCarLevel(7);
			GameData.carLevel = 7;
			InventoryManager.getInstance().updateInventory(
					ItemManager.getInstance().getItems());
			GameData.applyCarLevel(GameData.carLevel);
			ActionQueue.begin();
			ActionQueue.addMoney(50000);
			ActionQueue.begin();
			ActionQueue.addEnergy(150);
			ActionQueue.begin();
			ActionQueue.addCoins(15);
			ActionQueue.begin();
			ActionQueue.addTickets(15);
			ActionQueue.begin();
			ActionQueue.addGems(15);
			ActionQueue.begin();
			ActionQueue.addBoost(10);

			RaceScene.assetsLoaded = false;
			RaceScene.enterMenu();
			break;
		case 19:
			Analytics.logEvent("3", Analytics.eventVip, "1900",
					"0");

			ActionQueue.begin();
			ActionQueue.setCarLevel(6);
			GameData.carLevel = 6;
			InventoryManager.getInstance().updateInventory(
					ItemManager.getInstance().getItems());
			GameData.applyCarLevel(GameData.carLevel);

			ActionQueue.begin();
			ActionQueue.addMoney(50000);
			ActionQueue.begin();
			ActionQueue.addEnergy(150);
			ActionQueue.begin();
			ActionQueue.addCoins(15);
			ActionQueue.begin();
			ActionQueue.addTickets(15);
			ActionQueue.begin();
			ActionQueue.addGems(15);
			ActionQueue.begin();
			ActionQueue.addBoost(10);

			RaceScene.assetsLoaded = false;
			RaceScene.enterMenu();
			break;
		case 21:
			Analytics.logEvent("3", Analytics.eventUnlock,
					"2900", "0");
			if (AccountHolder.getInstance().getAccount().getBalance() >= 7600) {
				RaceScene.dialogOpen = false;

				ActionQueue.begin();
				ActionQueue.addDiamonds(-7600);

				ActionQueue.begin();
				ActionQueue.setCarLevel(10);
				GameData.carLevel = 10;
				InventoryManager.getInstance().updateInventory(
						ItemManager.getInstance().getItems());
				GameData.applyCarLevel(GameData.carLevel);

				ActionQueue.begin();
				ActionQueue.addMoney(50000);
				ActionQueue.begin();
				ActionQueue.addEnergy(150);
				ActionQueue.begin();
				ActionQueue.addCoins(15);
				ActionQueue.begin();
				ActionQueue.addTickets(15);
				ActionQueue.begin();
				ActionQueue.addGems(15);
				ActionQueue.begin();
				ActionQueue.addBoost(10);

				RaceScene.assetsLoaded = false;
				RaceScene.enterMenu();
			} else {
				PayManager.getInstance().payAmount(5,
						PayResultHandler.getInstance(), 21);
			}
			break;
		case 28:
			Analytics.logEvent("3", Analytics.eventCarOfferB,
					"2900", "0");
			if (AccountHolder.getInstance().getAccount().getBalance() >= 7600) {
				ActionQueue.begin();
				ActionQueue.addDiamonds(-7600);

				ActionQueue.begin();
				ActionQueue.setCarLevel(10);
				GameData.carLevel = 10;
				InventoryManager.getInstance().updateInventory(
						ItemManager.getInstance().getItems());
				GameData.applyCarLevel(GameData.carLevel);

				ActionQueue.begin();
				ActionQueue.addMoney(50000);
				ActionQueue.begin();
				ActionQueue.addEnergy(150);
				ActionQueue.begin();
				ActionQueue.addCoins(15);
				ActionQueue.begin();
				ActionQueue.addTickets(15);
				ActionQueue.begin();
				ActionQueue.addGems(15);
				ActionQueue.begin();
				ActionQueue.addBoost(10);
			} else {
				PayManager.getInstance().payAmount(5,
						PayResultHandler.getInstance(), 28);
			}
			break;
		case 22:
			Analytics.logEvent("3", Analytics.eventBonus, "200",
					"0");
			RaceScene.dialogOpen = false;
			ActionQueue.begin();
			ActionQueue.addCoins(5);

			ActionQueue.begin();
			ActionQueue.addTickets(5);

			ActionQueue.begin();
			ActionQueue.addGems(5);
			break;
		case 23:
			Analytics
					.logEvent("3", Analytics.eventRevive, "200",
							"0");
			GameData.claimReward();
			break;
		case 16:
			ActionQueue.begin();
			ActionQueue.addGems(10);
			ActionQueue.begin();
			ActionQueue.addDiamonds(-200);

			RaceScene.gemCount = ProfileManager.getInstance().getCount(0);
			RaceScene.inShop = false;
			RaceScene.setScreenMode(1);
			break;
		case 15:
			Analytics.logEvent("2", Analytics.eventGift0, "",
					"0");
			ActionQueue.begin();
			ActionQueue.addGems(10);

			ActionQueue.begin();
			ActionQueue.addDiamonds(-200);
			break;
		case 18:
			ActionQueue.begin();
			ActionQueue.addTickets(10);

			ActionQueue.begin();
			ActionQueue.addDiamonds(-200);

			RaceScene.ticketCount = ProfileManager.getInstance().getCount(1);
			RaceScene.inShop = false;
			RaceScene.setScreenMode(1);
			break;
		case 17:
			Analytics.logEvent("2", Analytics.eventGift1, "",
					"0");
			ActionQueue.begin();
			ActionQueue.addTickets(10);

			ActionQueue.begin();
			ActionQueue.addDiamonds(-200);
			break;
		case 29:
			ActionQueue.begin();
			ActionQueue.addDiamonds(-1000);

			ActionQueue.begin();
			ActionQueue.resetAll();

			GameData.refreshShop();
			break;
		case 24:
			GameData.lastRefreshTime = 0L;
			ActionQueue.begin();
			ActionQueue.setCurrentCar(GameData.carLevel);
			InventoryManager.getInstance().updateInventory(
					ItemManager.getInstance().getItems());
			break;
		case 25:
			ActionQueue.begin();
			ActionQueue.setCurrentCar(GameData.carLevel - 1);
			InventoryManager.getInstance().updateInventory(
					ItemManager.getInstance().getItems());
			break;
		case 26:
			RaceScene.dialogOpen = false;

			Analytics.logEvent("3", Analytics.eventCarPromo,
					"1900", "0");

			ActionQueue.begin();
			ActionQueue.setCarLevel(7);
			GameData.carLevel = 7;
			InventoryManager.getInstance().updateInventory(
					ItemManager.getInstance().getItems());
			GameData.applyCarLevel(GameData.carLevel);

			RaceScene.assetsLoaded = false;
			RaceScene.openModeSelect();
			break;
		default:
			break;
		}
	}
}
