package com.game;

import com.game.data.ItemStore;
import com.game.data.ProfileManager;
import com.game.data.message.Body;
import com.game.data.track.TrackManager;
import com.game.manager.EventRegistry;
import com.game.manager.ItemManager;
import com.game.manager.RaceList;
import com.game.manager.RewardManager;
import com.game.manager.car.CarRepository;
import com.game.model.PlayerProfile;
import com.game.model.car.CarInfo;
import com.game.model.car.CarSpec;
import com.game.model.item.ItemEntry;
import com.game.model.match.EventEntry;
import com.game.model.race.RaceEntry;
import com.game.model.reward.RewardItem;
import com.game.track.TrackRecord;
import com.game.track.TrackRecords;
import com.jallatro.client.MessageManager;
import com.jallatro.race.RaceScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's actions on the account. The game's rules run here: each action changes the account at
 * once, and a change queues a "save" of the whole account for the server, which only stores it; a
 * race is settled so too, and the race scene draws the settlement at once. Actions the server answers
 * (login, sign-in, race start, matchmaking, nickname) queue their own request. The answers come back
 * through {@link AccountHolder#fill(JSONObject)} and {@link #settle(Body)}.
 */
public class ActionQueue {
	private static ActionQueue instance;

	/**
	 * Every request to the game's server not yet taken, oldest first: {"action": name, field: value...}.
	 * Only the latest "save" is kept. MessageManager takes them from here and posts them.
	 */
	public static final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());

	/** Sign-in reward of days 1 to 7 and of every day after (the values the check-in screen shows). */
	private static final RewardItem[] SIGN_REWARDS = { new RewardItem(RewardItem.GOLD, 0, 300),
			new RewardItem(RewardItem.DIAMONDS, 0, 100), new RewardItem(RewardItem.GOLD, 0, 2000),
			new RewardItem(RewardItem.PARTS, 0, 20), new RewardItem(RewardItem.PROP, 2, 3),
			new RewardItem(RewardItem.GOLD, 0, 5000), new RewardItem(RewardItem.CAR, 1, 1),
			new RewardItem(RewardItem.PARTS, 0, 5) };

	/**
	 * The 24 lottery prizes by prize card (icon id): type, sub type, count, as the cards show them,
	 * and a weight. The weights are a plain choice: cars and big prizes are rare.
	 */
	private static final int[][] PRIZES = { { RewardItem.CAR, 0, 1, 1 }, { RewardItem.CAR, 4, 1, 1 },
			{ RewardItem.CAR, 1, 1, 1 }, { RewardItem.CAR, 7, 1, 1 }, { RewardItem.DIAMONDS, 0, 1000, 2 },
			{ RewardItem.PARTS, 0, 100, 2 }, { RewardItem.PROP, 0, 5, 6 }, { RewardItem.PROP, 1, 5, 6 },
			{ RewardItem.PROP, 2, 5, 6 }, { RewardItem.DIAMONDS, 0, 300, 2 }, { RewardItem.PARTS, 0, 50, 4 },
			{ RewardItem.GOLD, 0, 10000, 4 }, { RewardItem.PROP, 0, 3, 8 }, { RewardItem.PROP, 1, 3, 8 },
			{ RewardItem.PROP, 2, 3, 8 }, { RewardItem.DIAMONDS, 0, 50, 6 }, { RewardItem.PARTS, 0, 5, 10 },
			{ RewardItem.TICKETS, 0, 1, 8 }, { RewardItem.PROP, 1, 1, 10 }, { RewardItem.DIAMONDS, 0, 5, 10 },
			{ RewardItem.PARTS, 0, 1, 10 }, { RewardItem.GOLD, 0, 1600, 10 }, { RewardItem.GOLD, 0, 1200, 10 },
			{ RewardItem.GOLD, 0, 1000, 10 } };

	private static final Random RANDOM = new Random();

	private static int mode;
	/** Bundle energy; a new account's 100 is a plain value. */
	private static int energy = 100;
	private static int tickets;
	private static boolean freeRaceUsed;
	private static long freeRaceDay;
	/** Bit s set once tutorial (guide) step s is done. */
	private static int guideDone;
	private static long freeDrawDay = -1L;
	private static final List<String> receivedItems = new ArrayList<String>();
	private static boolean recharged;
	private static int monthCardDays;
	private static int minPayLevel;
	private static int maxPayLevel;
	private static boolean firstGift;
	/** The bounty track of the map; track 3 (the destroy race the bounty tutorial runs) until the server names the day's. */
	private static int currentId = 3;
	private static boolean allUnlocked;
	private static int signDay;
	private static boolean signed;
	/** New Year login gift days taken (the gift screen's day is the next). */
	private static int giftDays;

	public static synchronized ActionQueue getInstance() {
		if (instance == null) {
			instance = new ActionQueue();
		}
		return instance;
	}

	/** Queues one request for the server: the action and its fields, given as name, value, name, value... */
	private static void send(String action, Object... fields) {
		JSONObject request = new JSONObject();
		try {
			request.put("action", action);
			for (int i = 0; i < fields.length; i += 2) {
				request.put((String) fields[i], fields[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		synchronized (requests) {
			if (action.equals("save")) {
				for (int i = requests.size() - 1; i >= 0; i--) {
					if (requests.get(i).optString("action").equals("save")) {
						requests.remove(i);
					}
				}
			}
			requests.add(request);
		}
		MessageManager.getInstance().postQueued(requests);
	}

	/** Queues the whole account for the server to store. */
	private static void save() {
		send("save", "record", AccountHolder.getInstance().record());
	}

	/** Takes the client state of a server answer ("client" in AccountHolder.fill); keeps what it lacks. */
	static void fill(JSONObject o) {
		mode = o.optInt("mode", mode);
		energy = o.optInt("energy", energy);
		tickets = o.optInt("tickets", tickets);
		freeRaceUsed = o.optBoolean("freeRaceUsed", freeRaceUsed);
		freeRaceDay = o.optLong("freeRaceDay", freeRaceDay);
		guideDone = o.optInt("guideDone", guideDone);
		freeDrawDay = o.optLong("freeDrawDay", freeDrawDay);
		recharged = o.optBoolean("recharged", recharged);
		monthCardDays = o.optInt("monthCardDays", monthCardDays);
		minPayLevel = o.optInt("minPayLevel", minPayLevel);
		maxPayLevel = o.optInt("maxPayLevel", maxPayLevel);
		firstGift = o.optBoolean("firstGift", firstGift);
		currentId = o.optInt("currentId", currentId);
		allUnlocked = o.optBoolean("allUnlocked", allUnlocked);
		signDay = o.optInt("signDay", signDay);
		signed = o.optBoolean("signed", signed);
		giftDays = o.optInt("giftDays", giftDays);
		JSONArray a = o.optJSONArray("receivedItems");
		if (a != null) {
			receivedItems.clear();
			for (int i = 0; i < a.length(); i++) {
				receivedItems.add(a.optString(i));
			}
		}
	}

	/** The client state as fill takes it back. */
	static JSONObject toJSON() throws JSONException {
		return new JSONObject().put("mode", mode).put("energy", energy).put("tickets", tickets).put("freeRaceUsed", freeRaceUsed)
				.put("freeRaceDay", freeRaceDay).put("guideDone", guideDone).put("freeDrawDay", freeDrawDay)
				.put("recharged", recharged).put("monthCardDays", monthCardDays).put("minPayLevel", minPayLevel)
				.put("maxPayLevel", maxPayLevel).put("firstGift", firstGift).put("currentId", currentId)
				.put("allUnlocked", allUnlocked).put("signDay", signDay).put("signed", signed).put("giftDays", giftDays)
				.put("receivedItems", new JSONArray(receivedItems));
	}

	private static PlayerProfile player() {
		return AccountHolder.getInstance().getPlayer();
	}

	private static long today() {
		return System.currentTimeMillis() / 86400000L;
	}

	/** Gives a reward to the account (no request: the action that gives it is the request). */
	private static void grant(RewardItem reward) {
		switch (reward.getType()) {
		case RewardItem.CAR:
			ItemManager.getInstance().add(reward.getSubType());
			break;
		case RewardItem.GOLD:
			player().gold += reward.getCount();
			break;
		case RewardItem.DIAMONDS:
			player().diamonds += reward.getCount();
			break;
		case RewardItem.PARTS:
			player().parts += reward.getCount();
			break;
		case RewardItem.TICKETS:
			tickets += reward.getCount();
			break;
		case RewardItem.PROP:
			ProfileManager.getInstance().add(reward.getSubType(), reward.getCount());
			break;
		default:
			break;
		}
	}

	/** What a reward is, as the lottery record lists it. */
	private static String describe(RewardItem reward) {
		switch (reward.getType()) {
		case RewardItem.CAR:
			return "Motor " + (reward.getSubType() + 1);
		case RewardItem.GOLD:
			return reward.getCount() + " Gold";
		case RewardItem.DIAMONDS:
			return reward.getCount() + " Diamonds";
		case RewardItem.PARTS:
			return reward.getCount() + " Parts";
		case RewardItem.TICKETS:
			return reward.getCount() + " Bounty Ticket";
		default:
			String[] props = { "Rocket", "Vehicle Weapon", "Sprint" };
			return reward.getCount() + " " + props[reward.getSubType()];
		}
	}

	// ---- login and server round trips ----

	public static void login(String user, String password) {
		send("login", "user", user, "password", password);
	}

	/** Asks for the game's static info. */
	public static void loadInfo() {
		send("loadInfo");
	}

	/** Asks for the sign-in state. */
	public static void requestConnect() {
		send("signState");
	}

	/** Asks for the draw result. */
	public static void requestResult() {
		send("requestResult");
	}

	/** Asks to enter the arena (PVP). */
	public static void requestLoad() {
		send("requestLoad");
	}

	public static void requestResume() {
		send("requestResume");
	}

	/** Account mode the server gives; 1 sends the menu to its popup screen after login. */
	public static int getMode() {
		return mode;
	}

	public static int getLevel() {
		return player().getLevel();
	}

	public static void submit(int avatar) {
		player().avatar = avatar;
		save();
	}

	/** Sends the encoded nickname; the server's answer brings the name back. */
	public static void submitNickname(String encoded) {
		send("nickname", "name", encoded);
	}

	// ---- currencies and props ----

	public static void addDiamonds(int delta) {
		player().diamonds += delta;
		save();
	}

	public static void addGold(int delta) {
		player().gold += delta;
		save();
	}

	public static void addParts(int delta) {
		player().parts += delta;
		save();
	}

	public static void addStamina(int delta) {
		player().stamina += delta;
		save();
	}

	public static void addEnergy(int delta) {
		energy += delta;
		save();
	}

	public static int getEnergy() {
		return energy;
	}

	/** Adds cannons (prop 0). */
	public static void addPrimaryItems(int n) {
		ProfileManager.getInstance().add(0, n);
		save();
	}

	/** Adds attack items (prop 1). */
	public static void addSecondaryItems(int n) {
		ProfileManager.getInstance().add(1, n);
		save();
	}

	/** Adds sprints (prop 2). */
	public static void addTertiaryItems(int n) {
		ProfileManager.getInstance().add(2, n);
		save();
	}

	public static void addBoost(int n) {
		PlayerProfile.boostCount += n;
		save();
	}

	/** Pays a gold price in diamonds instead (100 gold a diamond): takes {@code diamonds}. */
	public static void payForItem(int diamonds) {
		player().diamonds -= diamonds;
		save();
	}

	/** Buys one pack of prop {@code itemId}; the caller takes the price. */
	public static void buyItem(int itemId) {
		ProfileManager.getInstance().add(itemId, ItemStore.getInstance().getItem(itemId).getCount());
		save();
	}

	/** One prop (0, 1 or 2) is used in a race: it is taken from the stock. */
	public static void enqueue(int item) {
		ProfileManager.getInstance().consume(item);
		save();
	}

	// ---- bounty tickets and the free daily race ----

	/** True once today's free bounty race is used, so a ticket is needed. */
	public static boolean isFreeRaceUsed() {
		return freeRaceUsed;
	}

	public static void setFreeRaceUsed(boolean used) {
		freeRaceUsed = used;
		save();
	}

	/** Day (ms / 86 400 000) the free race was used; sent with the next setFreeRaceUsed. */
	public static void setFreeRaceDay(long day) {
		freeRaceDay = day;
	}

	public static long getLastResetDay() {
		return freeRaceDay;
	}

	public static int getTicketCount() {
		return tickets;
	}

	public static void addTickets(int delta) {
		tickets += delta;
		save();
	}

	/** Id of the bounty track. */
	public static int getCurrentId() {
		return currentId;
	}

	// ---- tutorial (guide) steps ----

	public static boolean isGuidePending(int step) {
		return (guideDone & (1 << step)) == 0;
	}

	public static void completeGuide(int step) {
		guideDone |= 1 << step;
		save();
	}

	// ---- lottery ----

	/** One free draw a day. */
	public static boolean hasFreeDraw() {
		return today() > freeDrawDay;
	}

	public static void useFreeDraw() {
		freeDrawDay = today();
		save();
	}

	/** Draws {@code count} prizes, gives them and lists them in the draw record. */
	public static List<RewardItem> drawPrizes(int count) {
		int total = 0;
		for (int[] prize : PRIZES) {
			total += prize[3];
		}
		List<RewardItem> prizes = new ArrayList<RewardItem>();
		for (int n = 0; n < count; n++) {
			int pick = RANDOM.nextInt(total);
			int icon = 0;
			while (pick >= PRIZES[icon][3]) {
				pick -= PRIZES[icon][3];
				icon++;
			}
			RewardItem prize = new RewardItem(icon, PRIZES[icon][0], PRIZES[icon][1], PRIZES[icon][2]);
			grant(prize);
			receivedItems.add(describe(prize));
			prizes.add(prize);
		}
		save();
		return prizes;
	}

	/** The draw record, oldest first. */
	public static List<String> getReceivedItems() {
		return receivedItems;
	}

	// ---- payments ----

	/** True once the player has paid, so the first-charge double no longer applies. */
	public static boolean hasRecharged() {
		return recharged;
	}

	public static int getMonthCardDaysLeft() {
		return monthCardDays;
	}

	/** Lowest pay tier the server offers, 0 for no limit. */
	public static int getMinPayLevel() {
		return minPayLevel;
	}

	/** Highest pay tier the server offers, 0 for no limit. */
	public static int getMaxPayLevel() {
		return maxPayLevel;
	}

	/** A pack is being credited: the first-charge bonus is spent. */
	public static void resetPayState() {
		recharged = true;
		save();
	}

	/** The first-charge rewards were given: the first charge is spent. */
	public static void applyFreeRewards() {
		recharged = true;
		save();
	}

	/** The month card (pay item 12) was bought: 30 more days. */
	public static void syncRewards() {
		monthCardDays += 30;
		recharged = true;
		save();
	}

	/** The boost pack (pay item 14) was bought: 10 boosts. */
	public static void applyBoostReward() {
		PlayerProfile.boostCount += 10;
		save();
	}

	/** The one-tap full upgrade (pay item 10) was bought for car {@code carIndex}. */
	public static void applyCarReward(int carIndex) {
		CarInfo car = ItemManager.getInstance().getCar(carIndex);
		if (car != null) {
			Arrays.fill(car.levels, CarSpec.MAX_LEVEL);
		}
		save();
	}

	/** The season lock was bought off: every season is open. */
	public static void resetAll() {
		allUnlocked = true;
		save();
	}

	/** True while the party's first gift is still to be given. */
	public static boolean isFirstGift() {
		return firstGift;
	}

	// ---- garage ----

	/** Gives car {@code carId} to the player. */
	public static void unlockCar(int carId) {
		ItemManager.getInstance().add(carId);
		save();
	}

	/** Buys car {@code carId} for its price in diamonds. */
	public static void buyCar(int carId) {
		player().diamonds -= CarRepository.getInstance().getCar(carId).getPrice();
		ItemManager.getInstance().add(carId);
		save();
	}

	/** Re-sends the selected car after ItemManager.selectCar. */
	public static void reloadCars() {
		save();
	}

	/** Raises one upgrade row of an owned car for its gold cost. */
	private static void upgrade(int carIndex, int row) {
		CarInfo car = ItemManager.getInstance().getCar(carIndex);
		if (car != null && !car.isMaxed(row)) {
			player().gold -= car.getUpgradeCost(row);
			car.levels[row]++;
			save();
		}
	}

	/** Upgrades the body (row 0). */
	public static void sendGoldRequest(int carIndex) {
		upgrade(carIndex, 0);
	}

	/** Upgrades the engine (row 1). */
	public static void sendDiamondRequest(int carIndex) {
		upgrade(carIndex, 1);
	}

	/** Upgrades the chassis (row 2). */
	public static void sendPartRequest(int carIndex) {
		upgrade(carIndex, 2);
	}

	/** Upgrades the tires (row 3). */
	public static void sendCarRequest(int carIndex) {
		upgrade(carIndex, 3);
	}

	/** Starts assembling the car after {@code carIndex}; it is done at {@code time} (ms). */
	public static void setCarUnlockTime(int carIndex, long time) {
		CarInfo car = ItemManager.getInstance().getCar(carIndex);
		if (car != null) {
			car.evolveState = 1;
			car.evolveEndTime = time;
		}
		save();
	}

	/** The paid fast refit: the assembly from car {@code carIndex} ends now. */
	public static void setCurrentCar(int carIndex) {
		CarInfo car = ItemManager.getInstance().getCar(carIndex);
		if (car != null && car.evolveState == 1) {
			car.evolveEndTime = System.currentTimeMillis();
		}
		save();
	}

	/** The assembly from car {@code carIndex} is done: the next car joins the garage. */
	public static void finishAssembly(int carIndex) {
		CarInfo car = ItemManager.getInstance().getCar(carIndex);
		if (car == null || car.evolveState != 1) {
			return;
		}
		car.evolveState = 0;
		if (CarRepository.getInstance().getCar(carIndex + 1) != null) {
			ItemManager.getInstance().add(carIndex + 1);
		}
		save();
	}

	// ---- races ----

	/** Starts career track {@code trackId} (0: the open track). */
	public static void loadTrack(int trackId) {
		ItemEntry track = TrackManager.getInstance().getTrack(trackId);
		send("loadTrack", "trackId", track == null ? trackId : track.getId());
	}

	/** Starts track {@code trackId} as action {@code action} (7: with a car on trial). */
	public static void enqueue(int action, int trackId) {
		send("enqueue", "action", action, "trackId", trackId);
	}

	/** Starts the ticket race 401. */
	public static void start() {
		send("start");
	}

	/** Starts the online ticket race. */
	public static void loadOnlineRace() {
		send("loadOnlineRace");
	}

	/** Reports progress {@code value} of task {@code taskId}. */
	public static void submitTask(int taskId, int value) {
		RaceList.getInstance().progress(taskId, value);
		save();
	}

	/**
	 * Settles a career race: {@code medals} stars (0 to 3) and whether the extra challenge was won on
	 * track {@code levelId}. Gold by the stars, parts the first time the track is cleared, gold for the
	 * challenge and parts the first time it is won, each by the track's tier. A finish with a star or the
	 * challenge keeps the record; a star also moves the tutorial progress on to that track.
	 */
	public static void uploadRaceResult(int medals, boolean challengeWon, boolean third, int levelId) {
		ItemEntry track = TrackManager.getInstance().getTrack(levelId);
		int tier = track == null ? 1 : track.getLevel();
		TrackRecord record = TrackRecords.getInstance().getRecord(levelId);
		boolean firstSelf = medals > 0 && record == null;
		boolean firstEnemy = challengeWon && (record == null || !record.isFirstReward());
		List<RewardItem> rewards = new ArrayList<RewardItem>();
		rewards.add(new RewardItem(RewardItem.GOLD, 0, 100 * tier * medals + 50));
		if (firstSelf) {
			rewards.add(new RewardItem(RewardItem.PARTS, 0, 10 * tier));
		}
		List<RewardItem> bonus = new ArrayList<RewardItem>();
		if (challengeWon) {
			bonus.add(new RewardItem(RewardItem.GOLD, 0, 200 * tier));
			if (firstEnemy) {
				bonus.add(new RewardItem(RewardItem.PARTS, 0, 5 * tier));
			}
		}
		if (medals > 0 || challengeWon) {
			TrackRecords.getInstance().record(levelId, medals, challengeWon);
		}
		if (medals > 0) {
			player().progress = Math.max(player().progress, levelId);
		}
		settleRace(new Body(rewards, bonus, firstSelf, firstEnemy));
	}

	/** Credits the rewards of a settlement (both lists). */
	public static void settle(Body body) {
		for (RewardItem reward : body.getRewards()) {
			grant(reward);
		}
		for (RewardItem reward : body.getBonusRewards()) {
			grant(reward);
		}
		save();
	}

	/** Credits a race's settlement and hands it to the race scene, which draws it. */
	private static void settleRace(Body body) {
		settle(body);
		RaceScene.onPveSettled(true, body);
	}

	/** Settles the ticket race: the gold it gained. */
	public static void uploadChallengeResult(int gain, boolean won, int value) {
		List<RewardItem> rewards = new ArrayList<RewardItem>();
		rewards.add(new RewardItem(RewardItem.GOLD, 0, Math.max(0, gain)));
		settleRace(new Body(rewards, new ArrayList<RewardItem>(), false, false));
	}

	/** Uploads a ticket race score and gives the award it reaches. */
	public static void uploadRank(int rank, int item) {
		RewardItem award = RewardManager.getReward(rank);
		if (award != null) {
			grant(award);
		}
		save();
		send("uploadRank", "score", rank, "car", item);
	}

	/** Uploads a PVP race; {@code win} 0 means won. */
	public static void submitPvpResult(int score, int win) {
		send("submitPvpResult", "score", score, "win", win);
	}

	/** Ends a streak round; a lost round ({@code type} 1) costs a stamina heart. */
	public static void finishRound(int type) {
		if (type == 1 && player().stamina > 0) {
			player().stamina--;
		}
		save();
		send("finishRound", "type", type);
	}

	/** Gives the rewards of finished task {@code index} (in RaceList's order) and marks it claimed. */
	public static void claimTask(int index) {
		RaceEntry entry = RaceList.getInstance().getEntries().get(index);
		for (RewardItem reward : entry.getInfo().getRewards()) {
			grant(reward);
		}
		entry.claimState = 1;
		save();
	}

	// ---- sign-in, login gift, events, seasons ----

	/** Claims today's sign-in reward. */
	public static void signIn() {
		if (!signed) {
			grant(SIGN_REWARDS[Math.min(Math.max(signDay, 0), SIGN_REWARDS.length - 1)]);
			signed = true;
		}
		save();
		send("signIn");
	}

	/** Claims slot {@code slot} (0 to 11) of the new-year login gift, as the gift screen shows it. */
	public static void selectSlot(int slot) {
		if (slot < giftDays) {
			return;
		}
		giftDays = slot + 1;
		if (slot >= 4 && slot <= 6) {
			player().diamonds += 100;
		} else {
			player().gold += 5000;
			if (slot >= 7 && slot <= 9) {
				player().parts += 20;
			} else {
				ProfileManager.getInstance().add(slot % 2 == 0 ? 0 : 1, 1);
			}
			ProfileManager.getInstance().add(2, 1);
		}
		save();
	}

	/** Joins a point race (the caller takes the fee). */
	public static void startEvent() {
		send("startEvent");
	}

	/** Ends the streak mission and takes its reward. */
	public static void abandonMission() {
		send("abandonMission");
	}

	/** Claims the reward of the first match still unclaimed: 300 diamonds for a win, else 3000 gold. */
	public static void claimEventReward() {
		for (EventEntry entry : EventRegistry.getInstance().getEntries()) {
			if (entry.status == 0) {
				grant(entry.getResult() == 1 ? new RewardItem(RewardItem.DIAMONDS, 0, 300) : new RewardItem(RewardItem.GOLD, 0, 3000));
				entry.status = 1;
				save();
				return;
			}
		}
	}

	/** The season key was bought: every season is open. */
	public static void unlockSeason() {
		allUnlocked = true;
		save();
	}

	public static boolean isAllUnlocked() {
		return allUnlocked;
	}
}
