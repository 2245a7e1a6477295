// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// A 2D image laid over the world; it draws nothing, so it keeps none of its settings.
package com.threed.jpct.util;

import com.threed.jpct.World;

public class Overlay {

	public Overlay(World world, int upperLeftX, int upperLeftY, int lowerRightX, int lowerRightY, String textureName) {
	}

	public void setNewCoordinates(int upperLeftX, int upperLeftY, int lowerRightX, int lowerRightY) {
	}

	public void setVisibility(boolean visible) {
	}

	public void setTransparency(int transparency) {
	}

	public void setDepth(float depth) {
	}
}
