package com.game.track;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's best on one track: up to 3 medal stars, and 2 more once its extra challenge (the
 * first reward) has been won.
 */
public class TrackRecord {
	final int trackId;
	int medals;
	boolean firstReward;

	TrackRecord(int trackId) {
		this.trackId = trackId;
	}

	/** {"trackId", "medals", "firstReward"} */
	TrackRecord(JSONObject o) {
		this(o.optInt("trackId"));
		medals = o.optInt("medals");
		firstReward = o.optBoolean("firstReward");
	}

	JSONObject toJSON() throws JSONException {
		return new JSONObject().put("trackId", trackId).put("medals", medals).put("firstReward", firstReward);
	}

	/** Stars 0 to 5. */
	public int getMaxStar() {
		return medals + (firstReward ? 2 : 0);
	}

	public boolean isFirstReward() {
		return firstReward;
	}
}
