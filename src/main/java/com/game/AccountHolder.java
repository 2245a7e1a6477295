package com.game;

import com.game.data.ProfileManager;
import com.game.manager.EventRegistry;
import com.game.manager.ItemManager;
import com.game.manager.RaceList;
import com.game.model.PlayerProfile;
import com.game.model.car.CarInfo;
import com.game.track.TrackRecords;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the logged-in player's account. The account starts as a new player's until the server's
 * answer fills it through {@link #fill(JSONObject)}.
 */
public class AccountHolder {
	private static AccountHolder instance;
	private final PlayerProfile player = new PlayerProfile();
	private boolean online;
	private boolean ready;
	private boolean active;

	public static synchronized AccountHolder getInstance() {
		if (instance == null) {
			instance = new AccountHolder();
		}
		return instance;
	}

	public PlayerProfile getPlayer() {
		return player;
	}

	/** True while the server answers. */
	public boolean isOnline() {
		return online;
	}

	/** True once an answer has filled the account. */
	public boolean isReady() {
		return ready;
	}

	/** True while the new-year bounty event runs. */
	public boolean isActive() {
		return active;
	}

	/** The whole account, as fill takes it back: the record the server stores. */
	public JSONObject record() {
		try {
			CarInfo car = ItemManager.getInstance().getCurrentCar();
			return new JSONObject().put("player", player.toJSON()).put("cars", ItemManager.getInstance().toJSON())
					.put("selected", car == null ? -1 : car.getIndex()).put("items", ProfileManager.getInstance().toJSON())
					.put("tracks", TrackRecords.getInstance().toJSON()).put("tasks", RaceList.getInstance().toJSON())
					.put("events", EventRegistry.getInstance().toJSON()).put("client", ActionQueue.toJSON());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fills the account from a server answer, such as the record the login answer brings back. Each
	 * part is optional and replaces what the account held: "player" (PlayerProfile.fill), "cars" (CarInfo list) with "selected", "items" (3 prop
	 * counts), "tracks" (TrackRecord list), "tasks" (RaceEntry list), "events" (EventEntry list),
	 * "client" (ActionQueue.fill), "active"; "online" false tells the server was not reached.
	 */
	public void fill(JSONObject answer) {
		online = answer.optBoolean("online", true);
		if (!online) {
			return;
		}
		ready = true;
		active = answer.optBoolean("active", active);
		JSONObject o = answer.optJSONObject("player");
		if (o != null) {
			player.fill(o);
		}
		JSONArray a = answer.optJSONArray("cars");
		if (a != null) {
			ItemManager.getInstance().fill(a, answer.optInt("selected", -1));
		}
		a = answer.optJSONArray("items");
		if (a != null) {
			ProfileManager.getInstance().fill(a);
		}
		a = answer.optJSONArray("tracks");
		if (a != null) {
			TrackRecords.getInstance().fill(a);
		}
		a = answer.optJSONArray("tasks");
		if (a != null) {
			RaceList.getInstance().fill(a);
		}
		a = answer.optJSONArray("events");
		if (a != null) {
			EventRegistry.getInstance().fill(a);
		}
		o = answer.optJSONObject("client");
		if (o != null) {
			ActionQueue.fill(o);
		}
	}
}
