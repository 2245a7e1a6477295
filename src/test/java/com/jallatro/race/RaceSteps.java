package com.jallatro.race;

import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.tools.PathData;

/** Shortcuts through the race's wall-clock waits and long drives, by the race's own state. */
final class RaceSteps {
	private RaceSteps() {
	}

	/** The countdown ticks once a wall-clock second (8 s): its window start is moved a second back each frame. */
	static void countdown(GameDriver game) throws InterruptedException {
		for (int i = 0; i < 20 && GameTimer.lastState < 0; i++) {
			GameTimer.startTime -= 1000L;
			game.frame();
		}
		game.frames(2);
	}

	/**
	 * Puts the player's car on path point {@code node} with {@code step} points run (a lap is 1000 points, ~2000
	 * frames at top speed): where a test would otherwise drive for minutes.
	 */
	static void place(int node, int step) {
		PathData path = RaceScene.player.getPath();
		path.jumpTo(node, step);
		RaceScene.player.clearTranslation();
		RaceScene.player.translate(path.getCurrentPoint());
	}
}
