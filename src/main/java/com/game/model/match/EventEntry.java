package com.game.model.match;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One PVP match of the player.
 */
public class EventEntry {
	private final int result;
	private final String opponentName;
	private final int score;
	private final int opponentScore;
	private final int opponentAvatar;
	/** 0 while the reward of the match is still to be claimed, 1 once claimed. */
	public int status;

	/** {"result", "opponentName", "score", "opponentScore", "opponentAvatar", "status"} */
	public EventEntry(JSONObject o) {
		result = o.optInt("result", 2);
		opponentName = o.optString("opponentName");
		score = o.optInt("score");
		opponentScore = o.optInt("opponentScore");
		opponentAvatar = o.optInt("opponentAvatar");
		status = o.optInt("status", 1);
	}

	public JSONObject toJSON() throws JSONException {
		return new JSONObject().put("result", result).put("opponentName", opponentName).put("score", score)
				.put("opponentScore", opponentScore).put("opponentAvatar", opponentAvatar).put("status", status);
	}

	/** 0 lost, 1 won, 2 still running. */
	public int getResult() {
		return result;
	}

	public String getOpponentName() {
		return opponentName;
	}

	/** The player's own score. */
	public int getScore() {
		return score;
	}

	public int getOpponentScore() {
		return opponentScore;
	}

	public int getOpponentAvatar() {
		return opponentAvatar;
	}

	public int getStatus() {
		return status;
	}
}
