package com.jallatro.debug;

import android.util.Log;

/**
 * Debug output of the game, written to the device log.
 */
public final class DebugLog {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
