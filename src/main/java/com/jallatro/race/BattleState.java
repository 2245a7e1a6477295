package com.jallatro.race;

import com.threed.jpct.util.MemoryHelper;

/**
 * The challenge race against one rival (game mode 2, race type 0), beside the time trial
 * (RaceScreen2) and the knockout (RaceScreen3): it shows the race HUD, uses the race's own
 * buttons and settles through drawSettlement, as the knockout does in a challenge.
 */
public final class BattleState extends RaceScene {
	/** Cap of BattleSprite.setMaxStars, the same 10 as the star level's. */
	public static int maxStarLimit = 10;
	/** Cleared when a challenge race is set up. */
	public static boolean active = false;

	public BattleState() {
		super(null, null);
	}

	/**
	 * The race HUD (a challenge has no career track, so neither its mission box nor its coins) with, once the race is
	 * over, its result banner; then the challenge's settlement.
	 */
	public static void update() {
		if ((phase == 2 || phase == 3) && bonusCountdown <= 0) {
			drawSettlement();
			return;
		}
		int mode = GameData.mode;
		GameData.mode = -1;
		drawHud(null);
		GameData.mode = mode;
	}

	public static void handleTouchDown(float x, float y) {
		int type = raceType;
		raceType = -1;
		GameView.playScene.doTouchDown(x, y);
		raceType = type;
	}

	public static void onTouchUp(float x, float y) {
		// the settlement's one button, return, leaves for the challenge's screen by race type (24 after PvP)
		if ((phase == 2 || phase == 3) && bonusCountdown <= 0) {
			if (x >= buttonX3 && x <= buttonX3 + 140 && y >= buttonY3 && y <= buttonY3 + 60) {
				world.removeAll();
				MemoryHelper.compact();
				GameView.controlMode = 0;
				showResult();
			}
			return;
		}
		int type = raceType;
		raceType = -1;
		handleTouchUp(x, y);
		raceType = type;
	}
}
