// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// The model files are placeholders: each model is read to its end and becomes a small box.
package com.threed.jpct;

import java.io.IOException;
import java.io.InputStream;

public class Loader {

	/** Half the edge of the placeholder box. */
	private static final float BOX_HALF_SIZE = 0.5f;

	public static Object3D loadSerializedObject(InputStream in) {
		readToEnd(in);
		return new Object3D(Mesh.box(BOX_HALF_SIZE));
	}

	public static Object3D loadMD2(InputStream in, float scale) {
		readToEnd(in);
		return new Object3D(Mesh.box(BOX_HALF_SIZE * scale));
	}

	/** Nothing is cached. */
	public static void clearCache() {
	}

	private static void readToEnd(InputStream in) {
		try {
			byte[] buffer = new byte[8192];
			while (in.read(buffer) >= 0) {
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't read the model: " + e);
		}
	}
}
