/*
 * Turns diamond purchase requests into items for com.jallatro.pay.PayManager. A requested amount
 * is compared with the PayConfig.presetPrices tiers chosen by ActionQueue's min and max pay
 * levels. The first tier that covers the amount picks the pay index, and the item name at that
 * index is forwarded. applyPayReward credits diamonds for a finished index. reportPayIndex and
 * reportLevel log analytics keyed by the same index. resolvePayIndex caches the level range in
 * static fields on its first call, while payByLevel and payAuto read it again each time.
 */
package com.jallatro.mypay;

import android.os.Handler;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.race.GameData;
import com.jallatro.tools.BonusManager;
import com.jallatro.tools.GameConfig;

public final class PayManager {
	/**
	 * Created lazily by getInstance on first use.
	 */
	public static PayManager instance;
	public static boolean busy = false;
	/**
	 * Defaults used by resolvePayIndex until ActionQueue reports a positive level on the first
	 * call.
	 */
	public static int minPayLevel = 1;
	public static int maxPayLevel = 6;
	public static boolean rangeLoaded = false;

	Handler handler = new Handler();

	/**
	 * For example addCharge(600) leaves GameConfig.totalCharged unchanged, while addCharge(1500)
	 * adds 1500.
	 */
	public static void addCharge(int num) {
		// only charges of 1000 and more are counted
		if (num < 1000) {
			return;
		}

		GameConfig.totalCharged += num;
	}

	public static PayManager getInstance() {
		if (instance == null)
			instance = new PayManager();
		return instance;
	}

	public static void init() {
	}

	/**
	 * The amount argument is forwarded as an item index, so payAmount(5, ...) buys index 5
	 * ("3900Diamond").
	 */
	public static void payAmount(int amount, PaySuccessListener callback,
			int refCode) {
		payProductWithListener("", amount, callback, refCode);
	}

	/**
	 * payCode is not forwarded; only the item name at itemIndex and the index itself are passed
	 * on.
	 */
	public static void payProduct(String payCode, int itemIndex) {
		String[] types = PayConfig.itemTypes;
		com.jallatro.pay.PayManager.getInstance().payProduct(PayConfig.itemNames[itemIndex], itemIndex);
	}

	public static void payProductWithListener(String payCode, int itemIndex,
			PaySuccessListener callback, int refCode) {
		String[] types = PayConfig.itemTypes;
		com.jallatro.pay.PayManager.getInstance().payProductWithListener(PayConfig.itemNames[itemIndex], itemIndex ,callback, refCode);
	}

	/**
	 * Indexes 6 to 15 and 19 have no case and log nothing.
	 */
	public static void reportPayIndex(int index) {
		switch (index) {
		case 0:
			Analytics.logEvent("3", Analytics.eventBuy200,
					"200", "0");
			break;
		case 1:
			Analytics.logEvent("3", Analytics.eventBuy600,
					"600", "0");
			break;
		case 2:
			Analytics.logEvent("3", Analytics.eventBuy1000,
					"1000", "0");
			break;
		case 3:
			Analytics.logEvent("3", Analytics.eventBuy1500,
					"1500", "0");
			break;
		case 4:
			Analytics.logEvent("3", Analytics.eventBuy1900,
					"1900", "0");
			break;
		case 5:
			Analytics.logEvent("3", Analytics.eventBuy2900,
					"2900", "0");
			break;
		case 16:
			Analytics.logEvent("3", Analytics.eventBuy5000,
					"5000", "0");
			break;
		case 17:
			Analytics.logEvent("3", Analytics.eventBuy10000,
					"10000", "0");
			break;
		case 18:
			Analytics.logEvent("3", Analytics.eventBuy20000,
					"20000", "0");
			break;
		}
	}

	/**
	 * Clears the pay state and turns off the bonus flag before any diamonds are credited.
	 */
	public static void applyPayReward(int payIndex) {
		ActionQueue.getInstance();
		ActionQueue.resetPayState();
		BonusManager.getInstance().bonusEnabled = false;
		// Indexes 2, 4 and 5 multiply the preset amount by the bonus rate at that index and
		// truncate toward zero; with a rate of 1.2, index 2 gives 1150 * 1.2 = 1380.
		switch (payIndex) {
		case 2:
			ActionQueue.getInstance();
			ActionQueue.addDiamonds((int) (PayConfig.presetPrices[payIndex] * BonusManager
					.getInstance().getBonusRates()[payIndex]));
			if (GameData.currentState == 18) {
				GameData.setState(6);
			}
			break;
		case 4:
			ActionQueue.getInstance();
			ActionQueue.addDiamonds((int) (PayConfig.presetPrices[payIndex] * BonusManager
					.getInstance().getBonusRates()[payIndex]));
			if (GameData.currentState == 18) {
				GameData.setState(6);
			}
			break;
		case 5:
			ActionQueue.getInstance();
			ActionQueue.addDiamonds((int) (PayConfig.presetPrices[payIndex] * BonusManager
					.getInstance().getBonusRates()[payIndex]));
			if (GameData.currentState == 18) {
				GameData.setState(6);
			}
			break;
		// Every other index credits the preset amount unchanged, which is zero for indexes 6 to 15
		// and 19.
		default:
			ActionQueue.getInstance();
			ActionQueue.addDiamonds(PayConfig.presetPrices[payIndex]);
		}
	}

	/**
	 * Calls payAuto only when MainActivity reports the network not ready, and payAuto treats
	 * itemIndex as a diamond amount.
	 */
	public static void payWhenIdle(final int itemIndex,
			PaySuccessListener callback, int refCode) {
		if (!MainActivity.isNetworkReady) {
			PayManager.payAuto(itemIndex);
		}
	}

	/**
	 * num is a requested diamond amount. With the default levels, min maps to index 0 (200) and
	 * max to index 5 (3900). Then num 150 buys index 0 and num 1000 buys index 5. num 5000 fits no
	 * tier, so only the first analytics event is logged and no purchase starts.
	 */
	public static void payByLevel(int num, PaySuccessListener callback,
			int refCode) {
		Analytics.logEvent("4", Analytics.EventDiamond, "",
				"0");
		System.out.println("Diammod" + num);

		int min = 1;
		int max = 6;

		ActionQueue.getInstance();
		// Zero or negative levels from ActionQueue leave the defaults 1 and 6 in place.
		if (ActionQueue.getMinPayLevel() > 0) {
			ActionQueue.getInstance();
			min = ActionQueue.getMinPayLevel();
		}

		ActionQueue.getInstance();
		if (ActionQueue.getMaxPayLevel() > 0) {
			ActionQueue.getInstance();
			max = ActionQueue.getMaxPayLevel();
		}

		System.out.println("MIN" + min);
		System.out.println("MAX" + max);
		int minPayIndex = levelToIndex(min);
		int maxPayIndex = levelToIndex(max);
		System.out.println("MIN_PAYINDEX" + minPayIndex);
		System.out.println("MAX_PAYINDEX" + maxPayIndex);

		if (num <= PayConfig.presetPrices[minPayIndex]) {
			reportLevel(minPayIndex);
			payProductWithListener("", minPayIndex, callback, refCode);
		} else if (num <= PayConfig.presetPrices[maxPayIndex]) {
			reportLevel(maxPayIndex);
			payProductWithListener("", maxPayIndex, callback, refCode);
		} else if (num <= PayConfig.presetPrices[5]) {
			reportLevel(5);
			payProductWithListener("", 5, callback, refCode);
		}
	}

	/**
	 * Returns a pay index without starting a purchase, checking tiers 16, 17 and 18 (7500, 18000,
	 * 40000) after the level tiers. Amounts above 40000 return 6. With min level 3 (index 2, 1150)
	 * and the default max: 1000 gives 2, 2000 gives 5, 10000 gives 17.
	 */
	public static int resolvePayIndex(int num) {
		int result = 6;
		// the level range is read only once
		if (!rangeLoaded) {
			ActionQueue.getInstance();
			if (ActionQueue.getMinPayLevel() > 0) {
				ActionQueue.getInstance();
				minPayLevel = ActionQueue.getMinPayLevel();
			}
			ActionQueue.getInstance();
			if (ActionQueue.getMaxPayLevel() > 0) {
				ActionQueue.getInstance();
				maxPayLevel = ActionQueue.getMaxPayLevel();
			}
			// The flag is set even when ActionQueue reported zero, so the defaults then stay for
			// the rest of the run.
			rangeLoaded = true;
		}

		int minPayIndex = levelToIndex(minPayLevel);
		int maxPayIndex = levelToIndex(maxPayLevel);

		if (num <= PayConfig.presetPrices[minPayIndex]) {
			result = minPayIndex;
		} else if (num <= PayConfig.presetPrices[maxPayIndex]) {
			result = maxPayIndex;
		} else if (num <= PayConfig.presetPrices[5]) {
			result = 5;
		} else if (num <= PayConfig.presetPrices[16]) {
			result = 16;
		} else if (num <= PayConfig.presetPrices[17]) {
			result = 17;
		} else if (num <= PayConfig.presetPrices[18]) {
			result = 18;
		}

		return result;
	}

	/**
	 * Chooses tiers like payByLevel but buys through payProduct without a callback. Any amount
	 * above the max tier falls back to index 5, so a purchase always starts.
	 */
	public static void payAuto(int num) {
		Analytics.logEvent("4", Analytics.EventDiamond, "",
				"0");
		System.out.println("Diammod" + num);

		int min = 1;
		int max = 6;

		ActionQueue.getInstance();
		if (ActionQueue.getMinPayLevel() > 0) {
			ActionQueue.getInstance();
			min = ActionQueue.getMinPayLevel();
		}

		ActionQueue.getInstance();
		if (ActionQueue.getMaxPayLevel() > 0) {
			ActionQueue.getInstance();
			max = ActionQueue.getMaxPayLevel();
		}

		int minPayIndex = levelToIndex(min);
		int maxPayIndex = levelToIndex(max);

		if (num <= PayConfig.presetPrices[minPayIndex]) {
			reportLevel(minPayIndex);
			payProduct("", minPayIndex);
		} else if (num <= PayConfig.presetPrices[maxPayIndex]) {
			reportLevel(maxPayIndex);
			payProduct("", maxPayIndex);
		} else {
			int[] temp = PayConfig.presetPrices;
			reportLevel(5);
			payProduct("", 5);
		}
	}

	/**
	 * Levels 1 to 5 map to indexes 0 to 4. Level 6 and any other value, such as 0 or 7, map to 5.
	 */
	private static int levelToIndex(int level) {
		int result = 5;
		switch (level) {
		case 1:
			result = 0;
			break;
		case 2:
			result = 1;
			break;
		case 3:
			result = 2;
			break;
		case 4:
			result = 3;
			break;
		case 5:
			result = 4;
			break;
		case 6:
			break;

		}
		return result;
	}

	private static void reportLevel(int index) {
		switch (index) {
		case 0:
			Analytics.logEvent("2", Analytics.eventLevel0, "",
					"0");
			break;
		case 1:
			Analytics
					.logEvent("2", Analytics.eventLevel1, "", "0");
			break;
		case 2:
			Analytics
					.logEvent("2", Analytics.eventLevel2, "", "0");
			break;
		case 3:
			Analytics
					.logEvent("2", Analytics.eventLevel3, "", "0");
			break;
		case 4:
			Analytics
					.logEvent("2", Analytics.eventLevel4, "", "0");
			break;
		case 5:
			Analytics
					.logEvent("2", Analytics.eventLevel5, "", "0");
			break;
		case 16:
			Analytics.logEvent("2", Analytics.eventLevel16, "",
					"0");
			break;
		case 17:
			Analytics.logEvent("2", Analytics.eventLevel17, "",
					"0");
			break;
		case 18:
			Analytics.logEvent("2", Analytics.eventLevel18, "",
					"0");
			break;
		}
	}
}
