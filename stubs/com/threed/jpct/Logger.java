// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
package com.threed.jpct;

public class Logger {

	/** Prints the message to stdout, where the race tests look for the frame loop's "Drawing thread terminated!". */
	public static void log(String message, int level) {
		System.out.println(message);
	}
}
