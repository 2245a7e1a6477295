package com.jallatro.entity;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * An object placed on the track (an item or effect), with its type: 9 for the time-trial bonuses.
 */
public final class Sprite {
	private final Object3D model;
	private final int type;

	public Sprite(Object3D model, int type) {
		this.model = model;
		this.type = type;
	}

	public Object3D getModel() {
		return model;
	}

	public int getType() {
		return type;
	}

	/** Takes the object out of the world. */
	public void detach(World world) {
		world.removeObject(model);
	}
}
