// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
package com.threed.jpct;

public class PolygonManager {

	private final Object3D object;

	PolygonManager(Object3D object) {
		this.object = object;
	}

	/** Vertex 0-2 of the polygon in world space, or null when the mesh has no such polygon or vertex. */
	public SimpleVector getTransformedVertex(int polygon, int vertex) {
		int[] triangles = object.getMesh().triangles;
		if (polygon < 0 || vertex < 0 || vertex > 2 || polygon * 3 + vertex >= triangles.length) {
			return null;
		}
		float[] v = object.getMesh().vertices;
		int i = triangles[polygon * 3 + vertex] * 3;
		return object.getWorldTransformation().transform(v[i], v[i + 1], v[i + 2]);
	}
}
