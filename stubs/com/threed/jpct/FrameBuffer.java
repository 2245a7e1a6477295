// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// Nothing is drawn: drawing calls leave everything that the code reads back unchanged.
package com.threed.jpct;

public class FrameBuffer {

	private final int width;
	private final int height;
	private boolean initialized = true;

	public FrameBuffer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void clear(RGBColor color) {
	}

	public void blit(Texture src, int srcX, int srcY, int destX, int destY, int sourceWidth, int sourceHeight,
			int destWidth, int destHeight, int transValue, boolean additive, RGBColor addColor) {
	}

	public void blit(Texture src, int srcX, int srcY, int destX, int destY, int width, int height, boolean transparent) {
	}

	public void display() {
	}

	public void dispose() {
		initialized = false;
	}
}
