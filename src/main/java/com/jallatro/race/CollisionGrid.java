package com.jallatro.race;

import com.jallatro.model.BattleSprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The cars of one race in race order (leader first), their proximity, and the target of the
 * attack item B: while no target is locked, the nearest visible AI car within TARGET_RANGE of the
 * player is marked (isDying) and the item-B button is enabled.
 */
public final class CollisionGrid {
	static final float NEAR = 10.0F;
	static final float TARGET_RANGE = 50.0F;

	public boolean enabled = false;

	private final ArrayList<BattleSprite> cars = new ArrayList<BattleSprite>();

	public void addCar(BattleSprite car) {
		cars.add(car);
	}

	public void release() {
		cars.clear();
		enabled = false;
	}

	/** Sorts the cars by progress, the furthest first, and gives each its place on its path. */
	public void refresh() {
		Collections.sort(cars, new Comparator<BattleSprite>() {
			public int compare(BattleSprite a, BattleSprite b) {
				return b.getLastStep() - a.getLastStep();
			}
		});
		for (int i = 0; i < cars.size(); i++) {
			cars.get(i).getPath().setCheckpoint(i);
		}
	}

	public BattleSprite getSpriteAt(int order) {
		if (order < 0 || order >= cars.size()) {
			return null;
		}
		return cars.get(order);
	}

	public ArrayList getNearbySprites(BattleSprite car) {
		ArrayList<BattleSprite> near = new ArrayList<BattleSprite>();
		for (BattleSprite other : cars) {
			if (other != car && isAlongside(car, other)) {
				near.add(other);
			}
		}
		return near;
	}

	/** Called once a frame after the player moved. */
	public void update() {
		refresh();
		BattleSprite player = RaceScene.player;
		if (enabled || player == null) {
			return;
		}
		BattleSprite target = null;
		float best = TARGET_RANGE;
		for (BattleSprite car : cars) {
			if (car != player && car.getVisibility()) {
				float distance = car.getTransformedCenter().distance(player.getTransformedCenter());
				if (distance < best) {
					best = distance;
					target = car;
				}
			}
		}
		if (target != null) {
			target.isDying = true;
			enabled = true;
		}
	}

	public static boolean isAlongside(BattleSprite a, BattleSprite b) {
		return a.getTransformedCenter().distance(b.getTransformedCenter()) < NEAR;
	}

	/** The car rolls over and comes back near the player (BattleSprite.advanceMovement). */
	public static void knockOut(BattleSprite car) {
		car.queueMove(6, BattleSprite.MODE_MOVING);
	}
}
