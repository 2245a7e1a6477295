package com.game.manager;

import com.game.model.match.EventEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The player's PVP matches, newest as the server lists them.
 */
public class EventRegistry {
	private static EventRegistry instance;
	private final List<EventEntry> entries = new ArrayList<EventEntry>();

	public static synchronized EventRegistry getInstance() {
		if (instance == null) {
			instance = new EventRegistry();
		}
		return instance;
	}

	public List<EventEntry> getEntries() {
		return entries;
	}

	public JSONArray toJSON() throws JSONException {
		JSONArray a = new JSONArray();
		for (EventEntry entry : entries) {
			a.put(entry.toJSON());
		}
		return a;
	}

	/** Replaces the matches with those of a server answer. */
	public void fill(JSONArray a) {
		entries.clear();
		for (int i = 0; i < a.length(); i++) {
			entries.add(new EventEntry(a.optJSONObject(i)));
		}
	}
}
