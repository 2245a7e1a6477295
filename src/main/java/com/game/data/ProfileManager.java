package com.game.data;

import org.json.JSONArray;

/**
 * The player's stock of race props: 0 cannon, 1 attack item, 2 sprint. A new account holds 3 of each
 * (a plain choice) until the server's answer fills it.
 */
public class ProfileManager {
	private static ProfileManager instance;
	private final int[] counts = { 3, 3, 3 };

	public static synchronized ProfileManager getInstance() {
		if (instance == null) {
			instance = new ProfileManager();
		}
		return instance;
	}

	public int getItemCount(int item) {
		return counts[item];
	}

	/** Takes one of {@code item}; an empty stock stays at 0. */
	public void consume(int item) {
		if (counts[item] > 0) {
			counts[item]--;
		}
	}

	/** Adds {@code n} of {@code item} (negative takes), never below 0. */
	public void add(int item, int n) {
		counts[item] = Math.max(0, counts[item] + n);
	}

	public JSONArray toJSON() {
		return new JSONArray().put(counts[0]).put(counts[1]).put(counts[2]);
	}

	/** Takes the three counts of a server answer. */
	public void fill(JSONArray a) {
		for (int item = 0; item < counts.length && item < a.length(); item++) {
			counts[item] = a.optInt(item);
		}
	}
}
