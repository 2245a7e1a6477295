package com.jallatro.tools;

import com.jallatro.mt2.englishGP.TrackInfo;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Virtualizer;

import java.util.List;

/**
 * The game's settings and shared state: the screen and its scale to the 800x480 layout, the
 * player's switches, the login, the track data and the flags the scenes share.
 */
public final class GameConfig {
	/** Screen size in pixels; the layout is 800x480 scaled by scaleX, scaleY. */
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	public static float scaleX = 1;
	public static float scaleY = 1;
	public static Virtualizer textureVirtualizer = new Virtualizer();
	/** Clear colour of the scenes. */
	public static RGBColor backgroundColor = RGBColor.BLACK;

	/** Music and sound switches, saved as "musicOn" and "SoundOn". */
	public static boolean musicOn = true;
	public static boolean soundOn = true;
	/** Steering: 0 by touch, 1 by tilt (saved as "Is_ZhongliPre"). */
	public static int controlMode;
	/** Lessons of the race: 0 by pages, 1 scripted, -1 none (any race but the player's first). */
	public static int playMode;
	/** The raced track's index in trackList (0 the first track, the lessons' level); -1 a challenge. */
	public static int levelIndex;
	/** Fraction of the top speed at which the HUD's speed bar is full. */
	public static float speedBarScale = 1;

	/** Kinds (BattleSprite.typeId) and names of the cars' sprites. */
	public static int modelDir = 0;
	public static int itemDir = 1;
	public static int shapeDir = 2;
	public static int spriteLayer = 3;
	public static String itemTexture = "item";
	public static String auxName = "linked";
	/** Tag of the texture log. */
	public static String G = "texture";

	/** The track scene table, and the same table once parsed for the chosen track. */
	public static TrackInfo trackInfo;
	public static TrackInfo trackData;
	/** The tracks (ItemEntry) by id, as MapManager loads them. */
	public static List trackList;
	/** Scene texture sets already loaded, by scene id. */
	public static boolean[] sdTextureLoaded = new boolean[5];
	public static boolean resetFlag;
	public static float timeScale = 1;
	/** The player's progress at the race's start: 0 until a track is cleared, and the race then runs one round. */
	public static int levelProgress;

	public static String loginName;
	public static String loginPassword;
	public static String macAddress;

	public static int techMode;
	public static boolean partyOpen;
	public static boolean sideMode;
	public static int payMode;
	public static int entryCount;
	public static int readyState;
	public static int loadingState;
	/** Task ids (0 to 401) whose under-powered hint has been shown. */
	public static boolean[] taskHintShown = new boolean[402];
	/** The red dot on the title's news chip: shown until the news page is opened. */
	public static boolean hasActivityNotice = true;
	public static boolean showSupportButton;
	public static boolean joinDialogShown;
	/** Sum of the counted recharges. */
	public static int totalCharged;
	/** Set to 2 by the menu once its scene is ready; nothing reads it. */
	public static int mode;

	public static void setMode(int mode) {
		GameConfig.mode = mode;
	}
}
