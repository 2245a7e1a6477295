package com.jallatro.jni;

import android.util.Log;

import com.jallatro.tools.ResourcePath;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stand-in for the game's native library, which cannot be loaded here. The library keeps the
 * surface's size (init) and uploads the ETC1 image atlases (.pkm files) as textures (loadPKM). This
 * stand-in reads an atlas' size from its .pkm header and registers a texture of that size under the
 * atlas' name; it decodes no pixels, since the engine stand-in draws none.
 */
public final class JNITools {

	/** Hands the surface's size and the package to the native side; nothing here reads them. */
	public static void init(int width, int height, String packageName, boolean flag) {
	}

	/** Registers the atlas at assetPath under name, once. */
	public static void loadPKM(String assetPath, String name) {
		TextureManager textureManager = TextureManager.getInstance();
		if (textureManager.containsTexture(name)) {
			return;
		}
		// Header: "PKM ", version, data type, then the padded width and height (16-bit, big-endian).
		try (DataInputStream in = new DataInputStream(ResourcePath.openAsset(assetPath))) {
			in.skipBytes(8);
			int width = in.readUnsignedShort();
			int height = in.readUnsignedShort();
			textureManager.addTexture(name, new Texture(width, height));
		} catch (IOException e) {
			Log.w("JNITools", "cannot read " + assetPath, e);
		}
	}
}
