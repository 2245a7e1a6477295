package com.game.model.race;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One task of the player and how far it has got.
 */
public class RaceEntry {
	private final TaskInfo info;
	public int progress;
	public int claimState;

	public RaceEntry(TaskInfo info) {
		this.info = info;
	}

	/** {"info": task, "progress", "claimState"} */
	public RaceEntry(JSONObject o) {
		this(new TaskInfo(o.optJSONObject("info")));
		progress = o.optInt("progress");
		claimState = o.optInt("claimState");
	}

	public JSONObject toJSON() throws JSONException {
		return new JSONObject().put("info", info.toJSON()).put("progress", progress).put("claimState", claimState);
	}

	public int getProgress() {
		return progress;
	}

	public TaskInfo getInfo() {
		return info;
	}

	/** 0 until the reward is claimed. */
	public int getClaimState() {
		return claimState;
	}
}
