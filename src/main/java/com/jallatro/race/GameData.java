package com.jallatro.race;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.game.ActionQueue;
import com.game.model.car.CarData;
import com.game.model.item.ItemEntry;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.ui.AlertPanel;
import com.jallatro.ui.DialogHelper;
import com.jallatro.ui.FloatingPanel;
import com.jallatro.ui.HudLayer;
import com.jallatro.ui.NicknameDialog;
import com.jallatro.ui.PromptDialog;
import com.jallatro.ui.WebPageDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Final holder of game-wide state and screen layout. Static fields are shared by every GameData
 * instance. Instance fields are pixel positions and press flags that each new instance computes
 * again from the base values.
 */
public final class GameData extends GameTimer {
    public static ItemEntry currentTrack;
    public static PolygonManager polygonManager;
    /**
     * Raw, untyped lists. Of these lists, only itemList gets an initializer. items, carList and
     * accelSteps stay null until they are assigned.
     */
    public static List items;
    protected static boolean sceneReady;
    public static String currentText;
    static NicknameDialog nicknameDialog;
    static PromptDialog promptDialog;
    static WebPageDialog webPageDialog;
    static AlertPanel alertPanel;
    public static int menuIndex;
    /**
     * These are boxed Doubles with no initializer, so they start as null. Unboxing one before it
     * is assigned throws a NullPointerException.
     */
    public static Double aiSpeedScale;
    public static Double playerAccel;
    public static Double playerSpeed;
    public static Double aiSpeed;
    static Context appContext;
    public static World world;
    public static DialogHelper uiPanel;
    public static FloatingPanel floatingPanel;
    public static Camera camera;
    static HudLayer hud;
    /**
     * Static, so a single frame buffer is shared by all instances. It is null until it is set, and
     * code that draws must run after that.
     */
    public static FrameBuffer frameBuffer = null;
    private static ScreenOverlay background = null;
    static float animTime = 0.0f;
    /**
     * Eleven slots, all starting at zero. Index bounds elsewhere must stay below 11.
     */
    public static float[] slotValues = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    static int pageIndex = 0;
    private static boolean noticeVisible = false;
    private static int lastPayResult = 0;
    private static int payAmount = 0;
    public static boolean boostPending = false;
    public static boolean bonusAwarded = false;
    public static boolean cameraAtLeft = false;
    public static int columnCount = 0;
    private static boolean raceLocked = false;
    public static int slideOffset = -317;
    public static int[] rewardCounts = new int[4];
    public static int slotA = 0;
    public static int slotB = 0;
    public static int slotC = 0;
    public static boolean isGiftReady = false;
    public static boolean giftOpened = false;
    public static int bannerX2 = -600;
    public static boolean showAltPanel = false;
    public static boolean paused = false;
    public static int screenWidth = 390;
    public static int screenHeight = 205;
    public static int lastSwipeDir = 0;
    public static int frameSkip = 0;
    public static boolean musicOn = true;
    public static boolean controlMode = false;
    public static boolean muted = false;
    public static boolean hintShown = false;
    private static int lastState = 0;
    private static int lastScreen = 0;
    public static int continueButtonX = 0;
    public static int continueButtonY = 0;
    public static int altX = 0;
    public static boolean exchangeForGold = false;
    public static boolean exchangeForPart = false;
    public static boolean tutorialShown = false;
    public static boolean allUnlocked = false;
    public static boolean isLoading3 = false;
    public static long startMs = 0L;
    public static long endMs = 0L;
    public static boolean stageReady = true;
    /**
     * stageFlags has 12 entries but stageValues has 11, so one index cannot safely cover both
     * arrays at the top end.
     */
    public static boolean[] stageFlags = new boolean[12];
    public static List itemList = new ArrayList<>();
    public static int[] stageValues = new int[11];
    public static int currentLevel = 0;
    public static int dialogX2 = 150;
    public static int dialogY2 = 60;
    public static int anchorW = 60;
    public static int dialogWidth = 480;
    public static int pageIndex2 = 0;
    public static int altY = 0;
    public static int scrollIndex = 0;
    public static int claimIndex = 0;
    public static String buyCarButtonImage = "main_btn_buycar0.png";
    public static String giftButtonImage = "libao_button_lingqu.png";
    public static String buyButtonImage = "car_xinnian_huodong_button_goumai.png";
    public static int gemCount = 0;
    public static int goldCount = 0;
    public static int errorCode = 5;
    public static int pendingCost = 0;
    public static int staminaNeeded = 0;
    public static int stageNumber = 1;
    static boolean itemsShown = false;
    private static boolean purchaseLocked = false;
    public static boolean returnFlag = false;
    public static boolean soundOn = true;
    public static boolean[] bonusClaimed = new boolean[4];
    public static boolean[] seasonUnlocked;
    public static int currentSeason;
    public static int myRank;
    public static boolean confirmFlagA;
    public static boolean confirmFlagB;
    public static boolean buySucceeded;
    public static boolean refreshFlag;
    public static int giftIndex;
    public static boolean effectActive;
    public static boolean boss;
    public static boolean isOverDuobeiShown;
    public static boolean raceLockA;
    static int cameraFrames;
    static boolean cameraMoving;
    public static int blueprintIndex;
    public static int giftButtonX;
    public static int giftButtonY;
    static int pulseScale1;
    static float pulseScale2;
    static float pulseScale3;
    static float pulseScale4;
    static float pulseScale5;
    static boolean pulseDir1;
    static boolean pulseDir2;
    static boolean pulseDir3;
    static boolean pulseDir4;
    static int rowOffset;
    public static float apertureFrame;
    public static boolean apertureOpen;
    static boolean autoStartPending;
    static boolean claimPending;
    static boolean checkedIn;
    static boolean menuShown;
    static int autoStartTimer;
    public static int itemPanelLevel;
    public static CarData currentMode;
    public static boolean boostReset;
    public static boolean raceStarted;
    public static int stage;
    static int fallbackX;
    static int fallbackY;
    static int pulseIndex;
    public static boolean rankingShown;
    static boolean noticePending;
    /**
     * A boxed Long that starts null. Check it or assign it before any arithmetic. The instance
     * field alarmTime behaves the same way.
     */
    public static Long remainingMillis;
    static int retryCounter;
    public static boolean vipActive;
    public static boolean doubleReward;
    public static int slotCount;
    static boolean autoMode;
    public static int stageIndex;
    public static boolean eventOpen;
    public static boolean eventClaimed;
    public static boolean promoShown;
    public static int mode;
    private static int noticeBaseY;
    private static int blinkCount;
    public static int exchangeGold;
    public static int exchangeDiamonds;
    public static String titleText;
    private static int tipIndex;
    public static String subtitleText;
    static int counter;
    public static int lastResult;
    static int cameraDir;
    public static int stamina;
    static int hintArrowX;
    static int hintArrowY;
    static String coinText;
    public static int levelId;
    public static int menuType;
    public static int raceCount;
    public static int pageSize;
    static int checkinDay;
    static boolean checkinShown;
    public static Runnable delayedTask;
    public static String noticeText;
    public static String detailText;
    public static boolean networkReady;
    public static Handler handler;
    public static View.OnClickListener onBackClick;
    public static View.OnClickListener onShopClick;
    public static View.OnClickListener onGarageClick;
    public static View.OnClickListener onRaceClick;
    public static View.OnClickListener onRankClick;
    public static Handler uiHandler;
    public static boolean loginDone;
    public static boolean dataLoaded;
    public static boolean firstRun;
    public static boolean adShown;
    public static int currentState;
    public static List carList;
    public static List accelSteps;
    public static int selectedCar;
    public static int nextScreenId;
    public static boolean giftPending;
    public static int subState;
    public static double dailyProgress;
    static View.OnClickListener onCloseClick;
    static View.OnClickListener onMenuClick;
    public static int raceRank;
    public boolean[] partFlags;
    public boolean[] gemFlags;
    public boolean[] optionFlags;
    Long alarmTime;
    ActionQueue actionQueue;
    public int viewState = 0;
    boolean dirty = false;

    // main screen layout, relative to baseX/baseY
    public int baseX = 8;
    public int baseY = 55;
    /**
     * Instance initializers run in the order the fields are written. Every derived position must
     * stay below the base it reads. Moving baseX under contentLeft is an illegal forward reference
     * and will not compile. With baseX 8 and baseY 55 this gives contentLeft 12 and contentTop
     * 107.
     */
    public int contentLeft = baseX + 4;
    public int contentTop = baseY + 52;
    /**
     * The close button is set 70 px in from the right edge of a 784-wide panel, so 8 + 784 - 70 =
     * 722.
     */
    public int closeX = baseX + 784 - 70;
    public int closeY = baseY;
    public int closeX2 = baseX + 10;
    public int closeY2 = baseY + 5;
    public int baseOffset = contentLeft;
    public int boxY = contentTop;
    public int backX = baseX + 670;
    public int backY = baseY + 95;
    public int arrowLeftX = baseX + 10;
    public int arrowLeftY = baseY + 175;
    public int arrowRightX = baseX + 736;
    public int arrowRightY = baseY + 175;
    public int bannerX = baseX + 65;
    public int bodyY = baseY + 124;
    public int footerX = baseX + 77;
    public int bottomY = baseY + 308;
    public int detailX = baseX + 323;
    public int detailY = baseY + 308;
    public int rightButtonX = baseX + 585;
    public int buttonRowY = baseY + 308;
    public int extraX = baseX + 323;
    public int extraY = baseY + 308;
    public boolean[] buttonPressed = new boolean[8];
    public int effectFrame = 0;
    public boolean isLoading = false;
    public boolean isLoading2 = false;
    /**
     * dialogX2 and dialogY2 are static, so their values are copied here when each instance is
     * constructed. With the defaults this gives 150 + 160 = 310 and 60 + 120 = 180. Later changes
     * to the statics do not update cards that were already laid out.
     */
    public int cardStartX = dialogX2 + 160;
    public int cardStartY = dialogY2 + 120;
    public int cardGap = 20;
    public int offsetX = 0;
    public int baseX2 = 90;
    public int baseY2 = 24;
    /**
     * This works out to 90 + 11 + 620 - 72 = 649, which is 72 px in from the right of a 620-wide
     * box that starts 11 px into the panel.
     */
    public int backButtonX = baseX2 + 11 + 620 - 72;
    public int backButtonY = baseY2 + 6;
    public int buyX = baseX2 + 446;
    public int buyY = baseY2 + 350;
    public int box3X = baseX2 + 11;
    public int box3Y = baseY2 + 50;
    public int box2X = baseX2 + 11;
    public int box2Y = baseY2 + 122;
    public int columnX = baseX2 + 22;
    public int dayRowY = baseY2 + 136;
    public int dayRow2X = baseX2 + 73;
    public int dayRow2Y = baseY2 + 281;
    public int scrollOffsetA = 0;
    public int scrollOffsetB = 0;
    public boolean[] pressedMore = new boolean[9];
    public boolean[] pressedFlags = new boolean[3];
    public int paddingA = 5;
    public int paddingB = 5;
    public int itemWidth = 80;
    public int itemY = 30;
    public int gridX = 656;
    public int labelOffset = 13;
    public int gridY = 535;
    public int tabY = 65;
    public int tabX = 590;
    public int arrowX = 100;
    public int bannerX4 = 150;
    public int bannerY2 = 90;
    public int carPageSpacing = 27;
    public int cardH = 43;
    public int cardX = 315;
    public int cardY = 25;
    public int shopX = 380;
    public boolean shopPressed = false;
    public int shopY = 90;
    public int shopH = 43;
    public int shopOffset = 0;
    public int labelSize = 14;
    public int carY = 71;
    public int priceX = 706;
    public int priceY = 13;
    public int bgX = 0;
    public int bgY = 0;
    public int avatarX = 2;
    public int avatarY = 2;
    public int cardWidth = 70;
    public int cardOffset = 33;
    public int goldIconX = 206;
    public int goldIconY = 17;
    public int goldX = 346;
    public int goldY = 14;
    public int diamondIconX = 395;
    public int diamondIconY = 20;
    public int headerX = 585;
    public int medalIconY = 15;
    public int backX2 = 734;
    public int backY2 = 12;
    public int chipX = 14;
    public int chipY = 13;
    public int infoX = 10;
    public int infoY = 78;
    public int infoHeight = 16;
    public int coinRowX = 141;
    public int coinX = 695;
    public int coinY = 80;
    public int updateInfoX = 6;
    public int animalY = 343;
    public int barX = 0;
    public int barY = 385;
    public int lockX = 330;
    public int lockY = 200;
    public int actionX = 2;
    public int actionY = 398;
    public int barInnerX = 125;
    public int barRowY = 410;
    public int pvpX = 418;
    public int pvpY = 392;
    public int backButtonX2 = 612;
    public int backButtonY2 = 392;
    public int changeLeftX = 722;
    public int changeLeftY = 231;
    public int changeRightX = 20;
    public int changeRightY = 231;
    public int backlightX = 200;
    public int backlightY = 70;
    public boolean backPressed = false;
    public boolean goldAddPressed = false;
    public boolean diamondAddPressed = false;
    public boolean medalAddPressed = false;
    public boolean[] slotPressed = new boolean[4];
    public int rowBaseX = 117;
    public int rowBaseY = 133;
    public int rowAX = rowBaseX + 243;
    public int rowBX = rowBaseX + 20;
    public int rowCX = rowBaseX + 339;
    public int rowDY = rowBaseY + 44;
    public int gridX2 = 68;
    public int itemSlideOffset = -370;
    public int gridY2 = 123;
    public int cardRowX = rowBaseX + 44;
    public int cardRowY = rowBaseY + 219;
    public int slotRowX = rowBaseX + 424;
    public int slotRowY = rowBaseY + 222;
    public boolean[] buttonHighlighted = new boolean[5];
    public int purchaseItem = 0;
    public int listItemX = 64;
    public int listItemY = 75;
    /**
     * The list ends at 64 + 20 + 488 = 572 across and 75 + 48 + 260 + 6 = 389 down.
     */
    public int listEndX = listItemX + 20 + 488;
    public int listEndY = listItemY + 48 + 260 + 6;
    public boolean listShown = false;
    public int panelY = 82;
    public int smallX = 5;
    public int smallY = 398;
    public boolean buyPressed = false;
    public boolean canBuyWheel = false;
    public boolean canBuyDrivetrain = false;
    public boolean canBuyBody = false;
    public int jinhuaX = 42;
    public int jinhuaY = 81;
    /**
     * Both slots are 48 px below jinhuaY, so they share y 129. They differ only in x: 62 and 499.
     */
    public int slotAX = jinhuaX + 20;
    public int slotAY = jinhuaY + 48;
    public int slotBX = jinhuaX + 457;
    public int slotBY = jinhuaY + 48;
    public int jinhuaX2 = jinhuaX + 180;
    public int buyRowY = jinhuaY + 324;
    public int altRowY = jinhuaY + 324;
    public int buyRowX = jinhuaX + 433;
    public int actionX2 = jinhuaX + 304;
    public int actionY2 = jinhuaY + 324;
    /**
     * These copy the current values of actionX2 and actionY2, which are 346 and 405. Changing
     * actionX2 later does not move the buy-part button. The same applies to rowX/rowY and
     * baseOffset/boxY.
     */
    public int buyPartX = actionX2;
    public int buyPartY = actionY2;
    public boolean midCheck = false;
    public boolean midPressed = false;
    public boolean rightPressed = false;
    public boolean flagPressed = false;
    public boolean buyPartPressed = false;
    public int dialogX = 68;
    public int dialogY = 84;
    /**
     * The three cards share y 132 and are 219 px apart, at x 79, 298 and 517.
     */
    public int pvpCardX = dialogX + 11;
    public int pvpCardY = dialogY + 48;
    public int jingjiCardX = dialogX + 230;
    public int jingjiCardY = dialogY + 48;
    public int qidaiCardX = dialogX + 449;
    public int qidaiCardY = dialogY + 48;
    public int duizhanBtnX = dialogX + 48;
    public int duizhanBtnY = dialogY + 317;
    public int side2X = dialogX + 272;
    public int side2Y = dialogY + 317;
    public boolean duizhanPressed = false;
    public boolean sidePressed2 = false;
    public int boxX = 64;
    public int boxY2 = 76;
    public int headerX2 = boxX + 105;
    public int headerY = boxY2 + 12;
    public int heartX = boxX + 330;
    public int heartY = boxY2 + 12;
    public int heartRowX = boxX + 380;
    public int heartRowY = boxY2 + 12;
    public int rowLabelX = boxX + 6;
    public int rowLabelY = boxY2 + 45;
    public int infoBoxX = boxX + 308;
    public int infoBoxY = boxY2 + 45;
    public int payX = boxX + 520;
    public int payY = boxY2 + 310;
    public int claimBtnX = boxX + 342;
    public int claimBtnY = boxY2 + 310;
    public boolean claimPressed = false;
    public boolean startPressed = false;
    public boolean showingList = false;
    public int rowX = rowLabelX;
    public int rowY = rowLabelY;
    public int emptyX = boxX + 24;
    public int emptyY = boxY2 + 134;
    public boolean bigPressed = false;
    public int matchX = 64;
    public int matchY = 105;
    public int titleX = matchX + 192;
    public int titleY = matchY + 13;
    public int cardX2 = matchX + 33;
    public int cardY2 = matchY + 113;
    public int matchCardX = matchX + 76;
    public int matchCardY = matchY + 105;
    public int vsX = matchX + 290;
    public int vsY = matchY + 150;
    public int buttonX = matchX + 267;
    public int buttonY = matchY + 253;
    public int pauseButtonX = matchX + 192;
    public int pauseButtonY = matchY + 265;
    private boolean pvpHeld = false;
    private boolean backPressed2 = false;
    public int mapOffsetX = 0;
    public int mapOffsetY = 0;
    public int panelX2 = 530;
    public int panelY2 = 62;
    public int targetX = panelX2 + 5;
    public int targetY = panelY2 + 55;
    public int rewardX = panelX2 + 15;
    public int rewardY = panelY2 + 240;
    public int rewardIconX = rewardX;
    public int rewardIconY = rewardY + 45;
    public int sideX = rewardX + 88;
    public int sideY = rewardY + 31;
    public int trainX = 60;
    public int trainY = 110;
    public int rewardBtnX = 20;
    public int rewardBtnY = 300;
    public int mainTaskX = 360;
    public int mainTaskY = 100;
    public int tipX = 240;
    public int tipY = 350;
    public int dailyItemX = 163;
    public int dailyItemY = 400;
    public int tinyX = 10;
    public int dailyItemY2 = dailyItemY + 5;
    public int badgeX = 220;
    public int badgeY = dailyItemY + 9;
    public int blueprintX = 280;
    public int blueprintY = 270;
    public boolean choicePressed0 = false;
    public boolean choicePressed1 = false;
    public boolean choicePressed2 = false;
    private boolean choiceHeld = false;
    private boolean pvpHeldAlt = false;
    public int balanceX = 615;
    public int balanceY = 15;
    public int balanceX2 = 710;
    public int balanceY2 = 15;
    public int iconSize = 27;
    public int labelX = 72;
    public int labelY = 80;
    public int valueX = 200;
    public int valueY = 513;
    public int valueX2 = 200;
    public int valueY2 = 160;
    public int row1X = 77;
    public int row1Y = 32;
    public int row2X = 186;
    public int row2Y = 33;
    public int row3X = 212;
    public int row3Y = 35;
    public int row4X = 214;
    public int row4Y = 595;
    public int row5X = 151;
    public int row5Y = 730;
    public int row6X = 168;
    public int row6Y = 303;
    public int row7X = 410;
    public int slideY = 50;
    public int slideActive = 122;
    public int slotPos = 0;
    private boolean chipHeldA = false;
    private boolean chipHeldB = false;
    private boolean coinHeld = false;
    private boolean oneKeyHeld = false;
    private boolean enhanceHeld = false;
    private boolean buyHeldA = false;
    public boolean[] arrowPressed = new boolean[6];
    public boolean checkinHighlighted = false;
    public boolean chipPressed2 = false;
    public boolean chipPressed3 = false;
    public int checkinBtnX = 705;
    public int checkinBtnY = 13;
    public int chip2X = 14;
    public int chip2Y = 71;
    public int arrowX2 = -5;
    public int arrowY = 430;
    public int arrow1X = 276;
    public int arrow1Y = 430;
    public int arrow2X = 178;
    public int arrow2Y = 430;
    public int aboutBtnX = 80;
    public int aboutBtnY = 430;
    public int bannerTargetX = 520;
    public int bannerY3 = 350;
    public int lightPointX = -600;
    public int shimmerPhaseA = 0;
    public int shimmerPhaseB = 0;
    public int menuRowX = 410;
    public int menuRowY = 140;
    public int rowSpanX = 618;
    public int rowSpanY = 40;
    public int itemOffsetY = 0;
    /**
     * This starts at -1, which is not a valid array index. Check it before using it to index
     * anything.
     */
    public int selectedIndex = -1;
    public int tabWidth = 120;
    public int tabHeight = 30;
    public int tabX3 = 620;
    public int tabY3 = 40;
    public int tabX4 = 298;
    public int tabY4 = 40;
    public boolean[] tabPressed = new boolean[2];
    public int tagPanelX = 140;
    public int tagPanelY = 105;
    public int tagIconX = 10;
    public int tagIconY = 25;
    public int tagTitleX = 70;
    public int tagTitleY = 95;
    public int tagTextX = 110;
    public int tagTextY = 40;
    public int tagLine1X = 75;
    public int tagLine1Y = 105;
    public int tagLine2X = 190;
    public int tagLine2Y = 310;
    public int tagLine3X = 180;
    public int tagLine3Y = 350;
    public int tagLine4X = 113;
    public int tagLine4Y = 350;
    public int tagLine5X = 190;
    public int tagLine5Y = 310;
    public int tagCloseX = 645;
    public int tagCloseY = 50;
    public int tagOkX = 310;
    public int tagOkY = 385;
    public int tagLeftX = 155;
    public int tagLeftY = 240;
    public int tagRightX = 125;
    public int tagRightY = 110;
    public int tagBuyX = 540;
    public int tagBuyY = 180;
    public int tagUseX = 250;
    public int tagUseY = 345;
    public boolean tagPressedA = false;
    public boolean tagPressedB = false;
    public int tagSelected = 0;
    public int equipPanelX = 375;
    public int equipPanelY = 120;
    public int equipTitleX = 100;
    public int equipTitleY = 15;
    public int equipCloseX = 655;
    public int equipCloseY = 25;
    public int equipIconX = 25;
    public int equipIconY = 365;
    public int equipTextX = 30;
    public int equipTextY = 420;
    public int equipEdgeX = 775;
    public int equipEdgeY = 140;
    public int equipSlotX = 155;
    public int equipSlotY = 85;
    public int equipInfoX = 365;
    public int equipInfoY = 85;
    public int equipOkX = 530;
    public int equipOkY = 70;
    public int equipUseX = 533;
    public int equipUseY = 420;
    public boolean equipPressedA = false;
    public boolean equipPressedB = false;
    public boolean equipPressedC = false;
    public int equipIndex = 0;
    public int rankTitleX = 123;
    public int rankTitleY = 23;
    public int rankTab1X = 82;
    public int rankTab2X = 208;
    public int rankTab2Y = 82;
    public int rankTab3X = 393;
    public int rankTab3Y = 82;
    public int rankListX = 192;
    public int rankListY = 380;
    public int rankInfoX = 572;
    public int rankInfoY = 99;
    /**
     * This gives 634 across and 373 down, which is below and to the right of the rank info box.
     */
    public int rankCloseX = rankInfoX + 62;
    public int rankCloseY = rankInfoY + 274;
    public int rankRowGap = 6;
    public int rankRowHeight = 158;
    public int rankScroll = 0;
    public int rankSelected = 0;
    public boolean rankLoading = false;
    public int progressX = 35;
    public int progressY = 260;
    public int progressIconX = 95;
    public int progressIconY = 120;
    public boolean[] tierUnlocked = new boolean[14];
    private boolean[] claimable = new boolean[5];
    /**
     * Each of the three arrays holds ten entries. If they are read by one shared index, add or
     * remove an entry in all three together. levelXs repeats 120, 270 and 415 in groups of three,
     * and levelWidths steps up in the same groups.
     */
    public int[] levelThresholds = {2, 6, 10, 15, 19, 29, 60, 200, 500, 192};
    public int[] levelXs = {120, 270, 415, 120, 270, 415, 120, 270, 415, 560};
    public int[] levelWidths = {88, 88, 88, 212, 212, 212, 335, 335, 335, 95};
    public int levelPanelX = 35;
    public int levelPanelY = 25;
    public int levelTitleX = 70;
    public int levelTitleY = 110;
    public int levelBarX = 175;
    public int levelBarY = 220;
    public int levelBarHeight = 50;
    public int levelBarWidth = 330;
    public int levelTextX = 85;
    public int levelCloseX = 730;
    public int levelCloseY = 35;
    public int levelClaimX = 443;
    public int levelClaimY = 270;
    public int levelRewardX = 445;
    public int levelRewardY = 120;
    public int levelScrollX = 0;
    public int levelScrollY = 0;
    public int shopPanelX = 540;
    public int shopPanelY = 100;
    public int slotFieldX = 410;
    public int slotFieldY = 140;
    public int shopCloseX = 660;
    public int shopCloseY = 150;
    public int shopItemX = 120;
    public int shopItemY = 275;
    public int shopPriceX = 460;
    public int shopPriceY = 175;
    public int shopBuyX = 590;
    public int shopBuyY = 120;
    public int shopTextSize = 25;
    public int shopTipX = 655;
    public int shopTipY = 11;
    public int shopMargin = 10;
    public int shopListY = 230;
    public int shopScrollX = 755;
    public int shopScrollY = 237;
    public int shopRowHeight = 52;
    public int shopIconSize = 80;
    public boolean panelOpen = false;
    public boolean panelBlink = false;
    public boolean bonusPending = false;
    public int sceneTimer = 0;
    public int maxY = 800;
    public boolean refreshPressed = false;
    /**
     * Each instance creates its own java.util.Timer, which starts a background thread right away.
     * That thread stays alive until the timer is cancelled.
     */
    Timer refreshTimer = new Timer();
    public boolean settingsOpen = false;
    public boolean settingsPressed = false;
    public int toggleX = 222;
    public int toggleY = 190;
    public int toggleRowY = 90;
    public int musicButtonX = 237;
    public int musicButtonY = 191;
    public int soundButtonX = 513;
    public int soundButtonY = 191;
    public int vibrationButtonX = 237;
    public int vibrationButtonY = 270;
    public int controlButtonX = 513;
    public int controlButtonY = 270;
    public int bottomX = 323;
    public int bottomY2 = 350;
    public boolean bottomPressed = false;
    int rightLightLevel = 0;
    int leftLightLevel = 50;
    SimpleVector cameraPosition = null;
    SimpleVector vertex2 = null;
    SimpleVector vertex0 = null;
    SimpleVector vertex1 = null;
    float[] screen0 = new float[]{0.0f, 0.0f};
    float[] screen1 = new float[]{0.0f, 0.0f};
    float[] screen2 = new float[]{0.0f, 0.0f};
    float[] screen3 = new float[]{0.0f, 0.0f};
    public int bgX2 = 21;
    public int bgY2 = 87;
    public int firstItemX = bgX2;
    public int firstItemY = bgY2 + 49;
    int stageSeq = 0;
    public int barOffsetX = 0;
    public int barOffsetY = 60;
    public int tabX2 = barOffsetX + 22;
    public int tabY2 = barOffsetY + 340;
    public int barEndX = barOffsetX + 24;
    public int vertOffset = barOffsetY + 25;
    public boolean autoPlay = true;
    public boolean uiReady = false;
    public int animFrame = 0;
    private int panelBaseX = 69;
    private int panelBaseY = 35;
    private int panelEndX = panelBaseX + 150;
    private int panelEndY = panelBaseY + 130;
    private int panelMidX = panelBaseX + 150;
    private int panelMidY = panelBaseY + 223;
    private boolean panelPressed = false;
    private boolean panelAltPressed = false;
    /**
     * These are reward amounts stored as text, eight entries. They must be parsed before any
     * arithmetic.
     */
    String[] dayRewards = new String[]{"300", "100", "2000", "20", "3", "5000", "1", "5"};
    public boolean signInPressed = false;
    public boolean signInDone = false;
    public boolean rewardShown = false;
    public boolean rewardClaimed = false;
    public boolean rewardClosing = false;
    public int dayPanelX = 114;
    public int dayPanelY = 370;
    public int dayPanelWidth = 200;
    public boolean[] dayPressed = new boolean[3];
    int carPreviewX = 188;
    int carPreviewY = 166;
    int carPreviewAngle = 0;
    boolean carRotating = false;
    int carRotateFrame = 0;
    private int backlightAlpha = 10;
    private int raceIndex = 0;
    int pulseFrames = 12;
    int pulseFrame = 0;
    boolean pulseUp = false;
    int glowFrame = 0;
    boolean glowUp = false;
    float glowScale = 1.0f;
    int hintX = 578;
    int hintY = 53;
    boolean hintShrinking = false;
    float hintScaleX = 1.0f;
    float hintScaleY = 1.0f;
    boolean blinkOn = false;
    int blinkStep = 1;
    boolean arrowBlink = false;
    int backArrowW = 80;
    int backArrowH = 74;
    /**
     * The arrow sits just right of the back button: 612 + 80 = 692 across and 392 + 10 = 402 down.
     * It is computed from backButtonX2 and backButtonY2, which must stay declared above.
     */
    int backArrowX = backButtonX2 + 70 + 10;
    int backArrowY = backButtonY2 + 10;
    int backArrowFrames = 11;
    int pvpArrowW = 78;
    int pvpArrowH = 65;
    int pvpArrowX = pvpX + 73 + 10;
    /**
     * This works out to 392 - 9 + 10 = 393. Beside it, pvpArrowX is 418 + 83 = 501.
     */
    int pvpArrowY = (pvpY - 9) + 10;
    int pvpArrowFrames = 11;
    boolean arrowsShown = false;
    public boolean[] lightFlags = new boolean[11];
    int lightEndX = 790;
    int lightEndY = 394;
    int lightStartX = 456;
    int lightMidX = 612;
    int lightX0 = 640;
    int lightY0 = 394;
    /**
     * Eleven lights are placed 3 px apart from lightX0, running 640, 643 … 670, all on y 394. This
     * matches the eleven entries of lightFlags.
     */
    int lightX1 = lightX0 + 3;
    int lightY1 = 394;
    int lightX2 = lightX0 + 6;
    int lightY2 = 394;
    int lightX3 = lightX0 + 9;
    int lightY3 = 394;
    int lightX4 = lightX0 + 12;
    int lightY4 = 394;
    int lightX5 = lightX0 + 15;
    int lightY5 = 394;
    int lightX6 = lightX0 + 18;
    int lightY6 = 394;
    int lightX7 = lightX0 + 21;
    int lightY7 = 394;
    int lightX8 = lightX0 + 24;
    int lightY8 = 394;
    int lightX9 = lightX0 + 27;
    int lightY9 = 394;
    int lightX10 = lightX0 + 30;
    int lightY10 = 394;
    boolean lightsOn = true;
    boolean lightsBlink = false;
    int lightIndex = 0;
    boolean lightForward = true;
    int lightTimer = 0;
    int lightStep = 0;
    int lightRound = 0;
    String pendingMessage = null;
    int popupX = 75;
    int popupY = 65;
    int popupSize = 30;
    public boolean popupShown = false;
    float fadeAlpha = 0.5f;
    int fadeFrame = 0;
    private int noticeBaseX = 77;
    private int noticeCloseX = noticeBaseX + 344;
    /**
     * noticeBaseY is a static field with no initializer, and it is read once while each instance
     * is built. Whatever it holds at that moment is fixed into noticeCloseY, noticeTextY and
     * noticeListX's sibling fields. Changing it later does not move an existing instance's notice
     * layout.
     */
    private int noticeCloseY = noticeBaseY + 352;
    private int noticeTextX = noticeBaseX + 6;
    private int noticeTextY = noticeBaseY + 68;
    private int noticeListX = noticeBaseX + 6;
    private boolean noticePressed = false;
    private boolean noticeClosePressed = false;
    private int noticeWidth = 380;
    private boolean noticeScrolling = false;
    boolean messageShown = false;
    int messageFrame = 0;
    public boolean messageVisible = false;
    String messageText = "";
    long messageStart = 0L;
    long messageEnd = 0L;
    /**
     * Six spots, each stored as an {x, y} pair. Index 0 is x and index 1 is y.
     */
    int[][] spotPositions = new int[][]{new int[]{240, 90}, new int[]{395, 95}, new int[]{330, 180}, new int[]{380, 130}, new int[]{385, 190}, new int[]{320, 140}};
    int spotFrames = 12;
    float spotScale = 1.0f;
    boolean spotGrowing = false;
    public boolean spotActive = false;
    int spotIndex = 0;
    float spotStep = 0.1f;
    boolean spotDone = false;
    String statusText = "";
    int statusFrame = 0;
    // menu tab positions, 112 apart
    int menuTabX0 = baseX + 58;
    /**
     * With baseX 8 the six tabs sit at 66, 178, 290, 402, 514 and 626.
     */
    int menuTabX1 = baseX + 58 + 112;
    int menuTabX2 = baseX + 58 + 224;
    int menuTabX3 = baseX + 58 + 336;
    int menuTabX4 = baseX + 58 + 448;
    int menuTabX5 = baseX + 58 + 560;
    int menuCenterX = baseX + 336;
    // distance of each menu tab from the menu centre
    int menuGap0 = baseX + 328 - (baseX + 58);
    int menuGap1 = baseX + 328 - (baseX + 58 + 112);
    int menuGap2 = baseX + 328 - (baseX + 58 + 224);
    int menuGap3 = baseX + 58 + 336 - (baseX + 328);
    int menuGap4 = baseX + 58 + 448 - (baseX + 328);
    int menuGap5 = baseX + 58 + 560 - (baseX + 328);
    boolean menuSliding = false;
    float menuScale = 1.0f;
    float menuOffset = 0.0f;
    float menuVelocity = 0.0f;
    private int menuFrame = 0;
}
