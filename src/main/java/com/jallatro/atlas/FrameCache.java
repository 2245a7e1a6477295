package com.jallatro.atlas;

import android.util.Log;

import com.jallatro.tools.ResourcePath;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The frames of the 2D image atlases: for each image name, the atlas texture that JNITools.loadPKM
 * registers and the image's rectangle in it. The table is read from the index textures/pkm/frames.txt.
 */
public final class FrameCache {

	/** Where the index lies; a line reads "name atlas x y w h width height". */
	public static final String INDEX = "textures/pkm/frames.txt";

	private static final Map<String, Frame> frames = new HashMap<String, Frame>();

	/** One image of an atlas: its rectangle (x, y, w, h) and its size in the 800x480 layout. */
	public static final class Frame {
		public final String atlas;
		public final int x, y, w, h, width, height;

		Frame(String[] f) {
			atlas = f[1];
			x = Integer.parseInt(f[2]);
			y = Integer.parseInt(f[3]);
			w = Integer.parseInt(f[4]);
			h = Integer.parseInt(f[5]);
			width = Integer.parseInt(f[6]);
			height = Integer.parseInt(f[7]);
		}
	}

	/** Reads the whole index. */
	public void loadAll() {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(ResourcePath.openAsset(INDEX), "UTF-8"))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] f = line.split(" ");
				frames.put(f[0], new Frame(f));
			}
		} catch (IOException e) {
			Log.w("FrameCache", "cannot read " + INDEX, e);
		}
	}

	/** The frame of that image name, or null when no atlas holds it. */
	public static Frame get(String name) {
		return frames.get(name);
	}
}
