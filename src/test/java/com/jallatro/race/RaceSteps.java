package com.jallatro.race;

import com.game.AccountHolder;
import com.jallatro.model.BattleSprite;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.tools.PathData;

/** The way from the garage into a race, and shortcuts through the race's wall-clock waits and long drives. */
final class RaceSteps {
	private RaceSteps() {
	}

	/** From the garage: start, the season grid's cell (row 0 to 2, column; tapped near its top, the grid picks above y 378), start; up to the race loaded. */
	static void raceTrack(GameDriver game, int row, int column) throws InterruptedException {
		GameData menu = GameView.menuScene;
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		game.tap(menu.itemStartX + 125 + 254 * column, menu.vertOffset + 15 + 136 * row);
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		if (!game.until(() -> GameView.controlMode == 1 && RaceScene.assetsLoaded, 600)) {
			throw new AssertionError("no race loaded, screen " + GameDriver.screen());
		}
	}

	/**
	 * From the garage of a player in online ticket mode: the evolve screen's blueprint challenge (shown while the next
	 * bike's blueprint is not owned; nothing in the game sets that yet), the career map (21), its ticket mode, start; up
	 * to the ticket race's ranking (32).
	 */
	static void ticketRanking(GameDriver game) throws InterruptedException {
		GameData garage = GameView.menuScene;
		garage.blueprintOwned = false;
		game.tap(garage.upgradeButtonX + 20, garage.upgradeButtonY + 20);
		if (!game.until(() -> GameData.cameraDir == 1, 40)) {
			throw new AssertionError("no evolve screen, screen " + GameDriver.screen());
		}
		game.tap(garage.smallX + 20, garage.smallY + 20);
		game.tap(garage.actionX2 + 50, garage.altRowY + 18);
		if (GameDriver.screen() != 21) {
			throw new AssertionError("no career map, screen " + GameDriver.screen());
		}
		game.tap(garage.rewardBtnX + 20, garage.rewardBtnY + 50);
		game.tap(garage.backButtonX2 + 85, garage.backButtonY2 + 34);
		if (!game.until(() -> GameDriver.screen() == 32, 300)) {
			throw new AssertionError("no ranking, screen " + GameDriver.screen());
		}
	}

	/** The countdown ticks once a wall-clock second (8 s): its window start is moved a second back each frame. */
	static void countdown(GameDriver game) throws InterruptedException {
		for (int i = 0; i < 20 && GameTimer.lastState < 0; i++) {
			GameTimer.startTime -= 1000L;
			game.frame();
		}
		game.frames(2);
	}

	/** The countdown, then the OK of the controls lesson (page 20) where it shows (the player's first race). */
	static void start(GameDriver game) throws InterruptedException {
		countdown(game);
		if (AccountHolder.getInstance().getPlayer().getProgress() == 0 && GameData.pageSize == 20) {
			game.tap(RaceScene.okButtonX + 70, RaceScene.okButtonY + 30);
		}
		if (!game.until(() -> RaceScene.phase == 1 && GameTimer.elapsedMillis > 0, 100)) {
			throw new AssertionError("race not running, phase " + RaceScene.phase);
		}
	}

	/**
	 * Puts the player's car on path point {@code node} with {@code step} points run (a lap is 1000 points, ~2000
	 * frames at top speed): where a test would otherwise drive for minutes.
	 */
	static void place(int node, int step) {
		place(RaceScene.player, node, step);
	}

	/** (The car stands on the point, a step past its path's cursor, which its next frame moves on to it.) */
	static void place(BattleSprite car, int node, int step) {
		PathData path = car.getPath();
		path.jumpTo(node - 1, step - 1);
		car.clearTranslation();
		car.translate(path.getNextPoint());
	}
}
