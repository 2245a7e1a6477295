package com.game.data.message;

import com.game.model.reward.RewardItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The settlement of a race: the rewards of the track, the rewards of its extra challenge, and whether
 * each was earned for the first time.
 */
public class Body {
	private final List<RewardItem> rewards;
	private final List<RewardItem> bonusRewards;
	private final boolean firstSelf;
	private final boolean firstEnemy;

	public Body(List<RewardItem> rewards, List<RewardItem> bonusRewards, boolean firstSelf, boolean firstEnemy) {
		this.rewards = rewards;
		this.bonusRewards = bonusRewards;
		this.firstSelf = firstSelf;
		this.firstEnemy = firstEnemy;
	}

	/** As the server sends it: {"rewards": [reward...], "bonusRewards": [reward...], "firstSelf", "firstEnemy"} */
	public Body(JSONObject o) {
		this(rewards(o.optJSONArray("rewards")), rewards(o.optJSONArray("bonusRewards")), o.optBoolean("firstSelf"),
				o.optBoolean("firstEnemy"));
	}

	private static List<RewardItem> rewards(JSONArray a) {
		List<RewardItem> list = new ArrayList<RewardItem>();
		for (int i = 0; a != null && i < a.length(); i++) {
			list.add(new RewardItem(a.optJSONObject(i)));
		}
		return list;
	}

	/** Rewards of the track; the race adds its own bonus to this list. */
	public List<RewardItem> getRewards() {
		return rewards;
	}

	/** Rewards of the extra challenge. */
	public List<RewardItem> getBonusRewards() {
		return bonusRewards;
	}

	public boolean isFirstSelf() {
		return firstSelf;
	}

	public boolean isFirstEnemy() {
		return firstEnemy;
	}

	@Override
	public String toString() {
		return "Body[rewards=" + rewards + ", bonusRewards=" + bonusRewards + ", firstSelf=" + firstSelf + ", firstEnemy="
				+ firstEnemy + "]";
	}
}
