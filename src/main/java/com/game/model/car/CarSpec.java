package com.game.model.car;

/**
 * One car of the catalogue: what it costs, what evolving into it needs, and the stats its four
 * upgrade rows start from (0 body/top speed, 1 engine/acceleration, 2 chassis/control, 3 tires/attack).
 */
public class CarSpec {
	/** Each upgrade row goes from level 0 to this level. */
	public static final int MAX_LEVEL = 10;
	/** What one upgrade level adds to each row's stat. */
	private static final int[] STEP = { 6, 5, 4, 8 };

	private final int id;
	private final int grade;
	private final int price;
	private final int unlockParts;
	private final int unlockSeconds;
	private final int skillLevel;
	private final int[] baseValues;
	private final int costStep;

	public CarSpec(int id, int grade, int price, int unlockParts, int unlockSeconds, int skillLevel, int[] baseValues, int costStep) {
		this.id = id;
		this.grade = grade;
		this.price = price;
		this.unlockParts = unlockParts;
		this.unlockSeconds = unlockSeconds;
		this.skillLevel = skillLevel;
		this.baseValues = baseValues;
		this.costStep = costStep;
	}

	/** The car's id, which is also its index 0 to 10. */
	public int getId() {
		return id;
	}

	/** 1 D, 2 C, 3 B, 4 A, 5 S. */
	public int getGrade() {
		return grade;
	}

	/** Price in diamonds. */
	public int getPrice() {
		return price;
	}

	/** Parts needed to evolve the previous car into this one. */
	public int getUnlockParts() {
		return unlockParts;
	}

	/** How long that evolution (assembly) takes. */
	public int getUnlockSeconds() {
		return unlockSeconds;
	}

	/** Level of the car's skill model. */
	public int getSkillLevel() {
		return skillLevel;
	}

	/** Stat of upgrade row {@code row} at {@code level}. */
	public int valueAt(int row, int level) {
		return baseValues[row] + STEP[row] * level;
	}

	/** Gold that raising a row from {@code level} to the next costs. */
	public int costAt(int level) {
		return costStep * (level + 1);
	}
}
