package com.jallatro.tools;

import android.content.Context;
import android.graphics.Typeface;

import com.jallatro.font.FontLoader;
import com.threed.jpct.FrameBuffer;

/**
 * Draws the game's texts onto the FrameBuffer, in the game's font (FontLoader's painters).
 * Positions and sizes are in the 800x480 layout, scaled to the screen by GameConfig.
 */
public final class TextDrawer {

	/** The game's font, for the Android dialogs that show their texts in it. */
	public static Typeface typeface;

	public static void init(Context context) {
		typeface = Typeface.createFromAsset(context.getAssets(), "car3d_ziti.ttf");
	}

	/** Draws text with its top left corner at (x, y), size layout pixels high, in colour 0xRRGGBB (alpha ignored). */
	public static void drawText(FrameBuffer fb, String text, int x, int y, int color, float size) {
		FontLoader.painterFor(text).draw(fb, text, (int) (x * GameConfig.scaleX), (int) (y * GameConfig.scaleY),
				0xFF000000 | color, size * GameConfig.scaleY);
	}

	/** Draws text in white, 20 pixels high. */
	public static void drawText(FrameBuffer fb, String text, int x, int y) {
		drawText(fb, text, x, y, -1, 20f);
	}
}
