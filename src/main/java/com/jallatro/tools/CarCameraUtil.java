package com.jallatro.tools;

import com.jallatro.model.BattleSprite;
import com.threed.jpct.Camera;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.Random;

/**
 * Angle, random and placement maths of the race: points around a car, turning a car along its
 * path, and the chase camera. A car faces its -z axis; a yaw is the angle jPCT's rotateY turns by.
 */
public final class CarCameraUtil {
	/** Sideways swing of the chase camera in degrees, driven by the steering. */
	public static float cameraSwing;
	/** Height of the camera over the car (jPCT's y points down). */
	public static float cameraHeight = -3;
	public static boolean frontView;
	public static boolean useRightSide;

	private static final float CHASE_DISTANCE = 7;
	/** Height of a car's centre over the road, as the race places cars. */
	private static final float GROUND = 0.67f;
	private static final Random random = new Random();

	public static float toRadians(float degrees) {
		return (float) Math.toRadians(degrees);
	}

	/** From lo to hi, both included. */
	public static int randomInt(int lo, int hi) {
		return lo + random.nextInt(hi - lo + 1);
	}

	public static float randomFloat(float lo, float hi) {
		return lo + random.nextFloat() * (hi - lo);
	}

	public static boolean randomBoolean() {
		return random.nextBoolean();
	}

	/** An angle of up to the given degrees, in radians. */
	public static float randomAngle(int degrees) {
		return toRadians(randomFloat(0, degrees));
	}

	/** The yaw that faces from point b toward point a. */
	public static float angleBetween(SimpleVector a, SimpleVector b) {
		return (float) Math.atan2(b.x - a.x, b.z - a.z);
	}

	/**
	 * Eight points at the given distance around the car, level with its centre: 0 behind it, then
	 * every 45 degrees round by its x axis, so 2 and 6 are beside it, 4 ahead and 3 and 5 ahead to
	 * the sides.
	 */
	public static SimpleVector[] getSurroundingPoints(BattleSprite car, float distance) {
		SimpleVector center = car.getTransformedCenter();
		SimpleVector x = car.getXAxis();
		SimpleVector z = car.getZAxis();
		SimpleVector[] points = new SimpleVector[8];
		for (int k = 0; k < 8; k++) {
			float cos = (float) Math.cos(k * Math.PI / 4) * distance;
			float sin = (float) Math.sin(k * Math.PI / 4) * distance;
			points[k] = new SimpleVector(center.x + cos * z.x + sin * x.x, center.y, center.z + cos * z.z + sin * x.z);
		}
		return points;
	}

	public static void resetOrientation(BattleSprite car) {
		car.clearRotation();
	}

	/** Sets the car's yawOffset to the heading of its path from the cursor to the next point. */
	public static void alignToPath(BattleSprite car) {
		car.yawOffset = angleBetween(car.getPath().getNextPoint(), car.getPath().getCurrentPoint());
	}

	public static void applyPathRotation(BattleSprite car) {
		car.rotateY(car.yawOffset);
	}

	/** Turns the car toward the target, or along its path when there is none. */
	public static void alignToTarget(BattleSprite car, Object3D target) {
		if (target != null) {
			car.rotateY(angleBetween(target.getTransformedCenter(), car.getTransformedCenter()));
		} else {
			alignToPath(car);
			applyPathRotation(car);
		}
	}

	/** Keeps the car at its height over the road point it is at. */
	public static void snapToGround(BattleSprite car) {
		car.translate(0, car.getPath().getCurrentPoint().y + GROUND - car.getTransformedCenter().y, 0);
	}

	/** Turns the car's linked sprite (its fired item) along the sprite's own path. */
	public static void track(BattleSprite car) {
		BattleSprite linked = car.getLinkedSprite();
		resetOrientation(linked);
		alignToPath(linked);
		applyPathRotation(linked);
	}

	/** The chase camera: behind the car, swung by cameraSwing, raised by cameraHeight, facing the car. */
	public static void followCar(Camera camera, BattleSprite car, World world) {
		SimpleVector center = car.getTransformedCenter();
		SimpleVector back = car.getZAxis();
		back.rotateY(toRadians(cameraSwing));
		back.scalarMul(CHASE_DISTANCE);
		camera.setPosition(center.x + back.x, center.y + cameraHeight, center.z + back.z);
		camera.lookAt(center);
	}
}
