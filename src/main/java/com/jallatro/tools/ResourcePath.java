package com.jallatro.tools;

import com.jallatro.mt2.englishGP.MainActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the game's files in the assets folder.
 */
public final class ResourcePath {

	/**
	 * Opens assets/assetPath. Every path the game opens ships with it, so a missing file is an
	 * error of the build and is thrown unchecked.
	 */
	public static InputStream openAsset(String assetPath) {
		try {
			return MainActivity.appContext.getAssets().open(assetPath);
		} catch (IOException e) {
			throw new IllegalStateException("No asset " + assetPath, e);
		}
	}
}
