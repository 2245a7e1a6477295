package com.jallatro.map;

import com.game.AccountHolder;
import com.game.data.track.TrackManager;
import com.jallatro.tools.GameConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's map: the list of tracks (levels) in id order, built once the server's game info has
 * filled the account. The login check waits until it is ready.
 */
public final class MapManager {
	private static MapManager instance;

	private boolean ready;

	public static MapManager getInstance() {
		if (instance == null) {
			instance = new MapManager();
		}
		return instance;
	}

	/** The server's game info has arrived (it fills the account). */
	public static boolean isLoaded() {
		return AccountHolder.getInstance().isReady();
	}

	public boolean isReady() {
		return ready;
	}

	/** Builds the track list (GameConfig.trackList): tracks 1, 2, ... while defined, so track id - 1 is its index. */
	public void load() {
		List tracks = new ArrayList();
		for (Object track; (track = TrackManager.getInstance().getTrack(tracks.size() + 1)) != null;) {
			tracks.add(track);
		}
		GameConfig.trackList = tracks;
		ready = true;
	}

	public List loadLevelItems() {
		if (!ready) {
			load();
		}
		return GameConfig.trackList;
	}

	/** The list is built again on the next need. */
	public void reset() {
		ready = false;
	}
}
