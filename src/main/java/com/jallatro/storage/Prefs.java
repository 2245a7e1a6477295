package com.jallatro.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallatro.mt2.englishGP.MainActivity;

/**
 * The player's settings (music, sound, vibration, control) and the saved version, kept in the
 * game's SharedPreferences so that they outlast a restart.
 */
public final class Prefs {
	/** Set with the vibration switch by GameData.toggleMute; nothing reads it back. */
	public static boolean muted;

	private static SharedPreferences prefs() {
		return MainActivity.appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	/** Reads a setting back at start; value if it was never saved. */
	public static boolean getBoolean(String key, boolean value) {
		return prefs().getBoolean(key, value);
	}

	public static void save(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}
}
