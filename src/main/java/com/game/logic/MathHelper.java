package com.game.logic;

import java.util.Random;

/**
 * Random draws of the race.
 */
public final class MathHelper {
	private static final Random RANDOM = new Random();

	/** A weather id 0 to 2 for the next challenge (three kinds, a plain choice: the game names none). */
	public static int nextWeather() {
		return RANDOM.nextInt(3);
	}
}
