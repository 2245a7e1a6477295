package com.jallatro.audio;

import com.jallatro.entity.Sprite;
import com.jallatro.model.BattleSprite;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.List;

/**
 * A race's track objects: the items placed along the road (spriteList), on the race's world, with
 * the road's path points.
 */
public final class AudioController {
	/** Sideways distance between two lanes of the road. */
	private static final float LANE_WIDTH = 3;
	/** Turn of a placed item per frame while the race runs. */
	private static final float SPIN = 0.05f;

	/** The placed items, as Sprites. */
	public final List spriteList = new ArrayList();
	private final World world;
	private final List<SimpleVector> wayPoints = new ArrayList<SimpleVector>();
	private boolean active;

	public AudioController(World world) {
		this.world = world;
	}

	/** The race's cars; the placed items need none of them. */
	public void addCar(BattleSprite car) {
	}

	public void addWayPoint(SimpleVector point) {
		wayPoints.add(point);
	}

	/** The path point and lane the cars start from; the placed items need neither. */
	public void setStartPosition(int pathIndex, int lane) {
	}

	/** Set when the race starts. */
	public void setActive(boolean active) {
		this.active = active;
	}

	/** Places a copy of the model, as an item of the given type, at a path point in a lane. */
	public void addEffect(int pointIndex, int lane, int type, Object3D model) {
		SimpleVector point = wayPoints.get(pointIndex);
		SimpleVector side = wayPoints.get((pointIndex + 1) % wayPoints.size()).calcSub(point);
		side.rotateY((float) Math.PI / 2);
		side = side.normalize();
		side.scalarMul(lane * LANE_WIDTH);
		Object3D item = model.cloneObject();
		item.translate(point.calcAdd(side));
		world.addObject(item);
		spriteList.add(new Sprite(item, type));
	}

	/** Called each frame: the placed items turn while the race runs. */
	public void update() {
		if (active) {
			for (Object sprite : spriteList) {
				((Sprite) sprite).getModel().rotateY(SPIN);
			}
		}
	}
}
