package com.jallatro.inventory;

import com.game.model.car.CarInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Which of the eleven cars the player owns, derived from the garage list (ItemManager's cars).
 */
public final class InventoryManager {
	private static InventoryManager instance;

	private final boolean[] ownedCars = new boolean[11];

	public static InventoryManager getInstance() {
		if (instance == null) {
			instance = new InventoryManager();
		}
		return instance;
	}

	/** Rebuilds the owned flags from the garage's cars. */
	public void refresh(List<CarInfo> cars) {
		Arrays.fill(ownedCars, false);
		for (CarInfo car : cars) {
			ownedCars[car.getIndex()] = true;
		}
	}

	/** By car index. */
	public boolean[] getOwnedCars() {
		return ownedCars;
	}
}
