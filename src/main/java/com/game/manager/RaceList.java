package com.game.manager;

import com.game.model.race.RaceEntry;
import com.game.model.race.TaskInfo;
import com.game.model.reward.RewardItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The player's tasks (daily missions). The game names the task ids it reports; the names, targets
 * and rewards below are plain choices until the server's answer brings the day's list.
 */
public class RaceList {
	private static RaceList instance;
	private final List<RaceEntry> entries = new ArrayList<RaceEntry>();

	private RaceList() {
		entries.add(new RaceEntry(new TaskInfo(101, "Finish 3 races", 3, new RewardItem(RewardItem.GOLD, 0, 2000))));
		entries.add(new RaceEntry(new TaskInfo(103, "Win 2 races", 2, new RewardItem(RewardItem.DIAMONDS, 0, 20))));
		entries.add(new RaceEntry(new TaskInfo(104, "Use 10 props", 10, new RewardItem(RewardItem.GOLD, 0, 3000))));
		entries.add(new RaceEntry(new TaskInfo(109, "Upgrade your motor 3 times", 3, new RewardItem(RewardItem.PARTS, 0, 10))));
		entries.add(new RaceEntry(new TaskInfo(100, "Win 20000 gold in races", 20000, new RewardItem(RewardItem.DIAMONDS, 0, 10))));
	}

	public static synchronized RaceList getInstance() {
		if (instance == null) {
			instance = new RaceList();
		}
		return instance;
	}

	public List<RaceEntry> getEntries() {
		return entries;
	}

	/** True while a finished task's reward is still to be claimed. */
	public boolean isAvailable() {
		for (RaceEntry entry : entries) {
			if (entry.getClaimState() == 0 && entry.getProgress() >= entry.getInfo().getTarget()) {
				return true;
			}
		}
		return false;
	}

	/** Adds {@code value} to the progress of task {@code taskId}, up to its target. */
	public void progress(int taskId, int value) {
		for (RaceEntry entry : entries) {
			if (entry.getInfo().getId() == taskId) {
				entry.progress = Math.min(entry.getInfo().getTarget(), entry.progress + value);
			}
		}
	}

	public JSONArray toJSON() throws JSONException {
		JSONArray a = new JSONArray();
		for (RaceEntry entry : entries) {
			a.put(entry.toJSON());
		}
		return a;
	}

	/** Replaces the tasks with those of a server answer. */
	public void fill(JSONArray a) {
		entries.clear();
		for (int i = 0; i < a.length(); i++) {
			entries.add(new RaceEntry(a.optJSONObject(i)));
		}
	}
}
