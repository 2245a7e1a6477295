package com.game.model.npc;

import org.json.JSONObject;

/**
 * The single rival of a challenge race, as the server sends it with the race start.
 */
public class NpcInfo {
	private final int modelId;
	private final double maxSpeed;
	private final double accSpeed;
	private final double speedScale;
	private final double turnFactor;
	private final double startSpeed;

	/** {"modelId", "maxSpeed", "accSpeed", "speedScale", "turnFactor", "startSpeed"} */
	public NpcInfo(JSONObject o) {
		modelId = o.optInt("modelId");
		maxSpeed = o.optDouble("maxSpeed", 0);
		accSpeed = o.optDouble("accSpeed", 0);
		speedScale = o.optDouble("speedScale", 1);
		turnFactor = o.optDouble("turnFactor", 1);
		startSpeed = o.optDouble("startSpeed", 0);
	}

	/** Car model of the rival, 0 to 10. */
	public int getModelId() {
		return modelId;
	}

	public double getMaxSpeed() {
		return maxSpeed;
	}

	public double getAccSpeed() {
		return accSpeed;
	}

	public double getSpeedScale() {
		return speedScale;
	}

	public double getTurnFactor() {
		return turnFactor;
	}

	public double getStartSpeed() {
		return startSpeed;
	}

	@Override
	public String toString() {
		return "NpcInfo[modelId=" + modelId + ", maxSpeed=" + maxSpeed + ", accSpeed=" + accSpeed + ", speedScale=" + speedScale
				+ ", turnFactor=" + turnFactor + ", startSpeed=" + startSpeed + "]";
	}
}
