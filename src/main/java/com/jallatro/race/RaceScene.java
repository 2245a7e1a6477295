/*
 * Holds the race scene's state and advances the cars and camera each frame. Almost all state is
 * static, so every instance shares one world, camera, player, set of AI cars, HUD layout and set
 * of timers; the constructor only stores the context and the callbacks. updateCars first turns,
 * tilts and moves the player, including a one-time snap to its start point and a random behaviour
 * near frontPoint. It then accelerates, turns and moves each AI car and finally updates the audio
 * controller. updateCameraTarget works out a look-at point ahead of the player, storing its
 * distance in camDistance and its unit direction in camOffset without moving the camera.
 *
 * Advances one frame of a race between the player's car and an array of AI cars, all held in
 * static fields that other screens also read and write. Each frame it steers and tilts the player
 * from the touch flags and orients the car along its path or toward cameraTarget. A launch event
 * slows every car to 10% for a scripted camera sweep, then restores the stored speeds. It then
 * moves the player and each AI car, runs the AI crash roll and respawn, works out the player's
 * rank, and every 70 frames may queue an overtaking cue that later opens a dialog.
 *
 * Drives the end-of-race screen using static shared state. updateCar picks a per-frame animation
 * step for the player sprite from its current action and steers the shadow sprite's anim time
 * toward the sway angle. drawRewards folds the bonus counts into the result's reward list once,
 * lays all rewards out across 500 pixels, then fades a header and each reward slot in, one after
 * another. updateParticles respawns and moves star particles along parabolic arcs. result,
 * frameBuffer, player and the particle arrays must be assigned before these run, because every
 * method reads them without checks.
 *
 * Rebuilds the race scene before each run. resetRace clears the static HUD, timer, item and flow
 * counters, and picks a race type and NPC count from the game mode and the menu selection. It then
 * empties the shared jPCT World and reloads the track model, its scene objects, the collision
 * grid, the player car with its speed-flow effect, and the AI cars. Most state is static and
 * shared with RenderMenu, RaceScreen2, RaceScreen3 and Commons, so order matters: npcCount must be
 * settled before the car arrays are sized, sdInfo must be chosen before any texture or model
 * loads, and every car must exist before the waypoint loop hands them the path. The run ends by
 * placing the cars at a start index, adding the start line, aiming the camera behind the player,
 * starting music and setting assetsLoaded and phase.
 *
 * Holds the race scene's shared static state (player car, AI cars, shadow, frame buffer, button
 * flags, phase) and the routines that act on it. setCarProgress starts every car along its path,
 * and updateCarPositions places the player, lays the AI cars out around it, and repositions labels
 * and the shadow. updateCarPositions finishes by calling updateFrontPoint. drawButtons renders the
 * end-of-race buttons from the pressed flags, and uploadResult reports tasks, analytics and
 * results. player, aiCars, audio, shadow, frameBuffer and uiHandler must all be assigned before
 * these run, since none of them is checked for null.
 *
 * Runs the per-frame effect logic for every car in the race and holds the race state that the rest
 * of the scene reads and writes through static fields. updateCarEffects first applies the actions
 * queued for the local player, such as an item, a flare or a sound, by clearing one-shot flags. It
 * then checks each effect sprite's deadline against the elapsedMillis clock to animate, hide or
 * remove it. It also moves the car's projectile toward aiCars[targetIndex] and settles the hit.
 * onPveSettled stores the settlement and signals the UI handler, and isOutsideButtons hit-tests a
 * touch point against the fixed button rectangles.
 *
 * Draws the tutorial and guide overlays for a race screen into the shared static frameBuffer. What
 * it shows depends on GameConfig.gameMode, GameData.pageSize, scriptStep and GameData.lastResult.
 * In mode 0 the four panels work the same way: while its page is shown, a panel moves down from
 * offscreenY to 0 by slideSpeed per call. When its state is -1 it moves back up, then resets and
 * sets GameData.pageSize to the next odd value. Almost all state is public static, so other
 * classes read and change the panels, buttons and counters directly. Each call to updateScene
 * moves every slide, pulse and slider one step, so the call rate sets their speed.
 *
 * Draws the race HUD over the 3D scene each frame and advances several pieces of race state while
 * doing it. drawHud reads the static fields set up for the race: frameBuffer, camera, player,
 * aiCars, the parallel polygonManagers and spawnPoints arrays, and collisionGrid. Timers such as
 * minutes, seconds, tenths, lastState and maxCollisionSpeed are inherited from GameTimer. Besides
 * drawing arrows, item buttons, score, clock, speed and rank, the method also runs game state. It
 * counts down per-car bar timers, slides a panel shut, moves phase on, puts a wrong-way player
 * back onto its path, and grants a reward every 30 s.
 *
 * Draws the race-time overlays onto the shared static frameBuffer: the challenge status box for
 * the current gameFlow, a three-stage pop-in result banner, and the item purchase dialog. It also
 * routes the back key. All state is static and shared with the rest of the game. The counters,
 * timers, phase, dialogType and lackType are read here, and drawStatus writes back only
 * challengeCompleted, remainingSeconds, countdownSeconds, comboDeadline and comboHits. frameBuffer
 * and gameFlow must be set before drawStatus runs, and player must be set before drawResultBanner
 * runs, because every draw call dereferences them without a check. openBuyDialog switches phase to 5 and
 * opens the purchase dialog that drawBuyDialog renders.
 *
 * Draws the end-of-race settlement screen into a shared FrameBuffer, one frame per call, and keeps
 * all of its state in static fields. The first call to drawSettlement settles the result once. PVP
 * races (raceType 3) send a score to the server. Other races choose victory or defeat from
 * bonusBase, play sounds, and then either call endRound or open the rematch popup. Later calls
 * move staged grow-in animations forward, and each stage starts only after the one before it has
 * been clamped to exactly 1. Popups are drawn over the animation and store the button positions
 * they drew in static fields.
 *
 * Runs the end-of-race result screen and the pause overlay, keeping their state in static fields
 * that the rest of the game reads and writes. update evaluates the result only once, guarded by
 * initialized. It picks music and analytics events from phase, works out starCount and penalty,
 * turns the race counters into points and coins through ActionQueue, and may open an offer dialog
 * through chooseResult; after that it only redraws. render draws the pause panel, sliding it down
 * each frame and showing each toggle from the current settings. phase must be set through
 * setScreenMode before the first update, because the evaluation reads it only that once.
 *
 * Steps a set of per-frame animation counters, then paints a modal offer dialog chosen by
 * dialogType3 and an optional notice box into the shared static frameBuffer. All state is static,
 * and updateAndDraw is meant to run once per rendered frame. Each call first advances the aperture
 * frame, four star pulses and the slide-in offset, and only then draws. Every call also recomputes
 * the box geometry and stores the button and close-button positions in public fields, so other
 * code can read where the controls were last drawn. The pressed-state flags and dialogType3 are
 * only read here; they decide which variant of each control is painted.
 *
 * Renders the end-of-race result screen into the shared frameBuffer as a chain of animations. Each
 * call to drawResult advances every animation by one step, and an element starts only after the
 * one before it has settled at its final value. GameData.mode picks the layout. Mode 2 plays a
 * banner, aperture, check mark and finish sequence. Every other mode shows star ratings, goal
 * medals and four reward rows that slide in while totalGold counts up. All state is static and
 * must be restored with reset before the screen is shown again; notifySettled only posts to
 * uiHandler and sets battleWon.
 *
 * Race-screen controls kept as static members, so any screen can reach them without an instance:
 * music and sound toggles saved to preferences, pause handling, per-player track effects, and
 * moves to the menu, options, mode-select or result states. The static world, cameraState and
 * paint must be assigned before the methods that use them are called.
 *
 * Runs the race screen once per frame on the GL thread. Until assets are loaded it shows a
 * background and advances loading one step per frame. After that it renders the jPCT world, plays
 * the countdown camera shots and the "3, 2, 1, GO" images, draws reward popups and a sliding
 * portrait dialog, and hands mode-specific work to RaceScreen2, RaceScreen3 or BattleState. Almost
 * all state is static and shared with those classes and with GameTimer, whose lastState rises from
 * negative countdown values through zero and gates most steps. After drawing, it checks the end
 * rule of each race type, moves phase to 2 or 3, sets bonusBase, and updates per-second frame-rate
 * figures.
 *
 * Handles the input side of a race scene built on GameTimer: it creates the shared jPCT World once
 * when the GL surface first appears, then turns taps and key presses into changes of shared flags
 * and counters. Nearly all state is static, so this scene, the per-mode screens (BattleState,
 * RaceScreen2, RaceScreen3) and the dialogs share one set of button positions, pressed flags and
 * item counts. doTouchDown routes each tap by priority: shop, open dialog, menu page, mode
 * screens, then in-race or result buttons chosen by phase. Steering comes from the left or right
 * half of the screen or from doKeyTurn, and touch steering is gated by canTurn.
 */
package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import com.game.model.reward.RewardItem;
import com.game.data.checkpoint.Checkpoint;
import com.game.model.npc.NpcInfo;
import com.game.data.message.Body;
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
import com.jallatro.config.PhysicsConfig;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import java.util.ArrayList;
import java.util.List;
import com.game.data.ProfileManager;
import com.game.data.track.TrackManager;
import com.game.logic.MathHelper;
import com.game.model.item.ItemEntry;
import com.threed.jpct.Loader;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.debug.DebugLog;
import com.jallatro.map.MapManager;
import com.jallatro.model.CarModels;
import com.jallatro.model.TextureLoader;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.tools.ResourcePath;
import com.game.ActionQueue;
import com.game.manager.ItemManager;
import com.game.manager.RewardManager;
import java.util.Random;
import com.jallatro.sound.SoundId;
import com.game.model.PlayerProfile;
import com.game.data.ItemStore;
import com.threed.jpct.Texture;
import com.jallatro.tools.TextDrawer;
import android.util.Log;
import com.game.AccountHolder;
import com.jallatro.mypay.PayManager;
import com.jallatro.mypay.PayResultHandler;
import com.jallatro.inventory.InventoryManager;
import com.jallatro.storage.Prefs;
import com.threed.jpct.Interact2D;
import javax.microedition.khronos.opengles.GL10;
import android.graphics.Color;
import android.view.KeyEvent;
import com.jallatro.mypay.PayConfig;
import com.jallatro.mt2.englishGP.MainActivity;
import com.threed.jpct.Logger;

// Holds the animation state of the blinking stars and the rotating aperture and draws the
// gift pack dialog for each dialog type, along with the tip popup.
/**
 * Static fields are shared by all instances and keep their values when a new RaceScene is
 * constructed, so a new race has to reset whatever the previous one changed.
 *
 * Scene state is mostly static so the menu and race screens can read and write it directly.
 * Instance fields hold per-run geometry, effect meshes and texture matrices.
 *
 * 竞速场景
 *
 * Every field is static, so only one settlement can run at a time, and each progress value keeps
 * its state between frames until something resets it.
 *
 * 比赛场景类 继承GameTimer 负责比赛中的音乐音效开关、暂停以及比赛结束后的界面跳转
 *
 * elapsedMillis, lastState, cameraStep, openBuyDialog and submitTaskResult are used unqualified and so
 * come from the GameTimer hierarchy; since fields are static, their values carry over between
 * races until something resets them.
 */
public class RaceScene extends GameTimer {
	public static NpcInfo npcInfo;
	static PvpStartBuyDialog buyDialog;
    /**
     * Must be set before surfaceCreated runs, because that method reads resources from it.
     */
	public static Context appContext;
    /**
     * Indexed in step with aiCars, so it must have at least aiCars.length entries; entry i must
     * belong to car i's model.
     */
	public static PolygonManager[] polygonManagers;
    /**
     * Despite the name, drawHud overwrites these entries every frame with each car's projected
     * screen position, so they act as per-car scratch space.
     */
	public static SimpleVector[] spawnPoints;
    /**
     * Path rows taken from sdInfo.getPathPoints(); the first three values of each row are read as
     * x, y, z of one waypoint, and row 0 also seeds both start points.
     */
	/**
	 * Track samples indexed as positions[sample][x, y, z]; the opening shots read fixed samples,
	 * so the array must be longer than the largest index used there.
	 */
	static float[][] carPositionData;
	public static Object3D startLine;
    /**
     * Built by the first surfaceCreated only and reused after that.
     */
	public static World world;
	public static Camera camera;
	/**
	 * Used when panels 3 and 4 finish sliding out and for lastResult 28 and 29, so it must be
	 * non-null before those run.
	 */
    /**
     * drawResultBanner reads its layoutType to pick the vertical position of the phase-3 banner,
     * so it must be non-null before that method runs.
     */
	public static BattleSprite player;
    /**
     * The item-B target scan reads indexes 0 to checkpointIndex - 1, so the array needs at least
     * that many entries.
     */
	public static BattleSprite[] aiCars;
	/**
	 * Only its track index is read here, to pick the opening camera shot.
	 */
	public static TrackInfo sdInfo;
    /*图片名称*/
	static String currentHudImage;
	public static String trackName;
	static int pendingIndex;
	public static int lapCount2;
	static int introFrames;
	static int sceneType;
	static int raceStage;
	public static int penalty;
	static DialogHelper uiPanel;
	static int rewardCount;
	/**
	 * Width of one slot: 500 divided by the slot count, using integer division.
	 */
	static int rewardSpacing;
	/**
	 * X of the first slot, chosen so a 90-pixel icon sits centred in a slot that starts at x 150.
	 */
	static int rewardStartX;
	/**
	 * One alpha per slot, regular rewards first and bonus rewards after them at offset
	 * rewards.size(); its length is rewardCount.
	 */
	static float[] rewardAlpha;
	static float fadeAlpha;
	/**
	 * Set by uploadResult from RewardManager when a rank is uploaded. It stays null otherwise.
	 */
	private static RewardItem award;
	public static boolean hudVisible = false;
	public static float speedScale = 1.0F;
	public static boolean resultPending = false;
	public static int frameCounter = 0;
	public static boolean isBoosting = false;
	public static float cameraStep = 0.01F;
	public static float offsetY = 0.0F;
	public static float fadeProgress = 0.0F;
	public static float fadeLevel = 0.0F;
    /**
     * Set to "c" in challenge mode and "a" otherwise when a tapped item has run out.
     */
	public static String statusText = "";
	public static int cameraMinX = -800;
    /**弹窗Y方向偏移*/
	public static int cameraMinY = -480;
    /**弹窗类型*/
	/**
	 * slideStep is 1 while the shop panel slides in, -1 while it slides out and 0 when idle;
	 * slideSpeedLeft is that panel's offset, -480 hidden and 0 shown.
	 */
	public static int slideStep = 0;
	/**
	 * Pixels a panel moves per call. With offscreenY at -480, a panel needs 16 calls to go from
	 * -480 to 0 (480 / 30).
	 */
	/**
	 * Pixels moved per frame by both the tutorial panel and the shop panel; with 30 a panel
	 * travels from -480 to 0 in 16 frames.
	 */
	public static int slideSpeed = 30;
	/**
	 * Hidden Y of every panel, one full 480-pixel screen above the view. Draw positions add the
	 * panel Y, so a panel at this value is off screen.
	 */
	public static int offscreenY = -480;
	/**
	 * These six vectors are built when the class loads, while cameraStep is still 0.01, so each
	 * has length 0.01; later changes to cameraStep do not change them.
	 */
    /**
     * These three vectors take cameraStep's value once, when the class initializes, so a later
     * change to cameraStep does not rescale them.
     */
	public static SimpleVector rightVector = new SimpleVector(cameraStep, 0.0F, 0.0F);
	/**
	 * Built once at class load from the current cameraStep. Later changes to cameraStep do not
	 * change this vector.
	 */
    /**
     * Both vectors are built once at class load from the cameraStep value at that moment; later
     * changes to cameraStep do not reach them.
     */
	public static SimpleVector unitY = new SimpleVector(0.0F, cameraStep, 0.0F);
	public static SimpleVector cameraUp = new SimpleVector(0.0F, 0.0F, cameraStep);
	public static SimpleVector leftVector = new SimpleVector(-cameraStep, 0.0F, 0.0F);
	public static SimpleVector downVector = new SimpleVector(0.0F, -cameraStep, 0.0F);
	public static SimpleVector cameraBottomOffset = new SimpleVector(0.0F, 0.0F, -cameraStep);
	/**
	 * Starts as null and is not set by the constructor.
	 */
    /**当前挑战任务*/
    /**
     * Supplies the text shown under the goal list, but only while GameData.currentTrack reports a
     * nonzero status.
     */
	public static Checkpoint gameFlow = null;
    /**
     * When true and the track row is shown, the two medals at the track row grow in one after the
     * other; otherwise both are set to full size at once.
     */
	public static boolean bonusReady = false;
	/**
	 * Position of the recharge or confirm button, set by case 3 and by the tip. buttonX4/buttonY4
	 * hold the gift button position for cases 0, 1, 2 and 4.
	 */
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
    /**
     * Holds the maxCollisionSpeed value at the last reward; starting at 0 means the first reward
     * fires once maxCollisionSpeed reaches 30000.
     */
	public static Long bestLapTime = 0L;
	public static int missCount = 0;
	public static int rankB = 0;
	public static int rankC = 0;
	/**
	 * Added to the type-3 reward during setup, so it must be set before drawRewards first runs
	 * with awardReady false.
	 */
	public static int bonusCoins = 0;
	public static int bonusTickets = 0;
	public static int ownScore = 0;
	public static int rankG = 0;
	/**
	 * Index of the last path node that earned checkpoint points in challenge race type 3.
	 */
	public static int lastCheckpoint = 0;
	public static int statusY = 115;
    /**
     * The value 100 means no target is locked; the projectile code tests for it and writes it back
     * once a hit is settled.
     */
    /**
     * 100 is the no-target value; the item-B fire counts as used only when this differs from 100.
     */
	public static int targetIndex = 100;
    /**
     * Each of the three pending flags is consumed at most once, and only while updating the local
     * car, which clears it after acting.
     */
	public static boolean pendingItemUse = false;
	public static boolean pendingFlareAction = false;
	public static boolean pendingCueSound = false;
    /**
     * Provides the self and enemy reward lists and the first-time flags, so it must be non-null
     * whenever drawResult runs outside mode 2.
     */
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
	public static int phaseStep = 0;
	/**
	 * Set true only when panel 3 finishes sliding out, in the same step that plays the dash sound
	 * and applies the player's action.
	 */
	public static boolean introDone = false;
	public static boolean raceStarted = false;
	public static float speedBoost = 0.0F;
	public static int maxLevel = 7;
	public static Object3D markerObject = null;
	/**
	 * Captured once when the class loads, not when a race starts.
	 */
	/**
	 * Start of the current one-second window for counting frames.
	 */
	public static long lastSecondTime = System.currentTimeMillis();
	public static int frameCount = 0;
	public static int lastFps = 0;
    /**
     * Keeps npcCount + 1 after a reset, e.g. 8 for a seven-NPC field.
     */
    /**当前名次*/
	static int currentRank = 8;
	/**
	 * Not final, so these mode ids can be reassigned at run time.
	 */
	public static int MODE_RACE = 1;
	public static int MODE_SOLO = 2;
    /**
     * Released and replaced on every reset, so cars from an earlier run are never registered in
     * the new grid.
     */
	public static CollisionGrid collisionGrid = null;
	/**
	 * Null until assigned; updateCars calls audio.update() every frame, so it must be set before
	 * the first update.
	 */
    /**
     * Must be set before drawHud, which adds every effect through it.
     */
	public static AudioController audio = null;
	public static boolean renderEnabled = false;
	/**
	 * True when the player's heading lies within behindAngleLimit of the end-to-start direction of
	 * the current path segment; while it is true, steering input turns the car on every frame.
	 */
    /**
     * When true, doKeyTurn turns on every press instead of only alternating directions.
     */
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
	public static int bannerX = 0;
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
	/**
	 * camOffset is a unit direction and camDistance is its full length; each sweep step moves
	 * camDistance divided by the step count, so the last step reaches the end point.
	 */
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
	/**
	 * drawButtons overwrites buttonX3 with 132 or 322 on every call, so a value set elsewhere
	 * lasts only until the next draw.
	 */
    /**
     * Anchor of the result-screen buttons; the other result buttons sit at x offsets 203, 222 and
     * 444 from it.
     */
	protected static int buttonY3 = 379;
	protected static int buttonX3 = 132;
	protected static int pendingAction = 0;
	static int starY = 79;
	static int starX = 268;
	static int starEndX = 268;
	static int starSpacing = 8;
	static int starRowOffset = 27;
    //弹窗
	static boolean showPopup = false;
    /**
     * While showPopup is set, chooses between the quit-confirmation box and the rematch popup.
     */
	static boolean showQuitConfirm = false;
    /**
     * fadeA to fadeD are scale factors from 0 to 1 for the rematch popup, chained B (triangle),
     * then A (ribbon), then D (title), then C (flags); each starts only when the one before it
     * equals exactly 1.
     */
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
	public static boolean modeActive = false;
	public static boolean rewardShown = false;
	public static boolean recordShown = false;
	public static int resultTitleY = 280;
	/**
	 * Starts as null and must be set before updateCars runs, because updateCars measures the
	 * player's distance to it every frame.
	 */
	public static SimpleVector frontPoint = null;
	/**
	 * Both frontIndex and frontPoint are written only by updateFrontPoint.
	 */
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
    /**
     * Current scale of each filled star, multiplied by scaleDecay on every call until it drops to
     * 1 or below, then pinned at exactly 1.0f.
     */
	public static float[] starScales = { 10.0F, 10.0F, 10.0F, 10.0F, 10.0F };
    /**
     * Current scale of each medal. Entries 0 and 1 belong to the track row; entries 2 to 4 are the
     * goal medals, which grow by dividing by scaleDecay.
     */
	public static float[] medalScales = { 0.1F, 0.1F, 0.1F, 0.1F, 0.1F };
    /**
     * Makes sure the star sound plays and the shake starts only once per star.
     */
	public static boolean[] starAwarded = new boolean[5];
    /**
     * Shake countdown per star, set to 10 when the star lands; the next star may start only when
     * this reaches 0.
     */
	public static int[] starTimers = new int[5];
	public static int starIndex = 0;
    /**
     * Single factor for both directions: stars multiply by it to shrink, medals divide by it to
     * grow.
     */
	public static float scaleDecay = 0.6F;
	public static boolean scaling = false;
	/**
	 * Four slide slots, each starting 50 pixels off its position.
	 */
    /**
     * Vertical offsets of the four reward rows. Each starts at -50 and comes to rest at 0, and
     * each row begins moving only when the row before it reaches 0.
     */
	public static int[] slideOffsets = { -50, -50, -50, -50 };
    /**
     * Pixels per call added to a row offset. With 3, a row takes eighteen calls to come to rest.
     */
	public static int slideSpeed2 = 3;
	public static int slideIndex = 0;
	public static int slideTimer = 0;
    /**
     * Each stage progress goes from 0 to 1 and is clamped to exactly 1, because the next stage
     * tests it with == 1 and float steps of 0.05 or 0.08 seldom land on 1.0 exactly.
     */
	public static float bannerProgress = 0.0F;
	public static float apertureProgress = 0.0F;
	public static float checkProgress = 0.0F;
	public static float medalProgress = 0.0F;
	public static float flashProgress = 0.0F;
    /**
     * A and B each cycle from 0.5 to 1.5; the ring alpha 50*(1 - p/1.5) gives 33 at 0.5, about 16
     * at 1.0 and 0 at 1.5, so each ring fades as it grows.
     */
	public static float glowProgressA = 0.5F;
	public static float glowProgressB = 0.5F;
    /**
     * Fractional frame counter; adding 0.2 per frame and wrapping at 2.9 makes (int)(apertureFrame
     * + 1) cycle through images 1, 2 and 3, showing each for about five frames.
     */
    /**
     * Fractional animation clock for the aperture glow; render converts it into an image index
     * from 1 to 3.
     */
	/**
	 * Fractional frame counter for the rotating aperture; its integer part plus one picks image 1,
	 * 2 or 3.
	 */
	public static float apertureFrame = 0.0F;
    /**
     * Index 1 enables ring A and index 0 enables ring B; each ring sets the other ring's flag when
     * it reaches full size. The array needs at least two elements. If both flags are false, no
     * ring is drawn, and nothing here clears them.
     */
    /**
     * Two flags that chain the glow rings: index 1 lets ring A draw, index 0 lets ring B draw.
     * Must be allocated with at least two entries before reset runs.
     */
	public static boolean[] glowDone;
	/**
	 * Number of particle slots both loops walk; it must not exceed the length of any particle
	 * array.
	 */
	public static int particleCount;
	/**
	 * Step counters: BaseX falls by 5 and BaseY rises by 5 per moving frame; each both drives a
	 * parabola and serves as a sideways offset.
	 */
	public static float[] particleBaseX;
	/**
	 * Horizontal-branch parabola height, recomputed each frame from particleBaseX.
	 */
	public static float[] particleX;
	public static float[] particleBaseY;
	/**
	 * Vertical-branch parabola height, recomputed each frame from particleBaseY.
	 */
	public static float[] particleY;
	/**
	 * Each row holds start x, start y, star variant 1 to 3, scale 0.3 to 1, direction 1 or 2, a y
	 * limit where the star disappears, and a countdown delay.
	 */
	public static float[][] particles;
	/**
	 * flags[i] true means particle i is respawned on the next updateParticles call; all particle
	 * arrays need at least particleCount entries.
	 */
    /**
     * Must be allocated before reset, which fills every entry with true.
     */
	public static boolean[] flags;
	public static boolean resultSettled;
	public static boolean ctrlPressed;
	public static int barX;
	public static int barY;
	public static int barHeight;
    /**
     * Must be non-null before a PVP settlement, because message 4 is sent on it during the first
     * PVP frame.
     */
    /**
     * Receives the settlement message from notifySettled.
     */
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
    /**
     * All borders are shown and hidden together, and only borders[0]'s visibility is read to tell
     * whether they are already shown.
     */
	Object3D[] speedFlowModels;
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
	int itemLevel = 1;
	int readyCount = 0;
	boolean firstUpdate = true;
	boolean timerPaused = false;
	long sampleInterval = 1000L;
	long elapsedStart = 0L;
	public int menuState = 0;
	public int menuButtonX = 695;
	public int menuButtonY = 260;
	/**
	 * Instance field compared with lane in computeCarSpeed to pick column 0 or 1 of the speed
	 * curves.
	 */
	int lanePosA = 0;
	int lanePosB = 1;
	/**
	 * One done-flag for each of three camera shots.
	 */
    /**
     * One flag per camera shot, all cleared on reset.
     */
	/**
	 * One flag per countdown camera shot, at -7, -4 and -1, so each shot is placed only once.
	 */
	public boolean[] cameraShotDone = new boolean[3];
	/**
	 * Pulse value passed as an int to drawHint, so the hint gets 0 to 10.
	 */
	private float alpha = 0.0F;
	/**
	 * Direction of the pulse: false while alpha rises, true while it falls.
	 */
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
	/**
	 * Per-frame animation increment chosen by updateCar and passed to updateAnimation; unlike the
	 * other fields, it belongs to the instance.
	 */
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
		if (player.tiltAngle < -0.045D) {
			player.tiltAngle += 0.045F;
		} else if (player.tiltAngle > 0.045D) {
			player.tiltAngle -= 0.045F;
		} else {
			player.tiltAngle = 0;
		}
		player.setPath(player.getPath());
		CarCameraUtil.resetOrientation(player);
		CarCameraUtil.alignToPath(player);
		// While near the target, the player is not pulled along the track, so the near-target
		// behaviour below controls it alone.
		if (!nearTarget) {
			CarCameraUtil.snapToGround(player);
		}

		// The Z axis is read after the yaw is applied, so the roll and this frame's forward step
		// both use the new heading.
		player.rotateY(player.yawOffset);
		SimpleVector direction = player.getZAxis();

		player.rotateAxis(direction, player.tiltAngle);

		// While locked, speedFactor climbs by 0.02 per frame until it reaches angleStep, and it
		// can pass angleStep by up to 0.02. When unlocked it falls by 0.02 per frame; a small
		// negative result is set to 0 on the next frame, e.g. 0.03 → 0.01 → -0.01 → 0.
		if (player.isLocked) {
			if (player.pitchAngle < player.angleStep) {
				player.pitchAngle += 0.02f;
			}
		} else if (player.pitchAngle > 0) {
			player.pitchAngle -= 0.02f;
		} else if (player.pitchAngle < 0) {
			player.pitchAngle = 0;
		}
		player.rotateAxis(player.getXAxis(), player.pitchAngle);

		// Sampled before this frame's move; the snap, the distance check and the label position
		// all start from this pre-move point.
		SimpleVector currentPos = player.getTransformedCenter();

		// snap the player once onto its start point (ignoring height)
		if (cameraSnapPending && phase == 3) {
			SimpleVector toStart = player.getStartPoint().calcSub(currentPos);
			SimpleVector flatToStart = new SimpleVector(toStart.x, 0, toStart.z);
			player.translate(flatToStart);
			cameraSnapPending = false;
		}
		// The step points opposite the car's Z axis and has length spinRate * accelFactor, e.g.
		// 1.5 * 0.2 = 0.3 units per frame.
		direction.scalarMul(-player.getSpeed() * accelFactor);

		// Measured from the position taken before the snap, so the snap frame still uses the old
		// position.
		float frontDistance = currentPos.distance(frontPoint);
		player.translate(direction);
		// Within 10 units in phase 3 the spin rate drops to 0.1. Anywhere else it is 1.5, the lock
		// is released and the choice is cleared.
		if (frontDistance < 10 && phase == 3) {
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
					if (frontDistance < 7) {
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
			SimpleVector aiZAxis = RaceScene.aiCars[i].getZAxis();

			RaceScene.aiCars[i].setPath(RaceScene.aiCars[i].getPath());

			// Below cullDistance the spin rate rises by jumpHeight * accelX * (1 - spin /
			// scaleValue), so it levels off toward scaleValue. For example, with jumpHeight *
			// accelX = 0.1 and scaleValue 2, spin 0 rises to 0.1 and spin 1 rises to 1.05.
			if (RaceScene.aiCars[i].getStepCount() < cullDistance) {
				RaceScene.aiCars[i].setSpinRate(RaceScene.aiCars[i].getSpeed() + RaceScene.aiCars[i].getAcceleration()
						* RaceScene.aiCars[i].getAccelX() * (1 - RaceScene.aiCars[i].getSpeed()
								/ RaceScene.aiCars[i].getScaleValue()));
			} else {
				// At or beyond cullDistance the spin rate drops by 0.065 per frame; a small
				// negative result is set to 0 on the next frame.
				if (RaceScene.aiCars[i].getSpeed() > 0) {
					RaceScene.aiCars[i].setSpinRate(RaceScene.aiCars[i].getSpeed() - 0.065F);
				} else {
					RaceScene.aiCars[i].setSpinRate(0);
				}
			}

			CarCameraUtil.resetOrientation(RaceScene.aiCars[i]);
			CarCameraUtil.alignToPath(RaceScene.aiCars[i]);
			CarCameraUtil.snapToGround(RaceScene.aiCars[i]);

			// The AI heading adds baseYaw to yawOffset, and the label below uses the same sum plus
			// 90°.
			RaceScene.aiCars[i].rotateY(RaceScene.aiCars[i].yawOffset + RaceScene.aiCars[i].headingAngle);
			RaceScene.aiCars[i].swayChildren();

			RaceScene.aiCars[i].rotateAxis(RaceScene.aiCars[i].getZAxis(), RaceScene.aiCars[i].tiltAngle);

			currentPos = RaceScene.aiCars[i].getTransformedCenter();
			// Only the label uses this copy, with its height forced to 0.6; the car itself is not
			// moved vertically here.
			currentPos.y = 0.6F;

			RaceScene.aiCars[i].getLabelSprite().clearRotation();
			RaceScene.aiCars[i].getLabelSprite().clearTranslation();
			RaceScene.aiCars[i].getLabelSprite().rotateX(CarCameraUtil.toRadians(90));

			RaceScene.aiCars[i].getLabelSprite().rotateY(CarCameraUtil.toRadians(90) + RaceScene.aiCars[i].headingAngle
					+ RaceScene.aiCars[i].yawOffset);
			RaceScene.aiCars[i].getLabelSprite().moveBy(currentPos);

			// This is the same vector object as aiZAxis, so scaling it in the normal branch
			// also scales aiZAxis.
			SimpleVector aiStep = aiZAxis;
			// cars off their normal course move along the segment and are pulled back to its start
			if (RaceScene.aiCars[i].isSelectedMark || RaceScene.aiCars[i].lastTick > elapsedMillis) {
				// The step runs along the start-to-end segment with length spinRate * accelFactor,
				// and the height is dropped after scaling. A separate step of 0.5 pulls the car
				// toward its start point. For example, with a segment along +x, spin 1 and
				// accelFactor 0.2, the car moves 0.2 along x plus 0.5 toward its start.
				aiStep = RaceScene.aiCars[i].getEndPoint().calcSub(RaceScene.aiCars[i].getStartPoint());
				aiStep = aiStep.normalize();
				aiStep.scalarMul(RaceScene.aiCars[i].getSpeed() * accelFactor);
				aiStep.set(aiStep.x, 0, aiStep.z);

				SimpleVector carPos = RaceScene.aiCars[i].getStartPoint();
				carPos = carPos.calcSub(RaceScene.aiCars[i].getTransformedCenter());
				carPos = carPos.normalize();
				carPos.set(carPos.x, 0, carPos.z);

				carPos.scalarMul(0.5f);
				RaceScene.aiCars[i].translate(carPos);

			} else {
				// Normal movement matches the player's: opposite the Z axis, with length spinRate
				// * accelFactor.
				aiStep.scalarMul(-RaceScene.aiCars[i].getSpeed() * accelFactor);
			}
			RaceScene.aiCars[i].translate(aiStep);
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
			targetWorldPos = CarCameraUtil.getSurroundingPoints(player, 8)[3];
		} else {
			targetWorldPos = CarCameraUtil.getSurroundingPoints(player, 8)[5];
		}

		SimpleVector zvector = player.getZAxis();
		// Pushes the point ahead of the car in proportion to its speed, e.g. spin rate 1.5 *
		// camFadeInFrames 20 = 30 units along the direction of travel.
		zvector.scalarMul(-player.getSpeed() * camFadeInFrames);

		targetWorldPos.add(zvector);
		// The look-at height is fixed at -4 whatever the car's height.
		targetWorldPos.set(targetWorldPos.x, -4.0F, targetWorldPos.z);
		// The full length is kept in camDistance before the vector is normalized, because
		// camOffset keeps only the direction.
		camDistance = targetWorldPos.calcSub(cameraPos).length();

		camOffset = targetWorldPos.calcSub(cameraPos);
		camOffset = camOffset.normalize();
	}
    /**
     * Left steering flag: set by a steering touch left of x = 400 (right of it in
     * doTouchReversed).
     */
	static boolean touchConsumed = false;
    /**
     * Right steering flag, the counterpart of touchConsumed.
     */
	static boolean touchHandled = false;
	
	// 倒计时
	public static int countdown = 0;
	/**
	 * Each flag is set by its own launch side and blocks a second trigger from that side until the
	 * camera sweep ends and clears both.
	 */
	public static boolean launchedLeft = false;
	public static boolean launchedRight = false;
	/**
	 * Player speed captured at launch; it sets the 10% slow-motion speed during the sweep and is
	 * restored when the sweep ends.
	 */
	public static float savedSpeed = 0;
	public static Object3D cameraTarget = null;
	public static Long coolDownMs = (long) 3000;
	/**
	 * Counts down one per frame while at or above 0; the dialog fires when it reaches 1, so
	 * setting it to 50 delays the dialog by 49 frames.
	 */
	public static int eventCountdown = 0;
	public static int eventKind = 0;
	
	public static int modeRace = 1;

    /**
     * 闯关模式
     */
	/**
	 * gameMode is compared against these values; race mode and challenge mode take different
	 * update paths and end rules in drawFrame.
	 */
    /**
     * gameMode equal to this value selects the BattleState touch path and the "c" analytics
     * labels.
     */
	public static int modeChallenge = 2;
    /**
     * Last key direction, compared against turnLeftState and turnRightState by doKeyTurn.
     */
	int turnDirection;
	/**
	 * turnDirection starts at 0, which matches neither of these states, so steering has no effect
	 * until isPlayerBehind is true once.
	 */
    /**
     * turnDirection values written by doKeyTurn; the initial 0 matches neither.
     */
	int turnLeftState = 1;
	int turnRightState = 2;
	/**
	 * Frame counter, not a lap count: it resets at 70 and gates the periodic rank comparison.
	 */
	public int rankFrameCount = 0;
	/**
	 * Holds the rank sampled at the last 70-frame check, and previousRank holds the one before it;
	 * a smaller number means a better place.
	 */
	public int maxLaps = 8;
	public int previousRank = 8;
	/**
	 * Copied from the AI speeds at launch, so its length must not exceed aiCars.length.
	 */
	public float[] carSpeeds;
	/**
	 * Counts frames of the launch sweep: frames 1-20 move in, frames 21-64 circle beside the car,
	 * frame 65 plans the exit, frames 66-105 move out, and frame 106 ends the sweep.
	 */
	public int cameraFrame = 0;
	public static int camHoldFrames = 45; // 摄像机停留帧数
	public static int camFadeOutFrames = 40; // 摄像机淡出帧数
	public static boolean cameraActive = false;
	public boolean rankChanged;
	/**
	 * Compared with SimpleVector.calcAngle, which returns radians.
	 */
	public static float behindAngleLimit;
	
	/**
	 * Must run once per frame, because every ramp, countdown and timer below changes by a fixed
	 * amount per call.
	 */
	private void updateFrame(){
		if (GameConfig.controlMode == 0){

			// When the player is not behind, a left turn applies only if the last turn was right,
			// and it then records left, so holding one side steers for one frame until the other
			// side runs.
			if (touchConsumed) {
				if (!isPlayerBehind && turnDirection == turnRightState || isPlayerBehind) {
					// Each steering frame adds 1.15 degrees, converted to radians, plus 0.065 of
					// tilt up to maxTilt. cameraSwing moves 0.65 per frame while above -10, so
					// from 0 it stops at -10.4 after 16 frames.
					player.steerAngle -= CarCameraUtil.toRadians(1.15f);
					if (player.tiltAngle > -player.angleStepAlt) {
						player.tiltAngle -= 0.065f;
					}
					turnDirection = turnLeftState;
					if (CarCameraUtil.cameraSwing > -10) {
						CarCameraUtil.cameraSwing -= 0.65f;
					}
				}
			} else if (touchHandled) {
				if (!isPlayerBehind && turnDirection == turnLeftState || isPlayerBehind) {
					player.steerAngle += CarCameraUtil.toRadians(1.15f);
					if (player.tiltAngle < player.angleStepAlt) {
						player.tiltAngle += 0.065f;
					}
					turnDirection = turnRightState;
					if (CarCameraUtil.cameraSwing < 10) {
						CarCameraUtil.cameraSwing += 0.65f;
					}
				}
			} else if (!touchConsumed || !touchHandled) {
				// With no input, tilt and camera swing ease back toward zero by 0.045 and 0.65 per
				// frame and snap to exactly 0 inside that band, so they never jitter around zero.
				if (player.tiltAngle < -0.045) {
					player.tiltAngle += 0.045f;
				} else if (player.tiltAngle > 0.045) {
					player.tiltAngle -= 0.045f;
				} else {
					player.tiltAngle = 0;
				}

				if (CarCameraUtil.cameraSwing < -0.65) {
					CarCameraUtil.cameraSwing += 0.65f;
				} else if (CarCameraUtil.cameraSwing > 0.65) {
					CarCameraUtil.cameraSwing -= 0.65f;
				} else {
					CarCameraUtil.cameraSwing = 0;
				}
			}
		}
		player.setPath(player.getPath());
		if (player.getLinkedSprite().getSpeed() > 0){
			player.getLinkedSprite().setPath(player.getLinkedSprite().getPath());
		}
		
		// The Z axis is read before the car is reoriented, so the tilt roll and the forward
		// movement below use last frame's heading.
		SimpleVector zAxis = player.getZAxis();
		
		// In play mode 0 on page 22 the car follows the path heading and the steering angle is
		// discarded each frame; otherwise the steering angle and cameraTarget set the heading.
		if (GameConfig.playMode == 0 && GameData.pageSize == 22){
			CarCameraUtil.resetOrientation(player);
			CarCameraUtil.alignToPath(player);
			CarCameraUtil.applyPathRotation(player);
			player.rotateY(player.headingAngle);
			player.steerAngle = 0;
		} else{
			CarCameraUtil.resetOrientation(player);
			SimpleVector axis = player.getYAxis();
			axis.scalarMul(-1f);
			player.rotateAxis(axis, player.steerAngle + player.headingAngle);
			CarCameraUtil.alignToTarget(player, RaceScene.cameraTarget);
			
			player.rotateAxis(zAxis, player.tiltAngle);
		}

		// Pitch rises by 0.05 per frame up to maxPitch while pitchingUp is set, then falls by 0.05
		// and clamps at 0.
		if (player.isLocked) {
			if (player.pitchAngle < player.angleStep) {
				player.pitchAngle += 0.05f;
			}
		} else if (player.pitchAngle > 0) {
			player.pitchAngle -= 0.05f;
		} else if (player.pitchAngle < 0) {
			player.pitchAngle = 0f;
		}
		SimpleVector xAxis = player.getXAxis();
		player.rotateAxis(xAxis, player.pitchAngle);
		
		CarCameraUtil.snapToGround(player);
		
		// Taken before this frame's translation; the translation is added to it further down to
		// place the label sprite.
		SimpleVector transformedCenter = player.getTransformedCenter();
		
		if (countdown > 0) {
			countdown--;
		}
		
		// On a left launch every speed is stored and countdown becomes 50 minus launchOffset, so
		// an offset of 10 gives 40 frames. In race type 0 the sweep starts and all cars drop to
		// 10%: a stored speed of 2.0 becomes 0.2.
		if (player.launchSide == 1 && !launchedLeft) {
			for (int i = 0; i < carSpeeds.length; i++) {
				carSpeeds[i] = aiCars[i].getSpeed();
			}
			savedSpeed = player.getSpeed();
			player.launchSide = 0;
			countdown = 50 - player.launchOffset;
			if (raceType == 0) {
				cameraFrame = 0;
				cameraFollowing = true;
				launchedLeft = true;
				cameraActive = true;
				for (int i = 0; i < aiCars.length; i++) {

					// An AI car whose crashTimer is between 2 and 99 is rolling; with crashSpeed
					// 10 it is stopped, and otherwise it gets the player's slowed speed instead of
					// its own.
					if (aiCars[i].crashTimer > 1 && aiCars[i].crashTimer < 100) {
						if (aiCars[i].crashSpeed == 10) {
							aiCars[i].setSpinRate(0);
						} else {
							aiCars[i].setSpinRate(savedSpeed * 0.1f);
						}
					} else {
						aiCars[i].setSpinRate(carSpeeds[i] * 0.1f);
					}
				}
				player.setSpinRate(savedSpeed * 0.1f);

				updateCameraTarget();

			}
			hitCount++;
		}

		// Same as the left launch, but keyed to side 2 and launchedRight.
		if (player.launchSide == 2 && !launchedRight) {
			for (int i = 0; i < carSpeeds.length; i++) {
				carSpeeds[i] = aiCars[i].getSpeed();
			}
			savedSpeed = player.getSpeed();
			player.launchSide = 0;
			countdown = 50-player.launchOffset;
			if (raceType == 0) {
				cameraFrame = 0;
				cameraFollowing = true;
				launchedRight = true;
				cameraActive = true;
				for (int i = 0; i < aiCars.length; i++) {

					if (aiCars[i].crashTimer > 1 && aiCars[i].crashTimer < 100) {
						if (aiCars[i].crashSpeed == 10) {
							aiCars[i].setSpinRate(0);
						} else {
							aiCars[i].setSpinRate(savedSpeed * 0.1f);
						}
					} else {
						aiCars[i].setSpinRate(carSpeeds[i] * 0.1f);
					}
				}

				player.setSpinRate(savedSpeed * 0.1f);
				updateCameraTarget();

			}
			hitCount++;
		}

		// While a sweep runs, the 10% speeds are applied again every frame, so speed changes made
		// elsewhere cannot undo the slow motion.
		if (launchedLeft || launchedRight) {
			cameraFrame++;
			distanceA+=20;
			chaseTime+=20;

			for (int i = 0; i < aiCars.length; i++) {
				if (aiCars[i].crashTimer > 1 && aiCars[i].crashTimer < 100) {
					if (aiCars[i].crashSpeed == 10) {
						aiCars[i].setSpinRate(0);
					} else {
						aiCars[i].setSpinRate(savedSpeed * 0.1f);
					}
				} else {
					aiCars[i].setSpinRate(carSpeeds[i] * 0.1f);
				}
			}
				
				player.setSpinRate(savedSpeed * 0.1f);

			if (cameraFrame <= camFadeInFrames) {
				camera.moveCamera(camOffset, camDistance / camFadeInFrames);
				camera.lookAt(transformedCenter);
			} else if (cameraFrame > camFadeInFrames && cameraFrame < camHoldFrames + camFadeInFrames) {
				// During the hold, the camera keeps its height and takes the x and z of surround
				// point 3 or 5, at a radius of 6 around the car.
				if (CarCameraUtil.useRightSide){
					camera.setPosition(CarCameraUtil.getSurroundingPoints(player, 6f)[3].x, camera.getPosition().y, CarCameraUtil.getSurroundingPoints(player, 6f)[3].z);
				} else{
					camera.setPosition(CarCameraUtil.getSurroundingPoints(player, 6f)[5].x, camera.getPosition().y, CarCameraUtil.getSurroundingPoints(player, 6f)[5].z);
				}
				
				camera.lookAt(transformedCenter);
			} else if (cameraFrame == camHoldFrames + camFadeInFrames) {
				// The exit target is surround point 0, pushed back along the car's forward axis by
				// speed times 40 frames and raised by cameraHeight. The camera therefore ends
				// about where the car will be when the sweep finishes.
				SimpleVector origin = camera.getPosition();

				SimpleVector targetWithBoost = CarCameraUtil.getSurroundingPoints(player, 6f)[0];
				SimpleVector axis = player.getZAxis();
				axis.scalarMul(-player.getSpeed() * camFadeOutFrames);

				targetWithBoost.add(axis);
				targetWithBoost.set(targetWithBoost.x, targetWithBoost.y + CarCameraUtil.cameraHeight, targetWithBoost.z);

				camOffset = targetWithBoost.calcSub(origin);

				camDistance = camOffset.length();
				camOffset = camOffset.normalize();
				camera.lookAt(transformedCenter);
			} else if (cameraFrame > camHoldFrames + camFadeInFrames && cameraFrame <= camHoldFrames + camFadeOutFrames + camFadeInFrames) {
				camera.moveCamera(camOffset, camDistance / camFadeOutFrames);
				camera.lookAt(transformedCenter);
			} else {
				// Restores each AI speed and the player's speed from the values stored at launch.
				launchedLeft = false;
				launchedRight = false;
				cameraFollowing = false;
				cameraFrame = 0;
				for (int i = 0; i < carSpeeds.length; i++) {
					aiCars[i].setSpinRate(carSpeeds[i]);
				}
				player.setSpinRate(savedSpeed);
			}
		}
		
		SimpleVector translation;
		// On normal driving the car moves along its flattened forward axis. Otherwise it moves
		// along the start-to-end direction of its segment and is pulled 0.025 per frame toward the
		// start point, and a selected car also slows by its acceleration while faster than 1.
		if (!player.isSelectedMark && player.lastTick <= elapsedMillis ){
			zAxis.set(zAxis.x, 0.0f, zAxis.z);
			translation = zAxis.normalize();
			translation.scalarMul(-player.getSpeed() * accelFactor);
		} else{
			if (player.isSelectedMark && player.getSpeed() > 1.0f){
				player.setSpinRate(player.getSpeed() - player.getAcceleration());
			}
		    SimpleVector segment = player.getEndPoint().calcSub(player.getStartPoint());
		    segment.set(segment.x, 0.0f, segment.z);
		    translation = segment.normalize();
		    translation.scalarMul((player.getSpeed() * accelFactor));
		    
		    SimpleVector pullToStart = player.getStartPoint().calcSub(transformedCenter).normalize();
		    pullToStart.set(pullToStart.x, 0.0f, pullToStart.z);
		    pullToStart.scalarMul(0.025f);
		    player.translate(pullToStart);
		}
		
		// Movement, speed changes and updateMotion run only while the inherited totalPausedMillis
		// is positive.
		if (totalPausedMillis > 0){
			player.translate(translation);
			if (!player.isSelectedMark && player.lastTick <= elapsedMillis ){
				// A crashed player slows by 0.01 per frame. On reaching 0 in race type 3 or 1 it
				// sets phase 5 and raises that mode's result flag with dialogType 1.
				if (crashed) {
					if (player.getSpeed() > 0) {
						player.setSpinRate(player.getSpeed() - 0.01f);
					} else {
						player.setSpinRate(0);
						if (raceType == 3){
							phase = 5;
							RaceScreen3.inIntro = true;
							slideStep = 1;
						} else if (raceType == 1){
							phase = 5;
							RaceScreen2.resultDialogShown = true;
							slideStep = 1;
						}
					}
				} else{
					// The speed gain shrinks as speed nears maxSpeed. With acceleration 0.1, grip
					// 1, speed 1 and max 4 the gain is 0.1 × 0.75 = 0.075, and at maxSpeed it is
					// zero.
					player.setSpinRate(player.getSpeed() + player.getAcceleration() * player.getAccelX() * (1f - player.getSpeed() / player.getScaleValue()));
				}
			}
			
			player.swayChildren();
		}
		
		// The label sprite is rebuilt every frame: it lies flat through a 90° X rotation, faces
		// 90° plus the car's yaw, and sits at height 0.6 over the car's position after this
		// frame's move.
		player.getLabelSprite().clearRotation();
		player.getLabelSprite().clearTranslation();
		player.getLabelSprite().rotateX(CarCameraUtil.toRadians(90));
		player.getLabelSprite().rotateY(CarCameraUtil.toRadians(90) + player.steerAngle + player.headingAngle);
		
		transformedCenter.add(translation);
		
		player.getLabelSprite().moveByXYZ(transformedCenter.x, 0.6f, transformedCenter.z);
		SimpleVector toB = player.getStartPoint().calcSub(player.getEndPoint());
		toB.y = 0;
		SimpleVector ff = player.getZAxis();
		ff.y = 0;
		float angless = toB.calcAngle(ff);
		// Angles up to and including the limit count as behind.
		isPlayerBehind = !(angless > behindAngleLimit);
		updateUnit(player);
		collisionGrid.update();

		if (gameMode == modeChallenge) {
			if (raceType == 3) {
				// Each change of path node index adds 10 to rankG, so moving back to an earlier
				// node also scores.
				if (player.getPath().getCurrentNode().getIndex() != lastCheckpoint) {
					rankG += 10;
					lastCheckpoint = player.getPath().getCurrentNode().getIndex();
				}
			}
		}

		for (int i = 0; i < aiCars.length; i++) {
			if (gameMode == modeRace && raceType == 0) {
				// Each AI car's scale value is chosen by comparing its last step with the
				// player's: scale rate or base scale when it trails, alpha value or base scale
				// when it leads by more than its bonus level.
				if (aiCars[i].getLastStep() < player.getLastStep()) {
					if(aiCars[i].getLastStep() - player.getLastStep() < aiCars[i].getStarType()){
						aiCars[i].setScaleValue(aiCars[i].getBaseSpeed());
					} else{
						aiCars[i].setScaleValue(aiCars[i].getBaseScale());
					}
				} else {
					if(aiCars[i].getLastStep() - player.getLastStep() > aiCars[i].getBonusLevel()){
						aiCars[i].setScaleValue(aiCars[i].getBoostSpeed());
					} else{
						aiCars[i].setScaleValue(aiCars[i].getBaseScale());
					}
				}
			}

			SimpleVector aiTranslation = aiCars[i].getZAxis();
			if (aiCars[i].getStepCount() < cullDistance && aiCars[i].getVisibility()) {

				if (aiCars[i].crashTimer == 0) {
					aiCars[i].setPath(aiCars[i].getPath());
					// In play mode 0, AI car 0 on pages up to 22 and AI cars 1-3 on pages up to 26
					// keep their speed and do not accelerate.
					if (!((GameConfig.playMode == 0 && GameData.pageSize <= 22 && i == 0) || (GameConfig.playMode == 0 && GameData.pageSize <= 26 && i >= 1 && i <= 3))) {
						aiCars[i].setSpinRate(aiCars[i].getSpeed() + aiCars[i].getAcceleration() * aiCars[i].getAccelX() * (1f - aiCars[i].getSpeed() / aiCars[i].getScaleValue()));
					}
				}
				
				CarCameraUtil.resetOrientation(aiCars[i]);
				if (aiCars[i].crashTimer == 0){
					CarCameraUtil.alignToPath(aiCars[i]);
					CarCameraUtil.applyPathRotation(aiCars[i]);
				}
				// The heading is applied after path alignment so steerAngle and baseYaw add to the
				// path direction; during a crash only they set the heading.
				aiCars[i].rotateY((aiCars[i].headingAngle + aiCars[i].steerAngle));
				aiCars[i].swayChildren();

				SimpleVector trans = aiCars[i].getTransformedCenter();
				trans.y = 0.6f;
				aiCars[i].getLabelSprite().clearRotation();
				aiCars[i].getLabelSprite().clearTranslation();
				aiCars[i].getLabelSprite().rotateX(CarCameraUtil.toRadians(90));
				aiCars[i].getLabelSprite().rotateY(CarCameraUtil.toRadians(90) + aiCars[i].steerAngle + aiCars[i].headingAngle);
				aiCars[i].getLabelSprite().moveBy(trans);

				if (!aiCars[i].isSelectedMark && aiCars[i].lastTick <= elapsedMillis ){
					// Uses the same two movement rules as the player, but the pull toward the
					// segment start is 0.5 per frame instead of 0.025.
					aiTranslation.scalarMul(-aiCars[i].getSpeed() * accelFactor);
				} else {
				    aiTranslation = aiCars[i].getEndPoint().calcSub(aiCars[i].getStartPoint()).normalize();
				    aiTranslation.scalarMul(aiCars[i].getSpeed() * accelFactor);
				    aiTranslation.set(aiTranslation.x, 0.0f, aiTranslation.z);
					
				    SimpleVector pullToStart = aiCars[i].getStartPoint().calcSub(aiCars[i].getTransformedCenter()).normalize();
				    pullToStart.set(pullToStart.x, 0.0f, pullToStart.z);
				    pullToStart.scalarMul(0.5f);
				    aiCars[i].translate(pullToStart);
				}
				
				aiCars[i].translate(aiTranslation);

				if (totalPausedMillis > 0 && phase == 1) {
					if (raceType == 3 && aiCars[i].hasPending() && aiCars[i].getVisibility()) {
						aiCars[i].advanceMovement();
					} else if (GameConfig.playMode == 0 && GameData.pageSize == 27 && aiCars[i].hasPending()) {
						aiCars[i].advanceMovement();
					}

					// A hit sets crashTimer to 130 in race type 0 or 100 otherwise, and records
					// the roll direction. The timer falls by 1 per frame while at 100 or above. At
					// 100 it drops twice that frame, to 98, and the rolling stage begins.
					if (aiCars[i].hitSide == 1) {
						if (raceType == 0) {
							aiCars[i].crashTimer = 130;
						} else {
							aiCars[i].crashTimer = 100;
						}
						aiCars[i].hitSide = 0;
						aiCars[i].crashRollLeft = true;
					} else if (aiCars[i].hitSide == 2) {
						if (raceType == 0) {
							aiCars[i].crashTimer = 130;
						} else {
							aiCars[i].crashTimer = 100;
						}
						aiCars[i].hitSide = 0;
						aiCars[i].crashRollLeft = false;
					}

					if ((aiCars[i].crashTimer >= 100)){
						aiCars[i].crashTimer--;
					}

					float shadowDx = 0;
					float shadowDz = 0;
					if (aiCars[i].crashTimer > 1 && aiCars[i].crashTimer < 100) {
						aiCars[i].crashTimer--;
						// crashSpeed is forced back to 1 unless cameraActive is set, so only then
						// can a value such as 10 from elsewhere speed up the roll.
						if (!cameraActive){
							aiCars[i].crashSpeed = 1;
						}
						
						// The ring sprite appears once, when the timer passes 90, and is given a
						// deadline 1000 more than the inherited maxCollisionSpeed.
						if (aiCars[i].crashTimer == 90){
							aiCars[i].getRingSprite().clearTranslation();
							aiCars[i].getRingSprite().setVisibility(true);
							aiCars[i].getRingSprite().moveBy(aiCars[i].getTransformedCenter());
							aiCars[i].getRingSprite().setDeadline(elapsedMillis + 1000L);
						}
						
						// 翻滚角逐帧增加，最多到 ±π/2
						if (aiCars[i].crashRollLeft) {
							// Roll grows by π/200 times crashSpeed per frame, so at crashSpeed 1
							// it takes 100 frames to reach π/2. The shadow spins 0.03 per axis and
							// is shifted by random amounts in ±0.25.
							if (aiCars[i].crashRoll < Math.PI / 2) {
								aiCars[i].crashRoll += 0.015707963267948967 * aiCars[i].crashSpeed;
							} else {
								aiCars[i].crashRoll = (float) (Math.PI / 2);
							}
							aiCars[i].rotateAxis(aiCars[i].getZAxis(), aiCars[i].crashRoll);
							aiCars[i].getShadowSprite().rotateX(0.03f * aiCars[i].crashSpeed);
							aiCars[i].getShadowSprite().rotateY(0.03f * aiCars[i].crashSpeed);
							aiCars[i].getShadowSprite().rotateZ(0.03f * aiCars[i].crashSpeed);
							shadowDx = ((float) (Math.random() - 0.5)) * 0.5f;
							Math.random();
							shadowDz = ((float) (Math.random() - 0.5)) * 0.5f;
							aiCars[i].getShadowSprite().moveByXYZ(shadowDx, -0.03f, shadowDz);
						} else {
							if (aiCars[i].crashRoll > -Math.PI / 2) {
								aiCars[i].crashRoll -= 0.015707963267948967 * aiCars[i].crashSpeed;
							} else {
								aiCars[i].crashRoll = (float) (-Math.PI / 2);
							}
							aiCars[i].rotateAxis(aiCars[i].getZAxis(), aiCars[i].crashRoll);
							aiCars[i].getShadowSprite().rotateX(0.03f * aiCars[i].crashSpeed);
							aiCars[i].getShadowSprite().rotateY(0.03f * aiCars[i].crashSpeed);
							aiCars[i].getShadowSprite().rotateZ(0.03f * aiCars[i].crashSpeed);
							shadowDx = ((float) (Math.random() - 0.5)) * 0.5f;
							Math.random();
							shadowDz = ((float) (Math.random() - 0.5)) * 0.5f;
							aiCars[i].getShadowSprite().moveByXYZ(shadowDx, -0.03f, shadowDz);

						}
					} else if (aiCars[i].crashTimer == 1) {
						aiCars[i].crashSpeed = 1;
						aiCars[i].crashRoll = 0;
						aiCars[i].crashTimer = 0;
						aiCars[i].steerAngle = 0;
						aiCars[i].tiltAngle = 0;
						aiCars[i].headingAngle = 0;
						aiCars[i].setSpinRate(0);
						aiCars[i].getShadowSprite().clearTranslation();
						aiCars[i].getShadowSprite().clearRotation();
						aiCars[i].getShadowSprite().translate(aiCars[i].getOffsetVector()[0], aiCars[i].getOffsetVector()[1], aiCars[i].getOffsetVector()[2]);

						CarCameraUtil.resetOrientation(aiCars[i]);
						aiCars[i].clearTranslation();

						if (gameMode == modeChallenge) {
							if (raceType == 3) {
								aiCars[i].resetGlide((float) GameData.currentMode.getStartSpeed());
							} else {
								aiCars[i].resetGlide((float) npcInfo.getStartSpeed());
							}
						} else {
							// Outside challenge mode the glide speed is the track speed factor
							// times a turn factor read from the end: AI cars 0 to 6 use entries 6
							// down to 0.
							aiCars[i].resetGlide(GameData.currentTrack.getSpeedFactor() * PhysicsConfig.getInstance().getTurnFactors()[6 - i]);
						}
						
						aiCars[i].translate(aiCars[i].getPath().getCurrentPoint());
						CarCameraUtil.applyPathRotation(aiCars[i]);
						aiCars[i].rotateY((aiCars[i].headingAngle + aiCars[i].steerAngle));
					}
				}
			} else{
				// Out-of-range or hidden AI cars lose 0.015 of speed per frame down to 0, yet are
				// still oriented, tilted and moved so they stay on their path.
				aiCars[i].setPath(aiCars[i].getPath());
				if (aiCars[i].getSpeed() > 0){
					aiCars[i].setSpinRate(aiCars[i].getSpeed() - 0.015f);
				} else{
					aiCars[i].setSpinRate(0);
				}

				CarCameraUtil.resetOrientation(aiCars[i]);
				CarCameraUtil.alignToPath(aiCars[i]);
				CarCameraUtil.applyPathRotation(aiCars[i]);
				aiCars[i].rotateY((aiCars[i].headingAngle + aiCars[i].steerAngle));
				aiCars[i].swayChildren();
				SimpleVector axis = aiCars[i].getZAxis();
				aiCars[i].rotateAxis(axis, aiCars[i].tiltAngle);

				SimpleVector trans = aiCars[i].getTransformedCenter();
				trans.y = 0.6f;
				aiCars[i].getLabelSprite().clearRotation();
				aiCars[i].getLabelSprite().clearTranslation();
				aiCars[i].getLabelSprite().rotateX(CarCameraUtil.toRadians(90));
				aiCars[i].getLabelSprite().rotateY(CarCameraUtil.toRadians(90) + aiCars[i].steerAngle + aiCars[i].headingAngle);
				aiCars[i].getLabelSprite().moveBy(trans);
				
				if (!aiCars[i].isSelectedMark && aiCars[i].lastTick <= elapsedMillis ){
					aiTranslation.scalarMul(-aiCars[i].getSpeed() * accelFactor);
				} else{
				    aiTranslation = aiCars[i].getEndPoint().calcSub(aiCars[i].getStartPoint()).normalize();
				    aiTranslation.scalarMul((aiCars[i].getSpeed() * accelFactor));
				    aiTranslation.set(aiTranslation.x, 0.0f, aiTranslation.z);
					
				    SimpleVector pullToStart = aiCars[i].getStartPoint().calcSub(aiCars[i].getTransformedCenter()).normalize();
				    pullToStart.set(pullToStart.x, 0.0f, pullToStart.z);
				    pullToStart.scalarMul(0.5f);
				    aiCars[i].translate(pullToStart);
				}
				
				aiCars[i].translate(aiTranslation);
			}
			updateUnit(aiCars[i]);
		}

		// Crashed AI cars count as step 0 in the ranking, so a rolling car falls behind the player
		// until it respawns.
		List list = new ArrayList();
		for (int i = 0; i < aiCars.length; i++) {
			if (aiCars[i].crashTimer == 0) {
				list.add(aiCars[i].getLastStep());
			} else {
				list.add(0);
			}
		}
		audio.update();
		// The player's rank is stored in both currentRank and bonusBase, so each frame overwrites
		// the value that the 70-frame check reads.
		currentRank = bonusBase = ImageDrawer.computeRank(player.getLastStep(), list);
		rankChanged = true;
		
		List others = new ArrayList();
		rankFrameCount++;
			// Every 70 frames the sampled rank is compared with the previous sample. If the player
			// moved up, the first AI car whose rank among the others equals the player's new rank
			// may, with a 25% chance, trigger cue 3. The player's action then becomes 5 if that
			// car is alongside and 4 otherwise, but only when no other action is pending.
			if (rankFrameCount >= 70){
				rankFrameCount = 0;
				maxLaps = bonusBase;
				if (previousRank > maxLaps) {
					for (int i = 0; i < aiCars.length; i++) {
						others.addAll(list);
						// With an int argument this removes by position, leaving every AI step
						// except car i's.
						others.remove(i);
						if (ImageDrawer.computeRank(aiCars[i].getLastStep(), others) == maxLaps) {
							if (Math.random() < 0.25) {
								if (canPlayCue){
									eventCountdown = 50;
									eventKind = 3;
									canPlayCue = false;
								}
								if( CollisionGrid.isAlongside(player, aiCars[i])){
									if (player.getCurrentAction() == player.getPendingAction()){
										player.getShadowSprite().setAnimTime(0);
										player.setCurrentAction(5);
									} 
								} else{
									if (player.getCurrentAction() == player.getPendingAction()){
										player.getShadowSprite().setAnimTime(0);
										player.setCurrentAction(4);
									} 
								}
							}
							break;
						} else {
							others.clear();
						}
					}
				} else {
					// If the player dropped places in race type 0, cue 4 is queued: with a 25%
					// chance in race mode, and always in other modes. canPlayCue lets only one cue
					// be queued until something else sets it again.
					if (previousRank < maxLaps && raceType == 0) {
						if (gameMode == modeRace) {
							if (Math.random() < 0.25) {
								if (canPlayCue) {
									eventCountdown = 50;
									eventKind = 4;
									canPlayCue = false;
								}
							}
						} else {
							if (canPlayCue) {
								eventCountdown = 50;
								eventKind = 4;
								canPlayCue = false;
							}
						}
					}
				}
				previousRank = maxLaps;
			}

		// At countdown 1 the dialog start time becomes the inherited maxCollisionSpeed plus the
		// 3000 ms cooldown, and dialogType2 is set to the queued cue kind. The countdown then
		// stops at -1.
		if(eventCountdown >=0){
			eventCountdown--;
			if (eventCountdown == 1){
				dialogStartTime = elapsedMillis + coolDownMs;
				if(eventKind == 4){
					dialogType2 = 4;
				} else if (eventKind ==3){
					dialogType2 = 3;
				}
			}
		}
	}


	/**
	 * Index in result's reward list of the last type-3 entry found during setup, or -1 when there
	 * is none; it is only meaningful after drawRewards has run its setup pass.
	 */
	static int coinRewardIndex = -1;

	/**
	 * Index of the last type-6 reward found during setup, or -1; bonusTickets is added to that
	 * entry.
	 */
	static int ticketRewardIndex = -1;

	/**
	 * While false, the next drawRewards call rescans and merges the bonuses, rebuilds the layout
	 * and resets the alphas; setup then sets it true so the merge happens only once.
	 */
	static boolean awardReady = false;

	/**
	 * Top y of every reward icon; counts are drawn 55 pixels lower and the bonus overlay 30 pixels
	 * lower.
	 */
	static int rewardY = 285;

	public static int counter = 0;

	static boolean hasTicketReward = false;

	static boolean hasCoinReward = false;

	/**
	 * Amount the shadow anim time moves per frame; half of it is the dead band around the target
	 * angle.
	 */
	public static float stepSize = 0.025F;

	/**
	 * Sway magnitude at or below which the shadow sprite is marked finished rather than tracked.
	 */
	public static float speedThreshold = 0.001F;

	/**
	 * Picks this frame's increment from the player's current action and advances the shadow
	 * sprite; when updateAnimation reports completion, it rewinds anim time to 0 and switches to
	 * the pending action. Actions 1, 8 and 9 first make the shadow follow the sway.
	 */
	private void updateCar() {

		if (player.getCurrentAction() == 1
				|| player.getCurrentAction() == 8
				|| player.getCurrentAction() == 9) {
			// The target anim time is abs(sway)*0.9/angleStepAlt, approached in steps of stepSize
			// with a band of stepSize/2 either side. Example: sway -0.2 and angleStepAlt 0.3 give
			// target 0.6; anim time 0.5 is below 0.5875, so it becomes 0.525 and the action
			// becomes 8.
			if (player.tiltAngle < -speedThreshold) {
				player.getShadowSprite().isFinished = false;
				if (player
						.getShadowSprite()
						.getAnimTime() < (-player.tiltAngle * 0.9) / player.angleStepAlt
						- stepSize / 2) {
					player.getShadowSprite().setAnimTime(
							player.getShadowSprite().getAnimTime() + stepSize);
					player.setCurrentAction(8);

				} else if (player.getShadowSprite().getAnimTime() > (-player.tiltAngle * 0.9)
						/ player.angleStepAlt + stepSize / 2) {
					// Overshooting the band snaps straight to the target instead of stepping back
					// down.
					player.getShadowSprite().setAnimTime(
							(float) ((-player.tiltAngle * 0.9) / player.angleStepAlt));
					player.setCurrentAction(8);

				}
				// A small leftward sway, between -0.01 and -speedThreshold, overrides the step
				// above and holds the shadow at anim time 0.
				if (player.tiltAngle > -0.01) {
					player.getShadowSprite().setAnimTime(0);
				}
			} else if (player.tiltAngle > speedThreshold) {
				player.getShadowSprite().isFinished = false;
				if (player
						.getShadowSprite()
						.getAnimTime() < (player.tiltAngle * 0.9) / player.angleStepAlt
						- stepSize / 2) {
					player.getShadowSprite().setAnimTime(
							player.getShadowSprite().getAnimTime() + stepSize);
					player.setCurrentAction(9);

				} else if (player.getShadowSprite().getAnimTime() > (player.tiltAngle * 0.9)
						/ player.angleStepAlt + stepSize / 2) {
					player.getShadowSprite().setAnimTime(
							(float) ((player.tiltAngle * 0.9) / player.angleStepAlt));
					player.setCurrentAction(9);

				}
				// A small rightward sway below 0.01 holds the shadow at anim time 0, overriding
				// the step above.
				if (player.tiltAngle < 0.01) {
					player.getShadowSprite().setAnimTime(0);
				}
			} else {
				// Within plus or minus speedThreshold the shadow is only marked finished; its anim
				// time is left as it was.
				player.getShadowSprite().isFinished = true;
			}
		}
		if (player.getCurrentAction() == 2
				|| player.getCurrentAction() == 3
				|| player.getCurrentAction() == 6
				|| player.getCurrentAction() == 10
				|| player.getCurrentAction() == 11) {

			// Action 6 always uses 0.04. Actions 2, 3, 10 and 11 slow to 0.01 while cameraActive
			// is set.
			if (player.getCurrentAction() == 6) {
				lapProgress = 0.04f;
			} else {
				if (cameraActive) {
					lapProgress = 0.01f;
				} else {
					lapProgress = 0.04f;
				}
			}
		} else if (player.getCurrentAction() == 7) {
			lapProgress = 0.03f;
		}

		else if (player.getCurrentAction() == 13) {
			// The spin action scales its step by spin rate over scale; for example, spin rate 2
			// and scale 1 give 0.09 per frame.
			lapProgress = 0.045f * player.getSpeed()
					/ player.getScaleValue();
		} else if (phase != 1
				&& player.getCurrentAction() == 5) {
			lapProgress = 0.005f;
		} else {
			// 匹配其他动作
			lapProgress = 0.015f;
		}
		// 更新动画并获取是否完成
		boolean isFinished = player.getShadowSprite().updateAnimation(lapProgress,
				1, player.getCurrentAction());

		// 根据是否需要切换动作来更新角色状态
		if (isFinished) {
			// 重置图片数组索引
			player.getShadowSprite().setAnimTime(0);
			// 更新动作
			player.setCurrentAction(player.getPendingAction());
		}
	}

	/**
	 * Called once per frame. The header fades in by 0.05 per call, and slots are drawn only once
	 * it is exactly 1. Each slot then starts brightening only after the slot before it has reached
	 * exactly 1, so rewards appear left to right, regular ones before bonus ones.
	 */
	private static void drawRewards() {
		if (!awardReady) {
			hasCoinReward = false;
			hasTicketReward = false;
			coinRewardIndex = -1;
			ticketRewardIndex = -1;
			// The header starts nearly invisible; the alpha tests in this method need it to reach
			// exactly 1, which the clamping branch below provides.
			fadeAlpha = 0.01f;
			// If several rewards share a type, the last one's index is kept, and that is the entry
			// the bonus is added to.
			for (int i = 0; i < result.getRewards().size(); i++) {
				if (result.getRewards().get(i).getType() == 3) {
					hasCoinReward = true;
					coinRewardIndex = i;
				}
				if (result.getRewards().get(i).getType() == 6) {
					hasTicketReward = true;
					ticketRewardIndex = i;
				}
			}

			// Setup changes result's reward list in place: the bonus is added to an existing
			// type-3 count, or a new type-3 item is appended, which then gets its own slot.
			if (bonusCoins > 0) {
				if (hasCoinReward) {
					result.getRewards().get(coinRewardIndex).setCount(
							result.getRewards().get(coinRewardIndex).getCount() + bonusCoins);
				} else {
					RewardItem temp = new RewardItem();
					temp.setType(3);
					temp.setCount(bonusCoins);
					result.getRewards().add(temp);
				}

			}

			if (bonusTickets > 0) {
				if (hasTicketReward) {
					result.getRewards().get(ticketRewardIndex)
							.setCount(result.getRewards().get(ticketRewardIndex).getCount()
									+ bonusTickets);
				} else {
					RewardItem temp = new RewardItem();
					temp.setType(6);
					temp.setCount(bonusTickets);
					result.getRewards().add(temp);
				}

			}

			// Slot count covers both lists, so bonus rewards share the 500-pixel row with regular
			// ones.
			rewardCount = result.getRewards().size() + result.getBonusRewards().size();
			// With no rewards at all, the spacing and alpha array are never built, and every call
			// returns below before drawing anything, so nothing divides by zero.
			if (rewardCount != 0) {
				// Example: 4 slots give spacing 125 and start x (125-90)/2+150 = 167, so icons sit
				// at 167, 292, 417 and 542.
				rewardSpacing = 500 / rewardCount;
				rewardStartX = (rewardSpacing - 90) / 2 + 150;
				rewardAlpha = new float[rewardCount];
				for (int i = 0; i < rewardCount; i++) {
					rewardAlpha[i] = 0.01f;
				}
			}
			awardReady = true;
		}

		if (rewardCount == 0) {
			return;
		}

		// Once the alpha passes 1, the next call clamps it to exactly 1; the equality check below
		// depends on that.
		if (fadeAlpha < 1) {
			fadeAlpha = fadeAlpha + 0.05f;
		} else {
			fadeAlpha = 1;
		}

		ImageDrawer.drawImage(

				frameBuffer,
				"jiesuan_ziti_huodejiangli.png", 321, 222, 0, 0, 255, false,
				null, fadeAlpha);
		// Slots stay hidden until the header is fully opaque.
		if (fadeAlpha != 1) {
			return;
		}
		for (int i = 0; i < result.getRewards().size(); i++) {

			// Slot 0 fades freely; every later slot waits until its predecessor is clamped to
			// exactly 1. The alpha advances before the type switch, so a type with no icon still
			// passes the chain along.
			if (i == 0) {
				if (rewardAlpha[i] < 1) {
					rewardAlpha[i] = rewardAlpha[i] + 0.05f;
				} else {
					rewardAlpha[i] = 1;
				}
			} else if (rewardAlpha[i - 1] == 1) {
				if (rewardAlpha[i] < 1) {
					rewardAlpha[i] = rewardAlpha[i] + 0.05f;
				} else {
					rewardAlpha[i] = 1;
				}
			}

			// The reward type selects the icon; unlisted types draw nothing but keep their slot
			// position.
			switch (result.getRewards().get(i).getType()) {

			//============================================绘制金币===========================================
			case 3: {

				ImageDrawer.drawImage(
						frameBuffer,
						"car_jiesuan_shengli_jiangli_jinbi.png", rewardStartX
								+ i * rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[i]);
				// The count is drawn as "x" followed by the number, 20 pixels right of the icon
				// and 55 below it, at half the icon's alpha.
				ImageDrawer.drawNumber(
						frameBuffer,
						"x" + result.getRewards().get(i).getCount(),
						rewardStartX + 20 + i * rewardSpacing, rewardY + 55, 0,
						0, "car_tongyong_shuzi_", 10, rewardAlpha[i] / 2.0f);
				break;
			}

			//================================================绘制道具==================
			case 9: {
				// Type 9 picks its icon by sub-type; any other sub-type draws nothing.
				switch (result.getRewards().get(i).getSubType()) {
				//======================================绘制导弹=====================================
				case 0: {
					ImageDrawer.drawImage(
							frameBuffer,
							"car_daoju_paodan.png", rewardStartX + i * rewardSpacing,
							rewardY, 0, 0, 255, false, null, rewardAlpha[i]);
					ImageDrawer.drawNumber(
							frameBuffer,
							"x" + result.getRewards().get(i).getCount(),
							rewardStartX + 20 + i * rewardSpacing,
							rewardY + 55, 0, 0, "car_tongyong_shuzi_", 10,
							rewardAlpha[i] / 2.0f);
					break;
				}
				//======================================绘制攻击=====================================
				case 1: {
					ImageDrawer.drawImage(
							frameBuffer,
							"bisai_gongji.png", rewardStartX + i * rewardSpacing,
							rewardY, 0, 0, 255, false, null, rewardAlpha[i]);
					ImageDrawer.drawNumber(
							frameBuffer,
							"x" + result.getRewards().get(i).getCount(),
							rewardStartX + 20 + i * rewardSpacing,
							rewardY + 55, 0, 0, "car_tongyong_shuzi_", 10,
							rewardAlpha[i] / 2.0f);
					break;
				}
				//======================================绘制冲刺=====================================
				case 2: {
					ImageDrawer.drawImage(
							frameBuffer,
							"car_daoju_chongci.png", rewardStartX + i * rewardSpacing,
							rewardY, 0, 0, 255, false, null, rewardAlpha[i]);
					ImageDrawer.drawNumber(
							frameBuffer,
							"x" + result.getRewards().get(i).getCount(),
							rewardStartX + 20 + i * rewardSpacing,
							rewardY + 55, 0, 0, "car_tongyong_shuzi_", 10,
							rewardAlpha[i] / 2.0f);
					break;
				}
				default: {
					break;
				}
				}

				break;
			}
			//===================================绘制钻石==================================
			case 4: {

				ImageDrawer.drawImage(
						frameBuffer,
						"car_jiesuan_shengli_jiangli_zuanshi.png", rewardStartX
								+ i * rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[i]);

				ImageDrawer.drawNumber(
						frameBuffer,
						"x" + result.getRewards().get(i).getCount(),
						rewardStartX + 20 + i * rewardSpacing, rewardY + 55, 0,
						0, "car_tongyong_shuzi_", 10, rewardAlpha[i] / 2.0f);
				break;
			}
			//===================================绘制门票=======================================
			case 8: {
				ImageDrawer.drawImage(frameBuffer,
						"jiesuan_jiangli_menpiao.png",
						rewardStartX + i * rewardSpacing, rewardY, 0, 0, 255,
						false, null, rewardAlpha[i]);
				ImageDrawer.drawNumber(
						frameBuffer,
						"x" + result.getRewards().get(i).getCount(),
						rewardStartX + 20 + i * rewardSpacing, rewardY + 55, 0,
						0, "car_tongyong_shuzi_", 10, rewardAlpha[i] / 2.0f);

				break;
			}
			//===================================绘制蓝图===================================
			case 1: {

				ImageDrawer.drawImage(frameBuffer,
						"jiesuan_jiangli_lantu.png",
						rewardStartX + i * rewardSpacing, rewardY, 0, 0, 255,
						false, null, rewardAlpha[i]);
				ImageDrawer.drawNumber(
						frameBuffer,
						"x" + result.getRewards().get(i).getCount(),
						rewardStartX + 20 + i * rewardSpacing, rewardY + 55, 0,
						0, "car_tongyong_shuzi_", 10, rewardAlpha[i] / 2.0f);
				break;
			}
			//==============================绘制零件===================================
			case 6: {

				ImageDrawer.drawImage(
						frameBuffer,
						"car_qiandao_lingjian.png", rewardStartX + i
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[i]);
				ImageDrawer.drawNumber(
						frameBuffer,
						"x" + result.getRewards().get(i).getCount(),
						rewardStartX + 20 + i * rewardSpacing, rewardY + 55, 0,
						0, "car_tongyong_shuzi_", 10, rewardAlpha[i] / 2.0f);
				break;
			}
			default: {
				break;
			}
			}

		}
		// Bonus rewards take the slots after the regular ones, so both the alpha index and the x
		// offset add rewards.size().
		for (int i = 0; i < result.getBonusRewards().size(); i++) {
			// True only when there are no regular rewards and this is the first bonus slot, which
			// then starts the fade chain.
			if (result.getRewards().size() + i == 0) {
				if (rewardAlpha[result.getRewards().size() + i] < 1) {
					rewardAlpha[result.getRewards().size() + i] = rewardAlpha[result
							.getRewards().size() + i] + 0.05f;
				} else {
					rewardAlpha[result.getRewards().size() + i] = 1;
				}
			} else if (rewardAlpha[result.getRewards().size() + i - 1] == 1) {
				if (rewardAlpha[result.getRewards().size() + i] < 1) {
					rewardAlpha[result.getRewards().size() + i] = rewardAlpha[result
							.getRewards().size() + i] + 0.05f;
				} else {
					rewardAlpha[result.getRewards().size() + i] = 1;
				}
			}

			switch (result.getBonusRewards().get(i).getType()) {

			//======================================绘制金币===========================
			case 3: {

				ImageDrawer.drawImage(
						frameBuffer,
						"car_jiesuan_shengli_jiangli_jinbi.png",
						rewardStartX + i * rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[result.getRewards().size() + i]);
				ImageDrawer
						.drawNumber(frameBuffer,
								"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20
										+ i * rewardSpacing + result.getRewards().size()
										* rewardSpacing, rewardY + 55, 0, 0,
								"car_tongyong_shuzi_", 10,
								rewardAlpha[result.getRewards().size() + i] / 2.0f);
				break;
			}

			//======================绘制道具===================================
			case 9: {
				switch (result.getBonusRewards().get(i).getSubType()) {
				//==============================绘制导弹===================================
				case 0: {
					ImageDrawer.drawImage(frameBuffer,
							"car_daoju_paodan.png", rewardStartX + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY, 0, 0, 255, false,
							null, rewardAlpha[result.getRewards().size() + i]);
					ImageDrawer.drawNumber(frameBuffer,
							"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20 + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY + 55, 0, 0,
							"car_tongyong_shuzi_", 10,
							rewardAlpha[result.getRewards().size() + i] / 2.0f);
					break;
				}
				//===========================绘制攻击===================================
				case 1: {
					ImageDrawer.drawImage(frameBuffer,
							"bisai_gongji.png", rewardStartX + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY, 0, 0, 255, false,
							null, rewardAlpha[result.getRewards().size() + i]);
					ImageDrawer.drawNumber(frameBuffer,
							"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20 + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY + 55, 0, 0,
							"car_tongyong_shuzi_", 10,
							rewardAlpha[result.getRewards().size() + i] / 2.0f);
					break;
				}
				//===============================绘制冲刺===================================
				case 2: {
					ImageDrawer.drawImage(frameBuffer,
							"car_daoju_chongci.png", rewardStartX + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY, 0, 0, 255, false,
							null, rewardAlpha[result.getRewards().size() + i]);
					ImageDrawer.drawNumber(frameBuffer,
							"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20 + i
									* rewardSpacing + result.getRewards().size()
									* rewardSpacing, rewardY + 55, 0, 0,
							"car_tongyong_shuzi_", 10,
							rewardAlpha[result.getRewards().size() + i] / 2.0f);
					break;
				}
				default: {
					break;
				}
				}
				break;
			}
			//=============================绘制钻石=====================================
			case 4: {

				ImageDrawer.drawImage(
						frameBuffer,
						"car_jiesuan_shengli_jiangli_zuanshi.png",
						rewardStartX + i * rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[result.getRewards().size() + i]);

				ImageDrawer
						.drawNumber(frameBuffer,
								"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20
										+ i * rewardSpacing + result.getRewards().size()
										* rewardSpacing, rewardY + 55, 0, 0,
								"car_tongyong_shuzi_", 10,
								rewardAlpha[result.getRewards().size() + i] / 2.0f);
				break;
			}
			//==============================绘制门票================================
			case 8: {
				ImageDrawer.drawImage(
						frameBuffer,
						"jiesuan_jiangli_menpiao.png", rewardStartX + i
								* rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[result.getRewards().size() + i]);
				ImageDrawer
						.drawNumber(frameBuffer,
								"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20
										+ i * rewardSpacing + result.getRewards().size()
										* rewardSpacing, rewardY + 55, 0, 0,
								"car_tongyong_shuzi_", 10,
								rewardAlpha[result.getRewards().size() + i] / 2.0f);

				break;

			}
			//================================绘制蓝图================================
			case 1: {

				ImageDrawer.drawImage(
						frameBuffer,
						"jiesuan_jiangli_lantu.png", rewardStartX + i
								* rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[result.getRewards().size() + i]);
				ImageDrawer
						.drawNumber(frameBuffer,
								"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20
										+ i * rewardSpacing + result.getRewards().size()
										* rewardSpacing, rewardY + 55, 0, 0,
								"car_tongyong_shuzi_", 10,
								rewardAlpha[result.getRewards().size() + i] / 2.0f);
				break;

			}
			//==============================绘制零件===============================
			case 6: {

				ImageDrawer.drawImage(
						frameBuffer,
						"car_qiandao_lingjian.png", rewardStartX + i
								* rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY, 0, 0, 255, false,
						null, rewardAlpha[result.getRewards().size() + i]);
				ImageDrawer.drawNumber(frameBuffer,
						"x" + result.getBonusRewards().get(i).getCount(), rewardStartX + 20 + i
								* rewardSpacing + result.getRewards().size()
								* rewardSpacing, rewardY + 55, 0, 0,
						"car_tongyong_shuzi_", 10,
						rewardAlpha[result.getRewards().size() + i] / 2.0f);
				break;

			}
			default: {
				break;
			}
			}
			// Every bonus slot also gets this overlay, drawn 30 pixels below its icon at the same
			// alpha, even when its type draws no icon.
			ImageDrawer.drawImage(

			frameBuffer,
					"jiesuan_jiangli_ewai.png", rewardStartX + i
							* rewardSpacing + result.getRewards().size() * rewardSpacing,
					rewardY + 30, 0, 0, 255, false, null,
					rewardAlpha[result.getRewards().size() + i]);
		}
	}

	/**
	 * The first pass rebuilds every flagged particle; the second moves and draws the rest, and
	 * flags a particle once it passes its y limit, so it is rebuilt on the next call.
	 */
	private static void updateParticles() {
		for (int i = 0; i < particleCount; i++) {

			if (flags[i]) {
				float next[] = new float[7];
				// Start x falls in 328 to 467 and start y in 100 to 149.
				next[0] = (int) (Math.random() * 140) + 328;
				next[1] = (int) (Math.random() * 50) + 100;
				// 三种不同类型的星星
				if (Math.random() < 0.33f) {
					next[2] = 1;
				} else if (Math.random() >= 0.33f && Math.random() < 0.66f) {
					next[2] = 2;
				} else {
					next[2] = 3;
				}
				next[3] = (float) Math.random() * 0.7f + 0.3f;

				if (Math.random() < 0.5f) {
					next[4] = 1;
				} else {
					next[4] = 2;
				}

				// The y limit falls in 160 to 309. The delay falls in 0 to 99 frames before motion
				// begins.
				next[5] = (float) (Math.random() * 150) + 160;
				next[6] = (float) (Math.random() * 100);
				particles[i] = next;
				particleBaseY[i] = 0;
				particleBaseX[i] = 0;
				flags[i] = false;
			}
		}
		for (int i = 0; i < particleCount; i++) {
			if (!flags[i]) {
				// The delay keeps counting down every frame; the star moves only while it is below
				// 10.
				particles[i][6]--;
				if (particles[i][6] < 10) {
					particleBaseY[i] += 5;
					// 上升的抛物线
					particleY[i] = (particleBaseY[i] - 100)
							* (particleBaseY[i] - 100) * 80 / 10000 - 80;
					particleBaseX[i] -= 5;
					particleX[i] = (particleBaseX[i] + 100)
							* (particleBaseX[i] + 100) * 80 / 10000 - 80;

					// The star is drawn while its y is above its limit, fading as it drops.
					// Example: y 150 against limit 300 gives alpha 0.5, passed as the integer 5.
					if (particles[i][1] + particleY[i] < particles[i][5]) {
						float alpha = 1 - (particles[i][1] + particleY[i])
								/ particles[i][5];
						// 向右飞的粒子

						if (particles[i][4] == 1) {

							// Direction 1 moves right by the rising BaseY counter and uses
							// particleY for height.
							ImageDrawer.drawImage(
									frameBuffer,
									"jiesuan_shengli_texiao_star"
											+ (int) (particles[i][2]) + ".png",
									(int) (particles[i][0] + particleBaseY[i]),
									(int) (particles[i][1] + particleY[i]),
									(int) (44 * particles[i][3]),
									(int) (44 * particles[i][3]),
									(int) (alpha * 10), false, null);

						}
						// 向左飞的粒子

						else {
							// Direction 2 moves left by the falling BaseX counter and uses
							// particleX for height, mirroring the arc.
							ImageDrawer.drawImage(

							frameBuffer,
									"jiesuan_shengli_texiao_star"
											+ (int) (particles[i][2]) + ".png",
									(int) (particles[i][0] + particleBaseX[i]),
									(int) (particles[i][1] + particleX[i]),
									(int) (44 * particles[i][3]),
									(int) (44 * particles[i][3]),
									(int) (alpha * 10), false, null);

						}

					}

					else {
						flags[i] = true;
					}

				}

			}
		}
	}
    public static int selectedIndex;
    public static int displayMode = 0;
    public static float cameraShake = 0.0F;
    public static int slideX = -800;
    public static int slideY = -480;
    /**
     * Built from the inherited cameraDepth along the z axis, with backwardVector as its negation;
     * the superclass is initialised first, so cameraDepth already holds its value here.
     */
    public static SimpleVector forwardVector = new SimpleVector(0.0F, 0.0F, RaceScene.cameraStep);
    public static SimpleVector backwardVector = new SimpleVector(0.0F, 0.0F, -RaceScene.cameraStep);
    public static int coins = 0;
    public static int tickets = 0;
    public static int requiredCoins = 0;
    public static int requiredTickets = 0;
    public static int boostLeft = 0;
    public static int checkpointsPassed = 0;
    public static int checkpointsMissed = 0;
    public static int bonusPickups = 0;
    public static int itemPickups = 0;
    public static Long lapStartTime = 0L;
    public static int rivalRank = 0;
    public static int overtakeCount = 0;
    public static int comboCount = 0;
    public static boolean pendingBonus = false;
    /**
     * When false, a defeat in a non-PVP race opens the rematch popup and skips endRound; when
     * true, a defeat goes straight to endRound.
     */
    public static boolean canContinue = false;
    public static int npcCount = 7;
    public static Object3D sdModel = null;
    public static int MODE_CHALLENGE = 2;
    static Long hudTimer = 0L;
    public static Long messageTime = 0L;
    public static boolean raceFinished = false;
    static int pauseCounter = 0;
    static boolean showResults = false;
	/**
	 * Millisecond reference for the delays in script steps 36 and 37. It must be set when those
	 * steps start, or the delay is measured from an earlier time.
	 */
    static long frameStamp = 0L;
	/**
	 * Drawn on the A button on page 26. Its digit x offset is picked from how many digits it has.
	 */
    public static int cannonShots = 0;
    public static int itemCountB = 0;
	/**
	 * Drawn on the B button on page 24 and next to the icon for lastResult 10, with the same
	 * digit-count offsets.
	 */
    public static int chongciCount = 0;
	/**
	 * Set to one second past elapsedMillis when panel 4 finishes leaving.
	 */
    /**
     * Cannon cooldown: a shot is accepted only while elapsedMillis is strictly greater, and each
     * shot moves this to one second past the current clock.
     */
    static Long deadlineMillis = 0L;
    static int distanceCount = 0;
    static Long entryDistance = 0L;
    public static Long remainingTime = 0L;
    static Long countdownMs = 200L;
    static float boostLevel = 0.0F;
    public static int boostStage = 0;
    static float dragFactor = 0.0F;
    public static int weatherId = 0;
    public static boolean bordersRed = false;
    public static boolean canFire = true;
    public static int countdownLimit = 10;
    /**
     * Index 0 is used by flow meshes 5 and 6, and index 1 by meshes 0, 1, 2, 3, 4 and 7.
     */
    public static final String[] carSpeedFlowTextures = {"car_speed_flow_front.png", "car_speed_flow_inner.png",
            "car_speed_flow_outer.png"};
	/** 横幅是否已执行过衰减 */
    static boolean bannerStepped = false;
    /**
     * The three flow alphas and offsets are put back to these same start values on every reset.
     */
	/** 结果横幅底图缩放步长 */
    static float flowAlphaFront = 0.3F;
	/** 结果横幅第一行文字缩放步长 */
    static float flowAlphaInner = 0.3F;
    static float flowAlphaOuter = 0.3F;
    static float flowOffsetFront = 0.0F;
    static float flowOffsetInner = 0.0F;
    static float flowOffsetOuter = 0.0F;
    /**
     * -480 is the closed position; while exitRequested is set, drawHud moves it toward -480 by
     * slideSpeed per frame.
     */
    /**
     * Starts one full screen height (480) above the view; render adds slideSpeed (30) per frame,
     * so the panel settles at 0 after 16 frames.
     */
    public static int panelOffset = -480;
    public static boolean exitRequested = false;
    static int slideOffset = -370;
    //显示结算动画
    public static boolean battleWon = false;
    public static int bannerY = 280;
    int loadIndex;
    SimpleVector[] waypointVectors;
    SimpleVector[] startPoints;
    int rawCounter;
    /**
     * While the flash is active, these matrices are moved by 0.04 every frame for each car whose
     * isLocal is true.
     */
    Matrix flowMatrixFront;
    Matrix flowMatrixInner;
    Matrix flowMatrixOuter;
    Matrix flowMatrixExtra;
    private Object3D[] extraModels;
    float goSpeed = 0.0F;
    Object3D trackModel = null;
    /**
     * Replaced by the waypoint array built in resetRace, so after a reset its length equals the
     * number of path rows, not 800.
     */
    SimpleVector[] trackPath = new SimpleVector[800];
    /**
     * resetRace removes both lines but tests only leftLine, so the two must be set and cleared as
     * a pair.
     */
    Polyline leftLine = null;
    Polyline rightLine = null;
    int boundX = 800;
    int boundY = 170;
    float boundOffset = 0.0F;
    int slotA = 1;
    int slotB = 1;
    int slotC = 1;
    int slotD = 1;
    int slotE = 1;
	/**
	 * Whole seconds since frameStamp, found by integer division. A value above 1 therefore means
	 * at least 2000 ms have passed.
	 */
    int elapsedSeconds = 0;
	/**
	 * Set one step before the finish while racing in phase 1.
	 */
    boolean finished = false;

    /**
     * Has to run after world, appContext, Commons.sdInfo and the RenderMenu selection are in
     * place, because it reads them with no null checks. It ends with phase 1 and assetsLoaded
     * true, and nothing before the final lines sets either.
     */
    private void resetRace() {
        // 重新开始比赛
        float totalDistance = 0.0F;
        // Used only by the NPC speed logging loop at the end.
        int speedLogIndex = 0;
        // Timing markers bracket the slow steps so the log shows where a reset spends its time.
        GameData.logTiming("restart");
        panelOffset = -480;
        exitRequested = false;
        this.cameraShotDone[0] = false;
        this.cameraShotDone[1] = false;
        this.cameraShotDone[2] = false;
        this.cameraSnapPending = true;
        this.aiChoicePending = true;
        crashed = false;
        bannerStepped = false;
        flowAlphaFront = 0.3F;
        flowAlphaInner = 0.3F;
        flowAlphaOuter = 0.3F;
        flowOffsetFront = 0.0F;
        flowOffsetInner = 0.0F;
        flowOffsetOuter = 0.0F;

        hudEnabled = true;
        canPlayCue = true;
        dialogStartTime = 0L;
        slideStep = 0;
        eventCountdown = 0;
        eventKind = 0;

        boundX = 800;
        boundY = 170;
        boundOffset = 0.0F;

        slotA = 1;
        slotB = 1;
        slotC = 1;
        slotD = 1;
        slotE = 1;
        bodyScaleX = 1.0F;
        bodyScaleY = 1.0F;
        bodyScaleZ = 1.0F;
        goScale = 0.0F;
        goSpeed = 0.0F;
        introDone = false;
        bordersRed = false;
        RaceScreen3.boostReady = false;
        bonusReady = false;
        challengeCompleted = false;
        requiredCoins = 0;
        boostLeft = 0;
        requiredTickets = 0;
        coins = 0;
        tickets = 0;
        pvpOffsetX = 0;
        pvpOffsetY = 0;
        checkpointsPassed = 0;
        checkpointsMissed = 0;
        bonusPickups = 0;
        itemPickups = 0;
        lapStartTime = 0L;
        slideOffset = -370;
        bonusCountdown = 280;
        GameConfig.resetFlag = false;
        Long.valueOf(System.currentTimeMillis());
        pendingAction = 0;
        currentTime = 0L;
        dragFactor = 0.0F;
        elapsedStart = 0L;
        GameConfig.timeScale = 1.5F;

        // Race mode reads the race type from the selected track. Otherwise the streak's mission
        // (missionType 1) is the one-rival race, type 0, and the PvP event type 3.
        if (gameMode == MODE_RACE) {
            raceType = GameData.currentTrack.getMode();
            // gameFlow is not cleared by this method, so a track with no flows, or a
            // RenderMenu.mode other than 0 or 1, keeps the flow left by the previous run.
            if (GameData.currentTrack.getFlowCount() != 0) {
                switch (GameData.mode) {
                    case 0:
                        gameFlow = GameData.currentTrack.getFlow();
                        break;
                    case 1:
                        gameFlow = GameData.currentTrack.getFlow();
                        break;
                    default:
                        break;
                }
            }
        } else if (GameData.missionType == 1) {
            raceType = 0;
        } else {
            raceType = 3;
        }
        canFire = true;

        // Item stocks come from profile slots 0, 1 and 2 and are reloaded on every reset, so
        // counts spent in a run are not carried over here.
        cannonShots = ProfileManager.getInstance().getItemCount(0);
        itemCountB = ProfileManager.getInstance().getItemCount(1);
        chongciCount = ProfileManager.getInstance().getItemCount(2);

        deadlineMillis = 0L;
        finished = false;
        introFrames = 240;
        pauseRequested = false;
        resetRequested = false;
        endRequested = false;
        // When canContinue is set, all three request flags start true instead of false.
        if (canContinue) {
            pauseRequested = true;
            resetRequested = true;
            endRequested = true;
        }
        retryRequested = false;
        GameData.logTiming("gcSoftReferences");
        // Memory is compacted before the heavy model loads so leftovers from the previous run are
        // reclaimed first.
        MemoryHelper.compact();
        GameData.logTiming("gcSoftReferencesater1");
        // Level items are loaded once and cached in Commons; later resets reuse the cached list.
        if (GameConfig.trackList == null) {
            GameConfig.trackList = MapManager.getInstance().loadLevelItems();
        }
        pauseCounter = 0;
        showResults = false;
        cameraFollowing = false;
        frameStamp = 0L;
        elapsedSeconds = 0;
        battleWon = false;
        // Returns the inherited GameTimer fields to their start values so the clock reads 0:00.0
        // and no pause is recorded.
        lastState = -8;
        elapsedMillis = -1L;
        RaceScene.totalPausedMillis = 0L;
        minutes = 0;
        seconds = 0;
        tenths = 0;
        pauseStart = -1L;
        hudStartTime = 0L;
        hudTimer = 0L;
        messageTime = 0L;
        currentHudImage = "";
        trackName = "";
        rawCounter = 0;
        distanceA = 0L;
        distanceCount = 0;
        entryDistance = 0L;
        nextSpawnTime = -1L;
        carsRemoved = 5;
        chaseTime = 0L;
        remainingTime = 0L;
        bonusCount = 0;
        selectedIndex = 0;
        npcCount = 7;
        startOffset = 0.0F;

        // Challenge mode sets the field size and limits first, because npcCount sizes every car
        // array further down.
        if (gameMode == MODE_CHALLENGE) {
            // A challenge is on no career track and teaches no lessons.
            GameConfig.levelIndex = GameConfig.playMode = -1;
            if (raceType == 3) {
                npcCount = 7;
                // Type 3 gives a 90000 ms chase with seven NPCs and a bestRound of 1000.
                chaseTime = 90000L;
                cullDistance = 1000;

                RaceScreen3.resetIntro();
                RaceScreen3.setRank(0);
                RaceScreen3.resetStreak(0);
                RaceScreen3.setComboDeadline(Long.valueOf(0L));
                RaceScreen3.setNitro(0);
                RaceScreen3.setBoostDeadline(Long.valueOf(0L));

                // A pending boost is spent here: nitro is set to 11 and the three RenderMenu flags
                // are cleared, so it applies to this run only.
                if (GameData.boostPending) {
                    resetRequested = true;
                    RaceScreen3.setNitro(11);
                    GameData.boostPending = false;
                    GameData.bonusAwarded = false;
                    GameData.boostReset = false;
                }
            } else {
                if (GameData.boostPending) {
                    resetRequested = true;
                    GameData.boostPending = false;
                    GameData.bonusAwarded = false;
                    GameData.boostReset = false;
                }
                BattleState.active = false;
                // Other challenges race a single rival, with the round count taken from entry 2 of
                // the track selection.
                npcCount = 1;
                TrackManager.getInstance();
                cullDistance = TrackManager.getSelection().get(2);
                countdownMs = 200L;
                boostLevel = 0.0F;
                boostStage = 0;
                speedBoost = 0.0F;
                MapManager.getInstance().reset();
                // A new weather id is drawn on each reset of this challenge type.
                weatherId = MathHelper.nextWeather();
            }
        } else {
            // Types 1 and 3 start from 100 and are overwritten below (type 1 with
            // RaceScreen2.difficulty, type 3 with 1000). Other types use the level's round count
            // once levelProgress is above 0, and 1 before that.
            if (raceType != 3 && raceType != 1) {
                if (GameConfig.levelProgress > 0) {
                    // Level ids count from 1, so level 1 reads entry 0 of the cached list.
                    cullDistance = ((ItemEntry) GameConfig.trackList.get(GameData.currentTrack.getLevelId() - 1)).getRoundCount();
                } else {
                    cullDistance = 1;
                }
            } else {
                cullDistance = 100;
            }
            if (raceType == 4) {
                npcCount = 1;
            } else if (raceType == 1) {
                RaceScreen2.reset();
                // Seconds become distance units, e.g. a finish time of 60 gives 60 * 960 = 57600.
                distanceA = RaceScreen2.finishTimeSeconds * segmentLength;
                entryDistance = RaceScreen2.entryFee * segmentLength;
                cullDistance = RaceScreen2.difficulty;
            } else if (raceType == 2) {
                nextSpawnTime = 20L * segmentLength;
            } else if (raceType == 3) {
                // The time limit is in seconds and chaseTime in milliseconds, e.g. 120 becomes
                // 120000.
                chaseTime = GameData.currentTrack.getTimeLimit() * 1000L;
                bonusCount = GameData.currentTrack.getTargetCount();
                cullDistance = 1000;

                RaceScreen3.resetIntro();
                RaceScreen3.setRank(0);
                RaceScreen3.resetStreak(0);
                RaceScreen3.setComboDeadline(Long.valueOf(0L));
                RaceScreen3.setNitro(0);
                RaceScreen3.setBoostDeadline(Long.valueOf(0L));
            } else {
                npcCount = 7;
            }
        }
        // A fresh controller is bound to the world each run; cars and waypoints are registered
        // with it below.
        audio = null;
        audio = new AudioController(world);

        // With the default seven NPCs both values become 8.
        currentRank = bonusBase = npcCount + 1;
        // Clears every object left from the previous run; the polylines are removed separately.
        world.removeAll();
        if (leftLine != null) {
            world.removePolyline(leftLine);
            world.removePolyline(rightLine);
        }
        world.setFogging(0);

        // Challenge mode picks the scene by entry 0 of the track selection. Race mode uses the
        // track's map id and also stores the result in Commons.currentSdInfo.
        if (gameMode == MODE_CHALLENGE) {
            System.out.println("Commons.sdInfo" + GameConfig.trackInfo);
            TrackInfo info = GameConfig.trackInfo;
            TrackManager.getInstance();
            sdInfo = info.getById(TrackManager.getSelection().get(0).intValue());
        } else {
            System.out.println("Commons.sdInfo" + GameConfig.trackInfo);
            System.out.println(GameData.currentTrack.getMapId());
            sdInfo = GameConfig.trackData = GameConfig.trackInfo.getById(GameData.currentTrack.getMapId());
            System.out.println("Render_Menu.SelectedTrackId_restart" + GameData.levelId);
            System.out.println("TrackManager.getInstance().getTrack(Render_Menu.SelectedTrackId).getMapId()"
                    + TrackManager.getInstance().getTrack(GameData.levelId).getMapId());
        }
        System.out.println("sdInfo.getSdCjId()" + sdInfo.getSdCjId());
        // Each scene id loads its texture set once and records that in Commons.sdTextureLoaded.
        // Ids outside 0 to 4 load nothing and stay unflagged.
        int sdId = sdInfo.getSdCjId();
        boolean texturesLoaded = GameConfig.sdTextureLoaded[sdId];
        if (texturesLoaded) {
            System.out.println("return GetSdTexture");
        } else {
            switch (sdId) {
                case 0:
                    if (!texturesLoaded) {
                        TextureLoader.loadSdTextures1(appContext);
                        GameConfig.sdTextureLoaded[sdId] = true;
                    }
                    break;
                case 1:
                    if (!texturesLoaded) {
                        TextureLoader.loadSdTextures2(appContext);
                        GameConfig.sdTextureLoaded[sdId] = true;
                    }
                    break;
                case 2:
                    if (!texturesLoaded) {
                        TextureLoader.loadSdTextures3(appContext);
                        GameConfig.sdTextureLoaded[sdId] = true;
                    }
                    break;
                case 3:
                    if (!texturesLoaded) {
                        TextureLoader.loadSdTextures4(appContext);
                        GameConfig.sdTextureLoaded[sdId] = true;
                    }
                    break;
                case 4:
                    if (!texturesLoaded) {
                        TextureLoader.loadSdTextures5(appContext);
                        GameConfig.sdTextureLoaded[sdId] = true;
                    }
                    break;
                default:
                    break;
            }
        }

        sdModel = null;
        // The road model path is built from the scene id, so the id must match a folder under
        // models/sd.
        sdModel = Loader.loadSerializedObject(ResourcePath.openAsset("models/sd/sd" + sdInfo.getSdCjId() + "/lu_0.ser"));
        ImageDrawer.logTime("Loaderplane");
        GameData.logTiming("Loaderplane");
        carPositionData = sdInfo.getPathPoints();
        loadIndex = 0;
        // loadIndex and initialized restart so per-frame loading begins again from the first
        // entry.
        initialized = false;
        sdModel.setAdditionalColor(whiteColor);

        world.addObject(sdModel);

        if (trackModel != null) {
            trackModel = null;
        }

        if (extraModels != null) {
            extraModels = null;
        }

        // The scene folder yields sceneObjectCounts[id] objects; element 0 doubles as trackModel.
        extraModels = CarModels.getInstance().loadPathModels("models/sd/sd" + sdInfo.getSdCjId() + "/changjing",
                sdInfo.sceneObjectCounts[sdInfo.getSdCjId()]);
        trackModel = extraModels[0];

        ImageDrawer.logTime("cjAll");
        CarModels.getInstance();
        // Scene preparation runs on the raw objects before the loop below compresses, compiles and
        // strips them.
        CarModels.attachItems(trackModel, sdInfo.getSdCjId(), extraModels);
        ImageDrawer.logTime("LoadSd_Obj");

        // strip comes last in each pass because it discards mesh data that compress, compile and
        // build still need. Each object is raised one unit on y before being added.
        for (int m = 0; m < extraModels.length; m++) {
            extraModels[m].setAdditionalColor(whiteColor);
            extraModels[m].getMesh().compress();
            extraModels[m].compile();
            extraModels[m].build();
            extraModels[m].translate(new SimpleVector(0f, 1f, 0f));
            extraModels[m].strip();
            world.addObject(extraModels[m]);
        }

        GameData.logTiming("LoadSd_Obj");
        ImageDrawer.logTime("world.addObject(cjAll");
        MemoryHelper.compact();
        GameData.logTiming("MemoryHelper.compact()");
        // The old grid is released before it is dropped, so its car entries do not survive into
        // the new run.
        if (collisionGrid != null) {
            collisionGrid.release();
        }
        collisionGrid = null;
        collisionGrid = new CollisionGrid();
        ImageDrawer.logTime("npccollsion");
        if (player != null) {
            clearSpriteRefs(player);
        }
        player = null;
        if (gameMode == MODE_RACE) {
            // A pending bonus in race mode swaps in car model 7 and reports an analytics event;
            // every other case uses the menu's car index.
            if (pendingBonus) {
                Analytics.logEvent("2", Analytics.bonusCarEvent, "", "0");
                player = CarModels.getInstance().createCar(7, world, sdInfo);
            } else {
                player = CarModels.getInstance().createCar(GameData.carIndex, world, sdInfo);
            }
        } else {
            player = CarModels.getInstance().createCar(GameData.carIndex, world, sdInfo);
        }
        speedFlowModels = null;
        flowMatrixFront = null;
        flowMatrixInner = null;
        flowMatrixOuter = null;
        flowMatrixExtra = null;

        // The flow meshes hold these matrices, so per-frame texture scrolling has to change these
        // same instances.
        flowMatrixFront = new Matrix();
        flowMatrixInner = new Matrix();
        flowMatrixOuter = new Matrix();
        flowMatrixExtra = new Matrix();
        // speedFlowModels was cleared just above, so all eight flow meshes are reloaded on every
        // reset.
        if (speedFlowModels == null) {
            // speed flow effect, attached to the player car
            speedFlowModels = new Object3D[8];
            for (int i = 0; i < speedFlowModels.length; i++) {
                speedFlowModels[i] = Loader.loadSerializedObject(ResourcePath.openAsset("models/item/xspeed_" + i + ".ser"));
            }
            // Mesh 0 is the root and is the only one whose texture uses flowMatrixOuter.
            speedFlowModels[0].setTexture(carSpeedFlowTextures[1]);
            speedFlowModels[0].setTextureMatrix(flowMatrixOuter);
            speedFlowModels[0].setTransparency(255);
            speedFlowModels[0].setCulling(false);
            speedFlowModels[0].setAdditionalColor(RGBColor.WHITE);
            speedFlowModels[0].setVisibility(false);
            world.addObject(speedFlowModels[0]);

            // Children start hidden with culling off so both faces draw. Meshes 5 and 6 get
            // texture 0 with flowMatrixInner, meshes 1, 2, 4 and 7 get texture 1 with
            // flowMatrixExtra, and mesh 3 gets texture 1 with flowMatrixInner.
            for (int i = 1; i < speedFlowModels.length; i++) {
                speedFlowModels[i].setAdditionalColor(RGBColor.WHITE);
                speedFlowModels[i].setTransparency(255);
                speedFlowModels[i].setCulling(false);
                speedFlowModels[i].setVisibility(false);
                speedFlowModels[i].build();
                // As children of mesh 0, the other meshes follow the root's transforms.
                speedFlowModels[0].addChild(speedFlowModels[i]);
                if (i == 5 || i == 6) {
                    speedFlowModels[i].setTexture(carSpeedFlowTextures[0]);
                    speedFlowModels[i].setTextureMatrix(flowMatrixInner);
                } else if (i == 1 || i == 2 || i == 7 || i == 4) {
                    speedFlowModels[i].setTexture(carSpeedFlowTextures[1]);
                    speedFlowModels[i].setTextureMatrix(flowMatrixExtra);
                } else if (i == 3) {
                    speedFlowModels[i].setTexture(carSpeedFlowTextures[1]);
                    speedFlowModels[i].setTextureMatrix(flowMatrixInner);
                }

                world.addObject(speedFlowModels[i]);
            }

            // In jPCT negative y points up, so the root sits two units above and 1.25 along z,
            // tilted about 0.462 rad around x.
            speedFlowModels[0].translate(0.0f, -2f, 1.25f);
            speedFlowModels[0].rotateX(-0.4619989f);

            player.addChildElement(speedFlowModels[0]);
        }

        // resetState runs before the setters so nothing from the last run overrides the new
        // values. The speed is zeroed here but set to top speed a few lines on.
        player.initPath();
        player.isLocal = true;
        player.setScaleValue(0);
        player.setBoostSpeed(0);
        player.frameIndex = GameData.frameIndex;
        // Speed, acceleration and scale come from RenderMenu as Double values and are narrowed to
        // float.
        player.setMaxSpeed((float) GameData.playerSpeed.doubleValue());
        player.setAccSpeed((float) GameData.playerAccel.doubleValue());
        player.setSpeedScale((float) GameData.aiSpeedScale.doubleValue());
        player.setRank(player.getRank());
        player.setPulseScale(player.getBaseScale());
        player.setScaleValue(player.getBaseScale());
        audio.addCar(player);

        player.applySettings();

        // Recover time is 3000 by default and 500 for race type 3, in both modes.
        int recoverTime = 3000;
        if (raceType == 3) {
            recoverTime = 500;
        }
        // Race mode allows 11 items with 60000 and 30000 intervals. Every other mode allows 9,
        // with 30000, 25000 and a shield interval of 2.
        if (gameMode == MODE_RACE) {
            player.setMaxEnergy(5000);
            player.setRank(recoverTime);
            player.setCooldown(2000);
            player.setItemCapacity(11);
            player.setColorIndex(0);
            player.setSkinIndex(8);
            player.setItemInterval(Long.valueOf(60000L));
            player.setBoostInterval(Long.valueOf(60000L));
            player.setShieldInterval(Long.valueOf(30000L));
        } else {
            player.setMaxEnergy(5000);
            player.setRank(recoverTime);
            player.setCooldown(2000);
            player.setItemCapacity(9);
            player.setColorIndex(0);
            player.setSkinIndex(4);
            player.setItemInterval(Long.valueOf(30000L));
            player.setBoostInterval(Long.valueOf(25000L));
            player.setShieldInterval(Long.valueOf(2L));
        }

        collisionGrid.addCar(player);

        player.setAdditionalColor(whiteColor);
        // Both arrays are sized to npcCount, which must not change again in this method.
        polygonManagers = new PolygonManager[npcCount];
        spawnPoints = new SimpleVector[npcCount];
        // Overwrites the npcCount + 1 value set earlier.
        bonusBase = 8;
        if (gameMode == MODE_CHALLENGE) {
            player.hasGuard = false;
            bonusBase = 2;
        }

        aiCars = null;
        aiCars = new BattleSprite[npcCount];
        carSpeeds = new float[npcCount];

        for (int i = 0; i < aiCars.length; i++) {
            if (aiCars[i] != null) {
                clearSpriteRefs(aiCars[i]);
            }
            if (gameMode == MODE_CHALLENGE) {
                // Type 3 challenge cars take model i with speeds from the menu lists. Their
                // interval of 10^12 is far beyond the 60000 used for the player.
                if (raceType == 3) {
                    aiCars[i] = CarModels.getInstance().createCar(i, world, sdInfo);
                    aiCars[i].setItemInterval(Long.valueOf(1000000000000L));
                    aiCars[i].setBoostInterval(Long.valueOf(1000000000000L));
                    aiCars[i].setShieldInterval(Long.valueOf(1000000000000L));
                    aiCars[i].setMaxSpeed((float) ((Double) GameData.carList.get(i)).doubleValue());
                    aiCars[i].setAccSpeed((float) ((Double) GameData.accelSteps.get(i)).doubleValue());
                    aiCars[i].setSpeedScale(1.0F);
                    aiCars[i].setRank(player.getRank());
                    aiCars[i].setTurnFactor((float) GameData.currentMode.getTurnRate());
                    aiCars[i].setPulseScale(aiCars[i].getBaseScale());
                } else {
                    // Every other challenge builds a single rival from npcInfo's model, speeds and
                    // turn factor; its recover time and cooldown start at 0 and are then copied
                    // from the player.
                    aiCars[i] = CarModels.getInstance().createCar(npcInfo.getModelId(), world, sdInfo);
                    aiCars[i].initPath();
                    aiCars[i].setMaxEnergy(5000);
                    aiCars[i].setRank(0);
                    aiCars[i].setCooldown(0);
                    aiCars[i].setItemCapacity(9);
                    aiCars[i].setColorIndex(-1);
                    aiCars[i].setSkinIndex(-1);
                    aiCars[i].setItemInterval(Long.valueOf(999999000L));
                    aiCars[i].setBoostInterval(Long.valueOf(4000000000L));
                    aiCars[i].setShieldInterval(Long.valueOf(15000L));
                    aiCars[i].setMaxSpeed((float) npcInfo.getMaxSpeed());
                    float accSpeed = (float) npcInfo.getAccSpeed();
                    System.out.println("npc.accspeedd" + accSpeed);
                    aiCars[i].setAccSpeed(accSpeed);
                    aiCars[i].setSpeedScale((float) npcInfo.getSpeedScale());

                    aiCars[i].setRank(player.getRank());
                    aiCars[i].setPulseScale(aiCars[i].getBaseScale());
                    aiCars[i].setScaleValue(aiCars[i].getBaseScale());
                    aiCars[i].setTurnFactor((float) npcInfo.getTurnFactor());
                }
            } else {
                // Race mode uses model index i, so each NPC slot gets its own model.
                aiCars[i] = CarModels.getInstance().createCar(i, world, sdInfo);
                aiCars[i].setItemInterval(Long.valueOf(1000000000000L));
                aiCars[i].setBoostInterval(Long.valueOf(1000000000000L));
                aiCars[i].setShieldInterval(Long.valueOf(1000000000000L));
            }

            audio.addCar(aiCars[i]);
            // Race mode overrides speeds per slot from RenderMenu.npcSpeeds and npcAccels, so both
            // lists need at least npcCount entries.
            if (gameMode == MODE_RACE) {
                aiCars[i].setMaxSpeed((float) ((Double) GameData.carList.get(i)).doubleValue());
                aiCars[i].setAccSpeed((float) ((Double) GameData.accelSteps.get(i)).doubleValue());
                aiCars[i].setSpeedScale(1.0F);
                aiCars[i].setRank(player.getRank());

                // The physics table is read in reverse: car 0 uses entry 6 and car 6 uses entry 0,
                // which only works for at most seven NPCs.
                aiCars[i].setTurnFactor(GameData.currentTrack.getTurnFactor() * PhysicsConfig.getInstance().getTurnFactors()[6 - i]);
                aiCars[i].setItemCapacity(8);
                // The last slot gets more item capacity and a fixed 3000 recover time.
                if (i == 6) {
                    aiCars[i].setItemCapacity(11);
                    aiCars[i].setRank(3000);
                }
                aiCars[i].setPulseScale(aiCars[i].getBaseScale());
                aiCars[i].setScaleValue(aiCars[i].getBaseScale());
                // Minimum and boost speeds both come from computeCarSpeed for this car and level,
                // with lanePosA (0) and lanePosB (1) as the first argument.
                aiCars[i].setScaleRate(computeCarSpeed(lanePosA, i, GameData.currentTrack.getLevelId()));
                aiCars[i].setBoostSpeed(computeCarSpeed(lanePosB, i, GameData.currentTrack.getLevelId()));

                DebugLog.log("speed", new StringBuilder(String.valueOf(aiCars[i].getBaseScale())).toString());
            }
            // random start angle, mirrored for about half of the cars
            float startAngle = CarCameraUtil.randomAngle(CarCameraUtil.randomInt(0, 1));
            if (CarCameraUtil.randomInt(0, 8) >= 4) {
                startAngle = -startAngle;
            }
            aiCars[i].initialAngle = startAngle;
            aiCars[i].applySettings();
            aiCars[i].isLocal = false;
            aiCars[i].hasGuard = true;
            aiCars[i].setAdditionalColor(whiteColor);
            collisionGrid.addCar(aiCars[i]);

            // Polygon managers are kept per NPC slot, in the same order as aiCars.
            polygonManagers[i] = aiCars[i].getShadowSprite().getPolygonManager();
        }
        GameData.logTiming("polygonManager[i] = npc[i].GetMotoMan().getPolygonManager()");
        ImageDrawer.logTime("npc");
        waypointVectors = null;
        // One vector per path row, with the same instance shared by the player path, the
        // controller path, the audio controller and every AI path. totalDistance adds segment
        // lengths, e.g. points (0,0,0) and (3,4,0) add 5.
        waypointVectors = new SimpleVector[carPositionData.length];
        SimpleVector previous = null;
        for (int i = 0; i < carPositionData.length; i++) {
            waypointVectors[i] = new SimpleVector(carPositionData[i][0], carPositionData[i][1], carPositionData[i][2]);
            player.getPath().addWayPoint(waypointVectors[i]);
            audio.addWayPoint(waypointVectors[i]);
            player.getLinkedSprite().getPath().addWayPoint(waypointVectors[i]);
            for (int j = 0; j < aiCars.length; j++) {
                if (aiCars[j] != null) {
                    aiCars[j].getPath().addWayPoint(waypointVectors[i]);
                }
            }
            if (i > 0) {
                totalDistance += previous.distance(waypointVectors[i]);
            }
            previous = waypointVectors[i];
        }
        // trackPath now points at the shared waypoint array, so changing an entry moves it for
        // every car.
        trackPath = waypointVectors;
        DebugLog.log("quan", new StringBuilder(String.valueOf(totalDistance)).toString());
        // Both start points copy row 0 as separate vectors.
        startPoints = new SimpleVector[2];
        startPoints[0] = new SimpleVector(carPositionData[0][0], carPositionData[0][1], carPositionData[0][2]);
        startPoints[1] = new SimpleVector(carPositionData[0][0], carPositionData[0][1], carPositionData[0][2]);
        // Race mode starts at the track's start position and skips the audio start lane for type
        // 3. Other modes read the start index and lane from selection entries 1 and 5.
        if (gameMode == MODE_RACE) {
            int startPosition = GameData.currentTrack.getStartPosition();
            setCarProgress(startPosition, true);
            if (raceType != 3) {
                audio.setStartPosition(startPosition, GameData.currentTrack.getStartLane());
            }
            ImageDrawer.logTime("creatAvae");
        } else {
            TrackManager.getInstance();
            int startIndex = TrackManager.getSelection().get(1);
            setCarProgress(startIndex, true);

            AudioController controller = audio;
            TrackManager.getInstance();
            controller.setStartPosition(startIndex, TrackManager.getSelection().get(5).intValue());
        }
        // Objects are built and compiled before the start line is added.
        world.buildAllObjects();
        world.compileAllObjects();
        ImageDrawer.logTime("startLinebefore");
        // 开始线
        if (startLine == null) {
            startLine = Loader.loadSerializedObject(ResourcePath.openAsset("models/sd/start_line.ser"));
            startLine.setAdditionalColor(whiteColor);
            startLine.setTexture("start_line");
        }

        ImageDrawer.logTime("startLine");
        // Car positions are refreshed before the start line goes back into the world.
        updateCarPositions();
        world.addObject(startLine);
        boost = 0;
        rivalRank = 0;
        ownScore = 0;
        overtakeCount = 0;
        hitCount = 0;
        comboCount = 0;
        missCount = 0;
        // Taken after setCarProgress has placed the player, so it holds the start waypoint's
        // index.
        lastCheckpoint = player.getPath().getCurrentNode().getIndex();

        camera = null;
        camera = world.getCamera();
        // The camera's x and z come from 50 units behind the car and its y from 20 units behind,
        // raised by two. It then looks at the car's centre.
        camera.setFOV(3.0F);
        camera.align(player);
        camera.setPosition(CarCameraUtil.getSurroundingPoints(player, 50.0F)[0].x,
                CarCameraUtil.getSurroundingPoints(player, 20.0F)[0].y - 2.0F,
                CarCameraUtil.getSurroundingPoints(player, 50.0F)[0].z);
        camera.lookAt(player.getTransformedCenter());
        String[] bgmFiles = {"BG2.ogg", "BG2.ogg"};
        // The random index stays within the list, whatever its length.
        SoundPlayer.playMusic(bgmFiles[CarCameraUtil.randomInt(0, bgmFiles.length - 1)]);
        SoundPlayer.getMediaPlayer().setVolume(0.8F, 0.8F);
        // speedLogIndex starts at 0 and logs base, top and boost speed for each NPC.
        for (; speedLogIndex < aiCars.length; speedLogIndex++) {
            DebugLog.log("npcSpeed",
                    new StringBuilder(String.valueOf(aiCars[speedLogIndex].getBaseSpeed())).append("--")
                            .append(aiCars[speedLogIndex].getBaseScale()).append("--")
                            .append(aiCars[speedLogIndex].getBoostSpeed()).toString());
        }
        DebugLog.log("playerSpeed",
                new StringBuilder(String.valueOf(player.getBaseSpeed())).append("--").append(player.getBaseScale())
                        .append("--").append(player.getBoostSpeed()).toString());

        // Set only after every load step has finished. Race type 1 also draws the HUD right away.
        assetsLoaded = true;
        phase = 1;
        // The PvP race waits in phase 5 on its buy dialog (UiHandler 3), whose start button sets phase 1.
        if (gameMode == MODE_CHALLENGE && raceType == 3) {
            phase = 5;
        }
        if (raceType == 1) {
            drawHud();
        }
    }
	public static int raceMode;
	public static String infoText = "";
	/************* 按钮状态 ***************************************************************************/
	public static boolean closeClicked = false;
	public static boolean continuePressed = false;	//“继续”按钮状态
	public static boolean replayClicked = false;	//“再来一次按钮状态
	public static boolean changePressed = false;	//“改装”按钮状态
	public static boolean helpClicked = false;	//"礼包"按钮状态
	public static boolean luxuryPackageAlt = false;
	/** 购买道具序号 */
	public static int buyItemIndex = 0;
	public static boolean pveRun;

	/**
	 * 设置本车进度
	 * 
	 * @param value
	 *            新的进度示
	 * @param hasAi
	 *            是否考AI的车
	 */
	private static void setCarProgress(int value, boolean hasAi) {
		// Only the player path gets the new progress. The linked sprite's path is merely set
		// running, and null AI slots are skipped.
		player.getPath().setProgress(value);
		player.getPath().setRunning(true);
		player.getLinkedSprite().getPath().setRunning(true);
		audio.setActive(true);
		for (int i = 0; i < aiCars.length; i++) {
			if (aiCars[i] != null) {
				aiCars[i].getPath().setProgress(value);
				aiCars[i].getPath().setRunning(true);
			}
		}
	}

	/**
	 * 设定本车及AI车的位置
	 */
	private static void updateCarPositions() {
		// part1 确定中轴坐标
		SimpleVector pivotPos = player.getRotationPivot();
		// The offset is added to whatever pivot is currently stored, so every call shifts the
		// pivot by another 9/11 on y and 1.65 on z.
		pivotPos.y +=  9.0 / 11.0;
		pivotPos.z += 1.65f;
		player.setRotationPivot(pivotPos);
		// part2 确定角度
		float delta = CarCameraUtil.angleBetween(player.getPath().getNextPoint(),
				player.getPath().getCurrentPoint());
		// delta is the angle from the current path point to the target point. It is also kept as
		// yawOffset and reused for the AI cars and the shadow.
		player.rotateY(delta);
		// part3 确定位置
		SimpleVector position = player.getPath().getCurrentPoint();
		// Common height for every car placed below.
		float y = 0.67f;
		player.moveByXYZ(position.x, y, position.z);
		player.yawOffset = delta;
		player.getLabelSprite().clearRotation();
		player.getLabelSprite().clearTranslation();
		// The label is rebuilt from identity each call: laid flat by 90 degrees about X, then
		// turned by 90 degrees plus the car's total yaw so it follows the car's heading.
		player.getLabelSprite().rotateX(CarCameraUtil.toRadians(90));
		player.getLabelSprite().rotateY(CarCameraUtil.toRadians(90)
				+ player.headingAngle + player.yawOffset);
		player.getLabelSprite().moveByXYZ(player.getTransformedCenter().x + player.getOrigin().x, 0.61f, player.getTransformedCenter().z + player.getOrigin().z);
		// AI 车的位置
		if (raceMode == 0) {
			float ai321Offset = 5;
			float ai0123Offset = 10;
			// Two rings of surrounding points: mat at offset 10 and _mat at offset 20 (5 times 4).
			SimpleVector mat[] = CarCameraUtil.getSurroundingPoints(player, ai0123Offset);
			SimpleVector _mat[] = CarCameraUtil.getSurroundingPoints(player, ai321Offset * 4);
			for (int i = 0; i < aiCars.length; i++) {
				switch (i) {
				case 0:
					if (GameConfig.playMode == 0) {// ：：：更新AI信息
						// Adding pointCount before the modulo keeps the index on the path when it
						// wraps. With 1000 points and the cursor at 900, (900+160+1000)%1000 gives
						// 60. The distance passed to jumpTo is not wrapped.
						int aiPosPathId = (player.getPath()
								.getCurrentNode().getIndex() + 160 + player
								.getPath().getPointCount())
								% player.getPath().getPointCount();
						SimpleVector aiPosition = player.getPath()
								.getPoint(aiPosPathId);
						aiCars[i].moveByXYZ(aiPosition.x, y, aiPosition.z);
						aiCars[i].getPath().jumpTo(aiPosPathId,
								player.getPath().getStepIndex() + 160);
						aiCars[i].setPath(aiCars[i].getPath());
						CarCameraUtil.alignToPath(aiCars[i]);
						aiCars[i].rotateY(aiCars[i].yawOffset
								+ aiCars[i].headingAngle);
						// Surrounding point 6 at offset 0.6 is taken after the car is aligned.
						// clearTranslation runs first, so the second move replaces the first
						// instead of adding to it.
						SimpleVector nextPosition = CarCameraUtil.getSurroundingPoints(
								aiCars[i], 0.6f)[6];
						aiCars[i].clearTranslation();
						aiCars[i].moveByXYZ(nextPosition.x, y, nextPosition.z);
					} else {
						aiCars[i].translate(CarCameraUtil.getSurroundingPoints(player,
								ai0123Offset / 2)[6].x, y, CarCameraUtil
								.getSurroundingPoints(player, ai0123Offset / 2)[6].z);
					}
					break;
				case 1:
					if (GameConfig.playMode == 0) {
						// Same placement as car 0, but 600 path points ahead of the player.
						int aiPosPathId = (player.getPath()
								.getCurrentNode().getIndex() + 600 + player
								.getPath().getPointCount())
								% player.getPath().getPointCount();
						SimpleVector aiPosition = player.getPath()
								.getPoint(aiPosPathId);
						aiCars[i].moveByXYZ(aiPosition.x, y, aiPosition.z);
						aiCars[i].getPath().jumpTo(aiPosPathId,
								player.getPath().getStepIndex() + 600);
						aiCars[i].setPath(aiCars[i].getPath());
						CarCameraUtil.alignToPath(aiCars[i]);
						aiCars[i].rotateY(aiCars[i].yawOffset
								+ aiCars[i].headingAngle);
					} else {
						aiCars[i].translate(mat[4].x, 0.63f, mat[4].z);
					}
					break;
				case 2:
					if (GameConfig.playMode == 0) {// ：：’更新AI信息
						// Cars 2 and 3 are placed relative to aiCars[1], so car 1 must already be
						// positioned in this same pass; the loop order is what guarantees that.
						aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[6].x, y, CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[6].z);
						aiCars[i].getPath().jumpTo(aiCars[1].getPath()
								.getCurrentNode().getIndex(), aiCars[1].getPath().getStepIndex());
						aiCars[i].setPath(aiCars[i].getPath());
						CarCameraUtil.alignToPath(aiCars[i]);
						aiCars[i].rotateY(aiCars[i].yawOffset
								+ aiCars[i].headingAngle);
					} else {
						aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[6].x, y, CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[6].z);
					}
					break;
				case 3:
					if (GameConfig.playMode == 0) {// ：：：更新AI信息 
						// Mirrors car 2 but uses surrounding point 2 of aiCars[1] instead of point
						// 6.
						aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[2].x, y, CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[2].z);
						aiCars[i].getPath().jumpTo(aiCars[1].getPath()
								.getCurrentNode().getIndex(), aiCars[1].getPath().getStepIndex());
						aiCars[i].setPath(aiCars[i].getPath());
						CarCameraUtil.alignToPath(aiCars[i]);
						aiCars[i].rotateY(aiCars[i].yawOffset
								+ aiCars[i].headingAngle);
					} else {
						aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[2].x, y, CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[2].z);
					}
					break;
				case 4:
					// Car 4 sits on the outer ring, and cars 5 and 6 are then placed around it at
					// offset 5, so they depend on car 4 being handled first.
					aiCars[i].translate(_mat[4].x, y, _mat[4].z);
					break;
				case 5:
					aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[4],
							ai321Offset)[6].x, y, CarCameraUtil.getSurroundingPoints(aiCars[4],
										ai321Offset)[6].z);
					break;
				case 6:
					aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[4],
								ai321Offset)[2].x, y, CarCameraUtil.getSurroundingPoints(aiCars[4],
										ai321Offset)[2].z);
					break;
				}
				// 公共部分 ：旋转和标签

				if ((GameConfig.playMode != 0) || (i != 0 && i != 1 && i != 2 && i != 3)) {
					aiCars[i].rotateY(delta);
					aiCars[i].yawOffset = delta;
				}

				aiCars[i].getLabelSprite().clearRotation();
				aiCars[i].getLabelSprite().clearTranslation();
				aiCars[i].getLabelSprite().rotateX(CarCameraUtil.toRadians(90));
				aiCars[i].getLabelSprite().rotateY(CarCameraUtil.toRadians(90)
						+ aiCars[i].headingAngle + aiCars[i].yawOffset);
				// Unlike the player's label, the AI label uses the transformed center alone,
				// without adding the origin.
				aiCars[i].getLabelSprite().moveByXYZ(aiCars[i].getTransformedCenter().x, 0.6f, aiCars[i].getTransformedCenter().z);

			}
		} else {
			for (int i = 0; i < aiCars.length; i++) {
				if (raceMode == 3 || raceMode == 1) {
					aiCars[i].prepareLink();
					aiCars[i].getLabelSprite().clearRotation();
					aiCars[i].getLabelSprite().clearTranslation();
					aiCars[i].getLabelSprite().rotateX(CarCameraUtil.toRadians(90));
					aiCars[i].getLabelSprite().rotateY(CarCameraUtil.toRadians(90)
							+ aiCars[i].headingAngle + aiCars[i].yawOffset);
					aiCars[i].getLabelSprite().moveByXYZ(aiCars[i].getTransformedCenter().x, 0.6f, aiCars[i].getTransformedCenter().z);
				
				}
			}
		}
		// The shadow is reset to identity every call, then turned by delta and placed just below
		// ground at the player's current point.
		startLine.clearRotation();
		startLine.clearTranslation();
		startLine.rotateY(delta);
		startLine.translate(position.x, -0.02f, position.z);
		// Must run after the player's path cursor is final, because it reads that cursor.
		updateFrontPoint();
	}

	// 取本车前方第27个路径点，并向侧面偏移5个单位
	private static void updateFrontPoint() {
		int startId = player.getPath().getCurrentNode().getIndex();
		// 9*(0+3) is 27, and frontId is one point beyond it. With 100 points and the cursor at 80,
		// frontIndex is 7 and frontId is 8.
		frontIndex = ((startId + 9 * (0 + 3) + player.getPath().getPointCount()) % player.getPath().getPointCount());
		int frontId = ((startId + 9 * (0 + 3) + 1 + player.getPath().getPointCount()) % player.getPath().getPointCount());
		SimpleVector front = player.getPath().getPoint(frontId);
		SimpleVector center = player.getPath().getPoint(frontIndex);
		SimpleVector res = front.calcSub(center);
		// The center-to-front direction is turned 90 degrees about Y, normalised, and scaled to 5,
		// giving a sideways offset of 5 units from the path point.
		res.rotateY((float) Math.PI / 2.0f);
		res = res.normalize();
		res.scalarMul(5f);
		frontPoint = player.getPath().getPoint(frontIndex).calcAdd(res);
		// The height is forced to -2 whatever the path's own y is.
		frontPoint.set(frontPoint.x, -2, frontPoint.z);
		
	}

	/**
	 * The curve table is chosen by levelId: 0–5 use lowSpeedCurveTable, 6–15 use midSpeedCurveTable,
	 * 16 and up use highSpeedCurveTable. A negative value leaves curves null. The row is |i-6|, so
	 * car 0 reads row 6 and car 6 reads row 0.
	 * Columns 0 and 1 are speed ratios, and columns 2 and 3 give star type and bonus level.
	 */
	private float computeCarSpeed(int lane, int i,
			int levelId) {
		
		float[][] curves = null;

		if (levelId >= 0 && levelId <= 5) {
			curves = lowSpeedCurveTable;
		} else if (levelId >= 6 && levelId <= 15) {
			curves = midSpeedCurveTable;
		} else if (levelId >= 16) {
			curves = highSpeedCurveTable;
		}

		float ratio = 0;

		if (lane == lanePosA) {
			ratio = curves[Math.abs(i - 6)][0];
		} else {
			ratio = curves[Math.abs(i - 6)][1];
		}

		aiCars[i]
				.setStarType((int) curves[Math.abs(i - 6)][2]);
		aiCars[i]
				.setBonusLevel((int) curves[Math.abs(i - 6)][3]);

		float carSpeed = player.getBaseScale() * ratio;
		// On lanePosA the speed is at least the AI car's own base scale, and elsewhere it is at
		// most that. For example, player 10 times ratio 1.2 gives 12, which rises to 13 if the AI
		// base is 13.
		if (lane == lanePosA) {
			if (!(carSpeed > aiCars[i].getBaseScale())) {
				carSpeed = aiCars[i].getBaseScale();
			}
		} else {
			if (!(carSpeed < aiCars[i].getBaseScale())) {
				carSpeed = aiCars[i].getBaseScale();
			}
		}
		return carSpeed;

	}

	private static void beginSettlement() {
		// Enters phase 5 and flags the PvE result as pending.
		phase = 5;
		pveRun = true;
	}


	/**
	 * 绘制按钮
	 */
	protected static void drawButtons(int tableId) {
		// Only table 0 in GameData.mode 1 gets the full button row with return at x 132. Every
		// other case draws just the return button at x 322. A pressed flag draws the same image
		// scaled to 0.9.
		if (tableId == 0) {
			if (GameData.mode == 1) {
				buttonX3 = 132;
				if (closeClicked) {
					ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png", buttonX3, buttonY3, 0,0, 255, false, null, 0.9f);
				} else {
					ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png", buttonX3, buttonY3, 0, 0,255, false, null);
				}

				if (GameConfig.playMode == 0) {
					// In playMode 0 the continue button appears only on stage 27.
					if (GameData.pageSize == 27) {
						if (continuePressed) {
							ImageDrawer.drawImage(frameBuffer,
									"jiesuan_button_jixu.png", buttonX3 + 407, buttonY3, 0, 0,255, false, null, 0.9f);
						} else {
							ImageDrawer.drawImage(frameBuffer,
									"jiesuan_button_jixu.png", buttonX3 + 407, buttonY3, 0, 0,255, false, null);
						}
					}
				} else {
					if(phase==3){
						// Track 99 gets no next-level button.
						if( GameData.currentTrack.getId()!=99){
							if (continuePressed) {
								ImageDrawer.drawImage(frameBuffer,
										"car_jiesuan_button_xiayiguan.png", buttonX3 + 407, buttonY3, 0, 0,255, false, null, 0.9f);
							} else {
								ImageDrawer
								.drawImage(frameBuffer,
										"car_jiesuan_button_xiayiguan.png",buttonX3 + 407, buttonY3, 0, 0,	255, false, null);
							}}
					}
					
					else
					{
						if (helpClicked == true) {//礼包
							if (luxuryPackageAlt) {
								ImageDrawer.drawImage(frameBuffer,
										"luxury_package2_lite", buttonX3 + 74*3, buttonY3, 0, 0, 255, false, null);
							} else {
								ImageDrawer.drawImage(frameBuffer,
										"luxury_package_lite", buttonX3 + 74*3, buttonY3, 0, 0, 255, false, null);
							}
						}
						//可更换时显示更换按钮及提示
						if(ItemManager.getInstance().getCurrentCar().getIndex()>player.countdown){
							if (changePressed) {
								ImageDrawer.drawImage(frameBuffer, "jiesuan_button_change.png",buttonX3 + 203,buttonY3,0, 0, 255, false, null, 0.9f);
									} else {
								ImageDrawer.drawImage(frameBuffer, "jiesuan_button_change.png",buttonX3 + 203,buttonY3,0, 0, 255, false, null);
									}
							//绘制更换文本
							ImageDrawer.drawImage(frameBuffer, "jiesuan_genghuan_tishi.png",buttonX3 + 203 - 70, buttonY3+50, 0, 0, 255, false, null);
						}
						//其他
						else{
						if (changePressed) {//改装BUTTON
						ImageDrawer.drawImage(frameBuffer, "car_jiesuan_button_gaizhuang.png",buttonX3 + 203,buttonY3,0, 0, 255, false, null, 0.9f);
							} else {
						ImageDrawer.drawImage(frameBuffer, "car_jiesuan_button_gaizhuang.png",buttonX3 + 203,buttonY3,0, 0, 255, false, null);
							}
						}
						// Replay shares x+407 with the continue and next-level buttons, which are
						// drawn only in the other branches.
						if (replayClicked) {//再赛一次 BUTTON
							ImageDrawer.drawImage(frameBuffer, "car_jiesuan_button_zailaiyici.png",buttonX3 + 407, buttonY3, 0, 0, 255, false, null, 0.9f);
								} else {
							ImageDrawer.drawImage(frameBuffer, "car_jiesuan_button_zailaiyici.png",buttonX3 + 407, buttonY3, 0, 0, 255, false, null);
								}

					}
				}}else {
				buttonX3 = 322;
				if (closeClicked) {
					ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png", buttonX3, buttonY3, 0,0, 255, false, null, 0.9f);
				} else {
					ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png",buttonX3, buttonY3, 0, 0,255, false, null);
				}
			}
			
		} else {
			buttonX3 = 322;
			if (closeClicked) {
				ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png", buttonX3, buttonY3, 0,0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png",buttonX3, buttonY3, 0, 0,255, false, null);
			}

		}
	}

	public static void submitTaskResult(int dailyTaskId, int result) {
		// Logs the task id, then hands id and result to ActionQueue.
		System.out.println(new StringBuilder(String.valueOf(dailyTaskId)).append("TaskID")
				.toString());
		
		ActionQueue.getInstance();
		
			ActionQueue.submitTask(dailyTaskId,
				result);
		
	}

	/**
	 * 上传比赛成绩
	 */
	protected static void uploadResult(int unlockLevel, int capacity, boolean isWineTrack) {
		int gainYoubi = capacity;
		// nextInt(4) gives 0–3, so task 113 receives a value from 5 to 8.
		submitTaskResult(113, new Random().nextInt(4) + 5);
		submitTaskResult(101, 1);
		//大于0表示有获奖
		if (gainYoubi > 0) {
			submitTaskResult(102, 1);
		}
		// Task 103 and the win event fire only on a win. The event label is the track id in mode 1
		// and "practise" in mode 0.
		if (isWineTrack) {
			submitTaskResult(103, 1);
			if (GameData.mode == 1) {
				Analytics.logEvent("4", Analytics.winEvent,""+GameData.currentTrack.getId(),
					"0");
			}else if(GameData.mode == 0){
				Analytics.logEvent("4", Analytics.winEvent,"practise",
					"0");			
			}

		}
		
		System.out.println("开始pve上传  结算！");
		// Message 4 goes to the UI handler before any result upload is queued.
		uiHandler.sendEmptyMessage(4);
		// Track 401 goes through the challenge upload with a fixed 30 and always logs a reward
		// event. Other tracks log the reward only when capacity is positive.
		if (GameData.currentTrack.getId() != 401) {
		if (gainYoubi > 0) {
				Analytics.logEvent("4",Analytics.rewardEvent,new StringBuilder().append(GameData.currentTrack.getId())
								.toString(), "0");
		}
		ActionQueue.getInstance();
		ActionQueue.uploadRaceResult(capacity,isWineTrack,false,GameData.levelId);
		} else {
			ActionQueue.getInstance();
			ActionQueue
					.uploadChallengeResult(capacity,false,30);

			Analytics.logEvent("4", Analytics.rewardEvent,	new StringBuilder().append(GameData.currentTrack.getId())
							.toString(), "0");
			//上传排名
			if (GameData.rankQualified&&!GameData.myRank.equals("")) {
				int tempRank = RaceScreen3.rank+ GameData.gemsShown;
				ActionQueue.getInstance();
				ActionQueue.uploadRank(tempRank,GameData.lastChosenItem);
				RewardManager.getInstance();
				award = RewardManager.getReward(tempRank);
				if (award != null) {
					System.out.println("motoBhreward.getdes" + award.toString());
				}
			}
		}

	}


	/**
	 * Assigns the static field, so the NPC is shared by every RaceScene instance.
	 */
	public static void setNpcInfo(NpcInfo npcInfo) {
		RaceScene.npcInfo = npcInfo;
	}
    public static SimpleVector frontVector = new SimpleVector(0.0F, -cameraStep, 0.0F);
    /**
     * delayMs and coolDownMs are added to elapsedMillis to set hudStartTime and dialogStartTime.
     */
    /**
     * Added to elapsedMillis to stamp hudStartTime when a sprint is used.
     */
    public static Long delayMs = Long.valueOf(1000L);
	/**
	 * hudStartTime is the popup end time on the elapsedMillis clock, and currentHudImage is the
	 * popup shown until then.
	 */
    static Long hudStartTime = Long.valueOf(0L);
    /**
     * The button anchors below define the touch rectangles tested in isOutsideButtons.
     */
	/**
	 * B button at the left (page 24) and A button at the right (page 26). Their ring, count frame
	 * and digits are placed relative to these points.
	 */
    /**
     * Sprint button anchor; its hit area reaches 20 px left/up and 90 px right/down, so 15..125 by
     * 240..350 with these values.
     */
    public static int buttonBX = 35;
    public static int buttonBY = 260;
    /**
     * Item-B button top-left corner; its hit area is 120 by 120 with no margin, 570..690 by
     * 385..505 here.
     */
    public static int actionLeft = 570;
    public static int actionTop = 385;
    /**
     * Cannon button anchor, with the same margins as the sprint button: 675..785 by 240..350.
     */
    public static int buttonAX = 695;
    public static int buttonAY = 260;
    public static int backLeft = 725;
    public static int backTop = 5;


    private void updateUnit(BattleSprite car) {
        if(car.isLocal) {
            this.updateCar();
            // A queued item use applies action 12 at the player's range tier, takes one from
            // itemCountB and records action 1, which takes it from the profile.
            if(pendingItemUse) {
                player.applyAction(12, player.getRangeTier());
                itemCountB--;
                SoundPlayer.play(SoundId.ITEM_USE);
                ActionQueue.getInstance();
                ActionQueue.enqueue(1);
                pendingItemUse = false;
            }

            if(pendingFlareAction) {
                player.getFlareSprite().setVisibility(true);
                player.applyAction(8, player.getRangeTier());
                pendingFlareAction = false;
            }

            if(pendingCueSound) {
                SoundPlayer.play(SoundId.EXTRA_CUE);
                pendingCueSound = false;
            }
        }

        audio.update();
        // The source sprite takes priority, so the target sprite animates only when the source
        // sprite is hidden.
        if(car.getSourceSprite().getVisibility()) {
            car.getSourceSprite().animateLoop(0.2F, 1, 1);
        } else if(car.getTargetSprite().getVisibility()) {
            car.getTargetSprite().animateLoop(0.2F, 1, 1);
        }

        if(car.getNextSprite().getVisibility()) {
            // An expired effect is hidden and taken out of the world
            if (car.getNextSprite().getDeadline() <= elapsedMillis) {
                car.getNextSprite().setVisibility(false);
                car.getNextSprite().clearObject();
                // The sprite is removed from the world only if an object with its name is still
                // there, so a sprite that has already been removed is not removed twice.
                if (RaceScene.world.getObjectByName(car.getNextSprite().getName()) != null) {
                    RaceScene.world.removeObject(car.getNextSprite());
                }
            } else {
                // Case 3 is still matched even though it comes after default, because a Java
                // switch picks the matching label regardless of order.
                switch(car.getNextSprite().getKind()) {
                    case 0:
                        car.setSpinRate(0.0F);
                        car.getNextSprite().animateLoop(0.2F, 100, 1);
                        break;
                    case 1:
                        // Kind 1 caps the spin rate at 30% of the scale value; with a scale value
                        // of 10, any spin rate above 3 is cut to 3.
                        if(car.getSpeed() > car.getScaleValue() * 0.3F) {
                            car.setSpinRate(car.getScaleValue() * 0.3F);
                        }

                        car.getNextSprite().animateLoop(0.02F, 100, 2);
                        break;
                    default:
                        System.out.println("obj.getHurtAni()");
                        car.setSpinRate(0.0F);
                        // The frame index advances every 90 ms and wraps after seven frames; at
                        // 1000 ms, 1000/90 = 11 and 11 % 7 = 4, which picks "car_bomb4".
                        car.getNextSprite().setTexture("car_bomb" + System.currentTimeMillis() / 90L % 7L);
                        break;
                    case 3:
                        car.setSpinRate(0.0F);
                        car.getNextSprite().animateLoop(0.04F, 0, 1);
                }
            }
        }

        // A negative flash deadline never passes this test, so that car goes through the else
        // branch on every frame.
        if(car.getFlashSprite().getDeadline() <= elapsedMillis && car.getFlashSprite().getDeadline() >= 0L) {
            car.getFlashSprite().setVisibility(false);
            // isFrozen marks that the boosted values were applied, so they are restored only once;
            // accelX is restored from the player's accelY, whichever car this is.
            if(car.isFrozen) {
                car.setScaleValue(car.getPulseScale());
                car.setAccelX(player.getAccelY());
                car.isFrozen = false;
            }

            if(car.equals(player)) {
                for(int i = 0; i < this.speedFlowModels.length; ++i) {
                    this.speedFlowModels[i].setVisibility(false);
                }

                introDone = false;
                bordersRed = false;
                car.getShadowSprite().isAttacking = true;
                car.isFlashing = false;
                hudAlpha = 0.4F;
            }
        } else {
            car.getFlashSprite().setVisibility(true);
            // Both values are recomputed from their base getters each frame, so they do not
            // compound; a pulse scale of 2 always gives 3.5.
            car.setScaleValue(car.getPulseScale() * 1.75F);
            car.setAccelX(car.getAccelY() * 1.65F);
            car.getFlashSprite().animateLoop(0.25F, 100, 1);
            car.isFrozen = true;
            if(car.isLocal) {
                // The borders appear only when introDone or bordersRed is set, and bordersRed
                // takes precedence, giving the red tint instead of grey.
                if(introDone || bordersRed) {
                    if(bordersRed) {
                        car.getFlashSprite().setAdditionalColor(new RGBColor(255, 94, 136));
                    }

                    // The colors are set only when the borders switch on, not on every frame.
                    if(!this.speedFlowModels[0].getVisibility()) {
                        for(int i = 0; i < this.speedFlowModels.length; ++i) {
                            this.speedFlowModels[i].setVisibility(true);
                            this.speedFlowModels[i].clearAdditionalColor();
                            if(bordersRed) {
                                this.speedFlowModels[i].setAdditionalColor(new RGBColor(255, 94, 136));
                            } else {
                                this.speedFlowModels[i].setAdditionalColor(new RGBColor(208, 208, 208));
                            }
                        }
                    }

                    this.flowMatrixFront.translate(-0.04F, 0.0F, 0.0F);
                    this.flowMatrixInner.translate(-0.04F, 0.0F, 0.0F);
                    this.flowMatrixOuter.translate(0.0F, 0.04F, 0.0F);
                    this.flowMatrixExtra.translate(0.0F, 0.04F, 0.0F);
                }

                // hudAlpha is 0.8 during the flash and drops back to 0.4 when the flash ends.
                hudAlpha = 0.8F;
                car.isFlashing = true;
            }
        }

        if(car.getLinkedSprite().getSpeed() > 0.0F) {
            // The linked sprite moves by itself only while it has no visible parent, travelling
            // along its negative Z axis at spinRate times accelFactor per frame.
            if(car.getParentSprite() == null || !car.getParentSprite().getVisibility()) {
                CarCameraUtil.track(car);
                SimpleVector zAxis = car.getLinkedSprite().getZAxis();
                zAxis.scalarMul(-car.getLinkedSprite().getSpeed() * accelFactor);
                car.getLinkedSprite().translate(zAxis);
                if(car.getLinkedSprite().getDeadline() <= elapsedMillis) {
                    car.getLinkedSprite().setSpinRate(0.0F);
                    car.getLinkedSprite().setVisibility(false);
                    // After its deadline it stops, hides, and is moved 50 units down on Y.
                    car.getLinkedSprite().moveByXYZ(0.0F, -50.0F, 0.0F);
                }
            }

            // The comparison is exact float equality, so only a spin rate stored as exactly 0.01F
            // is raised to 2.5F.
            if(car.getLinkedSprite().getSpeed() == 0.01F) {
                car.getLinkedSprite().setSpinRate(2.5F);
            }
        }

        // A spin rate above zero means the projectile is in flight, and it counts as arriving once
        // it is within 2.0 units of the target.
        if(car.getEffectSprite().getSpeed() > 0.0F) {
            if(targetIndex != 100) {
                if(aiCars[targetIndex].distanceTo(car.getEffectSprite().getTransformedCenter()) < 2.0F) {
                    canFire = true;
                    car.getEffectSprite().setSpinRate(0.0F);
                    switch(player.getEffectKind()) {
                        case 1:
                            SoundPlayer.play(SoundId.HIT_TIER_1);
                            break;
                        case 2:
                            SoundPlayer.play(SoundId.HIT_TIER_1);
                            break;
                        case 3:
                            SoundPlayer.play(SoundId.HIT_TIER_2);
                            break;
                        case 4:
                            SoundPlayer.play(SoundId.HIT_TIER_2);
                            break;
                        case 5:
                            SoundPlayer.play(SoundId.HIT_TIER_3);
                    }

                    // Effect kind 5 knocks the target out at once; other kinds wear down its glide
                    // speed.
                    if(player.getEffectKind() == 5) {
                        CollisionGrid.knockOut(aiCars[targetIndex]);
                        ++downCount;
                        RaceScreen3.setRank(RaceScreen3.getRank() + 1);
                        submitTaskResult(106, 1);
                    } else {
                        // Each hit subtracts wobbleCount; for example, glide 3 minus 2 leaves 1
                        // and the target only starts dying, while a second hit reaches -1 and
                        // takes it down.
                        aiCars[targetIndex].setGlideSpeed(
                                aiCars[targetIndex].getGlideSpeed() - player.wobbleCount);
                        aiCars[targetIndex].getFrontSprite().setAnimTime(0.0F);
                        // The target's front sprite is shown for 2000 ms from now.
                        aiCars[targetIndex].getFrontSprite().setDeadline(Long.valueOf(2000L + elapsedMillis));
                        aiCars[targetIndex].getFrontSprite().setVisibility(true);
                        if(aiCars[targetIndex].getGlideSpeed() <= 0.0F) {
                            aiCars[targetIndex].phaseC = 100;
                            ++downCount;
                            ++hitCount;
                            RaceScreen3.setRank(RaceScreen3.getRank() + 1);
                            submitTaskResult(106, 1);
                            hudStartTime = Long.valueOf(elapsedMillis + delayMs.longValue());
                            currentHudImage = "hudong_wanmeijizhong.png";
                            // Only the first hit cue is scheduled: dialogType2 is 1 for a takedown
                            // and 5 for a hit the target survives, and each starts coolDownMs
                            // later.
                            if(canPlayCue) {
                                dialogStartTime = Long.valueOf(elapsedMillis + coolDownMs.longValue());
                                dialogType2 = 1;
                                canPlayCue = false;
                            }
                        } else {
                            aiCars[targetIndex].isDying = true;
                            aiCars[targetIndex].wobblePhase = 100;
                            if(canPlayCue) {
                                dialogStartTime = Long.valueOf(elapsedMillis + coolDownMs.longValue());
                                dialogType2 = 5;
                                canPlayCue = false;
                            }
                        }
                    }

                    // Every arrival, whatever its outcome, hides the projectile, moves it 50 units
                    // down, frees targetIndex, adds one to missCount and reports task 104.
                    car.getEffectSprite().setVisibility(false);
                    car.getEffectSprite().moveByXYZ(0.0F, -50.0F, 0.0F);
                    targetIndex = 100;
                    ++missCount;
                    Analytics.logEvent("4", Analytics.sessionTag, "", "0");
                    submitTaskResult(104, 1);
                } else {
                    // The projectile aims at a point one unit below the target's center, and the
                    // direction is normalized so that only the spin rate sets the step length.
                    SimpleVector vector = aiCars[targetIndex].getTransformedCenter().calcSub(new SimpleVector(0.0F, 1.0F, 0.0F))
                                     .calcSub(car.getEffectSprite().getTransformedCenter()).normalize();
                    // Speed eases toward the scale value; with speed 1, jump height 0.5 and scale
                    // 5, it becomes 1 + 0.5 × (1 − 0.2) = 1.4.
                    car.getEffectSprite().setSpinRate(car.getEffectSprite().getSpeed()
                                                               + car.getEffectSprite().getAcceleration() * (1.0F
                            - car.getEffectSprite().getSpeed() / car.getEffectSprite().getScaleValue()));
                    vector.scalarMul(car.getEffectSprite().getSpeed() * accelFactor);
                    car.getEffectSprite().translate(vector);
                    // The rotations only tumble the projectile; they do not change the path,
                    // because the direction is recomputed from the centers on each frame.
                    car.getEffectSprite().rotateX(0.2F);
                    car.getEffectSprite().rotateY(0.1F);
                    car.getEffectSprite().rotateZ(0.3F);
                }
            } else {
                // With a projectile in flight but no target, firing is allowed again.
                canFire = true;
            }
        } else if(car.isLocal) {
            canFire = true;
        }

        // The front and ring sprites are hidden once their deadlines pass and looped until then.
        if(car.getFrontSprite().getVisibility()) {
            if(car.getFrontSprite().getDeadline() <= elapsedMillis) {
                car.getFrontSprite().setVisibility(false);
            } else {
                car.getFrontSprite().animateLoop(0.01F, 100, 1);
            }
        }

        if(car.getRingSprite().getVisibility()) {
            if(car.getRingSprite().getDeadline() <= elapsedMillis) {
                car.getRingSprite().setVisibility(false);
            } else {
                car.getRingSprite().animateLoop(0.04F, 1, 1);
            }
        }

        if(car.getLinkedSprite().getVisibility()) {
            car.getLinkedSprite().animateLoop(0.04F, 50, 1);
        }

    }

    /**
     * result is assigned before message 5 is sent, so a handler that reads result sees this
     * settlement; with a null settlement, the message is still sent before toString throws.
     */
    public static void onPveSettled(boolean success, Body settlement) {
        System.out.println("pve结算成功！ ");
        battleWon = true;
        result = settlement;
        uiHandler.sendEmptyMessage(5);
        System.out.println(settlement.toString());
    }

    // True when the touch point lies outside every on-screen button.
    private static boolean isOutsideButtons(float x, float y) {
        boolean outside;
        // Buttons A, B and action each cover from 20 before their anchor to 90 after it; for A at
        // (695,260), that is x 675 to 785 and y 240 to 350. The back button spans its anchor to 70
        // past it. The comparisons are strict, so a point on an edge counts as outside. The action
        // button is ignored while collisionGrid is inactive, and collisionGrid is read only when
        // the point falls inside the action rectangle.
        if((y <= (buttonAY - 20) || y >= (buttonAY + 90) || x <= (buttonAX - 20)
                || x >= (buttonAX + 90)) && (y <= (actionTop - 20) || y >= (actionTop
                                                                                                                     + 90) || x <= (actionLeft - 20) || x >= (
                actionLeft
                        + 90) || !collisionGrid.enabled) && (y <= (buttonBY - 20) || y >= (buttonBY + 90)
                                                               || x <= (buttonBX - 20) || x >= (
                buttonBX
                        + 90)) && (y <= backTop || y >= (backTop + 70) || x <= backLeft
                                           || x >= (backLeft + 70))) {
            DebugLog.log("cant", "true");
            outside = true;
        } else {
            DebugLog.log("cant", "false");
            outside = false;
        }

        return outside;
    }

	/**
	 * Decremented once per call while page 24 or 26 is shown.
	 */
	public static int tickCounter = 0;
	/**
	 * Each panel pairs a Y offset with a state. State 0 lets its page slide the panel in. State -1
	 * makes the top of updateScene slide it out.
	 */
	public static int panel1Y = offscreenY;
	public static int panel1State = 0;
	public static int panel2Y = offscreenY;
	public static int panel3Y = offscreenY;
	public static int panel3State = 0;
	public static int panel4Y = offscreenY;
	public static int panel4State = 0;
	/**
	 * Added to base x 290 for the pvp_fy_bg2 image under lastResult 20 and 21, so changing it
	 * moves that image sideways.
	 */
	public static int sliderOffset = 0;
	/**
	 * Counts calls while scriptStep is 34. It drives the slide-in of two atlas images, and at 100
	 * the script moves to step 35.
	 */
	public static int liliangSlide = 0;
	/**
	 * Top-right button drawn on page 20. It moves with panel 1.
	 */
	public static int buttonX2 = 600;
	public static int buttonY2 = 10;
	static int scriptStep = 0;

	// Slides the tutorial panels in and out and draws the current guide overlay.
	private void updateScene() {
		// Slide-out runs before the page switch. From 0, sixteen calls bring Y to -480. The
		// seventeenth call fails the > test and takes the reset branch.
		if (RaceScene.panel1State == -1) {
			if (RaceScene.panel1Y > RaceScene.offscreenY) {
				RaceScene.panel1Y -= RaceScene.slideSpeed;
			} else {
				// After leaving, pageSize becomes 21. The mode-0 switch has no case 21, so no
				// tutorial page is drawn until pageSize is changed again. State goes back to 0 so
				// the panel can slide in on a later visit.
				RaceScene.phase = 1;
				GameData.pageSize = 21;
				RaceScene.panel1Y = RaceScene.offscreenY;
				RaceScene.panel1State = 0;
			}
		}
		if (RaceScene.panel2State == -1) {
			if (RaceScene.panel2Y > RaceScene.offscreenY) {
				RaceScene.panel2Y -= RaceScene.slideSpeed;
			} else {
				// Panel 2 only moves the page on to 23 and does not change phase.
				GameData.pageSize = 23;
				RaceScene.panel2Y = RaceScene.offscreenY;
				RaceScene.panel2State = 0;
			}
		}
		if (RaceScene.panel3State == -1) {
			if (RaceScene.panel3Y > RaceScene.offscreenY) {
				RaceScene.panel3Y -= RaceScene.slideSpeed;
			} else {
				// When panel 3 is gone, the dash sound plays and the player's action is applied
				// once, using its own speed tier and rank. This happens only in this reset branch,
				// because the state then returns to 0.
				RaceScene.phase = 1;
				SoundPlayer.play(SoundId.DASH);
				RaceScene.player.applyAction(RaceScene.player.getSpeedTier(), RaceScene.player.getRank());
				RaceScene.introDone = true;
				
				GameData.pageSize = 25;
				RaceScene.panel3Y = RaceScene.offscreenY;
				RaceScene.panel3State = 0;
			}
		}
		if (RaceScene.panel4State == -1) {
			if (RaceScene.panel4Y > RaceScene.offscreenY) {
				RaceScene.panel4Y -= RaceScene.slideSpeed;
			} else {
				RaceScene.phase = 1;
				// When panel 4 is gone, the player's animation restarts at time 0 with action 12,
				// and a one-second deadline is recorded.
				deadlineMillis = elapsedMillis + 1000L;
				RaceScene.player.getShadowSprite().setAnimTime(0.0F);
				RaceScene.player.setCurrentAction(12);
				GameData.pageSize = 27;
				RaceScene.panel4Y = RaceScene.offscreenY;
				RaceScene.panel4State = 0;
			}
		}
		if (GameConfig.playMode == 0) {
			// Only the even pages 20, 22, 24 and 26 draw anything. The odd values set by the
			// slide-outs fall through.
			switch (GameData.pageSize) {
			case 20:
				RaceScene.phase = 5;
				// Slide-in is skipped while the panel is leaving. Otherwise the +30 here and the
				// -30 above would cancel each frame and the panel would not move.
				if (panel1State != -1) {
					// -480 is a multiple of 30, so the panel lands exactly on 0. After that, the
					// else branch keeps it at 0.
					if (RaceScene.panel1Y < 0) {
						RaceScene.panel1Y += RaceScene.slideSpeed;
					} else
						RaceScene.panel1Y = 0;
				}
				// Pulse the hint value back and forth between 0 and 10.
				if (!dragging) {
					// At 0.3 per call, alpha passes 10 on the 34th call (10.2) and then turns back
					// down.
					alpha = alpha + 0.3f;
					if (alpha > 10) {
						dragging = true;
					}
				} else {
					alpha = alpha - 0.3f;
					if (alpha < 0) {
						dragging = false;
					}
				}
				boxX = 100;
				boxY = 40;
				boxMidHeight = 285;
				boxWidth = 590;
				ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 8, false, null);
				// The frame is built from three strips: a 51-pixel top, a middle of boxMidHeight
				// and a 51-pixel bottom. Their y values are 40, 91 and 376 before adding panel1Y.
				ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", boxX,
						boxY + RaceScene.panel1Y, boxWidth, 51, 255, false, null);

				ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang1.jpg", boxX,
						boxY + 51 + RaceScene.panel1Y, boxWidth, boxMidHeight, 255, false, null);

				ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", boxX,
						boxY + 51+ boxMidHeight  + RaceScene.panel1Y, boxWidth, 51, 255, false, null);

				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_chucitiyan_kuang.jpg", 118,
						99 + RaceScene.panel1Y, 557, 265, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_tishikuang1.png", 120,
						100 + RaceScene.panel1Y, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_tishikuang2.png", 152,
						251 + RaceScene.panel1Y, 0, 0, 255, false, null);
				// Text is drawn at fixed positions, so it only appears once the panel has fully
				// arrived and lines up with the images.
				if (RaceScene.panel1Y == 0) {
					TextDrawer.drawText(frameBuffer, "Tap left and right button to drive", 170, 172);
					TextDrawer.drawText(frameBuffer, "Tap top part to", 200, 262);
					TextDrawer.drawText(frameBuffer, "switch control mode", 200, 300);
				}
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv1.png", 450,
						103 + RaceScene.panel1Y, 0, 0, 255, false, null);

				// okButtonY = 40 + 285 + 51 + 5 = 381, just under the bottom strip.
				okButtonX = 342;
				okButtonY = boxY
						+ boxMidHeight
						+ 51 + 5;
				closeButtonX = boxX
						+ boxWidth - 30;
				closeButtonY = boxY + 5;
				if (RaceScene.okPressed) {
					ImageDrawer.drawImage(frameBuffer,
							"car_tongyongtanchuang_button_queding.png", okButtonX,
							okButtonY + RaceScene.panel1Y, 0, 0, 255, false, null, 0.9f);
				} else {
					ImageDrawer.drawImage(frameBuffer,
							"car_tongyongtanchuang_button_queding.png", okButtonX,
							okButtonY + RaceScene.panel1Y, 0, 0, 255, false, null);
				}

				// GameConfig.payMode picks which image fills the top-right button slot.
				if (GameConfig.payMode == 0)
					ImageDrawer.drawImage(frameBuffer,
							"car_bisai_button_chuping.png", RaceScene.buttonX2,
							RaceScene.buttonY2 + RaceScene.panel1Y, 0, 0, 255, false, null);
				else {
					ImageDrawer.drawImage(frameBuffer, "car_libao_jinbi.png",
							RaceScene.buttonX2, RaceScene.buttonY2 + RaceScene.panel1Y, 0, 0,
							255, false, null);
				}
				
				// The hint pulses but does not slide with the panel past its own 30 + panel1Y
				// offset.
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_zantingtishi.png",
						670, 30 + panel1Y, 0, 0, (int) alpha, false,
						null);
				break;
			case 22:
				// Page 22 draws no dark background or hint, only the floating box and two lines of
				// text.
				if (RaceScene.panel2State != -1) {
					if (RaceScene.panel2Y < 0) {
						RaceScene.panel2Y += RaceScene.slideSpeed;
					} else
						RaceScene.panel2Y = 0;
				}
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212,
						65 + RaceScene.panel2Y, 426, 92, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, 17
						+ RaceScene.panel2Y, 131, 138, 255, false, null);
				if (RaceScene.panel2Y == 0) {
					TextDrawer.drawText(frameBuffer,
							"Flanking Motor", 231, 69, -256, 20.0F);
					TextDrawer.drawText(frameBuffer, "Auto Attack", 231, 112);
				}
				break;
			case 24:
				if (RaceScene.panel3State != -1) {
					if (RaceScene.panel3Y < 0) {
						RaceScene.panel3Y += RaceScene.slideSpeed;
					} else
						RaceScene.panel3Y = 0;
				}
				tickCounter--;
				// At 0.5 per call, alpha passes 10 on the 21st call (10.5), so this pulse is
				// faster than page 20's.
				if (!dragging) {
					alpha = alpha + 0.5f;
					if (alpha > 10) {
						dragging = true;
					}
				} else {
					alpha = alpha - 0.5f;
					if (alpha < 0) {
						dragging = false;
					}
				}
				ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212,
						65 + RaceScene.panel3Y, 426, 92, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_ziti_2.png", 231, 52
						+ RaceScene.panel3Y, 120, 40, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, 17
						+ RaceScene.panel3Y, 131, 138, 255, false, null);
				if (RaceScene.panel3Y == 0) {
					TextDrawer
							.drawText(frameBuffer, "Press to speed up shortly", 231, 100);
				}
				ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan2.png",
						RaceScene.buttonBX - 25, RaceScene.buttonBY - 40, 0, 0, 255, false,
						null);
				ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png",
						RaceScene.buttonBX, RaceScene.buttonBY, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png",
						RaceScene.buttonBX + 47, RaceScene.buttonBY + 55, 0, 0, 255, false, null);

				// The digit x shifts left 5 pixels for each extra digit: 7 starts at x+58, 42 at
				// x+53 and 150 at x+48. Negative counts fall into the first branch.
				if (chongciCount < 10) {
					ImageDrawer.drawNumber(frameBuffer, "" + chongciCount,
							RaceScene.buttonBX + 58, RaceScene.buttonBY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				} else if (chongciCount >= 10 && chongciCount < 100) {
					ImageDrawer.drawNumber(frameBuffer, "" + chongciCount,
							RaceScene.buttonBX + 53, RaceScene.buttonBY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				} else if (chongciCount >= 100) {
					ImageDrawer.drawNumber(frameBuffer, "" + chongciCount,
							RaceScene.buttonBX + 48, RaceScene.buttonBY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				}
				
				// This hint sits at a fixed screen position and is not shifted by panel3Y.
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_tishi_3.png", 22,  364
						, 0, 0, (int) alpha, false, null);
				break;
			case 26:
				// Same slide-in and pulse pattern as page 24, driven by panel 4.
				if (RaceScene.panel4State != -1) {
					if (RaceScene.panel4Y < 0) {
						RaceScene.panel4Y += RaceScene.slideSpeed;
					} else
						RaceScene.panel4Y = 0;
				}
				tickCounter--;
				if (!dragging) {
					alpha = alpha + 0.5f;
					if (alpha > 10) {
						dragging = true;
					}
				} else {
					alpha = alpha - 0.5f;
					if (alpha < 0) {
						dragging = false;
					}
				}
				ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212, 65 + RaceScene.panel4Y, 426, 92, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_ziti_2.png", 231, 52 + RaceScene.panel4Y, 120, 40, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, 17 + RaceScene.panel4Y, 131, 138, 255, false, null);
				if (RaceScene.panel4Y == 0) {
					TextDrawer.drawText(frameBuffer, "Press to set out", 231, 100);
				}
				ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan1.png", RaceScene.buttonAX - 25, RaceScene.buttonAY - 40, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", RaceScene.buttonAX, RaceScene.buttonAY, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", RaceScene.buttonAX + 47, RaceScene.buttonAY + 55, 0, 0, 255, false, null);

				// Same digit-count offsets as the B button, applied to cannonShots at the A
				// button.
				if (cannonShots < 10) {
					ImageDrawer.drawNumber(frameBuffer, "" + cannonShots,
							RaceScene.buttonAX + 58, RaceScene.buttonAY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				} else if (cannonShots >= 10 && cannonShots < 100) {
					ImageDrawer.drawNumber(frameBuffer, "" + cannonShots,
							RaceScene.buttonAX + 53, RaceScene.buttonAY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				} else if (cannonShots >= 100) {
					ImageDrawer.drawNumber(frameBuffer, "" + cannonShots,
							RaceScene.buttonAX + 48, RaceScene.buttonAY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				}
				
				// This hint sits at a fixed position and is not shifted by panel4Y.
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_tishi_2.png", 658
						, 155, 0, 0, (int) alpha, false,
						null);
				break;
			}
		} else if (GameConfig.playMode == 1) {
			// In phases 2 and 3 this block draws nothing. The scriptStep switch below still runs.
			if (phase == 2 || phase == 3) {
			} else {
				// Step 34 slides two images in from their start points. At liliangSlide 40 the
				// first is at y 40/4 - 20 = -10 and the second at x 800 - 80 = 720. At 99 they
				// reach y 4 and x 602, just short of the resting positions used from step 35 on.
				if (scriptStep == 34) {
					
					liliangSlide++;
					if (liliangSlide < 100) {
						ImageDrawer.drawImage(frameBuffer, "liliang",
								80, liliangSlide / 4 - 20, 0, 0, 255, false,
								null);

						ImageDrawer.drawImage(frameBuffer,
								"zhilixing_ye", 800 - liliangSlide * 2,
								150, 200, 42, 255, false, null);
						
					} else {
						// On the 100th call the step becomes 35, so the next call draws the images
						// at rest and this counter stops.
						scriptStep = 35;
					}
				} else if (scriptStep > 34) {
					ImageDrawer.drawImage(frameBuffer, "liliang",
							80, 5, 0, 0, 255, false,
							null);

					ImageDrawer.drawImage(frameBuffer, "zhilixing_ye", 600,
							150, 200, 42, 255, false, null);
				}

				// From step 318 onward the number 5 is always drawn at (755, 320), alongside
				// whatever the switch draws.
				if (scriptStep >= 318) {
					ImageDrawer.drawNumber(frameBuffer, 5 + "", 755, 320, "game_quan_num", 12);
				}
			}

			switch (scriptStep) {
			
			case 32:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 125,
						160, 0, 0, 255, false, null);
				
					ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 415, 300, 0, 0,
							255, false, null);
				
				break;
			case 33:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "xiangkeback", 140,
						70, 0, 0, 255, false, null);
				break;
			case 36:
				// Nothing is drawn for step 36 until two whole seconds have passed since
				// frameStamp. Then phase is set to 5 every call.
				elapsedSeconds = (int) ((System.currentTimeMillis() - frameStamp) / 1000);
				if (elapsedSeconds > 1) {
					phase = 5;
					ImageDrawer.drawImage(frameBuffer,
							"black_bg.png", 0, 0, 800, 480, 255, false,
							null);
					ImageDrawer.drawImage(frameBuffer, "duihua_bg", 125,
							160, 0, 0, 255, false, null);
					
						ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 415, 300, 0, 0,
								255, false, null);
					
				}
				break;
			case 37:
				// Step 37 waits 500 ms after frameStamp before drawing and setting phase 5.
				if (System.currentTimeMillis() - frameStamp > 500) {
					phase = 5;
					ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "duihua_bg", 125, 160, 0, 0, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "jianying", 50, 60, 0, 0, 255, false, null);

					ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 415, 300, 0, 0, 255, false, null);
					
				}
				break;
				case 38:
					ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "shandainyujing_bg", 100, 100, 0, 0, 255, false, null);
					// Blinks on wall-clock time. The image shows when the millisecond remainder is
					// 501 to 999, about half of each second.
					if(System.currentTimeMillis()%1000>500)
						ImageDrawer.drawImage(frameBuffer, "tsh_shandianyujing", 250, 350, 0, 0, 255, false, null);
					break;
				case 39:
					ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "tsh_shandianyujing", 250, 350, 0, 0, 255, false, null);
					if(System.currentTimeMillis()%1000>500)
						ImageDrawer.drawImage(frameBuffer, "jineng_fanhudun", 15, 170, 0, 0, 255, false, null);
					break;
			case 315:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 125,
						160, 0, 0, 255, false, null);
				
					ImageDrawer.drawImage(frameBuffer, "jianying", 50, 60, 0, 0,
							255, false, null);
					ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 415, 300, 0, 0,
							255, false, null);
				
				break;

			case 316:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 50,
						197, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
				break;
			case 317:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 50,
						197, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
				ImageDrawer.drawNumber(frameBuffer, 5 + "", 755, 320, "game_quan_num", 12);
				break;

			}
		}
		// Guide overlays chosen by GameData.lastResult are drawn after, and so on top of, the
		// mode-specific overlays. This holds in any game mode.
		if (GameData.guideShown && GameData.guideShown)
			switch (GameData.lastResult) {
			case 6:
           
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 122, 195, 0, 0, 255, false,
						null);
				
					ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 412, 335, 0, 0, 255,
							false, null);
					
				
				break;
			 
			case 8:
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 122, 195, 0, 0, 255, false,
						null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 412, 335, 0, 0, 255,
						false, null);
				break;
			case 10:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 185,
						160, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0,
						255, false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang_red0", 6, 262, 0, 0, 255,
						false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang_red", 6, 262, 0, 0, 255, false,
						null);
				ImageDrawer.drawImage(frameBuffer, "jineng_shandian", 22, 280, 0, 0, 255,
						false, null);
				ImageDrawer.drawImage(frameBuffer, "zuanshi_duihuan", 28, 317, 20, 20, 255,
						false, null);
				// The count shown is read live from item 1 in the ItemStore on every call.
				ImageDrawer.drawNumber(frameBuffer, ItemStore.getInstance().getItem(1).getCount()+"", 48, 316,
						"game_quan_num", 12);

				// The right-side skill box is built from a frame, a border, the icon and the
				// current chongciCount.
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang0", 691, 272, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang_g1", 691, 272, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
				ImageDrawer.drawNumber(frameBuffer, chongciCount+"", 740, 328, "game_quan_num", 12);
				break;
			case 11:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang_g2", 6, 162, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang_g22", 6, 162, 0, 0, 255,
						false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_fanhudun", 15, 170, 0, 0, 255, false, null);
				break;
			case 17:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				break;
			case 18:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				AccountHolder.getInstance().getPlayer();
				// The boost count comes from the static PlayerProfile.getBoostCount.
				ImageDrawer.drawNumber(frameBuffer, "" + PlayerProfile.getBoostCount(), 50, 171, "show2_num", 10);
				ImageDrawer.drawImage(frameBuffer, "jiasu_back_text", 582, 35, 192, 52, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "pvp_yindao_back", 235, 20, 256, 53, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "pvp_yindao_back", 530, 140, 256, 30, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "pvp_yindao_back", 130, 210, 256, 80, 255, false, null);
				break;
			case 19:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 215, 190, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 505, 330, 0, 0, 255, false, null);
				// Resets RaceHud.guideOffset to 0 on every call while this guide page is shown.
				RaceScene.sliderOffset = 0;
				break;
			case 20:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 185, 190, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 330, 0, 0, 255, false, null);
				RaceScene.sliderOffset = 0;
				ImageDrawer.drawImage(frameBuffer, "pvp_fy_bg0", 300, 179, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "pvp_fy_bg1", 372, 179, 0, 0, 255, false, null);
				// Only the third slider image moves with sliderOffset. The two background pieces
				// stay fixed at x 300 and 372.
				ImageDrawer.drawImage(frameBuffer, "pvp_fy_bg2", sliderOffset + 290, 172, 0, 0, 255, false, null);
				break;
			case 21:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 110, 227, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang_g2", 6, 272, 0, 0, 255, false, null);
				// The highlight border blinks on the same half-second wall-clock rule as the
				// script steps.
				if(System.currentTimeMillis()%1000>500)
					ImageDrawer.drawImage(frameBuffer, "jineng_kuang_g22", 6, 272, 0, 0, 255,
						false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang9", 6, 272, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_fanhudun", 15, 280, 0, 0, 255, false, null);
				// Animated hand cycling over three frames, centred on the shield icon.
				Texture texture = ImageDrawer.textureManager.getTexture("jineng_fanhudun");
				// The hand frame index is (millis / 200) mod 3. It changes every 200 ms and
				// repeats every 600 ms.
				ImageDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L,
						texture.getWidth() / 2 + 15 - 15, texture.getHeight() / 2 + 280 - 15, 0, 0, 255, false,
						null);
				ImageDrawer.drawImage(frameBuffer, "pvp_fy_bg0", 300, 179, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "pvp_fy_bg1", 372, 179, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "pvp_fy_bg2", sliderOffset + 290, 172, 0, 0, 255, false, null);
				break;
			case 22:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				break;
			case 23:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				break;
			case 25:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				break;
			case 28:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang_g2", 691, 272, 0, 0, 255, false, null);
				if(System.currentTimeMillis()%1000>500)
					ImageDrawer.drawImage(frameBuffer, "jineng_kuang_g22", 691, 272, 0, 0, 255,
						false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang9", 691, 272, 0, 0, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
				// The speed image index is starLevel / 3 + 1 with integer division. Levels 0–2
				// give 1, and level 7 gives 3.
				ImageDrawer.drawImage(frameBuffer, "game_speed_"+(player.getStarLevel()/3+1), 250, 410, 0, 0, 255, false, null);
				// Ten marks 18 pixels apart, from x 315 to 477. The first starLevel of them use
				// the filled image, so level 4 fills marks 0 to 3.
				for (int i = 0; i < 10; i++) {
					String biao;
					if (RaceScene.player.getStarLevel() > i)
						biao = "game_speed_biao_2";
					else
						biao = "game_speed_biao_1";
					ImageDrawer.drawImage(frameBuffer, biao, i * 18 + 315, 420, 0, 0, 255, false, null);
				}
				break;
			case 29:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang_g2", 691, 272, 0, 0, 255, false, null);
				if(System.currentTimeMillis()%1000>500)
					ImageDrawer.drawImage(frameBuffer, "jineng_kuang_g22", 691, 272, 0, 0, 255,
						false, null);
				ImageDrawer.drawImage(frameBuffer, "jineng_kuang9", 691, 272, 0, 0, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
				// Same speed display as result 28: image index starLevel / 3 + 1 and starLevel
				// filled marks out of ten.
				ImageDrawer.drawImage(frameBuffer, "game_speed_"+(player.getStarLevel()/3+1), 250, 410, 0, 0, 255, false, null);
				for (int i = 0; i < 10; i++) {
					String biao;
					if (RaceScene.player.getStarLevel() > i)
						biao = "game_speed_biao_2";
					else
						biao = "game_speed_biao_1";
					ImageDrawer.drawImage(frameBuffer, biao, i * 18 + 315, 420, 0, 0, 255, false, null);
				}
				break;
			}
	}
	public static boolean dialogConfirmed = false;
	public static boolean confirmShown = false;

	public static int modeOneStart = 1;
	public static int modeTwoStart = 2;

	public static int sX = 725;
	public static int sY = 5;
	public static int soundButtonX = 180;
	public static int soundButtonY = 10;
	public static int tsX = 600;
	public static int tsY = 10;
	// 0: normal purchase, 1: bonus granted before purchase, 2: paid purchase only
	/** 业务数据区当前状态(0=确认购买，1=金币不足，2=钻石和金币都不足) */
	public static int lackType = 0;
	public static boolean roundEnded = false;
	public static boolean dialogOpen = false;
	public static boolean noticeOpen = false;
	/**
	 * Selects the dialog branch: 0 to 4 each draw one layout. Any other value draws no dialog,
	 * while the animations and the tip still run.
	 */
    /**
     * Selects the dialog layout doTouchDown tests when no tip is shown: 3 uses the ok rectangle,
     * 0, 1, 2 and 4 the wide buttonX4 button.
     */
	public static int dialogType3 = 0;
	public static boolean confirmOnClose = false;
	public static int dialogHeight = 60;
	public static int baseY = 100;
	public static int buttonX4 = 0;
	public static int buttonY4 = 0;
	public static boolean buttonClicked = false;

	protected static void endRound(int score) {
		int type = 1;
		submitTaskResult(105, 1);
		submitTaskResult(101, 1);
		uiHandler.sendEmptyMessage(4);
		if (score < 2) {
			type = 0;
			Analytics.logEvent("4", Analytics.roundWin, "", "0");
			if (canContinue) {
				Analytics.logEvent("4", Analytics.roundWinStamina, GameData.stamina + "", "0");
			}
		} else {
			Analytics.logEvent("4", Analytics.roundLose, "", "0");
		}
		System.out.println("");
		ActionQueue.getInstance();
		ActionQueue.finishRound(type);
	}

	private static void clearSpriteRefs(BattleSprite s) {
		s.setLinkedSprite(null);
		s.setFlashSprite(null);
		s.resetBaseMesh(null);
		s.clearLastSprite(null);
		s.setSourceSprite(null);
		s.setTargetSprite(null);
		s.setNextSprite(null);
		s.resetAltMesh(null);
		s.setLabelSprite(null);
		s.clearHurtStone(null);
	}

	protected static void drawSoundButtons() {
		if (GameConfig.musicOn || GameConfig.soundOn) {
			ImageDrawer.drawImage(frameBuffer, "car_bisai_button_music_on.png", soundButtonX, soundButtonY, 0, 0, 0xff, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_bisai_button_music_off.png", soundButtonX, soundButtonY, 0, 0, 0xff, false, null);
		}
		if (GameConfig.controlMode == 0) {
			ImageDrawer.drawImage(frameBuffer, "car_bisai_button_chuping.png",
					tsX, tsY, 0, 0, 0xff, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_libao_jinbi.png", tsX, tsY, 0, 0,
					0xff, false, null);
		}
	}

	public static void handleTouchUp(float x, float y) {
		touchConsumed = false;
		touchHandled = false;
		if (dialogOpen) {
			if (confirmShown) {
				if (x >= RaceScene.okButtonX
						&& x <= RaceScene.okButtonX + 116
						&& y >= RaceScene.okButtonY
						&& y <= RaceScene.okButtonY + 43) {
					Analytics.logEvent("2", Analytics.dialogConfirm,
							"", "0");
					dialogConfirmed = true;
					confirmShown = false;
					dialogOpen = false;
					assetsLoaded = false;
					enterMenu();
					okPressed = false;
				} else {
					okPressed = false;
				}

			} else {
				switch (dialogType3) {
				case 0:
					if (x >= RaceScene.buttonX4
							&& x <= RaceScene.buttonX4 + 260
							&& y >= RaceScene.buttonY4
							&& y <= RaceScene.buttonY4 + 48) {
						Analytics.logEvent("2", Analytics.packPurchase,
								"", "0");
						buttonClicked = false;
						PayManager.getInstance();
						PayManager.payAmount(8,
								PayResultHandler.getInstance(), 19);
					} else {
						buttonClicked = false;
					}
					if (x >= RaceScene.closeButtonX - 8
							&& x <= RaceScene.closeButtonX + 30 + 16
							&& y >= RaceScene.closeButtonY - 8
							&& y <= RaceScene.closeButtonY + 30 + 16) {
						closePressed = false;
						dialogOpen = false;
					} else {
						closePressed = false;
					}
					break;
				case 1:
					if (x >= RaceScene.buttonX4
							&& x <= RaceScene.buttonX4 + 260
							&& y >= RaceScene.buttonY4
							&& y <= RaceScene.buttonY4 + 48) {
						if (confirmOnClose) {
							Analytics.logEvent("2", Analytics.giftPurchaseAlt, "", "0");
						} else {
							Analytics.logEvent("2", Analytics.giftPurchase, "", "0");
						}
						PayManager.getInstance();
						PayManager.payAmount(9,
								PayResultHandler.getInstance(), 20);
					}
					buttonClicked = false;
					if (x >= RaceScene.closeButtonX - 8
							&& x <= RaceScene.closeButtonX + 30 + 16
							&& y >= RaceScene.closeButtonY - 8
							&& y <= RaceScene.closeButtonY + 30 + 16) {
						if (confirmOnClose) {
							Analytics.logEvent("4", Analytics.giftDeclined, "", "0");
							confirmShown = true;
						} else {
							dialogOpen = false;
						}
						closePressed = false;
					} else {
						closePressed = false;
					}
					break;
				case 2:
					if (x >= RaceScene.buttonX4
							&& x <= RaceScene.buttonX4 + 260
							&& y >= RaceScene.buttonY4
							&& y <= RaceScene.buttonY4 + 48) {
						Analytics.logEvent("2", Analytics.carOfferClicked,
								"", "0");
						if (AccountHolder.getInstance().getPlayer().getDiamonds() >= 7600) {
							Analytics
									.logEvent("3",
											Analytics.carBoughtWithCoins,
											"2900", "0");
							dialogOpen = false;
							int carPrice = -7600;
							ActionQueue.getInstance();
							ActionQueue.addDiamonds(carPrice);
							ActionQueue.getInstance();
							ActionQueue.unlockCar(10);
							GameData.carIndex = 10;
							InventoryManager.getInstance().refresh(
									ItemManager.getInstance().getCars());
							GameData
									.changeUserCar(GameData.carIndex);
							ActionQueue.getInstance();
							ActionQueue.addGold(99000);
							ActionQueue.getInstance();
							ActionQueue.addTertiaryItems(20);
							assetsLoaded = false;
							enterMenu();
						} else {
							PayManager.getInstance();
							PayManager.payAmount(5,
									PayResultHandler.getInstance(), 21);
						}
						buttonClicked = false;
					} else {
						buttonClicked = false;
					}
					if (x >= RaceScene.closeButtonX - 8
							&& x <= RaceScene.closeButtonX + 30 + 16
							&& y >= RaceScene.closeButtonY - 8
							&& y <= RaceScene.closeButtonY + 30 + 16) {
						closePressed = false;
						dialogOpen = false;
					} else {
						closePressed = false;
					}
					break;
				case 3:
					if (x >= RaceScene.okButtonX
							&& x <= RaceScene.okButtonX + 116
							&& y >= RaceScene.okButtonY
							&& y <= RaceScene.okButtonY + 43) {
						Analytics.logEvent("2", Analytics.smallOfferClicked,
								"", "0");
						PayManager.getInstance();
						PayManager.payAmount(13,
								PayResultHandler.getInstance(), 22);
					}
					okPressed = false;
					if (x >= RaceScene.closeButtonX - 8
							&& x <= RaceScene.closeButtonX + 30 + 16
							&& y >= RaceScene.closeButtonY - 8
							&& y <= RaceScene.closeButtonY + 30 + 16) {
						closePressed = false;
						dialogOpen = false;
					} else {
						closePressed = false;
					}
					break;
				case 4:
					if (x >= RaceScene.buttonX4
							&& x <= RaceScene.buttonX4 + 260
							&& y >= RaceScene.buttonY4
							&& y <= RaceScene.buttonY4 + 48) {
						Analytics.logEvent("2", Analytics.packPurchaseAlt,
								"", "0");
						PayManager.getInstance();
						PayManager.payAmount(8,
								PayResultHandler.getInstance(), 26);
					}
					buttonClicked = false;
					if (x >= RaceScene.closeButtonX - 8
							&& x <= RaceScene.closeButtonX + 30 + 16
							&& y >= RaceScene.closeButtonY - 8
							&& y <= RaceScene.closeButtonY + 30 + 16) {
						dialogOpen = false;
					}
					closePressed = false;
					break;
				default:
					break;
				}
			}
		} else if (inShop) {
			if (x >= RaceScene.okButtonX
					&& x <= RaceScene.okButtonX + 116
					&& y >= RaceScene.okButtonY
					&& y <= RaceScene.okButtonY + 43) {
				if (lackType == 2) {
					switch (buyItemIndex) {
					case 0:
						PayManager.getInstance();
						PayManager.payByLevel(2,
								PayResultHandler.getInstance(), 16);
						break;

					case 1:
						PayManager.getInstance();
						PayManager.payByLevel(2,
								PayResultHandler.getInstance(), 18);
						break;
					default:
						break;
					}
				} else {
					if (lackType == 1) {
						ActionQueue.getInstance();
						ActionQueue.payForItem(200);
						lackType = 0;
					}
					switch (buyItemIndex) {
					case 0:
						if (GameData.hasEnoughCoins(200)) {
							ActionQueue.getInstance();
							ActionQueue.addPrimaryItems(10);
							Analytics.logEvent("4", Analytics.itemOneBought, statusText, "0");
							int countVal = -200;
							ActionQueue.getInstance();
							ActionQueue.addDiamonds(countVal);
							cannonShots = ProfileManager.getInstance()
									.getItemCount(0);
							inShop = false;
							phase = 1;
						} else {
							PayManager.getInstance();
							PayManager.payByLevel(200,
									PayResultHandler.getInstance(), 16);
						}
						break;
					case 1:
						if (GameData.hasEnoughCoins(200)) {
							ActionQueue.getInstance();
							ActionQueue.addSecondaryItems(10);
							Analytics.logEvent("4", Analytics.itemTwoBought, statusText, "0");
							int countVal = -200;
							ActionQueue.getInstance();
							ActionQueue.addDiamonds(countVal);
							itemCountB = ProfileManager.getInstance()
									.getItemCount(1);
							inShop = false;
							phase = 1;
						} else {
							PayManager.getInstance();
							PayManager.payByLevel(200,
									PayResultHandler.getInstance(), 18);
						}
						break;
					case 2:
						if (GameData.hasEnoughCoins(200)) {
							ActionQueue.getInstance();
							ActionQueue.addTertiaryItems(10);
							Analytics.logEvent("4", Analytics.itemTwoBought, statusText, "0");
							int countVal = -200;
							ActionQueue.getInstance();
							ActionQueue.addDiamonds(countVal);
							chongciCount = ProfileManager.getInstance()
									.getItemCount(2);
							inShop = false;
							phase = 1;
						} else {
							PayManager.getInstance();
							PayManager.payByLevel(200,
									PayResultHandler.getInstance(), 1);
						}
						break;
					default:
						break;
					}
				}
				okPressed = false;

			} else {
				okPressed = false;
			}
			if (x >= RaceScene.closeButtonX
					&& x <= RaceScene.closeButtonX + 30
					&& y >= RaceScene.closeButtonY
					&& y <= RaceScene.closeButtonY + 30) {
				if (lackType != 0) {
					lackType = 0;
				}
				slideStep = -1;
				phase = 1;
			}
			closePressed = false;
		} else if (GameConfig.playMode == 0 && lastState >= 0
				&& (GameData.pageSize == 20 || GameData.pageSize == 24 || GameData.pageSize == 26)) {
			boolean rankSubmitted;
			if (x >= 410 && x <= 529 && y >= 290 && y <= 340) {
				rankSubmitted = true;
			} else {
				rankSubmitted = false;
			}

			if (GameConfig.playMode == 0) {
				if (GameData.pageSize == 20) {
					if (x >= RaceScene.okButtonX
							&& x <= RaceScene.okButtonX + 140
							&& y >= RaceScene.okButtonY
							&& y <= RaceScene.okButtonY + 60) {
						RaceScene.panel1State = -1;
						RaceScene.okPressed = false;
					} else {
						RaceScene.okPressed = false;
					}
				} else if (GameData.pageSize == 24) {
					if (x >= RaceScene.buttonBX - 20 && x <= RaceScene.buttonBX + 90
							&& y >= RaceScene.buttonBY - 20 && y <= RaceScene.buttonBY + 90) {
						RaceScene.panel3State = -1;
						RaceScene.okPressed = false;
					} else {
						RaceScene.okPressed = false;
					}
				} else if (GameData.pageSize == 26) {
					if (x >= RaceScene.buttonAX - 20 && x <= RaceScene.buttonAX + 90
							&& y >= RaceScene.buttonAY - 20 && y <= RaceScene.buttonAY + 90) {
						RaceScene.panel4State = -1;
					}
					RaceScene.okPressed = false;
				}

				if ((phase == 3 || phase == 2) && (y >= 405 && y <= 460 && x >= 338 && x <= 480)) {
					RaceScene.assetsLoaded = false;
					Log.w("-------", "");
					RaceScene.world.removeAll();
					GameData.playerSpeed = 5.0;
					GameData.aiSpeed = 167.0;
					GameData.playerAccel = 0.08;
					if (GameConfig.levelIndex < 9) {
						GameConfig.levelIndex++;
					}
					GameConfig.trackData = GameConfig.trackInfo
							.parse(((ItemEntry) GameConfig.trackList
									.get(GameData.chapterIndex * 10 + GameConfig.levelIndex)).getDataPath());
					GameConfig.playMode = AccountHolder.getInstance().getPlayer().getGameMode();
					GameData.enterGame(modeOneStart);
				}

			} else if (GameConfig.playMode == 1) {
				if (RaceScene.scriptStep != 31) {
					if (RaceScene.scriptStep == 32 && rankSubmitted) {
						RaceScene.scriptStep = 33;
					} else if (RaceScene.scriptStep == 33) {
						RaceScene.scriptStep = 34;
						phase = 1;
					} else if (RaceScene.scriptStep != 34 && RaceScene.scriptStep != 35) {
						if (RaceScene.scriptStep == 36 && rankSubmitted) {
							RaceScene.scriptStep = 37;
							RaceScene.tutorialArrows[6].setVisibility(true);
							RaceScene.frameStamp = System.currentTimeMillis();
						} else if (RaceScene.scriptStep == 37 && rankSubmitted) {
							RaceScene.frameStamp = System.currentTimeMillis();
							RaceScene.scriptStep = 38;
						} else if (RaceScene.scriptStep == 38
								&& (System.currentTimeMillis() - RaceScene.frameStamp) / 1000L > 1L) {
							RaceScene.scriptStep = 39;
						} else if (x >= 10 && x <= 85 && y >= 165 && y <= 245
								&& RaceScene.scriptStep == 39 && phase == 5) {
							phase = 1;
							RaceScene.tutorialWaiting = false;
							RaceScene.player.applyAction(4, 20000);
							RaceScene.frameStamp = System.currentTimeMillis();
							RaceScene.scriptStep = 310;
						} else if (RaceScene.scriptStep == 315 && rankSubmitted) {
							RaceScene.scriptStep = 316;
						} else if (RaceScene.scriptStep == 316) {
							RaceScene.scriptStep = 317;
						} else if (RaceScene.scriptStep == 317) {
							RaceScene.scriptStep = 318;
							phase = 1;
						}
					}
				}

				if ((phase == 3 || phase == 2) && (y >= 405 && y <= 460 && x >= 142 && x <= 288)) {
					RaceScene.enterMenu();
					RaceScene.world.removeAll();
					MemoryHelper.compact();
					GameView.setControlMode(0);
				}
			}

		} else if (!GameData.inputLocked) {
			if (gameMode == RaceScene.modeTwoStart && raceType == 0) {
				BattleState.onTouchUp(x, y);

			} else if (raceType == 1) {
				RaceScreen2.onTouchUp(x, y);
			} else if (raceType == 3 && phase == 5) {
				RaceScreen3.onTouchUp(x, y);

			} else if (phase == 1) {

				if ((gameMode != RaceScene.modeTwoStart || raceType != 3)
						&& x >= sX && x <= sX + 70 && y >= sY && y <= sY + 70
						&& elapsedMillis > 0L) {
					if (GameData.inputLocked || phase == 5 || inShop || dialogOpen || noticeOpen) {
						return;
					}
					phase = 5;
					modeActive = true;
				}

				if (x >= soundButtonX && x <= soundButtonX + 70 && y >= soundButtonY
						&& y <= soundButtonY + 70) {
					if (GameData.inputLocked || phase == 5 || inShop || dialogOpen || noticeOpen) {
						return;
					}
					if (!(GameConfig.musicOn) && !(GameConfig.soundOn)) {
						toggleMusic();
						toggleSound();
					} else {
						if (GameConfig.musicOn == true) {
							toggleMusic();
						}
						if (GameConfig.soundOn == true) {
							toggleSound();
						}
					}

				}
				if (x >= tsX && x <= tsX + 70 && y >= tsY
						&& y <= tsY + 70 && !GameData.inputLocked && phase != 5
						&& !inShop && !dialogOpen && !noticeOpen) {
					GameData.gravityControl = !GameData.gravityControl;
					Prefs
							.putBoolean("Is_ZhongliPre",
									GameData.gravityControl);
					if (GameData.gravityControl == true) {
						GameConfig.controlMode = 1;
					} else {
						GameConfig.controlMode = 0;
					}

				}

			} else if ((phase == 3 || phase == 2) && bonusCountdown > 0) {
				bonusCountdown -= 50;
			} else if (phase != 3 && phase != 2) {
				if (phase == 5 && modeActive) {
					if (x >= musicBtnX && x <= musicBtnX + 110 && y >= musicBtnY
							&& y <= musicBtnY + 40) {
						toggleMusic();
					}
					if (x >= resumeBtnX && x <= resumeBtnX + 110 && y >= resumeBtnY
							&& y <= resumeBtnY + 40) {
						toggleSound();
					}
					if (x >= vibBtnX && x <= vibBtnX + 110 && y >= vibBtnY
							&& y <= vibBtnY + 40) {
						GameData.toggleMute();
						Prefs.putBoolean("Is_ZhendongPre", GameData.vibrationEnabled);
					}
					if (x >= ctrlBtnX && x <= ctrlBtnX + 110 && y >= ctrlBtnY
							&& y <= ctrlBtnY + 40) {
						GameData.gravityControl = !GameData.gravityControl;
						Prefs
								.putBoolean("Is_ZhongliPre",
										GameData.gravityControl);
						if (GameData.gravityControl == true) {
							GameConfig.controlMode = 1;
						} else {
							GameConfig.controlMode = 0;
						}

					}
					if (x >= hallBtnX && x <= hallBtnX + 140 && y >= hallBtnY
							&& y <= hallBtnY + 60) {
						hallPressed = false;
						modeActive = false;
						world.removeAll();
						MemoryHelper.compact();
						GameView.controlMode = 0;
						GameData.setState(6);
						SoundPlayer.playMusic("menu4.ogg");
						SoundPlayer.getMediaPlayer().setVolume(1.0F, 1.0F);// 控制音量大小
					} else {
						hallPressed = false;
					}
					if (x >= retryBtnX && x <= retryBtnX + 140 && y >= retryBtnY
							&& y <= retryBtnY + 60) {
						retryClicked = false;
						assetsLoaded = false;
						modeActive = false;
						enterMenu();
					} else {
						retryClicked = false;
					}
					if (x >= continueBtnX && x <= continueBtnX + 140 && y >= continueBtnY
							&& y <= continueBtnY + 60) {
						continuePressed2 = false;
						exitRequested = true;
					} else {
						continuePressed2 = false;
					}

				}
			} else if (raceType == 3 && gameMode == RaceScene.modeTwoStart) {

				BattleState.onTouchUp(x, y);
			} else if (noticeOpen) {

				if (x >= okButtonX
						&& x <= okButtonX + 120
						&& y >= baseY + dialogHeight + 5
						&& y <= baseY + dialogHeight + 5 + 50) {
					noticeOpen = false;
					okPressed = false;

				} else {
					okPressed = false;
				}

			} else {

				if (GameData.mode == 1) {

					if (GameConfig.playMode == 0) {
						if (GameData.pageSize == 27) {

							if (x >= RaceScene.buttonX3 + 407
									&& x <= RaceScene.buttonX3 + 407 + 140
									&& y >= RaceScene.buttonY3
									&& y <= RaceScene.buttonY3 + 66) {

								world.removeAll();
								MemoryHelper.compact();
								GameView.setControlMode(0);
								showResult();
								uiHandler.postDelayed(restartTask, 10L);
								continuePressed = false;
							} else {
								continuePressed = false;
							}
						}
					} else if (phase == 3) {

						if (GameData.currentTrack == null
								|| GameData.currentTrack.getId() != 99) {

							if (x >= RaceScene.buttonX3 + 407
									&& x <= RaceScene.buttonX3 + 407 + 140
									&& y >= RaceScene.buttonY3
									&& y <= RaceScene.buttonY3 + 66) {
								DebugLog.log("", "");
								openModeSelect();
								assetsLoaded = false;
								continuePressed = false;
							} else {
								continuePressed = false;
							}
						}

					} else {

						if (helpClicked) {
							if (x >= RaceScene.buttonX3 + 222
									&& x <= RaceScene.buttonX3 + 222
											+ 140
									&& y >= RaceScene.buttonY3
									&& y <= RaceScene.buttonY3 + 55) {

								dialogType3 = 2;
								dialogHeight = 100;

								dialogOpen = true;

							}
							luxuryPackageAlt = false;
						}
						if (x >= RaceScene.buttonX3 + 203
								&& x <= RaceScene.buttonX3 + 203 + 140
								&& y >= RaceScene.buttonY3
								&& y <= RaceScene.buttonY3 + 60) {
							world.removeAll();
							MemoryHelper.compact();
							GameView.controlMode = 0;
							changePressed = false;
							if (ItemManager.getInstance().getCurrentCar().getIndex() > player.countdown) {
								showResult();
							} else {
								openOptions();
							}
						} else {
							changePressed = false;
						}

						if (x >= RaceScene.buttonX3 + 407
								&& x <= RaceScene.buttonX3 + 407 + 140
								&& y >= RaceScene.buttonY3
								&& y <= RaceScene.buttonY3 + 60) {

							assetsLoaded = false;
							enterMenu();
							DebugLog.log("", "");

						}

						continuePressed = false;

					}
				}

				if (x >= RaceScene.buttonX3
						&& x <= RaceScene.buttonX3 + 140
						&& y >= RaceScene.buttonY3
						&& y <= RaceScene.buttonY3 + 60) {
					world.removeAll();
					MemoryHelper.compact();
					GameView.controlMode = 0;
					closeClicked = false;
					showResult();
					if (GameConfig.playMode == 0
							&& GameData.pageSize == 27) {
						uiHandler.postDelayed(restartTask, 10L);
					}

				} else {
					closeClicked = false;
				}

			}
		}
	}

	public static void onRoundEnd(int code) {
		if (code == 1) {
			Analytics.logEvent("4", Analytics.roundAbort, "", "0");
		}
		System.out.println("");
		uiHandler.sendEmptyMessage(5);
		roundEnded = true;
	}
    public static int countdownFrames = 0;
    /**
     * Oscillates between roughly 0.4 and 1.0 in steps of 0.01 per frame; it sizes the pulsing
     * target marker.
     */
    public static float pulseScale = 0.4F;
    public static boolean pulseGrowing = false;
    public static int hudBaseY = -5;
    public static int hudMargin = 10;
    /**
     * Number of frames the result banner is drawn in phase 2 or 3 before drawHud switches to
     * calling update().
     */
	/**
	 * Used only as a gate: while it is above zero, phases 2 and 3 keep updating the cars and
	 * aiming the camera at the player.
	 */
    public static int bonusCountdown = 280;

    static void drawHud(GL10 gl) {
        player.getLastStep();
        if (GameConfig.controlMode == 0) {
            ImageDrawer.drawImage(frameBuffer, "car_jiantou_left.png", leftArrowX, leftArrowY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_jiantou_right.png", rightArrowX, rightArrowY, 0, 0, 255, false, null);
        }

        drawSoundButtons();

        // For each active AI car, its wobblePhase ticks down by one per frame, and the car is
        // deactivated once it goes below zero. The bar is still drawn on that last frame, so a car
        // at 0 draws one more time at -1.
        for (int i = 0; i < aiCars.length; ++i) {
            if (aiCars[i].isActive) {
                --aiCars[i].wobblePhase;
                if (aiCars[i].wobblePhase < 0) {
                    aiCars[i].isActive = false;
                }

                // Vertex 11 of polygon 2 is the screen anchor for the car's bar; either the vertex
                // lookup or the projection can give null, and the car is then skipped this frame.
                spawnPoints[i] = polygonManagers[i].getTransformedVertex(11, 2);
                if (spawnPoints[i] != null) {
                    spawnPoints[i] = Interact2D.project3D2D(camera, frameBuffer, spawnPoints[i]);
                    if (spawnPoints[i] != null) {
                        // The projected position is in frame-buffer pixels, so it is divided by
                        // scaleX/scaleY to get HUD design coordinates; the -65/-30 offsets place
                        // the bar relative to the anchor.
                        ImageDrawer.drawImage(frameBuffer, "bisai_xietiao1.png", (int) (spawnPoints[i].x / GameConfig.scaleX - 65.0F), (int) (spawnPoints[i].y / GameConfig.scaleY - 30.0F), 0, 0, 255, false, null);
                        if (aiCars[i].getGlideSpeed() > 0.0F) {
                            // The fill width is 88 px scaled by getGlideSpeed over
                            // getFallbackGlide; for example, glide 3 with fallback 6 gives 44 px.
                            // It is drawn one pixel lower than the frame.
                            ImageDrawer.drawImage(frameBuffer, "bisai_xietiao2.png", (int) (spawnPoints[i].x / GameConfig.scaleX - 65.0F), (int) (spawnPoints[i].y / GameConfig.scaleY - 30.0F + 1.0F), (int) (88.0F * aiCars[i].getGlideSpeed() / aiCars[i].getFallbackGlide()), 13, 255, false, null);
                        }
                    }
                }
            }
        }

        // Only the first marked car that is visible gets the pulsing marker
        for (int i = 0; i < aiCars.length; ++i) {
            if (aiCars[i].isDying && aiCars[i].getVisibility()) {
                spawnPoints[i] = polygonManagers[i].getTransformedVertex(11, 2);
                if (spawnPoints[i] != null) {
                    spawnPoints[i] = Interact2D.project3D2D(camera, frameBuffer, spawnPoints[i]);
                    if (spawnPoints[i] != null) {
                        // While pulseGrowing is true the scale shrinks, and when it is false the
                        // scale grows. The flag flips once the scale passes 1.0 or falls below
                        // 0.4, so a full cycle takes about 120 frames.
                        if (pulseGrowing) {
                            pulseScale = (float) (pulseScale - 0.01);
                            if (pulseScale < 0.4F) {
                                pulseGrowing = false;
                            }
                        } else {
                            pulseScale = (float) (pulseScale + 0.01);
                            if (pulseScale > 1.0F) {
                                pulseGrowing = true;
                            }
                        }

                        // The marker is drawn at 67 * pulseScale and offset by 67 * (1 -
                        // pulseScale) / 2, which keeps it centered in a fixed 67-pixel box. At
                        // scale 0.4 the offset is about 20 px.
                        ImageDrawer.drawImage(frameBuffer, "bisai_mubiaosuoding.png", (int) (spawnPoints[i].x / GameConfig.scaleX - 33.0F + 67.0F * (1.0F - pulseScale) / 2.0F), (int) (spawnPoints[i].y / GameConfig.scaleY - 20.0F + 67.0F * (1.0F - pulseScale) / 2.0F), (int) (67.0F * pulseScale), (int) (67.0F * pulseScale), 255, false, null);
                    }
                }
                // The break sits inside the isDying/visible test, so the loop stops at the first
                // such car even if its projection returned null and nothing was drawn.
                break;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan1.png", buttonAX - 25, buttonAY - 40, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", buttonAX, buttonAY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", buttonAX + 47, buttonAY + 55, 0, 0, 255, false, null);
        // The x offset depends on the digit count: one digit at +58, two at +53, three or more at
        // +48, moving 5 px left per extra digit. Negative counts take the first branch.
        if (cannonShots < 10) {
            ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 58, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else if (cannonShots >= 10 && cannonShots < 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 53, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else if (cannonShots >= 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 48, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        }

        ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan2.png", buttonBX - 25, buttonBY - 40, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", buttonBX, buttonBY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", buttonBX + 47, buttonBY + 55, 0, 0, 255, false, null);
        if (chongciCount < 10) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 58, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else if (chongciCount >= 10 && chongciCount < 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 53, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else if (chongciCount >= 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 48, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        }

        // The third item button is shown only when collisionGrid.enabled is set; collisionGrid
        // must be non-null here, or this line throws.
        if (collisionGrid.enabled) {
            ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan1.png", actionLeft - 25, actionTop - 40, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", actionLeft, actionTop, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", actionLeft + 47, actionTop + 54, 0, 0, 255, false, null);
            if (itemCountB < 10) {
                ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 58, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
            } else if (itemCountB >= 10 && itemCountB < 100) {
                ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 53, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
            } else if (itemCountB >= 100) {
                ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 48, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
            }
        }

        ImageDrawer.drawImage(frameBuffer, "car_zanting.png", backLeft, backTop, 0, 0, 255, false, null);
        // In mode 2, coins are rankB * 200 + checkpointH * 2000 and tickets equal missCount. For
        // example, rankB 3 and checkpointH 1 give 2600 coins.
        if (GameData.mode == 2) {
            int tickets = missCount * 1;
            bonusCoins = rankB * 200 + checkpointH * 2000;
            bonusTickets = tickets;
        } else if (GameData.mode == 1 || GameData.mode == 0) {
            int missScore = missCount * 300;
            int rankScore = rankB * 20;
            if (rankScore > 2000) {
                rankScore = 2000;
            }

            int checkpointScore = checkpointH * 300;
            int boostScore = boost * 50;
            if (boostScore > 500) {
                boostScore = 500;
            }

            bonusCoins = rankScore + missScore + checkpointScore + boostScore;
        }

        ImageDrawer.drawNumber(frameBuffer, bonusCoins + "", 730, statusY, 18, 18, "car_paimingshu_", 15);
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 700, statusY - 5, 0, 0, 255, false, null);
        if (bonusTickets > 0) {
            ImageDrawer.drawNumber(frameBuffer, bonusTickets + "", 730, statusY + 30, 18, 18, "car_shuzi_", 15);
            ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", 695, statusY + 30 - 5, 30, 30, 255, false, null);
        }

        // Minutes and seconds are zero-padded to two digits, so 7 is drawn as "07".
        if (minutes < 10) {
            ImageDrawer.drawNumber(frameBuffer, "0" + minutes, 364, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        } else {
            ImageDrawer.drawNumber(frameBuffer, "" + minutes, 364, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        }

        ImageDrawer.drawImage(frameBuffer, "car_maohao.png", 390, hudBaseY + 42 + 2, 0, 0, 255, false, null);
        if (seconds < 10) {
            ImageDrawer.drawNumber(frameBuffer, "0" + seconds, 396, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        } else {
            ImageDrawer.drawNumber(frameBuffer, "" + seconds, 396, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        }

        ImageDrawer.drawImage(frameBuffer, "car_dianhao.png", 421, hudBaseY + 42 + 10, 0, 0, 255, false, null);
        // Only the last digit of tenths is drawn, so the counter may keep growing past 9 without
        // widening the clock.
        ImageDrawer.drawNumber(frameBuffer, "" + tenths % 10, 427, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        int speed;
        // After a launch the bar and readout use savedSpeed; otherwise they use the player's spin
        // rate. The fill reaches its full 319 px at getPulseScale() * speedBarScale; half of that
        // value gives about 159 px.
        if (launchedLeft || launchedRight) {
            if (savedSpeed >= player.getPulseScale() * GameConfig.speedBarScale) {
                ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, 0, 0, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, (int) (savedSpeed / (player.getPulseScale() * GameConfig.speedBarScale) * 319.0F), 45, 255, false, null);
            }

            // The getScaleValue terms cancel, leaving aiSpeed * savedSpeed / getPulseScale(); the
            // int cast truncates toward zero.
            speed = (int) (GameData.aiSpeed * (savedSpeed / player.getScaleValue()) * (player.getScaleValue() / player.getPulseScale()));
        } else {
            if (player.getSpeed() >= player.getPulseScale() * GameConfig.speedBarScale) {
                ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, 0, 0, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, (int) (player.getSpeed() / (player.getPulseScale() * GameConfig.speedBarScale) * 319.0F), 45, 255, false, null);
            }

            speed = (int) (GameData.aiSpeed * (player.getSpeed() / player.getScaleValue()) * (player.getScaleValue() / player.getPulseScale()));
        }

        // The bar frame is drawn after the fill so it sits on top of it.
        ImageDrawer.drawImage(frameBuffer, "car_tiao1.png", 263, hudBaseY, 0, 0, 255, false, null);
        if (speed <= 0) {
            speed = 0;
        }

        // This is called on every frame while the condition holds, not just once when phase
        // becomes 1.
        if (lastState >= 0 && phase == 1) {
            SoundPlayer.play(SoundId.started);
        }

        ImageDrawer.drawNumber(frameBuffer, speed + "", 370, 10, 25, 27, "car_bisai_shisu_", 22);
        ImageDrawer.drawImage(frameBuffer, "car_km.png", 440, 25, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_mubiaokuang.png", 0, 5, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_ziti1.png", 5, 10, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "First 3 Winners", 5, 32);
        ImageDrawer.drawImage(frameBuffer, "car_mubiaokuang.png", 0, 56, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, bonusBase + "", 13, 64, 0, 0, "car_paimingshu_", 22);
        ImageDrawer.drawImage(frameBuffer, "car_xiegang.png", 53, 81, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, checkpointIndex + 1 + "", 70, 85, 0, 0, "car_shuzi_", 18);
        ImageDrawer.drawImage(frameBuffer, "car_ziti3.png", 90, 87, 0, 0, 255, false, null);
        if ((GameData.mode == 1 || GameData.mode == 0) && GameData.currentTrack.getExtraRewardCount() != 0) {
            drawStatus();
        }

        // The displayed step count is capped at bestRound, so the counter never shows more than
        // the round total next to it.
        if (player.getStepCount() > cullDistance) {
            ImageDrawer.drawNumber(frameBuffer, "" + cullDistance, 690, 71, 30, 29, "car_paimingshu_", 28);
        } else {
            ImageDrawer.drawNumber(frameBuffer, "" + player.getStepCount(), 690, 71, 30, 29, "car_paimingshu_", 28);
        }

        ImageDrawer.drawImage(frameBuffer, "car_xiegang.png", 718, 81, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, "" + cullDistance, 733, 85, 0, 0, "car_shuzi_", 18);
        TextDrawer.drawText(frameBuffer, "Round", 753, 88, -1, 20.0F);
        if (exitRequested) {
            // Starting from 0 with slideSpeed 30, the offset reaches -480 after 16 frames. On the
            // 17th frame the else branch runs, closing the panel mode and setting phase to 1.
            if (panelOffset > -480) {
                panelOffset -= slideSpeed;
            } else {
                panelOffset = -480;
                modeActive = false;
                exitRequested = false;
                phase = 1;
            }
        }

        if (modeActive) {
            render();
        }

        if (phase == 2 || phase == 3) {
            // The banner shows for bonusCountdown frames; after that update() runs on every frame
            // while phase stays 2 or 3.
            if (bonusCountdown > 0) {
                --bonusCountdown;
                drawResultBanner();
            } else {
                update();
            }
        }

        if (inShop) {
            drawBuyDialog();
        }

        // The wrong-way warning blinks: it is drawn only in the second half of each wall-clock
        // second while startOffset lies strictly between 2 and 5.
        if (startOffset > 2.0F && startOffset < 5.0F && System.currentTimeMillis() % 1000L > 500L) {
            ImageDrawer.drawImage(frameBuffer, "tishi_fangxiangcuowu.png", 329, 100, 0, 0, 255, false, null);
        }

        // Put the car back onto its path and facing along it
        if (startOffset >= 5.0F) {
            // Rotation and translation are cleared first so the following rotate and translate
            // steps start from an untransformed model. The car is then moved to the end of its
            // path and turned by the start-to-end angle, which is kept in yawOffset.
            player.clearRotation();
            player.headingAngle = 0.0F;
            player.clearTranslation();
            float angle = CarCameraUtil.angleBetween(player.getPath().getCurrentPoint(), player.getPath().getNextPoint());
            DebugLog.log("roty", new StringBuilder(String.valueOf(angle)).toString());
            CarCameraUtil.alignToPath(player);
            player.rotateY(player.yawOffset);
            player.translate(player.getPath().getNextPoint());
            player.rotateY(angle);
            player.yawOffset = angle;
            // startOffset is reset and the spin rate set to zero, so the car stops and this block
            // does not run again on the next frame.
            startOffset = stuckReset;
            player.setSpinRate(0.0F);
            isPlayerBehind = true;
        }

        // Bonus once 30 s have passed since the last one
        if (bestLapTime + 30000L <= elapsedMillis) {
            SoundPlayer.play(SoundId.rewardSound);
            boost++;
            Analytics.logEvent("4", Analytics.columnCount, "", "0");
            submitTaskResult(107, 1);
            // Storing the current maxCollisionSpeed restarts the 30000 wait, and hudStartTime is
            // set delayMs after that moment.
            bestLapTime = elapsedMillis;
            hudStartTime = elapsedMillis + delayMs;
            currentHudImage = "hudong_wanmeijiashi.png";
        }

    }
    
    /**是否完成挑战*/
    public static boolean challengeCompleted = false;
    
    /**剩余时间*/
    public static int countdownSeconds = 0;
    /**
     * Written only by challenge type 1 in drawStatus as time limit minus whole elapsed seconds; it
     * goes negative once the limit has passed.
     */
    public static int remainingSeconds = 0;

    /**各种挑战计数器*/
    public static int knockoutCount = 0;
    /**
     * Read by challenge type 4: while it is 0 or less the elapsed-seconds counter is shown, and
     * any positive value marks the challenge complete.
     */
    public static int dashCompleteCount = 0;
    /**
     * Progress for challenge type 5, compared against gameFlow.getTargetCount().
     */
    public static int destroyCount = 0;
    /**
     * Absolute deadline in whole race seconds for challenge type 6. drawStatus re-arms it to now
     * plus the time limit on every frame where comboHits is 0.
     */
    public static int comboDeadline = 0;
    /**
     * Hit count for challenge type 6. drawStatus resets it to 0 when the deadline passes before
     * the target is reached.
     */
    public static int comboHits = 0;
    /**
     * Challenge type 7 completes as soon as this becomes positive; the target shown is a fixed 1.
     */
    public static int sprintUseCount = 0;
    /**
     * Challenge type 8 completes as soon as this becomes positive; the target shown is a fixed 1.
     */
    public static int rocketUseCount = 0;
    /**
     * Challenge type 9 completes as soon as this becomes positive.
     */
    public static int takedownCount = 0;
    /**
     * Progress for challenge type 10, compared against gameFlow.getTargetCount().
     */
    public static int passCount = 0;
    
    /**计时开始时间*/
    public static Long dashStartMillis = 0l;
    
    /**金币记录*/
    public static int coinCount = 0;

    /**
     * Draws the challenge box and the progress line for gameFlow's challenge type, one frame per
     * call. It also decides completion, so it must be called every frame for challengeCompleted
     * and the combo window to advance. Every branch draws at statusY (152), the row under the
     * title. Unknown types draw only the box and title. Once challengeCompleted is true, nothing
     * in this method clears it again, so later frames keep showing the completed image.
     */
    public static void drawStatus(){
        // 挑战目标框
        com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_mubiaokuang.png", 0, 107, 152, 70, 255, false, null );
        // The label image and the title text are drawn after the frame image so they sit on top of
        // it.
        com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_ewai.png", 5, 110, 0, 0, 255, false, null );
        com.jallatro.tools.TextDrawer.drawText ( frameBuffer, gameFlow.getTitle (), 4, 135, Color.WHITE, 14 );
        // Shared baseline for the progress row; each branch adds small offsets (+1, +3, +6) to
        // line up text and digit images.
        int statusY = 152;
        // The challenge type chooses which counter is compared with getTargetCount() or
        // getTimeLimit(); types 7 to 9 ignore the target and need only one use.
        switch ( gameFlow.getChallengeType ()) {
        case 1:
            // 限时
            if ( challengeCompleted ) {
                // Once completed, the time is no longer recomputed, so remainingSeconds keeps its
                // last value.
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null, 0.75f );
            } else {
                // Elapsed time is truncated to whole seconds. With a limit of 60 and
                // raceTimeMillis 45900, 45 seconds have elapsed and 15 remain. The display reaches
                // 0 at 60000 ms and turns negative at 61000 ms.
                remainingSeconds = gameFlow.getTimeLimit () - (int)(elapsedMillis / 1000);
                if ( remainingSeconds >= 0 ) {
                    com.jallatro.tools.TextDrawer.drawText ( frameBuffer, (("* " + remainingSeconds) + "S") + " Remain", 10, statusY + 1, Color.WHITE, 15 );
                    // Completion requires currentRank to be at or better than the target count
                    // while time is still left; after completion the block above freezes the
                    // result.
                    if ( currentRank <= gameFlow.getTargetCount () ) {
                        challengeCompleted = true;
                    }
                } else {
                    // Reached only while not yet completed, after the limit has passed; from then
                    // on every frame draws the failure image.
                    challengeCompleted = false;
                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_shibai.png", 10, statusY, 0, 0, 255, false, null, 0.75f );
                }
            }
            break;

        // 计时
        case 2:
            // Same whole-second countdown as type 1, but this type never sets challengeCompleted;
            // it only shows the remaining time or the failure image.
            countdownSeconds = gameFlow.getTimeLimit () - (int)(elapsedMillis / 1000);
            // The failure image appears from the first whole second past the limit; a value of 0
            // still shows as remaining.
            if ( countdownSeconds < 0 ) {
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_shibai.png", 10, statusY, 0, 0, 255, false, null, 0.75f );
            } else {
                com.jallatro.tools.TextDrawer.drawText ( frameBuffer, (("* " + countdownSeconds) + "S") + " Remain", 10, statusY + 1, Color.WHITE, 15 );
            }
            break;

        // 金币
        case 3:
            // Shows "count / target Coin" until the count reaches the target; equal or higher
            // counts the challenge as done.
            if ( coinCount < gameFlow.getTargetCount () ) {
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (coinCount + ""), 15, statusY + 3, 15, 15, "car_paimingshu_", 13 );
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 15 + 40, statusY + 3, 14, 18, 255, false, null );
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (gameFlow.getTargetCount () + ""), 15 + 40 + 15, statusY + 3, 15, 15, "car_shuzi_", 13 );
                com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Coin", 15 + 105 + 10, statusY + 3 );
            } else {
                // Set on every frame where the target is met, so the flag stays true even if
                // coinCount later drops.
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null, 0.75f );
            }
            break;

        // 30 秒计时
        case 4:
            // While no dash has been completed, shows seconds since dashStartMillis against a
            // fixed 30; dashCompleteCount becoming positive is the only completion path here.
            if ( dashCompleteCount <= 0 ) {
                // Uses the elapsedMillis field inherited from GameTimer. A single-digit value is
                // shifted 15 px right so digits right-align at x 35: 7 seconds draws at x 20,
                // while 12 seconds draws at x 5.
                if ( ((int)((elapsedMillis - dashStartMillis) / 1000)) < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (((int)((elapsedMillis - dashStartMillis) / 1000))) + "",
                            5 + 15, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                } else {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (((int)((elapsedMillis - dashStartMillis) / 1000) + "")), 5,
                            statusY + 3, 15, 15, "car_paimingshu_", 15 );
                }

                // Slash and target sit at fixed x positions (35 and 50), which is why the count
                // above is right-aligned into a 30 px slot.
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 5 + 30, statusY + 3, 14, 18, 255,
                        false, null );
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, 30 + "", 5 + 30 + 15, statusY + 3, 15, 15,
                        "car_shuzi_", 15 );
                com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "S", 5 + 30 + 30 + 15, statusY + 3 );
            } else {
                // No time check applies here; any positive dashCompleteCount completes the
                // challenge regardless of the elapsed seconds.
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null, 0.75f );
            }

            break;

        case 5:
            // Shows "destroyed / target" plus a KO icon until the target is reached.
            if ( destroyCount < gameFlow.getTargetCount () ) {
                // Same right-alignment rule as type 4: values under 10 start 15 px further right.
                if ( destroyCount < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (destroyCount + ""), 5 + 15, statusY + 3, 15, 15, "car_paimingshu_",
                            15 );
                } else {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (destroyCount + ""), 5, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                }

                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 5 + 30, statusY + 3, 14, 18, 255, false, null );
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (gameFlow.getTargetCount () + ""), 5 + 30 + 15, statusY + 3, 15, 15,
                        "car_shuzi_", 15 );
                // A two-digit target is 15 px wider, so the KO icon moves 15 px right to stay
                // clear of it.
                if ( gameFlow.getTargetCount () < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "pohuai_KO.png", 5 + 30 + 15 + 15, statusY + 3, 0, 0, 255, false,
                            null );
                } else {
                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "pohuai_KO.png", 5 + 30 + 15 + 15 + 15, statusY + 3, 0, 0, 255,
                            false, null );
                }
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }
            break;

        // 连续撞击
        case 6:
            // After completion this type only draws the completed image; the window logic below is
            // skipped.
            if ( challengeCompleted == false ) {
                // While no hit is counted, the deadline is pushed forward every frame. The window
                // therefore starts from the last frame before the first hit. With a limit of 5 and
                // that frame at 12 seconds, the deadline is 17.
                if ( comboHits == 0 ) {
                    comboDeadline = gameFlow.getTimeLimit () + (int)(elapsedMillis / 1000);
                }
                // Nothing is drawn while comboHits is 0; the progress row appears only after the
                // first hit.
                if ( comboHits > 0 ) {
                    // Two-digit counts move the label and number left so the wider number does not
                    // overlap the slash at x 65.
                    if ( comboHits < 10 ) {
                        com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Double hit", 3, statusY + 3, Color.WHITE, 14 );
                        com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (comboHits + ""), 3 + 47, statusY + 3, 15, 15, "car_paimingshu_",
                                15 );
                    } else {
                        com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Double hit", 0, statusY + 3, Color.WHITE, 14 );
                        com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (comboHits + ""), 0 + 35, statusY + 3, 15, 15, "car_paimingshu_",
                                15 );
                    }

                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 3 + 62, statusY + 3, 14, 18, 255, false, null );
                    com.jallatro.tools.ImageDrawer
                            .drawNumber ( frameBuffer, (gameFlow.getTargetCount () + ""), 3 + 62 + 15, statusY + 3, 15, 15, "car_shuzi_", 15 );
                    // Remaining window in whole seconds. With deadline 17, a frame at 15.8 s shows
                    // 2; at 18 s the value is -1 and the else branch resets the combo.
                    if ( (comboDeadline - (int)(elapsedMillis / 1000)) >= 0 ) {
                        if ( gameFlow.getTargetCount () < 10 ) {
                            com.jallatro.tools.TextDrawer.drawText ( frameBuffer,
                                    ("," + (comboDeadline - (int)(elapsedMillis / 1000))) + "S" + " Remain", 100, statusY + 6,
                                    Color.WHITE, 14 );
                        } else {
                            com.jallatro.tools.TextDrawer.drawText ( frameBuffer,
                                    ("," + (comboDeadline - (int)(elapsedMillis / 1000))) + "S" + " Remain", 115, statusY + 6, Color.WHITE,
                                    14 );
                        }

                        // Completion is checked only inside the window, so hits arriving after the
                        // deadline never count.
                        if ( comboHits >= gameFlow.getTargetCount () ) {
                            challengeCompleted = true;
                        }

                    } else {
                        // Resetting comboHits makes the next frame re-arm comboDeadline from the
                        // current time, starting a fresh window.
                        comboHits = 0;
                    }
                }
            } else {
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }
            break;

        // 使用冲刺
        case 7:
            // The body shows 0/1 only while no sprint has been used; the first use completes the
            // challenge on the next frame.
            if ( sprintUseCount <= 0 ) {
                {
                    com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Use Sprint", 4, statusY + 3, Color.WHITE, 18 );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (sprintUseCount + ""), 4 + 61 + 15, statusY + 3, 15, 15,
                            "car_paimingshu_", 15 );

                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 4 + 76 + 15, statusY + 3, 14, 18, 255,
                            false, null );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, "1", 4 + 76 + 15 + 15, statusY + 3, 15, 15, "car_shuzi_",
                            15 );
                }
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }

            break;

        // 使用火箭
        case 8:
            // Same one-use rule as type 7, keyed on rocketUseCount.
            if ( rocketUseCount <= 0 ) {
                {
                    com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Use rocket", 4, statusY + 3, Color.WHITE, 18 );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (rocketUseCount + ""), 4 + 61 + 15, statusY + 3, 15, 15,
                            "car_paimingshu_", 15 );

                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 4 + 76 + 15, statusY + 3, 14, 18, 255,
                            false, null );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, "1", 4 + 76 + 15 + 15, statusY + 3, 15, 15, "car_shuzi_",
                            15 );
                }
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }

            break;
        // 击倒对手
        case 9:
            // Same one-use rule as types 7 and 8, keyed on takedownCount.
            if ( takedownCount <= 0 ) {
                {
                    com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Down ", 4, statusY + 3, Color.WHITE, 18 );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (takedownCount + ""), 4 + 61 + 15, statusY + 3, 15, 15, "car_paimingshu_", 15 );

                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 4 + 76 + 15, statusY + 3, 14, 18, 255, false, null );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, "1 opponents", 4 + 76 + 15 + 15, statusY + 3, 15, 15, "car_shuzi_", 15 );
                }
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }

            break;

        case 10:
            // Same counter, slash and target layout as type 5, without the KO icon.
            if ( passCount < gameFlow.getTargetCount() ) {
                if ( passCount < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (passCount + ""), 5 + 15, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                } else{
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (passCount + ""), 5, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                }
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 5 + 30, statusY + 3, 14, 18, 255, false, null );
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (gameFlow.getTargetCount () + ""), 5 + 30 + 15, statusY + 3, 15, 15, "car_shuzi_", 15 );
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }
            break;

        case 11:
            // Same counter, slash, target and KO-icon layout as type 5, keyed on knockoutCount.
            if ( knockoutCount < gameFlow.getTargetCount () ) {
                if ( knockoutCount < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, knockoutCount + "", 5 + 15, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                } else {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, knockoutCount + "", 5, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                }

                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 5 + 30, statusY + 3, 14, 18, 255, false, null );
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (gameFlow.getTargetCount () + ""), 5 + 30 + 15, statusY + 3, 15, 15, "car_shuzi_", 15 );
                if ( gameFlow.getTargetCount () < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "pohuai_KO.png", 5 + 30 + 15 + 15, statusY + 3, 0, 0, 255, false,
                            null );
                } else {
                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "pohuai_KO.png", 5 + 30 + 15 + 15 + 15, statusY + 3, 0, 0, 255,
                            false, null );
                }
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }
            break;

        // Unlisted challenge types draw nothing past the box and title, and never complete here.
        default:
            break;
        }
        // The settlement reads the achieved challenge as the flow's state 2.
        gameFlow.state = challengeCompleted ? 2 : 0;
	}

	/** 结果横幅第二行文字缩放步长 */
	static float bronzeSpeed = 0.3f;

	/** 动画衰减系数 */
	static float speedDecay = 0.8f;

	/** 结果横幅底图缩放 */
	static float flowOffsetA = 0f;

	/** 结果横幅第一行文字缩放 */
	static float flowOffsetB = 0f;

	/** 结果横幅第二行文字缩放 */
	static float bronzeScale = 0f;

	/**
	 * 打开道具购买弹窗
	 */
	protected static void openBuyDialog(int itemIndex) {
		// Switching phase to 5 and setting inShop marks the game as being inside the purchase
		// dialog; buyItemIndex selects which item row drawBuyDialog shows.
		phase = 5;
		inShop = true;
		slideStep = 1;
		buyItemIndex = itemIndex;
	}

	/**
	 * 结束界面
	 */
	public static void drawResultBanner() {
		int bannerTop = -20;
		// -20 is the default top for the phase-3 banner; layout type 2 moves it down to 140. The
		// other branch ignores this and uses fixed positions.
		if (player.layoutType == 2) {
			bannerTop = 120 + 20;
		}
		// Phase 3 uses one image set and every other phase uses a second set. Both run the same
		// three-stage animation: background, first line, second line. Each stage starts only after
		// the previous stage's step has decayed to 0.05 or less. All steps, scales and
		// bannerStepped are static and never restored here, so the animation plays once until
		// those fields are reset.
		if (phase == 3) {
			// A stage grows by its step while below 1. On the first frame above 1 it multiplies
			// the step by speedDecay (0.8) and then shrinks by it each frame. bannerStepped
			// ensures one decay per overshoot. From 0.3: 0→0.3→0.6→0.9→1.2, then the step becomes
			// 0.24 and the scale 0.96. Because 0.3×0.8^8≈0.0503 still exceeds 0.05, nine
			// overshoots are needed before the stage settles.
			if (flowAlphaFront > 0.05) {
				if (flowOffsetA < 1) {
					flowOffsetA += flowAlphaFront;
					bannerStepped = false;
				} else if (flowOffsetA > 1) {
					// bannerStepped is shared by all three stages, but only one stage animates at
					// a time, so the flag always refers to the active stage.
					if (!bannerStepped) {
						flowAlphaFront *= speedDecay;
						bannerStepped = true;
					}
					flowOffsetA -= flowAlphaFront;
				}
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shengli_yuan.png", 300, bannerTop, 0, 0, 255, false, null, flowOffsetA);
			} else {
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shengli_yuan.png", 300, bannerTop, 0, 0, 255, false, null);
				// The second stage repeats the same grow, overshoot and decay cycle using
				// flowOffsetB and flowAlphaInner.
				if (flowAlphaInner > 0.05) {
					if (flowOffsetB < 1) {
						flowOffsetB += flowAlphaInner;
						bannerStepped = false;
					} else if (flowOffsetB > 1) {
						if (!bannerStepped) {
							flowAlphaInner *= speedDecay;
							bannerStepped = true;
						}
						flowOffsetB -= flowAlphaInner;
					}
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shengli_ziti1.png", 260, bannerTop + 65, 0, 0, 255, false, null, flowOffsetB);
				} else {
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shengli_ziti1.png", 260, bannerTop + 65, 0, 0, 255, false, null);
					// The third stage uses bronzeScale and bronzeSpeed. After it settles, all
					// three images are drawn unscaled on every call.
					if (bronzeSpeed > 0.05) {
						if (bronzeScale < 1) {
							bronzeScale += bronzeSpeed;
							bannerStepped = false;
						} else if (bronzeScale > 1) {
							if (!bannerStepped) {
								bronzeSpeed *= speedDecay;
								bannerStepped = true;
							}
							bronzeScale -= bronzeSpeed;
						}
						com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shengli_ziti2.png", 410, bannerTop + 48, 0, 0, 255, false, null, bronzeScale);
					} else {
						com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shengli_ziti2.png", 410, bannerTop + 48, 0, 0, 255, false, null);

					}
				}
			}
		} else {
			// Same three-stage animation, drawn at fixed coordinates instead of the
			// layout-dependent offset.
			if (flowAlphaFront > 0.05) {
				if (flowOffsetA < 1) {
					flowOffsetA += flowAlphaFront;
					bannerStepped = false;
				} else if (flowOffsetA > 1) {
					if (!bannerStepped) {
						flowAlphaFront *= speedDecay;
						bannerStepped = true;
					}
					flowOffsetA -= flowAlphaFront;
				}
				// Reuses flowOffsetA and flowAlphaFront, so whichever branch runs first consumes
				// the shared animation state.
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shibai_yuan.png", 300, 60, 0, 0, 255, false, null, flowOffsetA);
			} else {
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shibai_yuan.png", 300, 60, 0, 0, 255, false, null);
				if (flowAlphaInner > 0.05) {
					if (flowOffsetB < 1) {
						flowOffsetB += flowAlphaInner;
						bannerStepped = false;
					} else if (flowOffsetB > 1) {
						if (!bannerStepped) {
							flowAlphaInner *= speedDecay;
							bannerStepped = true;
						}
						flowOffsetB -= flowAlphaInner;
					}
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shibai_ziti1.png", 280 + 5, 80 + 25, 0, 0, 255, false, null, flowOffsetB);
				} else {
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shibai_ziti1.png", 280 + 5, 80 + 25, 0, 0, 255, false, null);
					if (bronzeSpeed > 0.05) {
						if (bronzeScale < 1) {
							bronzeScale += bronzeSpeed;
							bannerStepped = false;
						} else if (bronzeScale > 1) {
							if (!bannerStepped) {
								bronzeSpeed *= speedDecay;
								bannerStepped = true;
							}
							bronzeScale -= bronzeSpeed;
						}
						com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shibai_ziti2.png", 415 + 5, 130 + 25 + 20, 0, 0, 255, false, null, bronzeScale);
					} else {
						com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shibai_ziti2.png", 415 + 5, 130 + 25 + 20, 0, 0, 255, false, null);

					}
				}
			}
		}
	}

	/**
	 * Stores the argument in gameMode only; currentRank is untouched.
	 */
	public static void setGameMode(int mode) {
		gameMode = mode;
	}

	/**
	 * Renders the modal purchase box over a full-screen dark layer. It also records the button
	 * coordinates used for hit-testing. The box is assembled from a 51 px top piece, a
	 * boxMidHeight middle piece and a 51 px bottom piece, 202 px tall in total. The body text is
	 * drawn only when dialogType is 0; any other value leaves just the frame, title and buttons.
	 */
	protected static void drawBuyDialog() {
		// Geometry is reassigned on every call, so writes to these public fields from outside are
		// overwritten on the next frame.
		boxX = 160;
		boxY = 120;
		boxMidHeight = 50 + 50;
		boxWidth = 480;
		// The dark layer is drawn first and covers the whole 800×480 area, so the box pieces drawn
		// after it stay visible on top.
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
		// The frame pieces and the title are offset by cameraMinY, which starts at -480 and places
		// them a full screen height above their resting position.
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", boxX, boxY + cameraMinY, boxWidth, 51, 255, false, null);
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang1.jpg", boxX, boxY + 51 + cameraMinY, boxWidth, boxMidHeight, 255,
				false, null);
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", boxX, boxY + 51 + boxMidHeight + cameraMinY, boxWidth, 51,
				255, false, null);
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_ziti_daoju.png", boxX + boxWidth / 2 - 50, boxY + 10 + cameraMinY, 0, 0, 255,
				false, null);

		// Button positions are stored without the cameraMinY offset that is applied when they are
		// drawn. They match the on-screen buttons only when cameraMinY is 0. With the values set
		// above, OK is at (342, 276) and close is at (610, 125).
		okButtonX = 342;
		// The OK button sits 5 px below the bottom edge of the middle piece: 120 + 100 + 51 + 5 =
		// 276.
		okButtonY = boxY + boxMidHeight + 51 + 5;
		// The close button is placed 30 px in from the right edge and 5 px below the top of the
		// box.
		closeButtonX = boxX + boxWidth - 30;
		closeButtonY = boxY + 5;
		// lackType chooses the message: 1 and 2 show shortage prompts, and any other value shows
		// the item purchase row for buyItemIndex.
		if (slideStep == 0) {
			// Each text line is drawn twice, white one pixel lower and then black on top, which
			// gives the black text a white drop shadow; reversing the order would hide the black
			// text.
			if (lackType == 1) {
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Gold in Lack", boxX + 115 + 50, boxY + 51 + 25 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Gold in Lack", boxX + 115 + 50, boxY + 51 + 25, Color.BLACK, 25);
				com.jallatro.tools.TextDrawer
						.drawText(frameBuffer, "Confirm to spend 200 Diamond?", boxX + 50 + 65, boxY + 51 + 25 + 40 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Confirm to spend 200 Diamond?", boxX + 50 + 65, boxY + 51 + 25 + 40, Color.BLACK, 25);
			} else if (lackType == 2) {

				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Diamond and Gold in Lack", boxX + 115 + 15, boxY + 51 + 25 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Diamond and Gold in Lack", boxX + 115 + 15, boxY + 51 + 25, Color.BLACK, 25);
				// The amount shown comes from the entries at index PayManager.resolvePayIndex(200)
				// in PayConfig.itemPrices (divided by 100) and PayConfig.presetPrices; both arrays
				// must hold that index or the draw throws.
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Confirm to spend" + PayConfig.itemPrices[PayManager.resolvePayIndex(200)] / 100 + "$"
						+ PayConfig.presetPrices[PayManager.resolvePayIndex(200)] + "钻石然后兑换为金币？", boxX + 20, boxY + 51 + 25 + 40 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Confirm to spend" + PayConfig.itemPrices[PayManager.resolvePayIndex(200)] / 100 + "$"
						+ PayConfig.presetPrices[PayManager.resolvePayIndex(200)] + "钻石然后兑换为金币？", boxX + 20, boxY + 51 + 25 + 40, Color.BLACK, 25);
			} else {
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Buy", boxX + 50 + 50, boxY + 51 + 30 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Buy", boxX + 50 + 50, boxY + 51 + 30, Color.BLACK, 25);
				// Items 0 to 2 differ only in icon image and icon x offset (125, 110 and 120 px
				// from boxX); all three show the same quantity and diamond cost. Other indexes
				// skip the item row but still draw "Buy" and the confirm line.
				switch (buyItemIndex) {
				case 0:
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv2.png", boxX + 50 + 50 + 25, boxY + 51, 0, 0, 255, false, null, 0.4f);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30, Color.BLACK, 25);

					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", boxX + 70 + 100 + 50 + 50 + 25, boxY + 51 + 25, 0, 0, 255,
							false, null);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30, Color.BLACK, 25);
					break;
				case 1:
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv3.png", boxX + 50 + 50 + 10, boxY + 51, 0, 0, 255, false, null, 0.4f);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30, Color.BLACK, 25);

					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", boxX + 70 + 100 + 50 + 50 + 25, boxY + 51 + 25, 0, 0, 255,
							false, null);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30, Color.BLACK, 25);
					break;
				case 2:
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", boxX + 50 + 50 + 20, boxY + 51, 0, 0, 255, false, null, 0.4f);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30, Color.BLACK, 25);

					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", boxX + 70 + 100 + 50 + 50 + 25, boxY + 51 + 25, 0, 0, 255,
							false, null);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30, Color.BLACK, 25);
					break;
				// An unknown index leaves only "Buy" and "Confirm to buy?" on the box.
				default:
					break;
				}
				// Drawn for every lackType other than 1 and 2, below the item row.
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Confirm to buy?", boxX + 30 + 140, boxY + 51 + 30 + 40 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Confirm to buy?", boxX + 30 + 140, boxY + 51 + 30 + 40, Color.BLACK, 25);
			}
		}

		// The pressed OK button is the same image drawn at 0.9 scale from the same top-left, so it
		// shrinks toward that corner rather than its center.
		if (okPressed) {
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_queding.png", okButtonX, okButtonY + cameraMinY, 0, 0, 255, false, null, 0.9f);
		} else {
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_queding.png", okButtonX, okButtonY + cameraMinY, 0, 0, 255, false, null);
		}

		// The close button uses a separate pressed image instead of scaling.
		if (closePressed) {
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_press.png", closeButtonX, closeButtonY + cameraMinY, 0, 0, 255, false, null);
		} else {
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_normal.png", closeButtonX, closeButtonY + cameraMinY, 0, 0, 255, false, null);
		}
	}
	
	/**
	 * Only the back key is handled; every other key code is ignored.
	 */
	public static void onKeyEvent(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键
            // The back key starts settlement only in phase 1 and only when GameConfig.readyState
            // is positive; in any other state it does nothing. It calls the beginSettlement method
            // inherited from GameTimer.
            if ( phase == 1 ) {
                if ( GameConfig.readyState > 0 ) {
                    beginSettlement();
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * One-shot guard that is set before reset() runs, so the result, sounds and server submission
     * happen on a single frame as long as nothing clears it.
     */
    static boolean initialized = false;

    //结算时记录的计时
    static Long savedRecord;

    /**
     * Popup frame layout; the quit-confirmation branch rewrites all four values on every frame, so
     * these starting values only matter before it first draws.
     */
	/**
	 * Frame rectangle for page 20. That page overwrites all four values on every call, so these
	 * starting values only hold until page 20 is first drawn.
	 */
	/** 购买弹窗业务数据区起始 X 坐标 */
	/**
	 * Box left edge, top, body height and width, shared by every branch and overwritten on each
	 * call, so read from outside they hold whatever the last drawn layout set.
	 */
	/** 购买弹窗业务数据区起始 Y 坐标 */
	/** 购买弹窗业务数据区中间部分图片高度 */
	/** 购买弹窗业务数据区图片宽度 */
    public static int boxX = 160, boxY = 120, boxMidHeight = 60, boxWidth = 480;
    /**
     * Written on every frame by whichever popup is drawn, so they always hold the positions of the
     * buttons drawn last.
     */
	/**
	 * Recomputed on every page-20 call. With box values 40, 285 and 590, the OK button is at (342,
	 * 381) and the close point at (660, 45), both before adding panel1Y.
	 */
	/** 购买弹窗确认按钮 X 坐标 */
    /**
     * doTouchDown only reads these positions and never sets them; all start at 0.
     */
	/** 购买弹窗确认按钮 Y 坐标 */
	/** 购买弹窗关闭按钮 X 坐标 */
	/**
	 * Close button position, recomputed from the box on each call. Cases 0, 1, 2 and 4 place it 15
	 * px below the top edge; case 3 and the tip place it 5 px below.
	 */
	/** 购买弹窗关闭按钮 Y 坐标 */
    public static int okButtonX = 0, okButtonY = 0, closeButtonX = 0, closeButtonY = 0;

    /**
     * This method only reads these to pick the pressed look; nothing here sets them.
     */
	/**
	 * When true, the OK button is drawn at 0.9 scale instead of full size.
	 */
	/** 购买弹窗确认按钮是否按下 */
    /**
     * Each pressed flag is recomputed on every tap that reaches its test, so a tap outside the
     * button clears an earlier press.
     */
	/** 购买弹窗关闭按钮是否按下 */
    public static boolean okPressed = false, closePressed = false;

    /**
     * After the defeat medal is full, this rises by 0.5 per frame up to 40, so the icon slides
     * from y 50 to y 90 over 80 frames.
     */
    public static float glowProgress = 0;   //失败图标下落的偏移

    /**
     * Called once per frame: the first call settles the result and later calls only animate. The
     * settlement animation is drawn before the popup, so the popup's full-screen background lies
     * on top of it.
     */
    static void drawSettlement(){
        if(!initialized){
            // PVP path: the result goes to the server instead of being decided from bonusBase, and
            // endRound is never called here.
            if (raceType == 3) {
                initialized = true;
                reset();
                int win = 0;
                // win is 0 when the rank is at or below the mode's limit (for example rank 2 with
                // limit 3) and 1 otherwise (for example rank 4).
                if(RaceScreen3.rank <= GameData.currentMode.getRankLimit()) {
                    win = 0;
                }else{
                    win = 1;
                }
                phase = 3;
                //上传服务器
                int score = ownScore + rankG;
                // The task result is submitted before the UI message and before the PVP result, in
                // that order.
                submitTaskResult(105, 1);
                // 通知界面开始上传 PVP 结算
                uiHandler.sendEmptyMessage(4);
                System.out.println("开始pvp飞车竞技模式上传  结算！");
                // ActionQueue.prepare() always comes just before submitPvpResult here; keep the
                // two calls together and in this order.
                ActionQueue.getInstance();
                ActionQueue.submitPvpResult(score, win);
            }else{
                initialized = true;
                reset();

                // Boxed copy of elapsedMillis, taken at settlement time before any sound or
                // endRound call.
                savedRecord = elapsedMillis;
                // Both outcomes play their own result sound first, then the shared settlement
                // sound.
                if(bonusBase < 2){
                    //胜利时播放的音乐
                    phase = 3;
                    SoundPlayer.play(SoundId.victory);
                    SoundPlayer.play(SoundId.settlement);
                }else {
                    //失败时播放的音乐
                    SoundPlayer.play(SoundId.defeat);
                    SoundPlayer.play(SoundId.settlement);
                    phase = 2;
                }
                // Only a defeat without canContinue opens the rematch popup. Returning here skips
                // endRound and all drawing for this frame, so the popup first appears on the next
                // call.
                if(phase == 2 && !canContinue){ //可以从弹窗中选择再战
                    showPopup = true;
                    return;
                }
                // Reached on any non-PVP victory, or on a defeat when canContinue is set.
                endRound(bonusBase);
            }
        }

        // Nothing in this method sets battleWon, so the animation shows only after other code sets
        // it. The raceType 3 branch always uses victory art whatever win was; after it, phase 2
        // picks the defeat art, and any other case picks the non-PVP victory art.
        if(battleWon){   //结算动画
            if(raceType == 3){
                // Full-opacity black background and window strip behind the PVP victory art.
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);  //背景黑色
                ImageDrawer.drawImage(frameBuffer, "car_zanting_kuang.png", 0, 220, 800, 147, 255, false, null);  //窗口
                if(bannerProgress<1){
                    bannerProgress += 0.05;
                }else{
                    bannerProgress = 1;
                }
                //条幅从中心向外放大
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shengli_sidai.png", (int)(121 + 554 * (1 - bannerProgress) / 2), (int)(156 + 92 * (1 - bannerProgress)/2), (int)(554 * bannerProgress),(int)(92 * bannerProgress), 255, false, null);
                // The aperture starts only after the banner has been clamped to exactly 1. The
                // last growth frame can draw slightly over full size (about 0.96 + 0.08 = 1.04)
                // before the else branch clamps the value.
                if(bannerProgress == 1 && apertureProgress < 1){
                    apertureProgress += 0.08;
                    //光圈由小到大
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_1.png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - apertureProgress) / 2), (int)(10 + 244 * (1 - apertureProgress)/2), (int)(244 * apertureProgress), (int) (244 * apertureProgress), 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", (int)(305 + 183 * (1 - apertureProgress) / 2), (int)(42 + 181 * (1 - apertureProgress)/2), (int) (183 * apertureProgress), (int) (181 * apertureProgress), 255, false, null);
                }else if(bannerProgress == 1 && apertureProgress >= 1){
                    // Once clamped, the position expressions reduce to fixed rectangles, for
                    // example 250, -10, 294, 296 for the aperture.
                    apertureProgress = 1;
                    //光圈帧循环
                    apertureFrame += 0.2f;
                    if(apertureFrame >= 2.9){
                        apertureFrame = 0;
                    }
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + (int)(apertureFrame + 1) + ".png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    // Ring A is drawn and then grows by 0.015 per frame. At 1 it enables ring B,
                    // and at 1.5 it restarts at 0.5, so one loop takes about 67 frames and ring B
                    // runs about 34 frames behind.
                    if(glowDone[1]){
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressA) / 2), (int)(10 + 244 * (1 - glowProgressA)/2), (int)(244 * glowProgressA), (int) (244 * glowProgressA), (int)(50 * (1.0 - (glowProgressA / 1.5))), false, null);
                        glowProgressA += 0.015f;
                        if(glowProgressA >= 1){
                            glowDone[0] = true;
                            if(glowProgressA >= 1.5f){
                                glowProgressA = 0.5f;
                            }
                        }
                    }

                    // Ring B grows before it is drawn, and at 1 it re-enables ring A, which keeps
                    // the two rings alternating.
                    if(glowDone[0]){
                        glowProgressB += 0.015f;
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressB) / 2), (int)(10 + 244 * (1 - glowProgressB)/2), (int)(244 * glowProgressB), (int) (244 * glowProgressB), (int)(50 * (1.0 - (glowProgressB / 1.5))), false, null);
                        if(glowProgressB >= 1){
                            glowDone[1] = true;
                            if(glowProgressB >= 1.5f){
                                glowProgressB = 0.5f;
                            }
                        }
                    }
                    // Full-size circle drawn last in this stage, so it covers the rings.
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", 305, 42, 183, 181, 255, false, null);
                }
                // The check mark grows only after the aperture is exactly 1, centred the same way
                // as the banner.
                if(apertureProgress == 1 && checkProgress < 1){
                    checkProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_duihao.png", (int)(331 + 168 * (1 - checkProgress) / 2), (int)(55 + 113 * (1 - checkProgress)/2), (int)(168 * checkProgress), (int) (113 * checkProgress), 255, false, null);
                }else if(apertureProgress == 1 && checkProgress >= 1){
                    checkProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_duihao.png", (int)(331 + 168 * (1 - checkProgress) / 2), (int)(55 + 113 * (1 - checkProgress)/2), (int)(168 * checkProgress), (int) (113 * checkProgress), 255, false, null);
                }
                // The medal starts after the check mark is clamped; its centre stays at (400, 205)
                // while it scales.
                if(checkProgress == 1 && medalProgress < 1){
                    medalProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_wancheng.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                }else if(checkProgress == 1 && medalProgress >= 1){
                    medalProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_wancheng.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                    // Particles are updated only on frames that draw the finished medal, which is
                    // every frame after the medal reaches full size.
                    updateParticles();
                }
            }else if(phase == 2){
                if(bannerProgress < 1){
                    bannerProgress += 0.08;
                }else{
                    bannerProgress = 1;
                }
                //条幅从中心向外放大
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shibai_sidai.png", (int)(121 + 554 * (1 - bannerProgress) / 2), (int)(156 + 92 * (1 - bannerProgress)/2), (int)(554 * bannerProgress),(int)(92 * bannerProgress), 255, false, null);
                if(bannerProgress == 1 && apertureProgress < 1){
                    apertureProgress += 0.08;
                    //光圈由小到大
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_1.png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - apertureProgress) / 2), (int)(10 + 244 * (1 - apertureProgress)/2), (int)(244 * apertureProgress), (int) (244 * apertureProgress), 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shibai_yuan.png", (int)(305 + 183 * (1 - apertureProgress) / 2), (int)(42 + 181 * (1 - apertureProgress)/2), (int) (183 * apertureProgress), (int) (181 * apertureProgress), 255, false, null);
                }else if(bannerProgress == 1 && apertureProgress >= 1){
                    apertureProgress = 1;
                    //光圈帧循环
                    apertureFrame += 0.2f;
                    if(apertureFrame >= 2.9){
                        apertureFrame = 0;
                    }
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + (int)(apertureFrame + 1) + ".png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    if(glowDone[1]){
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressA) / 2), (int)(10 + 244 * (1 - glowProgressA)/2), (int)(244 * glowProgressA), (int) (244 * glowProgressA), (int)(50 * (1.0 - (glowProgressA / 1.5))), false, null);
                        glowProgressA += 0.015f;
                        if(glowProgressA >= 1){
                            glowDone[0] = true;
                            if(glowProgressA >= 1.5f){
                                glowProgressA = 0.5f;
                            }
                        }
                    }

                    if(glowDone[0]){
                        glowProgressB += 0.015f;
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressB) / 2), (int)(10 + 244 * (1 - glowProgressB)/2), (int)(244 * glowProgressB), (int) (244 * glowProgressB), (int)(50 * (1.0 - (glowProgressB / 1.5))), false, null);
                        if(glowProgressB >= 1){
                            glowDone[1] = true;
                            if(glowProgressB >= 1.5f){
                                glowProgressB = 0.5f;
                            }
                        }
                    }
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shibai_yuan.png", 305, 42, 183, 181, 255, false, null);
                }
                if(apertureProgress == 1 && checkProgress < 1){
                    checkProgress += 0.08;
                    // The cross is centred at about (395, 126) while it scales, unlike the larger
                    // victory check mark.
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shibai_chahao.png", (int)(350 + 91 * (1 - checkProgress) / 2), (int)(80 + 93 * (1 - checkProgress)/2), (int)(91 * checkProgress), (int) (93 * checkProgress), 255, false, null);
                }else if(apertureProgress == 1 && checkProgress >= 1){
                    checkProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shibai_chahao.png", (int)(350 + 91 * (1 - checkProgress) / 2), (int)(80 + 93 * (1 - checkProgress)/2), (int)(91 * checkProgress), (int) (93 * checkProgress), 255, false, null);
                }

                if(checkProgress == 1 && medalProgress < 1){
                    medalProgress += 0.08;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shibai_huizhang.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                }else if(checkProgress == 1 && medalProgress >= 1){
                    medalProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shibai_huizhang.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                }

                // The sliding icon appears only after the medal is full; both branches use x 440
                // and the final branch draws at y 90, so switching between them causes no jump.
                if(medalProgress == 1 && glowProgress < 40){
                    glowProgress += 0.5;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shibai_handi.png", 440, (int)(50 + glowProgress), 0, 0, 255, false, null);
                }else if(medalProgress == 1 && glowProgress >= 40){
                    glowProgress = 40; //最终偏移为 40
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shibai_handi.png", 440, 90, 0, 0, 255, false, null);
                }
            }
            else{
                if(bannerProgress<1){
                    bannerProgress += 0.05;
                }else{
                    bannerProgress = 1;
                }
                //条幅从中心向外放大
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shengli_sidai.png", (int)(121 + 554 * (1 - bannerProgress) / 2), (int)(156 + 92 * (1 - bannerProgress)/2), (int)(554 * bannerProgress),(int)(92 * bannerProgress), 255, false, null);
                if(bannerProgress == 1 && apertureProgress < 1){
                    apertureProgress += 0.08;
                    //光圈由小到大
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_1.png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - apertureProgress) / 2), (int)(10 + 244 * (1 - apertureProgress)/2), (int)(244 * apertureProgress), (int) (244 * apertureProgress), 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", (int)(305 + 183 * (1 - apertureProgress) / 2), (int)(42 + 181 * (1 - apertureProgress)/2), (int) (183 * apertureProgress), (int) (181 * apertureProgress), 255, false, null);
                }else if(bannerProgress == 1 && apertureProgress >= 1){
                    apertureProgress = 1;
                    //光圈帧循环
                    apertureFrame += 0.2f;
                    if(apertureFrame >= 2.9){
                        apertureFrame = 0;
                    }
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + (int)(apertureFrame + 1) + ".png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    if(glowDone[1]){
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressA) / 2), (int)(10 + 244 * (1 - glowProgressA)/2), (int)(244 * glowProgressA), (int) (244 * glowProgressA), (int)(50 * (1.0 - (glowProgressA / 1.5))), false, null);
                        glowProgressA += 0.015f;
                        if(glowProgressA >= 1){
                            glowDone[0] = true;
                            if(glowProgressA >= 1.5f){
                                glowProgressA = 0.5f;
                            }
                        }
                    }

                    if(glowDone[0]){
                        glowProgressB += 0.015f;
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressB) / 2), (int)(10 + 244 * (1 - glowProgressB)/2), (int)(244 * glowProgressB), (int) (244 * glowProgressB), (int)(50 * (1.0 - (glowProgressB / 1.5))), false, null);
                        if(glowProgressB >= 1){
                            glowDone[1] = true;
                            if(glowProgressB >= 1.5f){
                                glowProgressB = 0.5f;
                            }
                        }
                    }
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", 305, 42, 183, 181, 255, false, null);
                }
                if(apertureProgress == 1 && checkProgress < 1){
                    checkProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "car_PVP_jiesuan_shengli_star.png", (int)(331 + 129 * (1 - checkProgress) / 2), (int)(45 + 135 * (1 - checkProgress)/2), (int)(129 * checkProgress), (int) (135 * checkProgress), 255, false, null);
                }else if(apertureProgress == 1 && checkProgress >= 1){
                    checkProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "car_PVP_jiesuan_shengli_star.png", (int)(331 + 129 * (1 - checkProgress) / 2), (int)(45 + 135 * (1 - checkProgress)/2), (int)(129 * checkProgress), (int) (135 * checkProgress), 255, false, null);
                }
                if(checkProgress == 1 && medalProgress < 1){
                    medalProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shengli_huizhang.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                }else if(checkProgress == 1 && medalProgress >= 1){
                    medalProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shengli_huizhang.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                    updateParticles();
                }
            }
            // drawButtons(1) runs after every variant, so the buttons are drawn above the
            // animation art.
            drawButtons(1);
        }

        // Drawn after the animation, so on frames where both are active the popup covers it.
        if(showPopup){//弹窗显示
            if(showQuitConfirm){//退出确认弹窗
                // The box pieces stack vertically: a 51-pixel top at y 120, a 100-pixel middle at
                // y 171 and a 51-pixel bottom at y 271, ending at y 322.
                boxX = 160; boxY = 120; boxMidHeight = 100; boxWidth = 480;
                //底
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", boxX, boxY, boxWidth, 51, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang1.jpg", boxX, boxY + 51, boxWidth, boxMidHeight, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", boxX, boxY + 51 + boxMidHeight, boxWidth, 51, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_ziti_tishi.png", boxX + boxWidth/2 - 50, boxY + 10, 0, 0, 255, false, null);
                // okButtonY = 120 + 100 + 51 + 5 = 276, which is 5 pixels into the bottom strip;
                // the close button sits 30 pixels in from the right edge, at (610, 125).
                okButtonX = 342;
                okButtonY = boxY + boxMidHeight + 51 + 5;
                closeButtonX = boxX + boxWidth - 30;
                closeButtonY = boxY + 5;
                TextDrawer.drawText(frameBuffer, "If Quit Streak will Lose!", boxX + 50 + 25, boxY + 51 + 20, -16777216, 25);
                TextDrawer.drawText(frameBuffer, "Confirm?", boxX + 50 + 140, boxY + 51 + 30 + 30, -16777216, 25);
                // The pressed confirm button uses the overload with a trailing 0.9f, while the
                // close button switches to a separate pressed image.
                if(okPressed){
                    ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_queding.png", okButtonX, okButtonY, 0, 0, 255, false, null, 0.9f);
                }else{
                    ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_queding.png", okButtonX, okButtonY, 0, 0, 255, false, null);
                }
                if(closePressed){
                    ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_press.png", closeButtonX, closeButtonY, 0, 0, 255, false, null);
                }else{
                    ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_normal.png", closeButtonX, closeButtonY, 0, 0, 255, false, null);
                }
            }else{
                // The rematch popup background uses alpha 8 instead of the 255 used elsewhere.
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 8, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_zanting_kuang.png", 0, 190, 800, 149, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "fuchou_tu.png", 130, 210, 0, 0, 255, false, null);
                // The flags are drawn before the triangle, so they sit under it even though they
                // are the last stage to grow.
                if(fadeD == 1){
                    if(fadeC < 1){
                        fadeC += 0.05;
                    }else{
                        fadeC = 1;
                    }
                    // The left flag keeps its right edge at x 368 and the right flag keeps its
                    // left edge at x 432, and both keep their bottom at y 139; at fadeC 0.5 each
                    // flag is 64 by 27, and the left one starts at x 304.
                    ImageDrawer.drawImage(frameBuffer, "car_PVP_qi_left.png",(368 - (int)(128*fadeC)), (139 - (int)(54 * fadeC)), (int)(128*fadeC), (int) (54 * fadeC), 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_PVP_qi_right.png", 432, (139 - (int)(54 * fadeC)),  (int)(128*fadeC), (int) (54 * fadeC), 255, false, null);
                }
                // First stage of the chain; it starts on the first popup frame without waiting for
                // anything.
                if(fadeB < 1){
                    fadeB+=0.05;
                }else{
                    fadeB = 1;
                }
                // Centred scaling around (400, 174); at fadeB 0.5 the triangle is 98 by 72.
                ImageDrawer.drawImage(frameBuffer, "fuchou__sanjiao.png", (int)(302+197*(1-fadeB)/2),(int)(102+144*(1-fadeB)/2), (int)(197*fadeB),(int)(144*fadeB), 255, false, null);
                if(fadeB == 1){
                    if(fadeA < 1){
                        fadeA += 0.05;
                    }else{
                        fadeA = 1;
                    }
                    ImageDrawer.drawImage(frameBuffer, "fuchou__sidai.png", (int)(234+332*(1-fadeA)/2),(int)(130+80*(1-fadeA)/2),(int)(332*fadeA), (int)(80*fadeA), 255, false, null);
                }
                // The title grows only after the ribbon is clamped to 1, and fadeD reaching 1 in
                // turn starts the flags.
                if(fadeA == 1){
                    if(fadeD < 1){
                        fadeD += 0.05;
                    }else{
                        fadeD = 1;
                    }
                    ImageDrawer.drawImage(frameBuffer, "fuchou_ziti_fuchou.png",(int)(348+103*(1-fadeD)/2),(int)(140+52*(1-fadeD)/2),(int)(103*fadeD),(int)(52*fadeD), 255, false, null);
                }
                ImageDrawer.drawImage(frameBuffer, "fuchou_ziti_1.png",390,250,0,0, 255, false, null);

                // Fixed positions: the rematch button on the right at x 480 and the give-up button
                // on the left at x 167, both at y 348.
                okButtonX = 480;
                okButtonY = 348;
                closeButtonX = 167 ;
                closeButtonY = 348;
                // The zaizhan1 rematch image is used when either MainActivity.isGameRunning or
                // MainActivity.useAltLogo is true; the plain zaizhan image is used only when both
                // are false.
                if(MainActivity.isGameRunning){
                    if(okPressed){
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan1.png", okButtonX, okButtonY, 0, 0, 255, false, null, 0.9f);
                    }else{
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan1.png", okButtonX, okButtonY, 0, 0, 255, false, null);
                    }
                }else if(MainActivity.useAltLogo){
                    if(okPressed){
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan1.png", okButtonX, okButtonY, 0, 0, 255, false, null, 0.9f);
                    }else{
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan1.png", okButtonX, okButtonY, 0, 0, 255, false, null);
                    }
                }else{
                    if(okPressed){
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan.png", okButtonX, okButtonY, 0, 0, 255, false, null, 0.9f);
                    }else{
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan.png", okButtonX, okButtonY, 0, 0, 255, false, null);
                    }
                }
                if(closePressed){
                    ImageDrawer.drawImage(frameBuffer, "fuchou_button_fangqi.png", closeButtonX, closeButtonY, 0, 0, 255, false, null, 0.9f);
                }else{
                    ImageDrawer.drawImage(frameBuffer, "fuchou_button_fangqi.png", closeButtonX, closeButtonY, 0, 0, 255, false, null);
                }
            }

        }
    }
	/**
	 * Every image and text in updateScene is drawn here, so it must be set before the first call.
	 */
    /**
     * Target of every draw call in this class; all drawing methods use it unchecked, so it must be
     * assigned before the first frame.
     */
    /**
     * Render target for every draw call in drawSettlement; it must be set before the first call.
     */
	/**
	 * Target of every draw call in updateAndDraw. It must be assigned before the first call,
	 * because nothing in this class creates it.
	 */
    /**
     * Target of every draw in drawResult; it must be assigned before the first call.
     */
    public static FrameBuffer frameBuffer = null;
    /**
     * Number of the five star slots that fill, each also worth 50 gold in the star-rating row.
     */
    public static int starCount = 0;
    public static int maxRounds = 10;
    protected static int counterA = 0;
    public static boolean confirmOpen = false;
    public static boolean newRecord = false;
    /**
     * Becomes true once the star-rating row is near rest and the final total has been written;
     * cleared by reset.
     */
    public static boolean autoRestart = false;
    public static int musicBtnX, musicBtnY, resumeBtnX, resumeBtnY;
    public static int vibBtnX, vibBtnY, ctrlBtnX, ctrlBtnY;
    public static boolean hallPressed = false;
    public static int hallBtnX, hallBtnY;
    public static boolean retryClicked = false;
    public static int retryBtnX, retryBtnY, continueBtnX, continueBtnY;
    public static boolean continuePressed2 = false;

    /**
     * Whatever is stored here is read only during update's one-time evaluation, so a later change
     * has no effect until initialized is cleared.
     */
    public static void setScreenMode(int mode) {

        phase = mode;
    }

    public static void render() {

        // slide the pause panel in from the top
        if (!RaceScene.exitRequested) {
            if (panelOffset < 0) {
                panelOffset += slideSpeed;
            } else {
                panelOffset = 0;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_guangquan.png", 285, panelOffset + 35, 0, 0, 255, false, null);

        {
            float apertureStep = 0.2f;
            RaceScene.apertureFrame += apertureStep;
            // The clock rises by 0.2 each frame and is reset before drawing once it reaches about
            // 2.9. (int)(frame + 1) therefore cycles through indexes 1, 2 and 3, about five frames
            // each.
            if (RaceScene.apertureFrame >= 2.9) {
                RaceScene.apertureFrame = 0.0f;
            }
            int apertureIndex = (int) (RaceScene.apertureFrame + 1.0f);
            ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + apertureIndex + ".png", 259, panelOffset + 10, 300, 300, 255, true, new RGBColor(241, 221, 100));
        }
        ImageDrawer.drawImage(frameBuffer, "car_zanting_ziti.png", 320, panelOffset + 120, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_star_left.png", 322, panelOffset + 126, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_star_right.png", 332, panelOffset + 148, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_star_front.png", 366, panelOffset + 155, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_star_left.png", 449, panelOffset + 152, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_star_right.png", 499, panelOffset + 134, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_zanting_kuang.png", 0, panelOffset + 167, 0, 0, 255, false, null);

        // The labels take no offset, so they are drawn only once the panel has fully arrived and
        // cannot float ahead of a panel still sliding in.
        if (panelOffset == 0) {
            TextDrawer.drawText(frameBuffer, "Music", 160, 200, -1, 25.0f);
            TextDrawer.drawText(frameBuffer, "Sound", 430, 200, -1, 25.0f);
            TextDrawer.drawText(frameBuffer, "Vibration", 160, 280, -1, 25.0f);
            TextDrawer.drawText(frameBuffer, "Control", 430, 280, -1, 25.0f);
        }

        // Every button adds panelOffset to its base Y so it slides in with the panel. The base X
        // and Y fields are read here but are not set in this code.
        if (GameConfig.musicOn) {
            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", musicBtnX, musicBtnY + panelOffset, 0, 0, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", musicBtnX, musicBtnY + panelOffset, 0, 0, 255, false, null);
        }

        if (GameConfig.soundOn) {
            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", resumeBtnX, resumeBtnY + panelOffset, 0, 0, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", resumeBtnX, resumeBtnY + panelOffset, 0, 0, 255, false, null);
        }

        // The vibration toggle shows ON when GameData.muted is true.
        if (GameData.vibrationEnabled) {
            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", vibBtnX, vibBtnY + panelOffset, 0, 0, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", vibBtnX, vibBtnY + panelOffset, 0, 0, 255, false, null);
        }

        if (GameConfig.controlMode == 0) {
            ImageDrawer.drawImage(frameBuffer, "car_button_chuping.png", ctrlBtnX, ctrlBtnY + panelOffset, 0, 0, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_zhongli.png", ctrlBtnX, ctrlBtnY + panelOffset, 0, 0, 255, false, null);
        }

        // A pressed button is drawn with an explicit 122x53 size; the unpressed one passes 0, 0.
        if (RaceScene.hallPressed) {
            ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png", hallBtnX, hallBtnY + panelOffset, 122, 53, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png", hallBtnX, hallBtnY + panelOffset, 0, 0, 255, false, null);
        }

        // The retry button appears only when gameMode equals modeRace (1).
        if (RaceScene.gameMode == RaceScene.modeRace) {
            if (RaceScene.retryClicked) {
                ImageDrawer.drawImage(frameBuffer, "car_button_chongxin.png", retryBtnX, retryBtnY + panelOffset, 122, 53, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_button_chongxin.png", retryBtnX, retryBtnY + panelOffset, 0, 0, 255, false, null);
            }
        }

        if (RaceScene.continuePressed2) {
            ImageDrawer.drawImage(frameBuffer, "car_button_juxu.png", continueBtnX, continueBtnY + panelOffset, 122, 53, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_juxu.png", continueBtnX, continueBtnY + panelOffset, 0, 0, 255, false, null);
        }
    }

    static void update() {
        // one-time result evaluation
        if (!initialized) {
            counterA = 0;
            reset();

            savedRecord = elapsedMillis;
            pendingAction = 0;
            SoundPlayer.stopAll();

            // Only phase 3 takes this branch, with sceneType 0 and winMusic. Any other phase goes
            // to the loseMusic branch. The last argument of each analytics call, "0" or "1",
            // records which branch was taken.
            if (RaceScene.phase == 3) {
                sceneType = 0;

                SoundPlayer.playMusic(SoundId.winMusic, 0.4f, 0, 0L);
                SoundPlayer.play(SoundId.resultSound);
                Analytics.logEvent("5", String.valueOf(Analytics.trackEventPrefix) + GameData.currentTrack.getLevelNumber(), "", "0");
                // A pending bonus opens dialog type 4 at once and is cleared so that it fires only
                // once.
                if (pendingBonus) {
                    Analytics.logEvent("4", Analytics.offerPending, "", "0");
                    newRecord = false;
                    dialogType3 = 4;
                    dialogOpen = true;
                    pendingBonus = false;
                }

                penalty = 4 - bonusBase;
                if (penalty < 0) {
                    penalty = 0;
                }
            } else {
                sceneType = 1;

                SoundPlayer.playMusic(SoundId.loseMusic, 0.4f, 0, 0L);
                SoundPlayer.play(SoundId.resultSound);
                Analytics.logEvent("5", String.valueOf(Analytics.trackEventPrefix) + GameData.currentTrack.getLevelNumber(), "", "1");
                // In mode 1 the offer dialog is chosen only when no bonus is pending and
                // MainActivity.isSoundEnabled is true. Otherwise any pending bonus is simply
                // cleared.
                if (GameData.mode == 1) {
                    if ((!pendingBonus) && (MainActivity.isSoundEnabled)) {
                        chooseResult();
                    } else {
                        pendingBonus = false;
                    }
                }

                penalty = 0;
            }

            if ((GameData.mode == 1) || (GameData.mode == 0)) {
                if (GameData.currentTrack.getExtraRewardCount() != 0) {
                    // bonusReady is set only for a finished track whose flow state is 2 while
                    // countdownFrames is not negative. It is never set false in this method.
                    switch (gameFlow.getState()) {
                        case 2:
                            if (countdownFrames >= 0) {
                                bonusReady = true;
                            }
                            break;
                    }
                }

                // A finished track scores 2 when bonusReady is true. An unfinished one scores 0
                // but adds 2 to penalty. Example: a phase-3 result with bonusBase 3 gives penalty
                // 1; if the track is unfinished, penalty becomes 3, so starCount is 0 + 3 = 3.
                if (GameData.currentTrack.getExtraRewardCount() != 0) {
                    if (bonusReady) {
                        bonusScore = 2;
                    } else {
                        bonusScore = 0;
                    }
                } else {
                    bonusScore = 0;
                    penalty = penalty + 2;
                }
                starCount = bonusScore + penalty;
            }

            int coins_score = 0;
            int candy_score = 0;
            // Mode 2 example: pointsA 150, pointsB 3 and bonusCount 1 give 150 coins and 600 +
            // 2000 = 2600 points.
            if (GameData.mode == 2) {
                coins_score = missCount * 1;//per point *1
                candy_score = rankB * 200;
                candy_score = candy_score + checkpointH * 2000;
                RaceScene.submitTaskResult(100, candy_score);

                ActionQueue.getInstance();
                ActionQueue.addGold(candy_score);

                ActionQueue.getInstance();
                ActionQueue.addDiamonds(coins_score);
            }  else if (GameData.mode == 1 || GameData.mode == 0) {
                //per point *300
                coins_score = missCount * 300;
                //per point *20, capped at 2000
                candy_score = rankB * 20;
                if (candy_score > 2000) {
                    candy_score = 2000;
                }
                //per point *300
                candy_score = candy_score + checkpointH * 300;
                //per point *50, capped at 500
                int steps_count = boost * 50;
                if (steps_count > 500) {
                    steps_count = 500;
                }
                candy_score = candy_score + steps_count;
                RaceScene.submitTaskResult(100, candy_score + coins_score);

                ActionQueue.getInstance();
                ActionQueue.addGold(candy_score + coins_score);
            }

            ActionQueue.getInstance();
            // In mode 2 starCount is not recomputed above, so this adds 50 times whatever value
            // starCount already holds.
            ActionQueue.addGold(starCount * 50);
            uploadResult(0, penalty, bonusReady);
            initialized = true;
        }

        // These draw calls run on every update, including the first, after the evaluation.
        drawResult();
        drawButtons(0);

        // updateAndDraw runs only while a dialog is open and autoRestart is set.
        if ((dialogOpen) && (autoRestart)) {
            updateAndDraw();
        }

        boolean _confirmOpenLocal = RaceScene.confirmOpen;
    }

    protected static void chooseResult() {

        // Cleared first so that dialogType3 1 means the new-record offer only when this path sets
        // newRecord true. Level 2 also uses dialogType3 1, with newRecord left false.
        newRecord = false;

        ActionQueue.getInstance();
        // The new-record offer takes priority, but only when ActionQueue reports 3 available and
        // the track number is below 10. markUsed(3) is called after the dialog opens.
        if ((ActionQueue.isGuidePending(3)) && (GameData.currentTrack.getLevelNumber() < 10)) {
            Analytics.logEvent("4", Analytics.offerNewRecord, "", "0");
            newRecord = true;
            dialogType3 = 1;
            dialogOpen = true;

            ActionQueue.getInstance();
            ActionQueue.completeGuide(3);
        } else {
            int trackLevel = GameData.currentTrack.getLevel();
            int itemThreshold = 0;

            // The threshold is the inventory count below which a level offer is shown: level 1 →
            // 6, level 2 → 7, level 3 → 10, and any other level → 2.
            switch (trackLevel) {
                case 1:
                    itemThreshold = 6;
                    break;
                case 2:
                    itemThreshold = 7;
                    break;
                case 3:
                    itemThreshold = 10;
                    break;
                default:
                    itemThreshold = 2;
            }

            // Example: level 2 with 5 items gives 5 < 7, so dialog type 1 opens. For a level
            // outside 1 to 3 with fewer than 2 items, no branch matches and no dialog opens.
            if (ItemManager.getInstance().getCurrentCar().getIndex() < itemThreshold) {
                if (trackLevel == 1) {
                    Analytics.logEvent("4", Analytics.offerLevel1, "", "0");
                    dialogType3 = 0;
                    dialogOpen = true;
                } else if (trackLevel == 2) {
                    Analytics.logEvent("4", Analytics.offerLevel2, "", "0");
                    dialogType3 = 1;
                    dialogOpen = true;
                } else if (trackLevel == 3) {
                    Analytics.logEvent("4", Analytics.offerLevel3, "", "0");
                    dialogType3 = 2;
                    dialogOpen = true;
                }
            } else {
                // Reached only when the inventory already meets the threshold; it opens dialog
                // type 3 at any level.
                Analytics.logEvent("4", Analytics.offerDefault, "", "0");
                dialogType3 = 3;
                dialogOpen = true;
            }
        }
    }
	/**
	 * Read at the end of updateAndDraw. When true, the notice box is drawn over whatever the
	 * dialog branch has already painted.
	 */
	public static boolean showTip = false;
	/**
	 * Four pulse values, each passed as the last argument of drawImageScaled for one star image.
	 * They start at different points (0.6, 0.5, 0.4, 0.7) so the stars do not pulse in step.
	 */
	static float lightAlpha = 0.6F, lightBlend = 0.5F, lightAmt1 = 0.4F,
			lightAmt2 = 0.7F;
	/**
	 * Direction flags for the four pulses; true means the matching value rises on this call.
	 */
	static boolean growLight = true, grow2 = true, grow3 = true, grow6 = true;
	/**
	 * Vertical slide offset added to boxY. It starts 370 px above the rest position and climbs by
	 * 20 per call. Nothing in this class sets it back, so the slide plays once unless other code
	 * resets it.
	 */
	static int showtipY = -370;
	public static int boxMidH = 60;
	public static int boxW = 480;
	/**
	 * Pressed-state flags. buttonOK and buttonClickEffect make their button draw at 0.9 scale.
	 * buttonClose does the same in the offer dialogs, but swaps to a _press image in case 3.
	 */
	public static boolean buttonOK = false;
	public static boolean buttonClose = false;
	public static boolean buttonClickEffect = false;

	/**
	 * Advances all animation state before drawing, so one call is one animation tick. Inside each
	 * branch the call order is the layering order: later images are painted over earlier ones.
	 */
	public static void updateAndDraw() {
		// 进度值更新
		// 飞轮转动帧数
		apertureFrame = apertureFrame + 0.2f;
		// Worked example: at 0.2 per call the counter is about 2.8 after 14 calls and about 3.0 on
		// the 15th, which passes 2.9 and wraps to 0. So (int)(apertureFrame + 1) yields 1, 2 and 3
		// for roughly five calls each, and never 4.
		if (apertureFrame >= 2.9) {// 从0-2，共三帧
			apertureFrame = 0;
		}
		// Ping-pong: from 0.6 the value gains 0.02 per call and turns once it exceeds 1 (about
		// 1.02). It then loses 0.02 per call until it drops below 0.4 (about 0.38). The bound is
		// checked after the step, so each extreme overshoots by at most one step.
		if (growLight) {
			lightAlpha += 0.02f;
			if (lightAlpha > 1) {
				growLight = false;
			}
		} else {
			lightAlpha -= 0.02f;
			if (lightAlpha < 0.4) {
				growLight = true;
			}
		}
		// light2 更新
		if (grow2) {
			// The other three pulses follow the same rule with steps 0.023, 0.025 and 0.027. The
			// unequal steps give periods of different length, so the stars drift out of phase over
			// time.
			lightBlend += 0.023f;
			if (lightBlend > 1) {
				grow2 = false;
			}
		} else {
			lightBlend -= 0.023f;
			if (lightBlend < 0.4) {
				grow2 = true;
			}
		}

		// light3 更新
		if (grow3) {
			lightAmt1 += 0.025f;
			if (lightAmt1 > 1) {
				grow3 = false;
			}
		} else {
			lightAmt1 -= 0.025f;
			if (lightAmt1 < 0.4) {
				grow3 = true;
			}
		}
		// light6 更新
		if (grow6) {
			lightAmt2 += 0.027f;
			if (lightAmt2 > 1) {
				grow6 = false;
			}
		} else {
			lightAmt2 -= 0.027f;
			if (lightAmt2 < 0.4) {
				grow6 = true;
			}
		}
		// 弹框滑入
		if (showtipY < 0) {
			// From -370 it takes 19 calls to leave the negative range. It ends at +10 rather than
			// 0, because 370 is not a multiple of 20, so the dialog comes to rest with boxY at
			// 130.
			showtipY += 20;
		}
		// 关于礼包
		boxX = 80 + 26;
		boxY = 120;
		boxMidH = 215;
		boxW = 588;
		// On the first call showtipY is already -350, so boxY is 120 - 350 = -230. Everything
		// positioned from boxY starts off screen and slides down.
		boxY += showtipY;
		switch (dialogType3) {
		// Layout, in order: full-screen mask, a 51 px top strip, stars and aperture behind the
		// header, then the body stretched to boxMidH starting at boxY + 51. Foreground art
		// follows, then a 51 px bottom strip at boxY + 51 + boxMidH, then the buttons. Cases 1, 2
		// and 4 repeat this sequence with different art.
		case 0:
			// 遮罩效果
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800,
					480, 255, false, null);
			// 背景
			// 框
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", boxX, boxY, boxW,
					51, 255, false, null);
			// 闪烁的星星效果
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star1.png", 324, boxY - 69,
					0, 0, 255, false, null, lightAlpha);
			// Star x positions are fixed screen values while y follows boxY, so the stars slide
			// with the box but would not follow a change to boxX.
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 444, boxY - 72,
					0, 0, 255, false, null, lightBlend);

			// 炫光效果背景
			ImageDrawer.drawImage(frameBuffer,
					"car_jiesuan_beijing_guangquan.png",
					boxX + 118, boxY - 90, 0, 0, 255, false, null);
			// 飞轮效果
			ImageDrawer.drawImage(frameBuffer,
					"game_finish_aperture_" + (int) (apertureFrame + 1)
							+ ".png", boxX + 118, boxY - 90, 244, 244,
					255, false, null);

			// 框，大小需要设置
			ImageDrawer.drawImage(frameBuffer,
					"libao_kuang_4.jpg",
					boxX, boxY + 51, boxW, boxMidH, 255, false,
					null);
			// The header is drawn after the body, so it covers the stars and aperture drawn
			// earlier where they overlap.
			ImageDrawer.drawImage(frameBuffer,
					"libao_toubu.png", boxX + 104, boxY - 80, 0, 0,
					255, false, null);
			// 闪烁的星星效果
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 304, boxY - 42,
					0, 0, 255, false, null, lightAmt1);
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star2.png", 470, boxY - 43,
					0, 0, 255, false, null, lightAmt2);
			// The title and car images are what set this branch apart from cases 1 and 2; the
			// shared frame, items and buttons follow.
			ImageDrawer.drawImage(frameBuffer,
					"libao_ziti_chuanqi.png", boxX + 204, boxY + 65, 0,
					0, 255, false, null);

			// 车
			ImageDrawer.drawImage(frameBuffer,
					"libao_19_che.png", boxX + 270, boxY + 71, 0, 0,
					255, false, null);

			// 免费领取
			// 道具
			ImageDrawer.drawImage(frameBuffer,
					"libao_tubiao_zeng.png", boxX + 77, boxY + 57, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_daoju.png", boxX + 18,
					boxY + 190, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_jinbi.png", boxX + 228,
					boxY + 198, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_wenzi_1.png", boxX + 177,
					boxY + 238, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_wenzi_2.png", boxX + 395,
					boxY + 168, 0, 0, 255, false, null);

			// The bottom strip starts where the body ends: with boxMidH 215 that is boxY + 266.
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_down.png", boxX, boxY
							+ 51 + boxMidH, boxW, 51, 255, false,
					null);

			// The gift button x is a fixed 270, while y sits at the bottom strip's top. At rest
			// boxY is 130, so buttonY4 = 130 + 215 + 51 = 396. The close button lands at x = 106 +
			// 588 - 30 = 664.
			buttonX4 = 270;
			buttonY4 = boxY + boxMidH + 51;
			closeButtonX = boxX + boxW - 30;
			closeButtonY = boxY + 15;

			// 购买按钮
			if (buttonClickEffect) {
				// The image name comes from GameData rather than a literal; the 0.9 scaled draw is
				// the pressed look.
				ImageDrawer.drawImage(frameBuffer, GameData.giftButtonImage,
						buttonX4, buttonY4, 0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer, GameData.giftButtonImage,
						buttonX4, buttonY4, 0, 0, 255, false, null);
			}
			// The price label is drawn only while MainActivity.isGameRunning is true, offset 50 px
			// right and 13 px down from the button origin.
			if (MainActivity.isGameRunning) {
				TextDrawer.drawText(frameBuffer, "19元",
						buttonX4 + 50, buttonY4 + 13,
						Color.rgb(97, 6, 12), 30f);
			}
			// 关闭按钮
			if (buttonClose) {
				ImageDrawer.drawImage(frameBuffer,
						"libao_button_cha.png", closeButtonX, closeButtonY,
						0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer,
						"libao_button_cha.png", closeButtonX, closeButtonY,
						0, 0, 255, false, null);
			}
			break;
		// Same sequence as case 0, but with the daoqi title, the 29A car and a 29元 label. The
		// second text image sits at offset (385, 172) instead of (395, 168).
		case 1:
			// 遮罩效果
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800,
					480, 255, false, null);
			// 背景
			// 框
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", boxX, boxY, boxW,
					51, 255, false, null);
			// 闪烁的星星效果
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star1.png", 324, boxY - 69,
					0, 0, 255, false, null, lightAlpha);
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 444, boxY - 72,
					0, 0, 255, false, null, lightBlend);

			// 炫光效果背景
			ImageDrawer.drawImage(frameBuffer,
					"car_jiesuan_beijing_guangquan.png",
					boxX + 118, boxY - 90, 0, 0, 255, false, null);
			// 飞轮效果
			ImageDrawer.drawImage(frameBuffer,
					"game_finish_aperture_" + (int) (apertureFrame + 1)
							+ ".png", boxX + 118, boxY - 90, 244, 244,
					255, false, null);

			// 框，大小需要设置
			ImageDrawer.drawImage(frameBuffer,
					"libao_kuang_4.jpg",
					boxX, boxY + 51, boxW, boxMidH, 255, false,
					null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_toubu.png", boxX + 104, boxY - 80, 0, 0,
					255, false, null);
			// 闪烁的星星效果
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 304, boxY - 42,
					0, 0, 255, false, null, lightAmt1);
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star2.png", 470, boxY - 43,
					0, 0, 255, false, null, lightAmt2);
			ImageDrawer.drawImage(frameBuffer,
					"libao_ziti_daoqi.png", boxX + 204, boxY + 65, 0,
					0, 255, false, null);

			// 车
			ImageDrawer.drawImage(frameBuffer, "libao_29A_che.png", boxX + 263, boxY + 55, 0, 0, 255,false, null);
			

			// 免费领取
			// 道具
			ImageDrawer.drawImage(frameBuffer,
					"libao_tubiao_zeng.png", boxX + 77, boxY + 57, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_daoju.png", boxX + 18, boxY + 190, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_jinbi.png", boxX + 228, boxY + 198, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_wenzi_1.png", boxX + 177, boxY + 238, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_wenzi_2.png", boxX + 385, boxY + 172, 0, 0,
					255, false, null);

			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_down.png", boxX, boxY
							+ 51 + boxMidH, boxW, 51, 255, false,
					null);

			buttonX4 = 270;
			buttonY4 = boxY + boxMidH + 51;
			closeButtonX = boxX + boxW - 30;
			closeButtonY = boxY + 15;

			// 购买按钮
			if (buttonClickEffect) {
				ImageDrawer.drawImage(frameBuffer, GameData.giftButtonImage,
						buttonX4, buttonY4, 0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer, GameData.giftButtonImage,
						buttonX4, buttonY4, 0, 0, 255, false, null);
			}
			if (MainActivity.isGameRunning) {
				TextDrawer.drawText(frameBuffer, "29元",
						buttonX4 + 50, buttonY4 + 13,
						Color.rgb(97, 6, 12), 30f);
			}
			// 关闭按钮
			if (buttonClose) {
				ImageDrawer.drawImage(frameBuffer,
						"libao_button_cha.png", closeButtonX, closeButtonY,
						0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer,
						"libao_button_cha.png", closeButtonX, closeButtonY,
						0, 0, 255, false, null);
			}

			break;
		// Same sequence as case 0 with the dukadi title, the 29B car, text images 6 and 5, and a
		// 29元 label.
		case 2:
			// 遮罩效果
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800,
					480, 255, false, null);
			// 背景
			// 框
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", boxX, boxY, boxW,
					51, 255, false, null);
			// 闪烁的星星效果
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star1.png", 324, boxY - 69,
					0, 0, 255, false, null, lightAlpha);
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 444, boxY - 72,
					0, 0, 255, false, null, lightBlend);

			// 炫光效果背景
			ImageDrawer.drawImage(frameBuffer,
					"car_jiesuan_beijing_guangquan.png",
					boxX + 118, boxY - 90, 0, 0, 255, false, null);
			// 飞轮效果
			ImageDrawer.drawImage(frameBuffer,
					"game_finish_aperture_" + (int) (apertureFrame + 1)
							+ ".png", boxX + 118, boxY - 90, 244, 244,
					255, false, null);

			// 框，大小需要设置
			ImageDrawer.drawImage(frameBuffer,
					"libao_kuang_4.jpg",
					boxX, boxY + 51, boxW, boxMidH, 255, false,
					null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_toubu.png", boxX + 104, boxY - 80, 0, 0,
					255, false, null);
			// 闪烁的星星效果
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 304, boxY - 42,
					0, 0, 255, false, null, lightAmt1);
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star2.png", 470, boxY - 43,
					0, 0, 255, false, null, lightAmt2);
			ImageDrawer.drawImage(frameBuffer,
					"libao_ziti_dukadi.png", boxX + 204, boxY + 65, 0,
					0, 255, false, null);

			// 车
			ImageDrawer.drawImage(frameBuffer,
					"libao_29B_che.png", boxX + 265, boxY + 65, 0, 0,
					255, false, null);

			// 免费领取
			// 道具
			ImageDrawer.drawImage(frameBuffer,
					"libao_tubiao_zeng.png", boxX + 77, boxY + 57, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_daoju.png", boxX + 18, boxY + 190, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_jinbi.png", boxX + 228, boxY + 198, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_wenzi_6.png", boxX + 177, boxY + 238, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_wenzi_5.png", boxX + 395, boxY + 168, 0, 0,
					255, false, null);

			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_down.png", boxX, boxY
							+ 51 + boxMidH, boxW, 51, 255, false,
					null);

			buttonX4 = 270;
			buttonY4 = boxY + boxMidH + 51;
			closeButtonX = boxX + boxW - 30;
			closeButtonY = boxY + 15;

			// 购买按钮
			if (buttonClickEffect) {
				ImageDrawer.drawImage(frameBuffer, GameData.giftButtonImage,
						buttonX4, buttonY4, 0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer, GameData.giftButtonImage,
						buttonX4, buttonY4, 0, 0, 255, false, null);
			}
			if (MainActivity.isGameRunning) {
				TextDrawer.drawText(frameBuffer, "29元",
						buttonX4 + 50, buttonY4 + 13,
						Color.rgb(97, 6, 12), 30f);
			}
			// 关闭按钮
			if (buttonClose) {
				ImageDrawer.drawImage(frameBuffer,
						"libao_button_cha.png", closeButtonX, closeButtonY,
						0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer,
						"libao_button_cha.png", closeButtonX, closeButtonY,
						0, 0, 255, false, null);
			}

			break;
		case 3:
			// Resets to a narrow box (left 160, width 480, right edge 640) with boxY fixed at 120
			// and no showtipY added, so this dialog appears in place without sliding.
			boxX = 80 + 80;
			boxY = 120;
			boxMidH = 215;
			boxW = 480;
			// 遮罩效果
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800,
					480, 255, false, null);
			// 背景
			// 框
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", boxX, boxY, boxW,
					51, 255, false, null);
			// 闪烁的星星效果
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star1.png", 324, boxY - 69,
					0, 0, 255, false, null, lightAlpha);
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 444, boxY - 72,
					0, 0, 255, false, null, lightBlend);

			// 炫光效果背景
			ImageDrawer.drawImage(frameBuffer,
					"car_jiesuan_beijing_guangquan.png",
					boxX + 118, boxY - 90, 0, 0, 255, false, null);
			// 飞轮效果
			ImageDrawer.drawImage(frameBuffer,
					"game_finish_aperture_" + (int) (apertureFrame + 1)
							+ ".png", boxX + 118, boxY - 90, 244, 244,
					255, false, null);

			// 框，大小需要设置
			ImageDrawer.drawImage(frameBuffer,
					"libao_kuang_3.jpg",
					boxX, boxY + 51, boxW, boxMidH, 255, false,
					null);
			// The header is placed at (boxX + 50, boxY - 90) here, unlike the offer dialogs,
			// because the box is narrower.
			ImageDrawer.drawImage(frameBuffer,
					"libao_toubu.png", boxX + 50, boxY - 90, 0, 0,
					255, false, null);
			// 闪烁的星星效果
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 304, boxY - 42,
					0, 0, 255, false, null, lightAmt1);
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star2.png", 470, boxY - 43,
					0, 0, 255, false, null, lightAmt2);

			// 冲刺
			ImageDrawer.drawImage(frameBuffer,
					"libao_daoju_kuang.png", boxX + 18, boxY + 70, 0, 0,
					255, false, null);
			// Each item slot draws a frame at (x, y), an icon forced to 45x45 at (x + 25, y + 8),
			// and a digit image at (x + 30, y + 63). The three slots use offsets (18, 70), (137,
			// 70) and (80, 168) from the box.
			ImageDrawer.drawImage(frameBuffer,
					"car_daoju_chongci.png", boxX + 18 + 25, boxY + 70
							+ 8, 45, 45, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_shuzi_5.png", boxX
					+ 18 + 25 + 5, boxY + 70 + 8 + 55, 0, 0, 255, false,
					null);
			//炮弹
			ImageDrawer.drawImage(frameBuffer,
					"libao_daoju_kuang.png", boxX + 137, boxY + 70, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"car_daoju_paodan.png", boxX + 137 + 25, boxY + 70
							+ 8, 45, 45, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_shuzi_5.png", boxX
					+ 137 + 25 + 5, boxY + 70 + 8 + 55, 0, 0, 255, false,
					null);

			// 攻击
			ImageDrawer.drawImage(frameBuffer, "libao_daoju_kuang.png",
					boxX + 80, boxY + 168, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", boxX
					+ 80 + 25, boxY + 168 + 8, 45, 45, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_shuzi_5.png", boxX
					+ 80 + 25 + 5, boxY + 168 + 8 + 55, 0, 0, 255, false,
					null);

			ImageDrawer.drawImage(frameBuffer, "libao_2_ziti_1.png",
					boxX + 240, boxY + 115, 0, 0, 255, false, null);

			// 尾条
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_down.png", boxX, boxY
							+ 51 + boxMidH, boxW, 51, 255, false,
					null);
			// buttonY = 120 + 215 + 51 + 5 = 391 and the close button sits at (610, 125). This
			// branch writes buttonX/buttonY, not buttonX4/buttonY4, which keep the values from the
			// last offer dialog drawn.
			buttonX = 342;
			buttonY = boxY + boxMidH + 51 + 5;
			closeButtonX = boxX + boxW - 30;
			closeButtonY = boxY + 5;
			// 充值按钮
			if (buttonOK) {
				ImageDrawer.drawImage(frameBuffer,
						"car_shangcheng_button_chongzhi.png", buttonX, buttonY,
						0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer,
						"car_shangcheng_button_chongzhi.png", buttonX, buttonY,
						0, 0, 255, false, null);
			}
			// 关闭按钮
			if (buttonClose) {
				// Pressed close uses a separate _press image here instead of the 0.9 scaling used
				// by the offer dialogs.
				ImageDrawer.drawImage(frameBuffer,
						"car_tongyongtanchuang_button_cha_press.png",
						closeButtonX, closeButtonY, 0, 0, 255, false, null);
			} else {
				ImageDrawer.drawImage(frameBuffer,
						"car_tongyongtanchuang_button_cha_normal.png",
						closeButtonX, closeButtonY, 0, 0, 255, false, null);
			}
			break;
		// Reuses case 1's title and car, but draws the zhe badge instead of zeng. It skips the
		// item and coin images, uses text images 4 and 3, and shows a 19元 label.
		case 4:
			// 关于礼包
			// 遮罩效果
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800,
					480, 255, false, null);
			// 背景
			// 框
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", boxX, boxY, boxW,
					51, 255, false, null);
			// 闪烁的星星效果
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star1.png", 324, boxY - 69,
					0, 0, 255, false, null, lightAlpha);
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 444, boxY - 72,
					0, 0, 255, false, null, lightBlend);

			// 炫光效果背景
			ImageDrawer.drawImage(frameBuffer,
					"car_jiesuan_beijing_guangquan.png",
					boxX + 118, boxY - 90, 0, 0, 255, false, null);
			// 飞轮效果
			ImageDrawer.drawImage(frameBuffer,
					"game_finish_aperture_" + (int) (apertureFrame + 1)
							+ ".png", boxX + 118, boxY - 90, 244, 244,
					255, false, null);
			// 框，大小需要设置
			ImageDrawer.drawImage(frameBuffer,
					"libao_kuang_4.jpg",
					boxX, boxY + 51, boxW, boxMidH, 255, false,
					null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_toubu.png", boxX + 104, boxY - 80, 0, 0,
					255, false, null);
			// 闪烁的星星效果
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 304, boxY - 42,
					0, 0, 255, false, null, lightAmt1);
			ImageDrawer.drawImage(frameBuffer,
					"jiesuan_shengli_texiao_star2.png", 470, boxY - 43,
					0, 0, 255, false, null, lightAmt2);
			ImageDrawer.drawImage(frameBuffer,
					"libao_ziti_daoqi.png", boxX + 204, boxY + 65, 0,
					0, 255, false, null);

			// 车
			ImageDrawer.drawImage(frameBuffer,
					"libao_29A_che.png", boxX + 263, boxY + 55, 0, 0,
					255, false, null);

			ImageDrawer.drawImage(frameBuffer,
					"libao_tubiao_zhe.png", boxX + 77, boxY + 57, 0, 0,
					255, false, null);
			// 道具介绍
			ImageDrawer.drawImage(frameBuffer,
					"libao_wenzi_4.png", boxX + 390, boxY + 180, 0, 0,
					255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"libao_wenzi_3.png", boxX + 214, boxY + 220, 0, 0,
					255, false, null);

			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_down.png", boxX, boxY
							+ 51 + boxMidH, boxW, 51, 255, false,
					null);

			buttonX4 = 270;
			buttonY4 = boxY + boxMidH + 51;
			closeButtonX = boxX + boxW - 30;
			closeButtonY = boxY + 15;

			// 购买按钮
			if (buttonClickEffect) {
				ImageDrawer.drawImage(frameBuffer, GameData.giftButtonImage,
						buttonX4, buttonY4, 0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer, GameData.giftButtonImage,
						buttonX4, buttonY4, 0, 0, 255, false, null);
			}
			if (MainActivity.isGameRunning) {
				TextDrawer.drawText(frameBuffer, "19元",
						buttonX4 + 50, buttonY4 + 13,
						Color.rgb(97, 6, 12), 30f);
			}
			// 关闭按钮
			if (buttonClose) {
				ImageDrawer.drawImage(frameBuffer,
						"libao_button_cha.png", closeButtonX,
						closeButtonY, 0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer,
						"libao_button_cha.png", closeButtonX,
						closeButtonY, 0, 0, 255, false, null);
			}
			break;
		}
		// 提示
		if (showTip) {
			// Runs after the switch, so with a dialog active it paints a second mask and box on
			// top of it. It uses a 100 px body with boxY fixed at 120, and the shared geometry and
			// button fields end the call holding the tip's values.
			boxX = 80 + 80;
			boxY = 120;
			boxMidH = 100;
			boxW = 480;
			// 遮罩效果
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800,
					480, 255, false, null);
			// 背景
			// 框
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", boxX, boxY, boxW,
					51, 255, false, null);
			// 框
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg", boxX, boxY + 51,
					boxW, boxMidH, 255, false, null);
			// 尾条
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_down.png", boxX, boxY
							+ 51 + boxMidH, boxW, 51, 255, false,
					null);

			// Worked: 160 + 480 / 2 - 50 = 350, so the title image starts 50 px left of the box's
			// horizontal center, 10 px below the top.
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_ziti_tishi.png", boxX
							+ boxW / 2 - 50, boxY + 10, 0, 0, 255, false,
					null);

			// 按钮坐标
			buttonX = 342;
			// buttonY = 120 + 100 + 51 + 5 = 276, 5 px into the bottom strip; the close position
			// is (610, 125), although this branch draws no close image.
			buttonY = boxY + boxMidH + 51 + 5;
			closeButtonX = boxX + boxW - 30;
			closeButtonY = boxY + 5;

			// 介绍
			TextDrawer.drawText(frameBuffer, "It is a good motor!", boxX + 140,
					boxY + 51 + 20, Color.BLACK, 25f);
			// The second line sits 40 px below the first (boxY + 111 versus boxY + 71), both
			// starting at x 300.
			TextDrawer.drawText(frameBuffer, "You can try it now!", boxX + 140,
					boxY + 51 + 30 + 30, Color.BLACK, 25f);

			// The same buttonOK flag drives case 3's recharge button, so both controls share one
			// pressed state.
			if (buttonOK) {
				ImageDrawer.drawImage(frameBuffer,
						"car_tongyongtanchuang_button_queding.png", buttonX,
						buttonY, 0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer,
						"car_tongyongtanchuang_button_queding.png", buttonX,
						buttonY, 0, 0, 255, false, null);
			}
		}
	}


    /**
     * Selects the header and the goal texts: 0 shows the ranking image and medal names, 1 shows
     * time goals, 3 shows knockout goals.
     */
    /**
     * Value 1 pulls timing from RaceScreen2, 2 sets sprintDistance, 3 sets chaseTime and resets
     * RaceScreen3 state, and 4 cuts the field to one NPC; other values keep seven NPCs.
     */
    /**
     * The value 3 picks the PVP path, both when the result is settled and when the victory
     * animation is chosen.
     */
	/**
	 * Selects the race rules: types 0 to 4 each have their own end check in drawFrame, and types 1
	 * and 3 also drive RaceScreen2 and RaceScreen3 every frame.
	 */
    public static int raceType = 0;
    /**
     * Shown in the performance row and added into totalGold when that row settles.
     */
    public static int totalScore = 0;
    /**
     * Drawn beside totalScore only when positive, and never added into totalGold.
     */
    public static int bonusScore = 0;
    public static boolean settled = false;
    protected static int counterB = 0;
    protected static int counterC = 0;
    protected static boolean flagA = false;
    protected static boolean flagB = false;
    protected static boolean flagC = false;
    protected static int pendingGold = 0;
    static int starXAlt = 268;

    static boolean awardShown = false;

    /**
     * Restores all animation state so the next drawResult run replays from the start. The star and
     * medal arrays are replaced with new ones rather than cleared, so a reference taken to an old
     * array no longer sees the live values.
     */
    protected static void reset() {
        award = null;
        settled = false;
        counterA = 0;
        counterB = 0;
        counterC = 0;
        flagA = false;
        flagB = false;
        flagC = false;
        pendingGold = 0;
        starY = 79;
        starX = 268;
        starXAlt = 268;
        starSpacing = 8;
        bannerProgress = 0; // 横幅缩放进度
        apertureProgress = 0; // 光圈缩放进度
        checkProgress = 0; // 打钩缩放进度
        medalProgress = 0;//完成字样缩放进度
        glowProgressA = 0.5f;//A光晕缩放进度
        glowProgressB = 0.5f;//B光晕缩放进度
        apertureFrame = 0;//光圈帧数
        glowProgress = 0;
        for (int i = 0; i < flags.length; i++) {
            flags[i] = true;
        }
        // Only ring A may draw at first; ring B joins once A reaches full size.
        glowDone[0] = false;
        glowDone[1] = true;
        fadeA = 0f;
        fadeB = 0f;
        fadeC = 0f;
        fadeD = 0f;
        awardReady = false;
        awardShown = false;
        autoRestart = false;
        // Starting values for the arrays must match the declarations below: stars enter at scale
        // 10 and shrink, medals enter at 0.1 and grow, and all four rows start 50 pixels above
        // their resting place.
        starAwarded = new boolean[5];
        starTimers = new int[5];
        starScales = new float[]{10f, 10f, 10f, 10f, 10f};
        medalScales = new float[]{0.1f, 0.1f, 0.1f, 0.1f, 0.1f};
        slideOffsets = new int[]{-50, -50, -50, -50};
    }
    /**
     * Cycles 0 to 3 and is shared by every shaking star, giving the rotation pattern -5, -5, 5, 5.
     */
    public static int shakeIndex = 0;

    /**
     * Draws one frame of the result screen and advances every running animation by one step, so it
     * has to be called repeatedly until autoRestart (or awardShown in mode 2) becomes true.
     */
    public static void drawResult() {
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);

        if (GameData.mode != 2) {
            int spacing = 40;
            ImageDrawer.drawImage(frameBuffer, "jiesuan2_bg.png", 0, 113, 0, 0, 255, false, null);

            // Ranking races show the rank image; other race types show victory when phase is 3 and
            // failure when phase is 2, and no header for any other phase.
            if (raceType == 0) {
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_mingci" + bonusBase + ".png", 250, 8, 0, 0, 255, false, null);
            } else if (phase == 3) {
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_shengli.png", 318, 8, 0, 0, 255, false, null);
            } else if (phase == 2) {
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_shibai.png", 268, 8, 0, 0, 255, false, null);
            }

            // Empty slots sit at x = 307 + 40*i, the same places the filled stars are drawn over.
            for (int i = 0; i < 5; i++) {
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", (i * spacing) + 266 + 41, 79, 0, 0, 255, false, null);
            }

            //星星
            for (int i = 0; i < starCount; i++) {

                if (i == 0) {

                    // Trace of the shrink from 10: 6, 3.6, 2.16, 1.296, 0.7776. Each of these is
                    // drawn once; on the next call the value is at or below 1, so the landing
                    // branch runs.
                    if (starScales[i] > 1.0f) {
                        starScales[i] *= scaleDecay;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 307, 79, 0, 0, 255, false, null, starScales[i]);
                    } else if (starScales[i] <= 1.0f) {
                        // Sound and shake are triggered once, on the first call where the star has
                        // landed; later calls only redraw it at scale 1.
                        if (starAwarded[i] == false) {
                            if (GameConfig.soundOn) {
                                SoundPlayer.play(SoundId.starSound);
                            }
                            starTimers[i] = 10;
                            starAwarded[i] = true;
                        }
                        starScales[i] = 1.0f;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 307, 79, 0, 0, 255, false, null, starScales[i]);
                    }
                } else if (starScales[i - 1] == 1.0f && starTimers[i - 1] == 0) {


                    // Only reached once the previous star is pinned at exactly 1.0f and its shake
                    // timer has run out, so stars arrive one at a time rather than together.
                    if (starScales[i] > 1.0f) {
                        starScales[i] *= scaleDecay;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", (i * spacing) + 307, 79, 0, 0, 255, false, null, starScales[i]);
                    } else {
                        if (starAwarded[i] == false) {
                            if (GameConfig.soundOn) {
                                SoundPlayer.play(SoundId.starSound);
                            }
                            starTimers[i] = 10;
                            starAwarded[i] = true;
                        }
                        starScales[i] = 1.0f;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", (i * spacing) + 307, 79, 0, 0, 255, false, null, starScales[i]);
                    }
                }
                // A timer of 10 gives nine shaking calls. On the next call the value 1 resets the
                // rotation to 0 and the timer to 0, which releases the following star.
                if (starTimers[i] > 1) {
                    starTimers[i]--;
                    switch (shakeIndex) {
                        case 0:
                            ImageDrawer.rotation = -5.0f;
                            break;
                        case 1:
                            ImageDrawer.rotation = -5.0f;
                            break;
                        case 2:
                            ImageDrawer.rotation = 5.0f;
                            break;
                        case 3:
                            ImageDrawer.rotation = 5.0f;
                            break;
                    }
                    if (++shakeIndex > 3) {
                        shakeIndex = 0;
                    }
                } else if (starTimers[i] == 1) {
                    // ImageDrawer.rotation stays at the last shake value until this branch clears
                    // it.
                    ImageDrawer.rotation = 0.0f;
                    starTimers[i]--;
                }
            }

            ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", 32, 153, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", 32, 203, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", 32, 253, 0, 0, 255, false, null);

            if (raceType == 0) {
                TextDrawer.drawText(frameBuffer, "Gold Medal", 75, 162, 0, 22.0f);
                TextDrawer.drawText(frameBuffer, "Silver Medal", 75, 212, 0, 22.0f);
                TextDrawer.drawText(frameBuffer, "Copper Medal", 75, 262, 0, 22.0f);
            } else if (raceType == 1) {
                // Time goals shrink for higher medals: with finishTimeSeconds 45 the rows read 32
                // (ceil 31.5), 39 (ceil 38.25) and 45 seconds.
                TextDrawer.drawText(frameBuffer, "Finish match in " + (int) Math.ceil(RaceScreen2.finishTimeSeconds * 0.7) + "S", 75, 162, 0, 22.0f);
                TextDrawer.drawText(frameBuffer, "Finish match in " + (int) Math.ceil(RaceScreen2.finishTimeSeconds * 0.85) + "S", 75, 212, 0, 22.0f);
                TextDrawer.drawText(frameBuffer, "Finish match in " + RaceScreen2.finishTimeSeconds + "S", 75, 262, 0, 22.0f);
            } else if (raceType == 3) {
                // Knockout goals grow for higher medals: with bonusCount 5 the rows read 7 (ceil
                // 6.5), 6 (ceil 5.75) and 5.
                TextDrawer.drawText(frameBuffer, "Knock " + (int) Math.ceil(bonusCount * 1.3) + " or more opponents", 75, 162, 0, 22.0f);
                TextDrawer.drawText(frameBuffer, "Knock " + (int) Math.ceil(bonusCount * 1.15) + " or more opponents", 75, 212, 0, 22.0f);
                TextDrawer.drawText(frameBuffer, "Knock " + (int) Math.ceil(bonusCount) + " or more opponents", 75, 262, 0, 22.0f);
            }

            // Index 2 is the bottom row (y 253), 3 the middle and 4 the top (y 153), so medals
            // fill from the lowest goal upward.
            for (int i = 2; i < 4 - bonusBase + 2; i++) {
                // Each medal waits for the one before it to reach exactly 1f; index 2 therefore
                // waits on medalScales[1], which the track-row code further down sets on an
                // earlier call.
                if (medalScales[i - 1] == 1f) {
                    if (medalScales[i] < 1.0f) {
                        // Growth from 0.1 runs 0.167, 0.278, 0.463, 0.772, 1.286; the overshoot is
                        // drawn once, then pinned at 1 on the next call. Subtracting 34 and 35
                        // times the scale keeps the image centred as it grows.
                        medalScales[i] /= scaleDecay;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 66 - (int) (34 * medalScales[i]), (4 - i) * 50 + 153 + 35 - (int) (35 * medalScales[i]), 0, 0, 255, false, null, medalScales[i]);
                    } else {
                        medalScales[i] = 1f;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 66 - (int) (34 * medalScales[i]), (4 - i) * 50 + 153 + 35 - (int) (35 * medalScales[i]), 0, 0, 255, false, null, medalScales[i]);
                    }
                }
            }

            if (GameData.currentTrack.getExtraRewardCount() != 0) {
                TextDrawer.drawText(frameBuffer, gameFlow.getTitle(), 76, 322, Color.rgb(255, 144, 2), 25f);
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", 6, 316, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", 40, 316, 0, 0, 255, false, null);

                if(bonusReady){

                    // Same growth as the goal medals, but medal 1 starts only after medal 0 has
                    // been pinned at 1.
                    if (medalScales[0] < 1.0f) {
                        medalScales[0] /= scaleDecay;
                    } else {

                        medalScales[0] = 1f;

                    }
                    ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 40 - (int) (34 * medalScales[0]), 351 - (int) (35 * medalScales[0]), 0, 0, 255, false, null, medalScales[0]);

                    if (medalScales[0] == 1f) {

                        if (medalScales[1] < 1.0f) {
                            medalScales[1] /= scaleDecay;
                        } else {

                            medalScales[1] = 1f;

                        }
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 74 - (int) (34 * medalScales[1]), 351 - (int) (35 * medalScales[1]), 0, 0, 255, false, null, medalScales[1]);
                    }
                }else {
                    // Forcing both to 1 when there is no bonus keeps the goal-medal chain from
                    // waiting forever on medalScales[1].
                    medalScales[0] = 1f;
                    medalScales[1] = 1f;
                }
            }else {
                medalScales[0] = 1f;
                medalScales[1] = 1f;
            }

            // Each row slides down by slideSpeed2 per call: -50, -47, ... -2, then 1, which is
            // clamped to 0 on the next call.
            if (slideOffsets[0] < 0) {
                slideOffsets[0] += slideSpeed2;
            } else {
                slideOffsets[0] = 0;
            }
            // "赛道奖励"
            ImageDrawer.drawImage(frameBuffer, "jiesuan2_saidaojiangli.png", 423, 145 + slideOffsets[0], 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 519, 141 + slideOffsets[0], 0, 0, 255, false, null);
            // Type 3 entries are stored as selfGold and drawn as gold, type 6 entries get the
            // second icon and their own value, and other types are skipped.
            if(result.getRewards().size() > 0) {
                for (int i = 0; i < result.getRewards().size(); i++) {
                    switch (result.getRewards().get(i).getType()) {
                        case 3:
                            selfGold = result.getRewards().get(i).getCount();
                            ImageDrawer.drawNumber(frameBuffer, selfGold + "", 560, 145 + slideOffsets[0], 0, 0, "pve_shuzi_", 10);
                            break;
                        case 6:
                            ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", 611, 140 + slideOffsets[0], 0, 0, 255, false, null);
                            ImageDrawer.drawNumber(frameBuffer, result.getRewards().get(i).getCount() + "", 655, 145 + slideOffsets[0], 0, 0, "pve_shuzi_", 10);
                            break;
                        default:
                            break;
                    }
                }
            }else{
                // With no self rewards, gold counts as zero so the running total stays correct.
                selfGold = 0;
                ImageDrawer.drawNumber(frameBuffer, selfGold + "", 560, 145 + slideOffsets[0], 0, 0, "pve_shuzi_", 10);
            }
            if (result.isFirstSelf()) {
               ImageDrawer.drawImage(frameBuffer,"jiesuan2_shouci.png",700, 137 + slideOffsets[0], 0, 0, 255, false,null);
            }
            // While the row is far from rest, totalGold ticks up by 3 per call as a count-up
            // effect. Once the offset reaches -8, -5 or -2 it snaps to the exact sum of the rows
            // shown so far.
            if(slideOffsets[0] < -10){
                totalGold +=3;
            }else if(slideOffsets[0] >= -10 && slideOffsets[0] < -1){
                totalGold = selfGold;
            }
            // The second row starts only once the first has come fully to rest at 0, and each
            // later row waits on the one before it in the same way.
            if(slideOffsets[0] == 0) {
                if (slideOffsets[1] < 0) {
                    slideOffsets[1] += slideSpeed2;
                } else {
                    slideOffsets[1] = 0;
                }
                // "额外挑战"
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_ewaitiaozhan.png", 423, 182 + slideOffsets[1], 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 519, 178 + slideOffsets[1], 0, 0, 255, false, null);

                // Same handling as the self rewards, with the gold value stored in enemyGold.
                if(result.getBonusRewards().size() > 0) {
                    for (int i = 0; i < result.getBonusRewards().size(); i++) {
                        switch (result.getBonusRewards().get(i).getType()) {
                            case 3:
                                enemyGold = result.getBonusRewards().get(i).getCount();
                                ImageDrawer.drawNumber(frameBuffer, enemyGold + "", 560, 182 + slideOffsets[1], 0, 0, "pve_shuzi_", 10);
                                break;
                            case 6:
                                ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", 611, 177 + slideOffsets[1], 0, 0, 255, false, null);
                                ImageDrawer.drawNumber(frameBuffer, result.getBonusRewards().get(i).getCount() + "", 655, 182 + slideOffsets[1], 0, 0, "pve_shuzi_", 10);
                                break;
                            default:
                                break;
                        }
                    }
                }else{
                    enemyGold = 0;
                    ImageDrawer.drawNumber(frameBuffer, enemyGold + "", 560, 182 + slideOffsets[1], 0, 0, "pve_shuzi_", 10);
                }
                if (result.isFirstEnemy() ) {
                    ImageDrawer.drawImage(frameBuffer,"jiesuan2_shouci.png",700, 174 + slideOffsets[1], 0, 0, 255, false,null);
                }
                if(slideOffsets[1] < -10){
                    totalGold +=3;
                }else if(slideOffsets[1] >= -10 && slideOffsets[1] < -1){
                    totalGold = selfGold + enemyGold;
                }
            }
            if(slideOffsets[1] == 0) {
                if (slideOffsets[2] < 0) {
                    slideOffsets[2] += slideSpeed2;
                } else {
                    slideOffsets[2] = 0;
                }
                // "比赛表现"
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_bisaibiaoxian.png", 423, 219 + slideOffsets[2], 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 519, 215 + slideOffsets[2], 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, totalScore + "", 560, 219 + slideOffsets[2], 0, 0, "pve_shuzi_", 10);
                // The second value on this row is shown only when there is a bonus to show.
                if(bonusScore > 0){
                    ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", 611, 214 + slideOffsets[2], 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, bonusScore + "", 655, 219 + slideOffsets[2], 0, 0, "pve_shuzi_", 10);
                }
                if(slideOffsets[2] < -10){
                    totalGold +=3;
                }else if(slideOffsets[2] >= -10 && slideOffsets[2] < -1){
                    totalGold = selfGold + enemyGold + totalScore;
                }
            }
            if(slideOffsets[2] == 0) {
                if (slideOffsets[3] < 0) {
                    slideOffsets[3] += slideSpeed2;
                } else {
                    slideOffsets[3] = 0;
                }
                //"评星"
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_pingxing.png", 423, 256 + slideOffsets[3], 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 519, 252 + slideOffsets[3], 0, 0, 255, false, null);
                // Star rating pays 50 gold per star, for example 3 stars give 150.
                ImageDrawer.drawNumber(frameBuffer, starCount * 50 + "", 560, 256 + slideOffsets[3], 0, 0, "pve_shuzi_", 10);
                // The final row has no upper bound on its else branch, so from offset -8 on, every
                // call writes the final total and sets autoRestart.
                if(slideOffsets[3] < -10){
                    totalGold +=3;
                }else {
                    totalGold = selfGold + enemyGold + totalScore + starCount * 50;
                    autoRestart = true;
                }
            }
            ImageDrawer.drawImage(frameBuffer, "jiesuan2_zongjinbi.png", 423, 328, 0, 0, 255, false, null);

            ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 519, 324, 0, 0, 255, false, null);

            // Shows the running value, so it counts up while rows slide in and ends at the full
            // sum.
            ImageDrawer.drawNumber(frameBuffer, totalGold + "", 560, 328, 0, 0, "pve_shuzi_", 10);


        } else{
            // 横幅动画
            ImageDrawer.drawImage(frameBuffer, "car_zanting_kuang.png", 0, 220, 800, 147, 255, false, null);
            // Adding 0.05 per call reaches 1 in about twenty calls. The clamp to exactly 1 matters
            // because the later stages test bannerProgress == 1.
            if (bannerProgress < 1) {
                bannerProgress += 0.05;
            } else {
                bannerProgress = 1;
            }
            // Subtracting half the missing width and height keeps the image centred while it
            // scales, e.g. at progress 0.5 the banner is 277 wide and starts at x 259.
            ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shengli_sidai.png", (int) (121 + (554 * (1 - bannerProgress)) / 2), (int) (156 + (92 * (1 - bannerProgress)) / 2), (int) (554 * bannerProgress), (int) (92 * bannerProgress), 255, false, null);

            // 光圈动画
            if (bannerProgress == 1 && apertureProgress < 1) {
                // The aperture ring, circle and badge scale up together only after the banner is
                // done. At about 0.08 per call this takes roughly thirteen calls.
                apertureProgress += 0.08;
                ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + 1 + ".png", (int) (250 + (294 * (1 - apertureProgress)) / 2), (int) (-10 + (296 * (1 - apertureProgress)) / 2), (int) (294 * apertureProgress), (int) (296 * apertureProgress), 255, true, RGBColor.WHITE);
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int) (275 + (244 * (1 - apertureProgress)) / 2), (int) (10 + (244 * (1 - apertureProgress)) / 2), (int) (244 * apertureProgress), (int) (244 * apertureProgress), 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", (int) (305 + (183 * (1 - apertureProgress)) / 2), (int) (42 + (181 * (1 - apertureProgress)) / 2), (int) (183 * apertureProgress), (int) (181 * apertureProgress), 255, false, null);
            } else if (bannerProgress == 1 && apertureProgress >= 1) {
                apertureProgress = 1;
                // The frame counter steps by 0.2 and wraps to 0 once it reaches 2.9, so
                // (int)(apertureFrame + 1) cycles through aperture images 1, 2 and 3.
                if ((apertureFrame += 0.2f) < 2.9) {
                } else {
                    apertureFrame = 0;
                }
                ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + (int) (apertureFrame + 1) + ".png", (int) (250 + (294 * (1 - apertureProgress)) / 2), (int) (-10 + (296 * (1 - apertureProgress)) / 2), (int) (294 * apertureProgress), (int) (296 * apertureProgress), 255, true, RGBColor.WHITE);
                if (glowDone[1]) {
                    // Alpha falls as the ring grows: (1 - 0.5/1.5)*50 gives 33 at scale 0.5 and
                    // nothing at 1.5.
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int) (275 + (244 * (1 - (glowProgressA))) / 2), (int) (10 + (244 * (1 - (glowProgressA))) / 2), (int) (244 * (glowProgressA)), (int) (244 * (glowProgressA)), (int) ((1 - (glowProgressA) / 1.5) * 50), false, null);
                    // When ring A passes full size it starts ring B, which puts the two rings half
                    // a cycle apart. Each ring wraps from 1.5 back to 0.5, so the pulse repeats.
                    if ((glowProgressA += 0.015f) >= 1) {
                        glowDone[0] = true;
                        if (glowProgressA >= 1.5f) {
                            glowProgressA = 0.5f;
                        }
                    }
                }
                if (glowDone[0]) {
                    glowProgressB += 0.015f;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int) (275 + (244 * (1 - (glowProgressB)) / 2)), (int) (10 + (244 * (1 - (glowProgressB)) / 2)), (int) (244 * (glowProgressB)), (int) (244 * (glowProgressB)), (int) ((1 - (glowProgressB) / 1.5) * 50), false, null);
                    if (glowProgressB >= 1) {
                        glowDone[1] = true;
                        if (glowProgressB >= 1.5f) {
                            glowProgressB = 0.5f;
                        }
                    }
                }
                // Once the aperture has settled, the centre disc is drawn at fixed full size on
                // top of the rings.
                ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", 305, 42, 183, 181, 255, false, null);
            }
            // 打钩动画
            if (apertureProgress == 1.0f && checkProgress < 1.0f) {

                    // The check mark grows only after the aperture stage has been pinned at
                    // exactly 1.0f.
                    checkProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_duihao.png", (int) (331 + (168 * (1 - checkProgress)) / 2), (int) (55 + (113 * (1 - checkProgress)) / 2), (int) (168 * checkProgress), (int) (113 * checkProgress), 255, false, null);
                } else if (apertureProgress == 1.0f && checkProgress >= 1.0f) {
                    checkProgress = 1.0f;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_duihao.png", (int) (331 + ((168) * (1 - checkProgress)) / 2), (int) (55 + (113 * (1 - checkProgress)) / 2), (int) (168 * checkProgress), (int) (113 * checkProgress), 255, false, null);
                }
                // The finish text follows the check mark. Once it is full size it stays there, and
                // particles update and awardShown is set on every call after that.
                if (checkProgress == 1.0f && medalProgress < 1.0f) {
                    medalProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_wancheng.png", (int) (272 + (256 * (1 - medalProgress)) / 2), (int) (154 + (102 * (1 - medalProgress)) / 2), (int) (256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                } else if (checkProgress == 1.0f && medalProgress >= 1.0f) {
                    medalProgress = 1.0f;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_wancheng.png", (int) (272 + (256 * (1 - medalProgress)) / 2), (int) (154 + (102 * (1 - medalProgress)) / 2), (int) (256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                    updateParticles();
                    awardShown = true;
                }


                // The reward list, and the award panel when enabled, appear only after the finish
                // text has settled.
                if (awardShown) {
                    drawRewards();
                    if (GameData.awardPanelEnabled) {
                        // The panel is skipped while no award is held; reset clears it to null.
                        if (award != null) {
                            ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jiangli_kuang.png", (520), 60, (int) (256 * medalProgress), (int) (102 * medalProgress), 255, false, null);

                            TextDrawer.drawText(frameBuffer, "Ooh:complete" + award.getTitle()+" KO", 530, 68, Color.rgb(157, 10, 2), 22.0f);
                            TextDrawer.drawText(frameBuffer, "Won the award:" + award.getDescription(), 530, 100, Color.rgb(157, 10, 2), 22.0f);
                        }
                    }
                }


            }

        }
    /**
     * Last gold value found in the self rewards, zero when that list is empty.
     */
    public static int selfGold = 0;
    public static int enemyGold = 0;
    /**
     * Running total shown in the bottom row, counted up by 3 per call while rows slide and then
     * set to the exact sum.
     */
    public static int totalGold = 0;
    /**
     * Posts message 5 to uiHandler and marks the battle as won, so uiHandler must be assigned
     * before this is called.
     */
    public static void notifySettled() {
        System.out.println("new pvp结算成功！ ");
        uiHandler.sendEmptyMessage(5);
        battleWon = true;
    }
    private Object3D[] models;
    private float frontMaskAlpha = 0.0F;
    private boolean bRunning = false;

    /**
     * 为每个玩家在赛道上的随机位置添加特效
     */
    protected static void drawHud() {
        for (int i = 0; i < RaceScreen2.maxPlayers; i++) {
            // The point index is drawn from 50 to length minus 50, keeping effects away from both
            // ends of the track; with 600 points it lies between 50 and 550.
            audio.addEffect(CarCameraUtil.randomInt(50, sdInfo.getPathPoints().length - 50),
                    1, 9,
                    CarModels.getInstance().getItemModels()[8]);
        }
    }

    /**
     * 切换背景音乐
     */
    protected static void toggleMusic() {
        GameConfig.musicOn = !GameConfig.musicOn;
        // Each new value is saved at once under its key, so the setting survives a restart.
        Prefs.putBoolean("musicOn", GameConfig.musicOn);
        if (!GameConfig.musicOn)
            SoundPlayer.pauseMusic();

        else
            SoundPlayer.resumeMusic();

    }

    /**
     * 切换音效
     */
    protected static void toggleSound() {
        GameConfig.soundOn = !GameConfig.soundOn;
        // The sound flag is saved under a separate key from the music flag.
        Prefs.putBoolean("SoundOn", GameConfig.soundOn);

    }

    public static void enterMenu() {
        // The selected item is looked up from the current selection's key before leaving, so the
        // menu opens with that item chosen.
        GameData.currentTrack = TrackManager.getInstance().getTrack(GameData.currentTrack.getId());

        GameData.setState(GameData.savedState);// 返回保存的界面状态

    }

    public static void openModeSelect() {
        GameData.levelId = ((ItemEntry) GameConfig.trackList.get(GameData.currentTrack.getId()))
                        .getId();
        // The map is cleared before the state change so the old track is not left in the world.
        world.removeAll();// 清除游戏地图
        GameView.setControlMode(0);
        ActionQueue.getInstance();
        // Level 15 goes to state 35 with the current state saved for return, unless flag 4 is set;
        // level 14 or 28 always goes to state 34.
        if (!ActionQueue.isGuidePending(4)
                && GameData.currentTrack.getLevelNumber() % 14 != 0) {
            // 记住当前界面，稍后返回
            GameData.savedState = GameData.currentState;
            GameData.setState(35);
        } else {
            GameData.setState(34);
        }
        SoundPlayer.playMusic("menu4.ogg");
        SoundPlayer.getMediaPlayer().setVolume(1.0F, 1.0F);

    }

    public static int getStage() {
        return gameMode;
    }

    public static int getTimerState() {
        return phase;
    }

    public static void togglePause() {

        if (phase == 1) {
            // This runs only while the timer is running; a negative pauseStart means no pause
            // start has been recorded yet.
            phase = 5;
            if (pauseStart < 0L) {
                pauseStart = System.currentTimeMillis();

            } else {
                if (phase == 1 && pauseStart > 0L) {

                    totalPausedMillis = totalPausedMillis
                            + (System.currentTimeMillis() - pauseStart);
                    pauseStart = -1L;
                }
            }
            beginSettlement();
        }
    }

    public static void openOptions() {
        GameData.setState(20);
        SoundPlayer.playMusic("menu4.ogg");
        SoundPlayer.getMediaPlayer().setVolume(1.0F, 1.0F);

    }

    // 闯关成功或者失败

    public static void showResult() {
        // Challenge mode picks state 24 for raceType 3 and 23 otherwise; every other mode shows
        // state 6.
        if (gameMode == modeChallenge)
            if (raceType == 3)
                GameData.setState(24);
            else
                GameData.setState(23);
        else
            GameData.setState(6);

        SoundPlayer.playMusic("menu4.ogg");
        SoundPlayer.getMediaPlayer().setVolume(1.0F, 1.0F);

    }

    public static int getSubStage() {
        return raceType;
    }

	/**
	 * assetsLoaded switches drawFrame from the loading screen to the race; hudEnabled gates popups
	 * and dialogs; canPlayCue is set back to true each time the portrait has fully left the
	 * screen; inShop is cleared when the shop panel finishes sliding out.
	 */
    /**
     * This is cleared the first time a hit cue is scheduled, and nothing shown here sets it back
     * to true.
     */
	/** 是否处于购买弹窗 */
	public static boolean assetsLoaded = false,
			canPlayCue = true,
			hudEnabled = true,
			resourcesReady = false,
			inShop = false;

	static boolean cameraFollowing = false,
			crashed = false;

	/**
	 * dialogStartTime is an end time on the elapsedMillis clock: the dialog shows while it is at
	 * least elapsedMillis. chaseTime is the deadline for race type 3. Race type 2 eliminates a car
	 * every 20 times segmentLength (960 gives 19200).
	 */
    /**
     * Multiplier that turns RaceScreen2 seconds, entry fee and the sprint count into distances,
     * e.g. 20 * 960 = 19200 for sprintDistance.
     */
	public static Long dialogStartTime = 0l,
			chaseTime = 0l,
			segmentLength = 960l;

	/**
	 * currentTime copies elapsedMillis only while phase is 1 and the countdown is over, so it
	 * freezes when the race ends; distanceA is the time limit for race type 1 and nextSpawnTime
	 * the next elimination time for race type 2.
	 */
	static Long currentTime = 0l,
			distanceA = 0l,
			nextSpawnTime = 0l;

	/**
	 * panel2State is set to -1 by the first-level script; dialogType2 picks which text the
	 * portrait bubble shows, 1 to 5, with 3 to 5 shown only in race type 0.
	 */
    /**
     * Compared against MODE_RACE and MODE_CHALLENGE. A value equal to neither takes the non-race
     * branch at the raceType choice but the non-challenge branch everywhere else.
     */
    /**
     * Written only by setGameMode; nothing else in this class reads it.
     */
	public static int panel2State = 0, 
			gameMode = 0, 
			dialogType2 = 0,
			sceneFlag = 0;

	/**
	 * cullDistance is the step count that finishes a race; bonusCount is the rank bar for race
	 * type 3; bonusBase is the result tier that the end checks write (1 to 3) and compare against.
	 */
	/**
	 * Step-count threshold for AI cars: below it they accelerate, at or above it they coast down
	 * to a stop.
	 */
	/**
	 * AI cars whose step count is at or above this value, or that are hidden, skip the crash logic
	 * and only coast to a stop.
	 */
    /**
     * Set to npcCount + 1 during a reset, then overwritten with 8 in race mode or 2 in challenge
     * mode.
     */
    /**
     * Decides the non-PVP outcome: a value below 2 is a victory and anything else is a defeat; it
     * is also passed to endRound. With the initial 8 the result is a defeat unless the value is
     * changed first.
     */
    /**
     * Used only for the win-branch penalty, 4 - bonusBase. With the default of 8 this is negative,
     * so it clamps to 0.
     */
    /**
     * Besides naming the rank image, it caps the goal medals animated by the loop in drawResult at
     * 4 - bonusBase: 1 gives three, 3 gives one, 4 or more gives none.
     */
	static int carsRemoved = 0,
			cullDistance = 0,
			bonusCount,
			bonusBase = 8;

	/**
	 * A portrait x of 800 is hidden and 710 fully shown; the five index fields pick a random text
	 * image 1 to 4 and are re-rolled each time the portrait has slid out. lastPhase holds the last
	 * countdown value already handled, so cues play once per change.
	 */
	int beitiaoxinIndex = 1,
			daodanIndex = 1,
			faceX = 800,
			faceY = 170,
			gongjiIndex = 1, 
			hudX = 300,
			hudY = 55,	
			lastPhase = 0,
			startSlotB = 1,
			startSlotC = 1;
	/**
	 * Rewritten once a second from the frame count.
	 */
	static int maxFps = 24, 
			minFps = 10, 
			currentFps = 0;


	/**
	 * phase 1 is racing, 2 and 3 are entered when a race ends, and 5 is set by the first-level
	 * script. offscreenY is the tutorial panel offset, -480 hidden and 0 shown. checkpointIndex is
	 * the next collisionGrid sprite that race type 2 eliminates, counted down.
	 */
	/**
	 * updateCars only runs its start-point snap and its near-target behaviour while phase is 3.
	 */
	/**
	 * Set to 5 here when a crashed player has stopped in race types 1 or 3; AI crash handling runs
	 * only while it equals 1.
	 */
	/**
	 * Read by drawButtons, which shows the next-level button at 3. beginSettlement sets it to 5.
	 */
	/**
	 * Set to 1 when panel 1, 3 or 4 finishes leaving, and to 5 on page 20 and after the delays in
	 * script steps 36 and 37. In mode 1, phase 2 or 3 skips the slide-in images.
	 */
    /**
     * Phase 1 lets the looped racing sound play, and it is set when the sliding panel finishes
     * closing; phases 2 and 3 run the result banner countdown and then update().
     */
    /**计时(毫秒)*/
    /**当前游戏阶段*/
    /**
     * Set once on the first settlement frame; every PVP settlement gets 3 here, whatever win turns
     * out to be.
     */
    /**
     * 计时状态，1 为运行中，5 为暂停
     */
    /**
     * Shown on the HUD as checkpointIndex + 1, so the stored value is zero-based.
     */
    /**
     * Upper bound of the item-B car scan, not a checkpoint count used elsewhere in this class.
     */
	public static int phase = 0, 
			checkpointIndex = 7;
	/**
	 * accelFactor is 1 at 40 fps or more (or 10 and below) and 40 divided by fps in between, e.g.
	 * 2.0 at 20 fps.
	 */
	/**
	 * Multiplies every car step in updateCars. At the default 0.0 the cars still turn, but none of
	 * them moves until it is set.
	 */
	/**
	 * Scales every car's speed into a per-frame translation distance.
	 */
	public static float accelFactor = 0f, 

	cameraSpeed = 0.0f, 
	cameraOffset = 0.0f;

	/**
	 * startOffset counts the seconds in a row in which the car is more than 50 units from its
	 * tracker position, and drops back to stuckReset otherwise.
	 */
    /**
     * The value startOffset is set back to after a reposition, so the reset does not fire again on
     * the next frame.
     */
	static float startOffset,
			stuckReset = 0.0F,
			blendFactor = 0.5F;

	/**
	 * Sizes of the countdown digits as fractions of 800 px, one field per digit, plus the scale
	 * and growth speed of the GO image.
	 */
	float bodyScaleX = 1.0F,
			bodyScaleY = 1.0F,
			bodyScaleZ = 1.0F,
			goScale = 0.0F,
			goSpeed1 = 0.0F;

	/**
	 * Draws one frame. The loading branch and the race branch never run in the same call, and an
	 * exception in race drawing is logged so the frame loop keeps going.
	 */
	@Override
	public final void drawFrame(GL10 gl) {

		if (!RaceScene.assetsLoaded) { // 进度画面
			// Posts message 0 to the UI handler on every loading frame; message 3 is sent below
			// once loading has finished.
			uiHandler.sendEmptyMessage(0);

			frameBuffer.clear(RGBColor.BLACK);
			ImageDrawer.drawImage(frameBuffer, "back.jpg", 0, 0, 800, 512, 255, false, null);

			// The first loading frame also loads textures and item models before its first step.
			// Later frames only call loadNextStep, one step per frame, and the check below reacts
			// in the same frame that assetsLoaded becomes true.
			if (!resourcesReady) {
				TextureLoader.loadGameTextures(appContext);
				CarModels.getInstance().loadItemModels(appContext.getResources());

				RaceScene.this.loadNextStep();
				resourcesReady = true;
			} else {
				loadNextStep();
			}

			if (RaceScene.assetsLoaded && resourcesReady) {
				uiHandler.sendEmptyMessage(3);
			}

			frameBuffer.display();

		} else {
			try {
				if (phase == 1) {

					// The frame delta in ms is stored in lastTick and clamped to 100, so
					// sensorValue lies in 0..1; a 40 ms frame gives 0.4.
					GameTimer.sensorValue = Math.min(GameTimer.lastTick = System.currentTimeMillis() - GameTimer.sessionStart,
									100L) / 100.0F;

					// Once a second has passed, the window start moves forward by exactly 1000 ms
					// so no time is lost, but it jumps to now if still more than a second behind,
					// e.g. after a long stall. stage keeps the frame count of the finished second;
					// lastState counts seconds and wraps at 60 into state. Java's remainder keeps
					// negative values, so countdown values -8 to -1 rise by one per second.
					if ((GameTimer.sessionStart = System.currentTimeMillis()) - GameTimer.startTime > 1000L) {

						GameTimer.startTime += 1000L;
						if ((GameTimer.sessionStart - GameTimer.startTime) > 1000L)
							GameTimer.startTime = GameTimer.sessionStart;

						GameTimer.stage = GameTimer.level;

						GameTimer.level = 0;
						GameTimer.state = (GameTimer.state + (++GameTimer.lastState >= 60 ? 1 : 0));
						GameTimer.lastState %= 60;
						GameTimer.maxCount = 1000;
						GameTimer.combo = 0;
					}

					// Within the current second, level counts frames, score is ms since the window
					// start, maxCount keeps the shortest frame delta and combo the longest; the
					// rollover above resets them to 1000 and 0.
					GameTimer.level++;
					GameTimer.score = GameTimer.sessionStart - GameTimer.startTime;
					GameTimer.maxCount = (int) Math.min(GameTimer.maxCount, GameTimer.lastTick);
					GameTimer.combo = (int) Math.max(GameTimer.combo, GameTimer.lastTick);

				}

				frameBuffer.clear(GameConfig.backgroundColor);

				// The world is drawn first so every 2D overlay below lands on top of it.
				world.renderScene(frameBuffer);
				world.draw(frameBuffer);

				// 开场镜头：按赛道选择机位
				if (lastState == -7 && !cameraShotDone[0]) {
					switch (sdInfo.getSdCjId()) {
					case 0:
						System.out.println("----------------------0");
						camera.setPosition(carPositionData[880][0] - 15f, carPositionData[880][1] - 2f, carPositionData[880][2]);
						camera.lookAt(new SimpleVector(carPositionData[880][0] - 5f, carPositionData[880][1] - 2f, carPositionData[880][2]));
						break;
					case 1:
						System.out.println("----------------------1");
						camera.setPosition(carPositionData[220][0] - 15f, carPositionData[220][1] - 2f, carPositionData[220][2]);
						camera.lookAt(new SimpleVector(carPositionData[220][0] - 5f, carPositionData[220][1] - 2f, carPositionData[220][2]));
						break;
					case 2:
						System.out.println("----------------------2");
						camera.setPosition(carPositionData[490][0] - 10f, carPositionData[490][1] - 3f, carPositionData[490][2]);
						camera.lookAt(new SimpleVector(carPositionData[490][0] - 5f, carPositionData[490][1] - 3f, carPositionData[490][2]));
						break;
					case 3:
						System.out.println("----------------------3");
						camera.setPosition(carPositionData[260][0] - 15f, carPositionData[260][1] - 2f, carPositionData[260][2]);
						camera.lookAt(new SimpleVector(carPositionData[260][0] - 5f, carPositionData[260][1] - 2f, carPositionData[260][2]));
						break;

					case 4:
						System.out.println("----------------------4");
						camera.setPosition(carPositionData[55][0] + 200f, carPositionData[55][1] - 3f, carPositionData[55][2]);
						camera.lookAt(new SimpleVector(carPositionData[55][0], carPositionData[55][1] - 3f, carPositionData[55][2] - 300f));
						break;

					default:
						System.out.println("----------------------defalut");
						break;
					}
					cameraShotDone[0] = true;
				}

				// From -8 to -5 the camera pans 0.01 radians per frame, unless the first-level
				// script has set phase 5.
				if (lastState >= -8 && lastState < -4 && phase != 5) {
					camera.rotateY(0.01f);
				}

				// At -4 the camera jumps once to camera point 5 around the player car (distance
				// argument 6), one unit lower, facing the car.
				if (lastState == -4 && !cameraShotDone[1]) {
					camera.setPosition(CarCameraUtil.getSurroundingPoints(player, 6f)[5].x, CarCameraUtil.getSurroundingPoints(player, 6f)[5].y - 1f, CarCameraUtil
							.getSurroundingPoints(player, 6f)[5].z);
					camera.lookAt(player.getTransformedCenter());
					cameraShotDone[1] = true;
				}

				// At -1 it jumps once to camera point 0 at distance 7 and the shared camera
				// height.
				if (lastState == -1 && !cameraShotDone[2]) {
					camera.setPosition(CarCameraUtil.getSurroundingPoints(player, 7f)[0].x, CarCameraUtil.cameraHeight,
							CarCameraUtil.getSurroundingPoints(player, 7f)[0].z);
					camera.lookAt(player.getTransformedCenter());
					cameraShotDone[2] = true;
				}

				// From -4 until -1 the camera keeps facing the car while it drifts each frame.
				if (lastState >= -4 && lastState < -1) {

					camera.lookAt(player.getTransformedCenter());
					if (phase != 5) {
						camera.moveCamera(5, 0.06f);
					}
				}

				if (lastState < 0) {
					// 缩放
					if (lastState >= -4 && lastState < -3) {
						if (bodyScaleX > 0.1 && bodyScaleX < 0.3) {
							bodyScaleX -= 0.005;
						} else
							bodyScaleX -= 0.05;
						if (bodyScaleX > 0.1)
							ImageDrawer.drawImage(frameBuffer, "bisai_zhunbei_3.png",
										400 - (int) (bodyScaleX * 800 / 2), 240 - (int) (bodyScaleX * 800 / 2),
										(int) (bodyScaleX * 800), (int) (bodyScaleX * 800), 255, false, null);
					} else if (lastState >= -3 && lastState < -2) {
						if (bodyScaleY > 0.1 && bodyScaleY < 0.3) {
							bodyScaleY -= 0.005;
						} else
							bodyScaleY -= 0.05;
						if (bodyScaleY > 0.1)
							ImageDrawer.drawImage(frameBuffer, "bisai_zhunbei_2.png",
										400 - (int) (bodyScaleY * 800 / 2), 240 - (int) (bodyScaleY * 800 / 2),
										(int) (bodyScaleY * 800), (int) (bodyScaleY * 800), 255, false, null);

					} else if (lastState >= -2 && lastState < -1) {
						if (bodyScaleZ > 0.1 && bodyScaleZ < 0.3) {
							bodyScaleZ -= 0.005;
						} else
							bodyScaleZ -= 0.05;
						if (bodyScaleZ > 0.1)
							ImageDrawer.drawImage(frameBuffer, "bisai_zhunbei_1.png",
										400 - (int) (bodyScaleZ * 800 / 2), 240 - (int) (bodyScaleZ * 800 / 2),
										(int) (bodyScaleZ * 800), (int) (bodyScaleZ * 800), 255, false, null);
					} else if (lastState >= -1 && lastState < 0) {
						// GO speeds up as it grows: after n frames goScale is 0.00625·n·(n+1), so
						// frame 1 gives 0.0125 and frame 27 about 4.73. From frame 28, at about
						// 5.08, it is no longer drawn.
						goSpeed1 += 2.5;
						goScale += 0.005 * goSpeed1;
						if (goScale < 5.0f) {
							ImageDrawer.drawImage(frameBuffer, "bisai_zhunbei_go.png",
										400 - (int) (892 * goScale / 2), 240 - (int) (488 * goScale / 2),
										(int) (892 * goScale), (int) (488 * goScale), 255, false, null);
						}
					}
					// The tutorial panel slides down by slideSpeed per frame before -1 and back up
					// from -1, clamped to 0 and -480.
					if (lastState < -1) {
						if (offscreenY < 0) {
							offscreenY += slideSpeed;
						} else {
							offscreenY = 0;
						}
					}

					if (lastState >= -1) {
						if (offscreenY > -480) {
							offscreenY -= slideSpeed;
						} else {
							offscreenY = -480;
						}
					}

					// 教学关
					if (raceType == 3 && gameMode == modeRace && GameData.mode != 2) {
						ActionQueue.getInstance();
						final int tipIndex = 1;
						if (ActionQueue.isGuidePending(tipIndex)) {
							ImageDrawer
									.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212, offscreenY + 65, 426, 92, 255, false, null);
							ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, offscreenY + 17, 131, 138, 255, false, null);

							if (offscreenY == 0) {
								TextDrawer.drawText(frameBuffer, "No Use of Faster Runner in Crash", 231, 69, -256, 20);
								TextDrawer.drawText(frameBuffer, "Defeat your Opponents", 231, 112);
							}
							ActionQueue.getInstance();
							ActionQueue.completeGuide(tipIndex);
						} else {
							ImageDrawer
									.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212, offscreenY + 65, 426, 92, 255, false, null);
							ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, offscreenY + 17, 131, 138, 255, false, null);

							if (offscreenY == 0) {
								TextDrawer.drawText(frameBuffer, "Crash Mode", 231, 69, -256, 20);
								TextDrawer.drawText(frameBuffer, "Crash Specified Opponents", 231, 112);
							}
						}
					} else if (raceType == 1) {
						ActionQueue.getInstance();
						final int tipIndex = 2;
						// Here the first text shows while flag 2 is unset and the flag is set
						// right after; once it is set, the time-trial description shows instead.
						if (!ActionQueue.isGuidePending(tipIndex)) {
							ImageDrawer
									.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212, offscreenY + 65, 426, 92, 255, false, null);
							ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, offscreenY + 17, 131, 138, 255, false, null);

							if (offscreenY == 0) {
								TextDrawer.drawText(frameBuffer, "Leave the Tiresome Along", 231, 69, -256, 20);
								TextDrawer.drawText(frameBuffer, "Hurry to Arrive", 231, 112);
							}
							ActionQueue.getInstance();
							ActionQueue.completeGuide(tipIndex);
						} else {
							ImageDrawer
									.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212, offscreenY + 65, 426, 92, 255, false, null);
							ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, offscreenY + 17, 131, 138, 255, false, null);

							if (offscreenY == 0) {
								TextDrawer.drawText(frameBuffer, "Time Trial Mode", 231, 69, -256, 20);
								TextDrawer.drawText(frameBuffer, "Finish Match Before Time Ends", 231, 112);
							}
						}
					}
				}

				// Runs once per countdown change and only before elapsedMillis starts: -3 plays
				// the ready cue and -1 the go cue, both skipped for carIndex 2, then updateCar
				// runs.
				if (lastPhase != lastState && elapsedMillis <= 0l) {
					switch (lastState) {
					case -4:
						break;
					case -3:
						if (GameData.carIndex != 2) {
							SoundPlayer.play(SoundId.ready);
						}
						break;
					case -2:
						break;
					case -1:
						if (GameData.carIndex != 2)
							SoundPlayer.playMusic(SoundId.go, 0.7f, 0, 0l);
						break;
					}
					lastPhase = lastState;
					updateCar();
				}

				// Popups and dialogs wait until 3 s into the race; before that, both end times are
				// cleared below so nothing stale appears later.
				if (elapsedMillis > 3000l && hudEnabled) {

					if (hudStartTime >= elapsedMillis) {
						ImageDrawer.drawImage(frameBuffer, currentHudImage, hudX, hudY, 0, 0, 255, false, null);

						// A badge is drawn at (+96, +40) from the popup, chosen by popup image and
						// by GameData.mode in race mode, or by the popup alone in race type 3.
						if (gameMode == modeRace) {
							switch (GameData.mode) {
							case 0:
							case 1:
								if (currentHudImage.equals("hudong_wanmeijizhong.png")) {
									ImageDrawer.drawImage(frameBuffer, "hudong_jinbi_300.png", hudX + 96, hudY + 40, 0, 0, 255, false,
											null);
								} else if (currentHudImage.equals("hudong_Knock-Out.png")) {
									ImageDrawer.drawImage(frameBuffer, "hudong_jinbi_20.png", hudX + 96, hudY + 40, 0, 0, 255, false,
											null);
								} else if (currentHudImage.equals("hudong_jisuchongci.png")) {
									ImageDrawer.drawImage(frameBuffer, "hudong_jinbi_300.png", hudX + 96, hudY + 40, 0, 0, 255, false,
											null);
								} else if (currentHudImage.equals("hudong_wanmeijiashi.png")) {
									ImageDrawer.drawImage(frameBuffer, "hudong_jinbi_50.png", hudX + 96, hudY + 40, 0, 0, 255, false,
											null);
								}
								break;
							case 2:
								if (currentHudImage.equals("hudong_wanmeijizhong.png")) {
									ImageDrawer.drawImage(frameBuffer, "hudong_lingjian_1.png", hudX + 96, hudY + 40, 0, 0, 255, false,
											null);
								} else if (currentHudImage.equals("hudong_Knock-Out.png")) {
									ImageDrawer.drawImage(frameBuffer, "hudong_jinbi_200.png", hudX + 96, hudY + 40, 0, 0, 255, false,
											null);
								} else if (currentHudImage.equals("hudong_jisuchongci.png")) {
									ImageDrawer.drawImage(frameBuffer, "hudong_jinbi_2000.png", hudX + 96, hudY + 40, 0, 0, 255, false,
											null);
								}
								break;

							default:
								break;
							}
						} else if (raceType == 3) {
							if (currentHudImage.equals("hudong_wanmeijizhong.png")) {
								ImageDrawer.drawImage(frameBuffer, "hudong_score_150.png", hudX + 96, hudY + 40, 0, 0, 255, false,
										null);
							} else if (currentHudImage.equals("hudong_Knock-Out.png")) {
								ImageDrawer.drawImage(frameBuffer, "hudong_score_100.png", hudX + 96, hudY + 40, 0, 0, 255, false, null);
							} else if (currentHudImage.equals("hudong_jisuchongci.png")) {
								ImageDrawer.drawImage(frameBuffer, "hudong_score_100.png", hudX + 96, hudY + 40, 0, 0, 255, false, null);
							} else if (currentHudImage.equals("hudong_wanmeijiashi.png")) {
								ImageDrawer.drawImage(frameBuffer, "hudong_score_200.png", hudX + 96, hudY + 40, 0, 0, 255, false, null);
							}
						}
					}

					// While active, the portrait slides left 6 px per frame from 800 to 710 (15
					// frames). Once past 760 the bubble grows 0.08 per frame, anchored at its
					// bottom-right corner (faceX + 6, faceY + 22). The text needs bubbleProgress
					// exactly 1.0, which the clamp gives: 12 steps reach 0.96, the 13th 1.04, the
					// next frame sets 1.0.
					if (dialogStartTime >= elapsedMillis) {
						if (dialogType2 == 1 || dialogType2 == 2 || (dialogType2 == 3 && raceType == 0)
								|| (dialogType2 == 4 && raceType == 0) || (dialogType2 == 5 && raceType == 0)) {
							if (faceX > 710) {
								faceX -= 6;
							} else {
								faceX = 710;
							}
							ImageDrawer.drawImage(frameBuffer, "hudongi_touxiang_2.png", faceX, faceY, 0, 0, 255, false, null);
							if (faceX < 760) {
								if (bubbleProgress < 1.0f) {
									bubbleProgress += 0.08f;
								} else
									bubbleProgress = 1.0f;
								ImageDrawer.drawImage(frameBuffer, "hudong_duihua_kuang.png",
										faceX - 180 + 186 - (int) (186f * bubbleProgress),
										faceY - 20 + 42 - (int) (42f * bubbleProgress), (int) (bubbleProgress * 186f),
										(int) (bubbleProgress * 42f), 255, false, null);
							}
							if (bubbleProgress == 1.0f) {
								if (dialogType2 == 1) {

									ImageDrawer.drawImage(frameBuffer, "ziti_daodanjizhong_" + daodanIndex + ".png", faceX - 180 - 15,
											faceY - 20 + 10, 0, 0, 255, false, null, 0.78f);
								} else if (dialogType2 == 2) {
									ImageDrawer.drawImage(frameBuffer, "ziti_tiren_" + startSlotB + ".png", faceX - 180 - 15,
											faceY - 20 + 10, 0, 0, 255, false, null, 0.78f);
								} else if (dialogType2 == 3 && raceType == 0) {
									ImageDrawer.drawImage(frameBuffer, "ziti_tiaoxin_" + startSlotC + ".png", faceX - 180 - 15,
											faceY - 20 + 10, 0, 0, 255, false, null, 0.78f);

								} else if (dialogType2 == 4 && raceType == 0) {

									ImageDrawer.drawImage(frameBuffer, "ziti_beitiaoxin_" + beitiaoxinIndex + ".png", faceX - 180 - 15,
											faceY - 20 + 10, 0, 0, 255, false, null, 0.78f);

								} else if (dialogType2 == 5 && raceType == 0) {
									ImageDrawer.drawImage(frameBuffer, "ziti_gongji_" + gongjiIndex + ".png", faceX - 180 - 15,
											faceY - 20 + 10, 0, 0, 255, false, null, 0.78f);

								}

							}
						}
					} else {

						// Closing runs in reverse: the bubble shrinks to a floor of exactly 0.05,
						// and only then the portrait slides back right to 800. There the text
						// indices are re-rolled and canPlayCue is re-armed for the next dialog.
						if (dialogType2 == 1 || dialogType2 == 2 || (dialogType2 == 3 && raceType == 0)
								|| (dialogType2 == 4 && raceType == 0) || (dialogType2 == 5 && raceType == 0)) {

							if (bubbleProgress > 0.08) {
								bubbleProgress -= 0.08f;
							} else
								bubbleProgress = 0.05f;
							ImageDrawer.drawImage(frameBuffer, "hudong_duihua_kuang.png",
									faceX - 180 + 186 - (int) (186f * bubbleProgress),
									faceY - 20 + 42 - (int) (42f * bubbleProgress), (int) (bubbleProgress * 186f),
									(int) (bubbleProgress * 42f), 255, false, null);

							if (bubbleProgress == 0.05f) {
								if (faceX < 800) {
									faceX += 6;
								} else
									faceX = 800;
							}

							ImageDrawer.drawImage(frameBuffer, "hudongi_touxiang_2.png", faceX, faceY, 0, 0, 255, false, null);

							if (faceX == 800) {
								canPlayCue = true;
								daodanIndex = (int) (Math.random() * 4) + 1;
								startSlotB = (int) (Math.random() * 4) + 1;
								startSlotC = (int) (Math.random() * 4) + 1;
								beitiaoxinIndex = (int) (Math.random() * 4) + 1;
								gongjiIndex = (int) (Math.random() * 4) + 1;
							}

						}
					}

				} else {
					hudStartTime = 0l;
					dialogStartTime = 0l;
				}

				// slideStep 1 slides the shop panel in from -480 to 0 and -1 slides it out.
				// Reaching -480 also clears inShop and the result and intro flags of RaceScreen2
				// and RaceScreen3, then stops the slide.
				if (slideStep == 1) {
					if (RaceScene.cameraMinY < 0) {
						RaceScene.cameraMinY += slideSpeed;
					} else {
						RaceScene.cameraMinY = 0;
						slideStep = 0;
					}
				} else if (slideStep == -1) {
					if (RaceScene.cameraMinY > -480) {
						RaceScene.cameraMinY -= slideSpeed;
					} else {
						inShop = false;
						RaceScreen2.resultDialogShown = false;
						RaceScreen3.inIntro = false;
						RaceScene.cameraMinY = -480;
						slideStep = 0; // 退出
					}
				}

				// Mode-specific work each frame: race type 0 draws its HUD here and types 1 and 3
				// hand off to their screen classes; challenge mode uses RaceScreen3 for type 3 and
				// BattleState for all others.
				if (gameMode == modeRace) {
					if (raceType == 0) {
						RaceScene.drawHud(gl);
					} else if (raceType == 1) {
						RaceScreen2.updateCars();
					} else if (raceType == 3) {
						RaceScreen3.drawHud();
					}

					// Boost overlay while the car's flash sprite is visible: the texture index
					// steps every 25 ms over 4 textures (1050 ms gives boost2), drawn 1600 by 960
					// from (-400, -240).
					if (player.getFlashSprite().getVisibility()
							&& (phase == 1 || phase == 5)) {
						ImageDrawer.drawImage(
								frameBuffer,
								"boost" + (System.currentTimeMillis() / 25l % 4l),
								-400, -240, 1600, 960, 255, false, null);
					}

				} else if (gameMode == modeChallenge) {
					if (raceType == 3) {
						RaceScreen3.drawHud();
					} else {
						BattleState.update();
					}
				}

				// First-level script: GameData.pageSize acts as a step number, and each step fires
				// when the tracker reaches a given node. Step 21 snaps the car back onto its
				// tracker position and heading, 22 sets panel2State to -1, and 23 and 25 put the
				// game into phase 5.
				if (GameConfig.levelIndex == 0) {
					if (GameData.pageSize == 21 && player.getPath().getCurrentNode().getIndex() == 145) {
						player.clearTranslation();
						player.translate(player.getPath().getCurrentPoint());
						CarCameraUtil.alignToPath(player);
						player.rotateY(player.yawOffset);
						GameData.pageSize = 22;
					} else if (GameData.pageSize == 22
							&& player.getPath().getCurrentNode().getIndex() == 160) {
						if (panel2State != -1) {
							panel2State = -1;
						}
					} else if (GameData.pageSize == 23
							&& player.getPath().getCurrentNode().getIndex() == 400) {
						phase = 5;
						GameData.pageSize = 24;
					} else if (GameData.pageSize == 25
							&& player.getPath().getCurrentNode().getIndex() == 575) {
						phase = 5;
						GameData.pageSize = 26;
					}
				}

			 
				// Scene updates run only on levelIndex 0 or below and only after the countdown.
				if (GameConfig.levelIndex <= 0) {
					if (lastState >= 0)
						updateScene();
				}
	 

				frameBuffer.display();
			} catch(Exception ex) {
				ex.printStackTrace();
				Logger.log("Drawing thread terminated!", 2);
			}

			// Timer and movement updates come after drawing, so this frame's image shows the state
			// before them.
			if (RaceScene.assetsLoaded) {

				if (lastState >= 0) {
					player.updateTimers();
					updateTimer();
				}

				if (totalPausedMillis > 0L && phase == 1 && lastState >= 0) {
					updateFrame();
				}

				// In phases 2 and 3 the cars keep moving while slideDelay is positive.
				if (bonusCountdown > 0 && (phase == 2 || phase == 3))
					updateCars();

				if (totalPausedMillis > 0L && phase == 1) {

					// finished is raised one step before the finish count, and only when more than
					// one step is required.
					if (cullDistance > 1
							&& player.getStepCount() == cullDistance - 1
							&& !finished) {
						finished = true;

					}
					// Race type 0 ends at cullDistance steps. The result is phase 2 or 3 by
					// bonusBase, with the bar at 1 in challenge mode and 3 in race mode; the first
					// level always goes to phase 3.
					if (raceType == 0) {
						if (player.getStepCount() >= cullDistance) {
							if (gameMode == modeChallenge) {

								if (bonusBase > 1) {
									phase = 2;
								} else {
									phase = 3;
								}

							} else {
								if (GameConfig.levelIndex == 0) {
									phase = 3;
								} else {
									if (bonusBase > 3) {
										phase = 2;
									} else {
										phase = 3;
									}
								}

							}
						}
					} else if (raceType == 4) {
						if (player.getStepCount() >= cullDistance) {
							if (bonusBase > 1) {
								phase = 2;
							} else {
								phase = 3;
							}
						}
					} else if (raceType == 3) {

						// Race type 3 is judged when its deadline passes: a rank below bonusCount
						// sets crashed, otherwise the tier depends on how far rank sits above it.
						// With bonusCount 10 the bars are 12 and 13, so rank 11 gives 3, 12 gives
						// 2 and 13 or more gives 1; raceStarted forces 3.
						if (currentTime > chaseTime) {

							if (RaceScreen3.rank < bonusCount) {
								crashed = true;
							} else {
								updateFrontPoint();

								phase = 3;

								if (RaceScreen3.rank < Math.ceil(bonusCount * 1.15)) {
									bonusBase = 3;
								} else if (RaceScreen3.rank < Math.ceil(bonusCount * 1.3)) {
									bonusBase = 2;
								} else {
									bonusBase = 1;
								}

								if (RaceScreen3.raceStarted) {
									bonusBase = 3;
								}

							}

						}

					} else if (raceType == 2) {
						// Race type 2 ends at the finish count or when checkpointIndex reaches
						// cars.length minus carsRemoved. Otherwise, at each deadline the grid is
						// refreshed and the sprite at checkpointIndex is eliminated. If it is the
						// local player, phase 2 follows; if not, the sprite is hidden and lifted
						// 100 units, the index moves down, and the next deadline is 20 segment
						// lengths later.
						if (player.getStepCount() >= cullDistance
								|| checkpointIndex == (aiCars.length - (carsRemoved))) {
							phase = 3;

						} else if (Long.valueOf(nextSpawnTime - currentTime) <= 0) {
							collisionGrid.refresh();

							BattleSprite fragment = collisionGrid
									.getSpriteAt(checkpointIndex);
							if (fragment.isLocal) {
								phase = 2;
							} else {
								nextSpawnTime = currentTime + 20L
										* segmentLength;
								checkpointIndex--;
								fragment.setBothVisible(false);
								fragment.moveByXYZ(0.0F, 100.0F, 0.0F);
							}
						}
					} else if (raceType == 1) {

						// Race type 1 sets crashed once the time limit passes; on finishing, the
						// time left picks the tier. With finishTimeSeconds 60 the bars are 18000
						// and 9000 ms: 20000 left gives 1, 10000 gives 2 and 5000 gives 3, and
						// freeRetryUsed forces 3.
						if (currentTime > distanceA) {
							crashed = true;
						} else if (player.getStepCount() >= cullDistance) {
							phase = 3;

							if (distanceA - currentTime >= (int) (RaceScreen2.finishTimeSeconds*0.3*1000)) {
								bonusBase = 1;
							} else if (distanceA - currentTime >= (int) (RaceScreen2.finishTimeSeconds*0.15*1000)) {
								bonusBase = 2;
							} else {
								bonusBase = 3;
							}
							
							if (RaceScreen2.freeRetryUsed) {
								bonusBase = 3;
							}

						}
					}

					// The chase camera follows the car each frame unless cameraFollowing is set.
					if (!cameraFollowing) {
						CarCameraUtil.followCar(camera, player, world);
					}
				} else if (bonusCountdown > 0 && (phase == 2 || phase == 3)) {

					// After the race the camera only turns toward the car; in phase 3 it first
					// moves to frontPoint, which updateFrontPoint sets before phase 3 in race type
					// 3.
					if (phase == 3) {
						camera.setPosition(frontPoint);
					}
					camera.lookAt(player.getTransformedCenter());
				}

			}

			// 每秒统计一次帧率
			if (System.currentTimeMillis() - lastSecondTime >= 1000L) {
				if (elapsedMillis > 0L) {
					distanceToTarget = player.getPath().getCurrentPoint().distance(
							player.getTransformedCenter());
					if (distanceToTarget > 50.0F) {
						startOffset += 1.0F;
					} else {
						startOffset = stuckReset;
					}
				}

				lastFps = frameCount;
				// minFps only drops to values above 10; maxFps takes the latest count above minFps
				// up to 60, not the highest one seen.
				if ((currentFps = frameCount) < minFps && currentFps > 10) {
					minFps = currentFps;
				}
				if (currentFps > minFps && currentFps <= 60) {
					maxFps = currentFps;
				}

				accelFactor = 1f;
				if (currentFps < 40 && currentFps > 10) {
					accelFactor = (float) 40 / currentFps;
				}

				frameCount = 0;
				RaceScene.lastSecondTime = System.currentTimeMillis();
			}

			++frameCount;

			// currentTime is taken after the end checks, so those checks compare the previous
			// frame's time.
			if (phase == 1 && lastState >= 0) {
				currentTime = elapsedMillis;
			}
		}
	}
	
	/**
	 * Distance between the tracker position and the car centre, sampled once a second.
	 */
	float distanceToTarget;

	/**
	 * Dialog bubble scale: grows from 0 to 1 while opening and shrinks to 0.05 while closing.
	 */
	float bubbleProgress = 0f;
    /**
     * An unstarted thread handed to World.setDefaultThread in surfaceCreated.
     */
    Thread updateThread = new Thread();
    int 触点左 = 0;
    int 触点右 = 0;
    /**
     * Touch steering throttle: with 40, 60 / 40 is 1 in integer division, so frameCount % 1 is
     * always 0 and no frame is skipped; with 20 only every third frame would pass once currentFps
     * exceeds 20. It must stay between 1 and 60 so the divisor is never zero.
     */
    int touchIntervalTicks = 40;
    boolean inputEnabled = true;

    /**
     * Size changes need no handling in this scene.
     */
    @Override
    public final void surfaceChanged(GL10 gl, int width, int height) {
    }

    /**
     * Resources are read on every call, but the World and blend setup run only while
     * MainActivity.masterInstance is null; assigning it at the end makes later surface recreations
     * skip setup and keep the existing static world.
     */
    @Override
    public final void surfaceCreated(GL10 gl) {
        this.resources = appContext.getResources();
        if (MainActivity.masterInstance == null) {
            world = new World();
            World.setDefaultThread(this.updateThread);
            world.setAmbientLight(10, 10, 10);
            world.setClippingPlanes(-1.0f, 18000.0f);
            // Blending is switched on and its function set together with the world, so it happens
            // once on first creation.
            gl.glEnable(3042);
            gl.glBlendFunc(1, 771);
            if (MainActivity.masterInstance == null) {
                MainActivity.masterInstance = MainActivity.instance;
            }
        }
    }

    /**
     * Finger-move steering: left of x = 400 sets touchConsumed and clears touchHandled, right of
     * it does the reverse, and exactly 400 changes nothing; only in steerMode 0, when canTurn is
     * true and the touch misses the on-screen buttons.
     */
    public final void doTouchMove(float x, float y) {
        System.out.println("(checkCanTurn()0" + canTurn());
        System.out.println("canTouchTurn(f2, f3)" + isOutsideButtons(x, y));
        if (canTurn()) {
            isOutsideButtons(x, y);
        }
        if (canTurn() && isOutsideButtons(x, y)) {
            if (GameConfig.controlMode == 0) {
                if (currentFps <= this.touchIntervalTicks || frameCount % (60 / this.touchIntervalTicks) == 0) {
                    if (x < 400.0f) {
                        touchConsumed = true;
                        touchHandled = false;
                        System.out.println("doTouchMovefleft" + x);
                        // The early return skips the right-side test; doTouchNormal reaches the
                        // same result with else-if.
                        return;
                    }
                    if (x > 400.0f) {
                        touchConsumed = false;
                        touchHandled = true;
                        System.out.println("doTouchMovef2right" + x);
                    }
                }
            }
        }
    }

    /**
     * Mirrored steering: the left half sets touchHandled and the right half touchConsumed, the
     * opposite of doTouchNormal, with the same gates.
     */
    public final void doTouchReversed(float x, float y) {
        if (canTurn() && isOutsideButtons(x, y) && GameConfig.controlMode == 0 && (currentFps <= this.touchIntervalTicks || frameCount % (60 / this.touchIntervalTicks) == 0)) {
            if (x < 400.0f) {
                touchConsumed = false;
                touchHandled = true;
            } else if (x > 400.0f) {
                touchHandled = false;
                touchConsumed = true;
            }
        }
        System.out.println("touchLeftE" + touchConsumed);
        System.out.println("touchRightE()" + touchHandled);
    }

    /**
     * Same side mapping and gates as doTouchMove, for the normal steering layout.
     */
    public final void doTouchNormal(float x, float y) {
        if (canTurn() && isOutsideButtons(x, y) && GameConfig.controlMode == 0 && (currentFps <= this.touchIntervalTicks || frameCount % (60 / this.touchIntervalTicks) == 0)) {
            if (x < 400.0f) {
                touchConsumed = true;
                touchHandled = false;
            } else if (x > 400.0f) {
                touchHandled = true;
                touchConsumed = false;
            }
        }
        System.out.println("touchLeftE" + touchConsumed);
        System.out.println("touchRightE()" + touchHandled);
    }

    /**
     * Tests a tap against the buttons of the current state and sets their pressed flags for other
     * code to act on; only the in-race item buttons act right here. Touch-down steering only sets
     * one flag true and never clears the other side.
     */
    public final void doTouchDown(float x, float y) {
        System.out.println("doTouchDown---------");
        // Steering from a tap counts only during phase 1.
        if (phase == 1 && canTurn() && isOutsideButtons(x, y) && GameConfig.controlMode == 0 && (currentFps <= this.touchIntervalTicks || frameCount % (60 / this.touchIntervalTicks) == 0)) {
            if (x < 400.0f) {
                touchConsumed = true;
            } else if (x > 400.0f) {
                touchHandled = true;
            }
        }
        // Shop buttons: ok is 116 by 43 and close 30 by 30. This block does not end the chain, so
        // the same tap still reaches the dialog or game buttons below.
        if (inShop) {
            if (x >= okButtonX && x <= okButtonX + 116 && y >= okButtonY && y <= okButtonY + 43) {
                okPressed = true;
            } else {
                okPressed = false;
            }
            if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                closePressed = true;
            } else {
                closePressed = false;
            }
        }
        // An open dialog takes the rest of the tap; none of the menu, mode or phase branches below
        // run.
        if (dialogOpen) {
            // A tip dialog has only the ok button.
            if (showTip) {
                if (x >= okButtonX && x <= okButtonX + 116 && y >= okButtonY && y <= okButtonY + 43) {
                    okPressed = true;
                } else {
                    okPressed = false;
                }
            } else {
                // Layouts 0, 1, 2 and 4 test the 260 by 48 buttonX4 button, layout 3 the 116 by 43
                // ok button, and all test close; any other value leaves every flag unchanged.
                switch (dialogType3) {
                    case 0:
                        if (x >= buttonX4 && x <= buttonX4 + 260 && y >= buttonY4 && y <= buttonY4 + 48) {
                            buttonClicked = true;
                        } else {
                            buttonClicked = false;
                        }
                        if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                            closePressed = true;
                            break;
                        }
                        closePressed = false;
                        break;
                    case 1:
                        if (x >= buttonX4 && x <= buttonX4 + 260 && y >= buttonY4 && y <= buttonY4 + 48) {
                            buttonClicked = true;
                        } else {
                            buttonClicked = false;
                        }
                        if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                            closePressed = true;
                            break;
                        }
                        closePressed = false;
                        break;
                    case 2:
                        if (x >= buttonX4 && x <= buttonX4 + 260 && y >= buttonY4 && y <= buttonY4 + 48) {
                            buttonClicked = true;
                        } else {
                            buttonClicked = false;
                        }
                        if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                            closePressed = true;
                            break;
                        }
                        closePressed = false;
                        break;
                    case 3:
                        if (x >= okButtonX && x <= okButtonX + 116 && y >= okButtonY && y <= okButtonY + 43) {
                            okPressed = true;
                        } else {
                            okPressed = false;
                        }
                        if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                            closePressed = true;
                            break;
                        }
                        closePressed = false;
                        break;
                    case 4:
                        if (x >= buttonX4 && x <= buttonX4 + 260 && y >= buttonY4 && y <= buttonY4 + 48) {
                            buttonClicked = true;
                        } else {
                            buttonClicked = false;
                        }
                        if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                            closePressed = true;
                            break;
                        }
                        closePressed = false;
                        break;
                    default:
                        break;
                }
            }
        } else if (GameConfig.playMode == 0 && (GameData.pageSize == 20 || GameData.pageSize == 24 || GameData.pageSize == 26) && lastState >= 0) {
            if (GameData.pageSize == 20) {
                if (x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 60) {
                    okPressed = true;
                } else {
                    okPressed = false;
                }
            } else if (GameData.pageSize == 21) {
                if (x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 60) {
                    okPressed = true;
                } else {
                    okPressed = false;
                }
            } else if (GameData.pageSize == 23) {
                if (x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 60) {
                    if (tickCounter < 0) {
                        okPressed = true;
                    }
                } else {
                    okPressed = false;
                }
            }
        } else if (gameMode == modeChallenge && raceType == 0) {
            BattleState.handleTouchDown(x, y);
        } else if (raceType == 1) {
            RaceScreen2.onTouchDown(x, y);
        } else if (raceType == 3 && phase == 5) {
            RaceScreen3.onTouchDown(x, y);
        } else if (phase != 3 && phase != 2) {
            // Results layout with three 140 by 60 buttons: hall, retry and continue.
            if (phase == 5 && modeActive) {
                if (x >= hallBtnX && x <= hallBtnX + 140 && y >= hallBtnY && y <= hallBtnY + 60) {
                    hallPressed = true;
                } else {
                    hallPressed = false;
                }
                if (x >= retryBtnX && x <= retryBtnX + 140 && y >= retryBtnY && y <= retryBtnY + 60) {
                    retryClicked = true;
                } else {
                    retryClicked = false;
                }
                if (x >= continueBtnX && x <= continueBtnX + 140 && y >= continueBtnY && y <= continueBtnY + 60) {
                    continuePressed2 = true;
                } else {
                    continuePressed2 = false;
                }
            } else if (phase == 1) {
                // elapsedMillis > 0 means the race clock has started, so item buttons do nothing
                // during the countdown.
                if (x >= buttonAX - 20 && x <= buttonAX + 90 && y >= buttonAY - 20 && y <= buttonAY + 90 && elapsedMillis > 0L) {
                    int itemUsed = 0;
                    // Example: a shot at clock 5000 sets the deadline to 6000; a tap at 5800 is
                    // ignored and one at 6001 fires.
                    if (deadlineMillis < elapsedMillis) {
                        DebugLog.log("price", String.valueOf(AccountHolder.getInstance().getPlayer().getDiamonds()) + "--" + ItemStore.getInstance().getItem(0).getPrice());
                        if (cannonShots > 0) {
                            cannonShots--;
                            // Queues action 0 for the cannon; the sprint queues 2.
                            ActionQueue.getInstance();
                            ActionQueue.enqueue(0);
                            // lapTimeA counts cannon shots used in this race.
                            lapTimeA++;
                            if (gameMode == modeChallenge) {
                                Analytics.logEvent("2", Analytics.cannonUsedEvent, "c", "0");
                            } else if (GameData.currentTrack.getId() < 10) {
                                Analytics.logEvent("2", Analytics.cannonUsedEvent, "00" + GameData.currentTrack.getId(), "0");
                            } else if (GameData.currentTrack.getId() >= 10 && GameData.currentTrack.getId() < 100) {
                                Analytics.logEvent("2", Analytics.cannonUsedEvent, "0" + GameData.currentTrack.getId(), "0");
                            } else {
                                Analytics.logEvent("2", Analytics.cannonUsedEvent, "" + GameData.currentTrack.getId(), "0");
                            }
                            // Cannon and sprint uses both report task 104 with a count of 1.
                            submitTaskResult(104, 1);
                            itemUsed = 1;
                        } else {
                            // Out of shots: openBuyDialog receives 0, the number this item also queues,
                            // and the label separates challenge ("c") from other modes ("a").
                            openBuyDialog(0);
                            if (gameMode == modeChallenge) {
                                statusText = "c";
                                Analytics.logEvent("2", Analytics.cannonShortEvent, "c", "0");
                            } else {
                                statusText = "a";
                                Analytics.logEvent("2", Analytics.cannonShortEvent, "a", "0");
                            }
                        }
                        // Only a real shot starts the one-second cooldown, so a tap with no shots
                        // left can be repeated at once.
                        if (itemUsed != 0) {
                            deadlineMillis = (elapsedMillis + 1000L);
                            player.getShadowSprite().setAnimTime(0.0f);
                            player.setCurrentAction(12);
                        }
                    }
                }
                // A visible flash sprite on the player car blocks the sprint button.
                if (x >= buttonBX - 20 && x <= buttonBX + 90 && y >= buttonBY - 20 && y <= buttonBY + 90 && elapsedMillis > 0L && !player.getFlashSprite().getVisibility()) {
                    // In race type 3 with boostReady the button gives the free nitro boost;
                    // otherwise it spends one chongciCount.
                    if (!RaceScreen3.boostReady || raceType != 3) {
                        if (chongciCount > 0) {
                            chongciCount--;
                            SoundPlayer.play(SoundId.sprint);
                            ActionQueue.getInstance();
                            ActionQueue.enqueue(2);
                            player.applyAction(player.getSpeedTier(), player.getRank());
                            introDone = true;
                            checkpointH++;
                            Analytics.logEvent("4", Analytics.chongciEvent, "", "0");
                            Analytics.logEvent("2", Analytics.chongciTotalEvent, "", "0");
                            if (gameMode == modeChallenge) {
                                Analytics.logEvent("2", Analytics.chongciUsedEvent, "c", "0");
                            } else if (GameData.currentTrack.getId() < 10) {
                                Analytics.logEvent("2", Analytics.chongciUsedEvent, "00" + GameData.currentTrack.getId(), "0");
                            } else if (GameData.currentTrack.getId() >= 10 && GameData.currentTrack.getId() < 100) {
                                Analytics.logEvent("2", Analytics.chongciUsedEvent, "0" + GameData.currentTrack.getId(), "0");
                            } else {
                                Analytics.logEvent("2", Analytics.chongciUsedEvent, GameData.currentTrack.getId() + "", "0");
                            }
                            submitTaskResult(104, 1);
                            // hudStartTime is set delayMs past now, so at clock 11000 with the
                            // default 1000 it becomes 12000, and the sprint HUD image is selected.
                            hudStartTime = (elapsedMillis + delayMs);
                            currentHudImage = "hudong_jisuchongci.png";
                        } else {
                            openBuyDialog(2);
                            if (gameMode == modeChallenge) {
                                statusText = "c";
                                Analytics.logEvent("2", Analytics.chongciShortEvent, "c", "0");
                            } else {
                                statusText = "a";
                                Analytics.logEvent("2", Analytics.chongciShortEvent, "a", "0");
                            }
                        }
                    } else {
                        // The free boost uses no counter, queue, task report or analytics; it sets
                        // bordersRed, counts in rankC and resets the nitro through setNitro(0).
                        SoundPlayer.play(SoundId.sprint);
                        player.applyAction(player.getSpeedTier(), player.getRank());
                        bordersRed = true;
                        rankC++;
                        RaceScreen3.setNitro(0);
                    }
                }
                // Separate nitro icon for race type 3 giving the same boost as the boostReady
                // branch above.
                if (x >= RaceScreen3.nitroIconX - 20 && x <= RaceScreen3.nitroIconX + 90 && y >= RaceScreen3.nitroIconY - 20 && y <= RaceScreen3.nitroIconY + 90 && elapsedMillis > 0L && raceType == 3 && !player.getFlashSprite().getVisibility() && RaceScreen3.boostReady) {
                    SoundPlayer.play(SoundId.sprint);
                    player.applyAction(player.getSpeedTier(), player.getRank());
                    bordersRed = true;
                    rankC++;
                    RaceScreen3.setNitro(0);
                }
                // Requires collisionGrid to be non-null whenever phase 1 taps arrive, since armed
                // is read directly.
                if (x >= actionLeft && x <= actionLeft + 120 && y >= actionTop && y <= actionTop + 120 && elapsedMillis > 0L && collisionGrid.enabled) {
                    DebugLog.log("price", String.valueOf(AccountHolder.getInstance().getPlayer().getDiamonds()) + "--" + ItemStore.getInstance().getItem(1).getPrice());
                    if (canFire) {
                        int itemUsed = 0;
                        if (itemCountB > 0) {
                            // pick the first car that can still be targeted
                            for (int index = 0; index < checkpointIndex; index++) {
                                // The chosen car's isDying flag is cleared and the grid disarmed,
                                // so the button needs collisionGrid.enabled again before the next
                                // fire.
                                if (aiCars[index].isDying) {
                                    targetIndex = index;
                                    aiCars[index].isDying = false;
                                    collisionGrid.enabled = false;
                                    break;
                                }
                            }
                            if (targetIndex != 100) {
                                SoundPlayer.play(SoundId.itemFire);
                                itemUsed = 1;
                            }
                        } else {
                            // Out of item B: openBuyDialog receives 1, and the label separates challenge
                            // from other modes as for the cannon.
                            openBuyDialog(1);
                            if (gameMode == modeChallenge) {
                                statusText = "c";
                                Analytics.logEvent("2", Analytics.itemBShortEvent, "c", "0");
                            } else {
                                statusText = "a";
                                Analytics.logEvent("2", Analytics.itemBShortEvent, "a", "0");
                            }
                        }
                        if (itemUsed != 0) {
                            player.getShadowSprite().setAnimTime(0.0f);
                            player.setCurrentAction(6);
                            Analytics.logEvent("2", Analytics.itemBTotalEvent, "", "0");
                            if (gameMode == modeChallenge) {
                                Analytics.logEvent("2", Analytics.itemBUsedEvent, "c", "0");
                            } else if (GameData.currentTrack.getId() < 10) {
                                Analytics.logEvent("2", Analytics.itemBUsedEvent, "00" + GameData.currentTrack.getId(), "0");
                            } else if (GameData.currentTrack.getId() >= 10 && GameData.currentTrack.getId() < 100) {
                                Analytics.logEvent("2", Analytics.itemBUsedEvent, "0" + GameData.currentTrack.getId(), "0");
                            } else {
                                Analytics.logEvent("2", Analytics.itemBUsedEvent, GameData.currentTrack.getId() + "", "0");
                            }
                            // canFire stays false, blocking this button, until it is set back to
                            // true.
                            canFire = false;
                        }
                    }
                }
            }
        } else if (!confirmOpen) {
            if (x >= buttonX3 && x <= buttonX3 + 140 && y >= buttonY3 && y <= buttonY3 + 60) {
                closeClicked = true;
            } else {
                closeClicked = false;
            }
            // Continue is not offered on track 99; a null current track still gets the test. With
            // buttonX3 = 132 it spans x 576..716.
            if (phase == 3) {
                if (GameData.currentTrack == null || GameData.currentTrack.getId() != 99) {
                    if (x >= buttonX3 + 444 && x <= buttonX3 + 444 + 140 && y >= buttonY3 && y <= buttonY3 + 55) {
                        continuePressed = true;
                    } else {
                        continuePressed = false;
                    }
                }
            } else {
                // The luxury (+222, 140 by 55) and change (+203, 140 by 60) rectangles overlap
                // between x 354 and 475 with buttonX3 = 132, so one tap there sets both flags.
                if (x >= buttonX3 + 222 && x <= buttonX3 + 222 + 140 && y >= buttonY3 && y <= buttonY3 + 55) {
                    luxuryPackageAlt = true;
                } else {
                    luxuryPackageAlt = false;
                }
                if (x >= buttonX3 + 203 && x <= buttonX3 + 203 + 140 && y >= buttonY3 && y <= buttonY3 + 60) {
                    changePressed = true;
                } else {
                    changePressed = false;
                }
                if (x >= buttonX3 + 444 && x <= buttonX3 + 444 + 140 && y >= buttonY3 && y <= buttonY3 + 55) {
                    replayClicked = true;
                } else {
                    replayClicked = false;
                }
            }
        }
    }

    // 21 / 22 are the left / right key codes; unless isPlayerBehind is set, each key only acts after the other one
    public final void doKeyTurn(int keyCode) {
        // Each accepted press moves baseYaw by 0.04 and records its direction; while turnDirection
        // holds its initial 0, only isPlayerBehind lets a key act.
        switch (keyCode) {
            case 21:
                if (isPlayerBehind || turnDirection == turnRightState) {
                    player.headingAngle -= 0.04f;
                    turnDirection = turnLeftState;
                    return;
                }
                return;
            case 22:
                if (isPlayerBehind || turnDirection == turnLeftState) {
                    player.headingAngle += 0.04f;
                    turnDirection = turnRightState;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * False while results are shown or input is disabled; every touch steering path checks it
     * first.
     */
    final boolean canTurn() {
        boolean notShowing = !showResults;
        return inputEnabled ? notShowing : false;
    }

	/** "+N S" label shown until this time (race clock). */
	public static Long bestTime = 0L;
	public static int displayedSeconds;
	/** Warning image (trackName) shown until this time, set by BattleSprite. */
	public static Long timerB = 0L;
	public static int checkpointC = 0;
	/** Set by GameView while the device is tilted. */
	public static boolean tiltActive;
	public static boolean gameMusicLoaded;
	static Object3D[] tutorialArrows;
	static boolean tutorialWaiting;

	/**
	 * One loading step per frame while assetsLoaded is false. The race is built in a single step
	 * by resetRace, which ends by setting assetsLoaded and phase 1.
	 */
	private void loadNextStep() {
		resetRace();
	}

	/**
	 * The race goes on after a paid continue of the time-up dialog (the caller sets phase 1 and
	 * the new deadline): the dialog slides out as it does when closed.
	 */
	static void resumeRace() {
		slideStep = -1;
	}
}
