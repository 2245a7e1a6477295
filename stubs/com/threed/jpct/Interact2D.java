// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
package com.threed.jpct;

public class Interact2D {

	/** Screen position of the point for this camera, or null when it is behind the camera or off screen. */
	public static SimpleVector project3D2D(Camera camera, FrameBuffer buffer, SimpleVector point) {
		return camera.project(buffer, point);
	}

	/** The same for the object's centre, seen by the camera of the world the object is in (null when in none). */
	public static SimpleVector projectCenter3D2D(FrameBuffer buffer, Object3D object) {
		return object.world == null ? null : object.world.getCamera().project(buffer, object.getTransformedCenter());
	}
}
