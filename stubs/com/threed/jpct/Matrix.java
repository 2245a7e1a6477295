// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// A 4x4 row-major matrix that row vectors multiply from the left (v * M), the translation in the last row.
package com.threed.jpct;

public class Matrix {

	final float[][] mat = new float[4][4];

	public Matrix() {
		for (int i = 0; i < 4; i++) {
			mat[i][i] = 1;
		}
	}

	public void translate(float x, float y, float z) {
		mat[3][0] += x;
		mat[3][1] += y;
		mat[3][2] += z;
	}

	public Matrix cloneMatrix() {
		Matrix m = new Matrix();
		for (int i = 0; i < 4; i++) {
			System.arraycopy(mat[i], 0, m.mat[i], 0, 4);
		}
		return m;
	}

	/** this = this * m. */
	void matMul(Matrix m) {
		float[][] r = new float[4][4];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				r[i][j] = mat[i][0] * m.mat[0][j] + mat[i][1] * m.mat[1][j] + mat[i][2] * m.mat[2][j] + mat[i][3] * m.mat[3][j];
			}
		}
		for (int i = 0; i < 4; i++) {
			System.arraycopy(r[i], 0, mat[i], 0, 4);
		}
	}

	void rotateX(float angle) {
		rotateAxis(1, 0, 0, angle);
	}

	void rotateY(float angle) {
		rotateAxis(0, 1, 0, angle);
	}

	void rotateZ(float angle) {
		rotateAxis(0, 0, 1, angle);
	}

	/** Turns by the angle about the axis (right-hand rule), after what the matrix already does. */
	void rotateAxis(float ax, float ay, float az, float angle) {
		float len = (float) Math.sqrt(ax * ax + ay * ay + az * az);
		if (len == 0 || angle == 0) {
			return;
		}
		ax /= len;
		ay /= len;
		az /= len;
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float t = 1 - c;
		Matrix r = new Matrix();
		r.mat[0][0] = c + ax * ax * t;
		r.mat[0][1] = ax * ay * t + az * s;
		r.mat[0][2] = ax * az * t - ay * s;
		r.mat[1][0] = ay * ax * t - az * s;
		r.mat[1][1] = c + ay * ay * t;
		r.mat[1][2] = ay * az * t + ax * s;
		r.mat[2][0] = az * ax * t + ay * s;
		r.mat[2][1] = az * ay * t - ax * s;
		r.mat[2][2] = c + az * az * t;
		matMul(r);
	}

	/** Row i of the rotation part, as a vector. */
	SimpleVector row(int i) {
		return new SimpleVector(mat[i][0], mat[i][1], mat[i][2]);
	}

	/** The point (x, y, z) times this matrix. */
	SimpleVector transform(float x, float y, float z) {
		return new SimpleVector(x * mat[0][0] + y * mat[1][0] + z * mat[2][0] + mat[3][0],
				x * mat[0][1] + y * mat[1][1] + z * mat[2][1] + mat[3][1],
				x * mat[0][2] + y * mat[1][2] + z * mat[2][2] + mat[3][2]);
	}
}
