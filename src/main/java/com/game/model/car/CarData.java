package com.game.model.car;

import org.json.JSONObject;

/**
 * The opponent the server matched for a PVP (race type 3) race.
 */
public class CarData {
	private final int avatar;
	private final int carId;
	private final String name;
	private final int rankLimit;
	private final double startSpeed;
	private final double turnRate;

	/** {"avatar", "carId", "name", "rankLimit", "startSpeed", "turnRate"} */
	public CarData(JSONObject o) {
		avatar = o.optInt("avatar");
		carId = o.optInt("carId");
		name = o.optString("name");
		rankLimit = o.optInt("rankLimit", 1);
		startSpeed = o.optDouble("startSpeed", 0);
		turnRate = o.optDouble("turnRate", 1);
	}

	/** Avatar index 0 to 3. */
	public int getAvatar() {
		return avatar;
	}

	/** Car index 0 to 10. */
	public int getCarId() {
		return carId;
	}

	public String getName() {
		return name;
	}

	/** The player wins at this rank or better. */
	public int getRankLimit() {
		return rankLimit;
	}

	public double getStartSpeed() {
		return startSpeed;
	}

	public double getTurnRate() {
		return turnRate;
	}
}
