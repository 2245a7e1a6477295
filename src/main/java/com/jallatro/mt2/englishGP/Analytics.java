/*
 * Names the game's tracked events as string constants and writes each event, through logEvent, as
 * one info line of the Android device log under the tag Analytics. Callers pass one of these
 * constants as the event name together with three free strings. Nothing is kept, counted or sent
 * anywhere else, and the class holds no state between calls, so the order of calls does not
 * matter.
 */
package com.jallatro.mt2.englishGP;

import android.util.Log;

/**
 * The game's event log. No analytics service is reachable, so each event is written to the device
 * log. An event name's value is its own name.
 */
public class Analytics {
	/**
	 * Each constant's value is the exact text of its own name, case included: MAIN_START is
	 * "MAIN_START" and pveStage3 is "pveStage3". A log line therefore shows which constant a
	 * caller used, and a search of the log can use the field name directly. When adding an event,
	 * keep that rule by spelling the string the same as the field. Because these are static final
	 * strings with constant values, they may be compared with equals or used as switch case
	 * labels.
	 */
	public static final String CAR_BUNDLE_BUY = "CAR_BUNDLE_BUY", CAR_CHALLENGE_OPEN = "CAR_CHALLENGE_OPEN",
			CAR_FULL_UPGRADE = "CAR_FULL_UPGRADE", CAR_LOCK_CLAIM = "CAR_LOCK_CLAIM",
			CAR_UNLOCK_NEED_PARTS = "CAR_UNLOCK_NEED_PARTS", CAR_UNLOCK_START = "CAR_UNLOCK_START",
			CHALLENGE_START = "CHALLENGE_START", EVENT_JOIN = "EVENT_JOIN", EVENT_OPEN = "EVENT_OPEN",
			EventDiamond = "EventDiamond", FUEL_CLAIM = "FUEL_CLAIM", GARAGE_UPGRADE_OPEN = "GARAGE_UPGRADE_OPEN",
			GOLD_EXCHANGE = "GOLD_EXCHANGE", LOTTERY_FREE = "LOTTERY_FREE", LOTTERY_GOLD = "LOTTERY_GOLD",
			LOTTERY_HELP = "LOTTERY_HELP", LOTTERY_PREMIUM = "LOTTERY_PREMIUM", MAIN_ACCOUNT = "MAIN_ACCOUNT",
			MAIN_CORNER = "MAIN_CORNER", MAIN_EXIT = "MAIN_EXIT", MAIN_HELP = "MAIN_HELP", MAIN_START = "MAIN_START",
			MISSION_CONTINUE = "MISSION_CONTINUE", MISSION_OPEN = "MISSION_OPEN", MODE_CHALLENGE = "MODE_CHALLENGE",
			MODE_NORMAL = "MODE_NORMAL", MODE_TICKET = "MODE_TICKET", NEXT_CAR_VIEW = "NEXT_CAR_VIEW",
			PARTS_EXCHANGE = "PARTS_EXCHANGE", PREP_PROP_FIRST = "PREP_PROP_FIRST",
			PREP_PROP_SECOND = "PREP_PROP_SECOND", PREP_PROP_THIRD = "PREP_PROP_THIRD",
			PROP_BUY_FIFTH = "PROP_BUY_FIFTH", PROP_BUY_FIRST = "PROP_BUY_FIRST", PROP_BUY_FOURTH = "PROP_BUY_FOURTH",
			PROP_BUY_SECOND = "PROP_BUY_SECOND", PROP_BUY_THIRD = "PROP_BUY_THIRD", RACE_START = "RACE_START",
			SHOP_EXCHANGE = "SHOP_EXCHANGE", SHOP_GOLD_BUY = "SHOP_GOLD_BUY", SHOP_PARTS_BUY = "SHOP_PARTS_BUY",
			SIGN_IN_CLAIM = "SIGN_IN_CLAIM", STAMINA_BUY = "STAMINA_BUY", TICKET_MISSING = "TICKET_MISSING",
			TICKET_RACE_START = "TICKET_RACE_START", bonusCarEvent = "bonusCarEvent", boostEvent = "boostEvent",
			buyCarEvent = "buyCarEvent", buyItemEvent = "buyItemEvent", cannonShortEvent = "cannonShortEvent",
			cannonUsedEvent = "cannonUsedEvent", carBoughtWithCoins = "carBoughtWithCoins",
			carOfferClicked = "carOfferClicked", chongciEvent = "chongciEvent",
			chongciShortEvent = "chongciShortEvent", chongciTotalEvent = "chongciTotalEvent",
			chongciUsedEvent = "chongciUsedEvent", columnCount = "columnCount", dialogConfirm = "dialogConfirm",
			eventAttackUse = "eventAttackUse", eventBonus = "eventBonus", eventBoostLevel = "eventBoostLevel",
			eventBoostUse = "eventBoostUse", eventBuy1000 = "eventBuy1000", eventBuy10000 = "eventBuy10000",
			eventBuy1500 = "eventBuy1500", eventBuy1900 = "eventBuy1900", eventBuy200 = "eventBuy200",
			eventBuy20000 = "eventBuy20000", eventBuy2900 = "eventBuy2900", eventBuy5000 = "eventBuy5000",
			eventBuy600 = "eventBuy600", eventBuyStart = "eventBuyStart", eventCannonUse = "eventCannonUse",
			eventCannonUse2 = "eventCannonUse2", eventCarBuy = "eventCarBuy", eventCarOffer = "eventCarOffer",
			eventCarOfferB = "eventCarOfferB", eventCarPromo = "eventCarPromo", eventCarRenew = "eventCarRenew",
			eventCarUse = "eventCarUse", eventChannel = "eventChannel", eventGift0 = "eventGift0",
			eventGift1 = "eventGift1", eventGift2 = "eventGift2", eventGift2Prefix = "eventGift2Prefix",
			eventGift2ShopPrefix = "eventGift2ShopPrefix", eventItemA = "eventItemA", eventItemB = "eventItemB",
			eventItemC = "eventItemC", eventItemD = "eventItemD", eventLevel0 = "eventLevel0",
			eventLevel1 = "eventLevel1", eventLevel16 = "eventLevel16", eventLevel17 = "eventLevel17",
			eventLevel18 = "eventLevel18", eventLevel2 = "eventLevel2", eventLevel3 = "eventLevel3",
			eventLevel4 = "eventLevel4", eventLevel5 = "eventLevel5", eventNoAttack = "eventNoAttack",
			eventNoCannon = "eventNoCannon", eventNoPrice = "eventNoPrice", eventPrefixA = "eventPrefixA",
			eventRetryKey = "eventRetryKey", eventRevive = "eventRevive", eventSlotA = "eventSlotA",
			eventTagA = "eventTagA", eventTagB = "eventTagB", eventUnlock = "eventUnlock", eventVip = "eventVip",
			firstPurchaseEvent = "firstPurchaseEvent", giftDeclined = "giftDeclined", giftPurchase = "giftPurchase",
			giftPurchaseAlt = "giftPurchaseAlt", itemBShortEvent = "itemBShortEvent",
			itemBTotalEvent = "itemBTotalEvent", itemBUsedEvent = "itemBUsedEvent", itemOneBought = "itemOneBought",
			itemTwoBought = "itemTwoBought", missionEvent0 = "missionEvent0", missionEvent1 = "missionEvent1",
			missionEvent2 = "missionEvent2", missionEvent3 = "missionEvent3", missionEvent4 = "missionEvent4",
			missionEvent5 = "missionEvent5", missionEvent6 = "missionEvent6", missionEvent7 = "missionEvent7",
			offerDefault = "offerDefault", offerLevel1 = "offerLevel1", offerLevel2 = "offerLevel2",
			offerLevel3 = "offerLevel3", offerNewRecord = "offerNewRecord", offerPending = "offerPending",
			packPurchase = "packPurchase", packPurchaseAlt = "packPurchaseAlt", pageGift = "pageGift",
			pageHome = "pageHome", pageLottery = "pageLottery", pageMission = "pageMission", pageRank = "pageRank",
			pageRecharge = "pageRecharge", pageSeason = "pageSeason", pageSign = "pageSign", pveStage0 = "pveStage0",
			pveStage1 = "pveStage1", pveStage2 = "pveStage2", pveStage3 = "pveStage3", pveStage4 = "pveStage4",
			pveStage5 = "pveStage5", pveStage6 = "pveStage6", pveStage7 = "pveStage7", pveStage8 = "pveStage8",
			rewardEvent = "rewardEvent", roundAbort = "roundAbort", roundLose = "roundLose", roundWin = "roundWin",
			roundWinStamina = "roundWinStamina", secondPurchaseEvent = "secondPurchaseEvent",
			sessionTag = "sessionTag", smallOfferClicked = "smallOfferClicked", sourceTag = "sourceTag",
			thirdPurchaseEvent = "thirdPurchaseEvent", trackEventPrefix = "trackEventPrefix", winEvent = "winEvent";

	/**
	 * Joins the four arguments in order, separated by single spaces, into one message and logs it
	 * at info level. None of them is checked: a null argument is printed as the word null by
	 * string concatenation, and an empty one leaves two spaces side by side. For example,
	 * logEvent("ui", MAIN_START, "1", "") logs "ui MAIN_START 1 " with a trailing space.
	 */
	public static void logEvent(String kind, String event, String value, String extra) {
		// The parts are only separated by spaces, so a value or extra that itself contains spaces
		// cannot be told apart from the next field when the line is read back.
		Log.i("Analytics", kind + " " + event + " " + value + " " + extra);
	}
}
