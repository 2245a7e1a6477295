// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// The registry of textures by name; virtualizing, compressing and unloading have nothing to do without GL memory.
package com.threed.jpct;

import java.util.HashMap;

public class TextureManager {

	private static final TextureManager INSTANCE = new TextureManager();

	private final HashMap<String, Texture> textures = new HashMap<String, Texture>();

	private TextureManager() {
	}

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	/** As in jPCT, a name may be added once. */
	public void addTexture(String name, Texture texture) {
		if (textures.containsKey(name)) {
			throw new RuntimeException("A texture with the name '" + name + "' has been declared twice!");
		}
		textures.put(name, texture);
	}

	public boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	/** The texture of that name, or null. */
	public Texture getTexture(String name) {
		return textures.get(name);
	}

	public void setVirtualizer(Virtualizer virtualizer) {
	}

	public void virtualize(Texture texture) {
	}

	public void compress() {
	}

	/** Frees the texture's GL memory; nothing is uploaded here. */
	public void unloadTexture(FrameBuffer from, Texture texture) {
	}
}
