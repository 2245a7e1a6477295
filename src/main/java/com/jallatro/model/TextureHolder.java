/*
 * Singleton holding the current jPCT texture and reporting its size, either raw or multiplied by
 * GameConfig.scaleX and scaleY. Every getter returns 0 while texture is null.
 */
package com.jallatro.model;

import com.threed.jpct.Texture;
import com.jallatro.tools.GameConfig;

/**
 * 贴图尺寸
 */
public final class TextureHolder {

	private static TextureHolder instance = null;
	/** 当前贴图 */
	public Texture texture = null;

	public static TextureHolder getInstance() {
		if (instance == null) {
			instance = new TextureHolder();
		}
		return instance;
	}

	/** 返回缩放后的宽 */
	public final int getScaledWidth() {
		// The int cast truncates, e.g. width 101 at scaleX 0.75 gives 75.75, returned as 75.
		return texture != null ? (int) (texture.getWidth() * GameConfig.scaleX) : 0;
	}

	/** 返回缩放后的高 */
	public final int getScaledHeight() {
		return texture != null ? (int) (texture.getHeight() * GameConfig.scaleY) : 0;
	}
	
	/** 返回宽*/
	public final int getWidth() {
		return texture != null ? texture.getWidth() : 0;
	}
	
	/** 返回高*/
	public final int getHeight() {
			return texture != null ? texture.getHeight() : 0;
	}
	
}
