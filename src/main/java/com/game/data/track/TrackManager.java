package com.game.data.track;

import com.game.data.checkpoint.Checkpoint;
import com.game.model.item.ItemEntry;
import com.game.track.TrackRecords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The track definitions: seven seasons of 14 tracks (ids 1 to 98, 70 stars a season as the season
 * bar shows) and the ticket race 401 (a 120 s destroy race). The game names no other track value;
 * modes, scenes, limits and extra challenges below are plain choices that cycle through what the
 * race can run.
 */
public class TrackManager {
	private static TrackManager instance;
	/** The running challenge: [0] scene id, [1] start index, [2] laps, [5] lane; a race start answer fills it. */
	private static final List<Integer> selection = new ArrayList<Integer>(Arrays.asList(0, 0, 1, 0, 0, 0));
	private static final int[] MODES = { 0, 1, 3 };
	private final List<ItemEntry> tracks = new ArrayList<ItemEntry>();

	private TrackManager() {
		for (int id = 1; id <= 98; id++) {
			int mode = MODES[(id - 1) % MODES.length];
			int season = (id - 1) / 14;
			int timeLimit = mode == 1 ? 90 : mode == 3 ? 120 : 0;
			tracks.add(new ItemEntry(id, "Track " + id, mode, (id - 1) % 5, season == 0 ? 3 : 1, timeLimit, 3 + season / 2,
					id <= 3 ? 1 : 2, 1 + (id - 1) % 14 / 5, id <= 3 ? null : challenge(id)));
		}
		tracks.add(new ItemEntry(401, "Bounty Race", 3, 0, 1, 120, 10, 1, 1, null));
	}

	/** The extra challenge of track {@code id}, one of nine kinds in turn. */
	private static Checkpoint challenge(int id) {
		switch ((id - 4) % 9) {
		case 0:
			return new Checkpoint("Top 3 in 90 s", 1, 90, 3);
		case 1:
			return new Checkpoint("Collect 10 coins", 3, 0, 10);
		case 2:
			return new Checkpoint("Destroy 3 riders", 5, 0, 3);
		case 3:
			return new Checkpoint("Use a sprint", 7, 0, 1);
		case 4:
			return new Checkpoint("Pass 5 riders", 10, 0, 5);
		case 5:
			return new Checkpoint("Fire a rocket", 8, 0, 1);
		case 6:
			return new Checkpoint("Knock out 3 riders", 11, 0, 3);
		case 7:
			return new Checkpoint("Take down a rider", 9, 0, 1);
		default:
			return new Checkpoint("3 hits in 10 s", 6, 10, 3);
		}
	}

	public static synchronized TrackManager getInstance() {
		if (instance == null) {
			instance = new TrackManager();
		}
		return instance;
	}

	/**
	 * The track {@code trackId}, or null for an unknown id. Ids 0 and -1 (the map's current task) are
	 * the player's open track: track 1 for a new player, else the furthest track cleared, or the one
	 * after it.
	 */
	public ItemEntry getTrack(int trackId) {
		if (trackId <= 0) {
			TrackRecords records = TrackRecords.getInstance();
			trackId = records.getLast() == null ? 1 : records.getCurrentIndex();
			if (records.isCleared(trackId) && trackId != 98) {
				trackId++;
			}
		}
		for (ItemEntry track : tracks) {
			if (track.getId() == trackId) {
				return track;
			}
		}
		return null;
	}

	public static List<Integer> getSelection() {
		return selection;
	}
}
