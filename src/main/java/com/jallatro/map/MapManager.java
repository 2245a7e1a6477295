package com.jallatro.map;

import com.game.data.track.TrackManager;
import com.jallatro.tools.GameConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's map: the list of tracks (levels) by id, built from the track definitions once the
 * server's game info has brought them. The login check waits until it is ready.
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

	/** The track definitions have arrived. */
	public static boolean isLoaded() {
		return TrackManager.getInstance().getTrack(0) != null;
	}

	public boolean isReady() {
		return ready;
	}

	/** Builds the track list (GameConfig.trackList), tracks 0, 1, ... while they are defined. */
	public void load() {
		List tracks = new ArrayList();
		for (Object track; (track = TrackManager.getInstance().getTrack(tracks.size())) != null;) {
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
