// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
package com.threed.jpct;

import android.util.Log;

public class Logger {

	/** Writes the message to the device log. */
	public static void log(String message, int level) {
		Log.i("jPCT-AE", message);
	}
}
