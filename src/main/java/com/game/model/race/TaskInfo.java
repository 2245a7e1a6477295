package com.game.model.race;

import com.game.model.reward.RewardItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a task asks and gives. Task ids are those the game reports progress to (100 gold won,
 * 101 races run, 103 races won, 104 props used, 109 upgrades bought, ...).
 */
public class TaskInfo {
	private final int id;
	private final String name;
	private final int target;
	private final List<RewardItem> rewards = new ArrayList<RewardItem>();
	private final int dailyFlag;

	public TaskInfo(int id, String name, int target, RewardItem reward) {
		this.id = id;
		this.name = name;
		this.target = target;
		this.dailyFlag = 1;
		rewards.add(reward);
	}

	/** {"id", "name", "target", "rewards": [reward...], "dailyFlag"} */
	public TaskInfo(JSONObject o) {
		id = o.optInt("id");
		name = o.optString("name");
		target = o.optInt("target", 1);
		dailyFlag = o.optInt("dailyFlag", 1);
		JSONArray a = o.optJSONArray("rewards");
		for (int i = 0; a != null && i < a.length(); i++) {
			rewards.add(new RewardItem(a.optJSONObject(i)));
		}
	}

	public JSONObject toJSON() throws JSONException {
		JSONArray a = new JSONArray();
		for (RewardItem reward : rewards) {
			a.put(reward.toJSON());
		}
		return new JSONObject().put("id", id).put("name", name).put("target", target).put("rewards", a).put("dailyFlag", dailyFlag);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The progress that completes the task. */
	public int getTarget() {
		return target;
	}

	public List<RewardItem> getRewards() {
		return rewards;
	}

	/** 1 for a daily task. */
	public int getDailyFlag() {
		return dailyFlag;
	}
}
