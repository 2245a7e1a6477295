// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// Placement is kept for real: a position and the camera's x (right), y (down) and z (view) axes in world space.
package com.threed.jpct;

public class Camera {

	private SimpleVector position = new SimpleVector(0, 0, 0);
	/** Rows 0-2: the camera's x, y and z axes in world space. */
	private Matrix axes = new Matrix();
	/** jPCT's field of view: twice the tangent of half the horizontal view angle. */
	float fov = 1.25f;

	public void setPosition(float x, float y, float z) {
		position = new SimpleVector(x, y, z);
	}

	public void setPosition(SimpleVector p) {
		setPosition(p.x, p.y, p.z);
	}

	public SimpleVector getPosition() {
		return new SimpleVector(position.x, position.y, position.z);
	}

	public SimpleVector getZAxis() {
		return axes.row(2);
	}

	public void setFOV(float fov) {
		this.fov = fov;
	}

	/** Turns the camera to face the point, keeping its y axis as near to world down (+y) as it can. */
	public void lookAt(SimpleVector target) {
		SimpleVector z = target.calcSub(position).normalize();
		if (z.length() == 0) {
			return;
		}
		SimpleVector x = cross(new SimpleVector(0, 1, 0), z).normalize();
		if (x.length() == 0) {
			x = new SimpleVector(1, 0, 0);
		}
		setAxes(x, cross(z, x), z);
	}

	/** Takes the object's orientation: the camera looks along the object's z axis. */
	public void align(Object3D object) {
		setAxes(object.getXAxis(), object.getYAxis(), object.getZAxis());
	}

	/** Modes: 1 forward, 2 back, 3 down, 4 up, 5 right, 6 left (along the camera's own axes). */
	public void moveCamera(int mode, float speed) {
		SimpleVector d;
		switch (mode) {
		case 1: d = axes.row(2); break;
		case 2: d = axes.row(2); speed = -speed; break;
		case 3: d = axes.row(1); break;
		case 4: d = axes.row(1); speed = -speed; break;
		case 5: d = axes.row(0); break;
		case 6: d = axes.row(0); speed = -speed; break;
		default: return;
		}
		moveCamera(d, speed);
	}

	public void moveCamera(SimpleVector direction, float speed) {
		position = new SimpleVector(position.x + direction.x * speed, position.y + direction.y * speed,
				position.z + direction.z * speed);
	}

	/** Turns about the camera's own y axis. */
	public void rotateY(float angle) {
		SimpleVector a = axes.row(1);
		axes.rotateAxis(a.x, a.y, a.z, angle);
	}

	/** Turns about the camera's own z (view) axis. */
	public void rotateZ(float angle) {
		SimpleVector a = axes.row(2);
		axes.rotateAxis(a.x, a.y, a.z, angle);
	}

	/** Screen position of a world point on the buffer, or null when it is behind the camera or off screen. */
	SimpleVector project(FrameBuffer buffer, SimpleVector p) {
		SimpleVector d = p.calcSub(position);
		float cx = dot(d, axes.row(0));
		float cy = dot(d, axes.row(1));
		float cz = dot(d, axes.row(2));
		if (cz <= 0) {
			return null;
		}
		float w = buffer.getWidth();
		float h = buffer.getHeight();
		float sx = w / 2 + cx / cz * w / fov;
		float sy = h / 2 + cy / cz * w / fov;
		if (sx < 0 || sy < 0 || sx >= w || sy >= h) {
			return null;
		}
		return new SimpleVector(sx, sy, 1 / cz);
	}

	private void setAxes(SimpleVector x, SimpleVector y, SimpleVector z) {
		axes = new Matrix();
		SimpleVector[] rows = {x, y, z};
		for (int i = 0; i < 3; i++) {
			axes.mat[i][0] = rows[i].x;
			axes.mat[i][1] = rows[i].y;
			axes.mat[i][2] = rows[i].z;
		}
	}

	private static SimpleVector cross(SimpleVector a, SimpleVector b) {
		return new SimpleVector(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	private static float dot(SimpleVector a, SimpleVector b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}
}
