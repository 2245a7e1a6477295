package com.jallatro.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The PvP lobby data the server sends on entry: the daily streak rewards and the two lobby counters.
 */
public final class GameDataManager {
	private static GameDataManager instance;

	private List rewardList = new ArrayList();
	private int gallantNum;
	private int speedNum;

	public static synchronized GameDataManager getInstance() {
		if (instance == null) {
			instance = new GameDataManager();
		}
		return instance;
	}

	public void setRewardList(List list) {
		rewardList = list;
	}

	/** The rewards stored by setRewardList, one per streak day. */
	public List getStreakRewards() {
		return rewardList;
	}

	public void setGallantNum(int gallantNum) {
		this.gallantNum = gallantNum;
	}

	/** Players in the duel lobby, as set by setGallantNum. */
	public int getDuelParticipants() {
		return gallantNum;
	}

	public void setSpeedNum(int speedNum) {
		this.speedNum = speedNum;
	}

	/** Players in the arena lobby, as set by setSpeedNum. */
	public int getArenaParticipants() {
		return speedNum;
	}

	/** The player's streak; nothing reads it back. */
	public void setStreak(int streak) {
	}
}
