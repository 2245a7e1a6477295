package com.game.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's record: currencies, stamina, level and the tutorial progress. A new account starts
 * from these plain values until the server's answer fills it.
 */
public class PlayerProfile {
	/** Boost (nitro) charges held. */
	public static int boostCount;

	public int diamonds;
	public long gold;
	public int parts;
	/** Tutorial progress: 0 before the first car, then the highest track cleared. */
	public int progress;
	public int level = 1;
	public String name = "Player";
	public int avatar;
	public int stamina = 5;
	public int maxStamina = 5;
	public int exp;
	public int maxExp = 100;
	public int evolveChances = 1;
	public int techMode;
	public int gameMode;

	/** Takes every field the answer holds and keeps the others. */
	public void fill(JSONObject o) {
		diamonds = o.optInt("diamonds", diamonds);
		gold = o.optLong("gold", gold);
		parts = o.optInt("parts", parts);
		progress = o.optInt("progress", progress);
		level = o.optInt("level", level);
		name = o.optString("name", name);
		avatar = o.optInt("avatar", avatar);
		stamina = o.optInt("stamina", stamina);
		maxStamina = o.optInt("maxStamina", maxStamina);
		exp = o.optInt("exp", exp);
		maxExp = o.optInt("maxExp", maxExp);
		evolveChances = o.optInt("evolveChances", evolveChances);
		techMode = o.optInt("techMode", techMode);
		gameMode = o.optInt("gameMode", gameMode);
		boostCount = o.optInt("boostCount", boostCount);
	}

	public JSONObject toJSON() throws JSONException {
		return new JSONObject().put("diamonds", diamonds).put("gold", gold).put("parts", parts).put("progress", progress)
				.put("level", level).put("name", name).put("avatar", avatar).put("stamina", stamina)
				.put("maxStamina", maxStamina).put("exp", exp).put("maxExp", maxExp).put("evolveChances", evolveChances)
				.put("techMode", techMode).put("gameMode", gameMode).put("boostCount", boostCount);
	}

	public int getDiamonds() {
		return diamonds;
	}

	public long getGold() {
		return gold;
	}

	public int getParts() {
		return parts;
	}

	public int getProgress() {
		return progress;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	/** Avatar index 0 to 3. */
	public int getAvatar() {
		return avatar;
	}

	public int getStamina() {
		return stamina;
	}

	public int getMaxStamina() {
		return maxStamina;
	}

	public int getExp() {
		return exp;
	}

	public int getMaxExp() {
		return maxExp;
	}

	/** Evolutions left. */
	public int getEvolveChances() {
		return evolveChances;
	}

	/** Team mode, 0 off. */
	public int getTechMode() {
		return techMode;
	}

	/** 0 tutorial by pages, 1 scripted tutorial. */
	public int getGameMode() {
		return gameMode;
	}

	public static int getBoostCount() {
		return boostCount;
	}
}
