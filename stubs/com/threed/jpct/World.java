// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// Keeps its objects and its camera; rendering and lighting calls draw nothing.
package com.threed.jpct;

import java.util.ArrayList;

public class World {

	private final Camera camera = new Camera();
	private final ArrayList<Object3D> objects = new ArrayList<Object3D>();

	/** jPCT ties worlds to the GL thread given here; there is none to tie to. */
	public static void setDefaultThread(Thread thread) {
	}

	public Camera getCamera() {
		return camera;
	}

	public void addObject(Object3D object) {
		if (!objects.contains(object)) {
			objects.add(object);
		}
		object.world = this;
	}

	public void removeObject(Object3D object) {
		if (objects.remove(object) && object.world == this) {
			object.world = null;
		}
	}

	/** Removes every object; the camera stays. */
	public void removeAll() {
		for (Object3D object : objects) {
			if (object.world == this) {
				object.world = null;
			}
		}
		objects.clear();
	}

	/** The first object of that name, or null. */
	public Object3D getObjectByName(String name) {
		for (Object3D object : objects) {
			if (object.getName().equals(name)) {
				return object;
			}
		}
		return null;
	}

	/** No polyline is ever added, so there is none to remove. */
	public void removePolyline(Polyline line) {
	}

	public void buildAllObjects() {
		for (Object3D object : objects) {
			object.build();
		}
	}

	public void compileAllObjects() {
	}

	public void setAmbientLight(int red, int green, int blue) {
	}

	public void setClippingPlanes(float near, float far) {
	}

	public void setFogging(int mode) {
	}

	public void renderScene(FrameBuffer buffer) {
	}

	public void draw(FrameBuffer buffer) {
	}
}
