package com.jallatro.sound;

import android.content.Context;

import com.jallatro.mt2.englishGP.MainActivity;

/**
 * The game's sound effects: their ids, and the loading of the menu's and the race's sets from
 * assets/sound/ (FILES, by id).
 */
public final class SoundId {
	public static final int CLICK = 0, BUY = 1, DRAW = 2, MENU = 3, PAGE_TURN = 4, purchase = 5, buySuccess = 6;
	public static final int DASH = 7, ITEM_USE = 8, EXTRA_CUE = 9, HIT_TIER_1 = 10, HIT_TIER_2 = 11, HIT_TIER_3 = 12,
			sprint = 13, started = 14, ready = 15, go = 16, victory = 17, defeat = 18, settlement = 19,
			starSound = 20, itemFire = 21, hitSound = 22, resultSound = 23, winMusic = 24, loseMusic = 25,
			rewardSound = 26;
	/** Effect files under assets/sound/, by id: the menu's first, the race's from DASH on. */
	static final String[] FILES = { "click.ogg", "buy.ogg", "draw.ogg", "menu.ogg", "page_turn.ogg",
			"purchase.ogg", "buy_success.ogg", "dash.ogg", "item_use.ogg", "extra_cue.ogg", "hit_tier_1.ogg",
			"hit_tier_2.ogg", "hit_tier_3.ogg", "sprint.ogg", "started.ogg", "ready.ogg", "go.ogg",
			"victory.ogg", "defeat.ogg", "settlement.ogg", "star.ogg", "item_fire.ogg", "hit.ogg",
			"result.ogg", "win_music.ogg", "lose_music.ogg", "reward.ogg" };

	private static SoundId instance;
	private Context context;

	/** context may be null: the game's own is used then. */
	public static SoundId getInstance(Context context) {
		if (instance == null) {
			instance = new SoundId();
		}
		if (context != null) {
			instance.context = context;
		}
		return instance;
	}

	public void loadMenuMusic() {
		SoundPlayer.load(context(), CLICK, DASH);
	}

	public void loadGameMusic() {
		SoundPlayer.load(context(), DASH, FILES.length);
	}

	private Context context() {
		return context != null ? context : MainActivity.appContext;
	}
}
