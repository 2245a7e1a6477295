package com.jallatro.tools;

/**
 * The team ("tech") features, which the account opens at login (GameConfig.techMode).
 */
public final class ToolsManager {
	private static ToolsManager instance;

	public static ToolsManager getInstance() {
		if (instance == null) {
			instance = new ToolsManager();
		}
		return instance;
	}

	public boolean isTechUnlocked() {
		return GameConfig.techMode > 0;
	}
}
