package com.jallatro.effect;

import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;

/**
 * The menu's effects: the flash shown over the garage when a part is upgraded.
 */
public final class EffectManager {
	private static EffectManager instance;

	private final Object3D upgradeEffect = Primitives.getPlane(1, 1);

	public static EffectManager getInstance() {
		if (instance == null) {
			instance = new EffectManager();
		}
		return instance;
	}

	public Object3D getUpgradeEffect() {
		return upgradeEffect;
	}
}
