// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// A 2D image laid over the world; it keeps its settings and draws nothing.
package com.threed.jpct.util;

import com.threed.jpct.World;

public class Overlay {

	private int upperLeftX;
	private int upperLeftY;
	private int lowerRightX;
	private int lowerRightY;
	private final String textureName;
	private boolean visible = true;
	private int transparency = -1;
	private float depth;

	public Overlay(World world, int upperLeftX, int upperLeftY, int lowerRightX, int lowerRightY, String textureName) {
		this.upperLeftX = upperLeftX;
		this.upperLeftY = upperLeftY;
		this.lowerRightX = lowerRightX;
		this.lowerRightY = lowerRightY;
		this.textureName = textureName;
	}

	public void setNewCoordinates(int upperLeftX, int upperLeftY, int lowerRightX, int lowerRightY) {
		this.upperLeftX = upperLeftX;
		this.upperLeftY = upperLeftY;
		this.lowerRightX = lowerRightX;
		this.lowerRightY = lowerRightY;
	}

	public void setVisibility(boolean visible) {
		this.visible = visible;
	}

	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	public void setDepth(float depth) {
		this.depth = depth;
	}
}
