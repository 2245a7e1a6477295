package com.game.model.item;

import com.game.data.ItemStore;
import com.game.data.checkpoint.Checkpoint;

/**
 * One track (level) of the career map, also the task the map offers. Modes: 0 ranking race, 1 time
 * limit, 3 destroy. The values that only follow from the track's id and tier (power asked, AI
 * factors, grid start) are plain choices made here.
 */
public class ItemEntry {
	private final int id;
	private final String name;
	private final int mode;
	private final int sceneIndex;
	private final int goalValue;
	private final int timeLimit;
	private final int targetCount;
	private final int roundCount;
	private final int level;
	private final Checkpoint flow;

	public ItemEntry(int id, String name, int mode, int sceneIndex, int goalValue, int timeLimit, int targetCount, int roundCount,
			int level, Checkpoint flow) {
		this.id = id;
		this.name = name;
		this.mode = mode;
		this.sceneIndex = sceneIndex;
		this.goalValue = goalValue;
		this.timeLimit = timeLimit;
		this.targetCount = targetCount;
		this.roundCount = roundCount;
		this.level = level;
		this.flow = flow;
	}

	/** Track id: 1 to 98 on the map (14 a season), 401 the ticket race. */
	public int getId() {
		return id;
	}

	/** The number shown for the level. */
	public int getLevelNumber() {
		return id;
	}

	/** Index (from 1) into the per-level tables. */
	public int getLevelId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getMode() {
		return mode;
	}

	/** Rank to reach in a ranking race: 1 or 3. */
	public int getGoalValue() {
		return goalValue;
	}

	/** Scene (background) 0 to 4. */
	public int getSceneIndex() {
		return sceneIndex;
	}

	/** The track map of the scene. */
	public int getMapId() {
		return sceneIndex;
	}

	/** The scene table TrackInfo parses; the map id picks this track's row. */
	public String getDataPath() {
		return "data/tools-tracks.txt";
	}

	/** 1 when the track has an extra challenge, else 0. */
	public int getExtraRewardCount() {
		return getFlowCount();
	}

	public int getFlowCount() {
		return flow == null ? 0 : 1;
	}

	/** The extra challenge, or null. */
	public Checkpoint getFlow() {
		return flow;
	}

	/** Car power the track asks for. */
	public int getRequiredPower() {
		return id == 401 ? 0 : 280 + 6 * id;
	}

	/** Seconds; 0 for a track with no time limit. */
	public int getTimeLimit() {
		return timeLimit;
	}

	/** AI riders on the track. */
	public int getOpponentCount() {
		return 7;
	}

	/** Riders to destroy in a destroy race. */
	public int getTargetCount() {
		return targetCount;
	}

	/** Laps. */
	public int getRoundCount() {
		return roundCount;
	}

	/** Difficulty tier 1 to 3. */
	public int getLevel() {
		return level;
	}

	/** AI glide speed factor. */
	public float getSpeedFactor() {
		return 1.0F + 0.05F * (level - 1);
	}

	/** AI turn factor. */
	public float getTurnFactor() {
		return 1.0F;
	}

	/** Start point on the path. */
	public int getStartPosition() {
		return 0;
	}

	public int getStartLane() {
		return 0;
	}

	/** 0: the AI speeds come from the classic speed table. */
	public int getTrackType() {
		return 0;
	}

	/** The prop pack the track recommends. */
	public ItemStore.Item getSlot() {
		return ItemStore.getInstance().getItem(id % 3);
	}

	@Override
	public String toString() {
		return "ItemEntry[id=" + id + ", name=" + name + ", mode=" + mode + ", scene=" + sceneIndex + "]";
	}
}
