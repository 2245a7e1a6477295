package com.game.model.reward;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One reward: a type and a count. Types: 1 car (sub type = car index), 3 gold, 4 diamonds, 6 parts,
 * 8 bounty tickets, 9 race prop (sub type 0 cannon, 1 attack, 2 sprint). A lottery prize also carries
 * its prize card (icon id 0 to 23); a rank award of the ticket race carries a title and a description.
 */
public class RewardItem {
	public static final int CAR = 1;
	public static final int GOLD = 3;
	public static final int DIAMONDS = 4;
	public static final int PARTS = 6;
	public static final int TICKETS = 8;
	public static final int PROP = 9;

	private int type;
	private int subType;
	private int count;
	private int iconId = -1;
	private String title = "";
	private String description = "";

	public RewardItem() {
	}

	public RewardItem(int type, int subType, int count) {
		this.type = type;
		this.subType = subType;
		this.count = count;
	}

	/** A prize card of the lottery. */
	public RewardItem(int iconId, int type, int subType, int count) {
		this(type, subType, count);
		this.iconId = iconId;
	}

	/** A rank award: the title is the score reached, the description what it gives. */
	public RewardItem(String title, String description, int type, int count) {
		this(type, 0, count);
		this.title = title;
		this.description = description;
	}

	/** A reward as the server sends it: {"type", "subType", "count", "iconId", "title", "description"}. */
	public RewardItem(JSONObject o) {
		this(o.optInt("type"), o.optInt("subType"), o.optInt("count"));
		iconId = o.optInt("iconId", -1);
		title = o.optString("title");
		description = o.optString("description");
	}

	public JSONObject toJSON() throws JSONException {
		return new JSONObject().put("type", type).put("subType", subType).put("count", count).put("iconId", iconId)
				.put("title", title).put("description", description);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getSubType() {
		return subType;
	}

	public int getIconId() {
		return iconId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return "RewardItem[type=" + type + ", subType=" + subType + ", count=" + count + ", title=" + title + ", description="
				+ description + "]";
	}
}
