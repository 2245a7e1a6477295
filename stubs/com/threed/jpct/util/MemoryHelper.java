// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
package com.threed.jpct.util;

public class MemoryHelper {

	/** jPCT asks the VM to collect garbage here; the stand-in leaves that to the VM. */
	public static void compact() {
	}
}
