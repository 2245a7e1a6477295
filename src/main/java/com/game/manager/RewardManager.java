package com.game.manager;

import com.game.model.reward.RewardItem;

/**
 * The awards of the ticket race ranking: a score reaching 10, 20, 50 or 100 wins the award of the
 * highest of these. The steps and what they give are plain choices; the game names none.
 */
public class RewardManager {
	private static RewardManager instance;
	private static final int[] STEPS = { 100, 50, 20, 10 };
	private static final int[] GOLD = { 20000, 10000, 5000, 2000 };

	public static synchronized RewardManager getInstance() {
		if (instance == null) {
			instance = new RewardManager();
		}
		return instance;
	}

	/** The award of an uploaded score, or null below the first step. */
	public static RewardItem getReward(int rank) {
		for (int i = 0; i < STEPS.length; i++) {
			if (rank >= STEPS[i]) {
				return new RewardItem(String.valueOf(STEPS[i]), GOLD[i] + " gold", RewardItem.GOLD, GOLD[i]);
			}
		}
		return null;
	}
}
