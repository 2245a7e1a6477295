package com.jallatro.tools;

import android.util.Log;

import com.jallatro.atlas.FrameCache;
import com.jallatro.model.TextureHolder;
import com.jallatro.race.GameData;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Draws the game's 2D images by name onto the FrameBuffer. Positions and sizes are in the 800x480
 * layout, scaled to the screen by GameConfig.scaleX/scaleY; a width or height of 0 is the image's
 * own. A name is a frame of a loaded atlas (FrameCache), else a texture registered under that name,
 * else the file textures/sprites/name.png, loaded once and registered under the name; a name with
 * none of these draws nothing.
 */
public final class ImageDrawer {

	/** Sizes of the whole texture being drawn; set when the surface is created. */
	public static TextureHolder textureHolder;
	public static TextureManager textureManager = TextureManager.getInstance();
	/**
	 * Turn of the images drawn while it is set, in degrees. A blit cannot turn an image, so the
	 * turn shows as a sideways shift of as many layout pixels: the shake of the result stars.
	 */
	public static float rotation = 0f;

	private static final Set<String> missing = new HashSet<String>();

	/** Draws the image; transValue, additive and addColor are the blit's (255, false, null draw it as it is). */
	public static void drawImage(FrameBuffer fb, String name, int x, int y, int w, int h, int transValue,
			boolean additive, RGBColor addColor) {
		draw(fb, name, x, y, w, h, transValue, additive, addColor, 1f, true);
	}

	/** Draws the image scaled about its centre (a pressed button is drawn at 0.9). */
	public static void drawImage(FrameBuffer fb, String name, int x, int y, int w, int h, int transValue,
			boolean additive, RGBColor addColor, float scale) {
		draw(fb, name, x, y, w, h, transValue, additive, addColor, scale, true);
	}

	public static void drawNumber(FrameBuffer fb, String digits, int x, int y, String prefix, int spacing) {
		drawNumber(fb, digits, x, y, 0, 0, prefix, spacing, 1f);
	}

	public static void drawNumber(FrameBuffer fb, String digits, int x, int y, int w, int h, String prefix, int spacing) {
		drawNumber(fb, digits, x, y, w, h, prefix, spacing, 1f);
	}

	/** Draws each character c of digits as the image prefix + c + ".png", spacing layout pixels apart, all scaled. */
	public static void drawNumber(FrameBuffer fb, String digits, int x, int y, int w, int h, String prefix, int spacing,
			float scale) {
		for (int i = 0; i < digits.length(); i++) {
			draw(fb, prefix + digits.charAt(i) + ".png", x + i * spacing * scale, y, w, h, 255, false, null, scale, false);
		}
	}

	/** The timing of the loading steps: the menu's timing log. */
	public static void logTime(String label) {
		GameData.logTiming(label);
	}

	/** The place (1 = first) of a racer at step among the others' steps (Integers): one more than those past it. */
	public static int computeRank(int step, List others) {
		int rank = 1;
		for (Object other : others) {
			if ((Integer) other > step) {
				rank++;
			}
		}
		return rank;
	}

	private static void draw(FrameBuffer fb, String name, float x, float y, int w, int h, int transValue,
			boolean additive, RGBColor addColor, float scale, boolean centred) {
		FrameCache.Frame frame = FrameCache.get(name);
		Texture texture = textureManager.getTexture(frame != null ? frame.atlas : name);
		if (texture == null && frame == null) {
			texture = loadSprite(name);
		}
		if (texture == null) {
			if (missing.add(name)) {
				Log.w("ImageDrawer", "No image " + name);
			}
			return;
		}
		int srcX = 0, srcY = 0, srcW, srcH;
		float width, height;
		if (frame != null) {
			srcX = frame.x;
			srcY = frame.y;
			srcW = frame.w;
			srcH = frame.h;
			width = w != 0 ? w : frame.width;
			height = h != 0 ? h : frame.height;
		} else {
			textureHolder.texture = texture;
			srcW = textureHolder.getWidth();
			srcH = textureHolder.getHeight();
			width = w != 0 ? w : srcW;
			height = h != 0 ? h : srcH;
		}
		float left = x + rotation, top = y;
		if (centred) {
			left += width * (1f - scale) / 2f;
			top += height * (1f - scale) / 2f;
		}
		fb.blit(texture, srcX, srcY, (int) (left * GameConfig.scaleX), (int) (top * GameConfig.scaleY), srcW, srcH,
				(int) (width * scale * GameConfig.scaleX), (int) (height * scale * GameConfig.scaleY), transValue,
				additive, addColor);
	}

	/** Loads textures/sprites/name.png as the texture name, or gives null when there is no such file. */
	private static Texture loadSprite(String name) {
		if (missing.contains(name)) {
			return null;
		}
		try (InputStream image = ResourcePath.openAsset("textures/sprites/" + name + ".png")) {
			Texture texture = new Texture(image, true);
			textureManager.addTexture(name, texture);
			return texture;
		} catch (IllegalStateException | IOException e) {
			return null;
		}
	}
}
