package com.jallatro.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.jallatro.mt2.englishGP.MainActivity;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Paints text in a font from the assets into a texture and blits it onto the FrameBuffer. Each
 * text, colour and size is painted once and kept; past 128 kept texts the store starts anew.
 */
public final class TextPainter {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Map<String, Texture> painted = new HashMap<String, Texture>();

	public TextPainter(String fontFile) {
		paint.setTypeface(Typeface.createFromAsset(MainActivity.appContext.getAssets(), fontFile));
	}

	/** Draws text with its top left corner at (x, y), in screen pixels, size pixels high, colour ARGB. */
	public void draw(FrameBuffer fb, String text, int x, int y, int color, float size) {
		String key = color + " " + size + " " + text;
		Texture texture = painted.get(key);
		if (texture == null) {
			if (painted.size() >= 128) {
				for (Texture old : painted.values()) {
					TextureManager.getInstance().unloadTexture(fb, old);
				}
				painted.clear();
			}
			paint.setColor(color);
			paint.setTextSize(size);
			Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
			// Textures are a power of two wide and high; the text sits in the top left corner.
			Bitmap bitmap = Bitmap.createBitmap(powerOfTwo((int) paint.measureText(text) + 1),
					powerOfTwo(metrics.bottom - metrics.top), Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
			texture = new Texture(bitmap, true);
			bitmap.recycle();
			painted.put(key, texture);
		}
		fb.blit(texture, 0, 0, x, y, texture.getWidth(), texture.getHeight(), true);
	}

	private static int powerOfTwo(int n) {
		int p = 1;
		while (p < n) {
			p <<= 1;
		}
		return p;
	}
}
