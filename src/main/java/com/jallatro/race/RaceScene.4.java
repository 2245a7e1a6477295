/*
 * Rebuilds the race scene before each run. resetRace clears the static HUD, timer, item and flow
 * counters, and picks a race type and NPC count from the game mode and the menu selection. It then
 * empties the shared jPCT World and reloads the track model, its scene objects, the collision
 * grid, the player car with its speed-flow effect, and the AI cars. Most state is static and
 * shared with RenderMenu, RaceScreen2, RaceScreen3 and Commons, so order matters: npcCount must be
 * settled before the car arrays are sized, sdInfo must be chosen before any texture or model
 * loads, and every car must exist before the waypoint loop hands them the path. The run ends by
 * placing the cars at a start index, adding the start line, aiming the camera behind the player,
 * starting music and setting assetsLoaded and phase.
 */
package com.jallatro.race;

import android.content.Context;
import com.game.data.ProfileManager;
import com.game.data.track.TrackManager;
import com.game.logic.MathHelper;
import com.game.logic.flow.Checkpoint;
import com.game.logic.item.ItemEntry;
import com.game.logic.npc.NpcInfo;
import com.threed.jpct.Camera;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.audio.AudioController;
import com.jallatro.config.PhysicsConfig;
import com.jallatro.debug.DebugLog;
import com.jallatro.map.MapManager;
import com.jallatro.model.BattleSprite;
import com.jallatro.model.CarModels;
import com.jallatro.model.TextureLoader;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.TrackInfo;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.tools.Commons;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.ResourcePath;

/**
 * Scene state is mostly static so the menu and race screens can read and write it directly.
 * Instance fields hold per-run geometry, effect meshes and texture matrices.
 */
public class RaceScene extends GameTimer {
    public static NpcInfo npcInfo;
    public static Context appContext;
    public static PolygonManager[] polygonManagers;
    public static SimpleVector[] spawnPoints;
    /**
     * Path rows taken from sdInfo.getPathPoints(); the first three values of each row are read as
     * x, y, z of one waypoint, and row 0 also seeds both start points.
     */
    static float[][] carPositionData;
    public static Object3D startLine;
    /**
     * Compared against MODE_RACE and MODE_CHALLENGE. A value equal to neither takes the non-race
     * branch at the raceType choice but the non-challenge branch everywhere else.
     */
    public static int gameMode;
    /**
     * Value 1 pulls timing from RaceScreen2, 2 sets sprintDistance, 3 sets chaseTime and resets
     * RaceScreen3 state, and 4 cuts the field to one NPC; other values keep seven NPCs.
     */
    public static int raceType;
    static boolean initialized;
    static Long hudStartTime;
    static int bestRound;
    public static World world;
    public static Camera camera;
    public static BattleSprite playerCar;
    public static BattleSprite[] aiCars;
    public static TrackInfo sdInfo;
    static float startOffset;
    static String currentHudImage;
    public static String trackName;
    public static int selectedIndex;
    static int bonusCount;
    static int introFrames;
    public static int displayMode = 0;
    public static float cameraShake = 0.0F;
    public static String statusText = "";
    public static int slideX = -800;
    public static int slideY = -480;
    public static int slideStep = 0;
    /**
     * Built from the inherited cameraDepth along the z axis, with backwardVector as its negation;
     * the superclass is initialised first, so cameraDepth already holds its value here.
     */
    public static SimpleVector forwardVector = new SimpleVector(0.0F, 0.0F, RaceScene.cameraDepth);
    public static SimpleVector backwardVector = new SimpleVector(0.0F, 0.0F, -RaceScene.cameraDepth);
    public static Checkpoint gameFlow = null;
    public static boolean bonusReady = false;
    public static int coins = 0;
    public static int tickets = 0;
    public static int requiredCoins = 0;
    public static int requiredTickets = 0;
    public static int boostLeft = 0;
    public static int pvpOffsetX = 0;
    public static int pvpOffsetY = 0;
    public static int checkpointsPassed = 0;
    public static int checkpointsMissed = 0;
    public static int bonusPickups = 0;
    public static int itemPickups = 0;
    public static Long lapStartTime = 0L;
    public static int lapCount = 0;
    public static int rivalRank = 0;
    public static int ownScore = 0;
    public static int overtakeCount = 0;
    public static int hitCount = 0;
    public static int comboCount = 0;
    public static int missCount = 0;
    public static int lastCheckpoint = 0;
    public static boolean pendingBonus = false;
    public static boolean canContinue = false;
    public static int phase = 0;
    public static int npcCount = 7;
    public static Object3D sdModel = null;
    public static boolean assetsLoaded = false;
    /**
     * Set to npcCount + 1 during a reset, then overwritten with 8 in race mode or 2 in challenge
     * mode.
     */
    static int bonusBase = 8;
    /**
     * Keeps npcCount + 1 after a reset, e.g. 8 for a seven-NPC field.
     */
    static int currentRank = 8;
    public static int MODE_RACE = 1;
    public static int MODE_CHALLENGE = 2;
    /**
     * Released and replaced on every reset, so cars from an earlier run are never registered in
     * the new grid.
     */
    public static CollisionGrid collisionGrid = null;
    public static AudioController audio = null;
    public static RGBColor whiteColor = new RGBColor(255, 255, 255, 255);
    public static boolean hudEnabled = true;
    static Long hudTimer = 0L;
    public static Long messageTime = 0L;
    public static boolean canPlayCue = true;
    public static Long dialogStartTime = 0L;
    public static int dialogType = 0;
    public static int eventCountdown = 0;
    public static int eventKind = 0;
    public static boolean raceFinished = false;
    static int pauseCounter = 0;
    static boolean showResults = false;
    static boolean cameraFollowing = false;
    static long frameStamp = 0L;
    public static int cannonShots = 0;
    public static int attackItems = 0;
    public static int dashItems = 0;
    static Long deadlineMillis = 0L;
    static Long segmentLength = 0L;
    static int distanceCount = 0;
    static Long entryDistance = 0L;
    public static Long nextSpawnTime = -1L;
    static Long sprintDistance = 0L;
    static int carsRemoved = 0;
    public static Long chaseTime = 0L;
    public static Long remainingTime = 0L;
    static boolean crashed = false;
    static Long currentTime = 0L;
    /**
     * Multiplier that turns RaceScreen2 seconds, entry fee and the sprint count into distances,
     * e.g. 20 * 960 = 19200 for sprintDistance.
     */
    public static Long unitDistance = 960L;
    static Long countdownMs = 200L;
    static float boostLevel = 0.0F;
    public static int boostStage = 0;
    public static float speedBoost = 0.0F;
    static float dragFactor = 0.0F;
    public static boolean pauseRequested = false;
    public static boolean resetRequested = false;
    public static boolean endRequested = false;
    public static boolean retryRequested = false;
    public static int weatherId = 0;
    public static boolean introDone = false;
    public static boolean bordersRed = false;
    public static boolean canFire = true;
    public static int countdownLimit = 10;
    /**
     * Index 0 is used by flow meshes 5 and 6, and index 1 by meshes 0, 1, 2, 3, 4 and 7.
     */
    public static final String[] carSpeedFlowTextures = {"car_speed_flow_front.png", "car_speed_flow_inner.png",
            "car_speed_flow_outer.png"};
    static boolean bannerStepped = false;
    /**
     * The three flow alphas and offsets are put back to these same start values on every reset.
     */
    static float flowAlphaFront = 0.3F;
    static float flowAlphaInner = 0.3F;
    static float flowAlphaOuter = 0.3F;
    static float flowOffsetFront = 0.0F;
    static float flowOffsetInner = 0.0F;
    static float flowOffsetOuter = 0.0F;
    public static int panelOffset = -480;
    public static boolean exitRequested = false;
    static float blendFactor = 0.5F;
    static int slideOffset = -370;
    public static boolean battleWon = false;
    protected static int pendingAction = 0;
    public static int bannerY = 280;
    int loadIndex;
    SimpleVector[] waypointVectors;
    SimpleVector[] startPoints;
    public float[] carSpeeds;
    int rawCounter;
    Object3D[] speedFlowModels;
    Matrix flowMatrixFront;
    Matrix flowMatrixInner;
    Matrix flowMatrixOuter;
    Matrix flowMatrixExtra;
    private Object3D[] extraModels;
    int countdownSeconds = 9;
    float bodyScaleX = 1.0F;
    float bodyScaleY = 1.0F;
    float bodyScaleZ = 1.0F;
    float goScale = 0.0F;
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
    int elapsedSeconds = 0;
    boolean finished = false;
    long elapsedStart = 0L;
    int lanePosA = 0;
    int lanePosB = 1;
    /**
     * One flag per camera shot, all cleared on reset.
     */
    public boolean[] cameraShotDone = new boolean[3];
    private float alpha = 0.0F;
    boolean cameraSnapPending = true;
    boolean aiChoicePending = true;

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
        RenderMenu.logTiming("restart");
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
        dialogType = 0;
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
        bannerY = 280;
        Commons.resetFlag = false;
        Long.valueOf(System.currentTimeMillis());
        pendingAction = 0;
        currentTime = 0L;
        dragFactor = 0.0F;
        elapsedStart = 0L;
        Commons.timeScale = 1.5F;

        // Race mode reads the race type from the selected track. Otherwise level 1 maps to type 0
        // and every other level to type 3.
        if (gameMode == MODE_RACE) {
            raceType = RenderMenu.currentTrack.getRaceType();
            // gameFlow is not cleared by this method, so a track with no flows, or a
            // RenderMenu.mode other than 0 or 1, keeps the flow left by the previous run.
            if (RenderMenu.currentTrack.getFlowCount() != 0) {
                switch (RenderMenu.mode) {
                    case 0:
                        gameFlow = RenderMenu.currentTrack.getFlow();
                        break;
                    case 1:
                        gameFlow = RenderMenu.currentTrack.getFlow();
                        break;
                    default:
                        break;
                }
            }
        } else if (RenderMenu.currentLevel == 1) {
            raceType = 0;
        } else {
            raceType = 3;
        }
        canFire = true;

        // Item stocks come from profile slots 0, 1 and 2 and are reloaded on every reset, so
        // counts spent in a run are not carried over here.
        cannonShots = ProfileManager.getInstance().getItemCount(0);
        attackItems = ProfileManager.getInstance().getItemCount(1);
        dashItems = ProfileManager.getInstance().getItemCount(2);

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
        RenderMenu.logTiming("gcSoftReferences");
        // Memory is compacted before the heavy model loads so leftovers from the previous run are
        // reclaimed first.
        MemoryHelper.compact();
        RenderMenu.logTiming("gcSoftReferencesater1");
        // Level items are loaded once and cached in Commons; later resets reuse the cached list.
        if (Commons.levelItems == null) {
            Commons.levelItems = MapManager.getInstance().loadLevelItems();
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
        segmentLength = 0L;
        distanceCount = 0;
        entryDistance = 0L;
        nextSpawnTime = -1L;
        sprintDistance = 0L;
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
            if (raceType == 3) {
                npcCount = 7;
                // Type 3 gives a 90000 ms chase with seven NPCs and a bestRound of 1000.
                chaseTime = 90000L;
                bestRound = 1000;

                RaceScreen3.updateCars();
                RaceScreen3.setRank2(0);
                RaceScreen3.resetStreak(0);
                RaceScreen3.setComboDeadline(Long.valueOf(0L));
                RaceScreen3.setNitro(0);
                RaceScreen3.setBoostDeadline(Long.valueOf(0L));

                // A pending boost is spent here: nitro is set to 11 and the three RenderMenu flags
                // are cleared, so it applies to this run only.
                if (RenderMenu.boostPending) {
                    resetRequested = true;
                    RaceScreen3.setNitro(11);
                    RenderMenu.boostPending = false;
                    RenderMenu.boostFlag = false;
                    RenderMenu.boostReset = false;
                }
            } else {
                if (RenderMenu.boostPending) {
                    resetRequested = true;
                    RenderMenu.boostPending = false;
                    RenderMenu.boostFlag = false;
                    RenderMenu.boostReset = false;
                }
                ChallengeScreen.active = false;
                // Other challenges race a single rival, with the round count taken from entry 2 of
                // the track selection.
                npcCount = 1;
                TrackManager.getInstance();
                bestRound = (Integer) TrackManager.getSelection().get(2);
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
                if (Commons.levelProgress > 0) {
                    // Level ids count from 1, so level 1 reads entry 0 of the cached list.
                    bestRound = ((ItemEntry) Commons.levelItems.get(RenderMenu.currentTrack.getLevelId() - 1)).getRoundCount();
                } else {
                    bestRound = 1;
                }
            } else {
                bestRound = 100;
            }
            if (raceType == 4) {
                npcCount = 1;
            } else if (raceType == 1) {
                RaceScreen2.updateScene();
                // Seconds become distance units, e.g. a finish time of 60 gives 60 * 960 = 57600.
                segmentLength = RaceScreen2.finishTimeSeconds * unitDistance;
                entryDistance = RaceScreen2.entryFee * unitDistance;
                bestRound = RaceScreen2.difficulty;
            } else if (raceType == 2) {
                sprintDistance = 20L * unitDistance;
            } else if (raceType == 3) {
                // The time limit is in seconds and chaseTime in milliseconds, e.g. 120 becomes
                // 120000.
                chaseTime = RenderMenu.currentTrack.getTimeLimit() * 1000L;
                bonusCount = RenderMenu.currentTrack.getTargetCount();
                bestRound = 1000;

                RaceScreen3.updateCars();
                RaceScreen3.setRank2(0);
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
            System.out.println("Commons.sdInfo" + Commons.sdInfo);
            TrackInfo info = Commons.sdInfo;
            TrackManager.getInstance();
            sdInfo = info.getById(((Integer) TrackManager.getSelection().get(0)).intValue());
        } else {
            System.out.println("Commons.sdInfo" + Commons.sdInfo);
            System.out.println(RenderMenu.currentTrack.getMapId());
            sdInfo = Commons.currentSdInfo = Commons.sdInfo.getById(RenderMenu.currentTrack.getMapId());
            System.out.println("Render_Menu.SelectedTrackId_restart" + RenderMenu.SelectedTrackId);
            System.out.println("TrackManager.getInstance().getTrackById(Render_Menu.SelectedTrackId).getMapId()"
                    + TrackManager.getInstance().getTrackById(RenderMenu.SelectedTrackId).getMapId());
        }
        System.out.println("sdInfo.getSdCjId()" + sdInfo.getSdCjId());
        // Each scene id loads its texture set once and records that in Commons.sdTextureLoaded.
        // Ids outside 0 to 4 load nothing and stay unflagged.
        int sdId = sdInfo.getSdCjId();
        boolean texturesLoaded = Commons.sdTextureLoaded[sdId];
        if (texturesLoaded) {
            System.out.println("return GetSdTexture");
        } else {
            switch (sdId) {
                case 0:
                    if (!texturesLoaded) {
                        TextureLoader.loadSdTextures1(appContext);
                        Commons.sdTextureLoaded[sdId] = true;
                    }
                    break;
                case 1:
                    if (!texturesLoaded) {
                        TextureLoader.loadSdTextures2(appContext);
                        Commons.sdTextureLoaded[sdId] = true;
                    }
                    break;
                case 2:
                    if (!texturesLoaded) {
                        TextureLoader.loadSdTextures3(appContext);
                        Commons.sdTextureLoaded[sdId] = true;
                    }
                    break;
                case 3:
                    if (!texturesLoaded) {
                        TextureLoader.loadSdTextures4(appContext);
                        Commons.sdTextureLoaded[sdId] = true;
                    }
                    break;
                case 4:
                    if (!texturesLoaded) {
                        TextureLoader.loadSdTextures5(appContext);
                        Commons.sdTextureLoaded[sdId] = true;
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
        ImageDrawer.trace("Loaderplane");
        RenderMenu.logTiming("Loaderplane");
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
        extraModels = CarModels.getInstance().loadSceneObjects("models/sd/sd" + sdInfo.getSdCjId() + "/changjing",
                sdInfo.sceneObjectCounts[sdInfo.getSdCjId()]);
        trackModel = extraModels[0];

        ImageDrawer.trace("cjAll");
        CarModels.getInstance();
        // Scene preparation runs on the raw objects before the loop below compresses, compiles and
        // strips them.
        CarModels.prepareScene(trackModel, sdInfo.getSdCjId(), extraModels);
        ImageDrawer.trace("LoadSd_Obj");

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

        RenderMenu.logTiming("LoadSd_Obj");
        ImageDrawer.trace("world.addObject(cjAll");
        MemoryHelper.compact();
        RenderMenu.logTiming("MemoryHelper.compact()");
        // The old grid is released before it is dropped, so its car entries do not survive into
        // the new run.
        if (collisionGrid != null) {
            collisionGrid.release();
        }
        collisionGrid = null;
        collisionGrid = new CollisionGrid();
        ImageDrawer.trace("npccollsion");
        if (playerCar != null) {
            clearSpriteRefs(playerCar);
        }
        playerCar = null;
        if (gameMode == MODE_RACE) {
            // A pending bonus in race mode swaps in car model 7 and reports an analytics event;
            // every other case uses the menu's car index.
            if (pendingBonus) {
                Analytics.sendEvent("2", Analytics.bonusCarEvent, "", "0");
                playerCar = CarModels.getInstance().createCar(7, world, sdInfo);
            } else {
                playerCar = CarModels.getInstance().createCar(RenderMenu.carIndex, world, sdInfo);
            }
        } else {
            playerCar = CarModels.getInstance().createCar(RenderMenu.carIndex, world, sdInfo);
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
            for (int i4 = 0; i4 < speedFlowModels.length; i4++) {
                speedFlowModels[i4] = Loader.loadSerializedObject(ResourcePath.openAsset("models/item/xspeed_" + i4 + ".ser"));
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
            for (int i5 = 1; i5 < speedFlowModels.length; i5++) {
                speedFlowModels[i5].setAdditionalColor(RGBColor.WHITE);
                speedFlowModels[i5].setTransparency(255);
                speedFlowModels[i5].setCulling(false);
                speedFlowModels[i5].setVisibility(false);
                speedFlowModels[i5].build();
                // As children of mesh 0, the other meshes follow the root's transforms.
                speedFlowModels[0].addChild(speedFlowModels[i5]);
                if (i5 == 5 || i5 == 6) {
                    speedFlowModels[i5].setTexture(carSpeedFlowTextures[0]);
                    speedFlowModels[i5].setTextureMatrix(flowMatrixInner);
                } else if (i5 == 1 || i5 == 2 || i5 == 7 || i5 == 4) {
                    speedFlowModels[i5].setTexture(carSpeedFlowTextures[1]);
                    speedFlowModels[i5].setTextureMatrix(flowMatrixExtra);
                } else if (i5 == 3) {
                    speedFlowModels[i5].setTexture(carSpeedFlowTextures[1]);
                    speedFlowModels[i5].setTextureMatrix(flowMatrixInner);
                }

                world.addObject(speedFlowModels[i5]);
            }

            // In jPCT negative y points up, so the root sits two units above and 1.25 along z,
            // tilted about 0.462 rad around x.
            speedFlowModels[0].translate(0.0f, -2f, 1.25f);
            speedFlowModels[0].rotateX(-0.4619989f);

            playerCar.attachSpeedFlow(speedFlowModels[0]);
        }

        // resetState runs before the setters so nothing from the last run overrides the new
        // values. The speed is zeroed here but set to top speed a few lines on.
        playerCar.resetState();
        playerCar.isPlayer = true;
        playerCar.setCurrentSpeed(0);
        playerCar.setBoostSpeed(0);
        playerCar.frameIndex = RenderMenu.startFrame;
        // Speed, acceleration and scale come from RenderMenu as Double values and are narrowed to
        // float.
        playerCar.setMaxSpeed((float) RenderMenu.playerSpeed.doubleValue());
        playerCar.setAccSpeed((float) RenderMenu.playerAccel.doubleValue());
        playerCar.setSpeedScale((float) RenderMenu.aiSpeedScale.doubleValue());
        playerCar.setRecoverTime(playerCar.getRecoverTime());
        playerCar.setTargetSpeed(playerCar.getTopSpeed());
        playerCar.setCurrentSpeed(playerCar.getTopSpeed());
        audio.addCar(playerCar);

        playerCar.applySettings();

        // Recover time is 3000 by default and 500 for race type 3, in both modes.
        int i7 = 3000;
        if (raceType == 3) {
            i7 = 500;
        }
        // Race mode allows 11 items with 60000 and 30000 intervals. Every other mode allows 9,
        // with 30000, 25000 and a shield interval of 2.
        if (gameMode == MODE_RACE) {
            playerCar.setMaxEnergy(5000);
            playerCar.setRecoverTime(i7);
            playerCar.setCooldown(2000);
            playerCar.setItemCapacity(11);
            playerCar.setColorIndex(0);
            playerCar.setSkinIndex(8);
            playerCar.setItemInterval(Long.valueOf(60000L));
            playerCar.setBoostInterval(Long.valueOf(60000L));
            playerCar.setShieldInterval(Long.valueOf(30000L));
        } else {
            playerCar.setMaxEnergy(5000);
            playerCar.setRecoverTime(i7);
            playerCar.setCooldown(2000);
            playerCar.setItemCapacity(9);
            playerCar.setColorIndex(0);
            playerCar.setSkinIndex(4);
            playerCar.setItemInterval(Long.valueOf(30000L));
            playerCar.setBoostInterval(Long.valueOf(25000L));
            playerCar.setShieldInterval(Long.valueOf(2L));
        }

        collisionGrid.addCar(playerCar);

        playerCar.setAdditionalColor(whiteColor);
        // Both arrays are sized to npcCount, which must not change again in this method.
        polygonManagers = new PolygonManager[npcCount];
        spawnPoints = new SimpleVector[npcCount];
        // Overwrites the npcCount + 1 value set earlier.
        bonusBase = 8;
        if (gameMode == MODE_CHALLENGE) {
            playerCar.hasGuard = false;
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
                    float f2 = (float) ((Double) RenderMenu.npcSpeeds.get(i)).doubleValue();
                    aiCars[i].setMaxSpeed(f2);
                    float f3 = (float) ((Double) RenderMenu.npcAccels.get(i)).doubleValue();
                    aiCars[i].setAccSpeed(f3);
                    aiCars[i].setSpeedScale(1.0F);
                    aiCars[i].setRecoverTime(playerCar.getRecoverTime());
                    aiCars[i].setTurnFactor((float) RenderMenu.currentMode.getTurnRate());
                    aiCars[i].setTargetSpeed(aiCars[i].getTopSpeed());
                } else {
                    // Every other challenge builds a single rival from npcInfo's model, speeds and
                    // turn factor; its recover time and cooldown start at 0 and are then copied
                    // from the player.
                    aiCars[i] = CarModels.getInstance().createCar(npcInfo.getModelId(), world, sdInfo);
                    aiCars[i].resetState();
                    aiCars[i].setMaxEnergy(5000);
                    aiCars[i].setRecoverTime(0);
                    aiCars[i].setCooldown(0);
                    aiCars[i].setItemCapacity(9);
                    aiCars[i].setColorIndex(-1);
                    aiCars[i].setSkinIndex(-1);
                    aiCars[i].setItemInterval(Long.valueOf(999999000L));
                    aiCars[i].setBoostInterval(Long.valueOf(4000000000L));
                    aiCars[i].setShieldInterval(Long.valueOf(15000L));
                    float f2 = (float) npcInfo.getMaxSpeed();
                    aiCars[i].setMaxSpeed(f2);
                    float f3 = (float) npcInfo.getAccSpeed();
                    System.out.println("npc.accspeedd" + f3);
                    aiCars[i].setAccSpeed(f3);
                    float f4 = (float) npcInfo.getSpeedScale();
                    aiCars[i].setSpeedScale(f4);

                    aiCars[i].setRecoverTime(playerCar.getRecoverTime());
                    aiCars[i].setTargetSpeed(aiCars[i].getTopSpeed());
                    aiCars[i].setCurrentSpeed(aiCars[i].getTopSpeed());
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
                float f2 = (float) ((Double) RenderMenu.npcSpeeds.get(i)).doubleValue();
                aiCars[i].setMaxSpeed(f2);
                float f3 = (float) ((Double) RenderMenu.npcAccels.get(i)).doubleValue();
                aiCars[i].setAccSpeed(f3);
                aiCars[i].setSpeedScale(1.0F);
                aiCars[i].setRecoverTime(playerCar.getRecoverTime());

                // The physics table is read in reverse: car 0 uses entry 6 and car 6 uses entry 0,
                // which only works for at most seven NPCs.
                aiCars[i].setTurnFactor(RenderMenu.currentTrack.getTurnFactor() * PhysicsConfig.getInstance().getTurnFactors()[6 - i]);
                aiCars[i].setItemCapacity(8);
                // The last slot gets more item capacity and a fixed 3000 recover time.
                if (i == 6) {
                    aiCars[i].setItemCapacity(11);
                    aiCars[i].setRecoverTime(3000);
                }
                aiCars[i].setTargetSpeed(aiCars[i].getTopSpeed());
                aiCars[i].setCurrentSpeed(aiCars[i].getTopSpeed());
                // Minimum and boost speeds both come from computeCarSpeed for this car and level,
                // with lanePosA (0) and lanePosB (1) as the first argument.
                aiCars[i].setMinSpeed(computeCarSpeed(lanePosA, i, RenderMenu.currentTrack.getLevelId()));
                aiCars[i].setBoostSpeed(computeCarSpeed(lanePosB, i, RenderMenu.currentTrack.getLevelId()));

                DebugLog.log("speed", new StringBuilder(String.valueOf(aiCars[i].getTopSpeed())).toString());
            }
            // random start angle, mirrored for about half of the cars
            float f10 = CarCameraUtil.randomAngle(CarCameraUtil.randomInt(0, 1));
            if (CarCameraUtil.randomInt(0, 8) >= 4) {
                f10 = -f10;
            }
            aiCars[i].initialAngle = f10;
            aiCars[i].applySettings();
            aiCars[i].isPlayer = false;
            aiCars[i].hasGuard = true;
            aiCars[i].setAdditionalColor(whiteColor);
            collisionGrid.addCar(aiCars[i]);

            // Polygon managers are kept per NPC slot, in the same order as aiCars.
            polygonManagers[i] = aiCars[i].getBody().getPolygonManager();
        }
        RenderMenu.logTiming("polygonManager[i] = npc[i].GetMotoMan().getPolygonManager()");
        ImageDrawer.trace("npc");
        waypointVectors = null;
        // One vector per path row, with the same instance shared by the player path, the
        // controller path, the audio controller and every AI path. totalDistance adds segment
        // lengths, e.g. points (0,0,0) and (3,4,0) add 5.
        waypointVectors = new SimpleVector[carPositionData.length];
        SimpleVector previous = null;
        for (int i = 0; i < carPositionData.length; i++) {
            waypointVectors[i] = new SimpleVector(carPositionData[i][0], carPositionData[i][1], carPositionData[i][2]);
            playerCar.getCarPath().addWayPoint(waypointVectors[i]);
            audio.addWayPoint(waypointVectors[i]);
            playerCar.getController().getCarPath().addWayPoint(waypointVectors[i]);
            for (int j = 0; j < aiCars.length; j++) {
                if (aiCars[j] != null) {
                    aiCars[j].getCarPath().addWayPoint(waypointVectors[i]);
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
            int i11 = RenderMenu.currentTrack.getStartPosition();
            setCarProgress(i11, true);
            if (raceType != 3) {
                audio.setStartPosition(i11, RenderMenu.currentTrack.getStartLane());
            }
            ImageDrawer.trace("creatAvae");
        } else {
            TrackManager.getInstance();
            int i12 = (Integer) TrackManager.getSelection().get(1);
            setCarProgress(i12, true);

            AudioController controller = audio;
            TrackManager.getInstance();
            controller.setStartPosition(i12, ((Integer) TrackManager.getSelection().get(5)).intValue());
        }
        // Objects are built and compiled before the start line is added.
        world.buildAllObjects();
        world.compileAllObjects();
        ImageDrawer.trace("startLinebefore");
        // 开始线
        if (startLine == null) {
            startLine = Loader.loadSerializedObject(ResourcePath.openAsset("models/sd/start_line.ser"));
            startLine.setAdditionalColor(whiteColor);
            startLine.setTexture("start_line");
        }

        ImageDrawer.trace("startLine");
        // Car positions are refreshed before the start line goes back into the world.
        updateCarPositions();
        world.addObject(startLine);
        lapCount = 0;
        rivalRank = 0;
        ownScore = 0;
        overtakeCount = 0;
        hitCount = 0;
        comboCount = 0;
        missCount = 0;
        // Taken after setCarProgress has placed the player, so it holds the start waypoint's
        // index.
        lastCheckpoint = playerCar.getCarPath().getCurrentPoint().getIndex();

        camera = null;
        camera = world.getCamera();
        // The camera's x and z come from 50 units behind the car and its y from 20 units behind,
        // raised by two. It then looks at the car's centre.
        camera.setFOV(3.0F);
        camera.align(playerCar);
        camera.setPosition(CarCameraUtil.getBehindPoints(playerCar, 50.0F)[0].x,
                CarCameraUtil.getBehindPoints(playerCar, 20.0F)[0].y - 2.0F,
                CarCameraUtil.getBehindPoints(playerCar, 50.0F)[0].z);
        camera.lookAt(playerCar.getTransformedCenter());
        String[] bgmFiles = {"BG2.ogg", "BG2.ogg"};
        // The random index stays within the list, whatever its length.
        SoundPlayer.playMusic(bgmFiles[CarCameraUtil.randomInt(0, bgmFiles.length - 1)]);
        SoundPlayer.getPlayer().setVolume(0.8F, 0.8F);
        // speedLogIndex starts at 0 and logs base, top and boost speed for each NPC.
        for (; speedLogIndex < aiCars.length; speedLogIndex++) {
            DebugLog.log("npcSpeed",
                    new StringBuilder(String.valueOf(aiCars[speedLogIndex].getBaseSpeed())).append("--")
                            .append(aiCars[speedLogIndex].getTopSpeed()).append("--")
                            .append(aiCars[speedLogIndex].getBoostSpeed()).toString());
        }
        DebugLog.log("playerSpeed",
                new StringBuilder(String.valueOf(playerCar.getBaseSpeed())).append("--").append(playerCar.getTopSpeed())
                        .append("--").append(playerCar.getBoostSpeed()).toString());

        // Set only after every load step has finished. Race type 1 also draws the HUD right away.
        assetsLoaded = true;
        phase = 1;
        if (raceType == 1) {
            drawHud();
        }
    }
}
