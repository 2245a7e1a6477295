package com.game.model;

import org.json.JSONObject;

/**
 * One row of the ticket race ranking, as the server sends it.
 */
public class RankEntry {
	private final String playerId;
	private final int score;
	private final int carIndex;

	/** {"playerId", "score", "carIndex"} */
	public RankEntry(JSONObject o) {
		playerId = o.optString("playerId");
		score = o.optInt("score");
		carIndex = o.optInt("carIndex");
	}

	public String getPlayerId() {
		return playerId;
	}

	public int getScore() {
		return score;
	}

	public int getCarIndex() {
		return carIndex;
	}
}
