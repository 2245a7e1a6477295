// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// Keeps only the image's size, read from the PNG/JPEG header; no pixels are decoded or uploaded.
package com.threed.jpct;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class Texture {

	/** Size given to an image whose header cannot be read. */
	private static final int DEFAULT_SIZE = 16;

	private int width = DEFAULT_SIZE;
	private int height = DEFAULT_SIZE;

	public Texture(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Texture(Bitmap image) {
		this(image.getWidth(), image.getHeight());
	}

	public Texture(Bitmap image, boolean useAlpha) {
		this(image);
	}

	public Texture(InputStream image, boolean useAlpha) {
		try {
			ImageInputStream in = ImageIO.createImageInputStream(image);
			Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
			if (readers != null && readers.hasNext()) {
				ImageReader reader = readers.next();
				reader.setInput(in);
				width = reader.getWidth(0);
				height = reader.getHeight(0);
				reader.dispose();
			}
		} catch (IOException | RuntimeException e) {
			width = height = DEFAULT_SIZE;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void compress() {
	}
}
