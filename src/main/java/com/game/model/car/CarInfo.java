package com.game.model.car;

import com.game.manager.car.CarRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One car the player owns: the levels of its four upgrade rows (0 body, 1 engine, 2 chassis, 3 tires)
 * and its evolution into the next car (state 1 while assembling, until the end time).
 */
public class CarInfo {
	private final int index;
	/** Upgrade level of each row, 0 to CarSpec.MAX_LEVEL. */
	public final int[] levels = new int[4];
	/** 1 while the next car is being assembled from this one, else 0. */
	public int evolveState;
	/** When the assembly ends, in ms since the epoch. */
	public long evolveEndTime;

	public CarInfo(int index) {
		this.index = index;
	}

	/** {"index", "levels": [4 ints], "evolveState", "evolveEndTime"} */
	public CarInfo(JSONObject o) {
		this(o.optInt("index"));
		JSONArray a = o.optJSONArray("levels");
		for (int row = 0; a != null && row < levels.length; row++) {
			levels[row] = a.optInt(row);
		}
		evolveState = o.optInt("evolveState");
		evolveEndTime = o.optLong("evolveEndTime");
	}

	public JSONObject toJSON() throws JSONException {
		return new JSONObject().put("index", index).put("levels", new JSONArray(levels)).put("evolveState", evolveState)
				.put("evolveEndTime", evolveEndTime);
	}

	private CarSpec spec() {
		return CarRepository.getInstance().getCar(index);
	}

	/** Car index 0 to 10. */
	public int getIndex() {
		return index;
	}

	/** Rating of the car: the sum of its four stats, against a track's required power. */
	public int getPower() {
		int power = 0;
		for (int row = 0; row < levels.length; row++) {
			power += spec().valueAt(row, levels[row]);
		}
		return power;
	}

	public int getEvolveState() {
		return evolveState;
	}

	public long getEvolveEndTime() {
		return evolveEndTime;
	}

	public boolean isMaxed(int row) {
		return levels[row] >= CarSpec.MAX_LEVEL;
	}

	public boolean isFullyUpgraded() {
		return isMaxed(0) && isMaxed(1) && isMaxed(2) && isMaxed(3);
	}

	/** Gold the next level of {@code row} costs. */
	public int getUpgradeCost(int row) {
		return spec().costAt(levels[row]);
	}

	private int value(int row) {
		return spec().valueAt(row, levels[row]);
	}

	private int nextValue(int row) {
		return spec().valueAt(row, isMaxed(row) ? levels[row] : levels[row] + 1);
	}

	public int getFirstUpgradeLevel() {
		return levels[0];
	}

	public int getFirstUpgradeValue() {
		return value(0);
	}

	public int getFirstUpgradeNextValue() {
		return nextValue(0);
	}

	public int getFirstUpgradeCost() {
		return getUpgradeCost(0);
	}

	public int getFirstUpgradeMaxLevel() {
		return CarSpec.MAX_LEVEL;
	}

	public int getSecondUpgradeLevel() {
		return levels[1];
	}

	public int getSecondUpgradeValue() {
		return value(1);
	}

	public int getSecondUpgradeNextValue() {
		return nextValue(1);
	}

	public int getSecondUpgradeCost() {
		return getUpgradeCost(1);
	}

	public int getSecondUpgradeMaxLevel() {
		return CarSpec.MAX_LEVEL;
	}

	public int getThirdUpgradeLevel() {
		return levels[2];
	}

	public int getThirdUpgradeValue() {
		return value(2);
	}

	public int getThirdUpgradeNextValue() {
		return nextValue(2);
	}

	public int getThirdUpgradeCost() {
		return getUpgradeCost(2);
	}

	public int getThirdUpgradeMaxLevel() {
		return CarSpec.MAX_LEVEL;
	}

	public int getFourthUpgradeLevel() {
		return levels[3];
	}

	public int getFourthUpgradeValue() {
		return value(3);
	}

	public int getFourthUpgradeNextValue() {
		return nextValue(3);
	}

	public int getFourthUpgradeCost() {
		return getUpgradeCost(3);
	}

	public int getFourthUpgradeMaxLevel() {
		return CarSpec.MAX_LEVEL;
	}

	public boolean isBodyMaxed() {
		return isMaxed(0);
	}

	public boolean isEngineMaxed() {
		return isMaxed(1);
	}

	public boolean isChassisMaxed() {
		return isMaxed(2);
	}

	public boolean isTireMaxed() {
		return isMaxed(3);
	}

	/** Upgrade levels of the four rows, for the four stat bars. */
	public int getTop() {
		return levels[0];
	}

	public int getExpedite() {
		return levels[1];
	}

	public int getControl() {
		return levels[2];
	}

	public int getAttack() {
		return levels[3];
	}

	@Override
	public String toString() {
		return "CarInfo[index=" + index + ", levels=" + levels[0] + "/" + levels[1] + "/" + levels[2] + "/" + levels[3]
				+ ", evolveState=" + evolveState + ", evolveEndTime=" + evolveEndTime + "]";
	}
}
