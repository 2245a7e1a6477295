package com.game.data.checkpoint;

/**
 * The extra challenge of a track. Challenge types (as the race draws them): 1 rank in time, 2 time
 * only, 3 coins, 4 dash, 5 destroy, 6 hits in a time window, 7 use a sprint, 8 fire a rocket,
 * 9 take down, 10 pass, 11 knock out.
 */
public class Checkpoint {
	private final String title;
	private final int challengeType;
	private final int timeLimit;
	private final int targetCount;
	/** 2 once the challenge is achieved in the running race, else 0. */
	public int state;

	public Checkpoint(String title, int challengeType, int timeLimit, int targetCount) {
		this.title = title;
		this.challengeType = challengeType;
		this.timeLimit = timeLimit;
		this.targetCount = targetCount;
	}

	public String getTitle() {
		return title;
	}

	public int getChallengeType() {
		return challengeType;
	}

	/** Seconds. */
	public int getTimeLimit() {
		return timeLimit;
	}

	public int getTargetCount() {
		return targetCount;
	}

	public int getState() {
		return state;
	}
}
