// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
package com.threed.jpct;

public class SimpleVector {

	public static final SimpleVector ORIGIN = new SimpleVector(0, 0, 0);

	public float x;
	public float y;
	public float z;

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void add(SimpleVector v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public SimpleVector calcAdd(SimpleVector v) {
		return new SimpleVector(x + v.x, y + v.y, z + v.z);
	}

	public SimpleVector calcSub(SimpleVector v) {
		return new SimpleVector(x - v.x, y - v.y, z - v.z);
	}

	public void scalarMul(float f) {
		x *= f;
		y *= f;
		z *= f;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public float distance(SimpleVector v) {
		return calcSub(v).length();
	}

	/** A new vector of length 1 in this direction; the zero vector stays zero. */
	public SimpleVector normalize() {
		float len = length();
		return len == 0 ? new SimpleVector(0, 0, 0) : new SimpleVector(x / len, y / len, z / len);
	}

	/** The angle between the two vectors in radians. */
	public float calcAngle(SimpleVector v) {
		double cos = (x * v.x + y * v.y + z * v.z) / (length() * v.length());
		return (float) Math.acos(Math.max(-1, Math.min(1, cos)));
	}

	/** Turns this vector about the y axis, as Object3D.rotateY turns an object. */
	public void rotateY(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float nx = x * cos + z * sin;
		z = z * cos - x * sin;
		x = nx;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
