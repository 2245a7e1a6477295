package com.game.logic;

import java.util.Random;

/**
 * Random draws of the race.
 */
public final class MathHelper {
	private static final Random RANDOM = new Random();

	/** A weather id for the next challenge: 0 clear, 1 rain, 2 snow (three kinds, a plain choice). */
	public static int nextWeather() {
		return RANDOM.nextInt(3);
	}
}
