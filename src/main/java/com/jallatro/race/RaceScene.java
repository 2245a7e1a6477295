/*
 * Holds the race scene's state and advances the cars and camera each frame. Almost all state is
 * static, so every instance shares one world, camera, player, set of AI cars, HUD layout and set
 * of timers; the constructor only stores the context and the callbacks. updateCars first turns,
 * tilts and moves the player, including a one-time snap to its start point and a random behaviour
 * near frontPoint. It then accelerates, turns and moves each AI car and finally updates the audio
 * controller. updateCameraTarget works out a look-at point ahead of the player, storing its
 * distance in camDistance and its unit direction in camOffset without moving the camera.
 */
package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import com.game.data.RewardItem;
import com.game.data.checkpoint.Checkpoint;
import com.game.data.npc.NpcInfo;
import com.game.data.physics.Body;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.audio.AudioController;
import com.jallatro.model.BattleSprite;
import com.jallatro.mt2.englishGP.TrackInfo;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.ui.DialogHelper;
import com.jallatro.ui.PvpStartBuyDialog;
import com.jallatro.ui.UiPanel;

/**
 * Static fields are shared by all instances and keep their values when a new RaceScene is
 * constructed, so a new race has to reset whatever the previous one changed.
 */
public class RaceScene extends GameTimer {
	public static NpcInfo npcInfo;
	static PvpStartBuyDialog buyDialog;
	public static Context appContext;
	public static FrameBuffer frameBuffer;
	public static PolygonManager[] polyManagers;
	public static SimpleVector[] spawnPoints;
	static float[][] positions;
	public static Object3D shadow;
	public static int gameMode;
	public static int raceType;
	static boolean settled;
	static Long deadlineMillis;
	/**
	 * Step-count threshold for AI cars: below it they accelerate, at or above it they coast down
	 * to a stop.
	 */
	static int cullDistance;
	public static World world;
	public static Camera camera;
	public static BattleSprite player;
	public static BattleSprite[] aiCars;
	public static TrackInfo cameraState;
	static float startOffset;
	static String currentHudImage;
	public static String trackName;
	static int pendingIndex;
	public static int lapCount2;
	static int introFrames;
	static int sceneType;
	static int raceStage;
	public static int starCount;
	public static int bonusScore;
	public static int penalty;
	static UiPanel uiPanel;
	static int rewardCount;
	static int rewardSpacing;
	static int rewardStartX;
	static float[] rewardAlpha;
	static float fadeAlpha;
	private static RewardItem award;
	public static boolean hudVisible = false;
	public static float speedScale = 1.0F;
	public static boolean resultPending = false;
	public static int frameCounter = 0;
	public static boolean isBoosting = false;
	public static float cameraStep = 0.01F;
	public static float cameraSpeed = 0.0F;
	public static float offsetY = 0.0F;
	public static float fadeProgress = 0.0F;
	public static float fadeLevel = 0.0F;
	public static String statusText = "";
	public static int cameraMinX = -800;
	public static int cameraMinY = -480;
	public static int dialogType = 0;
	public static int slideSpeed = 30;
	public static int offscreenY = -480;
	/**
	 * These six vectors are built when the class loads, while cameraStep is still 0.01, so each
	 * has length 0.01; later changes to cameraStep do not change them.
	 */
	public static SimpleVector rightVector = new SimpleVector(cameraStep, 0.0F, 0.0F);
	public static SimpleVector unitY = new SimpleVector(0.0F, cameraStep, 0.0F);
	public static SimpleVector cameraUp = new SimpleVector(0.0F, 0.0F, cameraStep);
	public static SimpleVector leftVector = new SimpleVector(-cameraStep, 0.0F, 0.0F);
	public static SimpleVector downVector = new SimpleVector(0.0F, -cameraStep, 0.0F);
	public static SimpleVector cameraBottomOffset = new SimpleVector(0.0F, 0.0F, -cameraStep);
	/**
	 * Starts as null and is not set by the constructor.
	 */
	public static Checkpoint gameFlow = null;
	public static boolean bonusReady = false;
	public static int buttonX = 0;
	public static int buttonY = 0;
	public static int hitCount = 0;
	public static int boost = 0;
	public static int checkpointE = 0;
	public static int checkpointF = 0;
	public static int checkpointG = 0;
	public static int checkpointH = 0;
	public static int lapTimeA = 0;
	public static int downCount = 0;
	public static int count10 = 0;
	public static Long bestLapTime = 0L;
	public static int missCount = 0;
	public static int rankB = 0;
	public static int rankC = 0;
	public static int bonusCoins = 0;
	public static int bonusTickets = 0;
	public static int ownScore = 0;
	public static int rankG = 0;
	public static int lastCheckpoint = 0;
	public static int statusY = 115;
	public static int targetIndex = 100;
	public static boolean cannonShot = false;
	public static boolean playerHidden = false;
	public static boolean bombPending = false;
	public static Body result = null;
	static DialogHelper uiHelper = new DialogHelper();
	static int lastIndex = -1;
	static int prevCount = 0;
	static int spawnIndex = 0;
	static int spawnCount = 0;
	public static boolean gameOver = false;
	public static boolean pauseRequested = false;
	public static boolean resetRequested = false;
	public static boolean endRequested = false;
	public static boolean retryRequested = false;
	/**
	 * updateCars only runs its start-point snap and its near-target behaviour while phase is 3.
	 */
	public static int phase = 0;
	public static int phaseStep = 0;
	public static boolean introDone = false;
	public static boolean raceStarted = false;
	public static float speedBoost = 0.0F;
	public static int maxLevel = 7;
	public static Object3D markerObject = null;
	/**
	 * Captured once when the class loads, not when a race starts.
	 */
	public static long lastSecondTime = System.currentTimeMillis();
	public static int frameCount = 0;
	public static int lastFps = 0;
	static int currentFps = 0;
	static int minFps = 10;
	static int maxFps = 24;
	/**
	 * Multiplies every car step in updateCars. At the default 0.0 the cars still turn, but none of
	 * them moves until it is set.
	 */
	public static float accelFactor = 0.0F;
	public static boolean assetsLoaded = false;
	static int bonusBase = 8;
	static int currentRank = 8;
	/**
	 * Not final, so these mode ids can be reassigned at run time.
	 */
	public static int MODE_RACE = 1;
	public static int MODE_SOLO = 2;
	public static CollisionGrid collisionGrid = null;
	/**
	 * Null until assigned; updateCars calls audio.update() every frame, so it must be set before
	 * the first update.
	 */
	public static AudioController audio = null;
	public static boolean resourcesReady = false;
	public static boolean renderEnabled = false;
	static boolean isPlayerBehind = false;
	public static boolean soundEnabled = false;
	public static RGBColor whiteColor = new RGBColor(255, 255, 255, 255);
	static float shakeAmount = 0.0F;
	static boolean touchStarted = false;
	static boolean touchMoved = false;
	public static boolean firstFrame = true;
	public static Long tickInterval = 1000L;
	static Long lastTickMillis = 0L;
	public static Long raceStartMillis = 0L;
	public static boolean timerRunning = true;
	public static Long warningStart = 0L;
	public static Long warningDuration = 3000L;
	public static int earnedCoins = 0;
	public static int earnedExp = 0;
	public static int earnedScore = 0;
	public static float dimAlpha = 0.4F;
	public static boolean dimmed = false;
	static int touchX = 0;
	static int touchY = 0;
	static boolean touchDown = false;
	static boolean touchUp = false;
	static long touchTime = 0L;
	public static int shownLap = 0;
	public static int shownRank = 0;
	public static int shownScore = 0;
	static Long lapStartMillis = 0L;
	public static boolean leftPressed = false;
	public static boolean rightPressed = false;
	public static boolean boostPressed = false;
	public static boolean itemPressed = false;
	public static boolean pausePressed = false;
	public static boolean jumpPressed = false;
	public static boolean brakePressed = false;
	static Long pressStartMillis = 0L;
	static int pressCount = 0;
	static Long releaseMillis = 0L;
	public static Long finishMillis = -1L;
	static Long countdownStart = 0L;
	static int countdownValue = 0;
	public static Long totalMillis = 0L;
	public static Long bestMillis = 0L;
	static boolean countdownDone = false;
	static Long flashStart = 0L;
	public static Long flashDuration = 960L;
	static Long flashInterval = 200L;
	static float flashAlpha = 0.0F;
	public static int flashCount = 0;
	public static float hudScale = 0.0F;
	static float hudOffset = 0.0F;
	public static boolean showLeftArrow = false;
	public static boolean showRightArrow = false;
	public static boolean showItemIcon = false;
	public static boolean showWarning = false;
	public static int warningType = 0;
	public static boolean leftTouched = false;
	public static boolean rightTouched = false;
	public static int mapPanelX = -5;
	public static int mapPanelY = 35;
	public static int brakeButtonY = 260;
	public static int boostButtonX = 570;
	public static int boostButtonY = 385;
	public static boolean menuOnRight = true;
	public static int defaultMenuX = 695;
	public static int defaultMenuY = 260;
	public static int pauseButtonX = 725;
	public static int pauseButtonY = 5;
	public static int rankIconX = 180;
	public static int rankIconY = 10;
	public static int timeLabelX = 600;
	public static int timeLabelY = 10;
	public static int leftArrowX = 25;
	public static int leftArrowY = 365;
	public static int rightArrowX = 705;
	public static int rightArrowY = 365;
	public static final String[] carSpeedFlowTextures = { "car_speed_flow_front.png", "car_speed_flow_inner.png",
			"car_speed_flow_outer.png" };
	public static int bannerX = 0;
	public static int bannerY = -480;
	public static int ribbonX = 0;
	public static int ribbonY = -480;
	public static int badgeX = 0;
	public static int badgeY = -480;
	public static int plateX = 0;
	public static int plateY = -480;
	public static int slideFrame = 0;
	/**
	 * Besides its name, updateCameraTarget uses this as the number of speed units to place the
	 * look-at point ahead of the player, e.g. spin rate 1.5 * 20 = 30 units.
	 */
	public static int camFadeInFrames = 20;
	public static int camLeadFar = 45;
	public static int camLeadNear = 40;
	public static float camDistance = 0.0F;
	/**
	 * Unit vector from the camera toward the look-at point, rebuilt by every call to
	 * updateCameraTarget.
	 */
	public static SimpleVector camOffset = null;
	public static boolean camMoving = false;
	public static float camFollowRate = 0.025F;
	public static float camMinStep = 0.001F;
	static boolean lightsReady = false;
	static float ambientR = 0.3F;
	static float ambientG = 0.3F;
	static float ambientB = 0.3F;
	static float ambientLevel = 0.8F;
	static float lightDeltaR = 0.0F;
	static float lightDeltaG = 0.0F;
	static float lightDeltaB = 0.0F;
	public static int curtainY = -480;
	public static boolean curtainDown = false;
	static float fogR = 0.6F;
	static float fogG = 0.5F;
	static float fogB = 0.4F;
	static float fogLevel = 0.7F;
	static boolean redRising = true;
	static boolean greenRising = true;
	static boolean blueRising = true;
	static boolean levelRising = true;
	static int dropPanelY = -370;
	public static boolean pvpMode = false;
	public static int pvpOffsetX = 0;
	public static int pvpOffsetY = 0;
	public static boolean waitingPvpStart = false;
	public static boolean waitingPvpResult = false;
	public static boolean pvpFinished = false;
	public static int pvpRank = 0;
	public static int pvpRound = 1;
	public static int pvpResult = 0;
	public static boolean pvpReady = false;
	protected static int popupIndex = 0;
	protected static int popupX = 0;
	protected static int popupY = 0;
	protected static int popupState = 0;
	protected static boolean popupOpen = false;
	protected static boolean popupClosing = false;
	protected static boolean popupConfirmed = false;
	protected static int buttonY3 = 379;
	protected static int buttonX3 = 132;
	protected static int pendingAction = 0;
	static int starY = 79;
	static int starX = 268;
	static int starEndX = 268;
	static int starSpacing = 8;
	static int starRowOffset = 27;
	static boolean showPopup = false;
	static boolean showQuitConfirm = false;
	public static float fadeA = 0.0F;
	public static float fadeB = 0.0F;
	public static float fadeC = 0.0F;
	public static float fadeD = 0.0F;
	public static int resultPanelX = 160;
	public static int resultPanelY = 120;
	public static int resultRowHeight = 60;
	public static int resultPanelWidth = 480;
	public static int resultPanelHeight = 100;
	public static int resultCoins = 0;
	public static int resultExp = 0;
	public static int resultBonus = 0;
	public static int resultTime = 0;
	public static int resultRank = 0;
	public static int resultStars = 0;
	public static boolean resultShown = false;
	public static boolean rewardShown = false;
	public static boolean recordShown = false;
	public static int resultTitleY = 280;
	/**
	 * Starts as null and must be set before updateCars runs, because updateCars measures the
	 * player's distance to it every frame.
	 */
	public static SimpleVector frontPoint = null;
	public static int frontIndex = 0;
	static boolean medalPlaying = false;
	static boolean starPlaying = false;
	static int selectedMedal = -1;
	static int selectedStar = -1;
	static int medalRowY = 285;
	static boolean medalDone = false;
	static boolean starDone = false;
	/**
	 * Five entries each, matching the five-entry starAwarded and starTimers arrays; stars start
	 * large (10) and medals small (0.1).
	 */
	public static float[] starScales = { 10.0F, 10.0F, 10.0F, 10.0F, 10.0F };
	public static float[] medalScales = { 0.1F, 0.1F, 0.1F, 0.1F, 0.1F };
	public static boolean[] starAwarded = new boolean[5];
	public static int[] starTimers = new int[5];
	public static int starIndex = 0;
	public static float scaleDecay = 0.6F;
	public static boolean scaling = false;
	/**
	 * Four slide slots, each starting 50 pixels off its position.
	 */
	public static int[] slideOffsets = { -50, -50, -50, -50 };
	public static int slideSpeed2 = 3;
	public static int slideIndex = 0;
	public static int slideTimer = 0;
	public static int slideStep = 0;
	public static float bannerProgress = 0.0F;
	public static float apertureProgress = 0.0F;
	public static float checkProgress = 0.0F;
	public static float medalProgress = 0.0F;
	public static float flashProgress = 0.0F;
	public static float glowProgressA = 0.5F;
	public static float glowProgressB = 0.5F;
	public static float apertureFrame = 0.0F;
	public static boolean[] glowDone;
	public static int particleCount;
	public static float[] particleBaseX;
	public static float[] particleX;
	public static float[] particleBaseY;
	public static float[] particleY;
	public static float[][] particles;
	public static boolean[] flags;
	public static boolean modeActive;
	public static boolean resultSettled;
	public static int musicBtnX;
	public static int musicBtnY;
	public static int resumeBtnX;
	public static int resumeBtnY;
	public static int vibBtnX;
	public static int vibBtnY;
	public static boolean ctrlPressed;
	public static int ctrlBtnX;
	public static int ctrlBtnY;
	public static boolean hallPressed;
	public static int hallBtnX;
	public static int hallBtnY;
	public static boolean retryClicked;
	public static int retryBtnX;
	public static int retryBtnY;
	public static boolean continuePressed2;
	public static int continueBtnX;
	public static int continueBtnY;
	public static int barX;
	public static int barY;
	public static int barHeight;
	public static Handler uiHandler;
	public static float hudAlpha;
	public static Runnable restartTask;
	public Resources resources;
	int pathLength;
	SimpleVector[] leftEdge;
	SimpleVector[] rightEdge;
	public boolean loaded;
	public float[] lightValues;
	int segmentCount;
	int checkpointCount;
	float trackWidth;
	Object3D[] borders;
	Matrix carMatrix;
	Matrix cameraMatrix;
	Matrix tempMatrix;
	Matrix backupMatrix;
	private Object3D[] trackSegments;
	float yawBase = 0.0F;
	int slotCount = 9;
	public int loadStep = 0;
	public int gridWidth = 8;
	public int gridHeight = 8;
	Thread loaderThread = new Thread();
	float scaleX = 1.0F;
	float scaleY = 1.0F;
	float scaleZ = 1.0F;
	float offsetX = 0.0F;
	float offsetZ = 0.0F;
	public int tickIndex = 0;
	public boolean paused = false;
	int pathIndex = 0;
	int pathCount = 0;
	Object3D youhuaCar = null;
	int progressBarX = 40;
	int progressBarWidth = 650;
	int progressBarY = 29;
	/**
	 * Fixed capacity of 800 path points.
	 */
	SimpleVector[] pathPoints = new SimpleVector[800];
	boolean pathReady = false;
	Polyline passageOuter = null;
	Polyline passageInner = null;
	boolean trailVisible = false;
	int trailStart = 0;
	int trailEnd = 0;
	int leftLane = 1;
	int rightLane = 2;
	int tipX = 300;
	int tipY = 55;
	int bannerWidth = 800;
	int bannerHeight = 170;
	float bannerOffset = 0.0F;
	int speedLevel = 1;
	int accelLevel = 1;
	int handlingLevel = 1;
	int boostLevel = 1;
	int itemLevel = 1;
	int readyCount = 0;
	boolean firstUpdate = true;
	boolean timerPaused = false;
	long sampleInterval = 1000L;
	long elapsedStart = 0L;
	public int menuState = 0;
	public int menuButtonX = 695;
	public int menuButtonY = 260;
	int lanePosA = 0;
	int lanePosB = 1;
	/**
	 * One done-flag for each of three camera shots.
	 */
	public boolean[] cameraShotDone = new boolean[3];
	private float alpha = 0.0F;
	private boolean dragging = false;
	/**
	 * True while the player is within 10 units of frontPoint in phase 3; while it is set, track
	 * following is skipped for the player.
	 */
	boolean nearTarget = false;
	/**
	 * Cleared after the one-time snap, so the player is moved onto its start point only once per
	 * scene.
	 */
	boolean cameraSnapPending = true;
	/**
	 * aiChoicePending makes the random pick run once; aiChoice then holds 1 or 2, or 0 after the
	 * player leaves the target zone.
	 */
	boolean aiChoicePending = true;
	int aiChoice = 0;
	public float lapProgress = 0.0F;
	boolean leftBlocked = false;
	boolean rightBlocked = false;
	boolean frontBlocked = false;
	boolean backBlocked = false;
	boolean sideSwapped = false;
	boolean fallbackUsed = false;
	long lastTickTime = 0L;
	long lastUpdateTime = 0L;
	int stepLimitA = 5;
	int stepLimitB = 5;
	public int gaugeSize = 160;
	public boolean gaugeVisible = false;
	/**
	 * Each table has seven rows of four values, one row for each of the seven values up to the
	 * default maxLevel.
	 */
	float[][] lowSpeedCurveTable = { { 1.02F, 1.0F, -5.0F, 100.0F }, { 0.95F, 0.95F, -5.0F, 80.0F },
			{ 0.9F, 0.9F, -5.0F, 50.0F }, { 0.8F, 0.5F, -50.0F, 50.0F }, { 0.7F, 0.5F, -50.0F, 50.0F },
			{ 0.6F, 0.5F, -50.0F, 50.0F }, { 0.5F, 0.5F, -50.0F, 50.0F } };
	float[][] midSpeedCurveTable = { { 1.05F, 1.05F, 10.0F, 100.0F }, { 0.95F, 0.98F, 10.0F, 80.0F },
			{ 0.9F, 0.9F, 10.0F, 50.0F }, { 0.8F, 0.8F, -50.0F, 50.0F }, { 0.7F, 0.7F, -50.0F, 50.0F },
			{ 0.6F, 0.6F, -50.0F, 50.0F }, { 0.5F, 0.5F, -50.0F, 50.0F } };
	float[][] highSpeedCurveTable = { { 1.08F, 1.05F, 10.0F, 50.0F }, { 0.95F, 1.0F, 10.0F, 50.0F },
			{ 0.9F, 0.92F, 10.0F, 50.0F }, { 0.8F, 0.8F, -50.0F, 50.0F }, { 0.7F, 0.7F, -50.0F, 50.0F },
			{ 0.6F, 0.6F, -50.0F, 50.0F }, { 0.5F, 0.5F, -50.0F, 50.0F } };
	public GameView callbacks;

	static {
		// The arrays below are sized from particleCount, so it must be assigned before them;
		// particleBaseX uses the literal 10, which matches it.
		glowDone = new boolean[] { false, true };
		particleCount = 10;
		particleBaseX = new float[10];
		particleX = new float[particleCount];
		particleBaseY = new float[particleCount];
		particleY = new float[particleCount];
		particles = new float[particleCount][7];
		flags = new boolean[particleCount];
		modeActive = false;
		resultSettled = false;
		musicBtnX = 255;
		musicBtnY = 190;
		resumeBtnX = 533;
		resumeBtnY = 190;
		vibBtnX = 255;
		vibBtnY = 270;
		ctrlPressed = false;
		ctrlBtnX = 533;
		ctrlBtnY = 270;
		hallPressed = false;
		hallBtnX = 162;
		hallBtnY = 352;
		retryClicked = false;
		retryBtnX = 336;
		retryBtnY = 352;
		continuePressed2 = false;
		continueBtnX = 509;
		continueBtnY = 352;
		barX = 140;
		barY = 190;
		barHeight = 80;
		// The handler and the restart task are created once, when the class loads, and are reused
		// by every scene.
		uiHandler = new UiHandler();
		hudAlpha = 0.4F;
		restartTask = new RestartRunnable();
	}

	public RaceScene(Context appContext, GameView callbacks) {
		// Stored in a static field, so each new scene replaces the context seen by all static
		// code.
		RaceScene.appContext = appContext;
		this.callbacks = callbacks;
	}

	/**
	 * Called once per frame. The player is updated before the AI cars, and audio is updated last.
	 */
	private void updateCars() {
		// Sway eases toward zero by 0.045 per frame and snaps to 0 inside ±0.045 so it cannot flip
		// back and forth around zero, e.g. 0.1 → 0.055 → 0.01 → 0.
		if (player.swayAmount < -0.045D) {
			player.swayAmount += 0.045F;
		} else if (player.swayAmount > 0.045D) {
			player.swayAmount -= 0.045F;
		} else {
			player.swayAmount = 0;
		}
		player.setPath(player.getPath());
		CarCameraUtil.updateHeading(player);
		CarCameraUtil.updateTilt(player);
		// While near the target, the player is not pulled along the track, so the near-target
		// behaviour below controls it alone.
		if (!nearTarget) {
			CarCameraUtil.followTrack(player);
		}

		// The Z axis is read after the yaw is applied, so the roll and this frame's forward step
		// both use the new heading.
		player.rotateY(player.yawOffset);
		SimpleVector direction = player.getZAxis();

		player.rotateAxis(direction, player.swayAmount);

		// While locked, speedFactor climbs by 0.02 per frame until it reaches angleStep, and it
		// can pass angleStep by up to 0.02. When unlocked it falls by 0.02 per frame; a small
		// negative result is set to 0 on the next frame, e.g. 0.03 → 0.01 → -0.01 → 0.
		if (player.isLocked) {
			if (player.speedFactor < player.angleStep) {
				player.speedFactor += 0.02f;
			}
		} else if (player.speedFactor > 0) {
			player.speedFactor -= 0.02f;
		} else if (player.speedFactor < 0) {
			player.speedFactor = 0;
		}
		SimpleVector direction2 = player.getXAxis();
		player.rotateAxis(direction2, player.speedFactor);

		// Sampled before this frame's move; the snap, the distance check and the label position
		// all start from this pre-move point.
		SimpleVector currentPos = player.getTransformedCenter();

		// snap the player once onto its start point (ignoring height)
		if (cameraSnapPending && phase == 3) {
			SimpleVector di = player.getStartPoint().calcSub(currentPos);
			SimpleVector d = new SimpleVector(di.x, 0, di.z);
			player.translate(d);
			cameraSnapPending = false;
		}
		// The step points opposite the car's Z axis and has length spinRate * accelFactor, e.g.
		// 1.5 * 0.2 = 0.3 units per frame.
		direction.scalarMul(-(float) player.getSpinRate() * accelFactor);

		// Measured from the position taken before the snap, so the snap frame still uses the old
		// position.
		float s = (float) currentPos.distance(frontPoint);
		player.translate(direction);
		// Within 10 units in phase 3 the spin rate drops to 0.1. Anywhere else it is 1.5, the lock
		// is released and the choice is cleared.
		if (s < 10 && phase == 3) {
			nearTarget = true;
			player.setSpinRate(0.1f);
			// pick one of two behaviours at random once the target is close
			if (aiChoicePending) {
				// Each behaviour has an even chance. The choice is made on the first near frame
				// and acted on from the next frame.
				if (Math.random() < 0.5) {
					aiChoice = 1;
				} else {
					aiChoice = 2;
				}
				aiChoicePending = false;
			} else {
				if (aiChoice == 1) {
					// Behaviour 1 switches to action 5 only while the current action equals the
					// pending action, and it resets the shadow sprite's animation time first.
					if (player.getCurrentAction() == player.getPendingAction()) {

						player.getShadowSprite().setAnimTime(0.0F);
						player.setCurrentAction(5);
					}
				} else if (aiChoice == 2) {
					// Behaviour 2 locks the player (making speedFactor climb) inside 7 units and
					// releases it between 7 and 10 units.
					if (s < 7) {
						player.isLocked = true;
					} else {
						player.isLocked = false;
					}
				}
			}
		} else {
			nearTarget = false;
			player.setSpinRate(1.5F);
			player.isLocked = false;
			aiChoice = 0;
		}

		player.swayChildren();
		// The label is rebuilt from a cleared transform every frame, so rotations do not build up:
		// 90° about X lays it flat, and 90° plus yawOffset about Y turns it with the car.
		player.getLabelSprite().clearRotation();
		player.getLabelSprite().clearTranslation();
		player.getLabelSprite().rotateX(CarCameraUtil.toRadians(90));

		player.getLabelSprite().rotateY(CarCameraUtil.toRadians(90) + player.yawOffset);
		// Adding this frame's step gives the car's position after the move; the label height is
		// fixed at 0.6.
		currentPos.add(direction);
		player.getLabelSprite().moveByXYZ(currentPos.x, 0.6F, currentPos.z);

		updateUnit(player);
		for (int i = 0; i < RaceScene.aiCars.length; i++) {

			// Read before this frame's rotateY, so the normal forward step below uses the heading
			// from the previous frame.
			SimpleVector driectionD = RaceScene.aiCars[i].getZAxis();

			RaceScene.aiCars[i].setPath(RaceScene.aiCars[i].getPath());

			// Below cullDistance the spin rate rises by jumpHeight * accelX * (1 - spin /
			// scaleValue), so it levels off toward scaleValue. For example, with jumpHeight *
			// accelX = 0.1 and scaleValue 2, spin 0 rises to 0.1 and spin 1 rises to 1.05.
			if (RaceScene.aiCars[i].getStepCount() < cullDistance) {
				RaceScene.aiCars[i].setSpinRate(RaceScene.aiCars[i].getSpinRate() + RaceScene.aiCars[i].getJumpHeight()
						* RaceScene.aiCars[i].getAccelX() * (1 - RaceScene.aiCars[i].getSpinRate()
								/ RaceScene.aiCars[i].getScaleValue()));
			} else {
				// At or beyond cullDistance the spin rate drops by 0.065 per frame; a small
				// negative result is set to 0 on the next frame.
				if (RaceScene.aiCars[i].getSpinRate() > 0) {
					RaceScene.aiCars[i].setSpinRate(RaceScene.aiCars[i].getSpinRate() - 0.065F);
				} else {
					RaceScene.aiCars[i].setSpinRate(0);
				}
			}

			CarCameraUtil.updateHeading(RaceScene.aiCars[i]);
			CarCameraUtil.updateTilt(RaceScene.aiCars[i]);
			CarCameraUtil.followTrack(RaceScene.aiCars[i]);

			// The AI heading adds baseYaw to yawOffset, and the label below uses the same sum plus
			// 90°.
			RaceScene.aiCars[i].rotateY(RaceScene.aiCars[i].yawOffset + RaceScene.aiCars[i].baseYaw);
			RaceScene.aiCars[i].swayChildren();

			SimpleVector direction3 = RaceScene.aiCars[i].getZAxis();
			RaceScene.aiCars[i].rotateAxis(direction3, RaceScene.aiCars[i].swayAmount);

			currentPos = RaceScene.aiCars[i].getTransformedCenter();
			// Only the label uses this copy, with its height forced to 0.6; the car itself is not
			// moved vertically here.
			currentPos.y = 0.6F;

			RaceScene.aiCars[i].getLabelSprite().clearRotation();
			RaceScene.aiCars[i].getLabelSprite().clearTranslation();
			RaceScene.aiCars[i].getLabelSprite().rotateX(CarCameraUtil.toRadians(90));

			RaceScene.aiCars[i].getLabelSprite().rotateY(CarCameraUtil.toRadians(90) + RaceScene.aiCars[i].baseYaw
					+ RaceScene.aiCars[i].yawOffset);
			RaceScene.aiCars[i].getLabelSprite().moveBy(currentPos);

			// This is the same vector object as driectionD, so scaling it in the normal branch
			// also scales driectionD.
			SimpleVector driectionE = driectionD;
			// cars off their normal course move along the segment and are pulled back to its start
			if (RaceScene.aiCars[i].isSelectedMark || RaceScene.aiCars[i].lastTick > maxCollisionSpeed) {
				// The step runs along the start-to-end segment with length spinRate * accelFactor,
				// and the height is dropped after scaling. A separate step of 0.5 pulls the car
				// toward its start point. For example, with a segment along +x, spin 1 and
				// accelFactor 0.2, the car moves 0.2 along x plus 0.5 toward its start.
				driectionE = RaceScene.aiCars[i].getEndPoint().calcSub(RaceScene.aiCars[i].getStartPoint());
				driectionE = driectionE.normalize();
				driectionE.scalarMul(RaceScene.aiCars[i].getSpinRate() * accelFactor);
				driectionE.set(driectionE.x, 0, driectionE.z);

				SimpleVector carPos = RaceScene.aiCars[i].getStartPoint();
				carPos = carPos.calcSub(RaceScene.aiCars[i].getTransformedCenter());
				carPos = carPos.normalize();
				carPos.set(carPos.x, 0, carPos.z);

				carPos.scalarMul(0.5f);
				RaceScene.aiCars[i].translate(carPos);

			} else {
				// Normal movement matches the player's: opposite the Z axis, with length spinRate
				// * accelFactor.
				driectionE.scalarMul(-(float) RaceScene.aiCars[i].getSpinRate() * accelFactor);
			}
			RaceScene.aiCars[i].translate(driectionE);
		}
		audio.update();
	}

	/**
	 * Reads only static state. It sets camDistance and camOffset and leaves moving the camera to
	 * other code.
	 */
	private static void updateCameraTarget() {
		SimpleVector cameraPos = camera.getPosition();

		SimpleVector targetWorldPos;
		// Takes one of the player's eight corner points, index 3 in front view and index 5
		// otherwise.
		if (CarCameraUtil.frontView) {
			targetWorldPos = CarCameraUtil.cornerPoints(player, 8)[3];
		} else {
			targetWorldPos = CarCameraUtil.cornerPoints(player, 8)[5];
		}

		SimpleVector zvector = player.getZAxis();
		// Pushes the point ahead of the car in proportion to its speed, e.g. spin rate 1.5 *
		// camFadeInFrames 20 = 30 units along the direction of travel.
		zvector.scalarMul(-(float) player.getSpinRate() * camFadeInFrames);

		targetWorldPos.add(zvector);
		// The look-at height is fixed at -4 whatever the car's height.
		targetWorldPos.set(targetWorldPos.x, -4.0F, targetWorldPos.z);
		// The full length is kept in camDistance before the vector is normalized, because
		// camOffset keeps only the direction.
		camDistance = targetWorldPos.calcSub(cameraPos).length();

		camOffset = targetWorldPos.calcSub(cameraPos);
		camOffset = camOffset.normalize();
	}
}
