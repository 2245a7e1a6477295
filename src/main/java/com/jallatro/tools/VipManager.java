package com.jallatro.tools;

/**
 * The player's VIP standing, which changes the shop's bonus badges and the menu's tip, and the VIP
 * offer shown after the multi-gift panel. Nothing in the game grants either, so both stay off.
 */
public final class VipManager {
	private static VipManager instance;

	public static VipManager getInstance() {
		if (instance == null) {
			instance = new VipManager();
		}
		return instance;
	}

	public boolean isVip() {
		return false;
	}

	public boolean isEnabled() {
		return false;
	}
}
