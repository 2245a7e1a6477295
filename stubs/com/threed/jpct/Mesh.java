// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// Holds a placeholder mesh: vertex coordinates and the three vertex indices of each triangle.
package com.threed.jpct;

public class Mesh {

	final float[] vertices;
	final int[] triangles;

	Mesh(float[] vertices, int[] triangles) {
		this.vertices = vertices;
		this.triangles = triangles;
	}

	/** A box of the given half size about the origin: 8 corners, 12 triangles. */
	static Mesh box(float half) {
		float[] v = new float[24];
		for (int i = 0; i < 8; i++) {
			v[i * 3] = (i & 1) == 0 ? -half : half;
			v[i * 3 + 1] = (i & 2) == 0 ? -half : half;
			v[i * 3 + 2] = (i & 4) == 0 ? -half : half;
		}
		return new Mesh(v, new int[] {0, 2, 1, 1, 2, 3, 4, 5, 6, 5, 7, 6, 0, 1, 4, 1, 5, 4,
				2, 6, 3, 3, 6, 7, 0, 4, 2, 2, 4, 6, 1, 3, 5, 3, 7, 5});
	}

	/** A flat square of quads x quads cells, each cell scale wide, in the x-y plane about the origin. */
	static Mesh plane(int quads, float scale) {
		int side = quads + 1;
		float[] v = new float[side * side * 3];
		for (int i = 0; i < side; i++) {
			for (int j = 0; j < side; j++) {
				int k = (i * side + j) * 3;
				v[k] = (j - quads / 2f) * scale;
				v[k + 1] = (i - quads / 2f) * scale;
			}
		}
		int[] t = new int[quads * quads * 6];
		for (int i = 0, k = 0; i < quads; i++) {
			for (int j = 0; j < quads; j++, k += 6) {
				int a = i * side + j;
				t[k] = a;
				t[k + 1] = a + side;
				t[k + 2] = a + 1;
				t[k + 3] = a + 1;
				t[k + 4] = a + side;
				t[k + 5] = a + side + 1;
			}
		}
		return new Mesh(v, t);
	}

	/** The mean of the vertices, (0,0,0) for an empty mesh. */
	SimpleVector center() {
		int n = vertices.length / 3;
		SimpleVector c = new SimpleVector(0, 0, 0);
		for (int i = 0; i < n; i++) {
			c.add(new SimpleVector(vertices[i * 3], vertices[i * 3 + 1], vertices[i * 3 + 2]));
		}
		if (n > 0) {
			c.scalarMul(1f / n);
		}
		return c;
	}

	public void compress() {
	}
}
