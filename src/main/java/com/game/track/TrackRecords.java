package com.game.track;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The player's records on the career tracks. A track is open once the one before it is cleared
 * (track 1 always is), and season s+1 opens once the stars of all seasons reach
 * {@link #getRequired(int)} (50 a season, a plain choice against the 70 a season holds).
 */
public class TrackRecords {
	private static TrackRecords instance;
	private final TreeMap<Integer, TrackRecord> records = new TreeMap<Integer, TrackRecord>();

	public static synchronized TrackRecords getInstance() {
		if (instance == null) {
			instance = new TrackRecords();
		}
		return instance;
	}

	/** The record of a track, or null while it has never been cleared. */
	public TrackRecord getRecord(int trackId) {
		return records.get(trackId);
	}

	/** 0 open, 1 cleared, 2 locked. */
	public int getTrackState(int trackId) {
		if (isCleared(trackId)) {
			return 1;
		}
		return trackId == 1 || trackId == 401 || isCleared(trackId - 1) ? 0 : 2;
	}

	public int getStarsInSeason(int season) {
		int stars = 0;
		for (TrackRecord record : records.subMap(season * 14 + 1, season * 14 + 15).values()) {
			stars += record.getMaxStar();
		}
		return stars;
	}

	/** Stars of all tracks. */
	public int getTotal() {
		int stars = 0;
		for (TrackRecord record : records.values()) {
			stars += record.getMaxStar();
		}
		return stars;
	}

	/** Total stars that open season {@code season} + 1; 0 before season 0. */
	public static int getRequired(int season) {
		return season < 0 ? 0 : 50 * (season + 1);
	}

	/** The record of the furthest track cleared, or null for a new player. */
	public TrackRecord getLast() {
		Map.Entry<Integer, TrackRecord> last = records.lastEntry();
		return last == null ? null : last.getValue();
	}

	/** Id of the furthest track cleared, 1 for a new player. */
	public int getCurrentIndex() {
		return records.isEmpty() ? 1 : records.lastKey();
	}

	public boolean isCleared(int trackId) {
		return records.containsKey(trackId);
	}

	/** Keeps the best medals of a finished race and the extra challenge once won. */
	public void record(int trackId, int medals, boolean challengeWon) {
		TrackRecord record = records.get(trackId);
		if (record == null) {
			record = new TrackRecord(trackId);
			records.put(trackId, record);
		}
		record.medals = Math.max(record.medals, Math.min(medals, 3));
		record.firstReward |= challengeWon;
	}

	public JSONArray toJSON() throws JSONException {
		JSONArray a = new JSONArray();
		for (TrackRecord record : records.values()) {
			a.put(record.toJSON());
		}
		return a;
	}

	/** Replaces the records with those of a server answer. */
	public void fill(JSONArray a) {
		records.clear();
		for (int i = 0; i < a.length(); i++) {
			TrackRecord record = new TrackRecord(a.optJSONObject(i));
			records.put(record.trackId, record);
		}
	}
}
