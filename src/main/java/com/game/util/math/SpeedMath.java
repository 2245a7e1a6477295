package com.game.util.math;

/**
 * Speed formula of a boosted race.
 */
public final class SpeedMath {
	/** The player's speed from the boosted AI speed: that speed rounded to two decimals. */
	public static double fromAccel(double boostedAiSpeed) {
		return Math.round(boostedAiSpeed * 100.0D) / 100.0D;
	}
}
