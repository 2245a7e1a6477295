// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
package com.threed.jpct;

public class Primitives {

	/** A flat square of quads x quads cells (two triangles each), quads * scale wide, in the x-y plane. */
	public static Object3D getPlane(int quads, float scale) {
		return new Object3D(Mesh.plane(quads, scale));
	}
}
