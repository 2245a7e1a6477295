// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// Nothing is drawn, so a colour keeps no components.
package com.threed.jpct;

public class RGBColor {

	public static final RGBColor BLACK = new RGBColor(0, 0, 0);
	public static final RGBColor WHITE = new RGBColor(255, 255, 255);
	public static final RGBColor RED = new RGBColor(255, 0, 0);

	public RGBColor(int red, int green, int blue) {
	}

	public RGBColor(int red, int green, int blue, int alpha) {
	}
}
