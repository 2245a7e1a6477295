package com.jallatro.race;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.data.ProfileManager;
import com.game.data.track.TrackManager;
import com.game.manager.EventRegistry;
import com.game.manager.ItemManager;
import com.game.manager.RaceList;
import com.game.manager.car.CarRepository;
import com.game.model.RankEntry;
import com.game.model.car.CarData;
import com.game.model.car.CarInfo;
import com.game.model.car.CarSpec;
import com.game.model.item.ItemEntry;
import com.game.model.npc.NpcInfo;
import com.game.model.race.RaceEntry;
import com.game.model.reward.RewardItem;
import com.game.track.TrackRecords;
import com.game.util.math.SpeedMath;

import com.jallatro.client.MessageManager;
import com.jallatro.config.ChargeTable;
import com.jallatro.config.PhysicsConfig;
import com.jallatro.data.GameDataManager;
import com.jallatro.debug.DebugLog;
import com.jallatro.inventory.InventoryManager;
import com.jallatro.model.CarModels;
import com.jallatro.model.LevelTables;
import com.jallatro.model.PaletteColors;
import com.jallatro.model.TextureLoader;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.MyLogo;
import com.jallatro.mt2.englishGP.TrackInfo;
import com.jallatro.mypay.PayConfig;
import com.jallatro.mypay.PayManager;
import com.jallatro.mypay.PayResultHandler;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.storage.Prefs;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.tools.VipManager;
import com.jallatro.ui.AlertPanel;
import com.jallatro.ui.DialogHelper;
import com.jallatro.ui.FloatingPanel;
import com.jallatro.ui.HudLayer;
import com.jallatro.ui.JoinDialog;
import com.jallatro.ui.LoadingDialog;
import com.jallatro.ui.MessageDialog;
import com.jallatro.ui.NicknameDialog;
import com.jallatro.ui.PromptDialog;
import com.jallatro.ui.TipDialog;
import com.jallatro.ui.WebPageDialog;
import com.jallatro.version.VersionIdUtil;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Logger;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import javax.microedition.khronos.opengles.GL10;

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
    static LoadingDialog loadingDialog;
    static MessageDialog messageDialog;
    static TipDialog tipDialog;
    static JoinDialog joinDialog;
    public static boolean needsNickname;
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
    public static DialogHelper uiPanel;
    public static FloatingPanel floatingPanel;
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
    public static int[] rewardCounts = new int[4];
    public static int slotA = 0;
    public static int slotB = 0;
    public static int slotC = 0;
    public static boolean isGiftReady = false;
    public static boolean giftOpened = false;
    public static int bannerX2 = -600;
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
    public static int currentSeason;
    public static boolean confirmFlagA;
    public static boolean confirmFlagB;
    public static int giftIndex;
    public static boolean boss;
    public static boolean raceLockA;
    static boolean cameraMoving;
    public static int blueprintIndex;
    public static boolean apertureOpen;
    static boolean claimPending;
    static boolean menuShown;
    public static CarData currentMode;
    public static boolean raceStarted;
    public static int stage;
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
    public static String subtitleText;
    static int counter;
    static int cameraDir;
    static int hintArrowX;
    static int hintArrowY;
    static String coinText;
    public static int raceCount;
    static boolean checkinShown;
    public static Runnable delayedTask;
    public static String detailText;
    public static boolean networkReady;
    public static Handler handler;
    public static View.OnClickListener onBackClick;
    public static View.OnClickListener onShopClick;
    public static View.OnClickListener onGarageClick;
    public static View.OnClickListener onRaceClick;
    public static View.OnClickListener onRankClick;
    public static boolean loginDone;
    public static boolean dataLoaded;
    public static boolean firstRun;
    public static boolean adShown;
    public static boolean giftPending;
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

    /*
     * 主菜单及各弹窗界面的绘制与状态
     */
	static int frameTick = 0;
	private static int lastState2 = 0;
	public static int stage2 = 0;
	/**
	 * Seven seasons, with only the first open at start.
	 */
	public static boolean[] seasonUnlocked = { true, false, false, false, false, false, false };
	public static int seasonIndex = 0;
	public static int eventCode = 0;
	public static boolean boostReset = false;
	public static boolean refreshFlag = false;
	public static int tipIndex = 0;
	public static boolean showAltPanel = false;
	public static boolean isOverDuobeiShown = true;
	public static boolean loadFinished = false;
	static int checkinDay = -1;
	static boolean checkedIn = false;
	/**
	 * -400 is the fully hidden end of the slide handled in advanceTransition, and 0 is fully
	 * shown.
	 */
	public static int slideOffset = -400;
	public static int coinsShown = 0;
	public static int gemsShown = 0;
	static int animStep = 0;
	static float pulseScale1 = 0.6F;
	static float pulseScale2 = 0.5F;
	static float pulseScale3 = 0.4F;
	static float pulseScale4 = 0.7F;
	static boolean pulseDir1 = true;
	static boolean pulseDir2 = true;
	static boolean pulseDir3 = true;
	static boolean pulseDir4 = true;
	static int rowOffset = -370;
	public static float apertureFrame = 0.0F;
	public static boolean apertureVisible = false;
	static boolean guideShown = false;
	static boolean noticeShown = false;
	static int countdown = 300;
	public static int raceMode = 0;
	public static CarData raceCar = null;
	public static boolean firstLaunch = true;
	public static boolean loggedIn = false;
	public static int menuType = 10;
	static int scrollX = 0;
	static int scrollY = 0;
	public static boolean dataReady = false;
	static boolean busy = false;
	public static Long startTime = 0L;
	static int retryCount = 0;
	public static boolean pauseShown = false;
	public static boolean exitShown = false;
	public static int exitTimer = 0;
	static boolean inRace = false;
	public static int chapter = 1;
	public static boolean saveDone = false;
	public static boolean loadDone = false;
	public static boolean giftClaimed = false;
	public static int lastResult = -1;
	private static int baseY3 = 35;
	private static int listOriginY = 150;
	public static int giftButtonX = 0;
	public static int giftButtonY = 0;
	public static String myRank = "";
	private static int pendingCounter = 0;
	public static String goldText = "";
	static int rankIndex = 0;
	public static int nextScreenId = 31;
	static int prevScreenId = 27;
	public static int rewardId = 0;
	static int messageCount = 0;
	static int noticeCount = 0;
	static String noticeText = "";
	public static int currentState = 2;
	public static int subState = 0;
	public static int maxProgress = 100;
	public static int timeLimit = 10000;
	static int loadStep = 0;
	static boolean firstShow = true;
	public static Runnable pendingTask = new PendingTask();
	public static String titleText = "";
	public static String messageText = "";
	public static boolean dialogShowing = false;
	public static View.OnClickListener positiveClick = new PositiveClickListener();
	public static View.OnClickListener negativeClick = new NegativeClickListener();
	public static boolean purchasePending = false;
	public static boolean purchaseSucceeded = false;
	public static boolean purchaseFailed = false;
	public static boolean purchaseCancelled = false;
	public static int maxRetries = 10;
	public static List carList = new ArrayList<>();
	public static List accelSteps = new ArrayList<>();
	public static int listCursor = 0;
	public static int pageSize = 20;
	public static boolean hasMore = false;
	public static int lastChosenItem = -1;
	public static double elapsedSeconds = 0.0;
	public static int stamina = 0;
	public int drawCount = 0;
	boolean initialized = false;
	private boolean chipPressed = false;
	public int frameX = 35;
	public int frameY = 25;
	public int avatarX2 = 70;
	public int avatarY2 = 110;
	public int levelRowY = 220;
	public int rowSpacing = 50;
	public int closeBtnX = 730;
	public int closeBtnY = 35;
	public int slot1X = 443;
	public int slot2Y = 270;
	public boolean finished = false;
	public boolean goToLite = false;
	public boolean goToRace = false;
	public boolean goToShop = false;
	boolean autoStartPending = false;
	int autoStartTimer = 0;
	private int slotPosA = 0;
	private int slotPosB = 0;
	private int slotPosC = 0;
	private int slotPosD = 0;
	private int slotPosE = 0;
	int fadeStep = 0;
	float fadeAlpha2 = 0.0F;
	float fadeTarget = 0.5F;
	public long lastSwipeTime = 0L;
	Handler mainHandler = new Handler();
	Runnable updateThread = new LoginCheckTask(this);

	public GameData(Context context, GameView gameView) {
		appContext = context;
		uiHandler = new DialogHandler();
		handler = new ToastHandler();
	}

	// 滑动过场：退出时滑出后切换到目标界面，否则滑入
	private void advanceTransition() {
		// Runs the slide transition one step per call, moving slideOffset by 20 between -400
		// (hidden) and 0 (shown). When finished is set, it slides out, and the destination is
		// picked once, on the call that reaches -400. The checks are tested in order, so the first
		// match wins: state 3 goes to 2, state 18 with stage2 14 goes to 24, state 18 with stage2
		// 22 goes to 6, then goToLite, goToRace, goToShop, and otherwise a return to lastState2.
		// From 0, the slide out takes 20 calls.
		if (finished) {
			if (slideOffset > -400) {
				slideOffset -= 20;
				if (slideOffset <= -400) {
					if (currentState == 3) {
						setState(2);
					} else if ((currentState == 18) && (stage2 == 14)) {
						setState(24);
					} else if ((currentState == 18) && (stage2 == 22)) {
						setState(6);
					} else if (goToLite) {
						menuType = 11;
						// The lite and race routes change menuType or nextScreenId but not
						// currentState. Each flag is cleared so it cannot fire again on a later
						// exit.
						goToLite = false;
					} else if (goToRace) {
						nextScreenId = 32;
						goToRace = false;
					} else if (goToShop) {
						setState(6);
						goToShop = false;
					} else {
						setState(lastState2);
					}

					// Clearing finished here makes the next calls take the slide-in branch. The
					// destination is therefore chosen only once per exit.
					finished = false;
				}
			}
		} else {
			if (slideOffset < 0) {
				slideOffset += 20;
			}
		}
	}

	private static void updatePulseAnimations() {
		// Steps by 0.2 and wraps once it reaches 2.9. It cycles through about 15 values from 0.0
		// to 2.8 before returning to 0.
		if ((apertureFrame += 0.2F) >= 2.9D) {
			apertureFrame = 0.0F;
		}

		// Each scale bounces between roughly 0.4 and 1.0 and can pass a bound by one step before
		// turning. The four step sizes differ so the pulses drift out of phase. pulseScale1 takes
		// 21 calls to rise from 0.6 past 1.0.
		if (pulseDir1) {
			pulseScale1 += 0.02F;
			if (pulseScale1 > 1.0F) {
				pulseDir1 = false;
			}
		} else {
			pulseScale1 -= 0.02F;
			if (pulseScale1 < 0.4D) {
				pulseDir1 = true;
			}
		}

		if (pulseDir2) {
			pulseScale2 += 0.023F;
			if (pulseScale2 > 1.0F) {
				pulseDir2 = false;
			}
		} else {
			pulseScale2 -= 0.023F;
			if (pulseScale2 < 0.4D) {
				pulseDir2 = true;
			}
		}

		if (pulseDir3) {
			pulseScale3 += 0.025F;
			if (pulseScale3 > 1.0F) {
				pulseDir3 = false;
			}
		} else {
			pulseScale3 -= 0.025F;
			if (pulseScale3 < 0.4D) {
				pulseDir3 = true;
			}
		}

		if (pulseDir4) {
			pulseScale4 += 0.027F;
			if (pulseScale4 > 1.0F) {
				pulseDir4 = false;
			}
		} else {
			pulseScale4 -= 0.027F;
			if (pulseScale4 < 0.4D) {
				pulseDir4 = true;
			}
		}

		if (rowOffset < 0) {
			// Starting from -370, the steps run -10, then +10, and stop there because the loop
			// ends on the first non-negative value. rowOffset therefore settles at 10, not 0.
			rowOffset += 20;
		}

		// These are rewritten on every call, so the initial field values are overwritten after the
		// first call. The results are dialogX2 106, anchorW 215, dialogWidth 588, and dialogY2
		// equal to 120 plus the current rowOffset.
		dialogX2 = 240 - 134;
		dialogY2 = 120;
		anchorW = 270 - 55;
		dialogWidth = 720 - 132;
		dialogY2 += rowOffset;
	}

	private void drawInfoPanel() {
		// The screen behind the panel is drawn first. The black full-screen image and the info
		// frame are then drawn over it, so this order must stay.
		switch (lastState2) {
		case 22:
			drawPvpDialog();
			break;

		case 6: // '\006'
			drawCarScreen();
			break;

		default:
			break;
		}
		ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "my_info_frame_lite", frameX, frameY, 735, 512, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "my_info_close_lite", closeBtnX, closeBtnY, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "head" + AccountHolder.getInstance().getPlayer().getAvatar(), avatarX2, avatarY2, 0, 0,
				255, false, null);
		ImageDrawer.drawImage(frameBuffer, "level_item_lite", avatarX2, levelRowY, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "heart_item_lite", avatarX2, levelRowY + rowSpacing, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "money_item_lite", avatarX2, levelRowY + rowSpacing * 2, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "diamond_item_lite", avatarX2, levelRowY + rowSpacing * 3, 0, 0, 255, false, null);
		// 进度条宽度按当前值与上限的比例计算，上限为 0 时不画
		if (AccountHolder.getInstance().getPlayer().getMaxExp() != 0) {
			// Bar width is value*126/max in integer math. For example, exp 50 of max 200 gives 31
			// pixels. Multiplying first keeps the precision that dividing first would lose.
			ImageDrawer.drawImage(frameBuffer, "my_info_had_lite", avatarX2 + 76, levelRowY + 10,
					AccountHolder.getInstance().getPlayer().getExp() * 126 / AccountHolder.getInstance().getPlayer().getMaxExp(), 16,
					255, false, null);
		}
		// The same guard keeps a zero heart maximum from dividing by zero.
		if (AccountHolder.getInstance().getPlayer().getMaxStamina() != 0) {
			ImageDrawer.drawImage(frameBuffer, "my_info_had_lite", avatarX2 + 76, levelRowY + 10 + rowSpacing,
					AccountHolder.getInstance().getPlayer().getStamina() * 126 / AccountHolder.getInstance().getPlayer().getMaxStamina(),
					16, 255, false, null);
		}
		ImageDrawer.drawImage(frameBuffer, "ds_lv", avatarX2 + 5, levelRowY + 8, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "ds_lv_next", avatarX2 + 5 + 23, levelRowY + 8, 0, 0, 255, false, null);
		ImageDrawer.drawNumber(frameBuffer,
				new StringBuilder(String.valueOf(AccountHolder.getInstance().getPlayer().getLevel())).toString(), avatarX2 + 5 + 33,
				levelRowY + 8, "show2_num", 10);
		boolean[] ownedCars = InventoryManager.getInstance().getOwnedCars();
		// Twelve slots in 4 columns 70 pixels apart and 3 rows 53 pixels apart. Slot 5 sits at
		// column 1, row 1, which is slot1X+70 and slot2Y+53. Only indices 0 to 10 of ownedCars are
		// read.
		for (int i = 0; i < 12; i++) {
			if (i != 11) {
				if (ownedCars[i]) {
					ImageDrawer.drawImage(frameBuffer, "car_icon_frame_lite", slot1X + i % 4 * 70, slot2Y + i / 4 * 53, 0, 0, 255,
							false, null);
					ImageDrawer.drawImage(frameBuffer, "car_iconpre_" + i + "_lite", slot1X + i % 4 * 70, slot2Y + i / 4 * 53, 0,
							0, 255, false, null);
				} else {
					ImageDrawer.drawImage(frameBuffer, "my_info_lock_lite", slot1X + i % 4 * 70, slot2Y + i / 4 * 53, 0, 0, 255,
							false, null);
				}
			} else {
				// 最后一格始终显示为锁定
				ImageDrawer.drawImage(frameBuffer, "my_info_lock_lite", slot1X + i % 4 * 70, slot2Y + i / 4 * 53, 0, 0, 255, false,
						null);
			}
		}
	}

	private static int getMenuState() {
		return currentState;
	}

	private void drawMainButtons() {
		// 未签到时，停留一段时间后自动弹出签到界面
		if (!autoStartPending && (checkinDay >= 0) && !checkedIn) {
			// Counts calls to this method, so the check-in screen opens after 40 drawn frames. A
			// negative checkinDay keeps it from opening.
			autoStartTimer++;
			if (autoStartTimer >= 40) {
				setState(29);
				// This latch keeps the check-in screen from reopening every 40 frames. The screen
				// opens at most once until the latch is cleared.
				autoStartPending = true;
				autoStartTimer = 0;
			}
		}
		ImageDrawer.drawImage(frameBuffer, "back.jpg", 0, 0, 0, 0, 255, false, null);
		if (chipPressed) {
			// In the pressed, scaled-down version the notice dot shifts by (-4, +4) from its
			// normal place at (+60, -2).
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_huodong.png", chipX, chipY, 0, 0, 255, false, null, 0.9F);

			if (GameConfig.hasActivityNotice) {
				ImageDrawer.drawImage(frameBuffer, "main_meg_tuisongpoint.png", (chipX + 60) - 4, chipY + 2, 0, 0, 255, false,
						null);
			}
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_huodong.png", chipX, chipY, 0, 0, 255, false, null);

			if (GameConfig.hasActivityNotice) {
				ImageDrawer.drawImage(frameBuffer, "main_meg_tuisongpoint.png", chipX + 60, chipY - 2, 0, 0, 255, false,
						null);
			}
		}
		if (checkinHighlighted) {
			ImageDrawer
			.drawImage(frameBuffer, "car_fengmian_button_qiandao.png", checkinBtnX, checkinBtnY, 0, 0, 255, false, null,
					0.9F);

			if (!checkedIn) {
				ImageDrawer.drawImage(frameBuffer, "main_meg_tuisongpoint.png", (checkinBtnX + 60) - 4, checkinBtnY + 2, 0, 0,
						255, false, null);
			}
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_qiandao.png", checkinBtnX, checkinBtnY, 0, 0, 255, false,
					null);

			if (!checkedIn) {
				ImageDrawer.drawImage(frameBuffer, "main_meg_tuisongpoint.png", checkinBtnX + 60, checkinBtnY - 2, 0, 0, 255,
						false, null);
			}
		}
		if (chipPressed2) {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_duihuan.png", chip2X, chip2Y, 0, 0, 255, false, null, 0.9F);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_duihuan.png", chip2X, chip2Y, 0, 0, 255, false, null);
		}
		if (MainActivity.moreGamesEnabled) {
			if (chipPressed3) {
				// This button reuses the check-in column (checkinBtnX) on the row of chip2Y.
				ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_gengduo.png", checkinBtnX, chip2Y, 0, 0, 255, false,
						null, 0.9F);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_gengduo.png", checkinBtnX, chip2Y, 0, 0, 255, false,
						null);
			}
		}
		if (arrowPressed[0]) {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_tuichu_press.png", arrowX2, arrowY, 0, 0, 5, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_tuichu_normal.png", arrowX2, arrowY, 0, 0, 255, false, null);
		}
		if (arrowPressed[1]) {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_shezhi_press.png", arrow1X, arrow1Y, 0, 0, 5, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_shezhi_normal.png", arrow1X, arrow1Y, 0, 0, 255, false, null);
		}
		if (arrowPressed[2]) {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_bangzhu_press.png", arrow2X, arrow2Y, 0, 0, 5, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_bangzhu_normal.png", arrow2X, arrow2Y, 0, 0, 255, false, null);
		}
		if (arrowPressed[3]) {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_guanyu_press.png", aboutBtnX, aboutBtnY, 0, 0, 5, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_guanyu_normal.png", aboutBtnX, aboutBtnY, 0, 0, 255, false,
					null);
		}
		if (arrowPressed[4]) {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_kaishi.png", bannerTargetX, bannerY3, 0, 0, 4, false, null, 1.2F);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_kaishi.png", bannerX2, bannerY3, 0, 0, 255, false, null);
			// The start banner slides in from -600 at 15 pixels per frame and is clamped at
			// bannerTargetX. With target 520 it arrives on the 75th frame. It only advances while
			// the button is not pressed.
			bannerX2 += 15;
			lightPointX += 10;
			if (bannerX2 > bannerTargetX) {
				bannerX2 = bannerTargetX;
			}
			// The light point sweeps right 10 pixels per frame and restarts at -600 once it passes
			// x 800.
			if (lightPointX > 800) {
				lightPointX = -600;
			}
			ImageDrawer.drawImage(frameBuffer, "light_point.png", lightPointX, bannerY3 + 74, 0, 0, 255, false, null);
		}
		shimmerPhaseA++;
		if (shimmerPhaseA >= 128) {
			shimmerPhaseA = 0;
		}
		shimmerPhaseB++;
		if (shimmerPhaseB >= 64) {
			shimmerPhaseB = 0;
		}
	}

	private void drawPvpDialog() {
		drawHeader();
		// The frame is built from three 670-wide pieces stacked top to bottom: a 51-high top at
		// dialogY-4, a 270-high body at dialogY+46, and a bottom at dialogY+316.
		ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", dialogX, dialogY - 4, 670, 51, 255, false,
				null);
		ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang1.jpg", dialogX, dialogY + 51 - 5, 670, 270, 255,
				false, null);
		ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", dialogX, dialogY + 51 + 270 - 5, 670, 51,
				255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_ziti_jingjichang.png", dialogX + 305, dialogY + 12, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_duizhankuang.png", pvpCardX, pvpCardY, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_jingjikuang.png", jingjiCardX, jingjiCardY, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_qidaikuang.png", qidaiCardX, qidaiCardY, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "pvp_mode_guangquan.png", pvpCardX + 35, pvpCardY + 50, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "pvp_mode_guang.png", pvpCardX - 1, pvpCardY + 18, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_duizhan_logo.png", pvpCardX + 39, pvpCardY + 75, 0, 0, 255, false, null);
		TextDrawer.drawText(frameBuffer, "Participant: " + GameDataManager.getInstance().getDuelParticipants(), pvpCardX + 42,
				pvpCardY + 239, -1, 17F);
		ImageDrawer.drawImage(frameBuffer, "pvp_mode_guangquan.png", jingjiCardX + 35, jingjiCardY + 50, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "pvp_mode_guang.png", jingjiCardX - 1, jingjiCardY + 18, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_jingji_logo.png", jingjiCardX + 22, jingjiCardY + 65, 0, 0, 255, false, null);
		TextDrawer.drawText(frameBuffer, "Participant: " + GameDataManager.getInstance().getArenaParticipants(), jingjiCardX + 42,
				jingjiCardY + 239, -1, 17F);
		if (duizhanPressed) {
			// The pressed look shifts the button 6 pixels right and down and draws it at a fixed
			// 111x33 size.
			ImageDrawer.drawImage(frameBuffer, "car_button_duizhan.png", duizhanBtnX + 6, duizhanBtnY + 6, 111, 33, 255, false,
					null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_button_duizhan.png", duizhanBtnX, duizhanBtnY, 0, 0, 255, false, null);
		}
		if (sidePressed2) {
			ImageDrawer.drawImage(frameBuffer, "car_button_tiaozhan.png", side2X + 6, side2Y + 6, 111, 33, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_button_tiaozhan.png", side2X, side2Y, 0, 0, 255, false, null);
		}
	}

	private void drawChallengeDialog() {
		drawHeader();

		ImageDrawer.drawImage(frameBuffer, "car_jingdian_kuang.png", boxX, boxY2, 674, 380, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_jingdian_ziti_tili.png", heartX - 20, heartY, 0, 0, 255, false, null);
		for (int i = 0; i < 5; i++) {
			ImageDrawer.drawImage(frameBuffer, "car_jingdian_xin2.png", heartRowX + i * 40, heartRowY, 0, 0, 255, false,
					null);
		}

		int energy = AccountHolder.getInstance().getPlayer().getStamina();
		// The filled hearts are drawn over the five empty ones, so energy 3 fills the first three
		// slots.
		for (int i = 0; i < energy; i++) {
			ImageDrawer.drawImage(frameBuffer, "car_jingdian_xin1.png", heartRowX + i * 40, heartRowY, 0, 0, 255, false, null);
		}

		if (showingList) {
			// gridX2 is reset every call so the slide offset is added once to the base 68 and not
			// accumulated across frames.
			gridX2 = 68;
			// Starting from -370, this reaches +10 on one call, and the next call clamps it to 0.
			// The list is drawn one frame at +10 before it settles.
			if (itemSlideOffset < 0) {
				itemSlideOffset += 20;
			} else {
				itemSlideOffset = 0;
			}
			gridX2 = itemSlideOffset + gridX2;

			ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_ziti_1.png", headerX2, headerY, 0, 0, 255, false, null);
			for (int i = 0; i < 5; i++) {
				drawShopItem(i, gridX2, gridY2 + i * 65);
			}
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_jingdian_ziti_liansheng.png", headerX2, headerY, 0, 0, 255, false, null);
			for (int i = 1; i < 7; i++) {
				if (i <= stamina) {
					// Row i is drawn at rowLabelY+(6-i)*55, so streak 6 is at the top and streak 1
					// is 275 pixels lower. Rows up to stamina are shown as reached with a fixed
					// type 1 and "500".
					drawStreakBanner(i, 1, "500", rowLabelX, rowLabelY + (6 - i) * 55, true);
				} else {
					// Unreached rows read getStreakRewards() at index i-1. When stamina is below
					// 6, that list needs six entries.
					drawStreakBanner(i,
							((RewardItem) GameDataManager.getInstance().getStreakRewards().get(i - 1)).getType(),
							new StringBuilder(String.valueOf(
									((RewardItem) GameDataManager.getInstance().getStreakRewards().get(i - 1)).getCount()))
							.toString(),
							rowLabelX, rowLabelY + (6 - i) * 55, false);
				}
			}
		}

		ImageDrawer.drawImage(frameBuffer, "car_jingdian_xinxi_kuang.png", infoBoxX, infoBoxY, 0, 0, 255, false, null);
		if (stamina == 0) {
			TextDrawer.drawText(frameBuffer, "Compete with another opponent", infoBoxX + 48, infoBoxY + 46, -1, 20F);
			TextDrawer.drawText(frameBuffer, "Get winning streak to", infoBoxX + 48, infoBoxY + 46 + 35, -1, 20F);
			TextDrawer.drawText(frameBuffer, "receive more rewards!", infoBoxX + 48, infoBoxY + 46 + 70, -1, 20F);
			TextDrawer.drawText(frameBuffer, "Rewards cleared if lost in halfway!", infoBoxX + 130, infoBoxY + 186, -256,
					15F);
		} else {
			drawStreakReward();
		}

		// The claim button appears only after at least one win and while the shop list is hidden.
		if ((stamina != 0) && !showingList) {
			if (claimPressed) {
				ImageDrawer.drawImage(frameBuffer, "car_jingdian_button_lingjiang.png", claimBtnX + 6, claimBtnY + 6, 114, 37,
						255, false, null);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_jingdian_button_lingjiang.png", claimBtnX, claimBtnY, 0, 0, 255, false,
						null);
			}
		}

		// At stamina 6, the top streak row, the start button and its energy note are not drawn.
		if (stamina != 6) {
			TextDrawer.drawText(frameBuffer, "Use 1 energy each match", infoBoxX + 200, infoBoxY + 245, -16777216, 15F);
			if (startPressed) {
				ImageDrawer.drawImage(frameBuffer, "car_jingdian_button_kaishi.png", payX + 6, payY + 6, 114, 37, 255, false,
						null);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_jingdian_button_kaishi.png", payX, payY, 0, 0, 255, false, null);
			}
		}
	}

    /*
     * All the screen state (the three flags, countdown, frameBuffer, stamina and currentMode) is
     * static, so every instance reads and writes the same values. Every draw call passes frameBuffer,
     * so it has to be set before any of these methods run.
     */
    static boolean activeState;

    {
// This initializer runs after BaseScreen's constructor, so baseX, baseY, rowLabelX and rowLabelY
// are already set. Fields are assigned top to bottom, so boxX, boxY2, matchX and matchY must stay
// above the positions derived from them. With baseX = 0, closeX is 714.
this.closeX = this.baseX + 784 - 70;
this.closeY = this.baseY;
this.closeX2 = this.baseX + 10;
this.closeY2 = this.baseY + 5;
        this.gridX2 = 68;
        // Starting offset for the list slide-in in drawRaceMenu.
        this.itemSlideOffset = -370;
        this.gridY2 = 123;
        this.boxX = 64;
        this.boxY2 = 76;
this.headerX2 = this.boxX + 105;
this.headerY = this.boxY2 + 12;
this.infoBoxX = this.boxX + 308;
this.infoBoxY = this.boxY2 + 45;
        this.payX = this.boxX + 520;
        this.payY = this.boxY2 + 310;
        this.startPressed = false;
        this.showingList = false;
        // Row positions come from BaseScreen's label position, not from boxX like the fields
        // around them.
        this.rowX = this.rowLabelX;
        this.rowY = this.rowLabelY;
        this.emptyX = this.boxX + 24;
        this.emptyY = this.boxY2 + 134;
        this.matchX = 64;
        this.matchY = 105;
        this.titleX = this.matchX + 192;
        this.titleY = this.matchY + 13;
this.cardX2 = this.matchX + 33;
this.cardY2 = this.matchY + 113;
this.vsX = this.matchX + 290;
this.vsY = this.matchY + 150;
this.buttonX = this.matchX + 267;
this.buttonY = this.matchY + 253;
        this.confirmPressedA = false;
        this.cancelPressed = false;
    }

    /**
     * Draws the streak reward panel: first the rewards just earned, then the next victory reward
     * if one is left.
     */
    private void drawStreakReward() {

        // stamina serves twice: here as the streak count in the text, and below as the index of
        // the next victory reward.
        TextDrawer.drawText(GameData.frameBuffer, "You received "+GameData.stamina+" Streak reward! Reward:", infoBoxX + 28,
                infoBoxY + 46, -1, 20.0F);

        // Rewards are laid out left to right, 110 px apart. The third one (i = 2) has its icon at
        // infoBoxX + 243 and its count at infoBoxX + 290. Types other than 6, 3, 4 and 9, and prop
        // types other than 0 to 2, draw no icon but still draw the count.
        for (int i = 0; i < GameDataManager.getInstance().getStreakRewards().size(); i++) {
            switch (((RewardItem) GameDataManager.getInstance().getStreakRewards().get(i)).getType()) {

                case 6: {// 零件

                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "main_icon_lingjian.png", infoBoxX +23+ 110*i, infoBoxY + 86,
                            40, 40, 255, false, null);

                    break;
                }
                case 3: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_jingdian_jinbi.png", infoBoxX +23+ 110*i, infoBoxY + 86,
                            0, 0, 255, false, null, 0.9f);

                    break;
                }
                case 4: {

                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_jingdian_zuanshi.png", infoBoxX +23+ 110*i, infoBoxY + 86,
                            0, 0, 255, false, null, 0.9f);

                    break;
                }
                case 9: {// 道具
                    switch (((RewardItem) GameDataManager.getInstance().getStreakRewards().get(i)).getSubType()) {

                        case 0: {
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "car_daoju_paodan.png", infoBoxX +23+ 110*i,  infoBoxY + 86,
                                    45, 45, 255, false, null);
                            break;
                        }
                        case 1: {// 攻击道具
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "bisai_gongji.png", infoBoxX +23+ 110*i,  infoBoxY + 86,
                                    45, 45, 255, false, null);
                            break;
                        }
                        case 2: {// 冲刺道具
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "car_daoju_chongci.png", infoBoxX +23+ 110*i,  infoBoxY + 86,
                                    45, 45, 255, false, null);
                            break;
                        }
                    }
                }
            }

            TextDrawer.drawText(GameData.frameBuffer, "X"+((RewardItem) GameDataManager.getInstance().getStreakRewards().get(i)).getCount() ,infoBoxX + 70 + 110 * i,
                    infoBoxY + 97, -1, 25.0F);
        }
        // get(stamina) needs stamina to be 0 or more and the victory list to hold more than
        // stamina entries. From 6 upward the next reward line is skipped entirely.
        if(stamina<6){

            TextDrawer.drawText(GameData.frameBuffer,  "Next Victory Reward:", infoBoxX + 48,
                    infoBoxY + 166, -1, 20.0F);
            //下胜利奖励
            switch (((RewardItem) GameDataManager.getInstance().getStreakRewards().get(stamina)).getType()) {

                case 6: {// 零件

                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "main_icon_lingjian.png", infoBoxX + 216, infoBoxY + 161,
                            40, 40, 255, false, null);

                    break;
                }
                case 3: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_jingdian_jinbi.png", infoBoxX + 216, infoBoxY + 156,
                            0, 0, 255, false, null, 0.9f);

                    break;
                }
                case 4: {

                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_jingdian_zuanshi.png", infoBoxX + 216, infoBoxY + 156,
                            0, 0, 255, false, null, 0.9f);

                    break;
                }
                case 9: {// 道具
                    switch (((RewardItem) GameDataManager.getInstance().getStreakRewards().get(stamina)).getSubType()) {

                        case 0: {
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "car_daoju_paodan.png", infoBoxX + 216, infoBoxY + 156,
                                    45, 45, 255, false, null);
                            break;
                        }
                        case 1: {// 攻击道具
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "bisai_gongji.png", infoBoxX + 216, infoBoxY + 156,
                                    45, 45, 255, false, null);
                            break;
                        }
                        case 2: {// 冲刺道具
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "car_daoju_chongci.png", infoBoxX + 216, infoBoxY + 156,
                                    45, 45, 255, false, null);
                            break;
                        }
                    }
                }
            }
            TextDrawer.drawText(GameData.frameBuffer, "X"+((RewardItem) GameDataManager.getInstance().getStreakRewards().get(stamina)).getCount() ,
                              infoBoxX +270, infoBoxY + 166, -1, 25.0F);
        }

    }

    /**
     * Draws the race menu, either as the sliding list of five shop rows or as the match history.
     * The info box and start button that follow are drawn in both modes.
     */
    private void drawRaceMenu() {
        drawHeader();

        ImageDrawer.drawImage(GameData.frameBuffer, "car_jingdian_kuang.png",
                this.boxX, this.boxY2, 674, 380, 255, false, null);

        if (this.showingList) {
            // Reset to the base column every frame, because the slide offset is added on top
            // below. Without the reset, each frame's offset would add to the last and the list
            // would drift off the screen.
            this.gridX2 = 68;

            // The offset starts at -370 and gains 20 a frame. After 19 frames it reaches +10, so
            // the list sits 10 px right of its rest position for one frame. The next frame clamps
            // it to 0, which leaves the rows at x = 68.
            if (this.itemSlideOffset < 0) {
                this.itemSlideOffset += 20;
            } else {
                this.itemSlideOffset = 0;
            }
            this.gridX2 += this.itemSlideOffset;
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_goumaidaoju_ziti_1.png", this.headerX2, this.headerY, 0, 0, 255, false, null);
            // Always five rows, 65 px apart, from y = 123 down to y = 383.
            for (int i = 0; i < 5; i++) {
                drawShopItem(i, this.gridX2, this.gridY2 + i * 65);
            }
        } else {
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_feiche_ziti_liebiao.png", this.headerX2, this.headerY, 0, 0, 255, false, null);

            // An empty history shows a placeholder box instead of rows.
            if(EventRegistry.getInstance().getEntries().size()==0){
                ImageDrawer.drawImage(GameData.frameBuffer,
                        "car_feiche_xinxikuang.png", this.emptyX, this.emptyY, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "No history Match", this.emptyX + 13, this.emptyY + 26, -1, 16.0F);
                TextDrawer.drawText(GameData.frameBuffer, " one for PK!", this.emptyX + 13, this.emptyY + 56, -1, 16.0F);
            }
            else {
                for(int i=0;i<EventRegistry.getInstance().getEntries().size();i++){

                    String nameString;// 玩家
                    String sourceString;// 玩家得分
                    String targetSourceString;// 对手得分
                    // getResult picks the row style: 0 for a lost match, 1 for a won match, 2 for
                    // a match still in progress. Any other value draws nothing, but that row still
                    // takes its 111 px slot.
                    int myId=EventRegistry.getInstance().getEntries().get(i).getResult();
                    nameString=EventRegistry.getInstance().getEntries().get(i).getOpponentName();
                    sourceString=""+EventRegistry.getInstance().getEntries().get(i).getScore();
                    targetSourceString=""+EventRegistry.getInstance().getEntries().get(i).getOpponentScore();


                    // The player's score is centred in a 300 px row: a 4 digit score starts at
                    // drawX + (300 - 40) / 2 = drawX + 130. The opponent's score is right aligned,
                    // so "56" starts at drawX + 300 - 30 = drawX + 270.
                    int drawX=this.rowX;
                    // Rows are 111 px apart and every history entry is drawn, with no limit on the
                    // count. The third row (i = 2) sits at rowY + 222.
                    int drawY=this.rowY+111*(i);

                    if(myId==0) {//自己输了
                        //对话框
                        ImageDrawer.drawImage(GameData.frameBuffer,
                                "car_feiche_duizhan_kuang2.png", drawX,drawY, 0, 0, 255, false, null);
                        //胜负标志
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_feiche_ziti_fu.png", drawX - 4,
                                drawY - 15, 0, 0, 255, false, null);

                        //积分
                        ImageDrawer.drawNumber(GameData.frameBuffer, sourceString, drawX
                                + (300 - sourceString.length() * 10) / 2, drawY + 5, 0, 0,
                                "car_feiche_shuzi_shense_", 15);
                        //玩家
                        TextDrawer.drawText(GameData.frameBuffer, "opponent:"+nameString, drawX + 30, drawY + 41, -1, 20.0F);

                        //对方积分
                        ImageDrawer.drawNumber(GameData.frameBuffer, targetSourceString,
                                                (drawX + 300) - targetSourceString.length() * 15, drawY + 41,
                                                0, 0, "car_feiche_shuzi_baise_", 12);
                        //奖励
                        TextDrawer.drawText(GameData.frameBuffer, "Reward:", drawX + 62, drawY + 76, -1, 25.0F);

                        ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", drawX + 152,
                                drawY + 77, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer,
                                "car_shengli_shuzi_chenghao.png", drawX + 189, drawY + 83, 0, 0,
                                255, false, null);
                        // The reward line shows the same fixed "300" for lost and won rows; it is
                        // not read from the entry.
                        ImageDrawer.drawNumber(GameData.frameBuffer, "300", drawX + 203,
                                drawY + 80, 0, 0, "car_shengli_shuzi_", 15);

                    }
                    else if(myId==1){//自己赢了
                        //对话框
                        ImageDrawer.drawImage(GameData.frameBuffer,
                                "car_feiche_duizhan_kuang1.png", drawX,drawY, 0, 0, 255, false, null);
                        //胜负标志
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_feiche_ziti_sheng.png", drawX - 4,
                                drawY - 15, 0, 0, 255, false, null);

                        //积分
                        ImageDrawer.drawNumber(GameData.frameBuffer, sourceString, drawX
                                + (300 - sourceString.length() * 10) / 2, drawY + 5, 0, 0,
                                "car_feiche_shuzi_shense_", 15);
                        //玩家
                        TextDrawer.drawText(GameData.frameBuffer, "opponent:"+nameString, drawX + 30, drawY + 41, -1, 20.0F);

                        //对方积分
                        ImageDrawer.drawNumber(GameData.frameBuffer, targetSourceString,
                                (drawX + 300) - targetSourceString.length() * 15, drawY + 41,
                                0, 0, "car_feiche_shuzi_baise_", 12);
                        //奖励
                        TextDrawer.drawText(GameData.frameBuffer, "Reward:", drawX + 62, drawY + 76, -1, 25.0F);

                        ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", drawX + 152,
                                drawY + 77, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer,
                                "car_shengli_shuzi_chenghao.png", drawX + 189, drawY + 83, 0, 0,
                                255, false, null);
                        ImageDrawer.drawNumber(GameData.frameBuffer, "300", drawX + 203,
                                drawY + 80, 0, 0, "car_shengli_shuzi_", 15);

                    }

                    else if(myId==2){//对战中
                        //对话框
                        ImageDrawer.drawImage(GameData.frameBuffer,
                                "car_feiche_duizhan_kuang3.png", drawX,drawY, 0, 0, 255, false, null);

                        //积分
                        ImageDrawer.drawNumber(GameData.frameBuffer, sourceString, drawX
                                + (300 - sourceString.length() * 10) / 2, drawY + 5, 0, 0,
                                "car_feiche_shuzi_lanse_", 15);
                        //玩家
                        TextDrawer.drawText(GameData.frameBuffer, "opponent:"+nameString, drawX + 30, drawY + 41, -1, 20.0F);



                        //对战中...
                        TextDrawer.drawText(GameData.frameBuffer, "In Fighting...", drawX+15, drawY + 77, -1, 25.0F);
                    }
                }
            }
        }
        ImageDrawer.drawImage(GameData.frameBuffer,
                "car_jingdian_xinxi_kuang.png", this.infoBoxX, this.infoBoxY, 0, 0, 255, false, null);

        // The info box is drawn after the list or history, so it lies on top of anything that
        // overlaps it.
        TextDrawer.drawText(GameData.frameBuffer, "Compete with another", this.infoBoxX+32, this.infoBoxY+45, -1, 25.0F);
        TextDrawer.drawText(GameData.frameBuffer, "player in point race!", this.infoBoxX+32, this.infoBoxY+86, -1, 25.0F);

        TextDrawer.drawText(GameData.frameBuffer, "Victor get", this.infoBoxX + 52, this.infoBoxY
                + 155, -1, 25.0F);

        ImageDrawer.drawImage(GameData.frameBuffer, "car_jingdian_zuanshi.png", this.infoBoxX + 150,
                this.infoBoxY + 142, 0, 0, 255, false, null);
        // The "x300" amount is built from single digit images placed by hand at +58, +70 and +83.
        // Changing the amount means changing these images and offsets, not a string.
        ImageDrawer.drawImage(GameData.frameBuffer,
                "car_shengli_shuzi_chenghao.png", this.infoBoxX + 153 + 43, this.infoBoxY
                + 162, 0, 0, 255, false, null);
        ImageDrawer.drawImage(GameData.frameBuffer,
                "car_shengli_shuzi_3.png", this.infoBoxX + 153 + 58, this.infoBoxY
                + 158, 0, 0, 255, false, null);
        ImageDrawer.drawImage(GameData.frameBuffer, "car_shengli_shuzi_0.png", this.infoBoxX + 153
                + 58 + 12, this.infoBoxY + 158, 0, 0, 255, false, null);
        ImageDrawer.drawImage(GameData.frameBuffer, "car_shengli_shuzi_0.png", this.infoBoxX + 153
                + 58 + 25, this.infoBoxY + 158, 0, 0, 255, false, null);

        // -16777216 is 0xFF000000, opaque black; the other texts use -1, opaque white.
        TextDrawer.drawText(GameData.frameBuffer, "Entrance Fee:188 Diamonds", this.infoBoxX + 200, this.infoBoxY
                + 245, -16777216 , 14.0F);

        // The pressed button is drawn 6 px right and down at a fixed 114 x 37 size. The confirm
        // and cancel buttons below follow the same pattern.
        if (this.startPressed) {
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_jingdian_button_kaishi.png", this.payX + 6, this.payY + 6, 114, 37, 255,
                    false, null);
        } else {
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_jingdian_button_kaishi.png", this.payX, this.payY, 0, 0, 255,
                    false, null);
        }
    }

    /**
     * Draws the matchmaking dialog for whichever static state flag is set.
     */
    private void drawMatchmaking() {
        drawHeader();

        ImageDrawer.drawImage(GameData.frameBuffer, "car_jingdian_kuang.png",
                this.matchX, this.matchY, 673, 328, 255, false, null);
        ImageDrawer.drawImage(GameData.frameBuffer,
                "car_tongyongtanchuang_kuang_up.png", this.matchX, this.matchY, 673, 41, 255,
                false, null);


        // Only one state is drawn per frame, in this priority: the network error dialog, then the
        // countdown with both cards, then the searching view. With no flag set, only the frame and
        // header appear.
        if (confirmFlagA) {
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_ziti_chaoshi.png",
                    this.titleX + 68, this.titleY - 20, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_kuang4.png",
                    this.matchX + 75, this.matchY + 105, 0, 0, 255, false, null);

            TextDrawer.drawText(GameData.frameBuffer, "Network Wrong Please Try Again?", this.matchX + 75 + 35,
                    this.matchY + 105 + 40, -1, 20.0F);
            // The pressed confirm button is drawn offset by 6 px, like the start button.
            if (this.confirmPressedA) {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_button_queding.png",
                        this.buttonX + 6, this.buttonY + 6, 111, 34, 255, false, null);
            } else {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_button_queding.png",
                        this.buttonX, this.buttonY, 0, 0, 255, false, null);
            }
        } else if (activeState) {
            // The countdown drops by one per drawn frame, before it is shown, and is displayed in
            // hundreds. Starting from 300, the first frame shows 2 (299 / 100) and the race starts
            // on the 300th frame. It only advances while this screen is being drawn.
            countdown--;
            // The countdown digits use a fixed screen position, not one relative to matchX.
            ImageDrawer.drawNumber(GameData.frameBuffer, "" + (countdown / 100),
                    378, 150, 0, 0, "car_paimingshu_",
                    14);
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_pipei_ziti_jijiang.png", this.titleX + 78, this.titleY, 0, 0, 255,
                    false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_kuang2.png",
                    this.cardX2, this.cardY2, 0, 0, 255, false, null);
            // Avatar and car image names are 1 based. Avatar 0 loads
            // "car_genghuantouxiang_touxiang1_normal.png" and car id 0 loads
            // "car_jinhua_che1.png".
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_genghuantouxiang_touxiang" + (AccountHolder.getInstance().getPlayer().getAvatar() + 1) + "_normal.png",
                    this.cardX2 + 18, this.cardY2 + 10, 73, 74, 255, false, null);

            int myRace = ItemManager.getInstance().getCurrentCar().getIndex();
            // Grades 1 to 5 map to badges D, C, B, A and S. Any other grade draws no badge, and
            // the rest of the card is still drawn.
            switch (CarRepository.getInstance().getCar(myRace).getGrade()) {

                case 1: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_D.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 2: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_C.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 3: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_B.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 4: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_A.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 5: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_S.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
            }

            ImageDrawer.drawImage(GameData.frameBuffer, "car_jinhua_che"+(myRace+1)+".png", this.cardX2 + 134,
                    this.cardY2 + 22, 99, 57,  255, false, null);

            TextDrawer.drawText(GameData.frameBuffer,
                    AccountHolder.getInstance().getPlayer().getName(), this.cardX2 + 20, this.cardY2 + 90,
                    Color.rgb(104, 21, 0), 20.0F
            );

            TextDrawer.drawText(GameData.frameBuffer,
                    "Be Ready...", this.cardX2 + 140, this.cardY2 + 87, -1, 21.0F
            );

            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_ziti_VS.png",
                    this.vsX, this.vsY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_kuang3.png",
                    this.cardX2 + 374, this.cardY2, 0, 0, 255, false, null);
            // The opponent card reads currentMode, so it must be set whenever activeState is on.
            // Unlike the player card, its avatar, badge, car and texts use fixed screen x values
            // (614, 477, 496, 611, 485), so moving matchX or cardX2 does not move them.
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_genghuantouxiang_touxiang" + (currentMode.getAvatar() + 1) + "_normal.png",
                    614, this.cardY2 + 10, 73, 74, 255, false, null);

            int race = currentMode.getCarId();
            switch (CarRepository.getInstance().getCar(race).getGrade()) {

                case 1: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_D.png", 477, this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 2: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_C.png", 477, this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 3: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_B.png", 477, this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 4: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_A.png", 477, this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 5: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_S.png", 477, this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
            }

            ImageDrawer.drawImage(GameData.frameBuffer, "car_jinhua_che"+(race+1)+".png", 496,
                    this.cardY2 + 22, 99, 57, 255, false, null);

            TextDrawer.drawText(GameData.frameBuffer,
                    currentMode.getName(), 611, this.cardY2 + 90, Color.rgb(104, 21, 0), 20.0F
            );
            TextDrawer.drawText(GameData.frameBuffer,
                    "Be Ready...", 485, this.cardY2 + 87, -1, 21.0F
            );

            //奖励
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_ziti_jiangli.png",
                    this.matchX + 192, this.matchY + 265, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_jingdian_zuanshi.png", this.matchX + 380, this.matchY
                    + 257, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_shengli_shuzi_chenghao.png", this.matchX + 380 + 45,
                    this.matchY + 260 + 10, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(GameData.frameBuffer, "300", this.matchX
                            + 380 + 43 + 15, this.matchY + 260 + 8, 0, 0,
                    "car_shengli_shuzi_", 14);

            // Once the countdown runs out, the race is handed to RaceScene and all three state
            // flags are cleared in the same frame. The next call then enters no state branch, so
            // the countdown is not decremented again.
            if (countdown <= 0) {
                RaceScene.setGameMode(RaceScene.modeChallenge);
                GameView.setControlMode(1);
                RaceScene.assetsLoaded = false;
                confirmFlagA = false;
                activeState = false;
                confirmFlagB = false;
            }
        } else if (confirmFlagB) {
            // This shows the same player card as the countdown state, with a searching panel in
            // place of the opponent card.
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_ziti_daodeng.png",
                    this.titleX - 20, this.titleY - 20, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_kuang2.png",
                    this.cardX2, this.cardY2, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_genghuantouxiang_touxiang" + (AccountHolder.getInstance().getPlayer().getAvatar() + 1) + "_normal.png",
                    this.cardX2 + 18, this.cardY2 + 10, 73, 74, 255, false, null);
            int myRace=ItemManager.getInstance().getCurrentCar().getIndex();
            switch (CarRepository.getInstance().getCar(myRace).getGrade()) {

                case 1: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_D.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 2: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_C.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 3: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_B.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 4: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_A.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 5: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_S.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
            }

            ImageDrawer.drawImage(GameData.frameBuffer, "car_jinhua_che"+(myRace+1)+".png", this.cardX2 + 134,
                    this.cardY2 + 22, 99, 57,  255, false, null);

            TextDrawer.drawText(GameData.frameBuffer,
                    AccountHolder.getInstance().getPlayer().getName(), this.cardX2 + 20, this.cardY2 + 90,
                    Color.rgb(104, 21, 0), 20.0F
            );

            TextDrawer.drawText(GameData.frameBuffer,
                    "Be Ready...", this.cardX2 + 140, this.cardY2 + 87, -1, 21.0F
            );

            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_ziti_VS.png",
                    this.vsX, this.vsY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_kuang1.png",
                    this.cardX2 + 374, this.cardY2, 0, 0, 255, false, null);

            TextDrawer.drawText(GameData.frameBuffer, "Matching...",
                    this.cardX2 + 374+78, this.cardY2+43, -1, 25.0F);

            // The pressed cancel button is drawn offset by 6 px, like the start button.
            if (this.cancelPressed) {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_button_quxiao.png",
                        this.buttonX + 6, this.buttonY + 6, 111, 34, 255, false, null);
            } else {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_button_quxiao.png",
                        this.buttonX, this.buttonY, 0, 0, 255, false, null);
            }
        }
    }

    /*
     * Holds the main status bar layout and its pressed-button flags. frameBuffer is static and shared
     * by every instance.
     */
	// 动物走动
	int animalAlpha = 12;
	int frameCounter = 0;
	boolean bounceReturning = false;

	/**
	 * 主界面状态栏绘制
	 */
	private void drawHeader() {
		// 状态栏背景
		ImageDrawer.drawImage(frameBuffer, "car_xinxitiao.png", bgX, bgY,
				800, 67, 255, false, null);	
		// 用户头像
		ImageDrawer.drawImage(frameBuffer, "car_xinxi_touxiang"+(AccountHolder.getInstance().getPlayer().getAvatar()+1)+".png", avatarX, avatarY,
				0, 0, 255, false, null);
		
		// 根据玩家的等级显示一个挂件
		int playerLevel = AccountHolder.getInstance().getPlayer().getLevel();
		// A level of 0 or less, or above 99, draws no badge.
		if(playerLevel>0 && playerLevel<=3)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang1.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>3 && playerLevel <=9)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang2.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>9 && playerLevel <=19)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang3.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>19 && playerLevel <=45)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang4.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>45 && playerLevel <=72)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang5.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>72 && playerLevel <=89)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang6.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>89 && playerLevel <=99)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang7.png", 70, 3,0,0, 255, false, null);
		
		// 用户等级信息
		TextDrawer.drawText(frameBuffer, "LV."+AccountHolder.getInstance().getPlayer().getLevel(), 105, 14, Color.rgb(255, 210, 0), 20.0F);
		//用户姓名
		TextDrawer.drawText(frameBuffer, AccountHolder.getInstance().getPlayer().getName(), 75, 35, -1, 20.0F);
		//用户货币信息
		String gold = Long.toString(AccountHolder.getInstance().getPlayer().getGold());
		String diamond = Integer.toString(AccountHolder.getInstance().getPlayer().getDiamonds());
		String medal = Integer.toString(AccountHolder.getInstance().getPlayer().getParts());
		ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", goldIconX, goldIconY, 0, 0, 255, false, null);
		// Right-aligns the gold number so it ends 3px left of the plus button, at about 12px per
		// digit. For example, "12345" starts at 346-60-3=283.
		TextDrawer.drawText(frameBuffer, gold, goldX-gold.length()*12-3, goldIconY+6, Color.WHITE, 25.0F);
		if(goldAddPressed)
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX,
					goldY, 0, 0, 255, false, null, .9f);
		else
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX,
					goldY, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", diamondIconX, diamondIconY, 0, 0, 255, false, null);
		// The diamond number ends at goldX+184=530, so "99" starts at 506.
		TextDrawer.drawText(frameBuffer, diamond, goldX+184-diamond.length()*12, diamondIconY+3, Color.WHITE, 25.0F);
		if(diamondAddPressed)
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX+186,
					goldY, 0, 0, 255, false, null, .9f);
		else
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX+186,
					goldY, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", headerX, medalIconY, 0, 0, 255, false, null);
		// The medal number ends at goldX+330=676.
		TextDrawer.drawText(frameBuffer, medal, goldX+330-medal.length()*12, medalIconY+6, Color.WHITE, 25.0F);
		if(medalAddPressed)
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX+340,
					goldY, 0, 0, 255, false, null, .9f);
		else
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX+340,
					goldY, 0, 0, 255, false, null);
		// The pressed back button is drawn shifted 3px right and down.
		if(backPressed)
			ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backX2+3, backY2+3,
					47, 33, 255, false, null);
		else	
			ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backX2, backY2, 0, 0,
					255, false, null);
		// Runs after the header so the animals are drawn on top of it.
		animate();
	}

	private void animate() {
		// Counts calls to drawHeader, not global frames.
		frameCounter++;
		// 绘制动物
		ImageDrawer.drawImage(frameBuffer, "main_icon_animal0.png", diamondIconX+4,  diamondIconY-11, 
				0, 0, animalAlpha, false, null);
		ImageDrawer.drawImage(frameBuffer, "main_icon_animal1.png", goldIconX+10,  goldIconY-4, 
				0, 0, animalAlpha, false, null);
		
		// 控制不透明度
		if (GameRenderer.frameCount.longValue()%20L == 0L) {
			animalAlpha--;
			if (animalAlpha == 0) {
				animalAlpha = 12;
			}
		}
		
		// 上下浮动的逻辑
		if (frameCounter % 10 == 0) {
			if (bounceReturning == false) {
				animalY--;
				if (animalY <= 335) {
					bounceReturning = true;
				}
			} else {
				animalY++;
				if (animalY >= 343) {
					// 一轮结束
					bounceReturning = false;
					frameCounter = 0;
				}
			}
		}
	}

	static float angle = 0.0F;

	/** 当前汽车 */
	public static int carIndex = 0;

	/**
	 * This is static, so once set it stays set for every later GameData instance.
	 */
	private static boolean readyMessageSent = false;

	public int state2 = 0;

	public int bannerX = 150;

	private boolean lottoHovered = false;

	private boolean coinPressed = false;

	private boolean buyHovered = false;

	public boolean continuePressed = false;

	int carGrade = 0;

	/**
	 * The pulse counter for the tutorial arrows, kept between 19 and 100 once running.
	 */
	int pulseAlpha = 1;

	/** 计时显示 */
	String timeText = null;

	/**
	 * 绘制选车场景
	 */
	private void drawCarScreen() {

		// With progress 0 the screen uses the tutorial layout. It has no gift banner, countdown or
		// lottery/task buttons, both car-change arrows are always shown, and menuType picks an
		// overlay.
		if (AccountHolder.getInstance().getPlayer().getProgress() == 0) {
			drawHeader();
			drawTutorialTip();

			// Image names are 1-based: carIndex 0 loads "car_chebiaoshuxin_1.png".
			ImageDrawer.drawImage(GameData.frameBuffer, "car_chebiaoshuxin_" + (GameData.carIndex + 1) + ".png", 167, 108, 0, 0, 255, false, null);

			// Grades 1 to 5 map to the D, C, B, A and S badges. Any other grade draws no badge.
			this.carGrade = CarRepository.getInstance().getCar(GameData.carIndex).getGrade();
			switch (this.carGrade) {
			case 1:
				ImageDrawer.drawImage(GameData.frameBuffer, "car_cheji_D.png", 260, 125, 0, 0, 255, false, null);
				break;
			case 2:
				ImageDrawer.drawImage(GameData.frameBuffer, "car_cheji_C.png", 260, 125, 0, 0, 255, false, null);
				break;
			case 3:
				ImageDrawer.drawImage(GameData.frameBuffer, "car_cheji_B.png", 260, 125, 0, 0, 255, false, null);
				break;
			case 4:
				ImageDrawer.drawImage(GameData.frameBuffer, "car_cheji_A.png", 260, 125, 0, 0, 255, false, null);
				break;
			case 5:
				ImageDrawer.drawImage(GameData.frameBuffer, "car_cheji_S.png", 260, 125, 0, 0, 255, false, null);
				break;
			}

			animate();
			drawUpgradeBars();

			// Each arrow cycles through five frame images, each held for 10 render frames. For
			// example, frameCount 73 gives 73 / 10 = 7 and 7 % 5 = 2, so
			// "main_changecar_left2.png" is shown.
			ImageDrawer.drawImage(GameData.frameBuffer, "main_changecar_left" + GameRenderer.frameCount / 10 % 5 + ".png", this.changeLeftX, this.changeLeftY, 0, 0, 255, false, null);
			ImageDrawer.drawImage(GameData.frameBuffer, "main_changecar_right" + GameRenderer.frameCount / 10 % 5 + ".png", this.changeRightX, this.changeRightY, 0, 0, 255, false, null);
			// The owned-cars array must have at least carIndex + 1 entries. The page dots and
			// arrows assume indices 0 to 10.
			if (!InventoryManager.getInstance().getOwnedCars()[GameData.carIndex]) {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_car_lock.png", lockX, lockY, 0, 0, 255, false, null);
				// Cars 4 to 7 use the huoqu2 button with no price. Cars 5 and 6 add the jiuzhe
				// badge and car 7 adds the bazhe badge. Every other car shows the diamond icon and
				// its price.
				switch (GameData.carIndex) {
				case 4:
					if (this.buyHovered) {
						// The hovered and plain draws differ only by the trailing 0.9f argument.
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
					} else {
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
					}
					break;
				case 5:
					if (this.buyHovered) {
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
					} else {
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
					}
					break;
				case 6:
					if (this.buyHovered) {
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
					} else {
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
					}
					break;
				case 7:
					if (this.buyHovered) {
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_bazhe.png", 7, 360, 0, 0, 255, false, null);
					} else {
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
						ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_bazhe.png", 7, 360, 0, 0, 255, false, null);
					}
					break;
				default:
					if (this.buyHovered) {
						ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
						ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
						TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCar(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
					} else {
						ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null);
						ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
						TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCar(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
					}
					break;
				}

			} else {
				drawLockAnimation();
				if (this.buyHovered) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_updatecar0.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
				} else {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_updatecar0.png", this.actionX, this.actionY, 0, 0, 255, false, null);
				}
			}
			if (this.pvpHeld) {
				// When held, the button is drawn 5 px up and to the left with an explicit 200×86
				// size. Otherwise it uses the image's own size (0, 0).
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pvpback.png", this.pvpX - 5, this.pvpY - 5, 200, 86, 255, false, null);
			} else {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pvpback.png", this.pvpX, this.pvpY, 0, 0, 255, false, null);
			}
			
			ImageDrawer.drawImage(GameData.frameBuffer, "main_text_vs.png", this.pvpX + 73 + 10, this.pvpY - 9 + 10, 78, 65, 255, false, null);
			ImageDrawer.drawImage(GameData.frameBuffer, "main_text_jinglichang.png", this.pvpX + 42, this.pvpY + 22, 0, 0, 255, false, null);

			if (this.backPressed2) {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pveback.png", this.backButtonX2 - 5, this.backButtonY2 - 5, 200, 86, 255, false, null);
			} else {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pveback.png", this.backButtonX2, this.backButtonY2, 0, 0, 255, false, null);
			}
			ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pvecircle.png", this.backButtonX2 + 70 + 10, this.backButtonY2 + 10, 80, 74, 255, false, null);
			ImageDrawer.drawImage(GameData.frameBuffer, "main_text_zhiye.png", this.backButtonX2 + 42, this.backButtonY2 + 22, 0, 0, 255, false, null);

			drawBacklight();
			
			// The 11 page dots start at bannerX + 100. For example, dot 10 lands at 150 + 100 + 27
			// × 10 = 520. The selected dot is drawn over the plain one.
			for (int i = 0; i < 11; i++) {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_carpage_point0.png", this.bannerX + 100 + this.carPageSpacing * i, this.bannerY2, 0, 0, 255, false, null);
				if (i == GameData.carIndex) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_carpage_point1.png", this.bannerX + 100 + this.carPageSpacing * i, this.bannerY2, 0, 0, 255, false, null);
				}
			}

			// pulseAlpha starts at 1 and climbs by 3 to exactly 100 (1 + 33 × 3), then falls to 19
			// (100 − 27 × 3), so after the first rise it stays within 19 to 100. It is updated
			// once per frame in each branch. Divided by 10 it gives 1 to 10 (0 on the very first
			// frames), which is used as both the arrow alpha and its vertical bob.
			if (this.pulseUp) {
				this.pulseAlpha -= 3;
				if (this.pulseAlpha <= 19) {
					this.pulseUp = false;
				}
			} else {
				this.pulseAlpha += 3;
				if (this.pulseAlpha >= 100) {
					this.pulseUp = true;
				}
			}
			// menuType 10 to 13 are the tutorial overlays. Type 10 rewrites the shared dialog
			// layout statics on every frame. With those values, continueButtonY = 39 + 286 + 51 +
			// 5 = 381.
			if (GameData.menuType == 10) {
				GameData.dialogX2 = 104;
				GameData.dialogY2 = 39;
				GameData.dialogWidth = 588;
				GameData.anchorW = 286;
				GameData.continueButtonX = 342;
				GameData.continueButtonY = GameData.dialogY2 + GameData.anchorW + 51 + 5;

				ImageDrawer.drawImage(GameData.frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
				advanceTransition();
				ImageDrawer.drawImage(GameData.frameBuffer, "car_tongyongtanchuang_kuang_up.png", GameData.dialogX2, GameData.dialogY2 + GameData.slideOffset, GameData.dialogWidth, 51, 255, false, null);
				ImageDrawer.drawImage(GameData.frameBuffer, "car_tongyongtanchuang_kuang1.jpg", GameData.dialogX2, GameData.dialogY2 + 51 + GameData.slideOffset, GameData.dialogWidth, GameData.anchorW, 255, false,
						null);
				ImageDrawer.drawImage(GameData.frameBuffer, "car_jiaoxue_chucitiyan_kuang.jpg", GameData.dialogX2 + 15, GameData.dialogY2 + 51 + 9 + GameData.slideOffset, 557, 265, 255, false, null);
				ImageDrawer.drawImage(GameData.frameBuffer, "car_jiaoxue_meinv1.png", GameData.dialogX2 + 333 + 17, GameData.dialogY2 + 51 + 13 + GameData.slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(GameData.frameBuffer, "car_jiaoxue_tishikuang.png", GameData.dialogX2 + 20, GameData.dialogY2 + 51 + 31 - 10 + GameData.slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(GameData.frameBuffer, "car_jiaoxue_tishikuang2.png", GameData.dialogX2 + 47, GameData.dialogY2 + 51 + 161 + GameData.slideOffset, 0, 0, 255, false, null);
				// Every dialog piece adds slideOffset, so they move as one. The text lines do not
				// add it, so they are drawn only once the slide has settled at 0; otherwise they
				// would sit apart from the box.
				if (GameData.slideOffset == 0) {
					TextDrawer.drawText(GameData.frameBuffer, "Welcome to MOTO RACING HERO", GameData.dialogX2 + 55, GameData.dialogY2 + 51 + 92, -1, 20.0f);
					TextDrawer.drawText(GameData.frameBuffer, "Purchase a new motor now!", GameData.dialogX2 + 94, GameData.dialogY2 + 51 + 170, -1, 20.0f);
				}
				ImageDrawer.drawImage(GameData.frameBuffer, "car_jiaoxue_ziti_1.png", GameData.dialogX2 + 120, GameData.dialogY2 + 51 + 185 + GameData.slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(GameData.frameBuffer, "car_shangcheng_zuanshi3.png", GameData.dialogX2 + 189, GameData.dialogY2 + 51 + 201 + GameData.slideOffset, 41, 35, 255, false, null);
				ImageDrawer.drawImage(GameData.frameBuffer, "car_shengli_shuzi_chenghao.png", GameData.dialogX2 + 236, GameData.dialogY2 + 51 + 217 + GameData.slideOffset, 0, 0, 255, false, null);
				// The number "300" is drawn as digit images with the "car_shengli_shuzi_" prefix.
				ImageDrawer.drawNumber(GameData.frameBuffer, "300", GameData.dialogX2 + 251, GameData.dialogY2 + 51 + 213 + GameData.slideOffset, 0, 0, "car_shengli_shuzi_", 15);
				ImageDrawer.drawImage(GameData.frameBuffer, "car_tongyongtanchuang_kuang_down.png", GameData.dialogX2, GameData.dialogY2 + 51 + GameData.anchorW + GameData.slideOffset, GameData.dialogWidth, 51, 255,
						false, null);
				if (this.continuePressed) {
					ImageDrawer.drawImage(GameData.frameBuffer, "car_tongyongtanchuang_button_queding.png", GameData.continueButtonX, GameData.continueButtonY + GameData.slideOffset, 0, 0, 255, false, null, 0.9f);
				} else {
					ImageDrawer.drawImage(GameData.frameBuffer, "car_tongyongtanchuang_button_queding.png", GameData.continueButtonX, GameData.continueButtonY + GameData.slideOffset, 0, 0, 255, false, null);
				}
			} else if (GameData.menuType == 11) {
				ImageDrawer.drawImage(GameData.frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
				// x = 12 places the arrow beside the buy button (actionX = 2).
				GameData.arrowX3 = 12;
				GameData.arrowY2 = 310;
				// With arrowY2 = 310 the arrow bobs between y = 300 and y = 310. Because arrowX3
				// and arrowY2 are static, the last overlay drawn decides their values.
				ImageDrawer.drawImage(GameData.frameBuffer, "newcar_jiaoxue_jiantou.png", GameData.arrowX3, GameData.arrowY2 - 10 + this.pulseAlpha / 10, 0, 0, this.pulseAlpha / 10, false, null);
				if (this.buyHovered) {
					ImageDrawer.drawImage(GameData.frameBuffer, GameData.buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
					ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
					TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCar(GameData.carIndex).getPrice(), this.actionX + 30, this.actionY + 10, -1, 20.0f);
				} else {
					ImageDrawer.drawImage(GameData.frameBuffer, GameData.buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null);
					ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
					TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCar(GameData.carIndex).getPrice(), this.actionX + 30, this.actionY + 10, -1, 20.0f);
				}
			} else if (GameData.menuType == 12) {
				ImageDrawer.drawImage(GameData.frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
				// x = 670 places the arrow beside the button at backButtonX2 = 612.
				GameData.arrowX3 = 670;
				GameData.arrowY2 = 310;
				ImageDrawer.drawImage(GameData.frameBuffer, "newcar_jiaoxue_jiantou.png", GameData.arrowX3, GameData.arrowY2 - 10 + this.pulseAlpha / 10, 0, 0, this.pulseAlpha / 10, false, null);
				if (this.backPressed2) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pveback.png", this.backButtonX2 - 5, this.backButtonY2 - 5, 200, 86, 255, false, null);
				} else {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pveback.png", this.backButtonX2, this.backButtonY2, 0, 0, 255, false, null);
				}
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pvecircle.png", this.backButtonX2 + 70 + 10, this.backButtonY2 + 10, 80, 74, 255, false, null);
				ImageDrawer.drawImage(GameData.frameBuffer, "main_text_zhiye.png", this.backButtonX2 + 42, this.backButtonY2 + 22, 0, 0, 255, false, null);
				drawBlinkingText("main_btn_pvecircle.png");
			} else if (GameData.menuType == MENU_SEASON) {
				// Unlike types 11 and 12, type 13 draws no black background, so the screen
				// underneath stays visible behind the arrow.
				GameData.arrowX3 = 670;
				GameData.arrowY2 = 310;
				ImageDrawer.drawImage(GameData.frameBuffer, "newcar_jiaoxue_jiantou.png", GameData.arrowX3, GameData.arrowY2 - 10 + this.pulseAlpha / 10, 0, 0, this.pulseAlpha / 10, false, null);
				drawBlinkingText("main_btn_pvecircle.png");
			}

		} else {
			// When showAltPanel is false and the account is ready, the state switches to 31, but
			// this frame is still drawn in full. When showAltPanel, isOverDuobeiShown and VIP are
			// all true, the method returns even if the account is not ready yet. That return also
			// skips the one-time handler message and the beam step at the end.
			if (!showAltPanel) {
				if (AccountHolder.getInstance().isReady()) {
					setState(31);
				}
			} else if (isOverDuobeiShown && VipManager.getInstance().isEnabled()) {
				if (AccountHolder.getInstance().isReady()) {
					GameData.stage2 = 22;
					setState(18);
				}
				// This early return is the only exit that skips the readyMessageSent check and the
				// effectActive beam step.
				return;
			}
			drawHeader();
			drawTutorialTip();

			ActionQueue.getInstance();
			// If flag 3 is not set, levels below 7 get banner 0 and levels 7 to 9 get banner 1.
			// Level 10 and above get no banner.
			if (!ActionQueue.isGuidePending(3)) {
				if (ItemManager.getInstance().getCurrentCar().getIndex() < 7) {
					drawGiftBanner(0);
				} else if (ItemManager.getInstance().getCurrentCar().getIndex() >= 7 && ItemManager.getInstance().getCurrentCar().getIndex() < 10) {
					drawGiftBanner(1);
				}
			}

			// The countdown belongs to the previous car (carIndex - 1). It appears only when
			// carIndex > 0, that car is owned, and its assembly state is 1. The carIndex != 0
			// check must come first, or the array access at index -1 would throw.
			if (GameData.carIndex != 0 && InventoryManager.getInstance().getOwnedCars()[GameData.carIndex - 1] && ItemManager.getInstance().getCar(GameData.carIndex - 1).getEvolveState() == 1) {
				remainingMillis = ItemManager.getInstance().getCar(GameData.carIndex - 1).getEvolveEndTime() - System.currentTimeMillis();

				timeText = formatCountdown(remainingMillis.longValue());
				ImageDrawer.drawImage(GameData.frameBuffer, "car_jinhua_zhuangpeizhong.png", 700, 150, 0, 0, 255, false, null);
				// Colons are replaced with 'm' before drawNumber builds image names from the
				// "car_tongyong_shuzi_" prefix.
				ImageDrawer.drawNumber(GameData.frameBuffer, timeText.replace(':', 'm'), 700, 200, 0, 0, "car_tongyong_shuzi_", 8, 0.5f);

				// This runs on every frame in which the remaining time is zero or negative. The
				// Long is unboxed for the comparison, and it cannot be null here because it was
				// assigned two steps above.
				if (remainingMillis <= 0) {
					buySucceeded = true;
					drawLockAnimation();
					ActionQueue.getInstance();
					ActionQueue.finishAssembly(GameData.carIndex - 1);
					InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
				}
			}

			ImageDrawer.drawImage(GameData.frameBuffer, "car_chebiaoshuxin_" + (GameData.carIndex + 1) + ".png", 167, 108, 0, 0, 255, false, null);

			this.carGrade = CarRepository.getInstance().getCar(GameData.carIndex).getGrade();
			switch (this.carGrade) {
			case 1:
				ImageDrawer.drawImage(GameData.frameBuffer, "car_cheji_D.png", 260, 125, 0, 0, 255, false, null);
				break;
			case 2:
				ImageDrawer.drawImage(GameData.frameBuffer, "car_cheji_C.png", 260, 125, 0, 0, 255, false, null);
				break;
			case 3:
				ImageDrawer.drawImage(GameData.frameBuffer, "car_cheji_B.png", 260, 125, 0, 0, 255, false, null);
				break;
			case 4:
				ImageDrawer.drawImage(GameData.frameBuffer, "car_cheji_A.png", 260, 125, 0, 0, 255, false, null);
				break;
			case 5:
				ImageDrawer.drawImage(GameData.frameBuffer, "car_cheji_S.png", 260, 125, 0, 0, 255, false, null);
				break;
			}

			animate();
			drawUpgradeBars();

			// The image named "right" sits at changeRightX = 20, the left edge of the screen, and
			// is hidden on the first car. The "left" image sits at x = 722 and is hidden on the
			// last car (index 10). The tutorial branch above draws both arrows unconditionally.
			if (GameData.carIndex > 0) {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_changecar_right" + GameRenderer.frameCount / 10 % 5 + ".png", this.changeRightX, this.changeRightY, 0, 0, 255, false, null);
			}

			if (GameData.carIndex < 10) {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_changecar_left" + GameRenderer.frameCount / 10 % 5 + ".png", this.changeLeftX, this.changeLeftY, 0, 0, 255, false, null);
			}

			if (this.lottoHovered) {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_lott0.png", this.infoX, this.infoY, 0, 0, 255, false, null, 0.9f);
				ActionQueue.getInstance();
				// The notice dot is drawn at infoY + 1 when hovered and at infoY − 2 otherwise.
				// Only the dot's offset differs between the two states.
				if (ActionQueue.hasFreeDraw()) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_meg_tuisongpoint.png", this.infoX + 95, this.infoY + 1, 0, 0, 255, false, null);
				}
			} else {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_lott0.png", this.infoX, this.infoY, 0, 0, 255, false, null);
				ActionQueue.getInstance();
				if (ActionQueue.hasFreeDraw()) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_meg_tuisongpoint.png", this.infoX + 95, this.infoY - 2, 0, 0, 255, false, null);
				}
			}

			// When pressed, the task button shifts by 3 px and takes the 0.9f argument. The gift
			// dot moves from coinY − 2 to coinY + 2.
			if (this.coinPressed) {
				ImageDrawer.drawImage(GameData.frameBuffer, "car_renwu_button_renwu.png", this.coinX + 3, this.coinY + 3, 0, 0, 255, false, null, 0.9f);
				if (GameData.isGiftReady) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_meg_tuisongpoint.png", this.coinX + 55, this.coinY + 2, 0, 0, 255, false, null);
				}
			} else {
				ImageDrawer.drawImage(GameData.frameBuffer, "car_renwu_button_renwu.png", this.coinX, this.coinY, 0, 0, 255, false, null);
				if (GameData.isGiftReady) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_meg_tuisongpoint.png", this.coinX + 55, this.coinY - 2, 0, 0, 255, false, null);
				}
			}

			// The upgrade hint is shown only for an owned car that is not fully upgraded, and uses
			// animalAlpha as its alpha.
			if (InventoryManager.getInstance().getOwnedCars()[GameData.carIndex]) {
				if (!ItemManager.getInstance().getCar(GameData.carIndex).isFullyUpgraded()) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_updateinfo.png", this.updateInfoX, this.animalY, 0, 0, this.animalAlpha, false, null);
				}
			}
			if (this.pvpHeld) {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pvpback.png", this.pvpX - 5, this.pvpY - 5, 200, 86, 255, false, null);
			} else {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pvpback.png", this.pvpX, this.pvpY, 0, 0, 255, false, null);
			}

			ImageDrawer.drawImage(GameData.frameBuffer, "main_text_vs.png", this.pvpX + 73 + 10, this.pvpY - 9 + 10, 78, 65, 255, false, null);
			drawVsText();
			ImageDrawer.drawImage(GameData.frameBuffer, "main_text_jinglichang.png", this.pvpX + 42, this.pvpY + 22, 0, 0, 255, false, null);

			if (this.backPressed2) {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pveback.png", this.backButtonX2 - 5, this.backButtonY2 - 5, 200, 86, 255, false, null);
			} else {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pveback.png", this.backButtonX2, this.backButtonY2, 0, 0, 255, false, null);
			}
			ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pvecircle.png", this.backButtonX2 + 70 + 10, this.backButtonY2 + 10, 80, 74, 255, false, null);
			drawBlinkingText("main_btn_pvecircle.png");
			ImageDrawer.drawImage(GameData.frameBuffer, "main_text_zhiye.png", this.backButtonX2 + 42, this.backButtonY2 + 22, 0, 0, 255, false, null);

			drawBacklight();

			moveAnimals();

			for (int i = 0; i < 11; i++) {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_carpage_point0.png", this.bannerX + 100 + this.carPageSpacing * i, this.bannerY2, 0, 0, 255, false, null);
				if (i == GameData.carIndex) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_carpage_point1.png", this.bannerX + 100 + this.carPageSpacing * i, this.bannerY2, 0, 0, 255, false, null);
				}
			}

			if (this.pulseUp) {
				this.pulseAlpha -= 3;
				if (this.pulseAlpha <= 19) {
					this.pulseUp = false;
				}
			} else {
				this.pulseAlpha += 3;
				if (this.pulseAlpha >= 100) {
					this.pulseUp = true;
				}
			}

			ActionQueue.getInstance();
			// The upgrade overlay needs flag 6, progress above 0, needsRefresh and a non-null car
			// at carIndex. Without it, the two background light layers are drawn instead.
			if (ActionQueue.isGuidePending(6) && AccountHolder.getInstance().getPlayer().getProgress() > 0 && GameData.needsRefresh && ItemManager.getInstance().getCar(GameData.carIndex) != null) {
				ImageDrawer.drawImage(GameData.frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
				// The same rule applies as in the welcome dialog: the text lacks slideOffset, so
				// it appears only when the offset is 0.
				advanceTransition();
				ImageDrawer.drawImage(GameData.frameBuffer, "car_jiaoxue_fudongkuang.png", 164, 240 + GameData.slideOffset, 475, 114, 255, false, null);
				ImageDrawer.drawImage(GameData.frameBuffer, "car_jiaoxue_meinv2.png", 421, 130 + GameData.slideOffset, 189, 221, 255, false, null);
				if (GameData.slideOffset == 0) {
					TextDrawer.drawText(GameData.frameBuffer, "Enhance motor", 174, 251, -256, 18.0f);
					TextDrawer.drawText(GameData.frameBuffer, "Use gold to enhance your", 174, 290, -1, 20.0f);
					TextDrawer.drawText(GameData.frameBuffer, "motor Speed Up", 174, 310, -1, 20.0f);
				}
				GameData.arrowX3 = 12;
				GameData.arrowY2 = 310;
				ImageDrawer.drawImage(GameData.frameBuffer, "newcar_jiaoxue_jiantou.png", GameData.arrowX3, GameData.arrowY2 - 10 + this.pulseAlpha / 10, 0, 0, this.pulseAlpha / 10, false, null);
			} else {
				// The width cycles from 300 to 319, advancing one pixel every 5 frames. For
				// example, frameCount 57 gives 57 / 5 = 11 and 11 % 20 = 11, so the width is 311.
				ImageDrawer.drawImage(GameData.frameBuffer, "main_light_back.jpg", 90, 70, (int) (300L + GameRenderer.frameCount / 5L % 20L), 300, 10, true, PaletteColors.ORANGE);
				ImageDrawer.drawImage(GameData.frameBuffer, "main_light_back.jpg", 400, 150, 500, 500, 10, true, PaletteColors.BLUE);
			}

			// For an unowned car, the button depends on the previous car. If the previous car is
			// owned and still assembling (state 1), the speed-up assembly button is shown.
			// Otherwise the per-index button is used: cars 4 to 7 get the huoqu2 button without a
			// price, 5 and 6 add the jiuzhe badge, and 7 adds the bazhe badge. Every other index,
			// including 0, shows the diamond price from CarRepository.
			if (!InventoryManager.getInstance().getOwnedCars()[GameData.carIndex]) {
				if (GameData.carIndex != 0) {
					if (InventoryManager.getInstance().getOwnedCars()[GameData.carIndex - 1]) {
						if (ItemManager.getInstance().getCar(GameData.carIndex - 1).getEvolveState() == 1) {
							if (this.buyHovered) {
								ImageDrawer.drawImage(GameData.frameBuffer, "car_button_jiasuzhuangpei.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
							} else {
								ImageDrawer.drawImage(GameData.frameBuffer, "car_button_jiasuzhuangpei.png", this.actionX, this.actionY, 0, 0, 255, false, null);
							}
						} else {
							switch (GameData.carIndex) {
							case 4:
								if (this.buyHovered) {
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
								} else {
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
								}
								break;
							case 5:
								if (this.buyHovered) {
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
								} else {
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
								}
								break;
							case 6:
								if (this.buyHovered) {
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
								} else {
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
								}
								break;
							case 7:
								if (this.buyHovered) {
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_bazhe.png", 7, 360, 0, 0, 255, false, null);
								} else {
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
									ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_bazhe.png", 7, 360, 0, 0, 255, false, null);
								}
								break;
							default:
								if (this.buyHovered) {
									ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
									ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
									TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCar(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
								} else {
									ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null);
									ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
									TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCar(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
								}
								break;
							}

						}
					} else {
						switch (GameData.carIndex) {
						case 4:
							if (this.buyHovered) {
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
							} else {
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
							}
							break;
						case 5:
							if (this.buyHovered) {
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
							} else {
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
							}
							break;
						case 6:
							if (this.buyHovered) {
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
							} else {
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_jiuzhe.png", 7, 360, 0, 0, 255, false, null);
							}
							break;
						case 7:
							if (this.buyHovered) {
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_bazhe.png", 7, 360, 0, 0, 255, false, null);
							} else {
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_huoqu2.png", this.actionX, this.actionY, 0, 0, 255, false, null);
								ImageDrawer.drawImage(GameData.frameBuffer, "car_zhujiemian_button_bazhe.png", 7, 360, 0, 0, 255, false, null);
							}
							break;
						default:
							if (this.buyHovered) {
								ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
								ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
								TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCar(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
							} else {
								ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null);
								ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
								TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCar(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
							}
							break;
						}
					}
				} else {
					if (this.buyHovered) {
						ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
						ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
						TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCar(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
					} else {
						ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null);
						ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
						TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCar(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
					}
				}
				// Here the lock is drawn after the button, so it overlays it. The tutorial branch
				// draws the lock before the button.
				ImageDrawer.drawImage(GameData.frameBuffer, "main_car_lock.png", this.lockX, this.lockY, 0, 0, 255, false, null);
			} else {
				drawLockAnimation();
				if (this.buyHovered) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_updatecar0.png", this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
				} else {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_updatecar0.png", this.actionX, this.actionY, 0, 0, 255, false, null);
				}
			}
		}

		// 仅在首次绘制时发送一次消息
		if (!readyMessageSent) {
			// The flag is set before the message is sent, so message 3 goes out once per process,
			// not once per screen instance, because the flag is static. uiHandler must be assigned
			// before the first draw reaches here.
			readyMessageSent = true;
			GameData.uiHandler.sendEmptyMessage(3);
		}
		// While effectActive is set, the beam advances by a fixed 0.025 on every drawn frame, so
		// its speed follows the frame rate.
		if (GameData.effectActive) {
			CarModels.getInstance().getBeam().animate(0.025f, 1);
		}
	}

    /*
     * Per-frame drawing state for the selected car's upgrade bars, the purchase lock pop, the tip, the
     * VS text, the backlights and the dot trail. Every method here advances its animation once per
     * call.
     */
    public static boolean buySucceeded = false;

    boolean tipShrinking = false;
    float tipScale = 1.0F;
    float lockScale = 1.0F;
    boolean lockShrinking = false;
    int vsSrcX = 78, vsSrcY = 65;
    /**
     * This is computed once from pvpX at construction. The reset in drawVsText recomputes it from
     * pvpX with offsets 82 and 0.
     */
    int vsX2 = pvpX + 73 + 10, vsY2 = pvpY - 9 + 10;
    int vsAlpha = 11;
    boolean backlightDimming = false;
    /**
     * There is one flag per dot, indices 0 to 10 for animal0 to animal10. A flag is true while its
     * dot climbs back from the bottom-left corner.
     */
    public boolean[] animalReturning = new boolean[11];
    /**
     * These are the track bounds. All dots start on animalTopY, between animal0X and animal0X +
     * 30.
     */
    int animalRightLimit = 790, animalTopY = 394, animalBottomY = 456, animalLeftLimit = 612;
    int animal0X = 640, animal0Y = 394;
    int animal1X = animal0X + 3, animal1Y = 394;
    int animal2X = animal0X + 6, animal2Y = 394;
    int animal3X = animal0X + 9, animal3Y = 394;
    int animal4X = animal0X + 12, animal4Y = 394;
    int animal5X = animal0X + 15, animal5Y = 394;
    int animal6X = animal0X + 18, animal6Y = 394;
    int animal7X = animal0X + 21, animal7Y = 394;
    int animal8X = animal0X + 24, animal8Y = 394;
    int animal9X = animal0X + 27, animal9Y = 394;
    int animal10X = animal0X + 30, animal10Y = 394;

    private void drawTutorialTip() {
        ActionQueue.getInstance();
        // process runs on every call, before the busy check. For non-VIP players the tip shows
        // only while the queue is idle; VIP players see it regardless. When nothing is drawn,
        // tipScale does not change.
        if (!ActionQueue.hasRecharged() && !VipManager.getInstance().isVip()) {
            // The frame suffix cycles 1 to 4, each held 20 frames, making an 80-frame loop.
            ImageDrawer.drawImage(frameBuffer, "car_zhujiemian_tishi_kuang" + (GameRenderer.frameCount / 20 % 4 + 1) + ".png", 390, 9, 0, 0, 255, false, null);

            // The scale pulses between about 0.95 and 1.1 at 0.005 per call. Floats drift, which
            // is why the tests use >= and <=. Both branches share tipScale and tipShrinking, so
            // the pulse carries on when VIP status changes.
            if (!tipShrinking) {
                tipScale += 0.005f;
                if (tipScale >= 1.1f) {
                    tipShrinking = true;
                }
            } else {
                tipScale -= 0.005f;
                if (tipScale <= 0.95f) {
                    tipShrinking = false;
                }
            }
            ImageDrawer.drawImage(frameBuffer, "car_zhujiemian_tishi_shouci.png", 406, 50, 0, 0, 255, false, null, tipScale);
        } else if (VipManager.getInstance().isVip()) {
            ImageDrawer.drawImage(frameBuffer, "car_zhujiemian_tishi_kuang" + (GameRenderer.frameCount / 20 % 4 + 1) + ".png", 390, 9, 0, 0, 255, false, null);

            if (!tipShrinking) {
                tipScale += 0.005f;
                if (tipScale >= 1.1f) {
                    tipShrinking = true;
                }
            } else {
                tipScale -= 0.005f;
                if (tipScale <= 0.95f) {
                    tipShrinking = false;
                }
            }
            ImageDrawer.drawImage(frameBuffer, "car_zhujiemian_tishi_shouci1.png", 406, 50, 0, 0, 255, false, null, tipScale);
        }
    }

    private void drawLockAnimation() {
        // buySucceeded is static and is cleared here once the lock has shrunk to 0.1. The lock
        // grows from 1.0 to 2.0 in about 10 frames, then shrinks to 0.1 in about 19.
        if(buySucceeded) {
            if(!lockShrinking) {
                lockScale += 0.1f;
                if(lockScale >= 2.0f) {
                    lockShrinking = true;
                }
            } else {
                lockScale -= 0.1f;
                if(lockScale <= 0.1f) {
                    buySucceeded = false;
                    lockShrinking = false;
                }
            }
            ImageDrawer.drawImage(frameBuffer, "main_car_lock.png", lockX, lockY, 0,0,255, false, null, lockScale);
        } else {
            // This reset makes the next play start from 1.0.
            lockScale = 1.0f;
        }
    }

    private void drawUpgradeBars() {
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao.png", barX, barY, 800, 96, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Top:", barX + 98 + 10, barRowY - 15, 0xFFFFFFFF, 14.0F);
        TextDrawer.drawText(frameBuffer, "Expedite:", barX + 98 + 166 + 10, barRowY - 15, 0xFFFFFFFF, 14.0F);
        TextDrawer.drawText(frameBuffer, "Control:", barX + 98 + 10, barRowY + 29 - 15, 0xFFFFFFFF, 14.0F);
        TextDrawer.drawText(frameBuffer, "Attack:", barX + 98 + 166 + 10, barRowY + 29 - 15, 0xFFFFFFFF, 14.0F);
        // The tracks use barX + 125, but the fills and caps use barInnerX. Moving barX alone
        // shifts tracks and labels but not fills.
        ImageDrawer.drawImage(frameBuffer, "car_jingdutiao.png", barX + 125, barRowY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jingdutiao.png", barX + 125 + 166, barRowY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jingdutiao.png", barX + 125, barRowY + 29, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jingdutiao.png", barX + 125 + 166, barRowY + 29, 0, 0, 255, false, null);

        // Bar widths: the car's base value plus its weighted upgrade levels, if it has any
        int topDelta, expediteDelta, controlDelta, attackDelta;
        // With no car object, the bars show base table values only. carIndex must be a valid index
        // into all four score tables.
        if(ItemManager.getInstance().getCar(carIndex) == null) {
            topDelta = LevelTables.trackThresholdHigh[carIndex];
            expediteDelta = LevelTables.trackThresholdMid[carIndex];
            controlDelta = LevelTables.trackThresholdLow[carIndex];
            attackDelta = LevelTables.trackThresholdAlt[carIndex];
        } else {
            // Each upgrade level adds a weighted amount: top 4, expedite 3, control 2, attack 5.
            // Example: base 40 with top level 3 gives a 52 px fill.
            topDelta = LevelTables.trackThresholdHigh[carIndex] + ItemManager.getInstance().getCar(carIndex).getTop() * 4;
            expediteDelta = LevelTables.trackThresholdMid[carIndex] + ItemManager.getInstance().getCar(carIndex).getExpedite() * 3;
            controlDelta = LevelTables.trackThresholdLow[carIndex] + ItemManager.getInstance().getCar(carIndex).getControl() * 2;
            attackDelta = LevelTables.trackThresholdAlt[carIndex] + ItemManager.getInstance().getCar(carIndex).getAttack() * 5;
        }

        // Each bar has a left cap at barInnerX and a fill of width delta and height 11 starting 4
        // px in. The right cap sits at barInnerX + delta + 3. Example: with barInnerX 125 and
        // delta 50, the right cap lands at 178.
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_left.png", barInnerX, barRowY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao1.jpg", barInnerX + 4, barRowY, topDelta, 11, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_right.png", barInnerX + topDelta + 3, barRowY, 0, 0, 255, false, null);

        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_left.png", barInnerX + 166, barRowY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao1.jpg", barInnerX + 166 + 4, barRowY, expediteDelta, 11, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_right.png", barInnerX + 166 + expediteDelta + 3, barRowY, 0, 0, 255, false, null);

        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_left.png", barInnerX, barRowY + 29, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao1.jpg", barInnerX + 4, barRowY + 29, controlDelta, 11, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_right.png", barInnerX + controlDelta + 3, barRowY + 29, 0, 0, 255, false, null);

        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_left.png", barInnerX + 166, barRowY + 29, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao1.jpg", barInnerX + 166 + 4, barRowY + 29, attackDelta, 11, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_right.png", barInnerX + 166 + attackDelta + 3, barRowY + 29, 0, 0, 255, false, null);

        // In state 20 a green cap is drawn over each right cap at the same position, so this has
        // to come after the bars.
        if (currentState == 20) {
            ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_green32.png", barInnerX + topDelta + 3, barRowY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_green32.png", barInnerX + 166 + expediteDelta + 3, barRowY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_green32.png", barInnerX + controlDelta + 3, barRowY + 29, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao_green32.png", barInnerX + 166 + attackDelta + 3, barRowY + 29, 0, 0, 255, false, null);
        }
    }

    private void drawVsText() {
        // vsSrcX and vsSrcY fill the size slots, where the strip passes 800 and 96. Each step
        // grows both by 2 and moves the corner up-left by 1, so the image stays centred.
        ImageDrawer.drawImage(frameBuffer, "main_text_vs.png", vsX2, vsY2, vsSrcX, vsSrcY, vsAlpha, false, null);
        if (GameRenderer.frameCount % 5 == 0) {
            vsSrcX += 2;
            vsSrcY += 2;
            --vsX2;
            --vsY2;
            --vsAlpha;
            // vsSrcX only changes by 2, so it must stay even to hit 98 exactly. From 80 the reset
            // comes after 9 steps (45 frames), with the alpha slot at 2. The first pass from 78
            // takes 10 steps and ends at 1.
            if (vsSrcX == 98) {
                vsSrcX = 80;
                vsSrcY = 67;
                vsX2 = pvpX + 82;
                vsY2 = pvpY;
                vsAlpha = 11;
            }
        }
    }

    private void drawBacklight() {
        if (GameRenderer.frameCount % 10 == 0) {
            if (!backlightDimming) {
                --backlightAlpha;
                if (backlightAlpha == 0)
                    backlightDimming = true;
            }
            // This test follows the decrement in the same tick. So on reaching 0 the flag flips
            // and the value goes straight back to 1, and 0 is never drawn. A true flag means the
            // value is rising. The full cycle, 10 down to 1 and back up to 10, takes 19 ticks,
            // which is 190 frames.
            if (backlightDimming) {
                ++backlightAlpha;
                if (backlightAlpha == 10)
                    backlightDimming = false;
            }
        }
        // There are two mirrored pairs: backlight0 at offsets 0 and 400, backlight1 at 40 and 360,
        // all with the same alpha.
        ImageDrawer.drawImage(frameBuffer, "main_backlight0.png", backlightX, backlightY, 0, 0, backlightAlpha, false, null);
        ImageDrawer.drawImage(frameBuffer, "main_backlight1.png", backlightX + 40, backlightY + 40, 0,0, backlightAlpha, false, null);
        ImageDrawer.drawImage(frameBuffer, "main_backlight0.png", backlightX + 400, backlightY, 0, 0, backlightAlpha, false, null);
        ImageDrawer.drawImage(frameBuffer, "main_backlight1.png", backlightX + 360, backlightY + 40, 0, 0, backlightAlpha, false, null);
    }

    // Each dot runs right along the top edge, down the right side, left along the bottom,
    // then climbs back up to the top edge and starts over.
    private void moveAnimals() {
        // Each dot is drawn before it moves, so what shows is last frame's position. The seventh
        // argument, where other draws pass 255, rises from 1 for dot 0 to 11 for dot 10. Dot 10
        // starts furthest right, so the leading dot gets the largest value.
        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal0X, animal0Y, 8, 8, 1, false, null);
        if (animal0X <= animalRightLimit && animal0Y == animalTopY && !animalReturning[0]) {
            ++animal0X;
        }
        // The corner works only because x steps by 1 and hits animalRightLimit exactly. At x 789
        // the first test moves the dot to 790, and this test starts the descent in the same frame.
        if (animal0Y <= animalBottomY && animal0X == animalRightLimit && !animalReturning[0]) {
            ++animal0Y;
        }
        if (animal0X >= animalLeftLimit && animal0Y == animalBottomY && !animalReturning[0]) {
            --animal0X;
            // In the frame the dot reaches animalLeftLimit, the climb below also runs, giving
            // (613, 454). The climb takes 31 frames and ends at (643, 394), where the top run
            // resumes.
            if (animal0X == animalLeftLimit && animal0Y == animalBottomY) {
                animalReturning[0] = true;
            }
        }
        if (animalReturning[0]) {
            ++animal0X;
            animal0Y -= 2;
            // animalBottomY minus animalTopY is 62, an even number, so stepping y by 2 lands
            // exactly on animalTopY. This equality test needs that gap to stay even.
            if (animal0Y == animalTopY) {
                animalReturning[0] = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal1X, animal1Y, 8, 8, 2, false, null);
        if (animal1X <= animalRightLimit && animal1Y == animalTopY && !animalReturning[1]) {
            ++animal1X;
        }
        if (animal1Y <= animalBottomY && animal1X == animalRightLimit && !animalReturning[1]) {
            ++animal1Y;
        }
        if (animal1X >= animalLeftLimit && animal1Y == animalBottomY && !animalReturning[1]) {
            --animal1X;
            if (animal1X == animalLeftLimit && animal1Y == animalBottomY) {
                animalReturning[1] = true;
            }
        }
        if (animalReturning[1]) {
            ++animal1X;
            animal1Y -= 2;
            if (animal1Y == animalTopY) {
                animalReturning[1] = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal2X, animal2Y, 8, 8, 3, false, null);
        if (animal2X <= animalRightLimit && animal2Y == animalTopY && !animalReturning[2]) {
            ++animal2X;
        }
        if (animal2Y <= animalBottomY && animal2X == animalRightLimit && !animalReturning[2]) {
            ++animal2Y;
        }
        if (animal2X >= animalLeftLimit && animal2Y == animalBottomY && !animalReturning[2]) {
            --animal2X;
            if (animal2X == animalLeftLimit && animal2Y == animalBottomY) {
                animalReturning[2] = true;
            }
        }
        if (animalReturning[2]) {
            ++animal2X;
            animal2Y -= 2;
            if (animal2Y == animalTopY) {
                animalReturning[2] = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal3X, animal3Y, 8, 8, 4, false, null);
        if (animal3X <= animalRightLimit && animal3Y == animalTopY && !animalReturning[3]) {
            ++animal3X;
        }
        if (animal3Y <= animalBottomY && animal3X == animalRightLimit && !animalReturning[3]) {
            ++animal3Y;
        }
        if (animal3X >= animalLeftLimit && animal3Y == animalBottomY && !animalReturning[3]) {
            --animal3X;
            if (animal3X == animalLeftLimit && animal3Y == animalBottomY) {
                animalReturning[3] = true;
            }
        }
        if (animalReturning[3]) {
            ++animal3X;
            animal3Y -= 2;
            if (animal3Y == animalTopY) {
                animalReturning[3] = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal4X, animal4Y, 8, 8, 5 , false, null);
        if (animal4X <= animalRightLimit && animal4Y == animalTopY && !animalReturning[4]) {
            ++animal4X;
        }
        if (animal4Y <= animalBottomY && animal4X == animalRightLimit && !animalReturning[4]) {
            ++animal4Y;
        }
        if (animal4X >= animalLeftLimit && animal4Y == animalBottomY && !animalReturning[4]) {
            --animal4X;
            if (animal4X == animalLeftLimit && animal4Y == animalBottomY) {
                animalReturning[4] = true;
            }
        }
        if (animalReturning[4]) {
            ++animal4X;
            animal4Y -= 2;
            if (animal4Y == animalTopY) {
                animalReturning[4] = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal5X, animal5Y, 8, 8, 6, false, null);
        if (animal5X <= animalRightLimit && animal5Y == animalTopY && !animalReturning[5]) {
            ++animal5X;
        }
        if (animal5Y <= animalBottomY && animal5X == animalRightLimit && !animalReturning[5]) {
            ++animal5Y;
        }
        if (animal5X >= animalLeftLimit && animal5Y == animalBottomY && !animalReturning[5]) {
            --animal5X;
            if (animal5X == animalLeftLimit && animal5Y == animalBottomY) {
                animalReturning[5] = true;
            }
        }
        if (animalReturning[5]) {
            ++animal5X;
            animal5Y -= 2;
            if (animal5Y == animalTopY) {
                animalReturning[5] = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal6X, animal6Y, 8, 8, 7, false, null);
        if (animal6X <= animalRightLimit && animal6Y == animalTopY && !animalReturning[6]) {
            ++animal6X;
        }
        if (animal6Y <= animalBottomY && animal6X == animalRightLimit && !animalReturning[6]) {
            ++animal6Y;
        }
        if (animal6X >= animalLeftLimit && animal6Y == animalBottomY && !animalReturning[6]) {
            --animal6X;
            if (animal6X == animalLeftLimit && animal6Y == animalBottomY) {
                animalReturning[6] = true;
            }
        }
        if (animalReturning[6]) {
            ++animal6X;
            animal6Y -= 2;
            if (animal6Y == animalTopY) {
                animalReturning[6] = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal7X, animal7Y, 8, 8, 8 , false, null);
        if (animal7X <= animalRightLimit && animal7Y == animalTopY && !animalReturning[7]) {
            ++animal7X;
        }
        if (animal7Y <= animalBottomY && animal7X == animalRightLimit && !animalReturning[7]) {
            ++animal7Y;
        }
        if (animal7X >= animalLeftLimit && animal7Y == animalBottomY && !animalReturning[7]) {
            --animal7X;
            if (animal7X == animalLeftLimit && animal7Y == animalBottomY) {
                animalReturning[7] = true;
            }
        }
        if (animalReturning[7]) {
            ++animal7X;
            animal7Y -= 2;
            if (animal7Y == animalTopY) {
                animalReturning[7] = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal8X, animal8Y, 8, 8, 9, false, null);
        if (animal8X <= animalRightLimit && animal8Y == animalTopY && !animalReturning[8]) {
            ++animal8X;
        }
        if (animal8Y <= animalBottomY && animal8X == animalRightLimit && !animalReturning[8]) {
            ++animal8Y;
        }
        if (animal8X >= animalLeftLimit && animal8Y == animalBottomY && !animalReturning[8]) {
            --animal8X;
            if (animal8X == animalLeftLimit && animal8Y == animalBottomY) {
                animalReturning[8] = true;
            }
        }
        if (animalReturning[8]) {
            ++animal8X;
            animal8Y -= 2;
            if (animal8Y == animalTopY) {
                animalReturning[8] = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal9X, animal9Y, 8, 8, 10, false, null);
        if (animal9X <= animalRightLimit && animal9Y == animalTopY && !animalReturning[9]) {
            ++animal9X;
        }
        if (animal9Y <= animalBottomY && animal9X == animalRightLimit && !animalReturning[9]) {
            ++animal9Y;
        }
        if (animal9X >= animalLeftLimit && animal9Y == animalBottomY && !animalReturning[9]) {
            --animal9X;
            if (animal9X == animalLeftLimit && animal9Y == animalBottomY) {
                animalReturning[9] = true;
            }
        }
        if (animalReturning[9]) {
            ++animal9X;
            animal9Y -= 2;
            if (animal9Y == animalTopY) {
                animalReturning[9] = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "main_btn_animal.png", animal10X, animal10Y, 8, 8, 11, false, null);
        if (animal10X <= animalRightLimit && animal10Y == animalTopY && !animalReturning[10]) {
            ++animal10X;
        }
        if (animal10Y <= animalBottomY && animal10X == animalRightLimit && !animalReturning[10]) {
            ++animal10Y;
        }
        if (animal10X >= animalLeftLimit && animal10Y == animalBottomY && !animalReturning[10]) {
            --animal10X;
            if (animal10X == animalLeftLimit && animal10Y == animalBottomY) {
                animalReturning[10] = true;
            }
        }
        if (animalReturning[10]) {
            ++animal10X;
            animal10Y -= 2;
            if (animal10Y == animalTopY) {
                animalReturning[10] = false;
            }
        }
    }

    /*
     * Draws the car upgrade screen, the evolve dialog and the assembling dialog. The world, camera,
     * frame buffer and selection state are static, so every instance draws into the same buffer for
     * the same carIndex.
     */
    static HudLayer hudLayer;
    static float offsetY = 0.0F;
    static int frameIndex = 0;
    /**
     * The upgrade panel starts 317 px left of the screen edge. Every row, animation and guide
     * button on that panel is placed relative to panelX, so they all move with it.
     */
    public static int panelX = -317;
    public static int guidePopupOffset;
    public static boolean evolveGuideEnabled;
    // 0: sliding left, 1: car details shown, 2: sliding right
    static int slideState;
    public static boolean upgradeTriggered;
    // milliseconds left until the evolved car is assembled
    public static Long evolveRemaining;
    public int rightArrowY = baseY + 175;
    public int rightArrowX = baseX + 736;
    public int leftArrowY = baseY + 175;
    public int leftArrowX = baseX + 65;
    public int selectedSlot = 0;
    public int actionButtonX = 2;
    public int actionButtonY = 398;
    public int pvpButtonX = 418;
    public int pvpButtonY = 392;
    public int pveButtonX = 612;
    public int pveButtonY = 392;
    /**
     * evolveDialogX and evolveDialogY must stay above the frame and button positions derived from
     * them, or those fields would be computed from 0.
     */
    public int evolveDialogX = 42;
    public int evolveDialogY = 81;
    public int currentCarFrameX = evolveDialogX + 20;
    public int currentCarFrameY = evolveDialogY + 48;
    public int nextCarFrameX = evolveDialogX + 457;
    public int nextCarFrameY = evolveDialogY + 48;
    /**
     * The track button and the start button sit at the same height, and the track button is drawn
     * at startButtonX. Only one of them is shown at a time.
     */
    public int trackButtonY = evolveDialogY + 324;
    public int startButtonX = evolveDialogX + 304;
    public int startButtonY = evolveDialogY + 324;
    /**
     * The buy-parts button takes the start button's spot. The parts check in drawEvolveScreen
     * shows exactly one of the two.
     */
    public int buyPartsButtonX = startButtonX;
    public int buyPartsButtonY = startButtonY;
    public boolean trackButtonPressed = false;
    public boolean startButtonPressed = false;
    public boolean speedUpPressed = false;
    public boolean buyPartsPressed = false;
    /**
     * The glow is placed from the evolve dialog's corner, evolveDialogX and evolveDialogY.
     */
    public int glowX = evolveDialogX + 11;
    public int glowY = evolveDialogY + 48;
    private boolean pvePressed = false;
    private boolean pvpPressed = false;
    private boolean maxUpgradePressed = false;
    private boolean evolvePressed = false;
    boolean pulseFalling = false;
    boolean upgradeAnimating = false;
    int upgradeRow = 0;
    boolean blueprintOwned = true;
    int ownedParts = 0;
    int requiredParts = 0;
    String evolveTimeText = null;
    public boolean detailsShown = false;
    int upgradeFrame = 0;
    float fadeProgress = 0.0F;
    float frameDuration = 0.5F;

    private void drawUpgradeScreen() {
        drawBacklight();
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao.png", barX, barY, 800, 79, 255, false, null);
        drawUpgradeBars();
        ImageDrawer.drawImage(frameBuffer, "car_qianghua.png", panelX, panelY, 0, 0, 255, false, null);
        // each row: level, current value, next value, cost, max level
        int firstX = panelX + 8;
        int firstY = panelY + 39;
        int firstLevel = ItemManager.getInstance().getCar(GameData.carIndex).getFirstUpgradeLevel();
        String firstValue = "" + ItemManager.getInstance().getCar(GameData.carIndex).getFirstUpgradeValue();
        String firstNextValue = "" + ItemManager.getInstance().getCar(GameData.carIndex).getFirstUpgradeNextValue();
        String firstCost = "" + ItemManager.getInstance().getCar(GameData.carIndex).getFirstUpgradeCost();
        drawUpgradeRow(0, firstX, firstY, firstLevel, firstValue, firstNextValue, firstCost,
                ItemManager.getInstance().getCar(GameData.carIndex).getFirstUpgradeMaxLevel());
        int secondX = panelX + 8;
        int secondY = panelY + 39 + 62;
        int secondLevel = ItemManager.getInstance().getCar(GameData.carIndex).getSecondUpgradeLevel();
        String secondValue = "" + ItemManager.getInstance().getCar(GameData.carIndex).getSecondUpgradeValue();
        String secondNextValue = "" + ItemManager.getInstance().getCar(GameData.carIndex).getSecondUpgradeNextValue();
        String secondCost = "" + ItemManager.getInstance().getCar(GameData.carIndex).getSecondUpgradeCost();
        drawUpgradeRow(1, secondX, secondY, secondLevel, secondValue, secondNextValue, secondCost,
                ItemManager.getInstance().getCar(GameData.carIndex).getSecondUpgradeMaxLevel());
        int thirdX = panelX + 8;
        int thirdY = panelY + 39 + 124;
        int thirdLevel = ItemManager.getInstance().getCar(GameData.carIndex).getThirdUpgradeLevel();
        String thirdValue = "" + ItemManager.getInstance().getCar(GameData.carIndex).getThirdUpgradeValue();
        String thirdNextValue = "" + ItemManager.getInstance().getCar(GameData.carIndex).getThirdUpgradeNextValue();
        String thirdCost = "" + ItemManager.getInstance().getCar(GameData.carIndex).getThirdUpgradeCost();
        drawUpgradeRow(2, thirdX, thirdY, thirdLevel, thirdValue, thirdNextValue, thirdCost,
                ItemManager.getInstance().getCar(GameData.carIndex).getThirdUpgradeMaxLevel());
        int fourthX = panelX + 8;
        int fourthY = panelY + 39 + 186;
        int fourthLevel = ItemManager.getInstance().getCar(GameData.carIndex).getFourthUpgradeLevel();
        String fourthValue = "" + ItemManager.getInstance().getCar(GameData.carIndex).getFourthUpgradeValue();
        String fourthNextValue = "" + ItemManager.getInstance().getCar(GameData.carIndex).getFourthUpgradeNextValue();
        String fourthCost = "" + ItemManager.getInstance().getCar(GameData.carIndex).getFourthUpgradeCost();
        drawUpgradeRow(3, fourthX, fourthY, fourthLevel, fourthValue, fourthNextValue, fourthCost,
                ItemManager.getInstance().getCar(GameData.carIndex).getFourthUpgradeMaxLevel());
        // effectActive only starts the effect. upgradeAnimating keeps the row animation
        // running until the fade reaches 1.5, when finishUpgradeAnimation is called.
        if (effectActive) {
            upgradeAnimating = true;
            CarModels.getInstance().getBeam().setVisibility(true);
            CarModels.getInstance().getBeam().animate(0.025F, 1);
        }
        if (upgradeAnimating) {
            int row = this.upgradeRow;
            upgradeFrame++;
            // upgradeFrame is incremented before the test. With frameDuration 0.5, image 1 shows
            // for frames 1 to 4, images 2 to 4 for five frames each, and the fade begins at frame
            // 20.
            if (upgradeFrame < frameDuration * 10.0F) {
                // The animation frames are drawn 5 px above the row top. The faded item image is
                // drawn 3 px above it.
                ImageDrawer.drawImage(frameBuffer, "daojuqianghua1.png", panelX + 60, row * 62 + (panelY + 34), 0, 0, 255, false, null);
            } else if (upgradeFrame >= frameDuration * 10.0F && upgradeFrame < frameDuration * 20.0F) {
                ImageDrawer.drawImage(frameBuffer, "daojuqianghua2.png", panelX + 60, row * 62 + (panelY + 34), 0, 0, 255, false, null);
            } else if (upgradeFrame >= frameDuration * 20.0F && upgradeFrame < frameDuration * 30.0F) {
                ImageDrawer.drawImage(frameBuffer, "daojuqianghua3.png", panelX + 60, row * 62 + (panelY + 34), 0, 0, 255, false, null);
            } else if (upgradeFrame >= frameDuration * 30.0F && upgradeFrame < frameDuration * 40.0F) {
                ImageDrawer.drawImage(frameBuffer, "daojuqianghua4.png", panelX + 60, row * 62 + (panelY + 34), 0, 0, 255, false, null);
            } else if (upgradeFrame >= frameDuration * 40.0F) {
                // fade out the upgraded item, then finish the animation
                fadeProgress += 0.1F;
                ImageDrawer.drawImage(frameBuffer, "daoju_000" + row + ".png", panelX + 5, row * 62 + (panelY + 36), 0, 0,
                        (int) (15.0F - fadeProgress * 10.0F), false, null, fadeProgress);
                if (fadeProgress >= 1.5F) {
                    finishUpgradeAnimation();
                }
            }
        }
        // pulse the hint arrow between 19 and 100
        if (pulseFalling) {
            pulseAlpha -= 3;
            if (pulseAlpha <= 19) {
                pulseFalling = false;
            }
        } else {
            pulseAlpha += 3;
            if (pulseAlpha >= 100) {
                pulseFalling = true;
            }
        }
        if (pvpHeld) {
            ImageDrawer.drawImage(frameBuffer, "main_btn_pvpback.png", pvpButtonX - 5, pvpButtonY - 5, 200, 86, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "main_btn_pvpback.png", pvpButtonX, pvpButtonY, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "main_text_vs.png", pvpButtonX + 73 + 10, pvpButtonY - 9 + 10, 78, 65, 255, false, null);
        drawVsText();
        ImageDrawer.drawImage(frameBuffer, "main_text_jinglichang.png", pvpButtonX + 42, pvpButtonY + 22, 0, 0, 255, false, null);
        if (backPressed2) {
            ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", pveButtonX - 5, pveButtonY - 5, 200, 86, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", pveButtonX, pveButtonY, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", pveButtonX + 70 + 10, pveButtonY + 10, 80, 74, 255, false, null);
        drawBlinkingText("main_btn_pvecircle.png");
        ImageDrawer.drawImage(frameBuffer, "main_text_zhiye.png", pveButtonX + 42, pveButtonY + 22, 0, 0, 255, false, null);
        moveAnimals();
        drawHeader();
        // A slide in either direction is drawn before the grade badge. The badge and the guide
        // overlay appear only while cameraDir is 1.
        if (cameraDir == 0) {
            panCamera("left");
        } else if (cameraDir == 1) {
            showStats = true;
            // Asset file names are numbered from 1, so car index 0 uses car_chebiaoshuxin_1.png.
            ImageDrawer.drawImage(frameBuffer, "car_chebiaoshuxin_" + (GameData.carIndex + 1) + ".png", 400, 108, 0, 0, 255, false, null);
            carGrade = CarRepository.getInstance().getCar(GameData.carIndex).getGrade();
            // Grades 1 to 5 map to the D, C, B, A and S badges. Any other grade draws no badge.
            switch (carGrade) {
                case 1:
                    ImageDrawer.drawImage(frameBuffer, "car_cheji_D.png", 500, 125, 0, 0, 255, false, null);
                    break;
                case 2:
                    ImageDrawer.drawImage(frameBuffer, "car_cheji_C.png", 500, 125, 0, 0, 255, false, null);
                    break;
                case 3:
                    ImageDrawer.drawImage(frameBuffer, "car_cheji_B.png", 500, 125, 0, 0, 255, false, null);
                    break;
                case 4:
                    ImageDrawer.drawImage(frameBuffer, "car_cheji_A.png", 500, 125, 0, 0, 255, false, null);
                    break;
                case 5:
                    ImageDrawer.drawImage(frameBuffer, "car_cheji_S.png", 500, 125, 0, 0, 255, false, null);
                    break;
                default:
                    break;
            }
            ActionQueue.getInstance();
            // Guide step 6 dims the whole 800x480 screen and redraws the first row's buy button on
            // top of it, with that row's cost. It only does this while the car still has upgrades
            // left.
            if (ActionQueue.isGuidePending(6) && !ItemManager.getInstance().getCar(GameData.carIndex).isFullyUpgraded()) {
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                if (buyPressed) {
                    // A pressed button is drawn at 0.9 scale from the same origin. This pattern
                    // repeats for every button below.
                    ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", panelX + 8 + 225, panelY + 39 + 5, 0, 0, 255, false,
                            null, 0.9F);
                    TextDrawer.drawText(frameBuffer, "" + ItemManager.getInstance().getCar(GameData.carIndex).getFirstUpgradeCost(), panelX + 8 + 225 + 34, panelY + 39 + 5 + 9,
                            Color.rgb(123, 32, 8), 15.0F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", panelX + 8 + 225, panelY + 39 + 5, 0, 0, 255, false,
                            null);
                    TextDrawer.drawText(frameBuffer, "" + ItemManager.getInstance().getCar(GameData.carIndex).getFirstUpgradeCost(), panelX + 8 + 225 + 34, panelY + 39 + 5 + 9,
                            Color.rgb(123, 32, 8), 15.0F);
                }
                arrowX3 = 345;
                arrowY2 = 115;
                // pulseAlpha / 10 runs from 0 to 10. It sets the arrow's fade and also shifts it
                // left, so x moves between 345 and 355.
                ImageDrawer.drawImage(frameBuffer, "newcar_jiaoxue_jiantou2.png", arrowX3 + 10 - pulseAlpha / 10, arrowY2, 0, 0, pulseAlpha / 10, false,
                        null);
            }
        }
        if (cameraDir == 2) {
            panCamera("right");
            showStats = false;
        }
        if (pulseFalling) {
            pulseAlpha -= 3;
            if (pulseAlpha <= 19) {
                pulseFalling = false;
            }
        } else {
            pulseAlpha += 3;
            if (pulseAlpha >= 100) {
                pulseFalling = true;
            }
        }
        // A fully upgraded car gets the evolve button. Any other car gets the upgrade-to-max
        // button.
        if (ItemManager.getInstance().getCar(GameData.carIndex).isFullyUpgraded()) {
            ActionQueue.getInstance();
            // The evolve guide needs every one of these: guide step 7, the next car not yet owned,
            // at least one evolve chance, the guide flag set, and carIndex not 10.
            if (ActionQueue.isGuidePending(7) && ItemManager.getInstance().getCar(GameData.carIndex + 1) == null
                    && AccountHolder.getInstance().getPlayer().getEvolveChances() > 0 && evolveGuideEnabled && GameData.carIndex != 10) {
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                advanceTransition();
                ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 164, slideOffset + 240, 475, 114, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv1.png", 421, slideOffset + 129, 189, 221, 255, false, null);
                // The popup text and arrow are drawn only when slideOffset is 0. Until then
                // only the popup frame and the figure image show.
                if (slideOffset == 0) {
                    // -256 is opaque yellow in Android's ARGB ints, and -1 is opaque white.
                    TextDrawer.drawText(frameBuffer, "Evolutionary racing", 174, 251, -256, 18.0F);
                    TextDrawer.drawText(frameBuffer, "Evolve your motor", 174, 290, -1, 20.0F);
                    TextDrawer.drawText(frameBuffer, "Be a more powerful motor!", 174, 310, -1, 20.0F);
                }
                arrowX3 = 12;
                arrowY2 = 310;
                if (slideOffset == 0) {
                    // This arrow bobs vertically between y 300 and 310 with the pulse. The step 6
                    // arrow moves horizontally instead.
                    ImageDrawer.drawImage(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + pulseAlpha / 10, 0, 0, pulseAlpha / 10, false,
                            null);
                }
            }
            String evolveButtonImage = "car_qianghua_button_jinhua.png";
            // The second evolve image is used when carIndex is 10 or the next car already exists.
            // These are the same two cases that suppress the guide above.
            if (GameData.carIndex == 10 || ItemManager.getInstance().getCar(GameData.carIndex + 1) != null) {
                evolveButtonImage = "car_qianghua_button_jinhua_2.png";
            }
            if (enhanceHeld) {
                ImageDrawer.drawImage(frameBuffer, evolveButtonImage, actionButtonX, actionButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.drawImage(frameBuffer, evolveButtonImage, actionButtonX, actionButtonY, 0, 0, 255, false, null);
            }
        } else {
            if (MainActivity.telecomSkin) {
                if (oneKeyHeld) {
                    ImageDrawer.drawImage(frameBuffer, "car_yijianshengman_ct.png", actionButtonX, actionButtonY, 0, 0, 255, false, null, 1.0F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_yijianshengman_ct.png", actionButtonX, actionButtonY, 0, 0, 255, false, null);
                }
            } else if (oneKeyHeld) {
                ImageDrawer.drawImage(frameBuffer, "car_yijianshengman.png", actionButtonX, actionButtonY, 0, 0, 255, false, null, 1.0F);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_yijianshengman.png", actionButtonX, actionButtonY, 0, 0, 255, false, null);
                // The glow frame cycles 1, 2, 3, each held for 15 ticks. For example, tick 47
                // gives 47 / 15 = 3 and 3 % 3 = 0, which is image 1. It is only drawn on the
                // unpressed default skin.
                ImageDrawer.drawImage(frameBuffer, "car_qianghua_yijian_donghua" + (GameRenderer.frameCount.longValue() / 15L % 3L + 1L) + ".png",
                        actionButtonX - 7, actionButtonY - 7, 0, 0, 255, false, null);
            }
            // On the promo skin an extra label is drawn 20 px above the action button, on top of
            // whichever button image was drawn.
            if (MainActivity.promoSkin) {
                ImageDrawer.drawImage(frameBuffer, "car_button_yijian_6.png", actionButtonX, actionButtonY - 20, 0, 0, 255, false, null);
            }
        }
    }

    private void drawEvolveScreen() {
        drawBacklight();
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_kuang.png", evolveDialogX, evolveDialogY, 713, 370, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_ziti_jinhuasaiche.png", evolveDialogX + 316, evolveDialogY + 11, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_saiche_kuang.png", currentCarFrameX, currentCarFrameY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_saiche_kuang.png", nextCarFrameX, nextCarFrameY, 0, 0, 255, false, null);
        // The current car uses asset number carIndex + 1 and the next car uses carIndex + 2. For
        // carIndex 0 that is car_jinhua_che1.png and car_jinhua_che2.png.
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_che" + (carIndex + 1) + ".png", currentCarFrameX + 20, currentCarFrameY + 9, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_chebiao_" + (carIndex + 1) + ".png", currentCarFrameX + 50, currentCarFrameY + 105, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_che" + (carIndex + 2) + ".png", nextCarFrameX + 20, nextCarFrameY + 9, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_chebiao_" + (carIndex + 2) + ".png", nextCarFrameX + 50, nextCarFrameY + 105, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "pvp_mode_guangquan.png", evolveDialogX + 290, evolveDialogY + 55, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "pvp_mode_guang.png", glowX + 295 - 80, glowY + 55 - 80, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_tubiaoyuan.png", evolveDialogX + 314, evolveDialogY + 73, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_jiantou.png", evolveDialogX + 338, evolveDialogY + 85, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_ziti_2.png", evolveDialogX + 300, evolveDialogY + 140, 0, 0, 255, false, null);
        // Part counts are re-read every frame while the blueprint is owned. The requirement comes
        // from the next car's spec at carIndex + 1.
        if (blueprintOwned) {
            ownedParts = AccountHolder.getInstance().getPlayer().getParts();
            requiredParts = CarRepository.getInstance().getCars().get(carIndex + 1).getUnlockParts();
            TextDrawer.drawText(frameBuffer, "Use parts to Evolve next level!", evolveDialogX + 245, evolveDialogY + 202, -1, 20.0F);
            ImageDrawer.drawImage(frameBuffer, "car_jinhua_lingjian1.png", evolveDialogX + 220, evolveDialogY + 247, 0, 0, 255, false, null);
            // -16777216 is opaque black in Android's ARGB ints.
            TextDrawer.drawText(frameBuffer, "Part " + ownedParts + "/" + requiredParts, evolveDialogX + 320, evolveDialogY + 267, -16777216, 20.0F);
            // With fewer parts owned than required, the buy-parts button takes the start button's
            // place. Equal or more parts shows start. For example, 3/5 shows buy-parts and 5/5
            // shows start.
            if (ownedParts - requiredParts < 0) {
                if (buyPartPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_goumailingjian.png", buyPartsButtonX, buyPartsButtonY, 0, 0, 255, false, null,
                            0.9F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_goumailingjian.png", buyPartsButtonX, buyPartsButtonY, 0, 0, 255, false, null);
                }
            } else if (rightPressed) {
                ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_kaishi.png", startButtonX, startButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_kaishi.png", startButtonX, startButtonY, 0, 0, 255, false, null);
            }
        } else {
            TextDrawer.drawText(frameBuffer,
                    "\u5728\u5236\u5b9a\u6bd4\u8d5b\u4e2d\u53d6\u80dc\uff0c\u8d62\u53d6\u8fd9\u8f86\u8d5b\u8f66\u7684\u8bbe\u8ba1\u56fe\u5427\uff01",
                    evolveDialogX + 153, evolveDialogY + 202, -1, 20.0F);
            TextDrawer.drawText(frameBuffer, "\u96c5\u9a6c\u54c8 MA-204 \u8bbe\u8ba1\u56fe", evolveDialogX + 242, evolveDialogY + 252, -16777216,
                    25.0F);
            // The count text is fixed at "0/1" in red (-65536). It does not read any player data.
            TextDrawer.drawText(frameBuffer, "0/1 ", evolveDialogX + 335, evolveDialogY + 280, -65536, 25.0F);
            if (midPressed) {
                ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_saidao.png", startButtonX, trackButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_saidao.png", startButtonX, trackButtonY, 0, 0, 255, false, null);
            }
        }
    }

    private void drawAssembling() {
        // The remaining time and its text are recomputed only when getEvolveState() is 1. In any
        // other state the previous static evolveRemaining and evolveTimeText are drawn.
        if (ItemManager.getInstance().getCar(carIndex).getEvolveState() == 1) {
            evolveRemaining = ItemManager.getInstance().getCar(carIndex).getEvolveEndTime() - System.currentTimeMillis();
            evolveTimeText = formatCountdown(evolveRemaining.longValue());
        }
        drawBacklight();
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_kuang.png", evolveDialogX, evolveDialogY, 713, 370, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_ziti_jinhuasaiche.png", evolveDialogX + 316, evolveDialogY + 11, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_saiche_kuang.png", currentCarFrameX, currentCarFrameY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_saiche_kuang.png", nextCarFrameX, nextCarFrameY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_chebiao_" + (carIndex + 1) + ".png", currentCarFrameX + 50, currentCarFrameY + 105, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_chebiao_" + (carIndex + 2) + ".png", nextCarFrameX + 50, nextCarFrameY + 105, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_che" + (carIndex + 1) + ".png", currentCarFrameX + 20, currentCarFrameY + 9, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_che" + (carIndex + 2) + ".png", nextCarFrameX + 20, nextCarFrameY + 9, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "pvp_mode_guangquan.png", evolveDialogX + 290, evolveDialogY + 55, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "pvp_mode_guang.png", glowX + 295 - 80, glowY + 55 - 80, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_tubiaoyuan.png", evolveDialogX + 314, evolveDialogY + 73, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_jiantou.png", evolveDialogX + 338, evolveDialogY + 85, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_ziti_2.png", evolveDialogX + 300, evolveDialogY + 140, 0, 0, 255, false, null);
        // Once the remaining time reaches zero or below, the evolution is completed and the car
        // list saved. This happens before the done text and the success badge are drawn on the
        // next car's frame.
        if (evolveRemaining <= 0L) {
            ActionQueue.getInstance();
            ActionQueue.finishAssembly(carIndex);
            InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
            TextDrawer.drawText(frameBuffer, "Assemble Done", evolveDialogX + 300, evolveDialogY + 252, -16777216, 25.0F);
            ImageDrawer.drawImage(frameBuffer, "car_jinhua_chenggong.png", nextCarFrameX + 81, nextCarFrameY + 33, 0, 0, 255, false, null);
            TextDrawer.drawText(frameBuffer, "Motor Received", nextCarFrameX + 90, nextCarFrameY + 56, -1, 10.0F);
        } else {
            TextDrawer.drawText(frameBuffer, "New motor assembling", evolveDialogX + 268, evolveDialogY + 200, -1, 20.0F);
            TextDrawer.drawText(frameBuffer, "Assembling", evolveDialogX + 301, evolveDialogY + 252, -16777216, 25.0F);
            // The ':' separators from formatCountdown become 'm' before drawNumber draws them with the
            // car_tongyong_shuzi_red_ image set at 0.7 scale. For example, "05:30" becomes
            // "05m30".
            ImageDrawer.drawNumber(frameBuffer, evolveTimeText.replace(':', 'm'), evolveDialogX + 311, evolveDialogY + 276, 0, 0, "car_tongyong_shuzi_red_", 11, 0.7F);
            // The promo skin swaps in a different speed-up button image at the start button's
            // position.
            if (MainActivity.promoSkin) {
                if (flagPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_jiasu1.png", startButtonX, startButtonY, 0, 0, 255, false, null, 0.9F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_jiasu1.png", startButtonX, startButtonY, 0, 0, 255, false, null);
                }
            } else if (flagPressed) {
                ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_jiasu.png", startButtonX, startButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_jiasu.png", startButtonX, startButtonY, 0, 0, 255, false, null);
            }
        }
    }
  public static int counterOi;
  public int bottomRowX = baseY + 308;
  public int fourX = baseX + 585;
  private static int counterPo;
  int claimWidth = 75;
  int claimHeight = 65;
  int bounceOffset = 30;
  private int rankBaseX = 77;
  private int menuX = rankBaseX + 344;
  /**
   * baseY3 is read when the instance is built, so later changes to baseY3 do not move menuY or
   * rankButtonY.
   */
  private int menuY = baseY3 + 352;
  /**
   * Starting at 83 places the highlight on tab 0, where drawRankScreen rests it.
   */
  private int rankButtonX = rankBaseX + 6;
  private int rankButtonY = baseY3 + 68;
  private int listX = rankBaseX + 6;
  private boolean menuPressed = false;
  private boolean notifyShown = false;
	
	private void drawRewardPanel() {
        drawHeader();
        ImageDrawer.drawImage(frameBuffer, "car_jingdian_kuang.png",
                listItemX, listItemY, 674, 380, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png",
                listItemX, listItemY, 674, 41, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_renwu_ziti1.png",
                listItemX + 317, listItemY + 11, 0, 0, 255, false, null);
        if (RaceList.getInstance().getEntries().size() != 0) {
            for (int i = 0; i < RaceList.getInstance().getEntries().size(); i++) {
                RaceEntry race = RaceList.getInstance().getEntries().get(i);
                int px = listItemX + 20;
                // Rows are 65 px apart starting 48 px below the frame top. With listItemY = 75,
                // row 2 is at y = 253.
                int py = listItemY + 48 + i * 65;
                String name = race.getInfo().getName();
                // Only the first reward of each entry is shown, so every entry needs at least one
                // reward. Types other than 3, 4 and 6 draw no icon but still show the amount.
                int rewardType = race.getInfo().getRewards().get(0).getType();
                String rewardText = "" + race.getInfo().getRewards().get(0).getCount();
                int current = race.getProgress();
                int total = race.getInfo().getTarget();
                int daily = race.getInfo().getDailyFlag();
                // An entry counts as complete once progress reaches the target. Only incomplete
                // entries show the progress bar and the count.
                if (current >= total) {
                    ImageDrawer.drawImage(frameBuffer, "car_renwu_kuang_press.png",
                            px, py, 637, 64, 255, false, null);
                    TextDrawer.drawText(frameBuffer, name, px + 18, py + 23,
                            Color.rgb(103, 16, 0), 22.0F);
                    if (rewardType == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car_jingdian_jinbi.png",
                                px + 345, py + 12, 0, 0, 255, false, null);
                    } else if (rewardType == 4) {
                        ImageDrawer.drawImage(frameBuffer, "car_jingdian_zuanshi.png",
                                px + 340, py + 12, 0, 0, 255, false, null);
                    } else if (rewardType == 6) {
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png",
                                px + 340, py + 12, 45, 45, 255, false, null);
                    }
                    ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png",
                            px + 388, py + 29, 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, rewardText,
                            px + 402, py + 26, "car_shengli_shuzi_", 15);
                    // A nonzero claim state always shows the stamp at its final size, with no
                    // animation.
                    if (RaceList.getInstance().getEntries().get(i).getClaimState() == 0) {
                        if (fuelClaiming && i == claimedFuelIndex) {
                            // shrink the stamp a little every frame until it reaches its final size
                            if (bounceOffset > 0) {
                                // bounceOffset starts at 30 and drops by 2 each frame, so the
                                // stamp takes 15 frames to settle. Nothing in this method sets it
                                // back to 30, so a later claim starts from whatever value is left.
                                bounceOffset -= 2;
                            }
                            // Halving the offset keeps the stamp centred while it shrinks. At 30
                            // it is 105x95 at (px+490, py-18), and at 0 it is 75x65 at (px+505,
                            // py-3), the same as the settled stamp below.
                            ImageDrawer.drawImage(frameBuffer, "car_renwu_lingqu.png",
                                    px + 505 - bounceOffset / 2, py - 3 - bounceOffset / 2,
                                    claimWidth + bounceOffset, claimHeight + bounceOffset, 255, false, null);
                        } else if (claimable[i]) {
                            ImageDrawer.drawImage(frameBuffer, "car_renwu_button_lingjiang.png",
                                    px + 485, py + 5, 0, 0, 255, false, null, 0.9F);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_renwu_button_lingjiang.png",
                                    px + 485, py + 5, 0, 0, 255, false, null);
                        }
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_renwu_lingqu.png",
                                px + 505, py - 3, claimWidth, claimHeight, 255, false, null);
                    }
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_renwu_kuang_normal.png",
                            px, py, 637, 64, 255, false, null);
                    TextDrawer.drawText(frameBuffer, name, px + 18, py + 23, -1, 22.0F);
                    if (rewardType == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car_jingdian_jinbi.png",
                                px + 345, py + 12, 0, 0, 255, false, null);
                    } else if (rewardType == 4) {
                        ImageDrawer.drawImage(frameBuffer, "car_jingdian_zuanshi.png",
                                px + 340, py + 12, 0, 0, 255, false, null);
                    } else if (rewardType == 6) {
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png",
                                px + 340, py + 12, 45, 45, 255, false, null);
                    }
                    ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png",
                            px + 388, py + 29, 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, rewardText,
                            px + 402, py + 26, "car_shengli_shuzi_", 15);
                    ImageDrawer.drawImage(frameBuffer, "car_renwu_tiao1.png",
                            px + 476, py + 23, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_renwu_tiao2.png",
                            px + 476, py + 23, current * 143 / total, 14, 255, false, null);
                    // -16777216 is opaque black (0xFF000000), and -1 elsewhere is opaque white.
                    TextDrawer.drawText(frameBuffer,
                            current + "/" + total, px + 535, py + 40, -16777216, 18.0F);
                }
                // The daily badge is drawn last so it sits on top of the row frame in both states.
                if (daily == 1) {
                    ImageDrawer.drawImage(frameBuffer, "car_renwu_richang.png",
                            px + 1, py + 1, 0, 0, 255, false, null);
                }
            }
        }
    }
	
	/**
	 * Modes 0, 1 and 3 all look up id -1, and mode 2 uses the current ActionQueue id. Any other
	 * mode returns null.
	 */
	private static ItemEntry currentTask() {
        ItemEntry item = null;
        switch (mode) {
            case 0:
                item = TrackManager.getInstance().getTrack(-1);
                break;
            case 1:
                item = TrackManager.getInstance().getTrack(-1);
                break;
            case 2:
                ActionQueue.getInstance();
                item = TrackManager.getInstance().getTrack(ActionQueue.getCurrentId());
                break;
            case 3:
                item = TrackManager.getInstance().getTrack(-1);
                break;
        }
        return item;
    }
	
	/**
	 * Modes 0, 1 and 3 share identical layouts, while mode 2 always shows the same image without
	 * asking the task. Goal types other than 0, 1 and 3 draw nothing.
	 */
	private void drawTargetIcon() {
        switch (mode) {
            case 0:
                switch (currentTask().getMode()) {
                    case 0:
                        int goal = currentTask().getGoalValue();
                        if (goal == 3) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_2.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else if (goal == 1) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_1.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else {
                            // Goal values other than 1 and 3 fall back to text, drawn 3 px higher
                            // than the images to line up.
                            TextDrawer.drawText(frameBuffer, "完成比赛", targetX + 85, targetY + 145,
                                    Color.rgb(244, 179, 0), 22.0F);
                        }
                        break;
                    case 1:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_5.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                    case 3:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_4.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                }
                break;
            case 1:
                switch (currentTask().getMode()) {
                    case 0:
                        int goal = currentTask().getGoalValue();
                        if (goal == 3) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_2.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else if (goal == 1) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_1.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else {
                            TextDrawer.drawText(frameBuffer, "完成比赛", targetX + 85, targetY + 145,
                                    Color.rgb(244, 179, 0), 22.0F);
                        }
                        break;
                    case 1:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_5.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                    case 3:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_4.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                }
                break;
            case 2:
                ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_6.png",
                        targetX + 85, targetY + 138, 0, 0, 255, false, null);
                break;
            case 3:
                switch (currentTask().getMode()) {
                    case 0:
                        int goal = currentTask().getGoalValue();
                        if (goal == 3) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_2.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else if (goal == 1) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_1.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else {
                            TextDrawer.drawText(frameBuffer, "完成比赛", targetX + 85, targetY + 145,
                                    Color.rgb(244, 179, 0), 22.0F);
                        }
                        break;
                    case 1:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_5.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                    case 3:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_4.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                }
                break;
        }
    }
	
	/**
	 * Draw order matters here. The list rows go down first, the panel frame and the two overlays
	 * go on top of them, and that keeps rows placed outside the panel hidden.
	 */
	private void drawRankScreen() {
        drawCityScene();
        ImageDrawer.drawImage(frameBuffer, "black_bg.png",
                0, 0, 800, 480, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_bg.png",
                rankBaseX + 267, baseY3, 0, 0, 255, false, null);
        // Each '#'-separated piece of goldText is drawn on its own line, 20 px apart. goldText
        // must not be null.
        String[] prizeLines = goldText.split("#");
        for (int i = 0; i < prizeLines.length; i++) {
            TextDrawer.drawText(frameBuffer, prizeLines[i],
                    rankBaseX + 450, baseY3 + 223 + i * 20,
                    Color.rgb(25, 25, 25), 15.0F);
        }
        if (menuPressed) {
            ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_kaishi.png",
                    menuX, menuY, 0, 0, 255, false, null, 0.9F);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_kaishi.png",
                    menuX, menuY, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_bg2.png",
                rankBaseX, baseY3 + 112, 0, 0, 255, false, null);
        switch (selectedTab) {
            case 0:
                for (int i = 0; i < items.size(); i++) {
                    RankEntry rankEntry = (RankEntry) items.get(i);
                    int rx = listX;
                    int ry = listOriginY + i * 49;
                    String myRankNumber = myRank;
                    String otherRank = rankEntry.getPlayerId();
                    int scoreVal = rankEntry.getScore();
                    int carIndex = rankEntry.getCarIndex();
                    // myRank is 1-based. The value "-1" matches no row, so no row is highlighted,
                    // and any non-numeric value throws NumberFormatException.
                    if (i == Integer.parseInt(myRankNumber) - 1) {
                        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_tiao1.png",
                                rx, ry, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_tiao2.png",
                                rx, ry, 0, 0, 255, false, null);
                    }
                    // The top three rows get medals and the rest get numbers. Two-digit numbers
                    // start 8 px further left so they stay centred.
                    switch (i) {
                        case 0:
                            ImageDrawer.drawImage(frameBuffer, "car_huangjin_jiangpai_1.png",
                                    rx + 2, ry + 2, 0, 0, 255, false, null);
                            break;
                        case 1:
                            ImageDrawer.drawImage(frameBuffer, "car_huangjin_jiangpai_2.png",
                                    rx + 2, ry + 2, 0, 0, 255, false, null);
                            break;
                        case 2:
                            ImageDrawer.drawImage(frameBuffer, "car_huangjin_jiangpai_3.png",
                                    rx + 2, ry + 2, 0, 0, 255, false, null);
                            break;
                        default:
                            if (i + 1 < 10) {
                                ImageDrawer.drawNumber(frameBuffer, i + 1 + "",
                                        rx + 15, ry + 11, 0, 0, "car_feiche_shuzi_shense_", 20);
                            } else {
                                ImageDrawer.drawNumber(frameBuffer, i + 1 + "",
                                        rx + 7, ry + 11, 0, 0, "car_feiche_shuzi_shense_", 20);
                            }
                            break;
                    }
                    TextDrawer.drawText(frameBuffer, "ID:" + otherRank,
                            rx + 52, ry + 4, Color.rgb(104, 31, 0), 18.0F);
                    TextDrawer.drawText(frameBuffer, "得分:" + scoreVal,
                            rx + 52, ry + 24, Color.rgb(57, 57, 57), 18.0F);
                    // Car images are numbered from 1, so carIndex 0 uses car_jinhua_che1.png.
                    ImageDrawer.drawImage(frameBuffer, "car_jinhua_che" + (carIndex + 1) + ".png",
                            rx + 155, ry + 3, 95, 48, 255, false, null);
                    carGrade = CarRepository.getInstance().getCar(carIndex).getGrade();
                    // Grades 5 down to 1 map to the S to D badges, and any other grade draws no
                    // badge.
                    switch (carGrade) {
                        case 5:
                            ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_S.png",
                                    rx + 153, ry + 2, 21, 21, 255, false, null);
                            break;
                        case 4:
                            ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_A.png",
                                    rx + 153, ry + 2, 21, 21, 255, false, null);
                            break;
                        case 3:
                            ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_B.png",
                                    rx + 153, ry + 2, 21, 21, 255, false, null);
                            break;
                        case 2:
                            ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_C.png",
                                    rx + 153, ry + 2, 21, 21, 255, false, null);
                            break;
                        case 1:
                            ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_D.png",
                                    rx + 153, ry + 2, 21, 21, 255, false, null);
                            break;
                    }
                }
                break;
            case 1:
                // Rows are 49 px apart. Row n sits at listOriginY + n * 49, so the 34th row is at
                // +1617, and any inserted row must shift every row below it.
                drawRankRow(10, 0, 3000, listX, listOriginY);
                drawRankRow(20, 0, 3000, listX, listOriginY + 49);
                drawRankRow(50, 1, 30, listX, listOriginY + 98);
                drawRankRow(100, 0, 5000, listX, listOriginY + 147);
                drawRankRow(150, 1, 50, listX, listOriginY + 196);
                drawRankRow(200, 0, 10000, listX, listOriginY + 245);
                drawRankRow(250, 2, 2, listX, listOriginY + 294);
                drawRankRow(300, 0, 15000, listX, listOriginY + 343);
                drawRankRow(350, 3, 50, listX, listOriginY + 392);
                drawRankRow(400, 0, 15000, listX, listOriginY + 441);
                drawRankRow(450, 1, 100, listX, listOriginY + 490);
                drawRankRow(500, 0, 15000, listX, listOriginY + 539);
                drawRankRow(550, 4, 5, listX, listOriginY + 588);
                drawRankRow(600, 5, 1, listX, listOriginY + 637);
                drawRankRow(650, 1, 50, listX, listOriginY + 686);
                drawRankRow(700, 0, 15000, listX, listOriginY + 735);
                drawRankRow(750, 4, 5, listX, listOriginY + 784);
                drawRankRow(800, 0, 15000, listX, listOriginY + 833);
                drawRankRow(900, 0, 20000, listX, listOriginY + 882);
                drawRankRow(1000, 1, 200, listX, listOriginY + 931);
                drawRankRow(1500, 0, 50000, listX, listOriginY + 980);
                drawRankRow(2000, 2, 5, listX, listOriginY + 1029);
                drawRankRow(3000, 1, 200, listX, listOriginY + 1078);
                drawRankRow(4000, 0, 50000, listX, listOriginY + 1127);
                drawRankRow(5000, 3, 50, listX, listOriginY + 1176);
                drawRankRow(6000, 1, 200, listX, listOriginY + 1225);
                drawRankRow(7000, 0, 50000, listX, listOriginY + 1274);
                drawRankRow(8000, 4, 10, listX, listOriginY + 1323);
                drawRankRow(9000, 1, 200, listX, listOriginY + 1372);
                drawRankRow(10000, 1, 500, listX, listOriginY + 1421);
                drawRankRow(20000, 0, 100000, listX, listOriginY + 1470);
                drawRankRow(30000, 3, 100, listX, listOriginY + 1519);
                drawRankRow(40000, 4, 15, listX, listOriginY + 1568);
                drawRankRow(50000, 1, 500, listX, listOriginY + 1617);
                break;
        }
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_bg.png",
                rankBaseX, baseY3, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, gemsShown + "",
                rankBaseX + 119, baseY3 + 10, 0, 0, "car_shengli_shuzi_", 15);
        // The string "-1" means the player is unranked, so text is shown instead of a number.
        if (myRank.equals("-1")) {
            TextDrawer.drawText(frameBuffer, "百名之外",
                    rankBaseX + 119, baseY3 + 39, Color.rgb(233, 197, 74), 20.0F);
        } else {
            ImageDrawer.drawNumber(frameBuffer, myRank,
                    rankBaseX + 140, baseY3 + 39, 0, 0, "car_shengli_shuzi_", 15);
        }
        // slide the tab highlight toward the selected tab
        if (selectedTab == 0) {
            // The highlight moves 12 px per frame between 83 and 212. That gap of 129 px is not a
            // multiple of 12, so the last step overshoots and the clamp below pulls it back.
            if (rankButtonX > 83) {
                rankButtonX -= 12;
            }
            TextDrawer.drawText(frameBuffer, "个人积分奖励",
                    rankBaseX + 145, baseY3 + 78, -1, 20.0F);
            ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_paiming.png",
                    rankButtonX, rankButtonY, 0, 0, 255, false, null);
            // The selected tab's dark label appears only after the highlight arrives, and until
            // then the white label shows.
            if (rankButtonX <= 83) {
                rankButtonX = 83;
                ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_paiming.png",
                        rankButtonX, rankButtonY, 0, 0, 255, false, null);
                TextDrawer.drawText(frameBuffer, "排行榜",
                        rankBaseX + 37, baseY3 + 78, Color.rgb(104, 31, 0), 20.0F);
            }
        } else if (selectedTab == 1) {
            if (rankButtonX < 212) {
                rankButtonX += 12;
            }
            TextDrawer.drawText(frameBuffer, "排行榜",
                    rankBaseX + 37, baseY3 + 78, -1, 20.0F);
            ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_paiming.png",
                    rankButtonX, rankButtonY, 0, 0, 255, false, null);
            if (rankButtonX >= 212) {
                rankButtonX = 212;
                ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_paiming.png",
                        rankButtonX, rankButtonY, 0, 0, 255, false, null);
                TextDrawer.drawText(frameBuffer, "个人积分奖励",
                        rankBaseX + 145, baseY3 + 78, Color.rgb(104, 31, 0), 20.0F);
            }
        }
        if (!notifyShown) {
            ImageDrawer.drawImage(frameBuffer, "main_meg_tuisongpoint.png",
                    rankBaseX + 239, baseY3 + 70, 0, 0, 255, false, null);
        }
        // These overlays are drawn last so that they cover every list row.
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_bg_zhezhao2.png",
                0, 0, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_bg_zhezhao1.png",
                0, 407, 0, 0, 255, false, null);
    }
	
	// Formats a duration in milliseconds as HH:MM:SS.
	private static String formatCountdown(long millis) {
        // Hours do not wrap at 24 and can run past two digits. For example, 3723000 ms gives
        // 01:02:03.
        long hours = millis / 3600000L;
        long minutes = (millis - hours * 3600L * 1000L) / 60000L;
        long seconds = (millis - hours * 3600L * 1000L - minutes * 60L * 1000L) / 1000L;
        String hStr = hours + "";
        String mStr = minutes + "";
        String sStr = seconds + "";
        if (hours < 10L) {
            hStr = "0" + hours;
        }
        if (minutes < 10L) {
            mStr = "0" + minutes;
        }
        if (seconds < 10L) {
            sStr = "0" + seconds;
        }
        return hStr + ":" + mStr + ":" + sStr;
    }
		
	/**
	 * Only status codes 1 and 0 do anything; any other code leaves every field unchanged. Code 1
	 * sets up a race and code 0 clears activeState and sets confirmFlagA.
	 */
	public static void setState(int statusCode, double initialSpeed, double aiBase, double aiScaleVal, double aiLevel, double currentLevel, CarData carData) {
      if(statusCode == 1) {
         confirmFlagA = false;
         activeState = true;
         confirmFlagB = false;
         countdown = 300;
         if(boostPending) {
            // a pending boost raises the speeds by ten percent once
            playerAccel = Double.valueOf(1.100000023841858D * aiScaleVal);
            aiSpeed = Double.valueOf(1.1D * aiBase);
            // When boosted, playerSpeed comes from SpeedFormula applied to the raised aiBase, and
            // initialSpeed is ignored.
            playerSpeed = Double.valueOf(SpeedMath.fromAccel(aiBase * 1.1D));
            boostReset = false;
            boostPending = false;
         } else {
            playerSpeed = Double.valueOf(initialSpeed);
            aiSpeed = Double.valueOf(aiBase);
            playerAccel = Double.valueOf(aiScaleVal);
         }

         aiSpeedScale = Double.valueOf(aiLevel);
         // The cast drops the fraction, so a currentLevel of 3.9 becomes 3.
         counterOi = (int)currentLevel;

         int i;
         // Each call to code 1 fills carList and accelSteps with seven entries each.
         carList.clear();
         accelSteps.clear();
         for(i = 0; i < 7; ++i) {
            carList.add(Double.valueOf(PhysicsConfig.getInstance().getBlendRatio() * initialSpeed));
         }

         for(i = 0; i < 7; ++i) {
            accelSteps.add(Double.valueOf(0.12D));
         }

         currentMode = carData;
      } else if(statusCode == 0) {
         confirmFlagA = true;
         activeState = false;
         confirmFlagB = false;
      }

   }
    public static int raceOption;

    String countdownText = "";
    long countdownMillis = 0L;
    long dayNumber = 0L;
    /**
     * Used in drawMissionBadge where other calls pass 255.
     */
    int blinkCounter = 12;

    /**
     * Starts a challenge race when resultCode is 1. Otherwise it hands the text to the UI handler.
     * All results are written to static fields shared by every instance.
     */
    public static void startRace(int resultCode, double speed, double otherSpeed, double accel, double speedScale, double option, String text, NpcInfo rival) {
        com.jallatro.ui.DialogHelper.refresh();
        if(resultCode == 1) {
            RaceScene.setNpcInfo(rival);
            if(GameData.boostPending) {
                // The 1.100000023841858 factor is the float 1.1f widened to double, so the boosted
                // acceleration differs slightly from a plain 1.1 factor. For example, accel 2.0
                // gives 2.2000000476837158, while otherSpeed 100 times 1.1 gives
                // 110.00000000000001.
                GameData.playerAccel = Double.valueOf(accel * 1.100000023841858);
                GameData.aiSpeed = Double.valueOf(otherSpeed * 1.1);
                // With a pending boost, playerSpeed comes from the rounded boosted aiSpeed and the
                // speed argument is ignored here. The speed argument still scales carList below.
                GameData.playerSpeed = Double.valueOf(SpeedMath.fromAccel(GameData.aiSpeed.doubleValue()));
                GameData.boostReset = false;
                // Clearing the flag here means one pending boost applies to exactly one race
                // start. Both boost flags end false.
                GameData.boostPending = false;
            }
            else {
                GameData.playerSpeed = Double.valueOf(speed);
                GameData.aiSpeed = Double.valueOf(otherSpeed);
                GameData.playerAccel = Double.valueOf(accel);
            }

            GameData.aiSpeedScale = Double.valueOf(speedScale);
            // The cast truncates toward zero, so an option of 2.9 becomes 2.
            GameData.raceOption = ((int)option);
            GameData.carList.clear();
            GameData.accelSteps.clear();
            int i = 0;
            // carList and accelSteps must already be created before a successful start, because
            // nothing in this method creates them.
            while(i < 7) {
                // The multipliers are read in reverse, so the first appended entry uses index 6
                // and the last uses index 0. Seven entries are appended per start, and the
                // multiplier array must hold at least seven values.
                GameData.carList.add(Double.valueOf(speed * (com.jallatro.config.PhysicsConfig.getInstance().getSpeedMultipliers()[6 - i])));
                ++i;
            }

            i = 0;
            while(i < 7) {
                GameData.accelSteps.add(Double.valueOf(0.12));
                ++i;
            }

            // rival is dereferenced here, so it must not be null when resultCode is 1.
            System.out.println("rival" + rival.toString());
            System.out.println("Player_Speed" + GameData.playerSpeed);
            System.out.println("Player_Accspeed" + GameData.playerAccel);
            System.out.println("PalelSpeed" + GameData.aiSpeed);
            GameData.enterGame(RaceScene.modeChallenge);
        }
        else {
            // Any resultCode other than 1 skips race setup entirely. The text is stored for the
            // handler, and message 11 is sent to it.
            GameData.currentText = text;
            GameData.handler.sendEmptyMessage(11);
        }
    }

    /**
     * Indexes 0 and 1 draw the same header from the current task. Any other index draws nothing.
     */
    private void drawHeader(int index, int extra) {
        switch(index) {
            case 0: {
                String name = GameData.currentTask().getName();
                TextDrawer.drawText(GameData.frameBuffer, name, this.rewardX + 66, this.rewardY + 15, -1, 17f);
                GameData.drawItemRow(GameData.currentTask().getSlot().getIndex(), this.sideX, this.sideY);
                return;
            }
            case 1: {
                String name = GameData.currentTask().getName();
                TextDrawer.drawText(GameData.frameBuffer, name, this.rewardX + 66, this.rewardY + 15, -1, 17f);
                GameData.drawItemRow(GameData.currentTask().getSlot().getIndex(), this.sideX, this.sideY);
                return;
            }
        }
    }

    /**
     * Draws one prop row on the shared bar background. Item values outside 0 to 3 draw only the
     * bar, which is why bonusClaimed, with its four slots, is never indexed out of range.
     */
    private static void drawItemRow(int item, int x, int y) {
        ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_tiao.png", x, y, 0, 0, 255, false, null);
        switch(item) {
            case 0: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_goumai_daojv1.png", x + 15, y + 2, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "Sprint", x + 111, y + 11, -1, 20f);
                TextDrawer.drawText(GameData.frameBuffer, "Speed-up instantly Break away others", x + 99, y + 49, -16777216, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_tiao2.png", x + 232, y + 11, 0, 0, 255, false, null);
                // The stock count shown does not use the row's own index. Row 0 shows item 2, row
                // 1 shows item 0, and row 2 shows item 1.
                TextDrawer.drawText(GameData.frameBuffer, "" + ProfileManager.getInstance().getItemCount(2), x + 315, y + 12, -1, 18f);
                if(GameData.bonusClaimed[item]) {
                    // A claimed row draws the same button with an extra trailing 0.9f argument
                    // instead of the default call.
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null, 0.9f);
                    return;
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null);
                return;
            }
            case 1: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_goumai_daojv2.png", x + 15, y + 2, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "Rocket", x + 111, y + 11, -1, 20f);
                TextDrawer.drawText(GameData.frameBuffer, "Precision attack Edge-tool in ranking", x + 99, y + 49, -16777216, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_tiao2.png", x + 232, y + 11, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "" + ProfileManager.getInstance().getItemCount(0), x + 315, y + 12, -1, 18f);
                if(GameData.bonusClaimed[item]) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null, 0.9f);
                    return;
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null);
                return;
            }
            case 2: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_goumai_daojv3.png", x + 2, y + 2, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "Vehicle Weapon", x + 111, y + 11, -1, 20f);
                TextDrawer.drawText(GameData.frameBuffer, "Who is the king to fight?", x + 99, y + 49, -16777216, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_tiao2.png", x + 232, y + 11, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "" + ProfileManager.getInstance().getItemCount(1), x + 315, y + 12, -1, 18f);
                if(GameData.bonusClaimed[item]) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null, 0.9f);
                    return;
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null);
                return;
            }
            case 3: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_chezai.png", x + 15, y + 2, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "Engine Adjust", x + 111, y + 11, -1, 20f);
                TextDrawer.drawText(GameData.frameBuffer, "Improve speed and acceleration", x + 99, y + 49, -16777216, 18f);
                // This row has no stock count. It shows fixed text, and the button image switches
                // between _4 and _1 depending on whether it is claimed.
                TextDrawer.drawText(GameData.frameBuffer, "Single Use", x + 232, y + 12, -16777216, 18f);
                if(GameData.bonusClaimed[3]) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_4.png", x + 366, y + 2, 0, 0, 255, false, null);
                    return;
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_1.png", x + 366, y + 2, 0, 0, 255, false, null);
                return;
            }
        }
    }

    /**
     * The badge frame and highlight are drawn for every index, but the icon and label are drawn
     * only for indexes 0 to 3.
     */
    private void drawMissionBadge(int missionIndex, int x, int y, float scale) {
        if(GameData.mode == missionIndex) {
            // The highlight passes blinkCounter in the position where other calls pass 255.
            ImageDrawer.drawImage(GameData.frameBuffer, "car_liangdian.png", x + 13, y + 68, 0, 0, this.blinkCounter, false, null);
        }

        ImageDrawer.drawImage(GameData.frameBuffer, "car_kuang.png", x + 30, y + 47, 0, 0, 255, false, null);
        switch(missionIndex) {
            case 0: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_waiyuan.png", x - 19, y + 50, 0, 0, 255, false, null, scale);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_neiyuan.png", x - 1, y + 60, 0, 0, 255, false, null, scale);
                TextDrawer.drawText(GameData.frameBuffer, "\u7ec3\u4e60\u8d5b", x + 60, y + 52, -1, 18f);
                // The icon's vertical offset follows scale. A scale of 1 puts it at y, and 0.5
                // puts it at y - 5, with the cast truncating the result.
                ImageDrawer.drawImage(GameData.frameBuffer, "car_lianxi.png", x, (int) (y - 10 + 10f * scale), 0, 0, 255, false, null);
                return;
            }
            case 1: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_waiyuan.png", x - 19, y + 50, 0, 0, 255, false, null, scale);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_neiyuan.png", x - 1, y + 60, 0, 0, 255, false, null, scale);
                TextDrawer.drawText(GameData.frameBuffer, "\u4e3b\u7ebf\u4efb\u52a1", x + 55, y + 52, -1, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhuxian2.png", x, (int) (y - 10 + 10f * scale), 0, 0, 255, false, null);
                return;
            }
            case 2: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_waiyuan.png", x - 19, y + 50, 0, 0, 255, false, null, scale);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_neiyuan.png", x - 1, y + 60, 0, 0, 255, false, null, scale);
                TextDrawer.drawText(GameData.frameBuffer, "\u8d4f\u91d1\u4efb\u52a1", x + 55, y + 52, -1, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_renwu.png", x, (int) (y - 10 + 10f * scale), 0, 0, 255, false, null);
                return;
            }
            case 3: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_waiyuan.png", x - 19, y + 50, 0, 0, 255, false, null, scale);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_neiyuan.png", x - 1, y + 60, 0, 0, 255, false, null, scale);
                TextDrawer.drawText(GameData.frameBuffer, "\u83b7\u53d6\u84dd\u56fe", x + 55, y + 52, -1, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_jinhua_lantu.png", x, (int) (y - 10 + 10f * scale), 0, 0, 255, false, null);
                return;
            }
        }
    }

    /**
     * Maps a group and slot to a drawItemInfo index. In group 3, slots 3 to 5 all map to 1, and
     * any group or slot outside 0 to 5 draws nothing.
     */
    private static void drawCarIcon(int group, int slot, int x, int y) {
        switch(group) {
            case 0: {
                switch(slot) {
                    case 0: {
                        GameData.drawItemInfo(7, x, y);
                        break;
                    }
                    case 1: {
                        GameData.drawItemInfo(8, x, y);
                        break;
                    }
                    case 2: {
                        GameData.drawItemInfo(9, x, y);
                        break;
                    }
                    case 3: {
                        GameData.drawItemInfo(10, x, y);
                        break;
                    }
                    case 4: {
                        GameData.drawItemInfo(0, x, y);
                        break;
                    }
                    case 5: {
                        GameData.drawItemInfo(2, x, y);
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch(slot) {
                    case 0: {
                        GameData.drawItemInfo(4, x, y);
                        break;
                    }
                    case 1: {
                        GameData.drawItemInfo(6, x, y);
                        break;
                    }
                    case 2: {
                        GameData.drawItemInfo(5, x, y);
                        break;
                    }
                    case 3: {
                        GameData.drawItemInfo(0, x, y);
                        break;
                    }
                    case 4: {
                        GameData.drawItemInfo(2, x, y);
                        break;
                    }
                    case 5: {
                        GameData.drawItemInfo(1, x, y);
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch(slot) {
                    case 0: {
                        GameData.drawItemInfo(4, x, y);
                        break;
                    }
                    case 1: {
                        GameData.drawItemInfo(6, x, y);
                        break;
                    }
                    case 2: {
                        GameData.drawItemInfo(5, x, y);
                        break;
                    }
                    case 3: {
                        GameData.drawItemInfo(0, x, y);
                        break;
                    }
                    case 4: {
                        GameData.drawItemInfo(2, x, y);
                        break;
                    }
                    case 5: {
                        GameData.drawItemInfo(3, x, y);
                        break;
                    }
                }
                break;
            }
            case 3: {
                switch(slot) {
                    case 0: {
                        GameData.drawItemInfo(6, x, y);
                        break;
                    }
                    case 1: {
                        GameData.drawItemInfo(0, x, y);
                        break;
                    }
                    case 2: {
                        GameData.drawItemInfo(2, x, y);
                        break;
                    }
                    case 3: {
                        GameData.drawItemInfo(1, x, y);
                        break;
                    }
                    case 4: {
                        GameData.drawItemInfo(1, x, y);
                        break;
                    }
                    case 5: {
                        GameData.drawItemInfo(1, x, y);
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Only card types 0 and 1 draw anything. Any other value returns without drawing.
     */
    private void drawStageCard(int x, int y, int cardType, int page, int column) {
        if(cardType == 0) {
            // Each page holds 14 stages, so page 1, column 3 is stage 17.
            int stageId = page * 14 + column;
            int layout = TrackManager.getInstance().getTrack(stageId).getSceneIndex();
            // stage 1 is always open; others are locked while their status is 2 unless everything is unlocked
            if(stageId == 1 || (TrackRecords.getInstance().getTrackState(stageId) != 2 || (GameData.allUnlocked))) {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_changjing_color" + (layout + 1) + ".png", x, y, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(GameData.frameBuffer, "" + stageId, x + 13, y + 14, 0, 0, "pve_shuzi_", 9);
                // Even and odd stage ids use the _1 and _0 title variants respectively.
                if(stageId % 2 == 0) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_ditu_color_" + layout + "_1.png", x + 33, y + 16, 0, 0, 255, false, null);
                }
                else {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_ditu_color_" + layout + "_0.png", x + 33, y + 16, 0, 0, 255, false, null);
                }

                // Only modes 0, 1 and 3 draw a mode icon and label. Any other mode leaves that
                // area empty.
                switch(TrackManager.getInstance().getTrack(stageId).getMode()) {
                    case 0: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_paiwei.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_paiwei.png", x + 57, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                    case 1: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_jishi.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_jishi.png", x + 57, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                    case 3: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_pohuai.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_pohuai.png", x + 57, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                }

                int star;
                // All five empty stars are drawn first, so earned stars can overlay them from the
                // left.
                for(star = 0; star < 5; ++star) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_star2.png", x + 101 + star * 26, y + 77, 0, 0, 255, false, null);
                }

                // A null record means the stage has never been completed, so neither the tick nor
                // any earned stars are drawn.
                if(TrackRecords.getInstance().getRecord(stageId) != null) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_xuanguo.png", x + 186, y + 3, 0, 0, 255, false, null);
                    int stars = TrackRecords.getInstance().getRecord(stageId).getMaxStar();
                    int i;
                    for(i = 0; i < stars; ++i) {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_star.png", x + 101 + i * 26, y + 77, 0, 0, 255, false, null);
                    }
                }
            }
            else {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_changjing_grey" + (layout + 1) + ".png", x, y, 0, 0, 255, false, null);
                // Locked cards draw their number in the grey font at half scale, with a smaller
                // offset than unlocked cards.
                ImageDrawer.drawNumber(GameData.frameBuffer, "" + stageId, x + 10, y + 8, 0, 0, "car_tongyong_shuzi_grey_", 8, 0.5f);
                if(stageId % 2 == 0) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_ditu_grey_" + layout + "_1.png", x + 32, y + 16, 0, 0, 255, false, null);
                }
                else {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_ditu_grey_" + layout + "_0.png", x + 32, y + 16, 0, 0, 255, false, null);
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_suo.png", x + 186, y + 3, 0, 0, 255, false, null);
                switch(TrackManager.getInstance().getTrack(stageId).getMode()) {
                    case 0: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_paiwei.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_paiwei.png", x + 55, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                    case 1: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_jishi.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_jishi.png", x + 55, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                    case 3: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_pohuai.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_pohuai.png", x + 55, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                }

                for(int star = 0; star < 5; ++star) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_star2.png", x + 101 + star * 26, y + 77, 0, 0, 255, false, null);
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_locked.png", x + 55, y + 40, 0, 0, 255, false, null);
            }

            return;
        }

        // The bounty card shows the bonus count when bonuses are ready and the count is positive.
        // When they are ready but the count is zero or less, it shows the countdown to reset.
        // Otherwise it shows the free label.
        if(cardType == 1) {
            ImageDrawer.drawImage(GameData.frameBuffer, "car_changjing6.png", x, y, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_shangjin.png", x + 17, y + 16, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_shangjin.png", x + 15, y + 85, 0, 0, 255, false, null);
            ActionQueue.getInstance();
            if(ActionQueue.isFreeRaceUsed()) {
                ActionQueue.getInstance();
                if(ActionQueue.getTicketCount() > 0) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_shangjinling_tubiao.png", x + 80, y + 95, 0, 0, 255, false, null, 0.5f);
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_tongyong_shuzi_x.png", x + 80 + 30, y + 98, 0, 0, 255, false, null, 0.6f);
                    FrameBuffer buffer = GameData.frameBuffer;
                    ActionQueue.getInstance();
                    ImageDrawer.drawNumber(buffer, "" + (ActionQueue.getTicketCount()), x + 80 + 45, y + 98, 0, 0, "car_tongyong_shuzi_", 5, 0.6f);
                }
                else {
                    try {
                        // countdown to the next midnight at UTC+8
                        long utcOffsetMillis = 28800000;
                        // dayNumber counts whole days since the epoch in UTC with no offset
                        // applied.
                        this.dayNumber = System.currentTimeMillis() / 86400000;
                        // The remainder is the time of day at UTC+8, so the countdown is the time
                        // left until the next local midnight. For example, 15:30 local time is
                        // 55,800,000 ms into the day, which leaves 30,600,000 ms (8 h 30 min).
                        this.countdownMillis = 86400000 - (System.currentTimeMillis() + utcOffsetMillis) % 86400000;
                        this.countdownText = formatCountdown(this.countdownMillis);
                        long today = this.dayNumber;
                        ActionQueue.getInstance();
                        // Once at least one whole day number has passed since ActionQueue's last
                        // recorded day, the claimed flag is reset.
                        if(today - ActionQueue.getLastResetDay() >= 1) {
                            ActionQueue.getInstance();
                            ActionQueue.setFreeRaceUsed(false);
                        }

                        // This only matches if a frame is drawn during that exact second and
                        // formatCountdown produces exactly this text. Otherwise the day-number
                        // check above is the one that resets the flag.
                        if(this.countdownText.equals("00:00:01")) {
                            ActionQueue.getInstance();
                            ActionQueue.setFreeRaceUsed(false);
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }

                    // Every colon is replaced with 'm' before the text goes to the digit font.
                    ImageDrawer.drawNumber(GameData.frameBuffer, this.countdownText.replace(':', 'm'), x + 65, y + 95, 0, 0, "car_tongyong_shuzi_yellow_", 6, 0.4f);
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_shangjin_houmianfei.png", x + 115, y + 104, 0, 0, 255, false, null, 0.88f);
                }
            }
            else {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_shangjin_mianfei.png", x + 100, y + 100, 0, 0, 255, false, null);
            }
        }
    }

    /*
     * Draws the reward cards and upgrade bars onto the shared static frameBuffer, which must be set
     * before either draw method is called.
     */
	
	/**
	 * Draws one reward card. Index 0 to 4 picks the reward; any other index draws nothing.
	 * checkinState 2 draws the overlay over the card, 1 draws the speech bubble and the enlarged
	 * preview, and any other value draws neither.
	 */
	private void drawRewardSlot(int index, int x, int y, int checkinState, String itemCount, String itemName)
	{
		int drawX = x;
		int drawY = y;
		
		// Only the card position follows the slide; drawX is never shifted.
		if (slideOffset != 0)
		{
			drawY += slideOffset;
		}
		
		switch (index)
		{
		case 0:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_paizi.png", drawX, drawY, 0, 0, 255, false, null);
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", drawX + 23, drawY + 18, 52, 52, 255, false, null);
			if (checkinState == 2)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingqu.png", drawX + 5, drawY + 6, 0, 0, 255, false, null);
			}
			else if (checkinState == 1)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_duihuakuang.png", drawX + 8, drawY - 12, 0, 0, 255, false, null);
				// These labels do not add slideOffset, so they are shown only while the slide is
				// at rest. Otherwise they would sit apart from the moving bubble and preview.
				if (slideOffset == 0)
				{
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, itemName, drawX + 15, drawY - 7, -1, 23.0F);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Coin", baseX2 + 440, baseY2 + 309, -1, 25.0F);
				}
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", baseX2 + 440, baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", baseX2 + 481, baseY2 + 201 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", baseX2 + 503, baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, baseX2 + 516, baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
			}
			// itemCount must parse as an int, or Integer.parseInt throws NumberFormatException.
			// Counts of 1000 or more start 6 px further left to fit the extra digit, so "999"
			// starts at drawX + 24 and "1000" at drawX + 18.
			if (Integer.parseInt(itemCount) < 1000)
			{
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, drawX + 24, drawY + 99, 0, 0, "car_shengli_shuzi_", 15);
			}
			else
			{
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, drawX + 18, drawY + 99, 0, 0, "car_shengli_shuzi_", 15);
			}
			break;
		case 1:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_paizi.png", drawX, drawY, 0, 0, 255, false, null);
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_zuanshi.png", drawX + 23, drawY + 18, 52, 52, 255, false, null);
			if (checkinState == 2)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingqu.png", drawX + 5, drawY + 6, 0, 0, 255, false, null);
			}
			else if (checkinState == 1)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_duihuakuang.png", drawX + 8, drawY - 12, 0, 0, 255, false, null);
				if (slideOffset == 0)
				{
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, itemName, drawX + 15, drawY - 7, -1, 23.0F);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Diamond", baseX2 + 440, baseY2 + 309, -1, 24.0F);
				}
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", baseX2 + 440, baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_zuanshi.png", baseX2 + 481, baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
				// Sign and count sit 26 px right of the coin layout (529/542 against 503/516). The
				// 13 px gap between sign and number stays the same.
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", baseX2 + 529, baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, baseX2 + 542, baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
			}
			// Unlike index 0, this card does not parse itemCount, so any string is passed straight
			// to drawNumber.
			com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, drawX + 25, drawY + 99, 0, 0, "car_shengli_shuzi_", 15);
			break;
		case 2:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_paizi.png", drawX, drawY, 0, 0, 255, false, null);
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", drawX + 23, drawY + 18, 52, 52, 255, false, null);
			if (checkinState == 2)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingqu.png", drawX + 5, drawY + 6, 0, 0, 255, false, null);
			}
			else if (checkinState == 1)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_duihuakuang.png", drawX + 8, drawY - 12, 0, 0, 255, false, null);
				if (slideOffset == 0)
				{
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, itemName, drawX + 15, drawY - 7, -1, 23.0F);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Part", baseX2 + 460, baseY2 + 309, -1, 25.0F);
				}
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, baseX2 + 516, baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", baseX2 + 440, baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", baseX2 + 481, baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", baseX2 + 503, baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
			}
			com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, drawX + 35, drawY + 99, 0, 0, "car_shengli_shuzi_", 15);
			break;
		case 3:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_paizi.png", drawX, drawY, 0, 0, 255, false, null);
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_chongci.png", drawX + 23, drawY + 18, 52, 52, 255, false, null);
			if (checkinState == 2)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingqu.png", drawX + 5, drawY + 6, 0, 0, 255, false, null);
			}
			else if (checkinState == 1)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_duihuakuang.png", drawX + 8, drawY - 12, 0, 0, 255, false, null);
				if (slideOffset == 0)
				{
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, itemName, drawX + 15, drawY - 7, -1, 23.0F);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Sprint", baseX2 + 440, baseY2 + 309, -1, 25.0F);
				}
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, baseX2 + 526, baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", baseX2 + 440, baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_chongci.png", baseX2 + 481, baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", baseX2 + 503, baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
			}
			com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, drawX + 42, drawY + 99, 0, 0, "car_shengli_shuzi_", 15);
			break;
		case 4:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_paizi.png", drawX, drawY, 0, 0, 255, false, null);
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingmoche.png", drawX + 5, drawY + 5, 0, 0, 255, false, null);
			if (checkinState == 2)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingqu.png", drawX + 5, drawY + 6, 0, 0, 255, false, null);
			}
			else if (checkinState == 1)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_duihuakuang.png", drawX + 8, drawY - 12, 0, 0, 255, false, null);
				if (slideOffset == 0)
				{
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, itemName, drawX + 15, drawY - 7, -1, 23.0F);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "SUZUKI GXR1200", baseX2 + 440, baseY2 + 309, -1, 25.0F);
				}
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", baseX2 + 440, baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingmoche.png", baseX2 + 481, baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
			}
			// This reward shows a fixed label image instead of a count, and its preview has no
			// multiplication sign or number.
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingmu.png", drawX + 18, drawY + 100, 0, 0, 255, false, null);
			break;
		}
	}
	public boolean showStats = false;
	
	/**
	 * Draws one upgrade row. barType 0 to 3 picks the icon and the flag that switches the buy
	 * button to the 0.9 scale variant. label1, label2 and price are drawn only when showStats is
	 * set.
	 */
	private void drawUpgradeRow(int barType, int x, int y, int level, String label1, String label2, String price, int maxLevel)
	{
		int drawX = x;
		int drawY = y;
		
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_diguang.png", drawX + 3, drawY + 5, 0, 0, 255, false, null);
		
		switch (barType)
		{
		case 0:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_yingqing.png", drawX + 8, drawY + 10, 0, 0, 255, false, null);
			// Only exact equality with maxLevel replaces the buy button with the max marker. A
			// level above maxLevel still shows the buy button.
			if (level == maxLevel)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_max.png", drawX + 228, drawY, 0, 0, 255, false, null);
			}
			else
			{
				if (buyPressed)
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null, 0.9F);
					if (showStats)
					{
						// The price is placed 32 px right and 8 px down from the button's corner,
						// at drawX + 257 and drawY + 13.
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 6, 0.9F);
					}
				}
				else
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 7);
					}
				}
			}
			break;
		case 1:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_chelun.png", drawX + 8, drawY + 10, 0, 0, 255, false, null);
			if (level == maxLevel)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_max.png", drawX + 228, drawY, 0, 0, 255, false, null);
			}
			else
			{
				if (canBuyWheel)
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null, 0.9F);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 6, 0.9F);
					}
				}
				else
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 7);
					}
				}
			}
			break;
		case 2:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_chuandong.png", drawX + 8, drawY + 10, 0, 0, 255, false, null);
			if (level == maxLevel)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_max.png", drawX + 228, drawY, 0, 0, 255, false, null);
			}
			else
			{
				if (canBuyDrivetrain)
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null, 0.9F);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 6, 0.9F);
					}
				}
				else
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 7);
					}
				}
			}
			break;
		case 3:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_wuzhuang.png", drawX + 8, drawY + 10, 0, 0, 255, false, null);
			if (level == maxLevel)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_max.png", drawX + 228, drawY, 0, 0, 255, false, null);
			}
			else
			{
				if (canBuyBody)
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null, 0.9F);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 6, 0.9F);
					}
				}
				else
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 7);
					}
				}
			}
			break;
		}
		
		if (showStats)
		{
			com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, label1, drawX + 110, drawY + 2, 0, 0, "car_tongyong_shuzi_black_", 8, 0.45F);
			com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, label2, drawX + 170, drawY + 2, 0, 0, "car_tongyong_shuzi_grey_", 8, 0.45F);
		}
		
		// Frame sized to the number of upgrade slots
		switch (maxLevel)
		{
		// Only maxLevel 2 to 5 has a frame image. Other values draw no frame, but the slot loops
		// below still run.
		case 2:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_erge_tiao.png", drawX + 70, drawY + 31, 0, 0, 255, false, null);
			break;
		case 3:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_sange_tiao.png", drawX + 70, drawY + 31, 0, 0, 255, false, null);
			break;
		case 4:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_sige_tiao.png", drawX + 70, drawY + 31, 0, 0, 255, false, null);
			break;
		case 5:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_wuge_tiao.png", drawX + 70, drawY + 31, 0, 0, 255, false, null);
			break;
		}
		
		// Empty slots are drawn first and filled ones after, so the filled slots cover them. Keep
		// this order. Slots are 27 px apart: with maxLevel 4 and level 2, empty slots are at drawX
		// + 75, 102, 129 and 156, and filled slots at 75 and 102.
		for (int i = 0; i < maxLevel; i++)
		{
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_kuai1.png", drawX + 75 + i * 27, drawY + 36, 0, 0, 255, false, null);
		}
		// A level above maxLevel draws filled slots past the last empty slot. A level of 0 or
		// below draws none.
		for (int i = 0; i < level; i++)
		{
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_kuai.png", drawX + 75 + i * 27, drawY + 36, 0, 0, 255, false, null);
		}
	}

    /*
     * All state here is static, so every caller shares one set of race, shop and sign-in values. The
     * drawing helpers need frameBuffer assigned before they run.
     */
    public static ItemEntry trackCheckpoint;
    static {
        // Four bonus flags exist, and enterPveGame clears only slot 3.
        bonusClaimed = new boolean[4];
        bonusAwarded = false;
    }

    public static void enterPveGame(int modeType, String data, Double playerSpeedVal, double aiSpeedVal, double blendVal, double aiSpeedScale,
                                    double playerAccelVal, int counter, double aiAccelStep) {
        logTiming("gotoPveGame_byServer");
        // Both lists are emptied first so each race holds exactly 7 entries. Otherwise they would
        // keep growing across races.
        carList.clear();
        accelSteps.clear();
        System.out.println("Player_Speed---------------------" + playerSpeedVal);
        System.out.println("Aispeed---------------------" + blendVal);
        if (modeType == 1) {
            if (currentTrack.getTrackType() == 0) {
                int i;
                for (i = 0; i < 7; i++) {
                    // The multipliers are taken in reverse, so carList[0] gets multiplier[6] *
                    // blendVal and carList[6] gets multiplier[0] * blendVal. The multiplier array
                    // needs at least 7 entries.
                    carList.add(PhysicsConfig.getInstance().getSpeedMultipliers()[6 - i] * blendVal);
                }

                for (i = 0; i < 7; i++) {
                    accelSteps.add(aiAccelStep);
                }

                // a pending bonus boosts this race by 10% and is then used up
                if (bonusAwarded) {
                    // 1.1F is a float widened to double, so the factor is 1.100000023841858 rather
                    // than exactly 1.1. For example, 100.0 becomes 110.0000023841858.
                    playerAccel = playerAccelVal * (double) 1.1F;
                    aiSpeed = aiSpeedVal * (double) 1.1F;
                    // On a bonus race the player speed comes from the boosted aiSpeed, and the
                    // playerSpeedVal argument is not used.
                    GameData.playerSpeed = SpeedMath.fromAccel(aiSpeed);
                    // Slot 3 of bonusClaimed is cleared together with bonusAwarded, so the next
                    // call takes the plain branch.
                    bonusClaimed[3] = false;
                    bonusAwarded = false;
                } else {
                    GameData.playerSpeed = playerSpeedVal;
                    aiSpeed = aiSpeedVal;
                    playerAccel = playerAccelVal;
                }

                // The parameter aiSpeedScale shadows the static field, so the class name is needed
                // here. Without it the parameter would be assigned to itself.
                GameData.aiSpeedScale = aiSpeedScale;
                pveCounter = counter;
            } else {
                for (int i = 0; i < 7; ++i) {
                    // On other track types all 7 entries are equal: blendVal times the configured
                    // blend ratio.
                    carList.add(blendVal * PhysicsConfig.getInstance().getBlendRatio());
                }

                for (int i = 0; i < 7; ++i) {
                    accelSteps.add(aiAccelStep);
                }

                if (bonusAwarded) {
                    // Mixing a double with a float promotes 1.1F to double, so this is the same
                    // factor as on the type-0 track.
                    playerAccel = playerAccelVal * 1.1F;
                    aiSpeed = aiSpeedVal * 1.1F;
                    GameData.playerSpeed = SpeedMath.fromAccel(aiSpeed);
                    bonusClaimed[3] = false;
                    bonusAwarded = false;
                } else {
                    GameData.playerSpeed = playerSpeedVal;
                    aiSpeed = aiSpeedVal;
                    playerAccel = playerAccelVal;
                }

                GameData.aiSpeedScale = aiSpeedScale;
                pveCounter = counter;
            }

            // The mode is set after the speeds and before enterGame, so the scene starts with the
            // final mode. Level 401 gets mode 2 and every other level gets mode 1.
            if (levelId == 401) {
                mode = 2;
            } else {
                mode = 1;
            }

            enterGame(RaceScene.modeRace);
        } else {
            // No race state is touched on this path. The text is stored before message 11 is
            // posted so the handler reads the new value. The handler must already be assigned.
            currentText = data;
            handler.sendEmptyMessage(11);
        }

    }
    
    public static void enterPvpGame(int gallantNum, int speedNum, int streak, List list) {
    	System.out.println("gotopvpbyServer" + "gallantNum" + gallantNum + "speedNum" + speedNum + "streak" + streak);
		// The reward list is stored before state 22 is entered, because drawStreakBanner looks up
		// rewards in it by day.
		GameDataManager.getInstance().setRewardList(list);
		// stamina is assigned before setStreak so both hold the same streak value.
		stamina = streak;
		GameDataManager.getInstance().setGallantNum(gallantNum);
		GameDataManager.getInstance().setSpeedNum(speedNum);
		GameDataManager.getInstance().setStreak(stamina);
		DialogHelper.dismiss();
		GameData.setState(22);
    }

    /**
     * Every level stores the day and signed flag, level 1 also closes the dialog, and level 2
     * additionally switches to state 29. Any other level changes nothing.
     */
    public static void setSignState(int day, boolean signed, int level) {
        System.out.println(day + "sdays" + signed);
        if (level == 0) {
            checkinDay = day;
            checkedIn = signed;
        } else if (level == 1) {
            DialogHelper.dismiss();
            checkinDay = day;
            checkedIn = signed;
        } else if (level == 2) {
            DialogHelper.dismiss();
            checkinDay = day;
            checkedIn = signed;
            setState(29);
        }

    }

    /**
     * Prints the milliseconds since the previous call and then resets the mark. For example, a
     * mark of 1000 with the time at 1250 prints "tag----250.0". On the first call the mark is
     * still 0, so it prints the whole epoch time.
     */
    public static void logTiming(String tag) {
        System.out.println(tag + "----" + (System.currentTimeMillis() - dailyProgress));
        dailyProgress = System.currentTimeMillis();
    }

    /**
     * All fields are set before state 32 is entered so the screen reads the new values. The names
     * do not line up: documentId goes to myRank, amount to gemsShown, taskId to goldText and count
     * to coinsShown.
     */
    public static void openOrderScreen(String documentId, int amount, String taskId, List itemsRef, int count) {
        items = itemsRef;
        gemsShown = amount;
        myRank = documentId;
        goldText = taskId;
        coinsShown = count;
        DialogHelper.dismiss();
        setState(32);
    }
    
    
    /**
     * The day is used both in an image file name and, for block type 9, as a 1-based index into
     * the reward list. It must therefore be between 1 and the list size.
     */
    private static void drawStreakBanner(int day, int blockType, String text, int x, int y, boolean compact) {
        if (!compact) {
            ImageDrawer.drawImage(frameBuffer, "car_jingdian_liansheng_kuang.png", x, y, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_liansheng_ziti_" + day + ".png", x + 5, y + 2, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ziti_liansheng.png", x + 50, y + 11, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ziti_huode.png", x + 128, y + 26, 0, 0, 255, false, null);
            // Block types other than 3, 4, 6 and 9 draw no reward icon. The frame and the count
            // are still drawn.
            if (blockType == 3) {
                ImageDrawer.drawImage(frameBuffer, "car_jingdian_jinbi.png", x + 172, y + 5, 0, 0, 255, false, null, 0.9F);
            } else if (blockType == 4) {
                ImageDrawer.drawImage(frameBuffer, "car_jingdian_zuanshi.png", x + 173, y + 5, 0, 0, 255, false, null, 0.9F);
            } else if (blockType == 6) {
                ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", x + 173, y + 10, 40, 40, 255, false, null);
            } else if (blockType == 9) {
                // Reward types other than 0, 1 and 2 leave the icon slot empty.
                if (((RewardItem) GameDataManager.getInstance().getStreakRewards().get(day - 1)).getType() == 0) {
                    ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", x + 173, y + 5, 45, 45, 255, false, null);
                } else if (((RewardItem) GameDataManager.getInstance().getStreakRewards().get(day - 1)).getType() == 1) {
                    ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", x + 173, y + 5, 45, 45, 255, false, null);
                } else if (((RewardItem) GameDataManager.getInstance().getStreakRewards().get(day - 1)).getType() == 2) {
                    ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", x + 173, y + 5, 45, 45, 255, false, null);
                }
            }

            ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png", x + 216, y + 25, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, text, x + 231, y + 20, 0, 0, "car_shengli_shuzi_", 15);
        } else {
            // The compact banner shows only the frame and the day, and text is not drawn.
            ImageDrawer.drawImage(frameBuffer, "car_jingdian_liansheng_kuang2.png", x, y, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_liansheng_ziti_" + day + ".png", x + 97, y + 5, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ziti_liansheng.png", x + 138, y + 15, 0, 0, 255, false, null);
        }

    }

    /**
     * priceText must parse as an int for every shop type, or Integer.parseInt throws
     * NumberFormatException. An unknown shopType draws only the frame.
     */
    private static void drawShopItem(int shopType, int x, int y, String countText, String priceText, String bonusText, boolean pressed) {
        if (pressed) {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbikuang_press.png", x, y, 0, 0, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbikuang.png", x, y, 0, 0, 255, false, null);
        }

        if (shopType == 0) {
            // An empty bonusText selects the single label, and any other text adds a label plus
            // that number.
            if ("".equals(bonusText)) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_yuanjia.png", x + 53, y + 12, 0, 0, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_duosong.png", x + 27, y + 12, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, bonusText, x + 27 + 45, y + 9, 0, 0, "car_tongyong_shuzi_yellow_", 13, 0.7F);
            }

            // The icon size is picked by price: below 500, from 500 to 4999, and 5000 or more.
            if (Integer.parseInt(priceText) < 500) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi3.png", x + 30, y + 50, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 500 && Integer.parseInt(priceText) < 5000) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi2.png", x + 15, y + 50, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 5000) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi1.png", x + 25, y + 44, 0, 0, 255, false, null);
            }

            ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png", x + 25, y + 131, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, countText, x + 25 + 15, y + 127, 0, 0, "car_shengli_shuzi_", 15);
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 27, y + 169, 36, 30, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, priceText, x + 20 + 48, y + 168, 0, 0, "car_tongyong_shuzi_", 15, 0.8F);
        } else if (shopType == 1) {
            ActionQueue.getInstance();
            // multiplier badge: plain x2 for regular players, tiered by price for VIPs
            if (ActionQueue.hasRecharged() || VipManager.getInstance().isVip()) {
                if (VipManager.getInstance().isVip()) {
                    if (priceText.equals("29")) {
                        ImageDrawer.drawImage(frameBuffer, "car_shangcheng_x3.png", x + 102, y, 0, 0, 255, false, null);
                    } else if (priceText.equals("19")) {
                        ImageDrawer.drawImage(frameBuffer, "car_shangcheng_x2.5.png", x + 102, y, 0, 0, 255, false, null);
                    } else if (priceText.equals("10")) {
                        ImageDrawer.drawImage(frameBuffer, "car_shangcheng_x2.png", x + 102, y, 0, 0, 255, false, null);
                    }
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_x2.png", x + 102, y, 0, 0, 255, false, null);
            }

            if ("".equals(bonusText)) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_yuanjia.png", x + 53, y + 12, 0, 0, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_duosong.png", x + 27, y + 12, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, bonusText, x + 27 + 45, y + 9, 0, 0, "car_tongyong_shuzi_yellow_", 13, 0.7F);
            }

            // The icon tiers for this type are below 10, from 10 to 49, and 50 or more.
            if (Integer.parseInt(priceText) < 10) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 35, y + 55, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 10 && Integer.parseInt(priceText) < 50) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi2.png", x + 20, y + 55, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 50) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi1.png", x + 25, y + 44, 0, 0, 255, false, null);
            }

            ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png", x + 40, y + 131, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, countText, x + 40 + 15, y + 127, 0, 0, "car_shengli_shuzi_", 15);
            // The buy button is drawn only while the game is running.
            if (MainActivity.isGameRunning) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_goumai.png", x + 86, y + 90, 0, 0, 255, false, null);
            }
        } else if (shopType == 2) {
            if ("".equals(bonusText)) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_yuanjia.png", x + 53, y + 12, 0, 0, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_duosong.png", x + 27, y + 12, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, bonusText, x + 27 + 45, y + 9, 0, 0, "car_tongyong_shuzi_yellow_", 13, 0.7F);
            }

            // The icon tiers for this type are below 3000, from 3000 to 5999, and 6000 or more.
            if (Integer.parseInt(priceText) < 3000) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_lingjian3.png", x + 35, y + 50, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 3000 && Integer.parseInt(priceText) < 6000) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_lingjian2.png", x + 30, y + 50, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 6000) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_lingjian1.png", x + 30, y + 44, 0, 0, 255, false, null);
            }

            ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png", x + 40, y + 131, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, countText, x + 40 + 15, y + 127, 0, 0, "car_shengli_shuzi_", 15);
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 27, y + 169, 36, 30, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, priceText, x + 20 + 48, y + 168, 0, 0, "car_tongyong_shuzi_", 15, 0.8F);
        }

    }

    /**
     * The card background is always drawn, and an unknown prizeType draws nothing else. For types
     * 1 to 8 the value is part of a file name, so it need not be numeric there. Every other listed
     * type parses it as an int.
     */
    private static void drawPrizeCard(int prizeType, int x, int y, String value) {
        ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei1.png", x, y, 0, 0, 255, false, null);
        int amount;
        switch (prizeType) {
            default:
                break;
            case 0:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi3.png", x + 15, y + 29, 0, 0, 255, false, null);
                amount = Integer.parseInt(value);
                // Amounts of five or more digits move 5 px left to stay inside the card.
                if (amount > 9999) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 20, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 25, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                }
                break;
            case 1:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che1.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_chuanqi.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 2:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che2.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_yamaha.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 3:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che3.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_daoqi.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 4:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che4.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_dukadi.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 5:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che5.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_falali.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 6:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che6.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_kulou.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 7:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che7.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_lanbojini.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 8:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                // This car image uses its own offset of (11, 31) instead of (8, 27).
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che8.png", x + 11, y + 31, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_beinali.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 9:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 17, y + 30, 0, 0, 255, false, null);
                // The x offset depends on digit count: 1 digit at +45, 2 at +40, 3 at +30, 4 or
                // more at +27. Negative values fall into the below-10 branch.
                if (Integer.parseInt(value) < 100 && Integer.parseInt(value) > 9) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 40, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else if (Integer.parseInt(value) > 999) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 27, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else if (Integer.parseInt(value) < 10) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else if (Integer.parseInt(value) > 99 && Integer.parseInt(value) < 1000) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 30, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                }
                break;
            case 10:
                ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", x + 20, y + 30, 65, 65, 255, false, null);
                if (Integer.parseInt(value) < 100 && Integer.parseInt(value) > 9) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 40, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else if (Integer.parseInt(value) > 99) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 30, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else if (Integer.parseInt(value) < 10) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                }
                break;
            case 11:
                ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", x + 15, y + 29, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                break;
            case 12:
                ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv2.png", x + 15, y + 29, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                break;
            case 13:
                ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv3.png", x + 8, y + 28, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                break;
            case 14:
                ImageDrawer.drawImage(frameBuffer, "car_PVE_shangjinling_tubiao.png", x + 20, y + 35, 60, 60, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
        }

    }

    public static int pveCounter;

	// Draws one row per reward: an icon for its type followed by its count.
	private static void drawItemList(List list, int screenX, int screenY) {
		int off_Y = 5;
		int start_X = screenX;
		int start_Y = screenY + off_Y;
		// Row i is drawn at start_Y + prevScreenId * i, so prevScreenId sets the row spacing; e.g.
		// screenY 100 and prevScreenId 50 put row 2 at y 205. A type other than 3, 4, 6 or 9 draws
		// nothing but still takes its slot, leaving a blank row.
		for (int i = 0; i < list.size(); i++) {
			int type = ((RewardItem) list.get(i)).getType();
			switch (type) {
			case 3:
				ImageDrawer.drawImage(frameBuffer, "car_jingdian_jinbi.png", start_X + 10, start_Y + prevScreenId * i + 5, 0, 0, 255, false, null, 0.9F);
				TextDrawer.drawText(frameBuffer, " X" + ((RewardItem) list.get(i)).getCount(), start_X + 60, start_Y + prevScreenId * i + 15, Color.rgb(255, 151, 0), 22.0F);
				break;
			case 4:
				ImageDrawer.drawImage(frameBuffer, "car_jingdian_zuanshi.png", start_X + 10, start_Y + prevScreenId * i, 40, 40, 255, false, null, 0.9F);
				TextDrawer.drawText(frameBuffer, " X" + ((RewardItem) list.get(i)).getCount(), start_X + 60, start_Y + prevScreenId * i + 15, Color.rgb(255, 151, 0), 22.0F);
				break;
			case 6:
				ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", start_X + 10, start_Y + prevScreenId * i, 35, 35, 255, false, null);
				TextDrawer.drawText(frameBuffer, " X" + ((RewardItem) list.get(i)).getCount(), start_X + 60, start_Y + prevScreenId * i + 15, Color.rgb(255, 151, 0), 22.0F);
				break;
			case 9:
				// A subtype other than 0, 1 or 2 gets no icon, but its count text is still drawn.
				switch (((RewardItem) list.get(i)).getSubType()) {
				case 0:
					ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", start_X + 5, start_Y + prevScreenId * i, 45, 45, 255, false, null);
					break;
				case 1:
					ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", start_X + 5, start_Y + prevScreenId * i, 45, 45, 255, false, null);
					break;
				case 2:
					ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", start_X + 5, start_Y + prevScreenId * i, 45, 45, 255, false, null);
					break;
				default:
					break;
				}
				TextDrawer.drawText(frameBuffer, " X" + ((RewardItem) list.get(i)).getCount(), start_X + 60, start_Y + prevScreenId * i + 15, Color.rgb(255, 151, 0), 22.0F);
				break;
			default:
				break;
			}

		}
	}
	
	/**
	 * Returns true when the balance exactly equals the cost.
	 */
	public static boolean hasEnoughCoins(int coins) {
		int ownCoins = AccountHolder.getInstance().getPlayer().getDiamonds();
		return ownCoins >= coins;
	}

    /*
     * Screen state for the city map. Most layout and selection fields are static, so every instance
     * and every frame shares and keeps them.
     */
/**
     * These starting values are replaced with the popup layout whenever drawCityScene draws the
     * popup.
     */
    public static int dialogHeight = 60, btnContinueX2 = 0, btnContinueY2 = 0, btnAltX2 = 0, btnAltY2 = 0;
    static boolean blueprintRaceUnlocked;
    public static boolean showPopup = false;
    public static boolean bountyInfoHidden;
    static int tipBounceCount;
public boolean altPressed = false;
    /**
     * Starts at 1 and then swings between 19 and 100 in steps of 3 (see the pulse below
     * drawCityScene's start button).
     */
    int opacity = 1;
    boolean isFadingIn = false;
    /**
     * Runs from 0.5 to 1.5; the highlighted badge gets it folded back into a 0.5–1.0 alpha.
     */
    float alphaValue = 0.5F;
    boolean tipUp = false;
    String timerText = "";
    long timerElapsed = 0L;
    long timerTotal = 0L;
    // map positions of the mission buttons
    int[][] taskPositions = {{240, 90}, {395, 95}, {330, 180}, {380, 130}, {385, 190}, {320, 140}};

    /**
     * Picks one of three layouts from the guide stage. Stage 0 with menuType 13 draws the guided
     * map. Stage 1 hands the whole frame to drawPage. Anything else, including stage 0 with
     * another menuType, draws the full map.
     */
    private void drawCityScene() {
        if (AccountHolder.getInstance().getPlayer().getProgress() == 0 && menuType == MENU_SEASON) {
            ImageDrawer.drawImage(frameBuffer, "car_ditu.jpg", mapOffsetX, mapOffsetY,
                    800, 480, 255,
                    false, null);
            TextDrawer.drawText(frameBuffer, "城郊区", 8, 120, Color.rgb(70, 70, 70), 20);
            TextDrawer.drawText(frameBuffer, "第一城区", 290, 110, Color.rgb(70, 70, 70), 20);
            TextDrawer.drawText(frameBuffer, "飞鹰竞技场", 233, 162, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "云景小区", 268, 242, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "市立第一小学", 435, 279, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "经济开发区", 295, 370, Color.rgb(70, 70, 70), 20);

            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_jiuchengqu.png", 50, 390, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_dajie.png", 76, 200, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_qiao.png", 170, 315, 0, 0, 255, false, null);
            drawHeader();
            // Falls back to the mission name; the race-mode switch below replaces it for modes 0,
            // 1 and 3 only.
            String missionTitle = currentTask().getName();
            ImageDrawer.drawImage(frameBuffer, "car_saidaoxinxi.png", panelX2, panelY2, 272, 512,
                    255, false, null);
            // This reads mode before the assignment further down, so on the first guided frame the
            // panel can still show the previous mode.
            switch (mode) {
                case 0:
                    TextDrawer.drawText(frameBuffer, "练习赛", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    if (currentTask().getExtraRewardCount() != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255,
                                false, null);

                        drawHeader(mode, currentTask().getMode());

                    }
                    break;
                case 1:
                    TextDrawer.drawText(frameBuffer, "主线任务", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    ImageDrawer.drawImage(frameBuffer, "car_ziti_di.png", panelX2 + 80, panelY2 + 36,
                            0, 0, 255, false, null);
                    // Pads one-digit levels to two digits, so level 7 is drawn as "07" and level
                    // 12 as "12".
                    if (currentTask().getLevelNumber() < 10) {
                        ImageDrawer.drawNumber(frameBuffer, "0" + currentTask().getLevelNumber(), panelX2 + 100, panelY2 + 37,
                                0, 0, "pve_shuzi_", 10);
                    }
                    else {
                        ImageDrawer.drawNumber(frameBuffer, "" + currentTask().getLevelNumber(), panelX2 + 100, panelY2 + 37,
                                0, 0, "pve_shuzi_", 10);
                    }

                    ImageDrawer.drawImage(frameBuffer, "car_ziti_guan.png", panelX2 + 122, panelY2 + 36,
                            0, 0, 255, false, null);
                    if (currentTask().getExtraRewardCount() != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255,
                                false, null);

                        drawHeader(mode, currentTask().getMode());

                    }
                    break;
                case 2:
                    TextDrawer.drawText(frameBuffer, "赏金任务", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    break;
                case 3:
                    TextDrawer.drawText(frameBuffer, "获取蓝图赛", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    break;
            }
            // The scene index is zero-based and the image names are one-based: index 0 loads
            // car_changjing1.png.
            ImageDrawer.drawImage(frameBuffer, "car_changjing" + (currentTask().getSceneIndex() + 1)
                            + ".png", targetX, targetY, 0, 0, 255,
                    false, null);

            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao.png", targetX + 10, targetY + 135, 0, 0, 255,
                    false, null);
            // There is no case 2, so race mode 2 keeps the mission name as its title and draws no
            // mode icon.
            switch (currentTask().getMode()) {
                case 0:
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    missionTitle = "经典模式";
                    break;

                case 1:
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    missionTitle = "计时模式";
                    break;


                case 3:
                    missionTitle = "碰撞模式";

                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    break;


            }

            drawTargetIcon();

            TextDrawer.drawText(frameBuffer, missionTitle, targetX + 154, targetY + 102, Color.rgb(220, 220, 220), 20);
            // mode is static, so this changes the shared value. From the second guided frame on,
            // the panel switch above shows case 1, and the check below always draws the pulsing
            // main-task badge.
            this.mode = 1;
            // One step per frame gives a 100-frame cycle. The badge alpha rises 0.5 to 1.0 and
            // falls back, because values above 1.0 are mirrored as 2.0 - alphaValue (1.3 becomes
            // 0.7).
            alphaValue += 0.01F;
            if (alphaValue >= 1.5F) {
                alphaValue = 0.5F;
            }

            // Counts down once every 10 frames through 12..1 and never rests at 0, so a full cycle
            // is 120 frames.
            if (GameRenderer.frameCount % 10 == 0) {
                blinkCounter--;

                if (blinkCounter == 0) {
                    blinkCounter = 12;
                }
            }

            ImageDrawer.drawImage(frameBuffer, "car_daojutiao.png", dailyItemX, dailyItemY, 0, 0, 255, false, null);

            drawItemSlot(0, badgeX, badgeY, ProfileManager.getInstance().getItemCount(2));
            drawItemSlot(1, badgeX + 100, badgeY, ProfileManager.getInstance().getItemCount(0));
            drawItemSlot(2, badgeX + 200, badgeY, ProfileManager.getInstance().getItemCount(1));
            // Covers everything drawn so far. Only the badge, the start button and the arrow drawn
            // after it stay on top, so these calls must stay below this one.
            ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480,
                    255, false, null);

            if (mode == 1) {

                if (alphaValue > 1.0F) {
                    drawMissionBadge(1, mainTaskX, mainTaskY, 2.0F - alphaValue);
                } else {
                    drawMissionBadge(1, mainTaskX, mainTaskY, alphaValue);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", mainTaskX + 4, mainTaskY + 65, 0, 0,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_kuang.png", mainTaskX + 30, mainTaskY + 47, 0, 0, 255, false,
                        null);
                TextDrawer.drawText(frameBuffer, "主线任务", mainTaskX + 55, mainTaskY + 52, Color.rgb(255, 255, 255), 18);
                ImageDrawer.drawImage(frameBuffer, "car_zhuxian2.png", mainTaskX, mainTaskY - 10 + 10, 0, 0,
                        255, false, null);

                ImageDrawer.drawNumber(frameBuffer, "1", mainTaskX + 20, (mainTaskY - 10) + 10 + 18, 0, 0,
                        "car_shuzi_", 17);
            }
            // A positive difference means the selected car's rating is under the mission's
            // requirement, so the difficulty variant of the start button is shown instead.
            if ((currentTask().getRequiredPower() - ItemManager.getInstance().getCar(carIndex).getPower()) > 0) {
                // The pressed state is drawn 5 px up and left at a fixed 200x86, so it looks
                // enlarged around the same centre.
                if (backPressed2) {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu.png", backButtonX2 - 5,
                            backButtonY2 - 5, 200, 86, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu.png", backButtonX2,
                            backButtonY2, 0, 0, 255, false, null);
                }
                ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu_yuan.png", backButtonX2 + 70 + 10,
                        backButtonY2 + 10, 80, 74, 255, false, null);
                drawBlinkingText("car_PVE_button_kaishi_nandu_yuan.png");
                ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_nandu.png", backButtonX2 + 85, backButtonY2 + 48, 0,
                        0, 255, false, null);
            } else {
                if (backPressed2) {
                    ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200,
                            86, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255,
                            false, null);
                }

                ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255,
                        false, null);
                drawBlinkingText("main_btn_pvecircle.png");
            }
            ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255,
                    false, null);

            // When isFadingIn is true, opacity falls; otherwise it rises. Starting from 1 it
            // climbs 1, 4, … 100, then drops to 19 (100 - 27 * 3), and then bounces between 19 and
            // 100.
            if (isFadingIn) {
                opacity -= 3;
                if (opacity <= 19) {
                    isFadingIn = false;

                }
            } else {
                opacity += 3;
                if (opacity >= 100) {
                    isFadingIn = true;

                }
            }
            if (menuType == MENU_SEASON) {
                // opacity / 10 runs 1..10. The arrow's alpha follows it, and the arrow bobs
                // between arrowY2 - 9 and arrowY2.
                ImageDrawer.drawImage(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + opacity / 10, 0, 0, opacity / 10, false, null);
            }


        } else if (AccountHolder.getInstance().getPlayer().getProgress() == 1) {

            // Stage 1 draws nothing else from this method.
            drawPage();
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_ditu.jpg", mapOffsetX, mapOffsetY,
                    800, 480, 255,
                    false, null);
            TextDrawer.drawText(frameBuffer, "城郊区", 8, 120, Color.rgb(70, 70, 70), 20);
            TextDrawer.drawText(frameBuffer, "第一城区", 290, 110, Color.rgb(70, 70, 70), 20);
            TextDrawer.drawText(frameBuffer, "飞鹰竞技场", 233, 162, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "云景小区", 268, 242, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "市立第一小学", 435, 279, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "经济开发区", 295, 370, Color.rgb(70, 70, 70), 20);

            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_jiuchengqu.png", 50, 390, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_dajie.png", 76, 200, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_qiao.png", 170, 315, 0, 0, 255, false, null);
            drawHeader();
            String missionTitle = currentTask().getName();
            ImageDrawer.drawImage(frameBuffer, "car_saidaoxinxi.png", panelX2, panelY2, 272, 512,
                    255, false, null);
            switch (mode) {
                case 0:
                    TextDrawer.drawText(frameBuffer, "练习赛", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    if (currentTask().getExtraRewardCount() != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255,
                                false, null);

                        drawHeader(mode, currentTask().getMode());
                    }
                    break;
                case 1:
                    TextDrawer.drawText(frameBuffer, "主线任务", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    ImageDrawer.drawImage(frameBuffer, "car_ziti_di.png", panelX2 + 80, panelY2 + 36,
                            0, 0, 255, false, null);
                    if (currentTask().getLevelNumber() < 10) {
                        ImageDrawer.drawNumber(frameBuffer, "0" + currentTask().getLevelNumber(), panelX2 + 100, panelY2 + 37,
                                0, 0, "pve_shuzi_", 10);
                    }
                    else {
                        ImageDrawer.drawNumber(frameBuffer, "" + currentTask().getLevelNumber(), panelX2 + 100, panelY2 + 37,
                                0, 0, "pve_shuzi_", 10);
                    }

                    ImageDrawer.drawImage(frameBuffer, "car_ziti_guan.png", panelX2 + 122, panelY2 + 36,
                            0, 0, 255, false, null);
                    if (currentTask().getExtraRewardCount() != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255,
                                false, null);
                        drawHeader(mode, currentTask().getMode());
                    }
                    break;
                case 2:
                    TextDrawer.drawText(frameBuffer, "赏金任务", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    break;
                case 3:
                    TextDrawer.drawText(frameBuffer, "获取蓝图赛", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    break;
            }
            ImageDrawer.drawImage(frameBuffer, "car_changjing" + (currentTask().getSceneIndex() + 1)
                            + ".png", targetX, targetY, 0, 0, 255,
                    false, null);

            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao.png", targetX + 10, targetY + 135, 0, 0, 255,
                    false, null);
            switch (currentTask().getMode()) {
                case 0:
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    missionTitle = "经典模式";
                    break;

                case 1:
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    missionTitle = "计时模式";
                    break;


                case 3:
                    missionTitle = "碰撞模式";

                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    break;


            }

            drawTargetIcon();

            TextDrawer.drawText(frameBuffer, missionTitle, targetX + 154, targetY + 102, Color.rgb(220, 220, 220), 20);

            alphaValue += 0.01F;
            if (alphaValue >= 1.5F) {
                alphaValue = 0.5F;
            }

            if (GameRenderer.frameCount % 10 == 0) {
                blinkCounter--;

                if (blinkCounter == 0) {
                    blinkCounter = 12;
                }
            }

            // Only the badge for the current mode pulses; the others are drawn as static images.
            if (mode == 0) {

                if (alphaValue > 1.0F) {
                    drawMissionBadge(0, trainX, trainY, 2.0F - alphaValue);
                } else {
                    drawMissionBadge(0, trainX, trainY, alphaValue);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", trainX + 4, trainY + 65, 0, 0,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_kuang.png", trainX + 30, trainY + 47, 0, 0, 255, false,
                        null);
                TextDrawer.drawText(frameBuffer, "练习赛", trainX + 60, trainY + 52, Color.rgb(255, 255, 255), 18);
                ImageDrawer.drawImage(frameBuffer, "car_lianxi.png", trainX, trainY - 10 + 10, 0, 0,
                        255, false, null);
            }

            // Moves the main-task badge to its map slot every frame. Because these are instance
            // fields, the guided branch uses the same moved position after this branch has run
            // once.
            mainTaskX = taskPositions[1][0];
            mainTaskY = taskPositions[1][1];

            if (mode == 1) {

                if (alphaValue > 1.0F) {
                    drawMissionBadge(1, mainTaskX, mainTaskY, 2.0F - alphaValue);
                } else {
                    drawMissionBadge(1, mainTaskX, mainTaskY, alphaValue);
                }


            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", mainTaskX + 4, mainTaskY + 65, 0, 0,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_kuang.png", mainTaskX + 30, mainTaskY + 47, 0, 0, 255, false,
                        null);
                TextDrawer.drawText(frameBuffer, "主线任务", mainTaskX + 55, mainTaskY + 52, Color.rgb(255, 255, 255), 18);
                ImageDrawer.drawImage(frameBuffer, "car_zhuxian2.png", mainTaskX, mainTaskY - 10 + 10, 0, 0,
                        255, false, null);

                ImageDrawer.drawNumber(frameBuffer, "1", mainTaskX + 20, (mainTaskY - 10) + 10 + 18, 0, 0,
                        "car_shuzi_", 17);
            }
            if (mode == 2) {

                if (alphaValue > 1.0F) {
                    drawMissionBadge(2, rewardBtnX, rewardBtnY, 2.0F - alphaValue);
                } else {
                    drawMissionBadge(2, rewardBtnX, rewardBtnY, alphaValue);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", rewardBtnX + 4, rewardBtnY + 65, 0,
                        0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_kuang.png", rewardBtnX + 30, rewardBtnY + 47, 0, 0, 255,
                        false, null);
                TextDrawer.drawText(frameBuffer, "赏金任务", rewardBtnX + 55, rewardBtnY + 52, Color.rgb(255, 255, 255), 18);
                ImageDrawer.drawImage(frameBuffer, "car_renwu.png", rewardBtnX, rewardBtnY - 10 + 10, 0, 0,
                        255, false, null);
            }
            // The blueprint badge appears only while blueprintRaceUnlocked is set. Its car emblem
            // image is one-based: blueprintIndex 0 loads car_PVE_lantu_chebiao_1.png.
            if (blueprintRaceUnlocked) {

                if (mode == 3) {
                    if (alphaValue > 1.0F) {
                        drawMissionBadge(3, blueprintX, blueprintY, 2.0F - alphaValue);
                    } else {
                        drawMissionBadge(3, blueprintX, blueprintY, alphaValue);
                    }

                    ImageDrawer.drawImage(frameBuffer, new StringBuilder().append("car_PVE_lantu_chebiao_").append(blueprintIndex + 1).append(".png").toString(),
                            blueprintX + 57, blueprintY - 18, 0, 0, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", blueprintX + 4, blueprintY + 65, 0,
                            0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_kuang.png", blueprintX + 30, blueprintY + 47, 0, 0, 255,
                            false, null);
                    TextDrawer.drawText(frameBuffer, "获取蓝图", blueprintX + 55, blueprintY + 52, Color.rgb(255, 255, 255), 18);
                    ImageDrawer.drawImage(frameBuffer, "car_jinhua_lantu.png", blueprintX, blueprintY - 10 + 10, 0,
                            0, 255, false, null);
                }
            }

            // Three states: no ticket needed shows the free-entry text; tickets held shows the
            // count; none left shows a countdown to the reset. With bountyInfoHidden set, each
            // state shows the win banner instead, and only for an active account.
            if (ActionQueue.getInstance().isFreeRaceUsed()) {
                if (ActionQueue.getInstance().getTicketCount() > 0) {
                    if (!bountyInfoHidden) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_shangjinling_tubiao.png", rewardBtnX + 55,
                                rewardBtnY + 80, 0,
                                0, 255, false, null);
                        TextDrawer.drawText(frameBuffer, "X" + ActionQueue.getInstance().getTicketCount(), rewardBtnX + 95, rewardBtnY + 90,
                                Color.rgb(255, 255, 255), 25);
                    } else {
                        if (AccountHolder.getInstance().isActive()) {
                            drawWinBanner();
                        }
                    }
                } else {
                    try {
                        // Whole days since the epoch in UTC, using 86,400,000 ms per day.
                        timerTotal = System.currentTimeMillis() / 86400000;
                        // time left until the next midnight at UTC+8
                        timerElapsed = 86400000 - (System.currentTimeMillis() + 28800000) % 86400000;
                        timerText = formatCountdown(timerElapsed);
                        // If a day or more has passed since the last reset day, the ticket
                        // requirement is lifted. Because the day count is in UTC, this flips at
                        // UTC midnight rather than at the UTC+8 midnight the countdown shows.
                        if (timerTotal - ActionQueue.getInstance().getLastResetDay() >= 1) {
                            ActionQueue.getInstance().setFreeRaceUsed(false);
                        }
                        // This only matches if a frame is drawn during that exact second. A
                        // skipped second is caught later by the day-count check above.
                        if (timerText.equals("00:00:01")) {
                            ActionQueue.getInstance().setFreeRaceUsed(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!bountyInfoHidden) {
                        ImageDrawer.drawNumber(frameBuffer, timerText.replace(':', 'm'), rewardBtnX + 53,
                                rewardBtnY + 75, 0, 0, "car_tongyong_shuzi_", 10, 0.6F);
                        TextDrawer.drawText(frameBuffer, "后免费开启", rewardBtnX + 53 + 85, rewardBtnY + 80,
                                Color.rgb(255, 255, 255), 20);
                    } else {
                        if (AccountHolder.getInstance().isActive()) {
                            drawWinBanner();
                        }
                    }
                }
            } else if (!bountyInfoHidden) {
                TextDrawer.drawText(frameBuffer, "免费进入", rewardBtnX + 55, rewardBtnY + 80,
                        Color.rgb(255, 255, 255), 20);
            } else {
                if (AccountHolder.getInstance().isActive()) {
                    drawWinBanner();
                }
            }

            ImageDrawer.drawImage(frameBuffer, "car_daojutiao.png", dailyItemX, dailyItemY, 0, 0, 255, false, null);

            drawItemSlot(0, badgeX, badgeY, ProfileManager.getInstance().getItemCount(2));
            drawItemSlot(1, badgeX + 100, badgeY, ProfileManager.getInstance().getItemCount(0));
            drawItemSlot(2, badgeX + 200, badgeY, ProfileManager.getInstance().getItemCount(1));

            if ((currentTask().getRequiredPower() - ItemManager.getInstance().getCar(carIndex).getPower()) > 0) {
                if (backPressed2) {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu.png", backButtonX2 - 5,
                            backButtonY2 - 5, 200, 86, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu.png", backButtonX2,
                            backButtonY2, 0, 0, 255, false, null);
                }

                ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu_yuan.png", backButtonX2 + 70 + 10,
                        backButtonY2 + 10, 80, 74, 255, false, null);
                drawBlinkingText("car_PVE_button_kaishi_nandu_yuan.png");

                ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_nandu.png", backButtonX2 + 85, backButtonY2 + 48, 0,
                        0, 255, false, null);
            } else {
                if (backPressed2) {
                    ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200,
                            86, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255,
                            false, null);
                }

                ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255,
                        false, null);
                drawBlinkingText("main_btn_pvecircle.png");
            }
            ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255,
                    false, null);

            // The extra label on the start button appears only for bounty mode, when a ticket is
            // required, none are left and the bounty info is not hidden.
            if (mode == 2) {
                if (ActionQueue.getInstance().isFreeRaceUsed() && !bountyInfoHidden) {
                    if (ActionQueue.getInstance().getTicketCount() == 0) {
                        ImageDrawer.drawImage(frameBuffer, "pve_shangjinling_ziti.png", backButtonX2 + 30,
                                backButtonY2, 0, 0, 255, false, null);
                    }
                }
            }

            // The tip appears when any of the three item counts is 1 or less. It moves 1 px per
            // frame between y 330 and 350, and each return to 350 counts as one bounce.
            if (ProfileManager.getInstance().getItemCount(2) <= 1 || ProfileManager.getInstance().getItemCount(0) <= 1
                    || ProfileManager.getInstance().getItemCount(1) <= 1) {
                if (!tipUp) {
                    tipY -= 1;
                    if (tipY <= 330) {
                        tipUp = true;
                    }
                } else {
                    tipY += 1;
                    if (tipY >= 350) {
                        tipUp = false;
                        tipBounceCount += 1;
                    }
                }
                // After four bounces the tip stops drawing, although tipY keeps moving. Nothing
                // here resets tipBounceCount, and since it is static, the limit holds across
                // instances.
                if (tipBounceCount < 4) {
                    ImageDrawer.drawImage(frameBuffer, "car_tishi.png", tipX, tipY, 0, 0, 255, false, null);
                }
            }

            // The popup layout is written into the static dialog fields each frame it shows, so
            // those fields hold the popup's coordinates afterwards.
            if (showPopup) {

                dialogX2 = 104;
                dialogY2 = 88;
                dialogWidth = 588;
                anchorW = 205;
                continueButtonX = 181;
                // The buttons sit 5 px below the footer: 88 + 205 + 51 + 5 = 349.
                continueButtonY = dialogY2 + anchorW + 51 + 5;
                altX = 411;
                altY = dialogY2 + anchorW + 51 + 5;
                // Dims the map before the dialog parts are layered on top; it must be drawn first.
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0,
                        800, 480, 255, false, null);
                // Four stacked parts: a 51 px header at dialogY2, a 205 px body at dialogY2 + 51
                // (139), and a 51 px footer at 344.
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2, dialogWidth, 51,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tishi_bg.jpg", dialogX2, dialogY2 + 51, dialogWidth, anchorW,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tishi_top_tishi.png", dialogX2 + 140, dialogY2 + 5, 0, 0,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", dialogX2, dialogY2 + 51 + anchorW,
                        dialogWidth, 51,
                        255, false, null);

                // A pressed button is drawn at 0.9 scale instead of its normal size.
                if (continuePressed) {
                    ImageDrawer.drawImage(frameBuffer, "car_tishi_button_jixu.png", continueButtonX, continueButtonY, 0, 0,
                            255, false, null, 0.9F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_tishi_button_jixu.png", continueButtonX, continueButtonY, 0, 0,
                            255, false, null);
                }
                if (altPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car_tishi_button_saiche.png", altX, altY, 0, 0,
                            255, false, null, 0.9F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_tishi_button_saiche.png", altX, altY, 0, 0,
                            255, false, null);
                }
            }
        }
    }
    public static int transitionOffset;
    float animPhase = 0.5F;
    private int bannerY5 = 380;
    private boolean bannerDown = false;
    public static boolean flagMI;

    /**
     * Draws the bobbing win banner with the gemsShown value drawn on top of it in digit images.
     */
    private void drawWinBanner() {
        // The banner bobs between y 380 and 390, moving one pixel every 8 frames, which is 80
        // frames each way.
        if (!bannerDown) {
            if (GameRenderer.frameCount % 8 == 0) {
                bannerY5++;
            }

            if (bannerY5 >= 390) {
                bannerDown = true;
            }
        } else {
            if (GameRenderer.frameCount % 8 == 0) {
                bannerY5--;
            }

            if (bannerY5 <= 380) {
                bannerDown = false;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "car_xinnian_PVE_tishi_shangjin.png", 5, bannerY5, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, "" + gemsShown, 95, bannerY5 + 56, 0, 0, "car_shengli_shuzi_", 12, 0.9f);
    }

    /**
     * Draws the whole map screen in layer order: map and labels, then the task panel, the mode
     * buttons, the item bar and the start and back buttons. After those come the bounty status,
     * the tutorial overlay and the popup. Later draws cover earlier ones, so the order decides
     * what is visible.
     */
    private void drawPage() {
        ImageDrawer.drawImage(frameBuffer, "car_ditu.jpg", mapOffsetX, mapOffsetY, 800, 480, 255, false, null);
        TextDrawer.drawText(frameBuffer, "城郊区", 8, 120, Color.rgb(70, 70, 70), 20.0F);
        TextDrawer.drawText(frameBuffer, "第一城区", 290, 110, Color.rgb(70, 70, 70), 20.0F);
        TextDrawer.drawText(frameBuffer, "飞鹰竞技场", 233, 162, Color.rgb(70, 70, 70), 16.0F);
        TextDrawer.drawText(frameBuffer, "云景小区", 268, 242, Color.rgb(70, 70, 70), 16.0F);
        TextDrawer.drawText(frameBuffer, "市立第一小学", 435, 279, Color.rgb(70, 70, 70), 16.0F);
        TextDrawer.drawText(frameBuffer, "经济开发区", 295, 370, Color.rgb(70, 70, 70), 20.0F);
        ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_jiuchengqu.png", 50, 390, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_dajie.png", 76, 200, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_qiao.png", 170, 315, 0, 0, 255, false, null);
        drawHeader();
        String stage = currentTask().getName();
        ImageDrawer.drawImage(frameBuffer, "car_saidaoxinxi.png", panelX2, panelY2, 272, 512, 255, false, null);

        switch (mode) {
            case 0:
                TextDrawer.drawText(frameBuffer, "练习赛", panelX2 + 10, panelY2 + 38, -1, 18.0F);
                if (currentTask().getExtraRewardCount() != 0) {
                    ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255, false, null);
                    drawHeader(mode, currentTask().getMode());
                }
                break;
            case 1:
                TextDrawer.drawText(frameBuffer, "主线任务", panelX2 + 10, panelY2 + 38, -1, 18.0F);
                ImageDrawer.drawImage(frameBuffer, "car_ziti_di.png", panelX2 + 80, panelY2 + 36, 0, 0, 255, false, null);
                // Pads the task number to two digits, so 7 is drawn as "07". Values from 10 up are
                // drawn as they are.
                if (currentTask().getLevelNumber() < 10) {
                    ImageDrawer.drawNumber(frameBuffer, "0" + currentTask().getLevelNumber(), panelX2 + 100, panelY2 + 37, 0, 0, "pve_shuzi_", 10);
                } else {
                    ImageDrawer.drawNumber(frameBuffer, "" + currentTask().getLevelNumber(), panelX2 + 100, panelY2 + 37, 0, 0, "pve_shuzi_", 10);
                }
                ImageDrawer.drawImage(frameBuffer, "car_ziti_guan.png", panelX2 + 122, panelY2 + 36, 0, 0, 255, false, null);
                if (currentTask().getExtraRewardCount() != 0) {
                    ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255, false, null);
                    drawHeader(mode, currentTask().getMode());
                }
                break;
            case 2:
                TextDrawer.drawText(frameBuffer, "赏金任务", panelX2 + 10, panelY2 + 38, -1, 18.0F);
                break;
            case 3:
                TextDrawer.drawText(frameBuffer, "获取蓝图赛", panelX2 + 10, panelY2 + 38, -1, 18.0F);
                break;
        }

        // Scene images are numbered from 1, so p() is used as a zero-based index.
        ImageDrawer.drawImage(frameBuffer, "car_changjing" + (currentTask().getSceneIndex() + 1) + ".png", targetX, targetY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao.png", targetX + 10, targetY + 135, 0, 0, 255, false, null);
        // There is no case for getMode() == 2. In that case no mode icon is drawn, and stage keeps
        // the value from currentTask().getName().
        switch (currentTask().getMode()) {
            case 0:
                ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0, 0, 255, false, null);
                stage = "经典模式";
                break;
            case 1:
                ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0, 0, 255, false, null);
                stage = "计时模式";
                break;
            case 3:
                stage = "碰撞模式";
                ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0, 0, 255, false, null);
                break;
        }
        drawTargetIcon();
        TextDrawer.drawText(frameBuffer, stage, targetX + 154, targetY + 102, Color.rgb(220, 220, 220), 20.0F);
        // animPhase ramps from 0.5 to 1.5 over 100 frames. The callers fold it as 2 - phase above
        // 1.0, so the badge value rises and falls between 0.5 and 1.0.
        animPhase += 0.01f;
        if (animPhase >= 1.5F) {
            animPhase = 0.5F;
        }

        // Counts 12 down to 1, one step every 10 frames, so one cycle is 120 frames. The counter
        // is reset before it can stay at 0.
        if (GameRenderer.frameCount % 10 == 0) {
            blinkCounter--;
            if (blinkCounter == 0) {
                blinkCounter = 12;
            }
        }

        if (mode == 1) {
            if (animPhase > 1.0F) {
                drawMissionBadge(1, mainTaskX, mainTaskY, 2.0F - animPhase);
            } else {
                drawMissionBadge(1, mainTaskX, mainTaskY, animPhase);
            }
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", mainTaskX + 4, mainTaskY + 65, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_kuang.png", mainTaskX + 30, mainTaskY + 47, 0, 0, 255, false, null);
            TextDrawer.drawText(frameBuffer, "主线任务", mainTaskX + 55, mainTaskY + 52, -1, 18.0F);
            ImageDrawer.drawImage(frameBuffer, "car_zhuxian2.png", mainTaskX, mainTaskY - 10 + 10, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, "1", mainTaskX + 10 + 10, mainTaskY + 8 + 10, 0, 0, "car_shuzi_", 17);
        }

        ActionQueue.getInstance().isGuidePending( 5);
        if (mode == 2) {
            if (animPhase > 1.0F) {
                drawMissionBadge(2, rewardBtnX, rewardBtnY, 2.0F - animPhase);
            } else {
                drawMissionBadge(2, rewardBtnX, rewardBtnY, animPhase);
            }
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", rewardBtnX + 4, rewardBtnY + 65, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_kuang.png", rewardBtnX + 30, rewardBtnY + 47, 0, 0, 255, false, null);
            TextDrawer.drawText(frameBuffer, "赏金任务", rewardBtnX + 55, rewardBtnY + 52, -1, 18.0F);
            ImageDrawer.drawImage(frameBuffer, "car_renwu.png", rewardBtnX, rewardBtnY - 10 + 10, 0, 0, 255, false, null);
        }

        ImageDrawer.drawImage(frameBuffer, "car_daojutiao.png", dailyItemX, dailyItemY, 0, 0, 255, false, null);
        drawItemSlot(0, badgeX, badgeY, ProfileManager.getInstance().getItemCount(2));
        drawItemSlot(1, badgeX + 100, badgeY, ProfileManager.getInstance().getItemCount(0));
        drawItemSlot(2, badgeX + 200, badgeY, ProfileManager.getInstance().getItemCount(1));
        if (backPressed2) {
            ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
        drawBlinkingText("main_btn_pvecircle.png");
        ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255, false, null);
        // pulseAlpha climbs 3 per frame from 1 to 100, then falls 3 per frame until it is 19 or
        // less. After the first rise it swings between 19 and 100. pulseAlpha / 10 therefore stays
        // in 1..10 (0 on the first frames), which sets both the arrow's small bob and the value
        // passed with it.
        if (!pulseUp) {
            pulseAlpha++;
            pulseAlpha++;
            pulseAlpha++;
            if (pulseAlpha >= 100) {
                pulseUp = true;
            }
        } else {
            pulseAlpha--;
            pulseAlpha--;
            pulseAlpha--;
            if (pulseAlpha <= 19) {
                pulseUp = false;
            }
        }

        // The bounty button is drawn again after the bottom bar and the start and back buttons, so
        // it sits above them where they overlap.
        if (mode == 2) {
            if (animPhase > 1.0F) {
                drawMissionBadge(2, rewardBtnX, rewardBtnY, 2.0F - animPhase);
            } else {
                drawMissionBadge(2, rewardBtnX, rewardBtnY, animPhase);
            }
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", rewardBtnX + 4, rewardBtnY + 65, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_kuang.png", rewardBtnX + 30, rewardBtnY + 47, 0, 0, 255, false, null);
            TextDrawer.drawText(frameBuffer, "赏金任务", rewardBtnX + 55, rewardBtnY + 52, -1, 18.0F);
            ImageDrawer.drawImage(frameBuffer, "car_renwu.png", rewardBtnX, rewardBtnY - 10 + 10, 0, 0, 255, false, null);
        }
        if (ActionQueue.getInstance().isFreeRaceUsed()) {
            if (ActionQueue.getInstance().getTicketCount() > 0) {
                // When flagMI is set, the count is not drawn. The win banner replaces it, and only
                // when AccountHolder reports d().
                if (!flagMI) {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_shangjinling_tubiao.png", rewardBtnX + 55, rewardBtnY + 80, 0, 0, 255, false, null);
                    TextDrawer.drawText(frameBuffer, "X" + ActionQueue.getInstance().getTicketCount(), rewardBtnX + 95, rewardBtnY + 90, -1, 25.0F);
                } else if (AccountHolder.getInstance().isActive()) {
                    drawWinBanner();
                }
            } else {
                // Any exception is only logged, so the page still draws. countdownText then keeps
                // the value from the previous frame.
                try {
                    // This is a day count in UTC with no 8-hour shift. The day check below
                    // therefore rolls over at UTC midnight, while the countdown rolls over at
                    // UTC+8 midnight.
                    dayNumber = System.currentTimeMillis() / 86400000L;
                    // Milliseconds left until the next midnight at UTC+8 (28800000 ms is 8 hours).
                    // For example, at 15:00 UTC the shifted time is 23:00, so the remainder is
                    // 82800000 and the countdown is 3600000, one hour.
                    countdownMillis = 86400000L - (System.currentTimeMillis() + 28800000L) % 86400000L;
                    countdownText = formatCountdown(countdownMillis);
                    // Clears the state through a(false) once at least one UTC day has passed since
                    // the day H() returns.
                    if (dayNumber - ActionQueue.getInstance().getLastResetDay() >= 1L) {
                        ActionQueue.getInstance().setFreeRaceUsed( false);
                    }

                    // This reset fires only if a frame is drawn while the formatted text reads
                    // exactly this value. A frame gap over that second skips it, which leaves the
                    // day check above as the only trigger.
                    if (countdownText.equals("00:00:01")) {
                        ActionQueue.getInstance().setFreeRaceUsed( false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!flagMI) {
                    ImageDrawer.drawNumber(frameBuffer, countdownText.replace(':', 'm'), rewardBtnX + 53, rewardBtnY + 75, 0, 0, "car_tongyong_shuzi_", 10, 0.6F);
                    TextDrawer.drawText(frameBuffer, "后免费开启", rewardBtnX + 53 + 85, rewardBtnY + 80, -1, 20.0F);
                } else if (AccountHolder.getInstance().isActive()) {
                    drawWinBanner();
                }
            }
        } else if (!flagMI) {
            TextDrawer.drawText(frameBuffer, "免费进入", rewardBtnX + 55, rewardBtnY + 80, -1, 20.0F);
        } else if (AccountHolder.getInstance().isActive()) {
            drawWinBanner();
        }
        // Tutorial step 31 dims the whole screen and then draws the bounty button and its status
        // again. They must come after the black overlay so they stay visible under the arrow.
        if (ActionQueue.getInstance().isGuidePending( 4) && nextScreenId == 31) {
            ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
            advanceTransition();
            ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 164, slideOffset + 240, 475, 114, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 421, slideOffset + 130, 189, 221, 255, false, null);
            // The tutorial text is drawn only when slideOffset is 0, so it does not slide
            // along with the panel.
            if (slideOffset == 0) {
                TextDrawer.drawText(frameBuffer, "切换赛道", 174, 251, -256, 18.0F);
                TextDrawer.drawText(frameBuffer, "赏金任务的奖励多多哦！", 174, 290, -1, 20.0F);
                TextDrawer.drawText(frameBuffer, "快来试一下！", 174, 310, -1, 20.0F);
            }

            arrowX3 = 15;
            arrowY2 = 220;
            ImageDrawer.drawImage(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + pulseAlpha / 10, 0, 0, pulseAlpha / 10, false, null);
            if (mode == 2) {
                if (animPhase > 1.0F) {
                    drawMissionBadge(2, rewardBtnX, rewardBtnY, 2.0F - animPhase);
                } else {
                    drawMissionBadge(2, rewardBtnX, rewardBtnY, animPhase);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", rewardBtnX + 4, rewardBtnY + 65, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_kuang.png", rewardBtnX + 30, rewardBtnY + 47, 0, 0, 255, false, null);
                TextDrawer.drawText(frameBuffer, "赏金任务", rewardBtnX + 55, rewardBtnY + 52, -1, 18.0F);
                ImageDrawer.drawImage(frameBuffer, "car_renwu.png", rewardBtnX, rewardBtnY - 10 + 10, 0, 0, 255, false, null);
            }

            if (ActionQueue.getInstance().isFreeRaceUsed()) {
                if (ActionQueue.getInstance().getTicketCount() > 0) {
                    if (!flagMI) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_shangjinling_tubiao.png", rewardBtnX + 55, rewardBtnY + 80, 0, 0, 255, false, null);
                        TextDrawer.drawText(frameBuffer, "X" + ActionQueue.getInstance().getTicketCount(), rewardBtnX + 95, rewardBtnY + 90, -1, 25.0F);
                    } else if (AccountHolder.getInstance().isActive()) {
                        drawWinBanner();
                    }
                } else {
                    try {
                        dayNumber = System.currentTimeMillis() / 86400000L;
                        countdownMillis = 86400000L - (System.currentTimeMillis() + 28800000L) % 86400000L;
                        countdownText = formatCountdown(countdownMillis);
                        if (dayNumber - ActionQueue.getInstance().getLastResetDay() >= 1L) {
                            ActionQueue.getInstance().setFreeRaceUsed( false);
                        }

                        if (countdownText.equals("00:00:01")) {
                            ActionQueue.getInstance().setFreeRaceUsed( false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!flagMI) {
                        ImageDrawer.drawNumber(frameBuffer, countdownText.replace(':', 'm'), rewardBtnX + 53, rewardBtnY + 75, 0, 0, "car_tongyong_shuzi_", 10, 0.6F);
                        TextDrawer.drawText(frameBuffer, "后免费开启", rewardBtnX + 53 + 85, rewardBtnY + 80, -1, 20.0F);
                    } else if (AccountHolder.getInstance().isActive()) {
                        drawWinBanner();
                    }
                }
            } else if (!flagMI) {
                TextDrawer.drawText(frameBuffer, "免费进入", rewardBtnX + 55, rewardBtnY + 80, -1, 20.0F);
            } else if (AccountHolder.getInstance().isActive()) {
                drawWinBanner();
            }
        } else if (ActionQueue.getInstance().isGuidePending( 4) && nextScreenId == 32) {
            if (mode == 2) {
                arrowX3 = 670;
                arrowY2 = 310;
                ImageDrawer.drawImage(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + pulseAlpha / 10, 0, 0, pulseAlpha / 10, false, null);
            }
        } else {
            ActionQueue.getInstance().isGuidePending( 5);
        }

        ActionQueue.getInstance().isGuidePending( 5);
        // The bounty-token label over the start area appears only on the bounty page, when D()
        // holds, flagMI is off and no tokens are left.
        if (mode == 2 && ActionQueue.getInstance().isFreeRaceUsed() && !flagMI && ActionQueue.getInstance().getTicketCount() == 0) {
            ImageDrawer.drawImage(frameBuffer, "pve_shangjinling_ziti.png", backButtonX2 + 30, backButtonY2, 0, 0, 255, false, null);
        }

        // The popup layout is reassigned into the static fields every frame it shows. Both buttons
        // sit at y 88 + 205 + 51 + 5 = 349, just below the bottom frame strip.
        if (showPopup) {
            dialogX2 = 104;
            dialogY2 = 88;
            dialogWidth = 588;
            anchorW = 205;
            continueButtonX = 181;
            continueButtonY = dialogY2 + anchorW + 51 + 5;
            altX = 411;
            altY = dialogY2 + anchorW + 51 + 5;
            ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2, dialogWidth, 51, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_tishi_bg.jpg", dialogX2, dialogY2 + 51, dialogWidth, anchorW, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_tishi_top_tishi.png", dialogX2 + 140, dialogY2 + 5, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", dialogX2, dialogY2 + 51 + anchorW, dialogWidth, 51, 255, false, null);
            // A pressed button is drawn at 0.9 scale as press feedback.
            if (continuePressed) {
                ImageDrawer.drawImage(frameBuffer, "car_tishi_button_jixu.png", continueButtonX, continueButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_tishi_button_jixu.png", continueButtonX, continueButtonY, 0, 0, 255, false, null);
            }

            if (altPressed) {
                ImageDrawer.drawImage(frameBuffer, "car_tishi_button_saiche.png", altX, altY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_tishi_button_saiche.png", altX, altY, 0, 0, 255, false, null);
            }
        }
    }
	public int x = 8, y = 55;

	public int x1 = x + 4, y1 = y + 52;

	/**
	 * The close button is 70 wide, so it sits flush with the right edge of the 784-wide panel, at
	 * 722 when x is 8.
	 */
	public int closep = x + 784 - 70, closeq = y;

	public int caritemx = x + 10 , caritemy = y + 5;
	public int kuangx=x1,kuangy=y1;

	public int back = x + 670 , backp = y + 95;
	public int leftx = x +10, lefty = y + 175;
	public int rightx = x + 736, righty = y + 175;
	public int donex = x + 77, doney = y + 308;
	public int chouquanx = x + 323, chouquany = y + 308;
	public int fourx = x + 585, foury = y + 308;
	public int one2one = x + 323, one2onep = y + 308;

	public boolean pressed[] = new boolean[8];

	public int selectIndex = 0;

	static int savestate;
	static String money;
	private static void openPayment() {
		PayManager.getInstance().payAmount(19, PayResultHandler.getInstance(),
				24);
	}

	public static int prepareTrack(){
		int trackIndex=0;

		switch (mode) {
		
		case 0:
			currentTrack = TrackManager.getInstance().getTrack(0);
	
			break;
		case 1:
			currentTrack = TrackManager.getInstance().getTrack(0);
			break;
		case 2:
			ActionQueue.getInstance();
			trackIndex=ActionQueue.getCurrentId();
			currentTrack = TrackManager.getInstance().getTrack(trackIndex);
			System.out.println("trackInfo"+currentTrack);

			break;
		case 3:
			currentTrack = TrackManager.getInstance().getTrack(0);
			break;
		default:
			break;
		}
		// Only mode 2 sets a track index; every other mode loads track 0 and returns 0.
		return trackIndex;

	}

	private static void showLoading() {
		DialogHelper.showProgress(MainActivity.appContext, "Loading...");
		ActionQueue.getInstance();
		ActionQueue.requestLoad();
	}
	private static void showRechargeDialog() {
		PayManager.getInstance().payProduct("", 12);
	}
	private static void toggleMusic() {
		GameConfig.musicOn = !GameConfig.musicOn;

		// The new music setting is saved before playback changes.
		Prefs.putBoolean("musicOn", GameConfig.musicOn);

		if (!GameConfig.musicOn) {
			SoundPlayer.pauseMusic();
		} else {
			SoundPlayer.resumeMusic();
		}
	}

	private static void saveSoundSetting() {

		// This only saves the current flag; it does not change it.
		Prefs.putBoolean("SoundOn", GameConfig.soundOn);
	}

	public static int currentIndex() {
		int currentIndex;
		// With no record yet, track 1 is open. Otherwise the next track opens only when the
		// current one is cleared, and index 98 never advances past itself.
		if (TrackRecords.getInstance().getLast() == null) {
			currentIndex = 1;
		} else {
			int openIndex = TrackRecords.getInstance().getCurrentIndex();
			if (TrackRecords.getInstance().isCleared(openIndex)
					&& openIndex != 98)// 如果开放的轨道已经通关，则开放下一条轨道
			{
				currentIndex = TrackRecords.getInstance().getCurrentIndex() + 1;
			} else {
				currentIndex = TrackRecords.getInstance().getCurrentIndex();
			}
		}
		return currentIndex;
	}


	// card positions for the reveal animation; all cards slide towards cardTargetX
	int cardX0 = x + 58;
	int cardX1 = x + 58 + 112;
	int thirdCardX = x + 58 + 224;
	int fourthCardX = x + 58 + 336;
	int cardX4 = x + 58 + 448;
	int cardX5 = x + 58 + 560;
	int cardTargetX = x + 336;
	/**
	 * Each step is this distance divided by 50 with integer division, so the speeds are 5, 3, 0,
	 * 1, 3 and 5 pixels per frame for cards 0 to 5. The distances are measured to x + 328, while
	 * the cards stop at cardTargetX, which is x + 336.
	 */
	int cardDist0 = x + 328 - (x + 58);
	int cardDist1 = x + 328 - (x + 58 + 112);
	int cardDist2 = x + 328 - (x + 58 + 224);
	int cardDist3 = x + 58 + 336 - (x + 328);
	int cardDist4 = x + 58 + 448 - (x + 328);
	int cardDist5 = x + 58 + 560 - (x + 328);

boolean fanpai=false;
float cardBackScale=1;

	float pulseScale5 = 1.0f;
	boolean pulseGrowing = false;

	private void drawPulseIcon(int x, int y) {
		// The scale moves 0.001 per frame between 1.0 and 1.2, so each half of the pulse lasts
		// about 200 frames.
		if (!pulseGrowing) {
			pulseScale5 += 0.001f;
			if (pulseScale5 >= 1.2f) {
				pulseGrowing = true;
			}
		} else {
			pulseScale5 -= 0.001f;
			if (pulseScale5 <= 1.0f) {
				pulseGrowing = false;
			}
		}
		ImageDrawer.drawImage(frameBuffer, "car_PVE_jiahao.png", x + 47, y - 8, 0, 0, 255, false, null, pulseScale5);

	}

	float cardFaceScale=0.1f;

	public int x2 = dialogX2 + 160;
	public int y2 = dialogY2 + 120;
	public int w = 20;

	public int ss0 = 0;
	public int ax1=90,ay1=24;

	public boolean first;
	
	public int back02 = ax1 + 11 + 620 -72;

	public boolean saomiao;
	
	boolean fang = false;
	int arrowOffset = 0;
	int type = 0;
	boolean guangyun = false;

	int great11 = 0;
	float pulseScale6 = 0.0f;

	private void drawPanel() {
		ImageDrawer.drawImage(frameBuffer, "car_jingdian_kuang.png", x, y, 784, 377, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", x, y, 784, 41, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_duobao_button_fanhuikuang.png", closep, closeq, 70, 40, 255, false, null);

		// A pressed button is drawn at 0.9 scale. The indexes are 0 close, 1 record, 2 free draw,
		// 3 ticket draw, 4 four-card draw and 5 continue.
		if (buttonPressed[0])
			ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", closep + 6, closeq + 3, 0, 0, 255, false, null, 0.9f);
		else
			ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", closep + 6, closeq + 3, 0, 0, 255, false, null);

		//title		
		ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_saiche.png", x + 355, y+12, 0, 0, 255, false, null);

		//money
		ImageDrawer.drawImage(frameBuffer, "car_duobao_jinbitiao.png", caritemx, caritemy, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", caritemx + 1, caritemy + 2, 0, 0, 255, false, null);

		ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang2.png", x1, y1, 776, 249, 255, false, null);	
		ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_jinbi.png", kuangx, kuangy, 0, 0, 255, false, null);
		 TextDrawer.drawText(frameBuffer, "Coming soon", x+355,
		 y+64, Color.rgb(130,130,130), 25f);
		 TextDrawer.drawText(frameBuffer, "Coming soon", x+606,
		 y+64, Color.rgb(130,130,130), 25f);
		if (lotteryStage == 0) {

			// 纪录
			if (buttonPressed[1])
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_jilu.png", back, backp, 0, 0, 255, false, null,
						0.9f);
			else
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_jilu.png", back, backp, 0, 0, 255, false, null);
		
			//money	
			TextDrawer.drawText(frameBuffer, coinText, caritemx + 150 - coinText.length()*15, caritemy + 8, Color.WHITE, 25f);
			
			// Drawing the same text twice, light then 1 pixel higher in dark, gives it an outline.
			TextDrawer.drawText(frameBuffer, "Turn to view more", x+23,
					y + 100, Color.rgb(240,240,240), 20);
			TextDrawer.drawText(frameBuffer, "Turn to view more", x+23,
					y + 99, Color.rgb(50,50,50), 20);
			// The arrows shift 1 pixel every 10 frames and wrap after 4, a 50-frame cycle.
			if (GameRenderer.frameCount.longValue() % 10L == 0L) {
				arrowOffset++;
				if (arrowOffset == 5)
					arrowOffset = 0;
			}
				
			// counter is the page, 0 to 3, with six items per page, so page p shows items p*6 to
			// p*6+5. The left arrow is hidden on the first page and the right arrow on the last.
			if (counter != 0)
				ImageDrawer.drawImage(frameBuffer, "car_duobao_jiantou_left.png",
						leftx-arrowOffset, lefty, 0, 0, 255, false, null);
			if (counter != 3)
				ImageDrawer.drawImage(frameBuffer, "car_duobao_jiantou_right.png",
						rightx+arrowOffset, righty, 0, 0, 255, false, null);
		switch (counter) {
		case 0:

			drawItemIcon(0, x + 58, y + 124);
			drawItemIcon(1, x + 58 + 112, y + 124);
			drawItemIcon(2, x + 58 + 224, y + 124);
			
			   drawItemIcon(3, x + 58 + 336, y + 124);
		       drawItemIcon(4, x + 58 + 448, y + 124);
		       drawItemIcon(5, x + 58 + 560, y + 124);
			break;
		case 1:

			drawItemIcon(6, x + 58, y + 124);
			drawItemIcon(7, x + 58 + 112, y + 124);
			drawItemIcon(8, x + 58 + 224, y + 124);
			   drawItemIcon(9, x + 58 + 336, y + 124);
		       drawItemIcon(10, x + 58 + 448, y + 124);
		       drawItemIcon(11, x + 58 + 560, y + 124);

			break;
		case 2:

			drawItemIcon(12, x + 58, y + 124);
			drawItemIcon(13, x + 58 + 112, y + 124);
			drawItemIcon(14, x + 58 + 224, y + 124);
			
			   drawItemIcon(15, x + 58 + 336, y + 124);
		        drawItemIcon(16, x + 58 + 448, y + 124);
		       drawItemIcon(17, x + 58 + 560, y + 124);

			break;
		case 3:

			drawItemIcon(18, x + 58, y + 124);
			drawItemIcon(19, x + 58 + 112, y + 124);
			drawItemIcon(20, x + 58 + 224, y + 124);
			
			   drawItemIcon(21, x + 58 + 336, y + 124);
			   drawItemIcon(22, x + 58 + 448, y + 124);
		       drawItemIcon(23, x + 58 + 560, y + 124);

			break;
		default:
			break;
		}

			// 免费抽一次
			ActionQueue.getInstance();
			// The free-draw button only uses its active image while a draw is pending.
			if (ActionQueue.hasFreeDraw()) {
				if (buttonPressed[2]) {
					ImageDrawer.drawImage(frameBuffer, "car_duobao_button_mianfei.png",
							donex, doney, 0, 0, 255, false, null, 0.9f);
					ActionQueue.getInstance();
		            if (ActionQueue.hasFreeDraw())
					ImageDrawer.drawImage(frameBuffer, "main_meg_tuisongpoint.png",
							donex + 95, doney + 1, 0, 0, 255, false, null);

				} else {
					ImageDrawer.drawImage(frameBuffer, "car_duobao_button_mianfei.png",
							donex, doney, 0, 0, 255, false, null);
					ActionQueue.getInstance();
		            if (ActionQueue.hasFreeDraw())
					ImageDrawer.drawImage(frameBuffer, "main_meg_tuisongpoint.png",
							donex + 97, doney - 2, 0, 0, 255, false, null);
				}
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_mianfei_1.png",
						donex, doney, 0, 0, 255, false, null);
			}

			// 抽奖券抽一次
			if (buttonPressed[3]) {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_choujiangquan.png",
						chouquanx, chouquany, 0, 0, 255, false, null, 0.9f);
					ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png",
							chouquanx + 19, chouquany + 24, 20, 20, 255, false, null);
				TextDrawer.drawText(frameBuffer, "2000", chouquanx + 49, chouquany + 28, Color.WHITE,
						20);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_choujiangquan.png",
						chouquanx, chouquany, 0, 0, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png",
							chouquanx + 18, chouquany + 26, 20, 20, 255, false, null);
				TextDrawer.drawText(frameBuffer, "2000", chouquanx + 48, chouquany + 30, Color.WHITE,
						20);
			}

			// 四张卡牌
			if (buttonPressed[4]) {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_4ci.png", fourx,
						foury, 0, 0, 255, false, null, 0.9f);
				ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", fourx + 19,
						foury + 24, 20, 20, 255, false, null);
				TextDrawer.drawText(frameBuffer,"10000", fourx + 49,
						foury + 28, Color.WHITE, 20);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_4ci.png", fourx,
						foury, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", fourx + 18,
						foury + 26, 20, 20, 255, false, null);
				TextDrawer.drawText(frameBuffer, "10000", fourx + 48,
						foury + 30, Color.WHITE, 20);
			}

		} else if (lotteryStage == 1) {
			// money
			TextDrawer.drawText(frameBuffer, coinText, caritemx + 150 - coinText.length()*15, caritemy + 8, Color.WHITE, 25f);
			
			TextDrawer.drawText(frameBuffer, "Received:", x+23,
					y + 100, Color.rgb(240,240,240), 20);
			TextDrawer.drawText(frameBuffer, "Received:", x+23,
					y + 99, Color.rgb(50,50,50), 20);

			if(!fanpai){
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", cardX0,
					y + 124, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", cardX1,
					y + 124, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", thirdCardX,
					y + 124, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", fourthCardX,
					y + 124, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", cardX4,
					y + 124, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", cardX5,
					y + 124, 0, 0, 255, false, null);
			if (cardX0 < cardTargetX) {
				cardX0 += cardDist0 / 50;
				if (cardX0 >= cardTargetX)
					cardX0 = cardTargetX;
			}
			if (cardX1 < cardTargetX) {
				cardX1 += cardDist1 / 50;
				if (cardX1 >= cardTargetX)
					cardX1 = cardTargetX;
			}
			if (thirdCardX < cardTargetX) {
				// cardDist2 is 46, so 46 / 50 gives a step of 0. The increment below then moves
				// this card 1 pixel per frame; without it the card would never reach the target.
				thirdCardX += cardDist2 / 50;
				// keep moving when the step rounds down to zero
				if (cardDist2 / 50 <= 0)
					thirdCardX++;
				if (thirdCardX >= cardTargetX)
					thirdCardX = cardTargetX;
			}

			if (fourthCardX > cardTargetX) {
				fourthCardX -= cardDist3 / 50;
				if (fourthCardX <= cardTargetX)
					fourthCardX = cardTargetX;
			}
			if (cardX4 > cardTargetX) {
				cardX4 -= cardDist4 / 50;
				if (cardX4 <= cardTargetX)
					cardX4 = cardTargetX;
			}
			if (cardX5 > cardTargetX) {
				cardX5 -= cardDist5 / 50;
				if (cardX5 <= cardTargetX)
					cardX5 = cardTargetX;
			}
			} else
			{
				 ImageDrawer.drawImage(frameBuffer,"car_duobao_kapei2.png", cardX0, y + 124, 0, 0, 255,
							false, null,cardBackScale);
						
					// The scale drops by 0.05 per frame, from 1 to just under 0.1, in about 19
					// frames. That lets the reveal below begin.
					if (cardX0 == cardTargetX)
				if(cardBackScale >= 0.1f)
				cardBackScale-=0.05f;
			}

				 // Only card 0 reaching the target starts the shrink phase; the other cards are
				 // not checked. Card 0 covers 278 pixels at 5 per frame, so it arrives after about
				 // 56 frames.
				 if (cardX0 == cardTargetX )
				 {
					
				fanpai = true;
			}
			if (cardBackScale < 0.1)
			{
					// The glow and the face-up card grow by 0.1 per frame, taking about 9 frames
					// to reach full size. After that the final frame is drawn every frame.
					if(cardFaceScale < 1)
					{
						cardFaceScale+=0.1;
						ImageDrawer.drawImage(frameBuffer,"car_duobao_kapei_guang.png", x + 198, y + 50, 377,
					              283, 255, false, null,cardFaceScale);
						ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei1.png", x + 328, y + 125,0, 0, 255,
								false, null,cardFaceScale);
						
						
					}else if(cardFaceScale>=1)
					{
						
			
						  // This reloads the coin balance on every frame once the reveal has
						  // finished, so the header shows the balance after the draw.
						  coinText=Long.toString(AccountHolder.getInstance().getPlayer().getGold());
						ImageDrawer.drawImage(frameBuffer,"car_duobao_kapei_guang.png", x + 198, y + 50, 377,
					               283, 255, false, null);
					
						guangyun = true;
						// Type 2 reads six entries from itemList; any other type reads only the
						// first. itemList must hold that many RewardItem entries before this
						// point, or get() throws.
						if (type == 2) {
							for (int i = 0; i < 6; i++)

								drawItemIcon(((RewardItem) itemList.get(i)).getIconId(), x + 58 + (i * 112), y + 124);

						} else {
							 drawItemIcon(((RewardItem) itemList.get(0)).getIconId(), x + 328, y + 124);
							
						}
					}
			
				}

			// 继续
			if (buttonPressed[5]) {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_jixu.png", one2one,
						one2onep, 0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_jixu.png", one2one,
						one2onep, 0, 0, 255, false, null);
			}

		} 
	}


	private void resetState() {
		pulseScale6 = 0.0f;
		great11 = 0;
		fang = false;
		CarModels.getInstance().getBeam().setVisibility(false);
	}

	private void tryBuyTicket() {
		int ticketNum = AccountHolder.getInstance().getPlayer().getDiamonds();
		// Three bounty tokens cost 200 diamonds. When the player has fewer, only the shortfall is
		// charged: with 150 diamonds, 50 are requested.
		if (ticketNum >= 200) {
			// In this class every ActionQueue call comes right after getInstance(); keep that
			// pairing when adding calls.
			ActionQueue.getInstance();
			ActionQueue.addTickets(3);

			ActionQueue.getInstance();
			ActionQueue.addDiamonds(-200);
			finished = true;
			
			Analytics.logEvent("4", Analytics.sourceTag, "", "0");
		} else {
			PayManager.getInstance().payAuto(200 - ticketNum);

		}
	}

	private void uploadResult() {
		DialogHelper.showProgress(MainActivity.appContext, "Uploading...");
		ActionQueue.getInstance();
		ActionQueue.submit(GameData.gemCount);
		finished = true;
	}

	private static void loadPrizes() {
		DialogHelper.showProgress(MainActivity.appContext, "Loading...");
		// Continuing is blocked before the result request is sent.
		RaceScene.canContinue = false;
		ActionQueue.getInstance();
		ActionQueue.requestResult();
	}

	/**
	 * Returns 0 when coins cover the price, 1 when tickets at 100 each cover it, and 2 otherwise.
	 * For a price of 2000, 20 tickets are enough.
	 */
	public static int resultLevel(int price) {

		if (AccountHolder.getInstance().getPlayer().getGold() >= price) {
			return 0;
		} else if ((AccountHolder.getInstance().getPlayer().getDiamonds()) * 100 >= price) {
			return 1;
		} else {

			return 2;
		}
	}

    /*
     * Screen-drawing state for the shop, item slots and rank rows. Most drawing here goes through the
     * static frameBuffer, so it must be assigned before any draw method runs, and every instance draws
     * to the same buffer.
     */
	public static boolean superStartBought;
	int pulseWidth = 80;
	int pulseHeight = 74;
	/**
	 * Initial pulse position, 612 + 80 = 692 and 392 + 10 = 402. These fields must stay declared
	 * after backButtonX2 and backButtonY2, because Java rejects forward references in field
	 * initializers.
	 */
	int textX = backButtonX2 + 70 + 10;
    int textY = backButtonY2 + 10;
	

	/**
	 * Draws one shop row. Labels, price and owned count are drawn only when x is 68; at any other
	 * x only the images appear. A type outside 0 to 4 gets only the background strip.
	 */
	private void drawShopItem(int type, int x, int y) {
        ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_tiao.png", x, y, 0, 0, 255, false, null);
        switch (type) {
            case 0:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 130, y + 6, 28, 28, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", x + 6, y + 6, 54, 50, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x, y, 0, 0, 255, false, null);
                if (buttonHighlighted[0]) {
                    // A highlighted buy button is drawn at 0.9 scale, which reads as pressed.
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null, 0.9f);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null);
                }
                ImageDrawer.drawImage(frameBuffer, "goumaidaoju_qizhi.png", x + 200, y - 2, 0, 0, 255, false, null);
                if (x == 68) {
                    TextDrawer.drawText(frameBuffer, "200", x + 158, y + 12, Color.rgb(104, 46, 10), 20.0f);
                    // -1 is opaque white and -16777216 (0xFF000000) opaque black as Android colour
                    // ints.
                    TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(ProfileManager.getInstance().getItemCount(0))).toString(), x + 7, y + 3, -1, 15.0f);
                    TextDrawer.drawText(frameBuffer, "Rocket", x + 62, y + 10, -16777216, 13.0f);
                    TextDrawer.drawText(frameBuffer, "Attack Front Motor accurately\uff01", x + 64, y + 35, -16777216, 10.0f);
                    TextDrawer.drawText(frameBuffer, "10", x + 209, y + 1, -1, 15.0f);
                    return;
                }
                return;
            case 1:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 130, y + 6, 28, 28, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", x + 6, y + 6, 54, 50, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x, y, 0, 0, 255, false, null);
                if (buttonHighlighted[1]) {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null, 0.9f);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null);
                }
                ImageDrawer.drawImage(frameBuffer, "goumaidaoju_qizhi.png", x + 200, y - 2, 0, 0, 255, false, null);
                if (x == 68) {
                    TextDrawer.drawText(frameBuffer, "200", x + 158, y + 12, Color.rgb(104, 46, 10), 20.0f);
                    // Type 1 shows profile item 2 and type 2 shows profile item 1, so shop type
                    // numbers are not profile item indices.
                    TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(ProfileManager.getInstance().getItemCount(2))).toString(), x + 7, y + 3, -1, 15.0f);
                    TextDrawer.drawText(frameBuffer, "Sprint", x + 62, y + 10, -16777216, 13.0f);
                    TextDrawer.drawText(frameBuffer, "Speed-up instantly Break away others!", x + 64, y + 35, -16777216, 10.0f);
                    TextDrawer.drawText(frameBuffer, "10", x + 205, y + 1, -1, 15.0f);
                    return;
                }
                return;
            case 2:
            	ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 130, y + 6, 28, 28, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", x + 6, y + 6, 54, 50, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x, y, 0, 0, 255, false, null);
                if (buttonHighlighted[2]) {
                	ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null, 0.9f);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null);
                }
                ImageDrawer.drawImage(frameBuffer, "goumaidaoju_qizhi.png", x + 200, y - 2, 0, 0, 255, false, null);
                if (x == 68) {
                    TextDrawer.drawText(frameBuffer, "200", x + 158, y + 12, Color.rgb(104, 46, 10), 20.0f);
                    TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(ProfileManager.getInstance().getItemCount(1))).toString(), x + 7, y + 3, -1, 15.0f);
                    TextDrawer.drawText(frameBuffer, "Vehicle Arm", x + 62, y + 10, -16777216, 13.0f);
                    TextDrawer.drawText(frameBuffer, "Who is the king to fight?", x + 64, y + 35, -16777216, 10.0f);
                    TextDrawer.drawText(frameBuffer, "10", x + 209, y + 1, -1, 15.0f);
                }
                // Behaves the same as the returns in the other cases; nothing follows the switch.
                break;
            case 3:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi3.png", x + 130, y + 6, 28, 28, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_tubiao_chaojiqidong.png", x + 6, y + 6, 0, 0, 255, false, null);
                // Once superStartBought is set, the buy button is replaced by the alternate image,
                // which is offset to x + 224, y + 1.
                if (!superStartBought) {
                    if (buttonHighlighted[3]) {
                        ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null, 0.9f);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null);
                    }
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai2.png", x + 224, y + 1, 0, 0, 255, false, null);
                }
                if (x == 68) {
                    TextDrawer.drawText(frameBuffer, "10000", x + 158, y + 12, Color.rgb(104, 46, 10), 20.0f);
                    TextDrawer.drawText(frameBuffer, "Super Start", x + 62, y + 10, -16777216, 13.0f);
                    TextDrawer.drawText(frameBuffer, "Auto-activate 1 super sprint after start", x + 64, y + 35, -16777216, 10.0f);
                    return;
                }
                return;
            case 4:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi3.png", x + 130, y + 6, 28, 28, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_tubiao_yinqing.png", x + 6, y + 6, 0, 0, 255, false, null);
                // Same swap as Super Start, driven by boostReset.
                if (!boostReset) {
                    if (buttonHighlighted[4]) {
                        ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null, 0.9f);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null);
                    }
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai2.png", x + 224, y + 1, 0, 0, 255, false, null);
                }
                if (x == 68) {
                    TextDrawer.drawText(frameBuffer, "10000", x + 158, y + 12, Color.rgb(104, 46, 10), 20.0f);
                    TextDrawer.drawText(frameBuffer, "Engine Adjust", x + 62, y + 10, -16777216, 13.0f);
                    TextDrawer.drawText(frameBuffer, "Improve speed and acceleration", x + 64, y + 35, -16777216, 10.0f);
                    return;
                }
                return;
            default:
                return;
        }
    }
	
	/**
	 * Draws one selectable item slot. A pressed slot is scaled to 0.9 and its overlay and count
	 * are moved 3 pixels right and down. Only an unpressed slot calls drawPulseIcon.
	 */
	private void drawItemSlot(int type, int x, int y, int count) {
        switch (type) {
            case 0:
                if (choicePressed0) {
                    ImageDrawer.drawImage(frameBuffer, "car_daoju1.png", x, y, 0, 0, 255, false, null, 0.9f);
                    ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", (x - 4) + 3, (y - 1) + 3, 0, 0, 255, false, null);
                    // Single-digit counts are shifted right so they sit centred. Any count below
                    // 10, negative ones included, takes this position.
                    if (count < 10) {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 4, (y + 4) + 3, -1, 15.0f);
                    } else {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), x + 4, (y + 4) + 3, -1, 15.0f);
                    }
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_jiahao.png", x + 47, y - 8, 0, 0, 255, false, null, 0.9f);
                    return;
                }
                ImageDrawer.drawImage(frameBuffer, "car_daoju1.png", x, y, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x - 4, y - 1, 0, 0, 255, false, null);
                if (count < 10) {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 1, y + 4, -1, 15.0f);
                } else {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) - 3, y + 4, -1, 15.0f);
                }
                drawPulseIcon(x, y);
                return;
            case 1:
                if (choicePressed1) {
                    ImageDrawer.drawImage(frameBuffer, "car_daoju2.png", x, y, 0, 0, 255, false, null, 0.9f);
                    ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", (x - 4) + 3, (y - 1) + 3, 0, 0, 255, false, null);
                    if (count < 10) {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 4, (y + 4) + 3, -1, 15.0f);
                    } else {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), x + 4, (y + 4) + 3, -1, 15.0f);
                    }
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_jiahao.png", x + 47, y - 8, 0, 0, 255, false, null, 0.9f);
                    return;
                }
                ImageDrawer.drawImage(frameBuffer, "car_daoju2.png", x, y, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x - 4, y - 1, 0, 0, 255, false, null);
                if (count < 10) {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 1, y + 4, -1, 15.0f);
                } else {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) - 3, y + 4, -1, 15.0f);
                }
                drawPulseIcon(x, y);
                return;
            case 2:
                if (choicePressed2) {
                    ImageDrawer.drawImage(frameBuffer, "car_daoju3.png", x, y, 0, 0, 255, false, null, 0.9f);
                    ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", (x - 4) + 3, (y - 1) + 3, 0, 0, 255, false, null);
                    if (count < 10) {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 4, (y + 4) + 3, -1, 15.0f);
                    } else {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), x + 4, (y + 4) + 3, -1, 15.0f);
                    }
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_jiahao.png", x + 47, y - 8, 0, 0, 255, false, null, 0.9f);
                    return;
                }
                ImageDrawer.drawImage(frameBuffer, "car_daoju3.png", x, y, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x - 4, y - 1, 0, 0, 255, false, null);
                if (count < 10) {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 1, y + 4, -1, 15.0f);
                } else {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) - 3, y + 4, -1, 15.0f);
                }
                drawPulseIcon(x, y);
                return;
            default:
                return;
        }
    }
	
	/**
	 * Draws one reward row. The first strip image is used when gemsShown has reached threshold,
	 * inclusive: threshold 3 with gemsShown 3 takes the first image. Types outside 0 to 5 draw no
	 * icon but still draw the multiplier and value.
	 */
	private static void drawRankRow(int threshold, int type, int value, int x, int y) {
        if (gemsShown >= threshold) {
        	ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_tiao1.png", x, y, 0, 0, 255, false, null);
        } else {
        	ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_tiao2.png", x, y, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_ko.png", x + 3, y + 14, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, new StringBuilder().append(threshold).toString(), x + 42, y + 11, 0, 0, "car_tongyong_shuzi_red_", 9, 0.5f);
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_ziti_huode.png", x + 93, y + 25, 0, 0, 255, false, null);
        switch (type) {
            case 0:
            	ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", x + 125, y + 10, 0, 0, 255, false, null);
                break;
            case 1:
            	ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", x + 125, y + 12, 0, 0, 255, false, null);
                break;
            case 2:
            	ImageDrawer.drawImage(frameBuffer, "car_PVE_shangjinling_tubiao.png", x + 125, y + 7, 28, 28, 255, false, null);
                break;
            case 3:
            	ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", x + 125, y + 7, 0, 0, 255, false, null);
                break;
            case 4:
            	ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", x + 125, y + 7, 28, 28, 255, false, null);
                break;
            case 5:
            	ImageDrawer.drawImage(frameBuffer, "car_jinhua_che12.png", x + 110, y + 2, 0, 0, 255, false, null);
                break;
        }
        // Type 5 has a wider icon at x + 110, so its multiplier and value move right to x + 205
        // and x + 220. Other types use x + 162 and x + 182.
        if (type == 5) {
        	ImageDrawer.drawImage(frameBuffer, "car_tongyong_shuzi_black_x.png", x + 205, y + 13, 0, 0, 255, false, null, 0.5f);
        	ImageDrawer.drawNumber(frameBuffer, new StringBuilder().append(value).toString(), 200 + x + 20, y + 13, 0, 0, "car_tongyong_shuzi_black_", 9, 0.5f);
        } else {
        	ImageDrawer.drawImage(frameBuffer, "car_tongyong_shuzi_black_x.png", x + 162, y + 13, 0, 0, 255, false, null, 0.5f);
        	ImageDrawer.drawNumber(frameBuffer, new StringBuilder().append(value).toString(), x + 162 + 20, y + 13, 0, 0, "car_tongyong_shuzi_black_", 9, 0.5f);
        }
    }
	
	// Grows and fades the image every fifth frame, restarting once it reaches full size
	private void drawBlinkingText(String text) {
		ImageDrawer.drawImage(frameBuffer, text, textX, textY, pulseWidth, pulseHeight, pulseAlpha, false, null);
		// A step runs when the frame count is a multiple of 5. Calling this more than once in that
		// same frame applies extra steps.
		if (GameRenderer.frameCount % 5 == 0) {
			pulseWidth = pulseWidth + 2;
			pulseHeight = pulseHeight + 2;
			// Size grows by 2 while position moves back by 1, so the image stays centred as it
			// grows.
			textX--; 
			textY--;
			pulseAlpha--;
			// Ten steps take the width from 80 to 100, leaving alpha at 1. The exact-equality test
			// needs a step that lands on 100; with a step of 3 the reset would never trigger and
			// alpha would go negative.
			if (pulseWidth == 100) {
				pulseWidth = 80;
				pulseHeight = 74;
				textX = backButtonX2 + 70 + 10;
				textY = backButtonY2 + 10;
				pulseAlpha = 11;
			}
		}
	}

	/**
	 * Builds the full-screen 800x480 overlay on the static world. If main_bg is not registered,
	 * nothing changes and background keeps its earlier value, null at first. Each successful call
	 * replaces the reference with a new overlay.
	 */
	public static void loadMainBackground() {
		if (TextureManager.getInstance().containsTexture("main_bg")) {
			background = new ScreenOverlay(world, 0, 0, 800, 480,
					50, "main_bg");
		}
	}

    /*
     * Holds the menu screen state as static fields that setState and the helpers read and write, so
     * only one set of menu state exists at a time.
     */
  public static World world = null;
  public static Camera camera = null;
  private static boolean isBusy = false;
  public static boolean showLottery = true;
  public static boolean resetOnState30 = false;
  static int pulseIndex = 0;
  public static boolean needsRefresh = false;
  public static boolean effectActive = false;
  static int cameraFrames = 0;
  public static boolean skipEntryPopups = false;
  private static int listCounter = 0;
  static int blinkCount = 0;
  public static int exchangeDiamonds = 0;
  public static int exchangeGold = 0;
  public static boolean openActivityPhone;
  public static Handler uiHandler = null;
  public static boolean partyGiftPending = false;
  public static boolean showroomActive = false;

  public static void setState(int  state)
  {
	  System.out.println("setStates" + state);
	  if (SoundPlayer.player != null)
		  SoundPlayer.play(SoundId.MENU);
	  // Leaving state 18 or 16 never overwrites lastState2, so it keeps the screen shown before
	  // those states. currentState is only updated at the end, so every case below still sees the
	  // previous state.
	  if ((currentState != 18) && (currentState != 16))
		  lastState2 = currentState;
	  // Every state change resets the showroom car and turntable while they are visible, so each
	  // screen starts from the reset pose.
	  if (showroomActive && CarModels.getInstance().getMotoCars()[carIndex].getVisibility())
	  {
		  CarModels.getInstance().getMotoCars()[carIndex].clearRotation();
		  CarModels.getInstance().getTurnTable().clearRotation();
	  }
	  switch (state)
	  {
	  default:
		  break;
	  case 1: 
		  Analytics.logEvent("1", Analytics.pageHome , "" ,"0");
		  break;
	  case 6: 
		  slideOffset = -400;
		  loadCarModel(GameData.carIndex);
		  background.setVisibility(true);
		  needsRefresh = true;
		  System.out.println("Commons.partyOpen"+ GameConfig.partyOpen);
		  System.out.println("CarClientManager.getInstance().getIsFirstGift()"+ActionQueue.getInstance().isFirstGift());
		  System.out.println("Commons.techMode"+ GameConfig.techMode);
		  // skipEntryPopups suppresses both entry popups. The lottery popup wins over the party
		  // gift, and both are posted to uiHandler with a 100 ms delay instead of being shown
		  // here.
		  if (!skipEntryPopups)
		  {
			  System.out.println("IsShowChoujiang"+showLottery);
			  System.out.println("Is_OpenActivity_Phone"+openActivityPhone);
			  System.out.println("Is_ShowOverDuobei"+isOverDuobeiShown);
			  if ((showLottery) && (openActivityPhone))
			     uiHandler.sendEmptyMessageDelayed(4, 100L);
			  
			  else {
			      // The party gift needs all of the following: the party is open, it is the first
			      // gift, version id is not 0 or 3, techMode is positive and sideMode is off.
			      if ((GameConfig.partyOpen) && (ActionQueue.getInstance().isFirstGift()) && (VersionIdUtil.getVersionId(appContext) != 0) && (VersionIdUtil.getVersionId(appContext) != 3) && (GameConfig.techMode > 0) && (!GameConfig.sideMode))
			      {              
				     partyGiftPending = true;
				     uiHandler.sendEmptyMessageDelayed(15, 100L);
				  }
			  }
	       }
	       // isGiftReady is refreshed on every entry into state 6, whether or not popups were
	       // skipped.
	       isGiftReady = RaceList.getInstance().isAvailable();
	       break;
	       
	    case 3:
		 slideOffset = -400;
	 	break;
		
	    case 20: 
		 slideOffset = -400;
		 // cameraDir is cleared only when the camera is not at the left position, so a finished
		 // left pan keeps its direction.
		 if (!cameraAtLeft)
		 {
		   cameraDir = 0;
		 }
		 CarModels.getInstance().getMotoCars()[carIndex].showGroup();
		 CarModels.getInstance().getTurnTable().showGroup();
		 
		 
		break;
	    case 21:
		  slideOffset = -400;
		  // nextScreenId is only ever set to 31 here. When the check fails it keeps its earlier
		  // value.
		  if(ActionQueue.getInstance().isGuidePending(4))
		  {
			  nextScreenId = 31;
		  }
		  Analytics.logEvent("1",Analytics.pageSign,"","0");
		  blinkCount = 0;
		  break;
	    case 34:
		   updateUnlocks();
		   slideOffset = -400;
		 break;
		  
	    case 26:
		  Analytics.logEvent("1",Analytics.pageSeason,"","0");
		  break;

	    case 33:
		  loadCarModel(carIndex);
		  break;

	    case 35:
		  slideOffset = -400;
		  isBusy = false;
		  break;
	    case 29:
		  slideOffset = -400;
		  break;
	    case 24:
		  Analytics.logEvent("1",Analytics.pageRank,"","0");
		  break;
	    case 23:
		  Analytics.logEvent("1",Analytics.pageRecharge,"","0");
		  break;
	    case 18:
		// Position and width are reset on every entry into state 18, so a stage that changes them
		// does not carry its layout into the next stage.
		slideOffset = -400;
		dialogX2 = 160;
		dialogY2 = 120;
		dialogWidth = 480;
		if (stage2 == 0)
		  anchorW = 100;
		
		if (stage2 == 1)
		  anchorW = 100;
		
		if (stage2 == 2)
		  anchorW = 120;
		
		if (stage2 == 3)
		{
		  dialogX2 = 138;
		  dialogY2 = 103;
		  anchorW = 120;
		}
		
		if (stage2 == 4)
		  anchorW = 120;
		
		if (stage2 == 5)
		   anchorW = 100;
		
		if (stage2 == 6)
		{
		   anchorW = 120;
		   gemCount = AccountHolder.getInstance().getPlayer().getAvatar();
		}
		
		if (stage2 == 7)
		  anchorW = 100;
		
		if (stage2 == 8)
		{
		  dialogX2 = 85;
		  dialogY2 = 30;
		  dialogWidth = 624;
		  anchorW = 322;
		}
		
		if (stage2 == 9)
		{
		  dialogX2 = 85;
		  dialogY2 = 30;
		  dialogWidth = 624;
		  anchorW = 322;
		}
		
		if (stage2 == 10)
		   anchorW = 220;

		if (stage2 == 11)
		     anchorW = 100;
		
		if (stage2 == 12)
		  anchorW = 180;
		
		if (stage2 == 13)
		{
			anchorW = 180;
		  Analytics.logEvent("1", Analytics.pageMission, "", "0");
		}
		if (stage2 == 14)
		    anchorW = 100;
		
		if (stage2 == 15) {
		      // Look up the exchange result for the chosen diamond amount
		      if (exchangeForGold) {
		        ChargeTable table = ChargeTable.getInstance();
		        exchangeGold = (exchangeDiamonds == 100 ? table.costAt100 : 
		          exchangeDiamonds == 200 ? table.costAt200 : 
		          exchangeDiamonds == 1000 ? table.costAt1000 : 
		          exchangeDiamonds == 2000 ? table.costAt2000 : 
		          exchangeDiamonds == 3600 ? table.costAt3600 : 
		          exchangeDiamonds == 5000 ? table.costAt5000 : 
		          exchangeDiamonds == 10000 ? table.costAt10000 : 
		          exchangeDiamonds == 20000 ? table.costAt20000 : 0);
		      } else if (exchangeForPart) {
		        ChargeTable table = ChargeTable.getInstance();
		        exchangeGold = (exchangeDiamonds == 1000 ? table.countAt1000 : 
		          exchangeDiamonds == 2000 ? table.countAt2000 : 
		          exchangeDiamonds == 3600 ? table.countAt3600 : 
		          exchangeDiamonds == 5000 ? table.countAt5000 : 
		          exchangeDiamonds == 10000 ? table.countAt10000 : 
		          exchangeDiamonds == 20000 ? table.countAt20000 : 0);
		      }
		   
		        anchorW = 120;
		      }
		
		if (stage2 == 16)
		{
		  dialogX2 = 104;
		  dialogY2 = 39;
		  dialogWidth = 588;
		  anchorW = 286;
		}
		if (stage2 == 17)
		   anchorW = 100;
		
		if (stage2 == 18)
		  anchorW = 120;
		
		if (stage2 == 19)
		  anchorW = 210;
		
		// Stages 20 and 21 set only rowOffset, so anchorW and the button positions below use
		// whatever anchorW the previous stage left.
		if (stage2 == 20)
		  rowOffset = -370;
		
		if (stage2 == 21)
		  rowOffset = -370;
		
		if (stage2 == 22)
		{
		 
			dialogX2 = 105;
		  dialogY2 = 80;
		  dialogWidth = 600;
		  anchorW = 300;
		  isOverDuobeiShown = false;
		}
		
		if (stage2 == 23)
		   anchorW = 150;
		
		// Stage 3 uses fixed button positions and breaks out before the derived layout below.
		if (stage2 == 3)
		{
		  continueButtonX = 333;
		  continueButtonY = 304;
		
		  altX = 605;
		  altY = 145;
		  break;
		}
		// Every stage except 3 derives the buttons from the geometry above. For the defaults with
		// anchorW 100 this gives continueButtonY = 120 + 100 + 51 + 5 = 276, altX = 160 + 480 - 30
		// = 610 and altY = 125.
		continueButtonX = 342;
		continueButtonY = (dialogY2 + anchorW + 51 + 5);
		
		altX = (dialogX2 + dialogWidth - 30);
		altY = (dialogY2 + 5);
		break;
		
	case 30:
		 resetOnState30 = false;
		 boostReset = false;
		break;
	    case 32:
		 listOriginY = baseY3 + 115;
		 listCounter = 0;
		 break;
	    case 19: 
		 // itemList is null after entering state 19, so code that reads it must handle null.
		 itemList = null;
		 // lastState2 was set above from the previous currentState, so this is true only when
		 // state 19 is entered again from 19 itself. Then the counter keeps pulseIndex; otherwise
		 // it restarts at 0.
		 if (lastState2 == 19)
		 {
		  counter = pulseIndex;
		 }
		 else
		 {
		   counter = 0;
		 }
		 background.setVisibility(true);
		 // coinText is a snapshot taken on entry and does not follow later balance changes.
		 coinText = Long.toString(AccountHolder.getInstance().getPlayer().
		      getGold());
		 Analytics.logEvent("1", Analytics.pageLottery, "", "0");
		 break;
	    case 22:
		 Analytics.logEvent("1", Analytics.pageGift, "", "0");
	       break;
		
	    }
	  currentState = state;
  }

  
  
    // Picks the diamond amount for the tab and slot, then exchanges it or starts a payment for the shortfall
    private static void selectPrize(int tab, int slot)
    {
      // The slot maps to a different amount depending on the tab and on isNetworkReady. A slot
      // with no case, or a tab other than 0 or 1, leaves exchangeDiamonds at its value from the
      // previous call.
      if (tab == 0)
        if (MainActivity.isNetworkReady)
        {
          switch (slot) {
	          case 0:
	        	  exchangeDiamonds = 3600;
	        	  break;
	          case 1:
	        	  exchangeDiamonds = 5000;
	        	  break;
	          case 2:
	        	  exchangeDiamonds = 10000;
	        	  break;
	          case 3:
	        	  exchangeDiamonds = 20000;
	        	  break;
	          case 4:
	        	  exchangeDiamonds = 2000;
	        	  break;
	          case 5:
	        	  exchangeDiamonds = 1000;
	        	  break;
	          case 6:
	        	  exchangeDiamonds = 200;
	        	  break;
	          case 7:
	        	  exchangeDiamonds = 100;
	          }
	        }
        
        else {
          switch (slot){ 
          case 0:
        	  exchangeDiamonds = 3600;
        	  break;
          case 1:
        	  exchangeDiamonds = 2000;
        	  break;
          case 2:
        	  exchangeDiamonds = 1000;
        	  break;
          case 3:
        	  exchangeDiamonds = 200;
        	  break;
          case 4:
        	  exchangeDiamonds = 100;
          }
        }     
      else if (tab == 1){
          if (MainActivity.isNetworkReady)
          { switch (slot) {
          case 0:
        	  exchangeDiamonds = 3600;
        	  break;
          case 1:
              exchangeDiamonds = 5000;
              break;
          case 2:
              exchangeDiamonds = 10000;
              break;
          case 3:
              exchangeDiamonds = 20000;
              break;
          case 4:
              exchangeDiamonds = 2000;
              break;
          case 5:
        	  exchangeDiamonds = 1000;
          }
        }
          else {
        	  switch (slot) {
              case 0:
            	  exchangeDiamonds = 3600;
            	  break;
              case 1:
            	  exchangeDiamonds = 2000;
            	  break;
              case 2:
            	  exchangeDiamonds = 1000;
          }
        }
      }
      // When the balance covers the amount, the exchange dialog (stage 15) opens and no payment is
      // started.
      if (hasEnoughCoins(exchangeDiamonds))
      {
        stage2 = 15;
        setState(18);
        return;
      }
      // The shortfall is charged, not the full amount. For example, 3600 diamonds with 1000 paid
      // coins gives payAmount 2600. Shortfalls up to presetPrices[5] go through payAuto; larger
      // ones go through payWhenIdle.
      payAmount = (exchangeDiamonds - AccountHolder.getInstance().getPlayer().getDiamonds());
      lastPayResult = PayManager.getInstance().resolvePayIndex(payAmount);
      if (payAmount <= PayConfig.presetPrices[5])
        PayManager.getInstance().payAuto(payAmount);
      else
        PayManager.getInstance().payWhenIdle(payAmount, null, 0);
    }

    /**
     * Positions are offsets from the card origin (x, y). An index outside 0 to 10 draws nothing.
     */
    private static void drawItemInfo(int index, int x, int  y)
    {
      switch (index)
      {
      default:
        return;
      case 0:
        ImageDrawer.drawImage(frameBuffer, "car_qiandao_zuanshi.png", x + 45, y + 42, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_zuanshi.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "High value currency for riders.", x + 181, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "Rare resource however widely used", x + 181, y + 70 + 30, -16777216, 16.0F);
        break;
      case 1:
        ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", x + 42, y + 48, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_jinbi.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Used for enhance motor and item purchase", x + 175, y + 70, -16777216, 16.0F);
        break;
      case 2:
        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", x + 50, y + 50, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_lingjian.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "For assembling motors and", x + 175, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "refitting fully enhanced motors", x + 175, y + 70 + 30, -16777216, 16.0F);
        break;
      case 3:
        ImageDrawer.drawImage(frameBuffer, "car_PVE_shangjinling_tubiao.png", x + 60, y + 60, 0, 0, 255, false, null, 1.7F);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_shangjinling.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Token holders can enter gold tracks.", x + 181, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "Arrest motor gangs for high rewards", x + 181, y + 70 + 30, -16777216, 16.0F);
        break;
      case 4:
        ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", x + 45, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_huojiandan.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Offensive item, for attacking", x + 181, y + 70, -16777216, 16.0F);
        break;
      case 5:
        ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", x + 45, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_chongci.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Assist item, for speeding up", x + 181, y + 70, -16777216, 16.0F);
        break;
      case 6:
        ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", x + 34, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_chezai.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Offensive item, hit the target", x + 181, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, " after locking.Never let escape", x + 181, y + 70 + 20, -16777216, 16.0F);
        break;
      case 7:
        ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_B.png", x + 19, y + 21, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_che1.png", x + 34, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_chuanqi.png", x + 200, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "High quality motor.", x + 181, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "All perform outstanding.", x + 181, y + 70 + 20, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "Get by chance in Treasure Hunt!", x + 181, y + 70 + 40, -16777216, 16.0F);
        break;
      case 8:
        ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_B.png", x + 19, y + 21, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_che5.png", x + 34, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_falali.png", x + 200, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "High strait line speed Get by chance", x + 165, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, " in Treasure Hunt!", x + 165, y + 70 + 30, -16777216, 16.0F);
        break;
      case 9:
        ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_B.png", x + 19, y + 21, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_che2.png", x + 34, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_yamaha.png", x + 200, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Type of resistance Get", x + 181, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "by chance in Treasure Hunt!", x + 181, y + 70 + 30, -16777216, 16.0F);
        break;
      case 10:
        ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_C.png", x + 19, y + 21, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_che8.png", x + 34, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_beinali.png", x + 200, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Exclusive limited edition Get by", x + 175, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "chance in Treasure Hunt", x + 175, y + 70 + 20, -16777216, 16.0F);
      }
    }

   

    private static void panCamera(String direction)
    {
      // Each call is one animation frame. After 25 frames, for example 25 × 0.14 = 3.5 along the
      // first axis, the direction flag flips and the frame counter restarts.
      if (direction ==  "left")
      {
        // panelX moves in steps of 15 while it is below 15. Starting from -317 it stops at 28.
        if (panelX < 15)
          panelX += 15;
        camera.moveCamera(6, 0.14F);
        camera.moveCamera(2, 0.08F);
        if (++cameraFrames >= 25)
        {
          cameraDir = 1;
          cameraFrames = 0;
          cameraAtLeft = true;
        }
      }
      if (direction == "right")
      {
        // panelX moves back in steps of 12 while it is above -317, so it can end up to 11 below
        // -317.
        if (panelX > -317)
          panelX -= 12;
        camera.moveCamera(5, 0.14F);
        camera.moveCamera(1, 0.08F);
        if (++cameraFrames >= 25)
        {
          cameraDir = -1;
          cameraFrames = 0;
          cameraAtLeft = false;
          // Finishing the right pan returns to state 6, which also runs that state's entry popups.
          setState(6);
        }
      }
    }

    public static void updateUnlocks()
{
  allUnlocked = ActionQueue.getInstance().isAllUnlocked();
  if (allUnlocked)
  {
    // seasonUnlocked must already be allocated; this method never creates it.
    for (int i = 0; i < seasonUnlocked.length; i++)
    {
        seasonUnlocked[i] = true;
    }
    return;
  } else {
     // Season k+1 unlocks once the total reaches getRequired(k). Season 0 is never set here, and
     // no entry is ever cleared, so unlocks only accumulate.
     int total = TrackRecords.getInstance().getTotal();
     // Each season after the first unlocks once the total reaches the previous season's requirement
     for (int k = 0; k < -1 + seasonUnlocked.length; k++)
     if (total >= TrackRecords.getInstance().getRequired(k))
        seasonUnlocked[(k + 1)] = true;
     }
   }
    
   
    public static void startTrack(int trackId)
{
  logTiming("updateTrackStart");
  // If the lookup fails, currentTrack keeps the previously started track.
  if (TrackManager.getInstance().getTrack(trackId) != null)
  {
    currentTrack = TrackManager.getInstance().getTrack(trackId);
  }
  // The race reads the track's index in GameConfig.trackList, the player's progress (one round
  // before the first track is cleared) and the lessons' kind, given only for the player's first race.
  GameConfig.levelIndex = currentTrack.getLevelId() - 1;
  GameConfig.levelProgress = AccountHolder.getInstance().getPlayer().getProgress();
  GameConfig.playMode = GameConfig.levelProgress == 0 ? AccountHolder.getInstance().getPlayer().getGameMode() : -1;
  // Track 401 starts the queue directly. A pending bonus queues action 7 instead of loading the
  // track.
  if (trackId == 401)
  {
    ActionQueue.getInstance().start();
  } else if (RaceScene.pendingBonus){
    logTiming("updateTrackStart+Render_Game.IsTryCar");
    ActionQueue.getInstance().enqueue(7, trackId);
  } else {
	System.out.println("trackId+trackId"+trackId);
    ActionQueue.getInstance().loadTrack(trackId);
  }
 }
    private static void upgradeCarPart(int item, int price)
    {
     // Item 4 always goes to payment and skips the result check.
     if(item == 4)
     {
          PayManager.getInstance().payProduct("", 10);
      } 
     else if (resultLevel(price) == 0) {
         switch (item) {
         case 0:
             ActionQueue.getInstance().sendGoldRequest(carIndex);
             break;
         case 1:
             ActionQueue.getInstance().sendDiamondRequest(carIndex);
             break;
         case 2:
             ActionQueue.getInstance().sendPartRequest(carIndex);
             break;
         case 3:
             ActionQueue.getInstance().sendCarRequest(carIndex);
             break;
         }
      effectActive = true;
      ActionQueue.getInstance().completeGuide(6);
      RaceScene.submitTaskResult(109, 1);
      SoundPlayer.play(SoundId.BUY);
     }
     else {
         // A nonzero result opens dialog stage 3 instead of sending a request.
         updateTierHigh(price);
         stage2 = 3;
         setState(18);
   }
     // Guide 6 is completed and the refresh flag set on every path, including the payment path.
     ActionQueue.getInstance().completeGuide(6);
     needsRefresh = true;
}
    
    
    /**
     * Maps a prize index to its card image and label text. An index outside 0 to 23 draws nothing.
     */
    private static void drawItemIcon(int prizeIndex, int x, int y)
    {
      switch (prizeIndex)
      {
      
      case 0:
        drawPrizeCard(1, x, y, "B");
        return;
      case 1:
    	  drawPrizeCard(5, x, y, "B");
         return;
      case 2:
    	  drawPrizeCard(2, x, y, "B");
          return;
      case 3:
    	  drawPrizeCard(8, x, y, "C");
          return;
      case 4:
    	  drawPrizeCard(9, x, y, "1000");
          return;
      case 5:
    	  drawPrizeCard(10, x, y, "100");
          return;
      case 6:
    	  drawPrizeCard(12, x, y, "5");
          return;
      case 7:
    	  drawPrizeCard(13, x, y, "5");
          return;
      case 8:
    	  drawPrizeCard(11, x, y, "5");
          return;
      case 9:
    	  drawPrizeCard(9, x, y, "300");
          return;
      case 10:
    	  drawPrizeCard(10, x, y, "50");
          return;
      case  11:
    	  drawPrizeCard(0, x, y, "10000");
          return;
      case 12:
    	  drawPrizeCard(12, x, y, "3");
          return;
      case 13:
    	  drawPrizeCard(13, x, y, "3");
          return;
      case 14:
    	  drawPrizeCard(11, x, y, "3");
          return;
      case 15:
    	  drawPrizeCard(9, x, y, "50");
          return;
      case 16:
    	  drawPrizeCard(10, x, y, "5");
          return;
      case 17:
    	  drawPrizeCard(14, x, y, "1");
          return;
      case 18:
    	  drawPrizeCard(13, x, y, "1");
          return;
      case 19:
    	  drawPrizeCard(9, x, y, "5");
          return;
      case 20:
    	  drawPrizeCard(10, x, y, "1");
          return;
      case 21:
    	  drawPrizeCard(0, x, y, "1600");
          return;
      case 22:
    	  drawPrizeCard(0, x, y, "1200");
          return;
      case 23:
    	  drawPrizeCard(0, x, y, "1000");
          return;
      }
     
    }

    private static void showToast(String text)
    {
      System.out.println("Toast++++");
      MyLogo.makeToast(MainActivity.appContext, text, 0).show();
    }

   
    public static void checkLowEnergy()
    {
      // The dialog opens when energy is 30 or less, 30 included.
      if (ActionQueue.getInstance().getEnergy() <= 30)
      {
        stage2 = 7;
        setState(18);
      }
    } 
    public static void changeUserCar(int cari){
    	System.out.println("changeUserCarId"+cari);
    	CarInfo ci = ItemManager.getInstance().getCar(carIndex);
    	// Nothing changes and nothing is reloaded unless ItemManager has a car at carIndex.
    	if(ci == null)
    	  return;
    	else{
    		ItemManager.getInstance().selectCar(cari);
    		ActionQueue.getInstance().reloadCars();
    		 for(CarInfo info : (List<CarInfo>) ItemManager.getInstance().getCars()){
    		  System.out.println("------usercar%%%%%----"+info.toString());
    		 }
    		 System.out.println("changeUserCarId_success");
    	}	
    }
    boolean pulseDown = false;
    float pulseScale = 1.0f;
    int bannerX3 = 578;
    int bannerY4 = 53;
    int redeemCount = 0;

    public static void clearState() {
    }

    private static void openRechargeDialog(int codeIndex) {
        // codeIndex 1 maps to pay id 5 and 2 maps to 2. Any other value, including 0 and
        // negatives, maps to 4.
        int payId = 4;
        switch (codeIndex) {
            case 1: {
                payId = 5;
                break;
            }
            case 2: {
                payId = 2;
                break;
            }
        }
        PayManager.getInstance();
        PayManager.payProduct("", payId);
    }

    private static void updateTierHigh(int coinsNeeded) {
        // This picks the smallest tier whose cost covers coinsNeeded, which relies on costAt100
        // through costAt20000 being ascending. A need above costAt20000 matches no tier and leaves
        // goldGain and diamondAmount unchanged.
        if (coinsNeeded <= ChargeTable.getInstance().costAt100) {
            goldGain = ChargeTable.getInstance().costAt100;
            diamondAmount = 100;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt200) {
            goldGain = ChargeTable.getInstance().costAt200;
            diamondAmount = 200;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt1000) {
            goldGain = ChargeTable.getInstance().costAt1000;
            diamondAmount = 1000;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt2000) {
            goldGain = ChargeTable.getInstance().costAt2000;
            diamondAmount = 2000;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt3600) {
            goldGain = ChargeTable.getInstance().costAt3600;
            diamondAmount = 3600;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt5000) {
            goldGain = ChargeTable.getInstance().costAt5000;
            diamondAmount = 5000;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt10000) {
            goldGain = ChargeTable.getInstance().costAt10000;
            diamondAmount = 10000;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt20000) {
            goldGain = ChargeTable.getInstance().costAt20000;
            diamondAmount = 20000;
        }
    }

    private void updateTierLow(int coinsNeeded) {
        // This is the same tier search over the countAt values. The count goes into the
        // per-instance redeemCount, but diamondAmount is the shared static. A need above
        // countAt20000 changes nothing.
        if (coinsNeeded <= ChargeTable.getInstance().countAt1000) {
            this.redeemCount = ChargeTable.getInstance().countAt1000;
            diamondAmount = 1000;
        } else if (coinsNeeded <= ChargeTable.getInstance().countAt2000) {
            this.redeemCount = ChargeTable.getInstance().countAt2000;
            diamondAmount = 2000;
        } else if (coinsNeeded <= ChargeTable.getInstance().countAt3600) {
            this.redeemCount = ChargeTable.getInstance().countAt3600;
            diamondAmount = 3600;
        } else if (coinsNeeded <= ChargeTable.getInstance().countAt5000) {
            this.redeemCount = ChargeTable.getInstance().countAt5000;
            diamondAmount = 5000;
        } else if (coinsNeeded <= ChargeTable.getInstance().countAt10000) {
            this.redeemCount = ChargeTable.getInstance().countAt10000;
            diamondAmount = 10000;
        } else if (coinsNeeded <= ChargeTable.getInstance().countAt20000) {
            this.redeemCount = ChargeTable.getInstance().countAt20000;
            diamondAmount = 20000;
        }
    }

    public static void refreshView() {
        // The item list is copied into InventoryManager first, and then the current carIndex is
        // re-applied.
        InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
        GameData.changeUserCar(carIndex);
    }

    public static void toggleMute() {
        vibrationEnabled = !vibrationEnabled;
        // This keeps Prefs.muted in step with vibrationEnabled. Assigning vibrationEnabled directly bypasses that.
        Prefs.muted = vibrationEnabled;
    }

    public static void buyCar(int carIndex2) {
        Analytics.logEvent("2", Analytics.buyCarEvent, "" + carIndex2, "0");
        System.out.println("UpdateBuyCar+\u6267\u884c\u4e70\u8f66\u4e0a\u4f20\u65b9\u6cd5 ");
        // The price is looked up by list position in getCars. The purchase below uses
        // getCar(carIndex2).getId() instead. An index outside the list throws here, after the
        // analytics event has already been logged.
        int price = ((CarSpec) CarRepository.getInstance().getCars().get(carIndex2)).getPrice();
        // Cars 4 to 7 are sold only as paid packs.
        if (carIndex2 == 4 || carIndex2 == 5 || carIndex2 == 6 || carIndex2 == 7) {
            if (carIndex2 == 4) {
                PayManager.getInstance();
                // Gift pack ids 6..9 belong to cars 4..7, that is carIndex2 + 2. Every payment
                // path in this method passes carIndex2 + 3 as the last argument.
                PayManager.payAmount(6, PayResultHandler.getInstance(), carIndex2 + 3);
            } else if (carIndex2 == 5) {
                PayManager.getInstance();
                PayManager.payAmount(7, PayResultHandler.getInstance(), carIndex2 + 3);
            } else if (carIndex2 == 6) {
                PayManager.getInstance();
                PayManager.payAmount(8, PayResultHandler.getInstance(), carIndex2 + 3);
            } else if (carIndex2 == 7) {
                PayManager.getInstance();
                PayManager.payAmount(9, PayResultHandler.getInstance(), carIndex2 + 3);
            }
        } else if (GameData.hasEnoughCoins(price)) {
            // The toast, sound, buySucceeded and effectActive are all set right after the buy is
            // queued. Nothing here waits for the queued action to finish.
            DialogHelper.showProgress(MainActivity.appContext, "Loading");
            ActionQueue.getInstance();
            ActionQueue.buyCar(CarRepository.getInstance().getCar(carIndex2).getId());
            refreshView();
            GameData.showToast("Buy Success!");
            buySucceeded = true;
            SoundPlayer.play(SoundId.buySuccess);
            Analytics.logEvent("4", "st_buycarsuccess_" + carIndex2, "", "0");
            CarModels.getInstance().getMotoCars()[carIndex2].setVisibility(true);
            effectActive = true;
        } else {
            // This is the coin shortfall; for example, a price of 5000 with 3200 coins gives 1800.
            // A shortfall up to presetPrices[5] is charged directly, and a larger one opens a
            // recharge offer.
            int NeedDia = price - AccountHolder.getInstance().getPlayer().getDiamonds();
            System.out.println("UpdateBuyCar+\u6267\u884c\u4e70\u8f66\u4e0a\u4f20\u65b9\u6cd5 NeedDia");
            if (NeedDia <= PayConfig.presetPrices[5]) {
                PayManager.getInstance();
                PayManager.payByLevel(NeedDia, PayResultHandler.getInstance(), carIndex2 + 3);
            } else {
                PayManager.getInstance();
                PayManager.payWhenIdle(NeedDia, PayResultHandler.getInstance(), carIndex2 + 3);
            }
        }
    }

    private void buyWithGold(int itemId) {
        // The price is fixed at 200 coins. The item is queued before the coin deduction, and
        // finished is set only on this path.
        if (GameData.hasEnoughCoins(200)) {
            ActionQueue.getInstance();
            ActionQueue.buyItem(itemId);
            ActionQueue.getInstance();
            ActionQueue.addDiamonds(-200);
            Analytics.logEvent("4", Analytics.buyItemEvent, "", "0");
            this.finished = true;
        } else {
            PayManager.getInstance();
            PayManager.payAuto(200);
        }
    }

    private void drawTabs(int activeIdx) {
        ImageDrawer.drawImage(frameBuffer, "car_PVE_bg_tiao2.png", this.barOffsetX, this.barOffsetY + 318, 0, 0, 255, false, null);
        for (int i = 0; i < 7; ++i) {
            if (i == activeIdx) {
                // The active tab gets a selection frame 11 px left and 17 px up, then the pressed
                // image 7 px up and left. Image names are 1-based, so tab i uses i+1.
                ImageDrawer.drawImage(frameBuffer, "car_PVE_saishi_xuankuang.png", this.tabX2 + i * 86 - 7 - 4, this.tabY2 - 7 - 10, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_PVE_saishi_press_" + (i + 1) + ".png", this.tabX2 + i * 86 - 7, this.tabY2 - 7, 0, 0, 255, false, null);
                continue;
            }
            // Tabs are 86 px apart. With the defaults, tab i=2 sits at x = 22 + 2*86 = 194.
            ImageDrawer.drawImage(frameBuffer, "car_PVE_saishi_nomal_" + (i + 1) + ".png", this.tabX2 + i * 86, this.tabY2, 0, 0, 255, false, null);
        }
    }

    private void drawGiftBanner(int mode) {
        // Pulse the banner text scale between 0.8 and 1.0.
        if (!this.pulseDown) {
            this.pulseScale += 0.005f;
            if (this.pulseScale >= 1.0f) {
                this.pulseDown = true;
            }
        } else {
            this.pulseScale -= 0.005f;
            if (this.pulseScale <= 0.8f) {
                this.pulseDown = false;
            }
        }
        switch (mode) {
            case 0: {
                // frameCount/15 % 4 + 1 cycles through images 1..4, holding each for 15 frames.
                // For example, frameCount 47 gives 47/15 = 3, then 3 % 4 = 3, so image 4.
                ImageDrawer.drawImage(frameBuffer, "car_zhujiemian_libao_jingying" + (GameRenderer.frameCount / 15L % 4L + 1L) + ".png", this.bannerX3, this.bannerY4, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_zhujiemian_libao_ziti_jingying.png", this.bannerX3 + 12, this.bannerY4 + 67, 0, 0, 255, false, null, this.pulseScale);
                break;
            }
            case 1: {
                ImageDrawer.drawImage(frameBuffer, "car_zhujiemian_libao_chuanqi" + (GameRenderer.frameCount / 15L % 4L + 1L) + ".png", this.bannerX3, this.bannerY4, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_zhujiemian_libao_ziti_chuanqi.png", this.bannerX3 + 12, this.bannerY4 + 67, 0, 0, 255, false, null, this.pulseScale);
                break;
            }
        }
    }

    private static CarInfo getCarDef(int carIdx) {
        return ItemManager.getInstance().getCar(carIdx);
    }

    // Projects the car's light vertices to the screen and draws glows whose strength follows the rotation angle.
    private void drawCarLights() {
        // Car index 2 returns before any vertex is read, so it draws no glows.
        if (carIndex == 2) {
            return;
        }
        this.vertex0 = polygonManager.getTransformedVertex(vertexIndices[0], 2);
        this.vertex1 = polygonManager.getTransformedVertex(vertexIndices[1], 2);
        this.vertex2 = polygonManager.getTransformedVertex(vertexIndices[2], 2);
        this.cameraPosition = polygonManager.getTransformedVertex(vertexIndices[3], 2);
        // All four vertices are fetched before this check. If any one is missing the whole draw is
        // skipped, and both light levels keep their last values.
        if (this.vertex0 == null || this.vertex1 == null || this.vertex2 == null || this.cameraPosition == null) {
            return;
        }
        this.cameraPosition = Interact2D.project3D2D(camera, frameBuffer, this.cameraPosition);
        this.vertex2 = Interact2D.project3D2D(camera, frameBuffer, this.vertex2);
        this.vertex0 = Interact2D.project3D2D(camera, frameBuffer, this.vertex0);
        this.vertex1 = Interact2D.project3D2D(camera, frameBuffer, this.vertex1);
        // The draw calls below divide these projected positions by GameConfig.scaleX/scaleY to get
        // drawing coordinates.
        this.screen0[0] = this.vertex0.x;
        this.screen0[1] = this.vertex0.y;
        this.screen1[0] = this.vertex1.x;
        this.screen1[1] = this.vertex1.y;
        this.screen2[0] = this.vertex2.x;
        this.screen2[1] = this.vertex2.y;
        this.screen3[0] = this.cameraPosition.x;
        this.screen3[1] = this.cameraPosition.y;
        // The angle is slotValues[0] in degrees. leftLightLevel is 0 below 180, climbs from 5 to 9
        // across 180–216, holds at 9 up to 324, then falls back to 5 by 360. An angle above 360
        // keeps the previous level.
        if ((angle = slotValues[0]) < 180.0f) {
            this.leftLightLevel = 0;
        }
        if (angle >= 180.0f && angle < 189.0f) {
            this.leftLightLevel = 5;
        }
        if (angle >= 189.0f && angle < 198.0f) {
            this.leftLightLevel = 6;
        }
        // From here on the ranges include both ends, so on a shared boundary the later test wins.
        // For example, 207 gives 8, not 7.
        if (angle >= 198.0f && angle <= 207.0f) {
            this.leftLightLevel = 7;
        }
        if (angle >= 207.0f && angle <= 216.0f) {
            this.leftLightLevel = 8;
        }
        if (angle >= 216.0f && angle <= 225.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 225.0f && angle <= 234.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 234.0f && angle <= 243.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 243.0f && angle <= 252.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 252.0f && angle <= 261.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 261.0f && angle <= 270.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 270.0f && angle <= 279.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 279.0f && angle <= 288.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 288.0f && angle <= 297.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 297.0f && angle <= 306.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 306.0f && angle <= 315.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 315.0f && angle <= 324.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 324.0f && angle <= 333.0f) {
            this.leftLightLevel = 8;
        }
        if (angle >= 333.0f && angle <= 342.0f) {
            this.leftLightLevel = 7;
        }
        if (angle >= 342.0f && angle <= 351.0f) {
            this.leftLightLevel = 6;
        }
        if (angle >= 351.0f && angle <= 360.0f) {
            this.leftLightLevel = 5;
        }
        // rightLightLevel covers the other half. It is 0 above 180, starts at 1 at 0, peaks at 10
        // across 81–99, and is back to 1 at 180. A negative angle matches no range and keeps the
        // previous level.
        if (angle > 180.0f) {
            this.rightLightLevel = 0;
        }
        if (angle >= 0.0f && angle < 9.0f) {
            this.rightLightLevel = 1;
        }
        if (angle >= 9.0f && angle < 18.0f) {
            this.rightLightLevel = 2;
        }
        if (angle >= 18.0f && angle <= 27.0f) {
            this.rightLightLevel = 3;
        }
        if (angle >= 27.0f && angle <= 36.0f) {
            this.rightLightLevel = 4;
        }
        if (angle >= 36.0f && angle <= 45.0f) {
            this.rightLightLevel = 5;
        }
        if (angle >= 45.0f && angle <= 54.0f) {
            this.rightLightLevel = 6;
        }
        if (angle >= 54.0f && angle <= 63.0f) {
            this.rightLightLevel = 7;
        }
        if (angle >= 63.0f && angle <= 72.0f) {
            this.rightLightLevel = 8;
        }
        if (angle >= 72.0f && angle <= 81.0f) {
            this.rightLightLevel = 9;
        }
        if (angle >= 81.0f && angle <= 90.0f) {
            this.rightLightLevel = 10;
        }
        if (angle >= 90.0f && angle <= 99.0f) {
            this.rightLightLevel = 10;
        }
        if (angle >= 99.0f && angle <= 108.0f) {
            this.rightLightLevel = 9;
        }
        if (angle >= 108.0f && angle <= 117.0f) {
            this.rightLightLevel = 8;
        }
        if (angle >= 117.0f && angle <= 126.0f) {
            this.rightLightLevel = 7;
        }
        if (angle >= 126.0f && angle <= 135.0f) {
            this.rightLightLevel = 6;
        }
        if (angle >= 135.0f && angle <= 144.0f) {
            this.rightLightLevel = 5;
        }
        if (angle >= 144.0f && angle <= 153.0f) {
            this.rightLightLevel = 4;
        }
        if (angle >= 153.0f && angle <= 162.0f) {
            this.rightLightLevel = 3;
        }
        if (angle >= 162.0f && angle <= 171.0f) {
            this.rightLightLevel = 2;
        }
        if (angle >= 171.0f && angle <= 180.0f) {
            this.rightLightLevel = 1;
        }
        // Each glow is shifted by about half its size so it sits over the projected point. Car 6,
        // and any index without a case, draws no glow.
        switch (carIndex) {
            case 0: {
                if (this.leftLightLevel != 0) {
                    // Intensity here is the level minus 3, so the lowest nonzero level, 5, gives
                    // 2.
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 40.0f), (int)(this.screen0[1] / GameConfig.scaleY - 50.0f), 80, 80, this.leftLightLevel - 3, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 40.0f), (int)(this.screen1[1] / GameConfig.scaleY - 50.0f), 80, 80, this.leftLightLevel - 3, true, RGBColor.WHITE);
                    break;
                }
                break;
            }
            case 1: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 64.0f), (int)(this.screen0[1] / GameConfig.scaleY - 80.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                }
                if (this.rightLightLevel != 0) {
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen2[0] / GameConfig.scaleX - 50.0f), (int)(this.screen2[1] / GameConfig.scaleY - 80.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                    break;
                }
                break;
            }
            case 2: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 64.0f), (int)(this.screen0[1] / GameConfig.scaleY - 65.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 48.0f), (int)(this.screen1[1] / GameConfig.scaleY - 56.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                    break;
                }
                break;
            }
            case 3: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 64.0f), (int)(this.screen0[1] / GameConfig.scaleY - 64.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                }
                if (this.rightLightLevel != 0) {
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen2[0] / GameConfig.scaleX - 64.0f), (int)(this.screen2[1] / GameConfig.scaleY - 64.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                    break;
                }
                break;
            }
            case 4: {
                if (this.rightLightLevel != 0) {
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen2[0] / GameConfig.scaleX - 64.0f), (int)(this.screen2[1] / GameConfig.scaleY - 64.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                    break;
                }
                break;
            }
            case 5: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 64.0f), (int)(this.screen0[1] / GameConfig.scaleY - 64.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 64.0f), (int)(this.screen1[1] / GameConfig.scaleY - 64.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                }
                if (this.rightLightLevel != 0) {
                    // Only car 5 uses the fourth vertex (screen3), and it uses the right-side
                    // level.
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen2[0] / GameConfig.scaleX - 64.0f), (int)(this.screen2[1] / GameConfig.scaleY - 64.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen3[0] / GameConfig.scaleX - 64.0f), (int)(this.screen3[1] / GameConfig.scaleY - 64.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                    break;
                }
                break;
            }
            case 7: {
                if (this.leftLightLevel != 0) {
                    // Cars 7 and 9 tint their left-side glows red instead of white.
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 40.0f), (int)(this.screen0[1] / GameConfig.scaleY - 40.0f), 80, 80, this.leftLightLevel, true, RGBColor.RED);
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 40.0f), (int)(this.screen1[1] / GameConfig.scaleY - 40.0f), 80, 80, this.leftLightLevel, true, RGBColor.RED);
                    break;
                }
                break;
            }
            case 8: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 64.0f), (int)(this.screen0[1] / GameConfig.scaleY - 80.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                    break;
                }
                break;
            }
            case 9: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 40.0f), (int)(this.screen0[1] / GameConfig.scaleY - 40.0f), 80, 80, this.leftLightLevel, true, RGBColor.RED);
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 40.0f), (int)(this.screen1[1] / GameConfig.scaleY - 40.0f), 80, 80, this.leftLightLevel, true, RGBColor.RED);
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 20.0f), (int)(this.screen0[1] / GameConfig.scaleY - 20.0f), 40, 40, this.leftLightLevel, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 20.0f), (int)(this.screen1[1] / GameConfig.scaleY - 20.0f), 40, 40, this.leftLightLevel, true, RGBColor.WHITE);
                    break;
                }
                break;
            }
            case 10: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 25.0f), (int)(this.screen0[1] / GameConfig.scaleY - 20.0f), 50, 50, this.leftLightLevel, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 25.0f), (int)(this.screen1[1] / GameConfig.scaleY - 20.0f), 50, 50, this.leftLightLevel, true, RGBColor.WHITE);
                }
                if (this.rightLightLevel == 0) break;
                ImageDrawer.drawImage(frameBuffer, "cars_light.jpg", (int)(this.screen2[0] / GameConfig.scaleX - 64.0f), (int)(this.screen2[1] / GameConfig.scaleY - 40.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                break;
            }
        }
    }

    public static void enterGame(int mapType) {
        GameData.logTiming("goGame");
        RaceScene.setGameMode(mapType);
        GameView.setControlMode(1);
        // The rank and control mode are set before assetsLoaded is cleared.
        RaceScene.assetsLoaded = false;
    }

    public static void startLoading() {
        DialogHelper.showProgress(MainActivity.appContext, "Loading...");
        // Both popup flags are set before requestResume is queued.
        RaceScene.canContinue = true;
        RaceScene.showPopup = false;
        ActionQueue.getInstance();
        ActionQueue.requestResume();
    }

    public static void handleKey(int keyCode) {
        switch (keyCode) {
            case 4: {
                // Only key code 4 is handled. State 6 goes to 2 when entryCount > 0. State 2 goes
                // to 18, resetting stage2, unless useAltLogo is set. State 32 goes to 21. Every
                // other state ignores the key.
                if (currentState == 6 && GameConfig.entryCount > 0) {
                    GameData.setState(2);
                    break;
                }
                if (currentState == 2) {
                    if (MainActivity.useAltLogo) break;
                    stage2 = 0;
                    GameData.setState(18);
                    break;
                }
                if (currentState != 32) break;
                GameData.setState(21);
                break;
            }
        }
    }

    static {
        angle = 0.0f;
        // The array has eleven slots, but this class reads only slotValues[0], as the rotation
        // angle in degrees for drawCarLights.
        slotValues = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        // Indices [0]..[3] are projected into screen0..screen3 in that order. That holds even
        // though the fourth result is stored in cameraPosition.
        vertexIndices = new int[4];
        carIndex = 0;
        goldGain = 0;
        diamondAmount = 0;
        vibrationEnabled = false;
        stage2 = 0;
    }
  public static int columnWidth = 60;

  private void drawPveScreen()
  {
    // The PVE screen is drawn unless the car state is 0 and menuType is 13; only that case goes
    // straight to draw().
    if ((AccountHolder.getInstance().getPlayer().getProgress() != 0) || (menuType != MENU_SEASON))
	{
      if (AccountHolder.getInstance().getPlayer().getProgress() == 1)
	  {
        // init() must run before has(5) is checked. At level 2 with action 5 queued, draw()
        // replaces this screen and nothing below is drawn.
        ActionQueue.getInstance();
        if ((ActionQueue.isGuidePending(5)) && (levelId == 2))
	    {
          draw();
          return;
        }
      }
      drawHeader();
      
      // Pve mode background
      ImageDrawer.drawImage(frameBuffer, "car_zhunbei_daoju_bg.png", this.bgX2, this.bgY2, 0, 0, 255, false, null);

      // Items
      for (int i = 0; i < 4; i++) {
        int x = this.firstItemX;
        // Rows are 80 px apart from firstItemY 136 (87 + 49), giving y = 136, 216, 296 and 376.
        int y = this.firstItemY + i * 80;
        drawItemRow(i, x, y);
      }
      
      // Track information panel
      ImageDrawer.drawImage(frameBuffer, "car_saidaoxinxi.png", this.panelX2, this.panelY2, 272, 512, 255, false, null);
	  
      // Track image
      ImageDrawer.drawImage(frameBuffer, "car_changjing" + (TrackManager.getInstance().getTrack(levelId).getSceneIndex() + 1) + ".png", this.panelX2 + 5, this.panelY2, 0, 0, 255, false, null);
      
	  // Track number
	  if (levelId != 401) {
	    ImageDrawer.drawNumber(frameBuffer, 
			                   "" + levelId, 
							   this.panelX2 + 12, 
							   this.panelY2 + 9, 
							   0, 0, 
							   "pve_shuzi_", 9);
	  }
      
	  // Track name, colour variant chosen by track parity
      if (levelId % 2 == 0) {
        ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_ditu_color_" + TrackManager.getInstance().getTrack(levelId).getSceneIndex() + "_1.png", this.panelX2 + 32, this.panelY2 + 9, 0, 0, 255, false, null);
      } else {
        ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_ditu_color_" + TrackManager.getInstance().getTrack(levelId).getSceneIndex() + "_0.png", this.panelX2 + 32, this.panelY2 + 9, 0, 0, 255, false, null);
      }
	  
      // Only modes 0, 1 and 3 draw an icon and a label; any other mode draws neither.
      switch (TrackManager.getInstance().getTrack(levelId).getMode())
	  {
      case 0:
        ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_paiwei.png", this.panelX2 + 125, this.panelY2 + 91, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_paiwei.png", this.panelX2 + 182, this.panelY2 + 100, 0, 0, 255, false, null, 1.2F);
        break;
      case 1:
        ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_jishi.png", this.panelX2 + 125, this.panelY2 + 91, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_jishi.png", this.panelX2 + 182, this.panelY2 + 100, 0, 0, 255, false, null, 1.2F);
        break;
      case 3:
        ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_pohuai.png", this.panelX2 + 125, this.panelY2 + 91, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_pohuai.png", this.panelX2 + 182, this.panelY2 + 100, 0, 0, 255, false, null, 1.2F);
      }
	  
	  drawTrackRewards();
	  
      // Back button 
	  if (this.backPressed2) {
		// The pressed state is drawn 5 px up and left at a fixed 200x86.
		ImageDrawer.drawImage(frameBuffer, 
			                  "main_btn_pveback.png", 
							  this.backButtonX2 - 5, 
							  this.backButtonY2 - 5, 
							  200, 86, 255, false, null);
      } else {
        ImageDrawer.drawImage(frameBuffer, 
			                  "main_btn_pveback.png", 
							  this.backButtonX2, 
							  this.backButtonY2, 
							  0, 0, 255, false, null);
      }
      
      // Next button
	  ImageDrawer.drawImage(frameBuffer, 
		                    "main_btn_pvecircle.png", 
	                        this.backButtonX2 + 70 + 10,
	                        this.backButtonY2 + 10,
	                        80, 74, 255, false, null);
	  
	  drawBlinkingText("main_btn_pvecircle.png");
	  
	  // Press Start
	  ImageDrawer.drawImage(frameBuffer, 
			                "car_kaishi.png", 
							this.backButtonX2 + 42, 
							this.backButtonY2 + 22, 0, 0, 255, false, null);
	  
      if (showPopup)
	  {
        // These statics are overwritten every frame the popup shows. They are not restored here,
        // so other readers see the popup values afterwards.
        dialogX2 = 104;
        dialogY2 = 88;
        dialogWidth = 588;
        anchorW = 205;
        continueButtonX = 181;
        // 88 + 205 + 51 + 5 = 349, which is 5 px below the top of the bottom frame at 344.
        continueButtonY = dialogY2 + anchorW + 51 + 5;
        altX = 411;
        altY = dialogY2 + anchorW + 51 + 5;
		
		// Dialog
		ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2, dialogWidth, 51, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_tishi_bg.jpg", dialogX2, dialogY2 + 51, dialogWidth, anchorW, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_tishi_top_tishi.png", dialogX2 + 140, dialogY2 + 5, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", dialogX2, dialogY2 + 51 + anchorW, dialogWidth, 51, 255, false, null);
		
        // A pressed button is drawn at 0.9 scale.
        if (this.continuePressed) {
          ImageDrawer.drawImage(frameBuffer, "car_tishi_button_jixu.png", continueButtonX, continueButtonY, 0, 0, 255, false, null, 0.9F);
        } else {
          ImageDrawer.drawImage(frameBuffer, "car_tishi_button_jixu.png", continueButtonX, continueButtonY, 0, 0, 255, false, null);
        }
        if (this.altPressed) {
          ImageDrawer.drawImage(frameBuffer, "car_tishi_button_saiche.png", altX, altY, 0, 0, 255, false, null, 0.9F);
        } else {
          ImageDrawer.drawImage(frameBuffer, "car_tishi_button_saiche.png", altX, altY, 0, 0, 255, false, null);
        }
      }
    }
	else
	{
      draw();
    }
  }
  
  /**
   * Only levels 0 to 8 are reported; any other id sends nothing.
   */
  private static void reportPveStage(int levelId) {
	  switch (levelId) {
		  case 0:
			Analytics.logEvent("2", Analytics.pveStage0, "", "0");
			break;
		  case 1:
			Analytics.logEvent("2", Analytics.pveStage1, "", "0");
			break;
		  case 2:
			Analytics.logEvent("2", Analytics.pveStage2, "", "0");
			break;
		  case 3:
			Analytics.logEvent("2", Analytics.pveStage3, "", "0");
			break;
		  case 4:
			Analytics.logEvent("2", Analytics.pveStage4, "", "0");
			break;
		  case 5:
			Analytics.logEvent("2", Analytics.pveStage5, "", "0");
			break;
		  case 6:
		    Analytics.logEvent("2", Analytics.pveStage6, "", "0");
		    break;
		  case 7:
		    Analytics.logEvent("2", Analytics.pveStage7, "", "0");
		    break;
		  case 8:
		    Analytics.logEvent("2", Analytics.pveStage8, "", "0");
		    break;
		  default:
		    break;
		}
  }

    /*
     * Holds the layout and per-frame animation state of the PVE preparation screen. Field initializers
     * run in textual order, so every field must be declared after the fields it reads. Moving targetY
     * above panelY2, for example, would make it read 0 and give 55 instead of 117.
     */
	public static int levelId = 0;

	int starCount = 0;
	static int arrowX3 = 0;
	static int arrowY2 = 0;

	// Draws the PVE preparation screen: item rows, the track card with its medal
	// rows and reward panel, the start button and the guide overlays.
	private void draw() {
		drawHeader();
		ImageDrawer.drawImage(frameBuffer, "car_zhunbei_daoju_bg.png", bgX2, bgY2, 0, 0, 255, false, null);
		// The four item rows are spaced 80 px apart. With firstItemY = 136 they sit at y 136, 216,
		// 296 and 376.
		for (int i = 0; i < 4; i++) {
			drawItemRow(i, firstItemX, firstItemY + (i * 80));
		}
		ImageDrawer.drawImage(frameBuffer, "car_saidaoxinxi.png", panelX2, panelY2, 272, 512, 255, false, null);
		// The scene background is numbered from sceneId + 1 while the label image uses sceneId
		// itself, so scene 0 maps to car_changjing1.png and car_PVE_ziti_ditu_color_0_*.png.
		ImageDrawer.drawImage(frameBuffer, "car_changjing" + (TrackManager.getInstance().getTrack(levelId).getSceneIndex() + 1) + ".png", panelX2, panelY2, 0, 0, 255, false, null);
		// Even level ids use the "_1" label image and odd ids use "_0".
		if (levelId % 2 == 0) {
			ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_ditu_color_" + TrackManager.getInstance().getTrack(levelId).getSceneIndex() + "_1.png", panelX2 + 12, panelY2 + 4, 0, 0, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_ditu_color_" + TrackManager.getInstance().getTrack(levelId).getSceneIndex() + "_0.png", panelX2 + 12, panelY2 + 4, 0, 0, 255, false, null);
		}
		// Only modes 0, 1 and 3 draw an icon and label; any other mode leaves that area empty.
		switch (TrackManager.getInstance().getTrack(levelId).getMode()) {
		case 0:
			ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_paiwei.png", panelX2 + 125, panelY2 + 91, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_paiwei.png", panelX2 + 125 + 57, panelY2 + 100, 0, 0, 255, false, null);
			break;
		case 1:
			ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_jishi.png", panelX2 + 125, panelY2 + 91, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_jishi.png", panelX2 + 125 + 57, panelY2 + 100, 0, 0, 255, false, null);
			break;
		case 3:
			ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_pohuai.png", panelX2 + 125, panelY2 + 91, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_pohuai.png", panelX2 + 125 + 57, panelY2 + 100, 0, 0, 255, false, null);
			break;
		}
		drawTrackRewards();
		// The pressed state shifts the back button 5 px up and to the left.
		if (backPressed2) {
			ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
		}
		ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
		drawBlinkingText("main_btn_pvecircle.png");
		ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 70 - 28, backButtonY2 + 10 + 12, 0, 0, 255, false, null);
		// Advances the pulse once per draw call; pulseAlpha / 10 (1 to 10) is used below as both
		// the arrow's vertical offset and its pulse value.
		if (pulseUp) {
			pulseAlpha -= 3;
			if (pulseAlpha <= 19) {
				pulseUp = false;
			}
		} else {
			pulseAlpha += 3;
			if (pulseAlpha >= 100) {
				pulseUp = true;
			}
		}
		advanceTransition();
		// Guide step 0 covers the screen with the overlay. Drawing it twice stacks two layers.
		if (AccountHolder.getInstance().getPlayer().getProgress() == 0) {
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
			arrowX3 = 670;
			arrowY2 = 310;
			// The arrow bobs between arrowY2 - 9 and arrowY2 as pulseAlpha / 10 runs from 1 to 10.
			ImageDrawer.drawImage(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + pulseAlpha / 10, 0, 0, pulseAlpha / 10, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 153 + 1, slideOffset + 258 + 3, 426, 92, 255, false, null);

			ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 390, slideOffset + 205 + 5, 0, 0, 255, false, null);
			// The hint text is at fixed coordinates while the box and figure follow slideOffset,
			// so the text is drawn only when the box is at rest.
			if (slideOffset == 0) {
				TextDrawer.drawText(frameBuffer, "Press Start to enter Start your", 173, 285, Color.WHITE, 20f);
				TextDrawer.drawText(frameBuffer, "journey in Motor Attack!", 173, 310, Color.WHITE, 20f);
			}
			// The start button is drawn again after the overlay so that it sits on top of it.
			if (backPressed2) {
				ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
			} else {
				ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
			}
			ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
			drawBlinkingText("main_btn_pvecircle.png");
			ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 70 - 28, backButtonY2 + 10 + 12, 0, 0, 255, false, null);
		} else if (AccountHolder.getInstance().getPlayer().getProgress() == 1) {
			// Guide step 1 draws its overlay only while action 5 is queued and level 2 is
			// selected; otherwise nothing is added over the normal screen.
			if (ActionQueue.getInstance().isGuidePending(5) && levelId == 2) {
				ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);

				if (levelId != 401) {
					switch (TrackManager.getInstance().getTrack(levelId).getMode()) {
					case 0:
						if (TrackRecords.getInstance().getRecord(levelId) != null) {

							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getRecord(levelId).getMaxStar());
							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getRecord(levelId).isFirstReward());
							// starCount is maxStar, or maxStar - 2 when isFirstReward() is true;
							// for example maxStar 5 with the first reward gives 3. A missing
							// record gives 0. The three medal rows light cumulatively: the top row
							// only at 3, the middle at 2 or 3, the bottom at 1 to 3. Any other
							// value, including 0, a negative or anything above 3, leaves all rows
							// dim.
							if (TrackRecords.getInstance().getRecord(levelId).isFirstReward())
								starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar() - 2;
							else
								starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar();
						} else {
							starCount = 0;
						}

						if (starCount == 3)
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						else
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Gold Medal", panelX2 + 53, panelY2 + 135, Color.WHITE, 20f);
						if (starCount == 3 || starCount == 2) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						}
						TextDrawer.drawText(frameBuffer, "Silver Medal", panelX2 + 53, panelY2 + 135 + 30, Color.WHITE, 20f);
						if (starCount == 3 || starCount == 2 || starCount == 1) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);

						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
						}

						TextDrawer.drawText(frameBuffer, "Copper Medal", panelX2 + 53, panelY2 + 135 + 60, Color.WHITE, 20f);
						ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134+5, Color.rgb(216, 124, 15), 18f);
						ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
						// The tick mark over the reward icon appears whenever starCount is
						// non-zero, including values outside 1 to 3.
						if(starCount!=0)
							ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
						// Levels up to 3 show a reward count of 5; every other level shows 2.
						if (levelId <= 3)

							TextDrawer.drawText(frameBuffer, "X 5", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						else
							TextDrawer.drawText(frameBuffer, "X 2", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						break;
					case 1:
						// The thresholds use integer division and are truncated, not rounded. With
						// a limit of 90 the rows read 63 (90*7/10), 76 (90*85/100 = 76.5) and 90
						// seconds.
						int limit = TrackManager.getInstance().getTrack(levelId).getTimeLimit();
						if (TrackRecords.getInstance().getRecord(levelId) != null) {

							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getRecord(levelId).getMaxStar());
							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getRecord(levelId).isFirstReward());
							if (TrackRecords.getInstance().getRecord(levelId).isFirstReward())
								starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar() - 2;
							else
								starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar();
						} else {
							starCount = 0;
						}

						if (starCount == 3)
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						else
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Finish match in " + (limit * 7 / 10) + "S", panelX2 + 43, panelY2 + 140, Color.WHITE, 15f);
						if (starCount == 3 || starCount == 2) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						}
						TextDrawer.drawText(frameBuffer, "Finish match in " + (limit * 85 / 100) + "S", panelX2 + 43, panelY2 + 140 + 30, Color.WHITE, 15f);
						if (starCount == 3 || starCount == 2 || starCount == 1) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);

						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
						}
						TextDrawer.drawText(frameBuffer, "Finish match in " + limit + "S", panelX2 + 43, panelY2 + 140 + 60, Color.WHITE, 15f);
						ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134+5, Color.rgb(216, 124, 15), 18f);
						ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
						if(starCount!=0)
							ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
						if (levelId <= 3)

							TextDrawer.drawText(frameBuffer, "X 5", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						else
							TextDrawer.drawText(frameBuffer, "X 2", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						break;
					case 3:
						int num;
						// The targets are truncated by integer division. With 7 opponents the rows
						// read 9 (91/10), 8 (805/100) and 7.
						num = TrackManager.getInstance().getTrack(levelId).getOpponentCount();
						if (TrackRecords.getInstance().getRecord(levelId) != null) {

							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getRecord(levelId).getMaxStar());
							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getRecord(levelId).isFirstReward());
							if (TrackRecords.getInstance().getRecord(levelId).isFirstReward())
								starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar() - 2;
							else
								starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar();
						} else {
							starCount = 0;
						}

						if (starCount == 3)
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						else
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Defeated " + (num * 13 / 10) + " opponents", panelX2 + 43, panelY2 + 140, Color.WHITE, 14f);
						if (starCount == 3 || starCount == 2) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						}
						TextDrawer.drawText(frameBuffer, "Defeated " + (num * 115 / 100) + " opponents", panelX2 + 43, panelY2 + 140 + 30, Color.WHITE, 14f);
						if (starCount == 3 || starCount == 2 || starCount == 1) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);

						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
						}

						TextDrawer.drawText(frameBuffer, "Defeated " + num + " opponents", panelX2 + 43, panelY2 + 140 + 60, Color.WHITE, 14f);
						ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134+5, Color.rgb(216, 124, 15), 18f);
						ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
						if(starCount!=0)
							ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
						if (levelId <= 3)

							TextDrawer.drawText(frameBuffer, "X 5", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						else
							TextDrawer.drawText(frameBuffer, "X 2", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						break;

					}

				} else
				{
					ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao.png", targetX+10, targetY+135, 0, 0, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_6.png", targetX+85, targetY+138, 0, 0, 255, false, null);
				}
				// The arrow moves here for this guide step; arrowX3 and arrowY2 are static, so
				// whichever step last drew sets them.
				arrowX3 = 620;
				arrowY2 = 120;
				ImageDrawer.drawImage(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + pulseAlpha / 10, 0, 0, pulseAlpha / 10, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 104, slideOffset + 261, 426, 92, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 380, slideOffset + 205 + 5, 0, 0, 255, false, null);

				// As in step 0, the text is drawn only while the box is at rest.
				if (slideOffset == 0) {
					TextDrawer.drawText(frameBuffer, "You can confirm mission before", 123, 280, Color.WHITE, 20f);
					TextDrawer.drawText(frameBuffer, "match. Unblock next track by", 123, 300, Color.WHITE, 20f);
					TextDrawer.drawText(frameBuffer, "finish any mission!", 123, 320, Color.WHITE, 20f);
				}
				// The start button is redrawn above the overlay, as in guide step 0.
				if (backPressed2) {
					ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
				} else {
					ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
				}
				ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
				drawBlinkingText("main_btn_pvecircle.png");
				ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 70 - 28, backButtonY2 + 10 + 12, 0, 0, 255, false, null);
			}

		}
	}

	/**
	 * Maps mission indices 0 to 7 to their matching analytics events; any other value logs
	 * nothing. Every event is sent with the same "2", "" and "0" arguments.
	 */
	private static void reportMission(int mission) {
		switch (mission) {
		case 0:
			Analytics.logEvent("2", Analytics.missionEvent0, "", "0");
			break;
		case 1:
			Analytics.logEvent("2", Analytics.missionEvent1, "", "0");
			break;
		case 2:
			Analytics.logEvent("2", Analytics.missionEvent2, "", "0");
			break;
		case 3:
			Analytics.logEvent("2", Analytics.missionEvent3, "", "0");
			break;
		case 4:
			Analytics.logEvent("2", Analytics.missionEvent4, "", "0");
			break;
		case 5:
			Analytics.logEvent("2", Analytics.missionEvent5, "", "0");
			break;
		case 6:
			Analytics.logEvent("2", Analytics.missionEvent6, "", "0");
			break;
		case 7:
			Analytics.logEvent("2", Analytics.missionEvent7, "", "0");
			break;
		}
	}
    public static boolean flagI = false;
    public static int lackKind = 0;
    public static boolean flagN;
    private static final int MENU_SEASON = 13;

    /**绘制赛道奖励界面*/
    private void drawTrackRewards() {

        // Level 401 has its own layout with only the target images and no track or record lookups.
        // Every other id must resolve to a track, because the result of getTrackById is
        // dereferenced directly.
        if (levelId != 401) {
            // Only modes 0, 1 and 3 draw medal rows. Any other mode skips straight to the
            // challenge box below, which is drawn for every level except 401.
            switch (TrackManager.getInstance().getTrack(levelId).getMode()) {
                case 0:           // 模式 0：竞速
                    if (TrackRecords.getInstance().getRecord(levelId) != null) {
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getRecord(levelId).getMaxStar());
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getRecord(levelId).isFirstReward());
                        if (TrackRecords.getInstance().getRecord(levelId).isFirstReward()) {
                            // When the first reward has been taken, two is subtracted from the
                            // stored maximum before any medal rows are lit. A maximum of 5 lights
                            // all three rows, and a maximum of 3 lights only the copper row.
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar() - 2;
                        } else {
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar();
                        }
                    } else {
                        starCount = 0;
                    }
                    // Rows light cumulatively: 3 lights gold, silver and copper, 2 lights silver
                    // and copper, and 1 lights copper. The checks test for equality, so only
                    // values 1 to 3 light any row.
                    if (starCount == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    }
                    TextDrawer.drawText(frameBuffer, "Gold Medal", panelX2 + 53, panelY2 + 135, -1, 20.0F);
                    if (starCount == 3 || starCount == 2) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    }

                    TextDrawer.drawText(frameBuffer, "Silver Medal", panelX2 + 53, panelY2 + 135 + 30, -1, 20.0F);

                    if (starCount == 3 || starCount == 2 || starCount == 1) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    }

                    TextDrawer.drawText(frameBuffer, "Copper Medal", panelX2 + 53, panelY2 + 135 + 60, -1, 20.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
                    TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134 + 5, Color.rgb(216, 124, 15), 18.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
                    // The tick over the part icon is drawn whenever starCount is nonzero.
                    if (starCount != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
                    }

                    // Levels with an id of 3 or lower show a reward count of 5, and all others
                    // show 2.
                    if (levelId <= 3) {
                        TextDrawer.drawText(frameBuffer, "X 5", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    } else {
                        TextDrawer.drawText(frameBuffer, "X 2", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    }

                    break;

                case 1:           //模式 1：限时
                    int timeLimit = TrackManager.getInstance().getTrack(levelId).getTimeLimit();
                    if (TrackRecords.getInstance().getRecord(levelId) != null) {
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getRecord(levelId).getMaxStar());
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getRecord(levelId).isFirstReward());
                        if (TrackRecords.getInstance().getRecord(levelId).isFirstReward()) {
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar() - 2;
                        } else {
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar();
                        }
                    } else {
                        starCount = 0;
                    }
                    if (starCount == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    }
                    // Integer division makes the rows read 70%, 85% and 100% of the limit, rounded
                    // down. A 60 s limit shows 42 S, 51 S and 60 S, and a 45 s limit shows 31, 38
                    // and 45.
                    TextDrawer.drawText(frameBuffer, "Finish match in " + ((timeLimit * 7) / 10) + "S", panelX2 + 43, panelY2 + 140, -1, 15.0F);
                    if (starCount == 3 || starCount == 2) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    }
                    TextDrawer.drawText(frameBuffer, "Finish match in " + ((timeLimit * 85) / 100) + "S", panelX2 + 43, panelY2 + 140 + 30, -1, 15.0F);
                    if (starCount == 3 || starCount == 2 || starCount == 1) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    }
                    TextDrawer.drawText(frameBuffer, "Finish match in " + timeLimit + "S", panelX2 + 43, panelY2 + 140 + 60, -1, 15.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
                    TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134 + 5, Color.rgb(216, 124, 15), 18.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
                    if (starCount != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
                    }

                    if (levelId <= 3) {
                        TextDrawer.drawText(frameBuffer, "X 5", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    } else {
                        TextDrawer.drawText(frameBuffer, "X 2", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    }
                    break;

                case 3:           //模式 3：捕猎
                    int opponentCount = TrackManager.getInstance().getTrack(levelId).getOpponentCount();
                    if (TrackRecords.getInstance().getRecord(levelId) != null) {
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getRecord(levelId).getMaxStar());
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getRecord(levelId).isFirstReward());
                        if (TrackRecords.getInstance().getRecord(levelId).isFirstReward()) {
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar() - 2;
                        } else {
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar();
                        }
                    } else {
                        starCount = 0;
                    }
                    if (starCount == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    }
                    // The opponent targets are 130%, 115% and 100% of the track's count, rounded
                    // down. 10 opponents show 13, 11 and 10, while 7 show 9, 8 and 7.
                    TextDrawer.drawText(frameBuffer, "Defeated " + ((opponentCount * 13) / 10) + " opponents", panelX2 + 43, panelY2 + 140, -1, 14.0F);
                    if (starCount == 3 || starCount == 2) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    }
                    TextDrawer.drawText(frameBuffer, "Defeated " + ((opponentCount * 115) / 100) + " opponents", panelX2 + 43, panelY2 + 140 + 30, -1, 14.0F);
                    if (starCount == 3 || starCount == 2 || starCount == 1) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    }
                    TextDrawer.drawText(frameBuffer, "Defeated " + opponentCount + " opponents", panelX2 + 43, panelY2 + 140 + 60, -1, 14.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
                    TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134 + 5, Color.rgb(216, 124, 15), 18.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
                    if (starCount != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
                    }

                    if (levelId <= 3) {
                        TextDrawer.drawText(frameBuffer, "X 5", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    } else {
                        TextDrawer.drawText(frameBuffer, "X 2", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    }
                    break;
            }
            ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_zhunbei_tubiao_tiaozhan.png", rewardX + 3, rewardY + 3, 0, 0, 255, false, null);
            // The two challenge stars light together, and only when the first reward has been
            // taken. A missing record shows both unlit.
            if (TrackRecords.getInstance().getRecord(levelId) != null) {
                if (TrackRecords.getInstance().getRecord(levelId).isFirstReward()) {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", rewardX + 8, rewardY + 51, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", (rewardX + 8) + 25, rewardY + 51, 0, 0, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", rewardX + 8, rewardY + 51, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", (rewardX + 8) + 25, rewardY + 51, 0, 0, 255, false, null);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", rewardX + 8, rewardY + 51, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", (rewardX + 8) + 25, rewardY + 51, 0, 0, 255, false, null);
            }
            String trackName = TrackManager.getInstance().getTrack(levelId).getName();
            TextDrawer.drawText(frameBuffer, trackName, rewardX + 60, rewardY + 60, -1, 14.0F);
        }
        else {
            ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao.png", targetX + 10, targetY + 135, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_6.png", targetX + 85, targetY + 138, 0, 0, 255, false, null);
        }
    }

    /**
     * Options 2 and 3 call payByLevel with codes 15 and 17, as the fallbacks in purchaseItem cases
     * 2 and 3 do, except that those pass 200 as the first argument. Options 4 and 5 both start
     * payAuto(100), and any other option does nothing.
     */
    private static void purchaseCoins(int option) {
        switch (option) {
            case 2 /*2*/:
                Analytics.logEvent("2", Analytics.eventSlotA, "", "0");
                // The returned instance is not used, because the payment calls are static.
                PayManager.getInstance();
                PayManager.payByLevel(2, PayResultHandler.getInstance(), 15);
                return;
            case 3 /*3*/:
                PayManager.getInstance();
                PayManager.payByLevel(2, PayResultHandler.getInstance(), 17);
                return;
            case 4 /*4*/:
                PayManager.getInstance();
                PayManager.payAuto(100);
                return;
            case 5 /*5*/:
                PayManager.getInstance();
                PayManager.payAuto(100);
                return;
            default:
                return;
        }
    }

    private void drawSeasonScreen() {
        // Level 0 leaves only from the season menu, while level 1 leaves whenever action 4 is
        // queued. Both return before anything is drawn this frame.
        if (AccountHolder.getInstance().getPlayer().getProgress() == 0 && menuType == MENU_SEASON) {
            drawSeasonPanel();
            return;
        }
        if (AccountHolder.getInstance().getPlayer().getProgress() == 1) {
            ActionQueue.getInstance();
            if (ActionQueue.isGuidePending(4)) {
                drawSeasonPanel();
                return;
            }
        }
        drawTrackGrid();
        ImageDrawer.drawImage(frameBuffer, "car_PVE_bg_tiao_up.png", 0, 0, 0, 0, 255, false, null);
        drawHeader();
        if (!seasonUnlocked[currentSeason]) {
            drawRequirement();
        }
        ImageDrawer.drawImage(frameBuffer, "car_PVE_bg_tiao.png", barOffsetX, barOffsetY, 0, 0, 255, false, null);
        String seasonName = "";
        // The names cover seasons 0 to 6. Any other index shows the title with no season name
        // after "Season".
        switch (currentSeason) {
            case 0:
                seasonName = "1 Warm Up";
                break;
            case 1:
                seasonName = "2 Oppose";
                break;
            case 2:
                seasonName = "3 Spread";
                break;
            case 3:
                seasonName = "4 Fury";
                break;
            case 4:
                seasonName = "5 Edge";
                break;
            case 5:
                seasonName = "6 Limit";
                break;
            case 6:
                seasonName = "7 Overload";
                break;
        }
        TextDrawer.drawText(frameBuffer, "Season " + seasonName, barOffsetX + 339, barOffsetY + 5, -1, 20.0f);
        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", barOffsetX+703, barOffsetY + 5, 0, 0, 255, false, null);
        // The denominator of the season star count is a fixed 70.
        TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(TrackRecords.getInstance().getStarsInSeason(currentSeason))).append("/70").toString(), barOffsetX+703+50, barOffsetY + 10, -1, 20.0f);
        drawTabs(currentSeason);
        // The back and play buttons are drawn only for unlocked seasons.
        if (seasonUnlocked[currentSeason]) {
            // The pressed state draws the button 5 px up and to the left, with explicit size
            // arguments instead of 0, 0.
            if (backPressed2) {
                ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
            }
            ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
            drawBlinkingText("main_btn_pvecircle.png");
            ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_bisai.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255, false, null);
        }
    }

    /**
     * 购买道具，金币不足时转到支付
     */
    private void purchaseItem(int item) {
        // Cases 1 to 3 each cost 200 coins and start a payment instead when coins are short. On
        // success, the deduction and the grant happen in the same branch.
        switch (item) {
            case 1:
                if (hasEnoughCoins(200)) {
                    ActionQueue.getInstance();
                    ActionQueue.addTertiaryItems(10);
                    ActionQueue.getInstance();
                    ActionQueue.addDiamonds(-200);
                    Analytics.logEvent("2", Analytics.eventItemA, "" + RaceScene.statusText, "0");
                    break;
                }
                PayManager.getInstance();
                PayManager.payByLevel(200, PayResultHandler.getInstance(), 0);
                break;
            case 2:
                Analytics.logEvent("2", Analytics.eventSlotA, "", "0");
                // This event fires before the coin check, so it is logged on every attempt, not
                // just on purchases.
                if (hasEnoughCoins(200)) {
                    ActionQueue.getInstance();
                    ActionQueue.addDiamonds(-200);
                    ActionQueue.getInstance();
                    ActionQueue.addPrimaryItems(10);
                    Analytics.logEvent("2", Analytics.eventItemB, "" + RaceScene.statusText, "0");
                    break;
                }
                PayManager.getInstance();
                PayManager.payByLevel(200, PayResultHandler.getInstance(), 15);
                break;
            case 3:
                // This event is also logged before the coin check, on every attempt.
                Analytics.logEvent("2", Analytics.eventItemC, "", "0");
                if (hasEnoughCoins(200)) {
                    Analytics.logEvent("2", Analytics.eventItemD, "" + RaceScene.statusText, "0");
                    ActionQueue.getInstance();
                    ActionQueue.addDiamonds(-200);
                    ActionQueue.getInstance();
                    ActionQueue.addSecondaryItems(10);
                    break;
                }
                PayManager.getInstance();
                PayManager.payByLevel(200, PayResultHandler.getInstance(), 17);
                break;
            case 4:
                // resultLevel(10000) may be evaluated twice. A result of 0 takes 10000 gold and
                // sets the flags, and 1 records lackKind 1. Any other result records lackKind 2 on
                // tablets and otherwise starts payAuto(100).
                if (resultLevel(10000) == 0) {
                    ActionQueue.getInstance();
                    ActionQueue.addGold(-10000);
                    flagI = true;
                    superStartBought = true;
                    Analytics.logEvent("2", Analytics.eventItemB, "" + RaceScene.statusText, "0");
                    break;
                }
                if (resultLevel(10000) == 1) {
                    lackKind = 1;
                    break;
                }
                if (MainActivity.isTablet) {
                    lackKind = 2;
                    break;
                }
                PayManager.getInstance();
                PayManager.payAuto(100);
                break;
            case 5:
                if (resultLevel(10000) == 0) {
                    // When lastState2 is 35, the purchase marks the bonus and bonusClaimed[3]. Any
                    // other state sets the boost flags instead. Gold is deducted in both cases.
                    if (lastState2 == 35) {
                        bonusAwarded = true;
                        bonusClaimed[3] = true;
                    } else {
                        boostPending = true;
                        boostReset = true;
                    }
                    ActionQueue.getInstance();
                    ActionQueue.addGold(-10000);
                    Analytics.logEvent("2", Analytics.eventItemB, "" + RaceScene.statusText, "0");
                    break;
                }
                if (resultLevel(10000) == 1) {
                    lackKind = 1;
                    break;
                }
                if (MainActivity.isTablet) {
                    lackKind = 2;
                    break;
                }
                PayManager.getInstance();
                PayManager.payAuto(100);
                break;
        }
        // finished is also set when a payment was only started or when item matched no case. This
        // method never clears lackKind, so a nonzero value left by an earlier call keeps finished
        // false.
        if (lackKind == 0) {
            finished = true;
        }
    }

    /*
     * Holds the season-select screen, the tutorial overlays drawn over it, the login reward panel and
     * the 3D model setup for a chosen track. Much of the state is static and shared by all instances.
     */

  /**
   * Draws one frame. Images are layered in call order, so later draws cover earlier ones and the
   * tutorial overlay must come last.
   */
  private void drawSeasonPanel() {
    drawTrackGrid();

    ImageDrawer.drawImage(frameBuffer, "car_PVE_bg_tiao_up.png", 0, 0, 0, 0, 255, false, null);
    drawHeader();
    // The unlock overlay is drawn after the grid so it dims the cards, but before the season bar,
    // which stays on top.
    if (!seasonUnlocked[0]) {
      drawRequirement();
    }

    ImageDrawer.drawImage(frameBuffer, "car_PVE_bg_tiao.png", barOffsetX, barOffsetY, 0, 0, 255, false, null);
    TextDrawer.drawText(frameBuffer, new StringBuilder("Season ").append("1 Warm Up").toString(), barOffsetX + 339, barOffsetY + 5, -1,
        20F);

    ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", barOffsetX + 703, barOffsetY + 5, 0, 0, 255, false, null);
    TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(TrackRecords.getInstance().getStarsInSeason(0))).append("/70").toString(), barOffsetX
        + 703 + 50, barOffsetY + 10, -1, 20F);
    drawTabs(0);
    if (backPressed2) {
      // The pressed state is drawn 5 px up and left at an explicit 200x86 size.
      ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
    } else {
      ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
    }
    ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
    drawBlinkingText("main_btn_pvecircle.png");
    if (seasonUnlocked[0]) {
      ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_bisai.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255, false, null);
    } else {
      ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_jiesuo.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255, false, null);
    }
    // The step is 3 per frame, so the speed follows the frame rate. Starting at 1 it climbs to
    // 100, then falls to 19 and turns again. pulseAlpha / 10 therefore runs from 1 to 10, which
    // sets both the arrow's alpha and its slide of 9 to 0 px.
    if (pulseUp) {
      pulseAlpha -= 3;
      if (pulseAlpha <= 19) {
        pulseUp = false;
      }
    } else {
      pulseAlpha += 3;
      if (pulseAlpha >= 100) {
        pulseUp = true;
      }
    }
    advanceTransition();

    // 引导消息处理
    if (AccountHolder.getInstance().getPlayer().getProgress() == 0
        && menuType == MENU_SEASON) {
      ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
      ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
      drawStageCard(itemStartX, vertOffset, 0, 0, 1);

      // The arrow position is fixed for each guide step and is rewritten every frame.
      arrowX3 = 284;
      arrowY2 = 130;
      ImageDrawer.drawImage(frameBuffer, "newcar_jiaoxue_jiantou2.png", arrowX3 + 10 - pulseAlpha / 10, arrowY2, 0, 0, pulseAlpha / 10,
          false, null);
      ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 154, slideOffset + 261, 426, 92,
          255, false, null);
      ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 390, slideOffset + 210, 0, 0, 255, false, null);
      // The hint text appears only once the panel has slid fully into place at offset 0.
      if (slideOffset == 0) {
        TextDrawer.drawText(frameBuffer, "Please choose one track", 173, 300, -1, 20F);
      }
    } else if (AccountHolder.getInstance().getPlayer().getProgress() == 1) {
      ActionQueue.getInstance();
      if (ActionQueue.isGuidePending(4)) {
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
        // The highlighted card is the second grid column (itemStartX + 254), matching the
        // tutorial's second stage.
        drawStageCard(itemStartX + 254, vertOffset, 1, 0, 2);
        arrowX3 = 529;
        arrowY2 = 132;
        ImageDrawer.drawImage(frameBuffer, "newcar_jiaoxue_jiantou2.png", arrowX3 + 10 - pulseAlpha / 10, arrowY2, 0, 0, pulseAlpha / 10,
            false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 157, slideOffset + 304, 426, 92,
            255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 420, slideOffset + 253, 0, 0, 255, false, null);
        if (slideOffset == 0) {
          TextDrawer.drawText(frameBuffer, "Defeat motor gangs in gold track", 175, 329, -1, 20F);
          TextDrawer.drawText(frameBuffer, "You will get lots of rewards!", 175, 354, -1, 20F);
        }
      }
    }
  }

  /**
   * Maps a level index to a product id. Levels with no case, including 5 and 9, keep id 0.
   */
  private static void payForLevel(int level) {
    int productId = 0;
    switch (level) {
    case 0: // '\0'
      productId = 5;
      break;

    case 1: // '\001'
      productId = 2;
      break;

    case 2: // '\002'
      productId = 4;
      break;

    case 3: // '\003'
      productId = 1;
      break;

    case 4: // '\004'
      productId = 3;
      break;

    case 5: // '\005'
    case 9:
    default:
      break;

    case 6: // '\006'
      productId = 16;
      break;

    case 7: // '\007'
      productId = 17;
      break;

    case 8: // '\b'
      productId = 18;
      break;
    }
    // Only levels 0 to 5 reach the payment call.
    if (level < 6) {
      PayManager.getInstance();
      PayManager.payProduct("", productId);
    }
  }

  /**
   * Overlay listing what unlocks the current season: a star count or a Season Key.
   */
  private void drawRequirement() {
    ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
    ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
    if (backPressed) {
      ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backX2 + 3, backY2 + 3, 47, 33, 255, false, null);
    } else {
      ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backX2, backY2, 0, 0, 255, false, null);
    }
    TextDrawer.drawText(frameBuffer, "Requirement:", barOffsetX + 228, barOffsetY + 42, -1, 25F);
    ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", barOffsetX + 300 + 60, barOffsetY + 40, 0, 0, 255, false, null);
    FrameBuffer frameBuffer1 = GameData.frameBuffer;
    TrackRecords.getInstance();
    // Reads the count for the season before currentSeason. When currentSeason is 0, this passes
    // -1.
    String keyword = String.valueOf(TrackRecords.getRequired(currentSeason - 1));
    TextDrawer.drawText(frameBuffer1, new StringBuilder(keyword).append(" Obtained").toString(), barOffsetX + 300
        + 60 + 30, barOffsetY + 42, -1, 25F);
    ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", barOffsetX + 300 + 60 + 40 + 120, barOffsetY + 40, 0, 0, 255, false, null);
    TextDrawer.drawText(frameBuffer, (new StringBuilder()).append(TrackRecords.getInstance().getTotal()).toString(),
        barOffsetX + 300 + 60 + 40 + 120
            + 25, barOffsetY + 45, -1, 25F);
    TextDrawer.drawText(frameBuffer, "Or use Season Key to unblock!", barOffsetX + 262, barOffsetY + 81, -1, 22F);
    ImageDrawer.drawImage(frameBuffer, "main_car_lock.png", barOffsetX + 346, barOffsetY + 117, 0, 0, 255, false, null);
    TextDrawer.drawText(frameBuffer, "Spend 3000 diamond for Season Key!", barOffsetX + 210, barOffsetY + 234, 0xffffff00, 25F);
    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", barOffsetX + 362, barOffsetY + 268, 0, 0, 255, false, null);
  }

  /**
   * Shows only the model at trackIndex, resets its scale, and points the camera at the turntable.
   * trackIndex must be valid for getMotoCars(), scaleRanges and trackPoints.
   */
  private static void loadCarModel(int trackIndex) {
    // Hides every model first so that no earlier selection stays visible.
    for (int i = 0; i < CarModels.getInstance().getMotoCars().length; i++) {
      CarModels.getInstance().getMotoCars()[i].hideGroup();
    }

    // Scaling by 1 / getScale() undoes the current factor. The next call then sets the table value
    // instead of multiplying onto whatever an earlier call left.
    CarModels
        .getInstance()
        .getMotoCars()[trackIndex]
        .scale(1.0F / CarModels.getInstance().getMotoCars()[trackIndex].getScale());
    CarModels
        .getInstance()
        .getMotoCars()[trackIndex]
        .scale(LevelTables.scaleRanges[trackIndex][1]);
    CarModels.getInstance().getMotoCars()[trackIndex].showGroup();
    if (!CarModels.getInstance().getTurnTable().getVisibility()) {
      CarModels.getInstance().getTurnTable().setVisibility(true);
    }
    polygonManager = CarModels.getInstance().getMotoCars()[trackIndex].getPolygonManager();

    int pointSet[] = LevelTables.trackPoints[trackIndex];
    // This shares the table's array and does not copy it. Writing through vertexIndices changes
    // LevelTables.trackPoints.
    vertexIndices = pointSet;
    // Any exception from the camera reset is ignored. The screen switch below runs either way.
    try {
      cameraAtLeft = false;
      panelX = -317;
      cameraDir = -1;
      cameraFrames = 0;
      camera.setPosition(0.0F, 0.0F, 0.0F);
      // Aims 1.5 units off the turntable centre on y, which points upward in jPCT's y-down space.
      SimpleVector newPos = CarModels
          .getInstance()
          .getTurnTable()
          .getTransformedCenter()
          .calcAdd(new SimpleVector(0.0F, -1.5F, 0.0F));
      camera.lookAt(newPos);
    } catch (Exception e) {
    }
    GameConfig.setMode(2);
  }

  /**
   * Lays out 5 rows by 3 columns, spaced 254 px apart across and 136 px down. Row 0 holds stages
   * 1, 0 and 2 in that order, and only its middle card gets flag 1. Other rows use i * 3 + j, so
   * row 2, column 1 is stage 7 at x = itemStartX + 254.
   */
  private void drawTrackGrid() {
    for (int i = 0; i < 5; i++) {
      for (int j = 0; j < 3; j++) {
        if (i == 0) {
          if (j == 0) {
            drawStageCard(j * 254 + itemStartX, i * 136 + vertOffset, 0,
                currentSeason, 1);
          } else if (j == 1) {
            drawStageCard(itemStartX + j * 254, vertOffset + i * 136, 1,
                currentSeason, 0);
          } else if (j == 2) {
            drawStageCard(itemStartX + j * 254, vertOffset + i * 136, 0,
                currentSeason, 2);
          }
        } else {
          drawStageCard(itemStartX + j * 254, vertOffset + i * 136, 0,
              currentSeason, i * 3 + j);
        }
      }
    }

  }

  private void drawLoginReward() {
    System.out.println("Draw_ChunjieLogin");
    ImageDrawer.drawImage(frameBuffer, "car_jingdian_kuang.png", panelBaseX, panelBaseY, 659, 413, 255, false, null);
    ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", panelBaseX, panelBaseY, 659, 41, 255, false, null);
    ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_kuang.jpg", panelBaseX + 12, panelBaseY + 49, 0, 0, 255, false, null);
    // One check mark is drawn for each claimed day, pageIndex2 in total. Days 0 to 5 go in the
    // upper row and later days in the lower row, 80 px apart. For example, j = 7 lands at
    // rewardStartX2 + 90.
    for (int j = 0; j < pageIndex2; j++) {
      if (j < 6) {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", rewardStartX + 10 + j * 80, rewardStartY + 24, 0, 0, 255, false, null);
      } else {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", rewardStartX2 + 10 + (j - 6) * 80, rewardStartY2 + 24, 0, 0, 255, false, null);
      }
    }

    // Before claiming, only the claim button shows. The pressed state is drawn at 0.9 scale.
    if (!showAltPanel) {
      if (panelPressed) {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_button_lingqu.png", panelBaseX + 245, panelBaseY + 334, 0, 0, 255,
            false, null, 0.9F);
      } else {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_button_lingqu.png", panelBaseX + 245, panelBaseY + 334, 0, 0, 255,
            false, null);
      }
    } else {
      // After claiming, the day at pageIndex2 is also checked, and that day's reward is listed.
      if (pageIndex2 < 6) {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", rewardStartX + 10 + pageIndex2 * 80, rewardStartY + 24, 0, 0, 255, false, null);
      } else {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", rewardStartX2 + 10 + (pageIndex2 - 6) * 80, rewardStartY2 + 24, 0, 0, 255, false, null);
      }
      TextDrawer.drawText(frameBuffer, "\u606D\u559C\u60A8\u83B7\u5F97\uFF1A", panelBaseX + 214, panelBaseY + 334, -1, 20F);
      // Cases 0 to 11 each list one day's reward. Any other pageIndex2 draws no reward icons.
      switch (pageIndex2) {
      case 0: // '\0'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv2.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 1: // '\001'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv3.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 2: // '\002'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv2.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 3: // '\003'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv3.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 4: // '\004'
        ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X100", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 5: // '\005'
        ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X100", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 6: // '\006'
        ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X100", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 7: // '\007'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", panelBaseX + 322 + 80, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X20", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 8: // '\b'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", panelBaseX + 322 + 80, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X20", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 9: // '\t'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", panelBaseX + 322 + 80, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X20", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 10: // '\n'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv2.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 11: // '\013'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv3.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      default:
        break;
      }
      TextDrawer.drawText(frameBuffer, "\u660E\u5929\u4E5F\u522B\u5FD8\u518D\u6765\u73A9\u54E6\uFF01", panelBaseX + 214, panelBaseY + 366,
          -1, 20F);
      if (panelAltPressed) {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_button_likai.png", panelBaseX + 418, panelBaseY + 364, 0, 0, 255,
            false, null, 0.9F);
      } else {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_button_likai.png", panelBaseX + 418, panelBaseY + 364, 0, 0, 255,
            false, null);
      }
    }
  }

  /**
   * Evaluates to 24 with the default barOffsetX of 0. Changing barOffsetX later does not update
   * this field or vertOffset.
   */
  public int itemStartX = barOffsetX + 24;

  private int rewardStartX = panelBaseX + 150;

  private int rewardStartY = panelBaseY + 130;

  private int rewardStartX2 = panelBaseX + 150;

  private int rewardStartY2 = panelBaseY + 223;

  /**
   * Replaced by a track's point set in loadCarModel.
   */
  public static int vertexIndices[] = new int[4];

    /*
     * Holds layout coordinates for the check-in and shop screens and draws them into the static
     * frameBuffer. Tab and check-in state is static, so every instance reads the same values.
     */
    public boolean[] coinFlags;
public int gemTabX, coinTabX, partsTabX, tipX2, cardX3;
public int gemTabY, coinTabY, partsTabY, tipY2, cardY3;

    static {
        // The gem tab starts selected, and the coin and parts tabs start unselected.
        angle = 0.0F;
        showGemTab = true;
        exchangeForGold = false;
        exchangeForPart = false;
    }

    {
        // This runs after the GameTimer constructor, so baseY already holds whatever that
        // constructor set. closeY2 sits 5 pixels below it.
        this.closeY2 = this.baseY + 5;
        this.baseX2 = 90;
        this.baseY2 = 24;
        // Derived positions depend on textual order. baseX2 and baseY2 must be assigned above
        // them, otherwise they read 0 and the first row would start at x 22 instead of 112.
        this.columnX = this.baseX2 + 22;
        // The first check-in row is at y 24 + 136 = 160. Its four slots sit 105 apart, at x 112,
        // 217, 322 and 427.
        this.dayRowY = this.baseY2 + 136;
        // The second row holds three slots at x 163, 268 and 373, all at y 305.
        this.dayRow2X = this.baseX2 + 73;
        this.dayRow2Y = this.baseY2 + 281;
        this.panelX3 = 0;
        this.panelY3 = 123;
        this.gemTabX = 23;
        this.gemTabY = 82;
        this.coinTabX = 208;
        this.coinTabY = 82;
        this.partsTabX = 393;
        this.partsTabY = 82;
        this.tipX2 = 192;
        this.tipY2 = 380;
        this.cardX3 = 572;
        this.cardY3 = 99;
        // The recharge button lands at (634, 373), inside the month card frame.
        this.buttonX2 = this.cardX3 + 62;
        this.buttonY2 = this.cardY3 + 274;
        // This is the left edge of shop slot 0.
        this.horizOffset = 6;
        this.slotTopY = 158;
        this.buttonPressed2 = false;
        // Entries 0 to 6 are the seven day slots, and entry 7 is the reward for every day after
        // the seventh. All eight entries are needed because the default branch reads index 7.
        this.dayRewards = (new String[]{"300", "100", "2000", "20", "3", "5000", "1", "5"});
    }

    // Draws the daily check-in slots; once today's reward is claimed the reward popup is drawn as well.
    private void drawCheckinDays() {
        // checkinDay counts from 0, so case 0 labels its slot "Day 1". Days before checkinDay are
        // drawn with state 2 and later days with state 0. Today's slot uses state 1 with its label
        // until checkedIn is set. It then returns to state 0 while the reward popup is drawn,
        // shifted down by slideOffset.
        switch (checkinDay) {
            // Day 1 has no checkedIn branch, so its slot keeps state 1 and no popup is drawn.
            case 0:
                drawRewardSlot(0, this.columnX, this.dayRowY, 1, this.dayRewards[0], "Day 1");
                drawRewardSlot(1, this.columnX + 105, this.dayRowY, 0, this.dayRewards[1], "");
                drawRewardSlot(0, this.columnX + 210, this.dayRowY, 0, this.dayRewards[2], "");
                drawRewardSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                break;
            case 1:
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_zuanshi.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                    // For the second to sixth days the popup count is dayRewards[checkinDay], here
                    // index 1.
                    ImageDrawer.drawNumber(frameBuffer, this.dayRewards[1], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                    drawRewardSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                    drawRewardSlot(1, this.columnX + 105, this.dayRowY, 0, this.dayRewards[1], "");
                    drawRewardSlot(0, this.columnX + 210, this.dayRowY, 0, this.dayRewards[2], "");
                    drawRewardSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                    drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                    drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                    drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                } else {
                    drawRewardSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                    drawRewardSlot(1, this.columnX + 105, this.dayRowY, 1, this.dayRewards[1], "Day 2");
                    drawRewardSlot(0, this.columnX + 210, this.dayRowY, 0, this.dayRewards[2], "");
                    drawRewardSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                    drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                    drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                    drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                }
                break;
            case 2:
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, this.dayRewards[2], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                    drawRewardSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                    drawRewardSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                    drawRewardSlot(0, this.columnX + 210, this.dayRowY, 0, this.dayRewards[2], "");
                    drawRewardSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                    drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                    drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                    drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                } else {
                    drawRewardSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                    drawRewardSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                    drawRewardSlot(0, this.columnX + 210, this.dayRowY, 1, this.dayRewards[2], "Day 3");
                    drawRewardSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                    drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                    drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                    drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                }
                break;
            case 3:
                drawRewardSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                drawRewardSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                drawRewardSlot(0, this.columnX + 210, this.dayRowY, 2, this.dayRewards[2], "");
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, this.dayRewards[3], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                    drawRewardSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                } else {
                    drawRewardSlot(2, this.columnX + 315, this.dayRowY, 1, this.dayRewards[3], "Day 4");
                }
                drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                break;
            case 4:
                drawRewardSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                drawRewardSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                drawRewardSlot(0, this.columnX + 210, this.dayRowY, 2, this.dayRewards[2], "");
                drawRewardSlot(2, this.columnX + 315, this.dayRowY, 2, this.dayRewards[3], "");
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_chongci.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, this.dayRewards[4], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                    drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                } else {
                    drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 1, this.dayRewards[4], "Day 5");
                }
                drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                break;
            case 5:
                drawRewardSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                drawRewardSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                drawRewardSlot(0, this.columnX + 210, this.dayRowY, 2, this.dayRewards[2], "");
                drawRewardSlot(2, this.columnX + 315, this.dayRowY, 2, this.dayRewards[3], "");
                drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 2, this.dayRewards[4], "");
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, this.dayRewards[5], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                    drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                } else {
                    drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 1, this.dayRewards[5], "Day 6");
                }
                drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                break;
            case 6:
                drawRewardSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                drawRewardSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                drawRewardSlot(0, this.columnX + 210, this.dayRowY, 2, this.dayRewards[2], "");
                drawRewardSlot(2, this.columnX + 315, this.dayRowY, 2, this.dayRewards[3], "");
                drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 2, this.dayRewards[4], "");
                drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 2, this.dayRewards[5], "");
                // The seventh-day popup draws only the glow and the icon, with no count.
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingmoche.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                    drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                } else {
                    drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 1, this.dayRewards[6], "Day 7");
                }
                break;
            // This branch handles checkinDay 7 and above, and any negative value. From here the
            // last slot switches from type 4 to type 2 and shows dayRewards[7], the repeating
            // reward.
            default:
                drawRewardSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                drawRewardSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                drawRewardSlot(0, this.columnX + 210, this.dayRowY, 2, this.dayRewards[2], "");
                drawRewardSlot(2, this.columnX + 315, this.dayRowY, 2, this.dayRewards[3], "");
                drawRewardSlot(3, this.dayRow2X, this.dayRow2Y, 2, this.dayRewards[4], "");
                drawRewardSlot(0, this.dayRow2X + 105, this.dayRow2Y, 2, this.dayRewards[5], "");
                if (checkedIn) {
                    // Above 7 the claimed label is checkinDay itself. At exactly 7 the seventh
                    // slot stays type 4 with dayRewards[6] and no label.
                    if (checkinDay > 7) {
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                        ImageDrawer.drawNumber(frameBuffer, this.dayRewards[7], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                        drawRewardSlot(2, this.dayRow2X + 210, this.dayRow2Y, 2, this.dayRewards[7], "Day " + checkinDay);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                        ImageDrawer.drawNumber(frameBuffer, this.dayRewards[7], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                        drawRewardSlot(4, this.dayRow2X + 210, this.dayRow2Y, 2, this.dayRewards[6], "");
                    }
                } else {
                    // The unclaimed label adds 1 for the 0-based index, so checkinDay 8 shows "Day
                    // 9".
                    drawRewardSlot(2, this.dayRow2X + 210, this.dayRow2Y, 1, this.dayRewards[7], "Day " + (checkinDay + 1));
                }
                break;
        }
    }

    // Draws the shop: gem, coin and parts tabs, the month card panel and the recharge button.
    private void drawShop() {
        // Shop slot x positions are horizOffset + index * 158. Each flag array is indexed by slot
        // position, not by pack, so a pack moved to another slot reads another flag.
        drawHeader();
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_tongyongtanchuang_kuang3.jpg", this.panelX3, this.panelY3, 800, 289, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_shangcheng_biaoti.png", this.panelX3, this.panelY3, 0, 0, 255, false, null);
        // The three tab flags are tested independently, so each flag that is set draws its own
        // items into the same slot row.
        if (showGemTab) {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_zuanshi_press.png", this.gemTabX, this.gemTabY, 0, 0, 255, false, null);
            // The tishi image at (212, 127) appears only when the player has neither recharged nor
            // become VIP. A VIP sees tishi1 at (142, 127), and a recharged non-VIP sees neither.
            if (ActionQueue.getInstance().hasRecharged() || VipManager.getInstance().isVip()) {
                if (VipManager.getInstance().isVip()) {
                    ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_tishi1.png", 142, 127, 0, 0, 255, false, null);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_tishi.png", 212, 127, 0, 0, 255, false, null);
            }
            // Gem items use type 1. gemFlags needs 9 entries with the extended shop (indices 0 to
            // 8) and 6 without.
            drawShopItem(1, this.horizOffset, this.slotTopY, "3900", "29", "30%", this.gemFlags[0]);
            // This tag is drawn after slot 0, 7 right and 37 down, so it lies over that item.
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_rexiao.png", this.horizOffset + 7, this.slotTopY + 37, 0, 0, 255, false, null);
            drawShopItem(1, this.horizOffset + 158, this.slotTopY, "1150", "10", "15%", this.gemFlags[1]);
            drawShopItem(1, this.horizOffset + 316, this.slotTopY, "2500", "19", "25%", this.gemFlags[2]);
            drawShopItem(1, this.horizOffset + 474, this.slotTopY, "660", "6", "10%", this.gemFlags[3]);
            drawShopItem(1, this.horizOffset + 632, this.slotTopY, "1800", "15", "20%", this.gemFlags[4]);
            // Slot 5 starts at x 796, at the right edge of the 800-wide panel. It and later slots
            // come into view only as horizOffset is lowered.
            drawShopItem(1, this.horizOffset + 790, this.slotTopY, "200", "2", "", this.gemFlags[5]);
            if (MainActivity.extendedShop) {
                drawShopItem(1, this.horizOffset + 948, this.slotTopY, "7500", "50", "50%", this.gemFlags[6]);
                drawShopItem(1, this.horizOffset + 1106, this.slotTopY, "18000", "100", "80%", this.gemFlags[7]);
                drawShopItem(1, this.horizOffset + 1264, this.slotTopY, "40000", "200", "100%", this.gemFlags[8]);
                // An x of 1264 + 7 puts this tag on slot 8, the last extended gem pack.
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_chaozhi.png", this.horizOffset + 1271, this.slotTopY + 37, 0, 0, 255, false, null);
            }
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_zuanshi_normal.png", this.gemTabX, this.gemTabY, 0, 0, 255, false, null);
        }
        if (exchangeForGold) {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_jinbi_press.png", this.coinTabX, this.coinTabY, 0, 0, 255, false, null);
            // With the extended shop the larger packs take the first slots and push the others right.
            int slot100;
            int slot200;
            int slot1000;
            int slot2000;
            if (MainActivity.extendedShop) {
                slot100 = 7;
                slot200 = 6;
                slot1000 = 5;
                slot2000 = 4;
            } else {
                slot100 = 4;
                slot200 = 3;
                slot1000 = 2;
                slot2000 = 1;
            }
            // coinFlags needs 8 entries with the extended shop (slots 0 to 7) and 5 without. Slot
            // 0 always holds the 3600 pack.
            drawShopItem(0, this.horizOffset, this.slotTopY, "390000", "3600", "8%", this.coinFlags[0]);
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_rexiao.png", this.horizOffset + 7, this.slotTopY + 37, 0, 0, 255, false, null);
            // For example, the 2000 pack sits at 6 + 4 * 158 = 638 when extended and at 6 + 158 =
            // 164 otherwise.
            drawShopItem(0, this.horizOffset + slot2000 * 158, this.slotTopY, "210000", "2000", "5%", this.coinFlags[slot2000]);
            drawShopItem(0, this.horizOffset + slot1000 * 158, this.slotTopY, "105000", "1000", "5%", this.coinFlags[slot1000]);
            drawShopItem(0, this.horizOffset + slot200 * 158, this.slotTopY, "21000", "200", "5%", this.coinFlags[slot200]);
            drawShopItem(0, this.horizOffset + slot100 * 158, this.slotTopY, "10000", "100", "", this.coinFlags[slot100]);
            if (MainActivity.extendedShop) {
                // With the extended shop, these packs fill slots 1 to 3, which the smaller packs
                // moved out of.
                drawShopItem(0, this.horizOffset + 158, this.slotTopY, "550000", "5000", "10%", this.coinFlags[1]);
                drawShopItem(0, this.horizOffset + 316, this.slotTopY, "1150000", "10000", "15%", this.coinFlags[2]);
                drawShopItem(0, this.horizOffset + 474, this.slotTopY, "2350000", "20000", "18%", this.coinFlags[3]);
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_chaozhi.png", this.horizOffset + 474 + 7, this.slotTopY + 37, 0, 0, 255, false, null);
            }
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_jinbi_normal.png", this.coinTabX, this.coinTabY, 0, 0, 255, false, null);
        }
        if (exchangeForPart) {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_lingjian_press.png", this.partsTabX, this.partsTabY, 0, 0, 255, false, null);
            // This uses the coin tab layout without the 100 and 200 packs. partFlags needs 6
            // entries with the extended shop and 3 without.
            int slot1000;
            int slot2000;
            if (MainActivity.extendedShop) {
                slot1000 = 5;
                slot2000 = 4;
            } else {
                slot1000 = 2;
                slot2000 = 1;
            }
            drawShopItem(2, this.horizOffset, this.slotTopY, "390", "3600", "8%", this.partFlags[0]);
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_rexiao.png", this.horizOffset + 7, this.slotTopY + 37, 0, 0, 255, false, null);
            drawShopItem(2, this.horizOffset + slot2000 * 158, this.slotTopY, "210", "2000", "5%", this.partFlags[slot2000]);
            drawShopItem(2, this.horizOffset + slot1000 * 158, this.slotTopY, "105", "1000", "5%", this.partFlags[slot1000]);
            if (MainActivity.extendedShop) {
                drawShopItem(2, this.horizOffset + 158, this.slotTopY, "560", "5000", "12%", this.partFlags[1]);
                drawShopItem(2, this.horizOffset + 316, this.slotTopY, "1500", "10000", "50%", this.partFlags[2]);
                drawShopItem(2, this.horizOffset + 474, this.slotTopY, "3200", "20000", "60%", this.partFlags[3]);
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_chaozhi.png", this.horizOffset + 474 + 7, this.slotTopY + 37, 0, 0, 255, false, null);
            }
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_lingjian_normal.png", this.partsTabX, this.partsTabY, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "car_shangcheng_yueka_kuang.png", this.cardX3, this.cardY3, 0, 0, 255, false, null);
        FrameBuffer target = frameBuffer;
        String daysLeft = String.valueOf(ActionQueue.getInstance().getMonthCardDaysLeft());
        TextDrawer.drawText(target, daysLeft + " Day left for Month Card", this.cardX3 + 35, this.cardY3 + 249, Color.rgb(41, 235, 255), 18.0F);
        // When pressed, the button is drawn at 0.9 scale, at the same position as the unpressed
        // image.
        if (this.buttonPressed2) {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_button_chongzhi.png", this.buttonX2, this.buttonY2, 0, 0, 255, false, null, 0.9F);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_button_chongzhi.png", this.buttonX2, this.buttonY2, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "car_shangcheng_tishi.png", this.tipX2, this.tipY2, 0, 0, 255, false, null);
    }

    /*
     * Holds the popup and overlay state read by drawDialog. Most popup fields are static, so every
     * instance shares them.
     */
	public static int goldGain = 0;
	public static int diamondAmount = 0;
	public int bannerY = baseX + 65;
	
	public int cardStartX2 = 114;
	public int cardStartY2 = 370;
	public int cardSpacing = 200;
	/**
	 * Its length sets how many buy buttons stage 22 draws.
	 */
	public boolean[] cardSelected = new boolean[3];
	/**
	 * Top-left corner of the stage 19 item panel.
	 */
	int fallbackX = 188;
	int fallbackY = 166;
	int itemPanelLevel = 0;

	// Draws the popup selected by stage2 over the screen it was opened from.
	private void drawDialog() {
		// Each stage follows the same order: the screen behind, then the full 800x480 black_bg
		// dim, then the frame, then text and buttons. Anything drawn before black_bg ends up under
		// the dim.
		if (stage2 == 0) {
			drawMainButtons();
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0,0, 800, 480, 255, false,
					null);
			// Every stage that slides calls this before it first reads slideOffset. Stages 8 to 11
			// and 20 to 21 never call it and draw at a fixed position.
			advanceTransition();
			// The frame is built from three strips. The top strip is 51 high at dialogY2, the
			// middle strip is anchorW high at dialogY2 + 51, and the bottom strip is 51 high below
			// that. With the defaults they cover y 60–111, 111–171 and 171–222.
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			// The title is placed at dialogX2 + dialogWidth / 2 - 50, which is 150 + 240 - 50 =
			// 340 with the defaults.
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_tuichu.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0,0, 255, false,
					null);
			// Text here ignores slideOffset, so it is held back while the offset is negative and
			// drawn once the offset reaches zero or more.
			if (slideOffset < 0) {

			} else {
				TextDrawer.drawText(frameBuffer, "Really want to go?",
						dialogX2 + 50 + 90,
						dialogY2 + 52 + 30, Color.rgb(157, 10, 2), 30);
			}
			// The two buttons sit 115 px either side of continueButtonX. Confirm is on the left
			// and cancel on the right, 230 px apart.
			if(continuePressed){
				// The trailing 0.9f is what makes the pressed button look different from the
				// normal one, which has no trailing factor.
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX - 115,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX - 115,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_quxiao.png",continueButtonX + 115,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_quxiao.png",continueButtonX+ 115,continueButtonY + slideOffset,0,0,255,false,null);
		} else if (stage2 == 1) {
			drawCarScreen();

			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0,0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_tishi.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0,0, 255, false,
					null);
			// Here the text appears only at exactly offset 0. Stage 0 used `< 0` instead, so its
			// text also shows while the offset is positive.
			if (slideOffset == 0) {
				TextDrawer.drawText(frameBuffer, "This Motor is not in your Garage", dialogX2 + 90,
						dialogY2 + 51 + 26, Color.rgb(157, 10, 2), 25);
				TextDrawer.drawText(frameBuffer, "Drive it Now!", dialogX2 + 180,
						dialogY2 + 51 + 61, Color.rgb(157, 10, 2), 25);
			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);
		} else if (stage2 == 2) {
			// lastState2 picks which screen shows behind the popup. A value with no case draws
			// nothing, and only the dim and the popup appear.
			switch (lastState2) {
				case 21:
					drawCityScene();
				break;
				case 23:
					drawChallengeDialog();
				break;
				case 24:
					drawRaceMenu();
				break;
				case 35:
					drawPveScreen();
				break;
				default:
				// 未定义状态
			}
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth, 51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_daoju.png",
					(dialogX2 + dialogWidth / 2 - 50-30),
					(dialogY2 + 10 + slideOffset), 0, 0,255, false,
					null);
			// An empty then-branch with the work in `else` means that during the slide only the
			// frame and buttons are drawn, with no text.
			if (slideOffset != 0) {

			} else {

				// lackKind 1 means gold is short and diamonds will be spent: 100 diamonds for
				// items 4 and 5, and 200 for every other item. lackKind 2 asks for a paid diamond
				// pack. Any other value shows the item purchase.
				if (lackKind == 1) {
					TextDrawer.drawText(frameBuffer, "Gold in Lack",
							dialogX2 + 115 + 50,
							dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
					if (purchaseItem == 4 || purchaseItem == 5) {
						TextDrawer.drawText(frameBuffer,
								"Confirm to spend 100 Diamond?", dialogX2 + 50
								+ 65, dialogY2 + 51 + 30 + 41,
								Color.rgb(157, 10, 2), 25);
					} else
						TextDrawer.drawText(frameBuffer,
								"Confirm to spend 200 Diamond?", dialogX2
								+ 50 + 65, dialogY2 + 51 + 30 + 41,
								Color.rgb(157, 10, 2), 25);
				} else if (lackKind == 2) {
					TextDrawer
					.drawText(frameBuffer,
							"Diamond and Gold in Lack",
							dialogX2 + 115 + 15, dialogY2 + 51 + 25,
							Color.rgb(157, 10, 2), 25);
					// The price and pack size both come from index resolvePayIndex(200) in
					// PayConfig. itemPrices is divided by 100 using integer division, so 599 shows
					// as 5 and 99 shows as 0.
					TextDrawer.drawText(
							frameBuffer,
							"Confirm to spend "+PayConfig.itemPrices[PayManager.resolvePayIndex(200)]/100+"$"+PayConfig.presetPrices[PayManager.resolvePayIndex(200)]+"钻石然后兑换为金币？",
							dialogX2 + 20, dialogY2 + 51 + 25 + 40,
							Color.rgb(157, 10, 2), 25);
				} else {
					TextDrawer.drawText(frameBuffer, "Buy", dialogX2 + 50 + 50,
							dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
					// Items 1 to 3 cost diamonds and show "X 10". Items 4 and 5 cost gold and show
					// "X 1". Any other purchaseItem shows only the "Buy" and "Confirm to buy?"
					// lines.
					if (purchaseItem == 1) {
						ImageDrawer.drawImage(
								frameBuffer,
								"car_goumai_daojv1.png",
								(dialogX2 + 50 + 50 + 20),
								(dialogY2 + 51), 0, 0,
								255, false, null, 0.4f);
						TextDrawer.drawText(
								frameBuffer,
								"X 10, needs ",
								dialogX2
								+ 50
								+ 100 + 30,
								dialogY2 + 51 + 31,
								Color.rgb(157, 10, 2), 25);
						ImageDrawer.drawImage(
								frameBuffer,
								"main_icon_dia.png",
								(dialogX2 + 70 + 100 + 50 + 50 + 25),
								(dialogY2 + 51) + 25, 0,
										0, 255, false, null);
						TextDrawer
						.drawText(frameBuffer,
								" X 200",
								dialogX2 + 70 + 100
								+ 50 + 30 + 50
								+ 30, dialogY2 + 51 + 31,
								Color.rgb(157, 10, 2), 25);
					} else if (purchaseItem == 2) {
						ImageDrawer.drawImage(
								frameBuffer,
								"car_goumai_daojv2.png",
								(dialogX2 + 50 + 50 + 25),
								(dialogY2 + 51), 0, 0,
								255, false, null, 0.4f);
						TextDrawer.drawText(frameBuffer, "X 10, needs ",
								dialogX2 + 50 + 100 + 30,
								dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
						ImageDrawer.drawImage(
								frameBuffer,
								"main_icon_dia.png",
								(dialogX2 + 70 + 100 + 50 + 50 + 25),
								(dialogY2 + 51) + 25, 0, 0, 255,
								false, null);
						TextDrawer.drawText(frameBuffer, " X 200",
								dialogX2 + 70 + 100 + 50 + 30 + 50
								+ 30, dialogY2 + 51 + 31,
								Color.rgb(157, 10, 2), 25);
					} else if (purchaseItem == 3) {
						ImageDrawer.drawImage(
								frameBuffer,
								"car_goumai_daojv3.png",
								(dialogX2 + 50 + 50 + 10),
								(dialogY2 + 51), 0, 0,
								255, false, null, 0.4f);
						TextDrawer.drawText(frameBuffer, "X 10, needs ",
								dialogX2 + 50 + 100 + 30,
								dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
						ImageDrawer.drawImage(
								frameBuffer,
								"main_icon_dia.png",
								(dialogX2 + 70 + 100 + 50 + 50 + 25),
								(dialogY2 + 51) + 25, 0, 0, 255,
								false, null);
						TextDrawer.drawText(frameBuffer, " X 200",
								dialogX2 + 70 + 100 + 50 + 30 + 50
								+ 30, dialogY2 + 51 + 31,
								Color.rgb(157, 10, 2), 25);
					} else if (purchaseItem == 4) {
						ImageDrawer.drawImage(
								frameBuffer,
								"car_goumaidaoju_tubiao_chaojiqidong.png",
								(dialogX2 + 50 + 50+30),
								(dialogY2 + 61), 0, 0,
										255, false, null, 0.8f);
						TextDrawer.drawText(frameBuffer, "X 1, needs ",
								dialogX2 + 50 + 100 + 30,
								dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
						ImageDrawer.drawImage(
								frameBuffer,
								"main_icon_gold.png",
								(dialogX2 + 70 + 100 + 50 + 50 + 25),
								(dialogY2 + 51) + 25, 0, 0, 255,
								false, null);
						TextDrawer.drawText(frameBuffer, " X 10000", dialogX2
								+ 70 + 100 + 50 + 30 + 50 + 30,
								dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
					} else if (purchaseItem == 5) {
						ImageDrawer.drawImage(
								frameBuffer,
								"car_goumaidaoju_tubiao_yinqing.png",
								(dialogX2 + 50 + 50+40),
								(dialogY2 + 61), 0, 0,
										255, false, null, 0.8f);
						TextDrawer.drawText(frameBuffer, "X 1, needs ",
								dialogX2 + 50 + 100 + 30,
								dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
						ImageDrawer.drawImage(
								frameBuffer,
								"main_icon_gold.png",
								(dialogX2 + 70 + 100 + 50 + 50 + 25),
								(dialogY2 + 51) + 25, 0, 0, 255,
								false, null);
						TextDrawer.drawText(frameBuffer, " X 10000", dialogX2
								+ 70 + 100 + 50 + 30 + 50 + 30,
								dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
					}
					TextDrawer.drawText(frameBuffer, "Confirm to buy?", dialogX2 + 50 + 110,
							dialogY2 + 51 + 30 + 41,
							Color.rgb(157, 10, 2), 25);
				}
			}
			// While MainActivity.isGameRunning is true the confirm button uses the purchase image,
			// and otherwise it uses the plain confirm image. The pressed and unpressed paths
			// follow the same rule.
			if (continuePressed) {
				if (MainActivity.isGameRunning) {
					ImageDrawer.drawImage(frameBuffer,"car_goumaitili_button_goumai.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
				}else {
					ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
				}
			}else {
				if (MainActivity.isGameRunning) {
					ImageDrawer.drawImage(frameBuffer,"car_goumaitili_button_goumai.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
				}else {
					ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
				}
			}
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);
		} else if (stage2 == 3) {
			// Stage 3 can open over more screens than stage 2. Case 20 draws car lights before the
			// enhance view, and case 6 draws them before the car screen.
			switch (lastState2) {
				case 1:
					drawShop();
				break;
				case 19:
					drawPanel();
				break;
				case 20:
					drawCarLights();
					drawUpgradeScreen();
				break;
				case 21:
					drawCityScene();
				break;
				case 16:
					drawInfoPanel();
				break;
				case 22:
					drawPvpDialog();
				break;
				case 23:
					drawChallengeDialog();
				break;
				case 24:
					drawRaceMenu();
				break;
				case 26:
					drawRewardPanel();
				break;
				case 28:
					drawAssembling();
				break;
				case 27:
					drawEvolveScreen();
				break;
				case 6:
					drawCarLights();
				drawCarScreen();
				break;
				default:
				// 未定义状态
			}
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			// This popup uses its own background and title images, not the three-piece frame, so
			// anchorW has no effect on it.
			ImageDrawer.drawImage(frameBuffer,
					"car_jinbiduihuan_bg.jpg", dialogX2 + 15, dialogY2 + 50
					+ slideOffset, 0,0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"car_jinbiduihuan_biaoti.png", dialogX2, dialogY2
					+ slideOffset, 0,0, 255, false, null);
			if (slideOffset < 0) {

			} else {
				TextDrawer.drawText(frameBuffer, "Gold in Lack Use "+diamondAmount+" Diamonds to Exchange "+goldGain+" Gold?",
						dialogX2 + 25,
						dialogY2 + 100 + 15);		
				// Only the listed diamond amounts show a bonus line. 100, or any amount not
				// listed, shows just the exchange sentence.
				if(diamondAmount == 100) {
					
				}
				else if(diamondAmount == 200) {
					TextDrawer.drawText(frameBuffer, "5% Bonus On Sale!",
							dialogX2 + 100 + 80,
							dialogY2 + 100 + 15 + 40);
				}
				else if(diamondAmount == 1000) {
					TextDrawer.drawText(frameBuffer, "5% Bonus On Sale!",
							dialogX2 + 100 + 80,
							dialogY2 + 100 + 15 + 40);
				}
				else if(diamondAmount == 2000) {
					TextDrawer.drawText(frameBuffer, "5% Bonus On Sale!",
							dialogX2 + 100 + 80,
							dialogY2 + 100 + 15 + 40);
				}
				else if(diamondAmount == 3600) {
					TextDrawer.drawText(frameBuffer, "8% Bonus On Sale!",
							dialogX2 + 100 + 80,
							dialogY2 + 100 + 15 + 40);
				}
				else if(diamondAmount == 5000) {
					TextDrawer.drawText(frameBuffer, "10% Bonus On Sale!",
							dialogX2 + 100 + 80,
							dialogY2 + 100 + 15 + 40);
				}
				else if(diamondAmount == 10000) {
					TextDrawer.drawText(frameBuffer, "15% Bonus On Sale!",
							dialogX2 + 100 + 80,
							dialogY2 + 100 + 15 + 40);
				}
				else if(diamondAmount == 20000) {
					TextDrawer.drawText(frameBuffer, "18% Bonus On Sale!",
							dialogX2 + 100 + 80,
							dialogY2 + 100 + 15 + 40);
				}
			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"jinbiduihuan_ok.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"jinbiduihuan_ok.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_jinbiduihuan_biaoti_close.png",altX,altY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_jinbiduihuan_biaoti_close.png",altX,altY + slideOffset,0,0,255,false,null);
		}
		// This `if` begins a new chain instead of continuing the one above. For stages 0 to 3 the
		// stage popup is drawn first and this notice is then painted over it. Stage 4 and every
		// later stage are reached only when this notice is not shown, because their `else if`
		// hangs off this test.
		if (noticeVisible && MainActivity.isTablet) {
			continueButtonX = 342;
			// With the defaults this puts the button at y 60 + 60 + 51 + 5 = 176 and the close
			// mark at x 150 + 480 - 30 = 600. These are static fields, so the new positions stay
			// in place for later frames.
			continueButtonY = dialogY2 + anchorW + 51+5;
			altX = dialogX2 + dialogWidth -30;
			altY = dialogY2 + 5;

			// The notice's buttons ignore slideOffset, while its frame strips still use it.
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0,0, 800, 480, 255, false,null);
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth, 51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_tishi.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0,0, 255, false,
					null);
			// lastPayResult is used as an index into both PayConfig arrays, so it has to be valid
			// for both or the access throws ArrayIndexOutOfBoundsException.
			TextDrawer.drawText(frameBuffer, "Short of Diamond,buy " + PayConfig.presetPrices[lastPayResult]
					+ "Diamond needs " + (PayConfig.itemPrices[lastPayResult] / 100) + "$",
					dialogX2 + 30, dialogY2 + 50 + 20, Color.rgb(157, 10, 2), 25);
			TextDrawer.drawText(frameBuffer, "Confirm to buy?", dialogX2 + 50 + 140,
					dialogY2 + 40 + 28 + 50, Color.rgb(157, 10, 2), 25);
			if (continuePressed) {
				ImageDrawer.drawImage(frameBuffer,"car_goumaitili_button_goumai.png",continueButtonX,continueButtonY,0,0,255,false,null,0.9f);
			}else {
				ImageDrawer.drawImage(frameBuffer,"car_goumaitili_button_goumai.png",continueButtonX,continueButtonY,0,0,255,false,null);
			}
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY,0,0,255,false,null);

		} else if (stage2 == 4) {
			switch (lastState2) {
				case 1:
					drawShop();
					break;
				case 20:
					drawCarLights();
					drawUpgradeScreen();
				break;
				case 21:
					drawCityScene();
				break;
				case 16:
					drawInfoPanel();
				break;
				case 22:
					drawPvpDialog();
				break;
				case 23:
					drawChallengeDialog();
				break;
				case 24:
					drawRaceMenu();
				break;
				case 26:
					drawRewardPanel();
				break;
				case 28:
					drawAssembling();
				break;
				case 27:
					drawEvolveScreen();
				break;
				case 6:
					drawCarLights();
				drawCarScreen();
				break;
				default:
				// 未定义状态
			}
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_lingjian.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0, 0,255, false,
					null);
			if (slideOffset != 0) {

			} else {
				ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png",
						(dialogX2 + 50 + 60),
						dialogY2 + 53+28, 0, 0,255, false, null);
				// The same text is drawn twice. It is light at y + 1 and then dark at y, so the
				// light copy shows as a one-pixel edge under the dark one. The same pair appears
				// wherever the two colours repeat.
				TextDrawer.drawText(frameBuffer, "  X " + diamondAmount+"Redeem" ,
						dialogX2 + 50 +10 + 80, dialogY2 + 52+31,
						Color.rgb(230, 230, 230), 25);
				TextDrawer.drawText(frameBuffer, "  X " + diamondAmount+"Redeem" ,
						dialogX2 + 50 +10 + 80, dialogY2 + 52+30,
						Color.rgb(50, 50, 50), 25);
				ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png",
						(dialogX2 + 50 +56 + 100 + 80), dialogY2 + 53+28,
						25, 24,255, false, null);
				
				
				// redeemCount is the number of parts offered for diamondAmount diamonds. It is
				// only displayed here.
				TextDrawer.drawText(frameBuffer, "X " + redeemCount + "?", dialogX2 +56+ 100 + 60 + 100,
						dialogY2 + 52+31, Color.rgb(230, 230, 230), 25);
				TextDrawer.drawText(frameBuffer, "X " + redeemCount + "?", dialogX2 +56+ 100 + 60 + 100,
						dialogY2 + 52+30, Color.rgb(50, 50, 50), 25);

				// This bonus table is separate from the one in stage 3, and the same amount can
				// show a different percentage here, for example 12% here and 10% there for 5000.
				// 100 and 200 show no bonus line.
				if (diamondAmount == 100) {
					
				} 
				else if (diamondAmount == 200) {
					
				} 
				else if (diamondAmount == 1000) {
					TextDrawer.drawText(frameBuffer, "5% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28+ 51, Color.rgb(230, 230, 230), 25);
					TextDrawer.drawText(frameBuffer, "5% Bonus On Sale!", dialogX2 + 130,
							dialogY2 + 51 + 28+ 50, Color.rgb(50, 50, 50), 25);
					}
				else if (diamondAmount == 2000){
					TextDrawer.drawText(frameBuffer, "5% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28+ 51, Color.rgb(230, 230, 230), 25);
					TextDrawer.drawText(frameBuffer, "5% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28+ 50, Color.rgb(50, 50, 50), 25);
					}
				else if (diamondAmount == 3600) {
					TextDrawer.drawText(frameBuffer, "8% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28+ 51, Color.rgb(230, 230, 230), 25);
					TextDrawer.drawText(frameBuffer, "8% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28+ 50, Color.rgb(50, 50, 50), 25);
					}
				else if (diamondAmount == 5000) {
					TextDrawer.drawText(frameBuffer, "12% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28+ 51, Color.rgb(230, 230, 230), 25);
					TextDrawer.drawText(frameBuffer, "12% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28 + 50, Color.rgb(50, 50, 50), 25);
					}
				else if (diamondAmount == 10000) {
					TextDrawer.drawText(frameBuffer, "50% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28+ 51, Color.rgb(230, 230, 230), 25);
					TextDrawer.drawText(frameBuffer, "50% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28+ 50, Color.rgb(50, 50, 50), 25);
					}
				else if (diamondAmount == 20000) {
					TextDrawer.drawText(frameBuffer, "60% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28+ 51, Color.rgb(230, 230, 230), 25);
					TextDrawer.drawText(frameBuffer, "60% Bonus On Sale!",dialogX2 + 130,dialogY2 + 51 + 28+ 50, Color.rgb(50, 50, 50), 25);
				}
			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);
		} else if (stage2 == 5) {
			switch (lastState2) {
				case 6:
					drawCarLights();
					drawCarScreen();
					break;
				case 28:
					drawAssembling();
				break;
				default:
					// 未定义状态
			}
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_jinhua_ziti_jiasuzhuangpei.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 
					0, 0, 255, false,
					null);
			if (slideOffset != 0) {

			} else {
				TextDrawer.drawText(frameBuffer,"是否开启提前进化？", dialogX2 + 50,dialogY2 + 51+31,Color.rgb(230, 230, 230), 25);
				TextDrawer.drawText(frameBuffer, "是否开启提前进化？", dialogX2 +50,dialogY2 + 51+30, Color.rgb(50, 50, 50), 25);
			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);
		} else if (stage2 == 6) {
			drawCarScreen();

			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth, 51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_genghuantouxiang_ziti_touxiang.png",
					(dialogX2 + dialogWidth / 2 - 50-35),
					(dialogY2 + 10 + slideOffset), 0, 0,255, false,
					null);
			// There are four avatars 110 px apart, starting at dialogX2 + 33, which gives x 183,
			// 293, 403 and 513 with the defaults. Only the one at index gemCount uses the _press
			// image, so a gemCount outside 0–3 highlights none.
			for (int i = 0;i < 4;i++) { 
				if(i == gemCount) {
					ImageDrawer.drawImage(frameBuffer, "car_genghuantouxiang_touxiang" + (i + 1) + "_press.png", dialogX2+33+i* 110, dialogY2+75+slideOffset,0, 0, 255, false, null);
			    }else
			    ImageDrawer.drawImage(frameBuffer, "car_genghuantouxiang_touxiang" + (i + 1) + "_normal.png", dialogX2+33+i* 110, dialogY2+75+slideOffset,0, 0,255, false, null);
			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);
		} else if (stage2 == 7) {
			switch (lastState2) {
				case 1:
					drawShop();
					break;
				case 6:
					drawCarScreen();
				break;
				default:
					// 未定义状态
			}

			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_tishi.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0, 0,255, false,
					null);
			if (slideOffset != 0) {

			} else {
				TextDrawer.drawText(frameBuffer,"今日月卡已赠送", dialogX2 + 150,dialogY2 + 51+31,Color.rgb(230, 230, 230), 25);
				TextDrawer.drawText(frameBuffer, "今日月卡已赠送", dialogX2 + 150,dialogY2 + 51+30, Color.rgb(50, 50, 50), 25);
				ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png",
						(dialogX2 + 151+30),
						dialogY2 + 88+25, 0, 0,255, false, null);
				TextDrawer.drawText(frameBuffer, "X200！", dialogX2 + 210,dialogY2 + 88+31, Color.rgb(230, 230, 230), 25);
				TextDrawer.drawText(frameBuffer, "X200！", dialogX2 + 210, dialogY2 + 88+30, Color.rgb(50, 50, 50), 25);
			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);
			
		} else if (stage2 == 8) {//关于
			drawMainButtons();
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			// The about popup uses a fixed width of 624 and a 322-high middle strip, but it places
			// the bottom strip at dialogY2 + 51 + anchorW. It does not slide and has no close
			// button, only confirm.
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2, 624,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + 51,
					624,322, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW, 624,51,255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_guanyu_ziti_1.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10), 0, 0,255, false,
					null);
			TextDrawer.drawText(frameBuffer,
					"Copyright: SAMPLE STUDIO INC.", dialogX2
					+ 100, dialogY2 + 160, Color.rgb(100, 24, 0), 20);
			TextDrawer.drawText(frameBuffer, "CS Email:support@mail.example",
					dialogX2 + 180, dialogY2 + 160 + 90, Color.rgb(100, 24, 0), 20);
			if (continuePressed) {
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY,0,0,255,false,null,0.9f);
			}else {
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY,0,0,255,false,null);
			}
		
		} else if (stage2 == 9) {//帮助
			drawMainButtons();
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2,
					dialogWidth, 51, 255, false, null);
			// The help popup keeps dialogWidth but uses a 322-high middle strip. All of its text
			// is placed at fixed offsets from dialogY2 + 70, stepping down 30 px per line.
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg", dialogX2, dialogY2 + 51,
					dialogWidth, 322, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_bangzhu_ziti_1.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10), 0, 0,255, false,
					null);

			TextDrawer.drawText(frameBuffer, "Control:", dialogX2 + 20, dialogY2 + 70,
					Color.rgb(100, 24, 0), 18);
			TextDrawer.drawText(frameBuffer,
					"Gravity or key mode can be used in race.", dialogX2 + 20,
					dialogY2 + 70 + 30, Color.rgb(100, 24, 0), 18);
			TextDrawer.drawText(frameBuffer, "Control mode can be switched.",
					dialogX2 + 20, dialogY2 + 70 + 60, Color.rgb(100, 24, 0), 18);
			TextDrawer.drawText(frameBuffer, "Tap icons on two edges to use.",
					dialogX2 + 20, dialogY2 + 70 + 90, Color.rgb(100, 24, 0), 18);

			TextDrawer.drawText(frameBuffer, "Play:",
					dialogX2 + 20, dialogY2 + 70 + 120, Color.rgb(100, 24, 0), 18);
			TextDrawer.drawText(frameBuffer,
					"Main story carry on in [Career] Rewards can be also get in other contest",
					dialogX2 + 20, dialogY2 + 70 + 150, Color.rgb(100, 24, 0), 18);
			TextDrawer.drawText(frameBuffer, "Want to get more? Go to [Arena] for try!",
					dialogX2 + 20, dialogY2 + 70 + 180, Color.rgb(100, 24, 0), 18);

			TextDrawer.drawText(frameBuffer, "Enhance:",
					dialogX2 + 20, dialogY2 + 70 + 210, Color.rgb(100, 24, 0), 18);
			TextDrawer.drawText(frameBuffer,
					"New Motor can enhance your power Remember to use items!",
					dialogX2 + 20, dialogY2 + 70 + 240, Color.rgb(100, 24, 0), 18);
			TextDrawer.drawText(frameBuffer,
					"Use gold to enhance motor After whole enhancement, parts can be used for evolve!",
					dialogX2 + 20, dialogY2 + 70 + 270, Color.rgb(100, 24, 0), 18);

			if (continuePressed) {
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY,0,0,255,false,null,0.9f);
			}else {
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY,0,0,255,false,null);
			}
		} else if (stage2 == 10) {
			drawPanel();
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2,
					dialogWidth, 51, 255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg", dialogX2, dialogY2 + 51,
					dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_choujiangjilu.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10), 0, 0,255, false,
					null);
			// The buttons are drawn before the list and again after it. If the list returns early,
			// the earlier copy is the one that shows.
			if (continuePressed) {
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY,0,0,255,false,null);
			ActionQueue.getInstance();
			// Both branches set the same flags and run the same loop, so a list of 9 items and a
			// list of 12 items take the same path apart from this size test.
			if(ActionQueue.getReceivedItems().size() < 10){
				isLoading = false;
				isLoading2 = false;
				// Shows at most 10 received items, from index effectFrame up to effectFrame + 9.
				// With 14 items and effectFrame 8, rows 8 to 13 are drawn and the loop returns at
				// row 14.
				for (int i = 0; i < 10; i++) {
					ActionQueue.getInstance();
					// This `return` leaves drawDialog entirely, not just the loop. The buttons
					// drawn again below the list are then skipped for that frame, so the copy
					// drawn before the list is the one that shows.
					if (ActionQueue.getReceivedItems().size() <= effectFrame + i)
						return;
					ActionQueue.getInstance();
					TextDrawer.drawText(
							frameBuffer,
							"Received:"
							+ ActionQueue.getReceivedItems().get(
									effectFrame + i), cardStartX,
							cardStartY + cardGap * i + 1, Color.rgb(230, 230, 230),
							20);
					ActionQueue.getInstance();
					TextDrawer
					.drawText(frameBuffer,
							"Received:"
							+ ActionQueue.getReceivedItems().get(
									effectFrame + i), cardStartX,
							cardStartY + cardGap * i, Color.rgb(50, 50, 50),
							20);
				}
			}else{
				ActionQueue.getInstance();
				if(ActionQueue.getReceivedItems().size() >= 10 ){
					isLoading = false;
					isLoading2 = false;		
					for (int i = 0; i < 10 ; i++) {
						ActionQueue.getInstance();
						if ( ActionQueue.getReceivedItems().size()<=effectFrame + i)
							return;
						ActionQueue.getInstance();
						TextDrawer.drawText(
								frameBuffer,
								"Received:"
								+ ActionQueue.getReceivedItems().get(
										effectFrame + i),
								cardStartX,
								cardStartY + cardGap * i + 1,
								Color.rgb(230, 230, 230), 20);
						ActionQueue.getInstance();
						TextDrawer.drawText(
								frameBuffer,
								"Received:"
								+ ActionQueue.getReceivedItems().get(
										effectFrame + i), cardStartX,
										cardStartY + cardGap * i, Color.rgb(50, 50, 50), 20);
					}
				}
			}
			if (continuePressed) {
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY,0,0,255,false,null);
		} else if (stage2 == 11) {//网络检测
			drawCarScreen();

			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_up.png",
					dialogX2,
					dialogY2, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + 51,
					dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_ziti_tishi.png",
					dialogX2 + dialogWidth / 2 - 50,
					dialogY2 + 10, 0, 0,255, false, null);
			// Both lines use size 30, and the light copy has a trailing space that the dark copy
			// lacks.
			TextDrawer.drawText(frameBuffer, "Set Network Now? ", dialogX2
					+ 80, dialogY2 + 51 + 31, Color.rgb(230, 230, 230), 30);
			TextDrawer.drawText(frameBuffer, "Set Network Now?", dialogX2
					+ 80, dialogY2 + 51 + 30, Color.rgb(50, 50, 50), 30);

			if (continuePressed) {
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY,0,0,255,false,null,0.9f);
			}else {
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY,0,0,255,false,null);
			}
			
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY,0,0,255,false,null);
		} else if (stage2 == 12) {
			switch (lastState2) {
				case 24:
					drawRaceMenu();
				break;
				case 23:
					drawChallengeDialog();
				break;
				case 22:
					drawPvpDialog();
				break;
				default:
				// 未定义状态
			}
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth, 51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_goumaitili_ziti_1.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0, 0, 255,
					false, null);
			if (slideOffset != 0) {
			} else {
				TextDrawer.drawText(frameBuffer, "Buy", dialogX2 + 50 + 50,
						dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
				ImageDrawer.drawImage(frameBuffer, "car_jingdian_xin1.png",
						(dialogX2 + 50 + 50+50),
						(dialogY2 + 78), 0, 0,255, false, null);
				TextDrawer.drawText(frameBuffer, "X 5, needs",
						dialogX2 + 50 + 100 + 35,
						dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
				ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png",
						(dialogX2 + 50 + 100 + 50 + 50 + 30),
						dialogY2 + 51 + 26, 0, 0,255, false, null);
				TextDrawer.drawText(frameBuffer, "  X 200",
						dialogX2 + 50 + 100 + 50 + 30 + 50 + 32,
						dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
				TextDrawer.drawText(frameBuffer, " Confirm to buy?",
						dialogX2 + 50 + 140,
						dialogY2 + 51 + 30 + 51, Color.rgb(157, 10, 2), 25);
				// The nested `if` has no braces, so the shortage line needs both
				// MainActivity.isGameRunning and resultLevel(20000) == 2.
				if (MainActivity.isGameRunning)
					if (resultLevel(20000) == 2) {
						TextDrawer
						.drawText(frameBuffer,
								"Short of Diamond, buy"+PayConfig.presetPrices[PayManager.resolvePayIndex(200)]+"Diamond needs"+ (PayConfig.itemPrices[PayManager.resolvePayIndex(200)] / 100) + "$",
								dialogX2+50, dialogY2 + 51 + 30 + 51 + 40, Color.rgb(157, 10, 2),
								25);
					}

			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_goumaitili_button_goumai.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_goumaitili_button_goumai.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);

		} else if (stage2 == 13) {
			drawSeasonScreen();
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_shangjinling_ziti_1.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0,
					0, 255, false, null);
			if (slideOffset != 0) {

			} else {
				TextDrawer.drawText(frameBuffer, "Buy",
						dialogX2 + 50 + 50, dialogY2 + 51 + 31,
						Color.rgb(157, 10, 2), 25);
				ImageDrawer.drawImage(
						frameBuffer,
						"car_PVE_shangjinling_tubiao.png",
						(dialogX2 + 50 + 50 + 43),
						(dialogY2 + 70), 0, 0, 255,
						false, null, 0.8f);
				TextDrawer.drawText(frameBuffer, "X 3, needs",
						dialogX2 + 50 + 100 + 30,
						dialogY2 + 51 + 31, Color.rgb(157, 10, 2), 25);
				ImageDrawer.drawImage(
						frameBuffer,
						"main_icon_dia.png",
						(dialogX2 + 50 + 100 + 50 + 50 + 25),
						(dialogY2 + 51) + 25, 0, 0, 255,
						false, null);
				TextDrawer
				.drawText(frameBuffer, " X 200",
						dialogX2 + 50 + 100 + 50 + 30 + 50 + 30,
						dialogY2 + 51 + 31, Color.rgb(157, 10, 2),
						25);
				TextDrawer.drawText(frameBuffer, "Confirm to buy?", dialogX2
						+ 50 + 140, dialogY2 + 51 + 30 + 41,
						Color.rgb(157, 10, 2), 25);
				// The same two conditions as in stage 12. The closing `}}` ends both this `if` and
				// the `else` around the text.
				if (MainActivity.isGameRunning)
					if (resultLevel(20000) == 2) {
						TextDrawer
						.drawText(frameBuffer,
								"Short of Diamond, buy "+PayConfig.presetPrices[PayManager.resolvePayIndex(200)]+"Diamond needs"+ (PayConfig.itemPrices[PayManager.resolvePayIndex(200)] / 100) + "$",
								dialogX2 + 50, dialogY2 + 51 + 30 + 51 + 40,
								Color.rgb(157, 10, 2), 25);
					}}

			if (continuePressed) {
				if (MainActivity.isGameRunning) {
					ImageDrawer.drawImage(frameBuffer,"car_goumaitili_button_goumai.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
				}else {
					ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
				}
			}else {
				if (MainActivity.isGameRunning) {
					ImageDrawer.drawImage(frameBuffer,"car_goumaitili_button_goumai.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
				}else {
					ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
				}
			}
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);

		} else if (stage2 == 14) {//PVP结算
			drawHeader();
			advanceTransition();
			// Each getter looks up entry raceIndex again. List.get throws
			// IndexOutOfBoundsException if the registry holds no entry at that index.
			int myScore = EventRegistry.getInstance().getEntries().get(raceIndex)
					.getScore();
			int otherScore = EventRegistry.getInstance().getEntries().get(raceIndex)
					.getOpponentScore();
			int img = EventRegistry.getInstance().getEntries().get(raceIndex)
					.getOpponentAvatar();
			String name = EventRegistry.getInstance().getEntries().get(raceIndex)
					.getOpponentName();
			// Unlike the other stages, this dim is drawn after drawHeader and advanceTransition
			// but before any popup image, so the header sits under the dim.
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			ImageDrawer.drawImage(frameBuffer, "car_PVP_qi_left.png", 239,138+slideOffset, 0, 0, 255,
					false, null);
			ImageDrawer.drawImage(frameBuffer, "car_PVP_qi_right.png", 440,138+slideOffset, 0, 0, 255,
					false, null);

			// Only a result of exactly 1 draws the win layout. Any other value, including 0 or
			// negative, draws the loss layout.
			if (EventRegistry.getInstance().getEntries().get(raceIndex).getResult() == 1) {
				// Float division decides the win image. 1100 / 1000 = 1.1 selects the first image
				// and 1099 / 1000 selects the second. If otherScore is 0, a positive myScore gives
				// Infinity and takes the first image, while 0 / 0 gives NaN and takes the second.
				if (((float) myScore / otherScore) >= 1.1) {
					ImageDrawer.drawImage(frameBuffer,
							"car_PVP_jiesuan_ziti_wansheng.png", 480,
							70+slideOffset, 0, 0, 255, false, null);
				} else {
					ImageDrawer.drawImage(frameBuffer,
							"car_PVP_jiesuan_ziti_xiansheng.png", 480,
							70+slideOffset, 0, 0, 255, false, null);
				}
				ImageDrawer.drawImage(frameBuffer,
						"car_PVP_jiesuan_ziti_shibai.png", 620,
						156+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer,
						"carr_PVP_jiesuan_shengli_yuan.png", 310,
						70+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer,
						"car_PVP_jiesuan_wansheng_jiangbei.png", 330,
						79+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_texiao_star_left.png",
						285, 175+slideOffset, 0, 0, 255,
						false, null);
				ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_texiao_star_front.png", 330,
						138+slideOffset, 0, 0, 255,
						false, null);
				ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_texiao_star_front.png", 435,
						184+slideOffset, 0, 0, 255,
						false, null);
				ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_texiao_star_right.png", 495,
						172+slideOffset, 0, 0, 255,
						false, null);
				ImageDrawer.drawImage(frameBuffer,
						"car_PVP_jiesuan_shengli_piaodai.png", 208,
						205+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer,
						"car_PVP_jiesuan_score_kuang_shengli.png", 275,
						194+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawNumber(frameBuffer, ""+myScore,
						345, 220+slideOffset, 0, 0,"car_PVP_score_shengli_",25);
				ImageDrawer.drawImage(frameBuffer,
						"car_PVP_jiesuan_touxiangkuang_shibai.png", 620,
						205+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_xinxi_touxiang" + (img + 1)
						+ ".png", 628, 212+slideOffset, 0, 0,
						255, false, null);
				// The name, score and reward are drawn at fixed y values with no slideOffset, so
				// they appear only once the panel has stopped sliding. Drawn earlier, they would
				// sit still while the images moved.
				if (slideOffset == 0) {
					TextDrawer.drawText(frameBuffer, name,
							625, 285, -1, 20);
					TextDrawer.drawText(frameBuffer, otherScore
							+ "", 625, 310, 0xFF0000FF, 20);
					ImageDrawer.drawImage(frameBuffer,
							"car_jingdian_zuanshi.png",
							338, 314, 0, 0, 255, false, null);
					TextDrawer.drawText(frameBuffer, "x300", 398, 323,
							-1, 30);
				}
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_PVP_jiesuan_ziti_xibai.png",
						480, 70+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer,
						"car_PVP_jiesuan_ziti_shengli.png", 630,
						156+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer,
						"carr_PVP_jiesuan_shibai_yuan.png", 310,
						70+slideOffset, 0, 0, 255, false,
						null);
				ImageDrawer.drawImage(frameBuffer,
						"carr_PVP_jiesuan_shibai_chahao.png", 355,
						100+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer,
						"car_PVP_jiesuan_shibai_piaodai.png", 208,
						205+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer,
						"car_PVP_jiesuan_score_kuang_shibai.png", 275,
						194+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawNumber(frameBuffer, myScore + "",
						345, 220+slideOffset, 0, 0,
						"car_PVP_score_shibai_", 25);
				ImageDrawer.drawImage(frameBuffer,
						"car_PVP_jiesuan_touxiangkuang_shengli.png", 630,
						210+slideOffset, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_xinxi_touxiang" + (img + 1)
						+ ".png", 638, 218+slideOffset, 0, 0,
						255, false, null);
				if (slideOffset == 0) {
					TextDrawer.drawText(frameBuffer, name,
							625, 285, -1, 20);
					TextDrawer.drawText(frameBuffer, otherScore
							+ "", 625, 310, 0xFF0000FF, 20);
					ImageDrawer
					.drawImage(frameBuffer,
							"car_jingdian_jinbi.png",
							338, 314, 0, 0, 255, false, null);
					TextDrawer
					.drawText(frameBuffer, "x3000", 398, 323,
							-1, 30);
				}
			}
			// The result screen has one button, and it uses tipPressed rather than continuePressed
			// for its pressed look.
			if (tipPressed) {
				ImageDrawer.drawImage(frameBuffer, "car_button_queding.png",
						340, 395+slideOffset, 0, 0, 255, false,
						null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_button_queding.png",
						340, 395+slideOffset, 0, 0, 255, false, null);
			}
		} else if (stage2 == 15) {//兑换金币钻石
			drawShop();
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_tishi.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0, 0,255, false,
					null);
			// When neither exchangeForGold nor exchangeForPart is set, the settled popup shows no
			// text, only the frame and buttons. If both are set, gold wins.
			if (slideOffset != 0) {

			} else if(exchangeForGold) {
				TextDrawer.drawText(frameBuffer,
						""+exchangeDiamonds+" Diamond exchange "+exchangeGold+" Gold",
						dialogX2 + 40, dialogY2 + 50 +31, Color.rgb(157, 10, 2), 25);
				TextDrawer.drawText(frameBuffer, "confirm?", dialogX2 + 200, dialogY2 + 90  + 31, Color.rgb(157, 10, 2), 25);
			}else if(exchangeForPart) {
				// The part count is taken from exchangeGold, the same field the gold exchange
				// uses.
				TextDrawer.drawText(frameBuffer,
						""+exchangeDiamonds+" Diamond exchange "+exchangeGold+" Part",
						dialogX2 + 40, dialogY2 + 50 +31, Color.rgb(157, 10, 2), 25);
				TextDrawer.drawText(frameBuffer, "confirm?", dialogX2 + 200, dialogY2 + 90  + 31, Color.rgb(157, 10, 2), 25);
			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);
		}else if(stage2==16){
		} else if (stage2 == 17) {//月卡领取2
			switch (lastState2) {
				case 1:
					drawShop();
				break;
				case 6:
					drawCarScreen();
				break;
				default:
				// 未定义状态
			}
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_tishi.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0, 0, 255,
					false, null);
			if (slideOffset != 0) {

			} else {

				TextDrawer.drawText(frameBuffer, "您获得了月卡返现和今日奖励 ",
						dialogX2 + 110, dialogY2 + 51 + 31, Color.rgb(230, 230,
								230), 25);

				TextDrawer.drawText(frameBuffer, "您获得了月卡返现和今日奖励 ",
						dialogX2 + 110, dialogY2 + 51 + 30,
						Color.rgb(50, 50, 50), 25);

				ImageDrawer.drawImage(
						frameBuffer,
						"main_icon_dia.png",
						(dialogX2 + 151 + 30),
						dialogY2 + 88 + 25, 0, 0, 255,
						false, null);
				TextDrawer.drawText(frameBuffer, "X2200！", dialogX2 + 210,
						dialogY2 + 88 + 31, Color.rgb(230, 230, 230),
						25);
				TextDrawer.drawText(frameBuffer, "X2200！", dialogX2 + 210,
						dialogY2 + 88 + 30, Color.rgb(50, 50, 50),
						25);
			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);

		} else if (stage2 == 18) {//退出赛道
			// The quit-streak popup always opens over the challenge dialog.
			drawChallengeDialog();
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth, 51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_tishi.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0, 0,255, false,
					null);
			if (slideOffset != 0) {

			} else {
				TextDrawer.drawText(frameBuffer,
						"Receive reward and quit this streak", dialogX2 + 65,
						dialogY2 + 51 + 31, Color.rgb(230, 230, 230), 25);
				TextDrawer.drawText(frameBuffer,
						"Receive reward and quit this streak", dialogX2 + 65,
						dialogY2 + 51 + 30, Color.rgb(50, 50, 50), 25);

				TextDrawer.drawText(frameBuffer, "confirm?", dialogX2 + 50 + 140,
						dialogY2 + 51 + 30 + 41, Color.rgb(230, 230, 230), 25);
				TextDrawer.drawText(frameBuffer, "confirm?", dialogX2 + 50 + 140,
						dialogY2 + 51 + 30 + 40, Color.rgb(50, 50, 50), 25);
			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);
		} else if (stage2 == 19) {//道具面板
			drawPanel();
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			// The item panel uses fallbackX and fallbackY instead of dialogX2 and dialogY2. With
			// the defaults its confirm button sits at 188 + 149 = 337 and 166 + 159 = 325.
			ImageDrawer.drawImage(frameBuffer,
					"car_duobao_daoju_kuang.png", fallbackX, fallbackY
					+ slideOffset, 0,0, 255, false, null);

			// drawCarIcon runs only once the panel has settled, so the icons never slide with the
			// frame.
			if (slideOffset != 0) {
			} else
				drawCarIcon(counter, itemPanelLevel, fallbackX, fallbackY);
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",fallbackX+149,fallbackY+159 + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",fallbackX+149,fallbackY+159 + slideOffset,0,0,255,false,null);

		} else if (stage2 == 20){
			drawCarScreen();
			// The star pulse values are updated before they are used as the trailing factor on the
			// four star images.
			updatePulseAnimations();
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800,480, 255, false,
					null);
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2,dialogY2 , dialogWidth,51, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_texiao_star1.png", 324,
					dialogY2-0- 69, 0, 0, 255, false, null, pulseScale1);
			ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_texiao_star3.png", 444,
					dialogY2-0- 72, 0, 0, 255, false, null, pulseScale2);
			
			ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", dialogX2 + 118,
					dialogY2 - 90, 0, 0, 255, false, null);
			// The frame number is truncated: apertureFrame 2.7 gives (int) 3.7 = 3 and loads
			// game_finish_aperture_3.png. The image is always drawn at 244x244.
			ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + (int) (apertureFrame + 1)
					+ ".png", dialogX2 + 118, dialogY2 -90, 244,
					244, 255, false, null);
			
			ImageDrawer.drawImage(frameBuffer, "libao_kuang_4.jpg", dialogX2,dialogY2 + 51, dialogWidth, anchorW, 255, false,
					null);
			ImageDrawer.drawImage(frameBuffer, "libao_toubu.png", dialogX2+0+104,
					dialogY2 - 90+10, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_texiao_star3.png", 304,
					dialogY2 +8 -42-8, 0, 0, 255, false, null, pulseScale3);
			ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_texiao_star2.png", 470,
					dialogY2 - 43, 0, 0, 255, false, null, pulseScale4);
			
			ImageDrawer.drawImage(frameBuffer, "libao_ziti_daoqi.png", dialogX2+204, dialogY2+65, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_29A_che.png", dialogX2+263, dialogY2+55, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_tubiao_zeng.png", dialogX2+77, dialogY2+57, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_daoju.png", dialogX2+18, dialogY2+190, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_jinbi.png", dialogX2+228, dialogY2+198, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_wenzi_1.png", dialogX2+177, dialogY2+238, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_wenzi_2.png", dialogX2+385, dialogY2+172, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_down.png", dialogX2, dialogY2 +  51
					+ anchorW , dialogWidth,51, 255, false, null);
			
			// The gift and close button positions are written every frame, before the buttons are
			// drawn. With the defaults giftButtonY is 60 + 51 + 60 = 171 and altY is 75.
			giftButtonX = 270;
			giftButtonY = dialogY2 +  51
					+ anchorW ;
			altX = dialogX2+dialogWidth-30;
			altY = dialogY2+15;

			if (continuePressed) {
				ImageDrawer.drawImage(frameBuffer, giftButtonImage, giftButtonX,
						giftButtonY, 0, 0, 255, false, null,0.9f);
			} else
				ImageDrawer.drawImage(frameBuffer, giftButtonImage, giftButtonX,
						giftButtonY, 0, 0, 255, false, null);
			// The price label is drawn over the gift button only while MainActivity.isGameRunning
			// is true.
			if (MainActivity.isGameRunning)
				TextDrawer
						.drawText(frameBuffer, "29元", giftButtonX + 50, giftButtonY + 13,
								Color.rgb(97, 6, 12), 30);
			
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"libao_button_cha.png",altX,altY,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"libao_button_cha.png",altX,altY,0,0,255,false,null);
			
		} else if (stage2 == 21){
			drawCarScreen();
			updatePulseAnimations();
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2, dialogWidth, 51, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_texiao_star1.png", 324,
					dialogY2- 69, 0, 0, 255, false, null, pulseScale1);
			ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_texiao_star3.png", 444,
					dialogY2- 72, 0, 0, 255, false, null, pulseScale2);

			ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", dialogX2 + 118,
					dialogY2 - 90, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + (int) (apertureFrame + 1)+ ".png", dialogX2 + 118, dialogY2 -90, 244,
					244, 255, false, null);

			ImageDrawer.drawImage(frameBuffer, "libao_kuang_4.jpg", dialogX2, dialogY2+ 51, dialogWidth, anchorW, 255, false,null);
			ImageDrawer.drawImage(frameBuffer, "libao_toubu.png", dialogX2+0+104,dialogY2 -90+10, 0, 0, 255, false, null);
			
			ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_texiao_star3.png", 304, dialogY2 -42, 0, 0, 255, false, null, pulseScale3);
			ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_texiao_star2.png", 470, dialogY2 - 43, 0, 0, 255, false, null, pulseScale4);
			
			ImageDrawer.drawImage(frameBuffer, "libao_ziti_dukadi.png", dialogX2+204, dialogY2+65, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_29B_che.png", dialogX2+265, dialogY2+65, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_tubiao_zeng.png", dialogX2+77, dialogY2+57, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_daoju.png", dialogX2+18, dialogY2+190, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_jinbi.png", dialogX2+228, dialogY2+198, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_wenzi_6.png", dialogX2+177, dialogY2+238, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "libao_wenzi_5.png", dialogX2+395, dialogY2+168, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_down.png", dialogX2, dialogY2 +  51
					+ anchorW , dialogWidth,51, 255, false, null);
			giftButtonX = 270;
			giftButtonY = dialogY2 +  51
					+ anchorW ;
			altX = dialogX2+dialogWidth-30;
			altY = dialogY2+15;

			if (continuePressed) {
				ImageDrawer.drawImage(frameBuffer, giftButtonImage, giftButtonX,
						giftButtonY, 0, 0, 255, false, null,0.9f);
			} else
				ImageDrawer.drawImage(frameBuffer, giftButtonImage, giftButtonX,
						giftButtonY, 0, 0, 255, false, null);
			if (MainActivity.isGameRunning)
				TextDrawer
						.drawText(frameBuffer, "29元", giftButtonX + 50, giftButtonY + 13,
								Color.rgb(97, 6, 12), 30);
			
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"libao_button_cha.png",altX,altY,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"libao_button_cha.png",altX,altY,0,0,255,false,null);

		} else if (stage2 == 22){
			drawCarScreen();
			
			// These four fields are static and this branch writes them on every frame. Nothing in
			// this method puts them back, so any popup drawn after stage 22 uses x 105, y 80,
			// width 600 and middle height 310 instead of 150, 60, 480 and 60.
			dialogX2 = 105;
			dialogY2 = 80;
			dialogWidth =600;
			// anchorW is the middle strip's height in every three-piece frame. Raising it to 310
			// also moves every bottom strip, which sits at dialogY2 + 51 + anchorW.
			anchorW = 310;

			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer, "car_jingdian_kuang.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth,anchorW + 51, 255, false, null);
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth,51, 255, false, null);

			// The event background is sized to a fixed 600x344 and placed 5 px above the frame
			// top.
			ImageDrawer.drawImage(frameBuffer, "car_xinnian_huodong_bg.png", dialogX2, dialogY2 + slideOffset-5, 600, 344, 255, false, null);
			// The number of buy buttons follows cardSelected.length, which is 3. They sit at x
			// 114, 314 and 514 on y 370, and a selected entry is drawn with the 0.9f pressed look.
			for (int i = 0; i < cardSelected.length; i++) {
				if(cardSelected[i]) ImageDrawer.drawImage(frameBuffer, buyButtonImage, cardStartX2 + cardSpacing * i, cardStartY2 + slideOffset, 0,0, 255, false, null,0.9f);
				else
				ImageDrawer.drawImage(frameBuffer, buyButtonImage, cardStartX2 + cardSpacing * i, cardStartY2 + slideOffset, 0,0, 255, false, null);
			}
			
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);
		} else if (stage2 == 23) {//钻石不足
			switch (lastState2) {
				case 24:
					drawRaceMenu();
				break;
				case 1:
					drawShop();
				break;
				default:
				// 未定义状态
			}

			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false,
					null);
			advanceTransition();
			ImageDrawer.drawImage(frameBuffer,
					"car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2
					+ slideOffset, dialogWidth, 51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang1.jpg",
					dialogX2,
					dialogY2 + +51
					+ slideOffset, dialogWidth, anchorW, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_kuang_down.png",
					dialogX2,
					dialogY2 + 51
					+ anchorW + slideOffset, dialogWidth,
					51, 255, false, null);
			ImageDrawer.drawImage(
					frameBuffer,
					"car_tongyongtanchuang_ziti_tishi.png",
					(dialogX2 + dialogWidth / 2 - 50),
					(dialogY2 + 10 + slideOffset), 0, 0, 255,
					false, null);

			// Text is shown only once the popup has settled. It uses lastPayResult, unlike stages
			// 12 and 13, which use resolvePayIndex(200).
			if (slideOffset != 0) {

			} else {
				TextDrawer.drawText(
						frameBuffer,
						"Short of Diamond, buy "+PayConfig.presetPrices[lastPayResult]+"Diamond needs "
							 + (PayConfig.itemPrices[lastPayResult] / 100) + "$"
						,
						dialogX2 + 35, dialogY2 + 80 + 31,
						Color.rgb(157, 10, 2), 25);
				TextDrawer.drawText(frameBuffer, "Confirm to buy?", dialogX2 + 50
						+ 140, dialogY2 + 80 + 18 + 51, Color.rgb(157, 10, 2), 25);

			}
			if(continuePressed){
				ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null,0.9f);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_queding.png",continueButtonX,continueButtonY + slideOffset,0,0,255,false,null);
			if(altPressed) {
			ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_press.png",altX,altY + slideOffset,0,0,255,false,null);
			}else ImageDrawer.drawImage(frameBuffer,"car_tongyongtanchuang_button_cha_normal.png",altX,altY + slideOffset,0,0,255,false,null);
		}
	}

    /*
     * 游戏数据类
     */
    public static boolean cameraMovingRight = false;
    public static boolean cameraMovingLeft = false;
    private static int itemListMode = 0;      // 列表模式：0 按条目数限制，1 固定范围

    public int panelX3 = 0;
    public int panelY3 = 123;
	public int horizOffset = 6; // 横向滑动偏移量

    /**
     * 显示 Gem 选项
     */
    public static boolean showGemTab = true; 

    float lastTouchX = 0;
    float lastTouchY = 0;
	
	/**
	 * Dispatches a drag by currentState; the touch position is remembered only while it is inside
	 * the active region, so the first delta after entering a region is measured from an older
	 * position.
	 */
	public final void onTouchMove(float x, float y) {
        
        System.out.println("doTouchMove" + "+" + "RenderMove");
		// 车型选择界面：拖动旋转
		if (currentState == 33) { 
            if (x > 85 && y > 90 && x < 85 + 610 && y < 90 + 296) {
				turntablePaused = true;
				float dx = x - lastTouchX;
                lastTouchX = x;
				// 每像素旋转半度（弧度）
				if (dx > 2) {
					// Both branches apply the same formula. Moves of 2 px or less are dropped, but
					// lastTouchX still advances, so slow drags never rotate.
					CarModels.getInstance().getTurnTable().rotateY(-dx * 0.008726646F);
                } else if (dx < -2) {
                    CarModels.getInstance().getTurnTable().rotateY(-dx * 0.008726646F);
				}
			
            }
        }
		// 车型选择界面：左右滑动切换车型
		if (currentState == 6) {
            if (AccountHolder.getInstance().getPlayer().getProgress() != 0){
                if (x>85 && y>90 && x<85+610 && y<90+296) {
					float dx = x - lastTouchX;
                    lastTouchX = x;
					if (dx > 20) { // 移动超过20才处理
                        // 上一车型
						if (carIndex != 0 && System.currentTimeMillis() - lastSwipeTime > 500){
						    lastSwipeTime = System.currentTimeMillis();
                            slidingDown = true;
                            carIndex--;
							loadCarModel(carIndex);
                            GameData.changeUserCar(carIndex);
                        }
					} else if (dx < -20) { // 移动超过20才处理
						// 下一车型
						if (carIndex < 10 && System.currentTimeMillis() - lastSwipeTime > 500){
						    lastSwipeTime = System.currentTimeMillis();
                            slidingUp = true;
                            carIndex++;
							loadCarModel(carIndex);
                            GameData.changeUserCar(carIndex);
                        }
                    }
                }
            }
			else{
				// In mode 0, menu types 10, 11 and 12 block swiping between cars.
				if (menuType != 10 && menuType != 11 && menuType != 12){
        			if (x>85 && y>90 && x<85+610 && y<90+296) {
						float dx = x - lastTouchX;
						lastTouchX = x;
						if (dx > 20) { // 移动超过20才处理
							// 上一车型
							if (carIndex != 0 && System.currentTimeMillis() - lastSwipeTime > 500){
								lastSwipeTime = System.currentTimeMillis();
								slidingDown = true;
								carIndex--;
								loadCarModel(carIndex);
								GameData.changeUserCar(carIndex);
							}
						} else if (dx < -20) { // 移动超过20才处理
							// 下一车型
							if (carIndex < 10 && System.currentTimeMillis() - lastSwipeTime > 500){
								lastSwipeTime = System.currentTimeMillis();
								slidingUp = true;
								carIndex++;
								loadCarModel(carIndex);
								GameData.changeUserCar(carIndex);
							}
						}
					}
				}
			}
        }
		else{
	        if (currentState == 34) {
                if (AccountHolder.getInstance().getPlayer().getProgress() !=0){
					if(AccountHolder.getInstance().getPlayer().getProgress() == 1){
						ActionQueue.getInstance();
				        // In mode 1, the list does not scroll once guide flag 4 is set.
				        if (ActionQueue.isGuidePending(4)) return;
					}

                    if (x > 0 && y > (96) && x < 0 + 800 && y < 286) {
                        float dy = y - lastTouchY;
                        lastTouchY = y;
						if (dy > 1 || dy < -1){
							// A jitter of 1 px or less is ignored but not accumulated, because
							// lastTouchY has already moved.
							vertOffset = (int) (dy + vertOffset);
						}
                        // 限制滑动范围
                        int maxUp = 110;
                        // This gives -298, so vertOffset stays within [-298, 110].
                        int maxDown = 60 - 358;
                        if (vertOffset >= maxUp) {
                            vertOffset = maxUp;
                        } else if (vertOffset <= maxDown) {
                            vertOffset = maxDown;
                        }
	                }
                }
	        } else if (currentState == 18) {
                // A downward drag only raises isLoading2 and an upward drag only raises isLoading;
                // neither flag is cleared here.
                if (stage2 == 10 && x>dialogX2&&y>(dialogY2+51)&&x<dialogX2+400+80&&y<(dialogY2+51)+220) {
                    float dy = y - lastTouchY;
                    lastTouchY = y;
                    if (dy > 1){
						isLoading2 = true;
                    }else if (dy < -1){
						isLoading = true;
					}
                }
            } else if (currentState == 32) {
                if (x>listX&&y>50*3&&x<listX+44*6&&y<442){
					float dy = y - lastTouchY;
                    lastTouchY = y;
					if (dy > 1 || dy < -1){
						listOriginY = (int) (dy + listOriginY);
					}
					
					int maxUp = baseY3 + 115;
					// maxDown is baseY3 - 1257 and applies only in mode 1.
					int maxDown = baseY3 + 115 - 1372;
					if (listOriginY >= maxUp) {
						listOriginY = maxUp;
					} else if (listOriginY <= baseY3 + 115 - (items.size() - 6) * 49 && itemListMode == 0) {
						if ((items.size()-6)>0) {
							listOriginY = baseY3 + 115 - (items.size() - 6) * 49;
						}else {
							// With six or fewer items there is nothing to scroll, so the list is
							// pinned to the top.
							listOriginY = maxUp;
						}
					} else if (listOriginY <= maxDown && itemListMode == 1) {
						listOriginY = maxDown;
				    }
					System.out.println("grp_ItemInfo_Y:" + listOriginY);
				}
            } else if (currentState == 1) {
                if (x>panelX3&&y>panelY3&&x<panelX3+570&&y<panelY3+288){
                    if (exchangeForGold) {
                        float dx = x - lastTouchX;
                        lastTouchX = x;
                        if (dx > 2 || dx < -2) {
                            horizOffset = (int) (dx + horizOffset);
                        }
						// 限制滑动范围
                        int maxLeft = 50;
                        // Cards are 158 px wide and three are visible. For example, 5 coins give
                        // 56 - 2*158 = -260.
                        int maxRight = 56 - (coinFlags.length - 3) * 158;
                        if (horizOffset >= maxLeft) {
    	                    horizOffset = maxLeft;
                        } else if (horizOffset <= maxRight) {
                        	horizOffset = maxRight;
                        }
                    } else {
						// The gem tab takes precedence over the part tab when both flags are set.
						if (showGemTab) { // 显示Gem选项
                            float dx = x - lastTouchX;
                            lastTouchX = x;
                            if (dx > 2 || dx < -2) {
                                horizOffset = (int) (dx + horizOffset);
                            }
							// 限制滑动范围
                            int maxLeft = 50;
                            int maxRight = 56 - (gemFlags.length - 3) * 158;
                            if (horizOffset >= maxLeft) {
    	                        horizOffset = maxLeft;
                            } else if (horizOffset <= maxRight) {
		    					horizOffset = maxRight;
   	                        }
                        }
						else if (exchangeForPart) { // 兑零件选项
                            float dx = x - lastTouchX;
                            lastTouchX = x;
                            if (dx > 2 || dx < -2) {
                                horizOffset = (int) (dx + horizOffset);
                            }
							// 限制滑动范围
                            int maxLeft = 50;
                            int maxRight = 56 - (partFlags.length - 3) * 158;
                            if (horizOffset >= maxLeft) {
    	                        horizOffset = maxLeft;
                            } else if (horizOffset <= maxRight) {
	    	                    horizOffset = maxRight;
                            }
                        }
				    }
                }
            } else if (currentState != 17) {
				// State 33 also reaches this chain, because it is not 6, so it is passed to
				// onTouch as well as being rotated.
				onTouch(x, y);
			}
        }
	}

    // Core game renderer: draws the jpct-ae 3D world and the 2D overlay of the current screen.
    static Context context;
    static float spinAngle = 0.0F;
    // index [0] holds the turntable rotation angle
    public static float[] rotations = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
    public static int selectedCar = 0;
    public static boolean gravityControl = false;
    public static boolean vibrationOn = false;
    // set when the car models still have to be loaded on the GL thread
    static boolean loadPending = false;
    public static boolean turntablePaused;
    public static boolean leavingDetail;
    static int checkInDay;
    static boolean checkInClaimed;
    // vertical offset of a sliding dialog; 0 once it has settled
    public static int dialogOffsetY;
    public static boolean slidingDown;
    public static boolean slidingUp;
    public static int slideStep;
    // current screen id
    public static int screen;
    public static boolean modelsLoaded;
    public int tickCount = 0;
    // false while the frame is being drawn, true once it is complete
    boolean frameDrawn = false;
    /**
     * Field initializers run in declaration order, so originY must stay above the offsets that
     * read it. With originY 55 this gives frameY 107, iconY 179 and labelY 363. The values are
     * fixed once per instance, so changing originY later moves nothing.
     */
    public int originY = 55;
    public int listY = frameY;
    public int iconX = baseX + 65;
    public int iconY = originY + 124;
    public int sideButtonX = baseX + 585;
    public int sideButtonY = originY + 308;

    // daily check-in dialog layout
    public int checkInX = 90;
    public int checkInY = 24;
    /**
     * Puts the close button 11 pixels right of its frame, which is drawn at checkInX + 620 - 72.
     * With checkInX 90 that is 90 + 11 + 620 - 72 = 649.
     */
    public int checkInCloseX = checkInX + 11 + 620 - 72;
    public int checkInCloseY = checkInY + 6;
    public int claimButtonX = checkInX + 446;
    public int claimButtonY = checkInY + 350;
    public int checkInHeaderX = checkInX + 11;
    public int checkInHeaderY = checkInY + 50;
    public int checkInBodyX = checkInX + 11;
    public int checkInBodyY = checkInY + 122;
    /**
     * Reward slots sit 105 pixels apart. Row one is at x 112, 217, 322 and 427, and row two at
     * 163, 268 and 373.
     */
    public int rewardRowOneX = checkInX + 22;
    public int rewardRowOneY = checkInY + 136;
    public int rewardRowTwoX = checkInX + 73;
    public int rewardRowTwoY = checkInY + 281;
    // [0] = close button, [8] = claim button
    public boolean[] checkInPressed = new boolean[9];
    public int backButtonX = 734;
    public int backButtonY = 12;
    public int confirmButtonX = 323;
    public int confirmButtonY = 350;
    public boolean confirmPressed = false;
    /**
     * Counts frames of the detail-view camera move. It must be below 12 when leavingDetail is set,
     * or the reverse move is skipped.
     */
    public int cameraStep = 0;
    // reward amounts for the check-in days
    String[] checkInRewards = {"300", "100", "2000", "20", "3", "5000", "1", "5"};

    /**
     * Renders one frame: the 3D world first, then the 2D overlay for the current screen id. On a
     * frame that loads models, nothing is cleared, rendered or displayed.
     */
    @Override
    public final void drawFrame(GL10 gl) {
        if (loadPending) {
            // Cleared before loading, so one request runs the load at most once. Once modelsLoaded
            // is set, later requests only clear the flag.
            loadPending = false;
            if (!modelsLoaded) {
                TextureLoader.loadMainTextures(appContext);
                GameConfig.setMode(2);
                CarModels.getInstance().loadCarModels(appContext.getResources());
                loadCarModel(carIndex);
                modelsLoaded = true;
                CarModels.getInstance().getBeam().setVisibility(true);
                CarModels.getInstance().getBeam().setTransparency(0);
                // Loading ends on screen 6, with the backdrop shown and the selected car set up.
                setState(6);
            }
        } else {
            try {
                // The world is created on first use. The camera is fetched again every frame so
                // that it follows the current world.
                if (world == null) {
                    world = new World();
                }
                camera = world.getCamera();
                frameBuffer.clear(GameConfig.backgroundColor);
                world.renderScene(frameBuffer);
                // The turntable spins only after the models are loaded and a turntable exists.
                if (modelsLoaded && CarModels.getInstance().getTurnTable() != null) {
                    // The wrap test runs before the increment, so the angle stays in [0.3, 360.3).
                    // For example, 359.9 becomes 360.2, and the next frame gives 0.3. It keeps
                    // counting even while turntablePaused is set.
                    if (slotValues[0] >= 360.0F) {
                        slotValues[0] = 0.0F;
                    }
                    slotValues[0] += 0.3F;
                    if (!turntablePaused) {
                        // 0.0052359877 rad is 0.3 degrees, the same step added to slotValues[0]
                        // above.
                        CarModels.getInstance().getTurnTable().rotateY(0.0052359877F);
                        // -0.008726646 rad is -0.5 degrees per frame, applied to the selected
                        // car's wheels.
                        CarModels.getInstance().getMotoCars()[carIndex].getChildA().rotateX(-0.008726646F);
                        CarModels.getInstance().getMotoCars()[carIndex].getChildB().rotateX(-0.008726646F);
                    }
                }
                // The world is drawn into the buffer only when the buffer reports it is
                // initialized. The clear and renderScene above run either way.
                if (frameBuffer.isInitialized()) {
                    world.draw(frameBuffer);
                }
                // Stays false while the overlay is drawn and becomes true only if the whole switch
                // finishes without an exception.
                frameDrawn = false;
                // Screen ids not listed here get only the 3D scene, with no overlay.
                switch (currentState) {
                    case 1:
                        drawShop();
                        break;
                    case 2:
                        drawMainButtons();
                        break;
                    case 3:
                        drawMainButtons();
                        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                        advanceTransition();
                        ImageDrawer.drawImage(frameBuffer, "car_shezhi_ziti1.png", 316, slideOffset + 117, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_zanting_kuang.png", 0, slideOffset + 162, 0, 0, 255, false, null);
                        if (GameConfig.musicOn) {
                            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", musicButtonX, musicButtonY + slideOffset, 0, 0, 255, false, null);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", musicButtonX, musicButtonY + slideOffset, 0, 0, 255, false, null);
                        }
                        if (GameConfig.soundOn) {
                            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", soundButtonX, soundButtonY + slideOffset, 0, 0, 255, false, null);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", soundButtonX, soundButtonY + slideOffset, 0, 0, 255, false, null);
                        }
                        if (vibrationEnabled) {
                            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", vibrationButtonX, vibrationButtonY + slideOffset, 0, 0, 255, false, null);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", vibrationButtonX, vibrationButtonY + slideOffset, 0, 0, 255, false, null);
                        }
                        if (gravityControl) {
                            ImageDrawer.drawImage(frameBuffer, "car_button_zhongli.png", controlButtonX, controlButtonY + slideOffset, 0, 0, 255, false, null);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_button_chuping.png", controlButtonX, controlButtonY + slideOffset, 0, 0, 255, false, null);
                        }
                        if (confirmPressed) {
                            ImageDrawer.drawImage(frameBuffer, "car_shezhi_button_queding.png", confirmButtonX, confirmButtonY + slideOffset, 0, 0, 255, false,
                                    null, 0.9F);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_shezhi_button_queding.png", confirmButtonX, confirmButtonY + slideOffset, 0, 0, 255, false,
                                    null);
                        }
                        // The labels use the button Y without slideOffset. They are drawn only
                        // once the dialog has settled, so they never slide with it.
                        if (slideOffset == 0) {
                            TextDrawer.drawText(frameBuffer, "Music", musicButtonX - 93, musicButtonY + 8, -1, 25.0F);
                            TextDrawer.drawText(frameBuffer, "Sound", soundButtonX - 93, soundButtonY + 8, -1, 25.0F);
                            TextDrawer.drawText(frameBuffer, "Vibration", vibrationButtonX - 93, vibrationButtonY + 8, -1, 25.0F);
                            TextDrawer.drawText(frameBuffer, "Control", controlButtonX - 93, controlButtonY + 8, -1, 25.0F);
                        }
                        break;
                    case 6:
                        drawCarLights();
                        drawCarScreen();
                        // Slide sequence, counted in frames. Steps 1 to 9 and 11 to 21 each move 1
                        // unit in mode 6, and step 10 moves 20 units in mode 5. Step 22 does
                        // nothing, and step 23 resets. That gives twenty 1-unit moves against one
                        // 20-unit move.
                        if (slidingDown) {
                            if (++slideStep < 10) {
                                camera.moveCamera(6, 1.0F);
                            }
                            if (slideStep == 10) {
                                camera.moveCamera(5, 20.0F);
                            }
                            if (slideStep > 10 && slideStep < 22) {
                                camera.moveCamera(6, 1.0F);
                            }
                            // Both slide directions share slideStep. With both flags set, it
                            // advances twice per frame.
                            if (slideStep > 22) {
                                slideStep = 0;
                                slidingDown = false;
                            }
                        }
                        // The mirror of the slide above, with modes 5 and 6 swapped.
                        if (slidingUp) {
                            if (++slideStep < 10) {
                                camera.moveCamera(5, 1.0F);
                            }
                            if (slideStep == 10) {
                                camera.moveCamera(6, 20.0F);
                            }
                            if (slideStep > 10 && slideStep < 22) {
                                camera.moveCamera(5, 1.0F);
                            }
                            if (slideStep > 22) {
                                slideStep = 0;
                                slidingUp = false;
                            }
                        }
                        break;
                    case 16:
                        drawInfoPanel();
                        break;
                    case 18:
                        drawDialog();
                        break;
                    case 19:
                        drawPanel();
                        break;
                    case 20:
                        drawCarLights();
                        drawUpgradeScreen();
                        break;
                    case 21:
                        drawCityScene();
                        break;
                    case 22:
                        drawPvpDialog();
                        break;
                    case 23:
                        drawChallengeDialog();
                        break;
                    case 24:
                        drawRaceMenu();
                        break;
                    case 25:
                        drawMatchmaking();
                        break;
                    case 26:
                        drawRewardPanel();
                        break;
                    case 27:
                        drawEvolveScreen();
                        break;
                    case 28:
                        drawAssembling();
                        break;
                    case 29:
                        // daily check-in dialog
                        drawMainButtons();
                        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                        advanceTransition();
                        // The 620 by 512 panel and its close frame follow slideOffset so that
                        // they slide as one piece.
                        ImageDrawer.drawImage(frameBuffer, "car_jingdian_kuang.png", checkInX, checkInY + slideOffset, 620, 512, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "checkin_button_fanhuikuang.png", checkInX + 620 - 72, checkInY + slideOffset, 0, 0, 255,
                                false, null);
                        if (checkInPressed[0]) {
                            ImageDrawer.drawImage(frameBuffer, "checkin_button_fanhui.png", checkInCloseX, checkInCloseY + slideOffset, 0, 0, 255, false, null,
                                    0.9F);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "checkin_button_fanhui.png", checkInCloseX, checkInCloseY + slideOffset, 0, 0, 255, false, null);
                        }
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_kuang_2.png", checkInBodyX, checkInBodyY + slideOffset, 598, 300, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_kuang_3.png", checkInHeaderX, checkInHeaderY + slideOffset, 598, 72, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_1.png", checkInX + 270, checkInY + 11 + slideOffset, 0, 0, 255, false,
                                null);
                        // Everything in this block uses unshifted checkInY coordinates. It runs
                        // only once the dialog has settled; while it slides, drawCheckinDays
                        // draws instead.
                        if (slideOffset == 0) {
                            // Once today's reward is claimed, this text is shown where the claim
                            // button was.
                            if (checkedIn) {
                                TextDrawer.drawText(frameBuffer, "Tomorrow", claimButtonX + 5, claimButtonY - 10, -1, 20.0F);
                                TextDrawer.drawText(frameBuffer, "may receive", claimButtonX + 5, claimButtonY + 10, -1, 20.0F);
                            }
                            // checkinDay 0 to 6 stands for days 1 to 7, and higher values fall to
                            // default. Slots before checkinDay get state 2, the slot at checkinDay
                            // gets state 1 with its "Day N" label, and later slots get 0.
                            switch (checkinDay) {
                                // Day one draws the same slots whether or not the reward was
                                // claimed.
                                case 0:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 1, checkInRewards[0], "Day 1");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 0, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 0, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 1:
                                    // After claiming, the reward shown is checkInRewards[1],
                                    // matching the day index. That slot drops back to state 0 and
                                    // loses its label.
                                    if (checkedIn) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_zuanshi.png", checkInX + 481, checkInY + 201, 85, 75,
                                                255, false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 529, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Diamond", checkInX + 440, checkInY + 309, -1, 25.0F);
                                        // checkInRewards[1] is "100", so the digits read 100.
                                        ImageDrawer.drawNumber(frameBuffer, checkInRewards[1], checkInX + 542, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                        drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 0, checkInRewards[1], "");
                                        drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 0, checkInRewards[2], "");
                                        drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                        drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                        drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                        drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                        break;
                                    }
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 1, checkInRewards[1], "Day 2");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 0, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 2:
                                    if (checkedIn) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", checkInX + 481, checkInY + 201, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Coin", checkInX + 440, checkInY + 309, -1, 25.0F);
                                        ImageDrawer.drawNumber(frameBuffer, checkInRewards[2], checkInX + 516, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                        drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                        drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 0, checkInRewards[2], "");
                                        drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                        drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                        drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                        drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                        break;
                                    }
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 1, checkInRewards[2], "Day 3");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 3:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 2, checkInRewards[2], "");
                                    // From day four on, the earlier slots are drawn first. Only
                                    // the current slot changes with checkedIn.
                                    if (checkedIn) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", checkInX + 481, checkInY + 201, 85, 75,
                                                255, false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Part", checkInX + 460, checkInY + 309, -1, 25.0F);
                                        ImageDrawer.drawNumber(frameBuffer, checkInRewards[3], checkInX + 516, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                    } else {
                                        drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 1, checkInRewards[3], "Day 4");
                                    }
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 4:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 2, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 2, checkInRewards[3], "");
                                    if (checkedIn) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_chongci.png", checkInX + 481, checkInY + 201, 85, 75,
                                                255, false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Sprint", checkInX + 440, checkInY + 309, -1, 25.0F);
                                        ImageDrawer.drawNumber(frameBuffer, checkInRewards[4], checkInX + 526, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                    } else {
                                        drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 1, checkInRewards[4], "Day 5");
                                    }
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 5:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 2, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 2, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 2, checkInRewards[4], "");
                                    if (checkedIn) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", checkInX + 481, checkInY + 201, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Coin", checkInX + 440, checkInY + 309, -1, 25.0F);
                                        ImageDrawer.drawNumber(frameBuffer, checkInRewards[5], checkInX + 516, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    } else {
                                        drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 1, checkInRewards[5], "Day 6");
                                    }
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 6:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 2, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 2, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 2, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 2, checkInRewards[5], "");
                                    // Day seven shows the bike name instead of a digit count, and
                                    // has no chenghao image.
                                    if (checkedIn) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingmoche.png", checkInX + 481, checkInY + 201, 85, 75,
                                                255, false, null);
                                        TextDrawer.drawText(frameBuffer, "SUZUKI GXR1200", checkInX + 440, checkInY + 309, -1, 25.0F);
                                        drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                        break;
                                    }
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 1, checkInRewards[6], "Day 7");
                                    break;
                                // Beyond day seven, all six earlier slots show state 2. The last
                                // row-two slot then shows the part reward checkInRewards[7] with
                                // icon 2, instead of the day-seven bike.
                                default:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 2, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 2, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 2, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 2, checkInRewards[5], "");
                                    if (checkedIn) {
                                        // Past day seven, the claimed label reads "Day " +
                                        // checkinDay. The unclaimed label below reads "Day " +
                                        // (checkinDay + 1). For example, with checkinDay 9 it
                                        // reads "Day 9" once claimed and "Day 10" before.
                                        if (checkinDay > 7) {
                                            ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0,
                                                    255, false, null);
                                            ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", checkInX + 481, checkInY + 201, 85,
                                                    75, 255, false, null);
                                            ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0,
                                                    255, false, null);
                                            TextDrawer.drawText(frameBuffer, "Part", checkInX + 460, checkInY + 309, -1, 25.0F);
                                            ImageDrawer.drawNumber(frameBuffer, checkInRewards[7], checkInX + 516, checkInY + 309, 0, 0,
                                                    "car_shengli_shuzi_", 15);
                                            drawRewardSlot(2, rewardRowTwoX + 210, rewardRowTwoY, 2, checkInRewards[7], "Day " + checkinDay);
                                            break;
                                        }
                                        // Only checkinDay 7 reaches here. The showcase shows the
                                        // part reward, but the slot keeps the day-seven icon and
                                        // checkInRewards[6].
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", checkInX + 481, checkInY + 201, 85, 75,
                                                255, false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Part", checkInX + 460, checkInY + 309, -1, 25.0F);
                                        ImageDrawer.drawNumber(frameBuffer, checkInRewards[7], checkInX + 516, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 2, checkInRewards[6], "");
                                        break;
                                    }
                                    drawRewardSlot(2, rewardRowTwoX + 210, rewardRowTwoY, 1, checkInRewards[7], "Day " + (checkinDay + 1));
                                    break;
                            }
                        } else {
                            drawCheckinDays();
                        }
                        // The claim button is drawn only while today's reward is unclaimed. It is
                        // drawn at 0.9 scale while pressed.
                        if (!checkedIn) {
                            if (checkInPressed[8]) {
                                ImageDrawer.drawImage(frameBuffer, "chenin_button_lingjiang.png", claimButtonX, claimButtonY + slideOffset, 0, 0, 255, false,
                                        null, 0.9F);
                                // Leaves the case, so the unscaled button is not drawn over the
                                // pressed one.
                                break;
                            }
                            ImageDrawer.drawImage(frameBuffer, "chenin_button_lingjiang.png", claimButtonX, claimButtonY + slideOffset, 0, 0, 255, false, null);
                        }
                        break;
                    case 31:
                        drawLoginReward();
                        break;
                    case 32:
                        drawRankScreen();
                        break;
                    case 33:
                        // car detail view: the camera moves in, and back out when leaving
                        if (backPressed) {
                            ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backButtonX + 3, backButtonY + 3, 47, 33, 255, false, null);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backButtonX, backButtonY, 0, 0, 255, false, null);
                        }
                        // The light width flickers between 300 and 319. For example, time 1234
                        // gives 1234 / 5 = 246, 246 % 20 = 6, and a width of 306.
                        ImageDrawer.drawImage(frameBuffer, "main_light_back.jpg", 90, 70, (int) (300L + GameRenderer.frameCount / 5L % 20L), 300, 10,
                                true, PaletteColors.ORANGE);
                        ImageDrawer.drawImage(frameBuffer, "main_light_back.jpg", 400, 150, 500, 500, 10, true, PaletteColors.BLUE);
                        // Incremented before the tests, so the first frame uses step 1.
                        cameraStep++;
                        // Moving in covers steps 1 to 11 with 0.1 in mode 1, about 1.1 in total,
                        // and steps 1 to 9 with 0.08 in mode 3, about 0.72. Leaving repeats the
                        // same counts and distances in modes 2 and 4.
                        if (!leavingDetail) {
                            if (cameraStep < 12) {
                                camera.moveCamera(1, 0.1F);
                                if (cameraStep < 10) {
                                    camera.moveCamera(3, 0.08F);
                                }
                            }
                        } else if (cameraStep < 12) {
                            camera.moveCamera(2, 0.1F);
                            if (cameraStep < 10) {
                                camera.moveCamera(4, 0.08F);
                            }
                        } else {
                            // Reached at step 12 while leaving. If cameraStep was already 12 or
                            // more when leavingDetail was set, this runs on the next frame with no
                            // reverse move.
                            cameraStep = 0;
                            leavingDetail = false;
                            setState(6);
                        }
                        // Car index 0 uses badge image 1, so the file number is carIndex + 1.
                        ImageDrawer.drawImage(frameBuffer, "car_chebiaoshuxin_" + (carIndex + 1) + ".png", 67, 8, 0, 0, 255, false, null);
                        carGrade = CarRepository.getInstance().getCar(carIndex).getGrade();
                        // Grades 1 to 5 map to the D, C, B, A and S images. Any other grade draws
                        // no grade image.
                        switch (carGrade) {
                            case 1:
                                ImageDrawer.drawImage(frameBuffer, "car_cheji_D.png", 160, 25, 0, 0, 255, false, null);
                                break;
                            case 2:
                                ImageDrawer.drawImage(frameBuffer, "car_cheji_C.png", 160, 25, 0, 0, 255, false, null);
                                break;
                            case 3:
                                ImageDrawer.drawImage(frameBuffer, "car_cheji_B.png", 160, 25, 0, 0, 255, false, null);
                                break;
                            case 4:
                                ImageDrawer.drawImage(frameBuffer, "car_cheji_A.png", 160, 25, 0, 0, 255, false, null);
                                break;
                            case 5:
                                ImageDrawer.drawImage(frameBuffer, "car_cheji_S.png", 160, 25, 0, 0, 255, false, null);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 34:
                        drawSeasonScreen();
                        break;
                    case 35:
                        drawPveScreen();
                        break;
                    default:
                        break;
                }
                // display() runs only when the whole frame was drawn without throwing.
                frameDrawn = true;
                frameBuffer.display();
                frameBuffer.isInitialized();
            } catch (Exception e) {
                // A failed frame is logged and not displayed. Nothing here stops later calls, so
                // the next frame renders again.
                e.printStackTrace();
                Logger.log("Drawing thread terminated!", 2);
            }
        }
    }

    /**
     * Does nothing: a size change is not handled in this class.
     */
    @Override
    public final void onResize(GL10 gl, int width, int height) {}

    /*
     * Holds shared menu state. Static fields carry the world, camera, panel, handler and button images
     * across instances. Instance fields hold button positions and the pressed flags that onTouch sets.
     */
	public static int wideButtonX;
	public static int wideButtonY;
	public static boolean flagOo;
	public boolean tipPressed = false;
	private boolean confirmPressedA = false, cancelPressed = false;
	public int buttonX2 = cardX3 + 62;
	public int buttonY2 = cardY3 + 274;
	public int slotTopY = 158;
	public int selectedSlotX = 0;
	public boolean buttonPressed2 = false;
	int noticeX = 188;
	int noticeY = 166;
	/**
	 * Chooses between the two-button and single-button layouts of menu state 27.
	 */
	boolean twoButtonMode = true;
	private int touchPressedX = 0;

	// Marks which button of the current menu lies under the touch at (x, y).
	public final void onTouch(float x, float y) {
		// When flagOo is set the touch is dropped entirely. lastTouchX/Y then still hold the
		// previous position, and every pressed flag keeps its value.
		if (flagOo)
			return;
		lastTouchX = x;
		lastTouchY = y;
		// Each branch rewrites only the flags of its own menu, and flags of other menu states keep
		// what they last held. Most tests use strict bounds, so a touch exactly on an edge misses.
		// The continue, alt and arrow tests use >= and <= and include the edge.
		if (getMenuState() == 33) {
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else
				backPressed = false;
		} else if (getMenuState() == 6) {
			// With status 0 the layout depends on menuType instead, where 10, 11 and 12 each track
			// a single button.
			if (AccountHolder.getInstance().getPlayer().getProgress() != 0) {
				if (x > 85 && y > 90 && x < 695 && y < 386) {
					// Records the touch x inside 85..695 × 90..386. Outside that area the previous
					// value stays.
					slotPosB = (int) x;
				}
				if (x > avatarX && y > avatarY) {
					int left = avatarX;
				}
				// The three add buttons share goldY and are 33×34. With goldX 346 they start at x
				// 346, 531 and 686.
				if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
					goldAddPressed = true;
				} else {
					goldAddPressed = false;
				}
				if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
					diamondAddPressed = true;
				} else {
					diamondAddPressed = false;
				}
				if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
					medalAddPressed = true;
				} else {
					medalAddPressed = false;
				}
				if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
					backPressed = true;
				} else
					backPressed = false;
				if ((x > infoX) && (y > infoY) && (x < infoX + 115) && (y < infoY + 45)) {
					lottoHovered = true;
				} else
					lottoHovered = false;
				if ((x > coinX) && (y > coinY) && (x < coinX + 68) && (y < coinY + 47)) {
					coinPressed = true;
				} else
					coinPressed = false;
				// The lock button is only live while the selected car is still locked.
				// touchPressedX then takes the touch x and is not cleared on a miss.
				if (!InventoryManager.getInstance().getOwnedCars()[carIndex]) {
					if ((x > lockX) && (y > lockY) && (x < lockX + 105) && (y < lockY + 105)) {
						touchPressedX = (int) x;
					}
				}
				if ((x > pvpX) && (y > pvpY) && (x < pvpX + 170) && (y < pvpY + 65)) {
					pvpHeld = true;
				} else
					pvpHeld = false;
				if ((x > backButtonX2) && (y > backButtonY2) && (x < backButtonX2 + 170) && (y < backButtonY2 + 65)) {
					backPressed2 = true;
				} else
					backPressed2 = false;
				if ((x > actionX) && (y > actionY) && (x < actionX + 80) && (y < actionY + 50)) {
					buyHovered = true;
				} else
					buyHovered = false;
			} else {
				if (menuType == 10) {
					if (x >= continueButtonX && x <= continueButtonX + 116 && y >= continueButtonY && y <= continueButtonY + 43) {
						continuePressed = true;
					} else {
						continuePressed = false;
					}
				} else if (menuType == 11) {
					if ((x > actionX) && (y > actionY) && (x < actionX + 80) && (y < actionY + 50)) {
						buyHovered = true;
					} else
						buyHovered = false;
				} else if (menuType == 12) {
					if ((x > backButtonX2) && (y > backButtonY2) && (x < backButtonX2 + 170) && (y < backButtonY2 + 65)) {
						backPressed2 = true;
					} else
						backPressed2 = false;
				} else {
					if (x > avatarX && y > avatarY) {
						int left = avatarX;
					}
					if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
						goldAddPressed = true;
					} else {
						goldAddPressed = false;
					}
					if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
						diamondAddPressed = true;
					} else {
						diamondAddPressed = false;
					}
					if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
						backPressed = true;
					} else
						backPressed = false;
					if ((x > pvpX) && (y > pvpY) && (x < pvpX + 170) && (y < pvpY + 65)) {
						pvpHeld = true;
					} else
						pvpHeld = false;
					if ((x > backButtonX2) && (y > backButtonY2) && (x < backButtonX2 + 170) && (y < backButtonY2 + 65)) {
						backPressed2 = true;
					} else
						backPressed2 = false;
					if ((x > actionX) && (y > actionY) && (x < actionX + 80) && (y < actionY + 50)) {
						buyHovered = true;
					} else
						buyHovered = false;
				}
			}
		} else if (getMenuState() == 35) {
			if (showPopup) {
				if (x >= continueButtonX && x <= continueButtonX + 152 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 200 &&
						y >= altY && y <= altY + 43) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else {
				if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
					backPressed = true;
				} else
					backPressed = false;
				// Three rows, each 125×72, lie between x 387 and 512 and are 80 apart: y 136..208,
				// 216..288 and 296..368. Only indices 0..2 of the four-slot bonusClaimed are set
				// here.
				for (int i = 0; i < 3; i++) {
					if ((x > 899 - 512) && (y > 256 - 120 + i * 80) &&
							(x < 1024 - 512) && (y < 256 - 120 + i * 80 + 72)) {
						bonusClaimed[i] = true;
					} else {
						bonusClaimed[i] = false;
					}
				}
				// This back box is 68 high, 3 px taller than the 65 used in menu states 6, 20 and
				// 21.
				if ((x > backButtonX2) && (y > backButtonY2) && (x < backButtonX2 + 170) && (y < backButtonY2 + 68)) {
					backPressed2 = true;
				} else
					backPressed2 = false;
			}
		} else if (getMenuState() == 32) {
			if (x > menuX && y > menuY &&
					x < menuX + 212 && y < menuY + 48) {
				menuPressed = true;
			} else {
				menuPressed = false;
			}
		} else if (getMenuState() == 31) {
			if (!showAltPanel) {
				if (x > panelBaseX + 245 && y > panelBaseY + 334 &&
						x < panelBaseX + 245 + 259 && y < panelBaseY + 334 + 48) {
					panelPressed = true;
				} else {
					panelPressed = false;
				}
			} else {
				if (x > panelBaseX + 418 && y > panelBaseY + 364 &&
						x < panelBaseX + 418 + 126 && y < panelBaseY + 364 + 34) {
					panelAltPressed = true;
				} else {
					panelAltPressed = false;
				}
			}
		} else if (getMenuState() == 34) {
			// slotPosE takes y from every touch in this state, hit or not.
			slotPosE = (int) y;
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else {
				backPressed = false;
			}
			if ((x > backButtonX2) && (y > backButtonY2) && (x < backButtonX2 + 170) && (y < backButtonY2 + 68)) {
				backPressed2 = true;
			} else {
				backPressed2 = false;
			}
		} else if (getMenuState() == 30) {
			if (x > slotRowX && y > slotRowY &&
					x < slotRowX + 126 && y < slotRowY + 49) {
				buttonHighlighted[0] = true;
			} else {
				buttonHighlighted[0] = false;
			}
			// The two side buttons span x 318..388 on a 58 stride: y 128..171 and 186..229 for the
			// default gridY2 of 123. They write buttonHighlighted[1] and [2], and [3] and [4] are
			// not set here.
			for (int i = 0; i < 2; i++) {
				if ((x > gridX2 + 250) && (y > gridY2 + i * 58 + 5) &&
						(x < gridX2 + 70 + 250) && (y < gridY2 + 43 + i * 58 + 5)) {
					buttonHighlighted[i + 1] = true;
				} else {
					buttonHighlighted[i + 1] = false;
				}
			}
			if (x > cardRowX && y > cardRowY && x < cardRowX + 63 && y < cardRowY + 63) {
				choicePressed0 = true;
			} else {
				choicePressed0 = false;
			}
			// The three choices are 63 px square and 96 apart.
			if (x > cardRowX + 96 && y > cardRowY && x < cardRowX + 96 + 63 && y < cardRowY + 63) {
				choicePressed1 = true;
			} else {
				choicePressed1 = false;
			}
			if (x > cardRowX + 192 && y > cardRowY && x < cardRowX + 192 + 63 && y < cardRowY + 63) {
				choicePressed2 = true;
			} else {
				choicePressed2 = false;
			}
		} else if (getMenuState() == 1) {
			if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
				goldAddPressed = true;
			} else {
				goldAddPressed = false;
			}
			if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
				diamondAddPressed = true;
			} else {
				diamondAddPressed = false;
			}
			if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
				medalAddPressed = true;
			} else {
				medalAddPressed = false;
			}
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else {
				backPressed = false;
			}
			// the gem tab has one slot more than the gold tab
			for (int i = 0; i < gemFlags.length; i++) {
				// Slots are 153 wide on a 158 stride, leaving a 5 px gap. For example, slot 2
				// spans x 322..475 and y 158..370. Only the first active mode, in the order gold,
				// gem, part, has its array updated. selectedSlotX follows the last slot hit.
				if (x > horizOffset + i * 158 && y > slotTopY &&
						x < horizOffset + i * 158 + 153 && y < slotTopY + 212) {
					if (exchangeForGold) {
						// The gold test uses == and relies on coinFlags being exactly one shorter
						// than gemFlags (5 vs 6, or 8 vs 9, as sized in initMenu), so the extra
						// gem slot index equals coinFlags.length. Returning ends the whole method,
						// so buttonPressed2 below keeps its old value for this touch.
						if (i == coinFlags.length)
							return;
						coinFlags[i] = true;
						selectedSlotX = horizOffset + i * 158;
					} else if (showGemTab) {
						gemFlags[i] = true;
						selectedSlotX = horizOffset + i * 158;
					} else if (exchangeForPart) {
						// partFlags is three slots shorter than gemFlags (3 vs 6, or 6 vs 9). This
						// returns at the first slot past the part row and, as in the gold case,
						// skips the buttonPressed2 test below.
						if (i >= partFlags.length)
							return;
						partFlags[i] = true;
						selectedSlotX = horizOffset + i * 158;
					}
				} else {
					if (exchangeForGold) {
						if (i == coinFlags.length)
							return;
						coinFlags[i] = false;
					} else if (showGemTab) {
						gemFlags[i] = false;
					} else if (exchangeForPart) {
						if (i >= partFlags.length)
							return;
						partFlags[i] = false;
					}
				}
			}
			if (x > buttonX2 && y > buttonY2 &&
					x < buttonX2 + 124 && y < buttonY2 + 49) {
				buttonPressed2 = true;
			} else {
				buttonPressed2 = false;
			}
		} else if (getMenuState() == 26) {
			if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
				goldAddPressed = true;
			} else {
				goldAddPressed = false;
			}
			if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
				diamondAddPressed = true;
			} else {
				diamondAddPressed = false;
			}
			if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
				medalAddPressed = true;
			} else {
				medalAddPressed = false;
			}
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else {
				backPressed = false;
			}
			// only entries whose progress has reached the target can be claimed
			if (RaceList.getInstance().getEntries().size() != 0) {
				for (int i = 0; i < RaceList.getInstance().getEntries().size(); ++i) {
					if (RaceList.getInstance().getEntries().get(i).getProgress()
							>= RaceList.getInstance().getEntries().get(i).getInfo().getTarget()) {
						// With the defaults each claim button spans x 569..669 and y 123 + 65·i to
						// 173 + 65·i. A row's flag is only rewritten while that entry is complete,
						// so rows still in progress keep their last value.
						if ((x > listItemX + 20 + 485) &&
								(y > listItemY + 48 + i * 65) &&
								(x < listItemX + 20 + 485 + 100) &&
								(y < listItemY + 48 + i * 65 + 50)) {
							claimable[i] = true;
						} else {
							claimable[i] = false;
						}
					}
				}
			}
		} else if (getMenuState() == 22) {
			if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
				goldAddPressed = true;
			} else {
				goldAddPressed = false;
			}
			if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
				diamondAddPressed = true;
			} else {
				diamondAddPressed = false;
			}
			if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
				medalAddPressed = true;
			} else {
				medalAddPressed = false;
			}
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else {
				backPressed = false;
			}
			if ((x > duizhanBtnX) && (y > duizhanBtnY) && (x < duizhanBtnX + 123) && (y < duizhanBtnY + 45)) {
				duizhanPressed = true;
			} else {
				duizhanPressed = false;
			}
			if ((x > side2X) && (y > side2Y) && (x < side2X + 123) && (y < side2Y + 45)) {
				sidePressed2 = true;
			} else {
				sidePressed2 = false;
			}
		} else if (getMenuState() == 23) {
			if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
				goldAddPressed = true;
			} else {
				goldAddPressed = false;
			}
			if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
				diamondAddPressed = true;
			} else {
				diamondAddPressed = false;
			}
			if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
				medalAddPressed = true;
			} else {
				medalAddPressed = false;
			}
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else {
				backPressed = false;
			}
			if ((x > claimBtnX) && (y > claimBtnY) &&
					(x < claimBtnX + 126) && (y < claimBtnY + 49)) {
				claimPressed = true;
			} else {
				claimPressed = false;
			}
			if ((x > payX) && (y > payY) &&
					(x < payX + 126) && (y < payY + 49)) {
				startPressed = true;
			} else {
				startPressed = false;
			}
		} else if (getMenuState() == 21) {
			if (AccountHolder.getInstance().getPlayer().getProgress() != 0) {
				if (showPopup) {
					if (x >= continueButtonX && x <= continueButtonX + 152 &&
							y >= continueButtonY && y <= continueButtonY + 43) {
						continuePressed = true;
					} else {
						continuePressed = false;
					}
					if (x >= altX && x <= altX + 200 &&
							y >= altY && y <= altY + 43) {
						altPressed = true;
					} else {
						altPressed = false;
					}
				} else {
					if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
						goldAddPressed = true;
					} else {
						goldAddPressed = false;
					}
					if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
						diamondAddPressed = true;
					} else {
						diamondAddPressed = false;
					}
					if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
						medalAddPressed = true;
					} else {
						medalAddPressed = false;
					}
					if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
						backPressed = true;
					} else {
						backPressed = false;
					}
					if ((x > badgeX) && (y > badgeY) && (x < badgeX + 63) && (y < badgeY + 63)) {
						choicePressed0 = true;
					} else {
						choicePressed0 = false;
					}
					if ((x > badgeX + 100) && (y > badgeY) && (x < badgeX + 100 + 63) && (y < badgeY + 63)) {
						choicePressed1 = true;
					} else {
						choicePressed1 = false;
					}
					if ((x > badgeX + 200) && (y > badgeY) && (x < badgeX + 200 + 63) && (y < badgeY + 63)) {
						choicePressed2 = true;
					} else {
						choicePressed2 = false;
					}
					if ((x > backButtonX2) && (y > backButtonY2) && (x < backButtonX2 + 170) && (y < backButtonY2 + 65)) {
						backPressed2 = true;
					} else
						backPressed2 = false;
				}
			} else {
				if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
					goldAddPressed = true;
				} else {
					goldAddPressed = false;
				}
				if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
					diamondAddPressed = true;
				} else {
					diamondAddPressed = false;
				}
				if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
					medalAddPressed = true;
				} else {
					medalAddPressed = false;
				}
				if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
					backPressed = true;
				} else {
					backPressed = false;
				}
				if ((x > badgeX) && (y > badgeY) && (x < badgeX + 63) && (y < badgeY + 63)) {
					choicePressed0 = true;
				} else {
					choicePressed0 = false;
				}
				if ((x > badgeX + 100) && (y > badgeY) && (x < badgeX + 100 + 63) && (y < badgeY + 63)) {
					choicePressed1 = true;
				} else {
					choicePressed1 = false;
				}
				if ((x > badgeX + 200) && (y > badgeY) && (x < badgeX + 200 + 63) && (y < badgeY + 63)) {
					choicePressed2 = true;
				} else {
					choicePressed2 = false;
				}
				if ((x > backButtonX2) && (y > backButtonY2) && (x < backButtonX2 + 170) && (y < backButtonY2 + 65)) {
					backPressed2 = true;
				} else
					backPressed2 = false;
			}
		} else if (getMenuState() == 24) {
			if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
				goldAddPressed = true;
			} else {
				goldAddPressed = false;
			}
			if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
				diamondAddPressed = true;
			} else {
				diamondAddPressed = false;
			}
			if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
				medalAddPressed = true;
			} else {
				medalAddPressed = false;
			}
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else {
				backPressed = false;
			}
			if ((x > payX) && (y > payY) && (x < payX + 126) && (y < payY + 49)) {
				startPressed = true;
			} else {
				startPressed = false;
			}
		} else if (getMenuState() == 25) {
			if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
				goldAddPressed = true;
			} else {
				goldAddPressed = false;
			}
			if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
				diamondAddPressed = true;
			} else {
				diamondAddPressed = false;
			}
			if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
				medalAddPressed = true;
			} else {
				medalAddPressed = false;
			}
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else {
				backPressed = false;
			}
			// the same button area serves two modes, chosen by the two flags
			if ((x > buttonX) && (y > buttonY) &&
					(x < buttonX + 123) && (y < buttonY + 46) && confirmFlagA) {
				confirmPressedA = true;
			} else {
				confirmPressedA = false;
			}
			// Both tests use the same rectangle. If both flags are set, one touch raises
			// confirmPressedA and cancelPressed together.
			if ((x > buttonX) && (y > buttonY) &&
					(x < buttonX + 123) && (y < buttonY + 46) && confirmFlagB) {
				cancelPressed = true;
			} else {
				cancelPressed = false;
			}
		} else if (getMenuState() == 16) {
			// no buttons are tracked on this menu
		} else if (getMenuState() == 29) {
			// checkInCloseX is baseX2 + 559. Only checkInPressed[0] and [8] are used in this state.
			if ((x > checkInCloseX) && (y > checkInCloseY) && (x < checkInCloseX + 50) && (y < checkInCloseY + 45)) {
				checkInPressed[0] = true;
			} else {
				checkInPressed[0] = false;
			}
			if ((x > buyX) && (y > buyY) && (x < buyX + 124) && (y < buyY + 47)) {
				checkInPressed[8] = true;
			} else {
				checkInPressed[8] = false;
			}
		} else if (getMenuState() == 2) {
			if ((x > chipX) && (y > chipY) && (x < chipX + 70) && (y < chipY + 45)) {
				chipPressed = true;
			} else {
				chipPressed = false;
			}
			if ((x > checkinBtnX) && (y > checkinBtnY) && (x < checkinBtnX + 70) && (y < checkinBtnY + 45)) {
				checkinHighlighted = true;
			} else {
				checkinHighlighted = false;
			}
			if ((x > chip2X) && (y > chip2Y) && (x < chip2X + 70) && (y < chip2Y + 45)) {
				chipPressed2 = true;
			} else {
				chipPressed2 = false;
			}
			// chipPressed3 is only updated when useAltLogo is set, and otherwise keeps its
			// previous value. Its box takes the column of the check-in button and the row of
			// chip2.
			if (MainActivity.useAltLogo)
				if ((x > checkinBtnX) && (y > chip2Y) && (x < checkinBtnX + 70) && (y < chip2Y + 45)) {
					chipPressed3 = true;
				} else {
					chipPressed3 = false;
				}
			// Slot 0 is 85 wide from arrowX2. Slots 1..3 skip their first 15 px and are 70 wide.
			if ((x >= arrowX2) && (x <= arrowX2 + 85) && (y >= arrowY) && (y <= arrowY + 60)) {
				arrowPressed[0] = true;
			} else {
				arrowPressed[0] = false;
			}
			if ((x >= arrow1X + 15) && (x <= arrow1X + 85) && (y >= arrow1Y) && (y <= arrow1Y + 60)) {
				arrowPressed[1] = true;
			} else {
				arrowPressed[1] = false;
			}
			if ((x >= arrow2X + 15) && (x <= arrow2X + 85) && (y >= arrow2Y) && (y <= arrow2Y + 60)) {
				arrowPressed[2] = true;
			} else {
				arrowPressed[2] = false;
			}
			if ((x >= aboutBtnX + 15) && (x <= aboutBtnX + 85) && (y >= aboutBtnY) && (y <= aboutBtnY + 60)) {
				arrowPressed[3] = true;
			} else {
				arrowPressed[3] = false;
			}
			// The banner target is 270×120 from (520, 350). arrowPressed[5] is never set here.
			if ((x >= bannerTargetX) && (x <= bannerTargetX + 270) && (y >= bannerY3) && (y <= bannerY3 + 120)) {
				arrowPressed[4] = true;
			} else {
				arrowPressed[4] = false;
			}
		} else if (getMenuState() == 18) {
			// stage2 picks the dialog layout. Values outside 0..23 update no flag.
			if (stage2 == 0) {
				// Stage 0 has two 116-wide buttons offset ±115 from continueButtonX. The left one
				// spans cx-115..cx+1 and the right one cx+115..cx+231, so they never overlap.
				if (x >= continueButtonX - 115 && x <= continueButtonX - 115 + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= continueButtonX + 115 && x <= continueButtonX + 115 + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 1) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 2) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 3) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 4) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 5) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 6) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 7) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 8) {
				// Stages 8, 9 and 19 have no alt button, so altPressed keeps its old value there.
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
			} else if (stage2 == 9) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
			} else if (stage2 == 10) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 11) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 12) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 13) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 14) {
				// Stage 14 uses a fixed box, x 340..475 and y 395..455, and sets only tipPressed.
				if (x > 340 && y > 395 && x < 475 && y < 455) {
					tipPressed = true;
				} else {
					tipPressed = false;
				}
			} else if (stage2 == 15) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 16 || stage2 == 17 || stage2 == 18) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 19) {
				// With noticeX 188 and noticeY 166 the button spans x 347..463 and y 325..368.
				if (x >= noticeX + 159 && x <= noticeX + 159 + 116 &&
						y >= noticeY + 159 && y <= noticeY + 159 + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
			} else if (stage2 == 20) {
				if (x >= giftButtonX && x <= giftButtonX + 260 &&
						y >= giftButtonY && y <= giftButtonY + 48) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 21) {
				if (x >= giftButtonX && x <= giftButtonX + 260 &&
						y >= giftButtonY && y <= giftButtonY + 48) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 22) {
				// Cards are 180 wide on a 200 stride from x 114, over y 370..410. For example,
				// card 1 spans x 314..494.
				for (int i = 0; i < cardSelected.length; i++) {
					if (x >= cardStartX2 + cardSpacing * i && x <= cardStartX2 + cardSpacing * i + 180 &&
							y >= cardStartY2 && y <= cardStartY2 + 40) {
						cardSelected[i] = true;
					} else {
						cardSelected[i] = false;
					}
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			} else if (stage2 == 23) {
				if (x >= continueButtonX && x <= continueButtonX + 116 &&
						y >= continueButtonY && y <= continueButtonY + 43) {
					continuePressed = true;
				} else {
					continuePressed = false;
				}
				if (x >= altX && x <= altX + 30 &&
						y >= altY && y <= altY + 30) {
					altPressed = true;
				} else {
					altPressed = false;
				}
			}
		} else if (getMenuState() == 19) {
			// The close button is tracked in both sub-states, and the other buttons depend on
			// lotteryStage.
			if ((x > closeX) && (y > closeY) && (x < closeX + 72) && (y < closeY + 45)) {
				buttonPressed[0] = true;
			} else {
				buttonPressed[0] = false;
			}
			if (lotteryStage == 0) {
				if ((x > backX) && (y > backY) && (x < backX + 89) && (y < backY + 27)) {
					buttonPressed[1] = true;
				} else {
					buttonPressed[1] = false;
				}
				if ((x > arrowLeftX) && (y > arrowLeftY) && (x < arrowLeftX + 39) && (y < arrowLeftY + 58)) {
					buttonPressed[6] = true;
				} else {
					buttonPressed[6] = false;
				}
				if ((x > arrowRightX) && (y > arrowRightY) && (x < arrowRightX + 39) && (y < arrowRightY + 58)) {
					buttonPressed[7] = true;
				} else {
					buttonPressed[7] = false;
				}
				// buttonPressed[2] is only rewritten while the queue is available; otherwise it
				// keeps its last value.
				if (ActionQueue.getInstance().hasFreeDraw()) {
					if ((x > footerX) && (y > bottomY) && (x < footerX + 124) && (y < bottomY + 53)) {
						buttonPressed[2] = true;
					} else {
						buttonPressed[2] = false;
					}
				}
				// bottomRowX holds baseY + 308 and is compared with y here.
				if ((x > detailX) && (y > bottomRowX) && (x < detailX + 124) && (y < bottomRowX + 53)) {
					buttonPressed[3] = true;
				} else {
					buttonPressed[3] = false;
				}
				if ((x > fourX) && (y > buttonRowY) && (x < fourX + 124) && (y < buttonRowY + 53)) {
					buttonPressed[4] = true;
				} else {
					buttonPressed[4] = false;
				}
			} else if (lotteryStage == 1) {
				if ((x > extraX) && (y > extraY) && (x < extraX + 124) && (y < extraY + 53)) {
					buttonPressed[5] = true;
				} else {
					buttonPressed[5] = false;
				}
			}
		} else if (getMenuState() == 20) {
			if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
				goldAddPressed = true;
			} else {
				goldAddPressed = false;
			}
			if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
				diamondAddPressed = true;
			} else {
				diamondAddPressed = false;
			}
			if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
				medalAddPressed = true;
			} else {
				medalAddPressed = false;
			}
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else {
				backPressed = false;
			}
			// The four rows are 70×50 and 62 apart, as drawn. With the initial panelX of -317 the
			// column spans x -84..-14, so none can be hit until panelX is moved right. With panelY 82
			// the rows start at y 126, 188, 250 and 312.
			if ((x > panelX + 233) && (y > panelY + 44) &&
					(x < panelX + 233 + 70) && (y < panelY + 44 + 50)) {
				buyPressed = true;
			} else {
				buyPressed = false;
			}
			if ((x > panelX + 233) && (y > panelY + 44 + 62) &&
					(x < panelX + 233 + 70) && (y < panelY + 44 + 50 + 62)) {
				canBuyWheel = true;
			} else {
				canBuyWheel = false;
			}
			if ((x > panelX + 233) && (y > panelY + 44 + 124) &&
					(x < panelX + 233 + 70) && (y < panelY + 44 + 50 + 124)) {
				canBuyDrivetrain = true;
			} else {
				canBuyDrivetrain = false;
			}
			if ((x > panelX + 233) && (y > panelY + 44 + 186) &&
					(x < panelX + 233 + 70) && (y < panelY + 44 + 50 + 186)) {
				canBuyBody = true;
			} else {
				canBuyBody = false;
			}
			// One rectangle serves two flags. Unlocked cars below index 10 set enhanceHeld, and
			// all others set oneKeyHeld. The flag not chosen keeps its last value.
			if (ItemManager.getInstance().getCar(carIndex).isFullyUpgraded()) {
				if (carIndex < 10) {
					if ((x > smallX) && (y > smallY) &&
							(x < smallX + 80) && (y < smallY + 50)) {
						enhanceHeld = true;
					} else {
						enhanceHeld = false;
					}
				} else {
					if ((x > smallX) && (y > smallY) &&
							(x < smallX + 80) && (y < smallY + 50)) {
						oneKeyHeld = true;
					} else {
						oneKeyHeld = false;
					}
				}
			} else {
				if ((x > smallX) && (y > smallY) &&
						(x < smallX + 80) && (y < smallY + 50)) {
					oneKeyHeld = true;
				} else {
					oneKeyHeld = false;
				}
			}
			if ((x > pvpX) && (y > pvpY) && (x < pvpX + 170) && (y < pvpY + 65)) {
				pvpHeld = true;
			} else {
				pvpHeld = false;
			}
			if ((x > backButtonX2) && (y > backButtonY2) && (x < backButtonX2 + 170) && (y < backButtonY2 + 65)) {
				backPressed2 = true;
			} else {
				backPressed2 = false;
			}
		} else if (getMenuState() == 27) {
			if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
				goldAddPressed = true;
			} else {
				goldAddPressed = false;
			}
			if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
				diamondAddPressed = true;
			} else {
				diamondAddPressed = false;
			}
			if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
				medalAddPressed = true;
			} else {
				medalAddPressed = false;
			}
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else {
				backPressed = false;
			}
			if (blueprintOwned) {
				// buyPartX/Y equal actionX2/Y2, so in two-button mode one touch sets
				// buyPartPressed and rightPressed together.
				if ((x > buyPartX) && (y > buyPartY) &&
						(x < buyPartX + 105) && (y < buyPartY + 37)) {
					buyPartPressed = true;
				} else {
					buyPartPressed = false;
				}
				if ((x > actionX2) && (y > actionY2) &&
						(x < actionX2 + 105) && (y < actionY2 + 37)) {
					rightPressed = true;
				} else {
					rightPressed = false;
				}
			} else {
				// altRowY and actionY2 are both jinhuaY + 324, so this is the same box as in
				// two-button mode.
				if ((x > actionX2) && (y > altRowY) &&
						(x < actionX2 + 105) && (y < altRowY + 37)) {
					midPressed = true;
				} else {
					midPressed = false;
				}
			}
		} else if (getMenuState() == 28) {
			if ((x > goldX) && (y > goldY) && (x < goldX + 33) && (y < goldY + 34)) {
				goldAddPressed = true;
			} else {
				goldAddPressed = false;
			}
			if (x > goldX + 185 && y > goldY && x < goldX + 185 + 33 && y < goldY + 34) {
				diamondAddPressed = true;
			} else {
				diamondAddPressed = false;
			}
			if (x > goldX + 340 && y > goldY && x < goldX + 340 + 33 && y < goldY + 34) {
				medalAddPressed = true;
			} else {
				medalAddPressed = false;
			}
			if ((x > backX2) && (y > backY2) && (x < backX2 + 50) && (y < backY2 + 45)) {
				backPressed = true;
			} else {
				backPressed = false;
			}
			if ((x > actionX2) && (y > actionY2) &&
					(x < actionX2 + 105) && (y < actionY2 + 37)) {
				flagPressed = true;
			} else {
				flagPressed = false;
			}
		} else if (getMenuState() == 3) {
			// The bottom button spans x 323..459 and y 350..409.
			if ((x > bottomX) && (y > bottomY2) &&
					(x < bottomX + 136) && (y < bottomY2 + 59)) {
				confirmPressed = true;
			} else {
				confirmPressed = false;
			}
		}
	}

	// Sets up the menu scene, its button images, textures and music.
	@Override
	public final void initMenu(GL10 gl) {
		// Returns before anything is created when masterInstance is set. The flag arrays are only
		// assigned below, so onTouch in menu state 1 needs a call that got past this check.
		if (MainActivity.masterInstance != null) {
			return;
		}
		DebugLog.log("step", "menu_creat");

		// gemFlags is always one slot longer than coinFlags, and onTouch in menu state 1 depends
		// on that. The arrays are replaced on every call, so earlier highlight flags are dropped.
		gemFlags = new boolean[6];
		coinFlags = new boolean[5];
		partFlags = new boolean[3];

		// The network-ready sizes replace the defaults above. They must keep gemFlags.length ==
		// coinFlags.length + 1 and partFlags no longer than gemFlags.
		if (MainActivity.isNetworkReady) {
			gemFlags = new boolean[9];
			coinFlags = new boolean[8];
			partFlags = new boolean[6];
		}
		// isGameRunning wins over useAltLogo. In the last branch buyCarButtonImage is not touched
		// and keeps its previous static value, since these fields outlive any one instance.
		if (MainActivity.isGameRunning) {
			buyCarButtonImage = "car_zhujiemian_button_goumai.png";
			giftButtonImage = "car_libao_button_goumai1.png";
			buyButtonImage = "car_xinnian_huodong_button_goumai.png";
		} else if (MainActivity.useAltLogo) {
			buyCarButtonImage = "car_zhujiemian_button_goumai.png";
			giftButtonImage = "car_libao_button_goumai1.png";
		} else
			giftButtonImage = "car_libao_button_goumai.png";

		// appContext must be set before this call, because TextDrawer and both texture loads use
		// it.
		TextDrawer.init(appContext);

		world = new World();
		// Full white ambient light lights the models without any added light source.
		world.setAmbientLight(255, 255, 255);

		// camera is taken from this world, so it must be re-read whenever world is replaced.
		camera = world.getCamera();

		TextureLoader.initialize(appContext);
		TextureLoader.loadIndexTextures(appContext);

		SoundPlayer.playMusic("menu4.ogg");
		SoundPlayer.getMediaPlayer().setVolume(0.8F, 0.8F);
		// Rolls the view by 0.034906585 rad, which is π/90 or about 2 degrees. The camera comes
		// from the world just created, so the tilt does not add up over repeated calls.
		camera.rotateZ(-0.034906585F);

		// uiHandler is static and must be assigned before initMenu runs.
		DialogHelper.dismiss();

		// Sent last, once the world, camera, textures, music and panel are in place.
		uiHandler.sendEmptyMessage(16);
	}

    /*
     * Shared state for the menu screens: screen ids, dialog selection, purchase flow flags and layout
     * coordinates. Nearly all of it is static, so every instance reads and writes the same values.
     * Coordinates are in the 800x480 screen space used by handleTouch.
     */
    private static boolean payConfirmArmed = false;
    public static boolean trainingActive = false;
    public static boolean previewActive = false;
    public static boolean previewPurchased = false;
    public static int purchaseMode = 0;
    private static boolean propOfferShown = false;
    public static int exchangeAmount = 0;
    public static int exchangeCost = 0;
    public static boolean altControlMode = false;
    public static boolean vibrationEnabled = false;
    private static int returnState = 0;
    /**
     * Holds the prizes of the latest draw; it is replaced by each draw and emptied when the
     * results screen closes.
     */
    public static List prizeList = new ArrayList<>();
    public static int confirmX = 0;
    public static int confirmY = 0;
    public static int selectedAvatar = 0;
    public static int staminaPackId = 5;
    public static int rechargeReturnState = 0;
    public static boolean[] propPressed = new boolean[4];
    public static boolean allTracksUnlocked;
    public static boolean carShowDragging;
    public static boolean carShowClosing;
    public static boolean carShowOpen;
    public static boolean trainingUsed;
    public static boolean previewUsed;
    public static int bundleButtonX;
    public static int bundleButtonY;
    static int viewedLotteryPage;
    static boolean eventRewardPending;
    static boolean chassisModEnabled;
    static boolean tuningPaused;
    static boolean tuningStopEnabled;
    public static int missionType;
    public static boolean upgradeGuideActive;
    public static int tutorialStep;
    static int backPressStage;
    static boolean challengeModeUnlocked;
    public static boolean carSlideLeft;
    public static boolean carSlideRight;
    static boolean fuelClaiming;
    public static boolean garageFromPopup;
    public static boolean onlineTicketMode;
    public static int raceEntryType;
    private static int tabBaseX;
    private static int tabIndicatorX;
    public static int betaPasses;
    private static int selectedTab;
    public static int guideState;
    public static int challengeId;
    static int lotteryStage;
    static int lotteryPage;
    public static int shopAmount;
    static int claimedFuelIndex;
    static boolean fuelClaimReady = true;
    public static boolean inputLocked;
    public boolean[] goldItemPressed;
    public boolean[] gemItemPressed;
    public boolean[] partItemPressed;
    public int animationFrame = 0;
    boolean animating = false;
    public int lotteryPanelX = 8;
    public int lotteryPanelY = 55;
    /**
     * These positions are computed once per instance from lotteryPanelX and lotteryPanelY.
     * Changing the panel position later does not move them. For example, the back button is at 8 +
     * 784 - 70 = 722.
     */
    public int lotteryTitleX = lotteryPanelX + 4;
    public int lotteryTitleY = lotteryPanelY + 52;
    public int lotteryBackX = lotteryPanelX + 784 - 70;
    public int lotteryBackY = lotteryPanelY;
    public int lotteryLogoX = lotteryPanelX + 10;
    public int lotteryLogoY = lotteryPanelY + 5;
    public int lotteryHelpX = lotteryPanelX + 670;
    public int lotteryHelpY = lotteryPanelY + 95;
    public int lotteryPrevX = lotteryPanelX + 10;
    public int lotteryPrevY = lotteryPanelY + 175;
    public int lotteryNextX = lotteryPanelX + 736;
    public int lotteryNextY = lotteryPanelY + 175;
    public int freeDrawX = lotteryPanelX + 77;
    public int freeDrawY = lotteryPanelY + 308;
    public int goldDrawX = lotteryPanelX + 323;
    public int goldDrawY = lotteryPanelY + 308;
    public int premiumDrawX = lotteryPanelX + 585;
    public int premiumDrawY = lotteryPanelY + 308;
    public int drawAgainX = lotteryPanelX + 323;
    public int drawAgainY = lotteryPanelY + 308;
    /**
     * Indexes: 0 back, 1 help, 2 free draw, 3 gold draw, 4 premium draw, 5 draw again, 6 previous
     * page, 7 next page.
     */
    public boolean[] lotteryPressed = new boolean[8];
    public int lotteryTick = 0;
    public boolean cardFlipped = false;
    public boolean cardRevealed = false;
    /**
     * Read from the static dialog position when the instance is built; with the defaults this
     * gives 310 by 180.
     */
    public int dialogCenterX = GameData.dialogX2 + 160;
    public int dialogCenterY = GameData.dialogY2 + 120;
    public int dialogPadding = 20;
    public int dialogOffset = 0;
    public int signInPanelX = 90;
    public int signInPanelY = 24;
    /**
     * With the default panel at x 90 the close button lands at 90 + 11 + 620 - 72 = 649.
     */
    public int signInCloseX = signInPanelX + 11 + 620 - 72;
    public int signInCloseY = signInPanelY + 6;
    public int signInClaimX = signInPanelX + 446;
    public int signInClaimY = signInPanelY + 350;
    public int topRowY = signInPanelY + 136;
    public int bottomColumnX = signInPanelX + 73;
    public int bottomRowY = signInPanelY + 281;
    /**
     * Index 0 is the close button and 8 the claim button.
     */
    public boolean[] signInPressed = new boolean[9];
    public int carNameX = 30;
    public int carPriceX = 656;
    public int statsPanelX = 535;
    public int statsPanelY = 65;
    public int statBarX = 590;
    public int statBarY = 100;
    public int statBarWidth = 150;
    public int statRowHeight = 90;
    public int statLabelX = 27;
    public int statLabelY = 43;
    public int carModelX = 315;
    public int carModelY = 25;
    public int carModelWidth = 380;
    public int lockIconX = 90;
    public int lockIconY = 43;
    public int lockIconFrame = 0;
    public int coinIconX = 14;
    public int coinTextX = 71;
    public int partIconX = 706;
    public int iconFrame = 0;
    public int avatarButtonX = 2;
    public int avatarButtonY = 2;
    public int goldButtonX = 346;
    public int menuCornerX = 14;
    public int menuCornerY = 13;
    public int lotteryButtonX = 10;
    public int lotteryButtonY = 78;
    public int fuelButtonX = 695;
    public int fuelButtonY = 80;
    public int buyCarX = 330;
    public int buyCarY = 200;
    public int upgradeButtonX = 2;
    public int upgradeButtonY = 398;
    public int onlineButtonX = 418;
    public int onlineButtonY = 392;
    /**
     * Release x of a tap on the car area, an unowned car's buy box and a shop item; the tap counts
     * only when it matches the press x that onTouch recorded.
     */
    int carShowReleaseX;
    int buyReleaseX;
    int itemReleaseX;
    boolean lotteryShowing;
    static int registerStep;
    static int fuelReturnState;
    static boolean betaTabViewed;
    /**
     * Read by the race scene: the screen to return to after a race, the chapter of the tutorial
     * track, and its fade, rank and award switches.
     */
    static int savedState;
    static int chapterIndex;
    public static boolean fadeActive;
    static boolean rankQualified;
    static boolean awardPanelEnabled;

    /**
     * Handles one touch at screen point (mx, my). It dispatches on currentState for the main menu
     * (2) and on getMenuState() for every other screen. Most hit boxes are open rectangles using
     * strict < and >, so a touch exactly on an edge misses. The dialog boxes use inclusive >= and
     * <= instead. After each button is tested, its pressed flag is cleared whether or not the
     * touch landed on it. A highlight is therefore never left on after this call.
     */
    public final void handleTouch(float mx, float my) {
        // While inputLocked is set, every touch is dropped, including the settings icon at the end
        // of the chain.
        if (!inputLocked) {
            if (currentState == 2) {
                System.out.println("gl10");
                if (mx > menuCornerX && my > menuCornerY && mx < menuCornerX + 70 && my < menuCornerY + 45) {
                    Analytics.logEvent("1", Analytics.MAIN_CORNER, "", "0");
                    uiHandler.sendEmptyMessage(12);
                    GameConfig.hasActivityNotice = false;
                }
                chipPressed = false;

                if (mx > checkinBtnX && my > checkinBtnY && mx < checkinBtnX + 70 && my < checkinBtnY + 45) {
                    if (AccountHolder.getInstance().isOnline()) {
                        // While checkinDay is -1, the account button starts a connection instead
                        // of opening the sign-in screen.
                        if (checkinDay == -1) {
                            DialogHelper.showProgress(MainActivity.appContext, "Connecting...");
                            ActionQueue.getInstance().requestConnect();
                        } else {
                            Analytics.logEvent("1", Analytics.MAIN_ACCOUNT, "", "0");
                            // The sign-in screen (29) opens only while registerStep is 0.
                            if (registerStep == 0) {
                                setState(29);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(12);
                    }
                }
                checkinHighlighted = false;

                // The portal button exists only with the alternate logo; without it chipPressed3
                // is left as it is.
                if (MainActivity.useAltLogo) {
                    if (mx > checkinBtnX && my > chip2Y && mx < checkinBtnX + 70 && my < chip2Y + 45) {
                        Uri uri = Uri.parse("http://wapgame.189.cn");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        MainActivity.appContext.startActivity(intent);
                    }
                    chipPressed3 = false;
                }
                if (mx > chip2X && my > chip2Y && mx < chip2X + 70 && my < chip2Y + 45) {
                    Analytics.logEvent("1", Analytics.MAIN_EXIT, "", "0");
                    uiHandler.sendEmptyMessage(8);
                }
                chipPressed2 = false;

                if (mx >= arrowX2 && mx <= arrowX2 + 85 && my >= arrowY && my <= arrowY + 55) {
                    // With the alternate logo the about button is inert, though its pressed flag
                    // is still cleared.
                    if (!MainActivity.useAltLogo) {
                        stage2 = 0;
                        setState(18);
                    }
                }
                arrowPressed[0] = false;

                // The register, help and guide hit boxes start 15 px right of their button's x, so
                // each is 70 px wide.
                if (mx >= arrow1X + 15 && mx <= arrow1X + 85 && my >= arrow1Y && my <= arrow1Y + 60) {
                    setState(3);
                }
                arrowPressed[1] = false;

                if (mx >= arrow2X + 15 && mx <= arrow2X + 85 && my >= arrow2Y && my <= arrow2Y + 60) {
                    stage2 = 9;
                    setState(18);
                    Analytics.logEvent("1", Analytics.MAIN_HELP, "", "0");
                }
                arrowPressed[2] = false;

                // The support button uses a fixed box, 700..765 by 25..95, and its flag is cleared
                // on either path.
                if (GameConfig.showSupportButton) {
                    if (mx >= 700 && mx <= 765 && my >= 25 && my <= 95) {
                        arrowPressed[5] = false;
                        uiHandler.sendEmptyMessage(12);
                    } else {
                        arrowPressed[5] = false;
                    }
                }
                if (mx >= aboutBtnX + 15 && mx <= aboutBtnX + 85 && my >= aboutBtnY && my <= aboutBtnY + 60) {
                    stage2 = 8;
                    setState(18);
                }
                arrowPressed[3] = false;

                if (mx >= bannerTargetX && mx <= bannerTargetX + 270 && my >= bannerY3 && my <= bannerY3 + 120) {
                    // ignore repeated taps within half a second
                    if (System.currentTimeMillis() - lastSwipeTime > 500L) {
                        // lastSwipeTime is shared with the car arrows in the garage. A start tap
                        // also delays the next arrow tap by up to 500 ms, and the reverse.
                        lastSwipeTime = System.currentTimeMillis();
                        DialogHelper.showProgress(MainActivity.instance, "Logining...");
                        logTiming("login_befoer");
                        // Login is posted with a 10 ms delay instead of run inline, so this
                        // handler returns before the login work starts.
                        mainHandler.postDelayed(updateThread, 10L);
                        Analytics.logEvent("1", Analytics.MAIN_START, "", "0");
                    }
                }
                arrowPressed[4] = false;
            } else if (getMenuState() == 32) {
                // Both tabs set the indicator to the same offset; only selectedTab differs.
                // Opening tab 1 also records that it was viewed.
                if (mx > 83 && my > tabY && mx < 83 + 123 && my < tabY + 42) {
                    tabIndicatorX = tabBaseX + 115;
                    selectedTab = 0;
                }
                if (mx > 211 && my > tabY && mx < 211 + 124 && my < tabY + 42) {
                    tabIndicatorX = tabBaseX + 115;
                    selectedTab = 1;
                    betaTabViewed = true;
                }

                // A ticket race has three ways in. If today's free race is unused, it is marked
                // used with today's day number. Otherwise a ticket is used if any remain, or a
                // beta pass if any remain. With none of these, the missing-ticket dialog opens.
                if (mx > menuX && my > menuY && mx < menuX + 212 && my < menuY + 48) {
                    if (ActionQueue.getInstance().isFreeRaceUsed()) {
                        if (ActionQueue.getInstance().getTicketCount() > 0) {
                            startPressed = false;
                            // GameConfig.trackInfo is created on first need. Every path that
                            // parses track data or starts a track first makes sure it is non-null.
                            if (GameConfig.trackInfo == null) {
                                GameConfig.trackInfo = new TrackInfo();
                            }
                            prepareTrack();
                            GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                            // raceEntryType records which branch started the race: 0 after
                            // spending a ticket, 2 on a beta pass, 1 on the free daily race.
                            raceEntryType = 0;
                            startTrack(401);
                            ActionQueue.getInstance().addTickets(-1);
                            Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                        } else if (betaPasses > 0) {
                            startPressed = false;
                            if (GameConfig.trackInfo == null) {
                                GameConfig.trackInfo = new TrackInfo();
                            }
                            prepareTrack();
                            GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                            raceEntryType = 2;
                            startTrack(401);
                        } else {
                            stage2 = 13;
                            setState(18);
                            Analytics.logEvent("2", Analytics.TICKET_MISSING, "", "0");
                        }
                    } else {
                        // day number since the epoch
                        ActionQueue.getInstance().setFreeRaceDay(System.currentTimeMillis() / 86400000L);
                        ActionQueue.getInstance().setFreeRaceUsed(true);
                        Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                        startPressed = false;
                        if (GameConfig.trackInfo == null) {
                            GameConfig.trackInfo = new TrackInfo();
                        }
                        prepareTrack();
                        GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                        raceEntryType = 1;
                        startTrack(401);
                    }
                }
                menuPressed = false;
            } else if (getMenuState() == 31) {
                if (!showAltPanel) {
                    // Only the slot at pageIndex2 is hit-tested. Slots 0 to 5 sit in the first row
                    // at rewardStartX + index*80, and slots 6 on in the second row at rewardStartX2 +
                    // (index-6)*80, each 75x86. For example, pageIndex2 8 spans rewardStartX2+160 to
                    // +235.
                    if (pageIndex2 < 6) {
                        if (mx > rewardStartX + pageIndex2 * 80 && my > rewardStartY && mx < rewardStartX + 75 + pageIndex2 * 80
                                && my < rewardStartY + 86) {
                            showAltPanel = true;
                            ActionQueue.getInstance().selectSlot(pageIndex2);
                        }
                    } else {
                        if (mx > rewardStartX2 + (pageIndex2 - 6) * 80 && my > rewardStartY2 && mx < rewardStartX2 + 75 + (pageIndex2 - 6) * 80
                                && my < rewardStartY2 + 86) {
                            showAltPanel = true;
                            ActionQueue.getInstance().selectSlot(pageIndex2);
                        }
                    }
                    if (mx > panelBaseX + 245 && my > panelBaseY + 334 && mx < panelBaseX + 245 + 259
                            && my < panelBaseY + 334 + 48) {
                        panelPressed = false;
                        showAltPanel = true;
                        ActionQueue.getInstance().selectSlot(pageIndex2);
                    } else {
                        panelPressed = false;
                    }
                } else {
                    // Once the panel is open, only its button at selectPanel + (418, 364), 126x34,
                    // is live, and it leads to the garage (6).
                    if (mx > panelBaseX + 418 && my > panelBaseY + 364 && mx < panelBaseX + 418 + 126
                            && my < panelBaseY + 364 + 34) {
                        panelAltPressed = false;
                        setState(6);
                    } else {
                        panelAltPressed = false;
                    }
                }
            } else if (getMenuState() == 29) {
                if (mx > signInCloseX && my > signInCloseY && mx < signInCloseX + 50 && my < signInCloseY + 45) {
                    // Setting finished is how this screen and the dialogs close; they do not call
                    // setState themselves.
                    finished = true;
                }
                checkInPressed[0] = false;

                if (mx > signInClaimX && my > signInClaimY && mx < signInClaimX + 124 && my < signInClaimY + 47) {
                    if (!checkedIn) {
                        DialogHelper.showProgress(MainActivity.appContext, "Registering...");
                        ActionQueue.getInstance().signIn();

                        if (checkinDay < 7) {
                            // The analytics label is the 1-based day, for example "3" for
                            // checkinDay 2. It is capped at "8" from checkinDay 7 on.
                            Analytics.logEvent("2", Analytics.SIGN_IN_CLAIM, "" + (checkinDay + 1), "0");
                        } else {
                            Analytics.logEvent("2", Analytics.SIGN_IN_CLAIM, "8", "0");
                        }
                    }
                }
                checkInPressed[8] = false;

                // The seven sign-in days are laid out in two rows. Days 0 to 3 are the top-row
                // cells at columnX + i*105, 90x95. From day 4 on, the bottom row is used, with
                // cells i 0 to 2 at bottomColumnX + i*105. For example, checkinDay 5 is bottom
                // cell 1, spanning bottomColumnX+105 to +195. Only the cell for today's day signs
                // in, and only while checkedIn is false.
                for (int i = 0; i < 4; i++) {
                    if (checkinDay < 4) {
                        if (mx > columnX + i * 105
                                && my > topRowY
                                && mx < columnX + i * 105 + 90
                                && my < topRowY + 95 && !checkedIn) {
                            if (i == checkinDay) {
                                DialogHelper.showProgress(MainActivity.appContext, "Registering...");
                                ActionQueue.getInstance().signIn();

                                if (checkinDay < 7) {
                                    Analytics.logEvent("2", Analytics.SIGN_IN_CLAIM, "" + (checkinDay + 1), "0");
                                } else {
                                    Analytics.logEvent("2", Analytics.SIGN_IN_CLAIM, "8", "0");
                                }
                            }
                        }
                    } else if (i < 3) {
                        if (mx > bottomColumnX + i * 105
                                && my > bottomRowY
                                && mx < bottomColumnX + i * 105 + 90
                                && my < bottomRowY + 95
                                && !checkedIn) {
                            // days five to seven sit in the bottom row; later days reuse its last slot
                            if (i + 4 == checkinDay || (checkinDay > 6 && i == 2)) {
                                DialogHelper.showProgress(MainActivity.appContext, "Registering...");
                                ActionQueue.getInstance().signIn();
                                Analytics.logEvent("2", Analytics.SIGN_IN_CLAIM, "", "0");
                            }
                        }
                    } else {
                        // This return is reached on the last pass when checkinDay is 4 or more, so
                        // it only ends the loop early.
                        return;
                    }
                }
            } else if (getMenuState() != 5 && getMenuState() != 4) {
                // This whole branch is skipped for menu states 4 and 5. In those two states the
                // only live area is the settings icon, tested in the final else-if, which returns
                // to the main menu (2).
                if (getMenuState() == 3) {
                    if (mx > musicButtonX && my > musicButtonY && mx < musicButtonX + 104 && my < musicButtonY + 38) {
                        toggleMusic();
                    }
                    if (mx > soundButtonX && my > soundButtonY && mx < soundButtonX + 104 && my < soundButtonY + 38) {
                        // The new sound setting is saved at once; music and control mode are
                        // handled separately.
                        if (GameConfig.soundOn) {
                            GameConfig.soundOn = false;
                        } else {
                            GameConfig.soundOn = true;
                        }
                        saveSoundSetting();
                    }
                    if (mx > vibrationButtonX && my > vibrationButtonY && mx < vibrationButtonX + 104 && my < vibrationButtonY + 38) {
                        toggleMute();
                        // The stored value is vibrationEnabled as it stands after toggleMute() has
                        // run.
                        Prefs.putBoolean("Is_ZhendongPre", vibrationEnabled);
                    }
                    if (mx > controlButtonX && my > controlButtonY && mx < controlButtonX + 104 && my < controlButtonY + 38) {
                        // GameConfig.controlMode and gravityControl are kept in step: 1 goes with
                        // true, 0 with false.
                        if (gravityControl) {
                            GameConfig.controlMode = 0;
                            gravityControl = false;
                        } else {
                            GameConfig.controlMode = 1;
                            gravityControl = true;
                        }
                    }
                    if (mx > confirmButtonX && my > confirmButtonY && mx < confirmButtonX + 136 && my < confirmButtonY + 59) {
                        finished = true;
                        confirmPressed = false;
                    } else {
                        confirmPressed = false;
                    }
                } else if (getMenuState() == 33) {
                    if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                        carShowOpen = false;
                        turntablePaused = false;
                        leavingDetail = true;
                        // Back leaves the car show by starting its closing animation from timer 0,
                        // not by changing state.
                        cameraStep = 0;
                    }
                    backPressed = false;
                    // This box covers the whole 800x480 screen and more, so any touch inside it
                    // ends a drag.
                    if (mx > -800 && my > -480 && mx < 800 && my < 480) {
                        turntablePaused = false;
                    }
                } else {
                    if (getMenuState() == 6) {
                        // Garage layout for players past the first tutorial stage; the else branch
                        // handles progress 0.
                        if (AccountHolder.getInstance().getPlayer().getProgress() != 0) {
                            // While guide 3 is done, the bundle icon offers a different bundle by
                            // car: index below 7 opens dialog 20, and 7 to 9 opens dialog 21. The
                            // return keeps buttons under the icon from reacting.
                            if (!ActionQueue.getInstance().isGuidePending(3)) {
                                if (ItemManager.getInstance().getCurrentCar().getIndex() < 7) {
                                    if (mx > bannerX3 && my > bannerY4 && mx < bannerX3 + 127 && my < bannerY4 + 108) {
                                        stage2 = 20;
                                        setState(18);
                                        return;
                                    }
                                } else if (ItemManager.getInstance().getCurrentCar().getIndex() >= 7
                                        && ItemManager.getInstance().getCurrentCar().getIndex() < 10
                                        && mx > bannerX3 && my > bannerY4 && mx < bannerX3 + 127 && my < bannerY4 + 108) {
                                    stage2 = 21;
                                    setState(18);
                                    return;
                                }
                            }
                            // The car area 85..695 by 90..386 opens the car show, except where an
                            // unowned car's buy button lies under the touch.
                            if (mx > 85 && my > 90 && mx < 695 && my < 386
                                    && (InventoryManager.getInstance().getOwnedCars()[carIndex]
                                    || !(mx > buyCarX && my > buyCarY && mx < buyCarX + 105 && my < buyCarY + 105))) {
                                // a tap only counts when the finger is released where it went down
                                carShowReleaseX = (int) mx;
                                if (slotPosB == carShowReleaseX) {
                                    carShowOpen = true;
                                    setState(33);
                                }
                            }
                            if (mx > avatarButtonX && my > avatarButtonY && mx < avatarButtonX + 56 && my < avatarButtonY + 53) {
                                stage2 = 6;
                                setState(18);
                            }

                            if (mx > 61 && my > 31 && mx < 174 && my < 62) {
                                uiHandler.sendEmptyMessage(6);
                            }

                            // The three currency areas open the shop (1) on the gold, gem or part
                            // tab. Exactly one of showGemTab, exchangeForGold and exchangeForPart
                            // is left true. lastScreen records where the shop's back button
                            // returns.
                            if (mx > 204 && my > 10 && mx < 382 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = true;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldAddPressed = false;

                            if (mx > 391 && my > 10 && mx < 569 && my < 52) {
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            diamondAddPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            medalAddPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(2);
                            }
                            backPressed = false;

                            // Buying works only for an unowned car, and only when press and
                            // release happen at the same x, the same rule as opening the car show.
                            if (!InventoryManager.getInstance().getOwnedCars()[carIndex]) {
                                if (mx > buyCarX && my > buyCarY && mx < buyCarX + 105 && my < buyCarY + 105) {
                                    buyReleaseX = (int) mx;
                                    if (touchPressedX == buyReleaseX) {
                                        buyCar(carIndex);
                                    }
                                }
                            }

                            // The previous-car box reaches 50 px left of changeRightX. It does nothing
                            // at car 0. carIndex changes before loadCarModel, so the model and the
                            // selection move together.
                            if (mx > changeRightX - 50 && my > changeRightY && mx < changeRightX + 50 && my < changeRightY + 50 && carIndex != 0
                                    && System.currentTimeMillis() - lastSwipeTime > 500L) {
                                lastSwipeTime = System.currentTimeMillis();
                                slidingDown = true;
                                loadCarModel(--carIndex);
                                changeUserCar(carIndex);
                            }

                            // The next arrow stops at index 10, the highest car index this screen
                            // steps to.
                            if (mx > changeLeftX && my > changeLeftY && mx < changeLeftX + 50 && my < changeLeftY + 50 && carIndex < 10
                                    && System.currentTimeMillis() - lastSwipeTime > 500L) {
                                lastSwipeTime = System.currentTimeMillis();
                                slidingUp = true;
                                loadCarModel(++carIndex);
                                changeUserCar(carIndex);
                            }
                            // A car missing from ItemManager cannot go online. If the car before
                            // it exists with lock state 1, purchase 19 starts with result code 25;
                            // otherwise dialog 1 explains. Every case returns so no other button
                            // reacts.
                            if (mx > onlineButtonX && my > onlineButtonY && mx < onlineButtonX + 170 && my < onlineButtonY + 65) {
                                if (ItemManager.getInstance().getCar(carIndex) == null) {
                                    if (ItemManager.getInstance().getCar(carIndex - 1) != null) {
                                        if (ItemManager.getInstance().getCar(carIndex - 1).getEvolveState() == 1) {
                                            PayManager.getInstance().payAmount(19, PayResultHandler.getInstance(), 25);
                                            return;
                                        }
                                        stage2 = 1;
                                        setState(18);
                                        pvpHeld = false;
                                        return;
                                    }
                                    stage2 = 1;
                                    setState(18);
                                    pvpHeld = false;
                                    return;
                                }
                                // Going online needs a connection. Without one, a toast appears
                                // and the network dialog (11) opens; its confirm leads to the
                                // system airplane mode settings.
                                if (AccountHolder.getInstance().isOnline()) {
                                    showLoading();
                                } else {
                                    showToast("Please check your Network");
                                    stage2 = 11;
                                    setState(18);
                                }
                                pvpHeld = false;
                            } else {
                                pvpHeld = false;
                            }
                            // Start follows the same availability rule as the online button but
                            // with purchase 10. An available car moves to the track list (34) in
                            // normal mode.
                            if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                if (ItemManager.getInstance().getCar(carIndex) == null) {
                                    if (ItemManager.getInstance().getCar(carIndex - 1) != null) {
                                        if (ItemManager.getInstance().getCar(carIndex - 1).getEvolveState() == 1) {
                                            PayManager.getInstance().payAmount(10, PayResultHandler.getInstance(), 25);
                                            return;
                                        }
                                        stage2 = 1;
                                        setState(18);
                                        startPressed = false;
                                        return;
                                    }
                                    stage2 = 1;
                                    setState(18);
                                    startPressed = false;
                                    return;
                                }
                                startPressed = false;
                                mode = 1;
                                setState(34);
                            } else {
                                startPressed = false;
                            }

                            if (mx > lotteryButtonX && my > lotteryButtonY && mx < lotteryButtonX + 110 && my < lotteryButtonY + 45) {
                                setState(19);
                            }
                            lottoHovered = false;

                            if (mx > fuelButtonX && my > fuelButtonY && mx < fuelButtonX + 68 && my < fuelButtonY + 47) {
                                setState(26);
                            }
                            coinPressed = false;

                            // The upgrade button's role depends on ownership, and each case
                            // returns. An owned car opens the upgrade screen (20). Car 0, or a car
                            // whose predecessor is unowned or has a lock state other than 1, is
                            // bought. Otherwise the tap moves back to the previous car and opens
                            // its countdown (28).
                            if (InventoryManager.getInstance().getOwnedCars()[carIndex]) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    upgradeGuideActive = false;
                                    Analytics.logEvent("2", Analytics.GARAGE_UPGRADE_OPEN, "", "0");
                                    setState(20);
                                }
                                buyHovered = false;
                                return;
                            }
                            if (carIndex == 0) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                buyHovered = false;
                                return;
                            }
                            if (!InventoryManager.getInstance().getOwnedCars()[carIndex - 1]) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                buyHovered = false;
                                return;
                            }
                            if (ItemManager.getInstance().getCar(carIndex - 1).getEvolveState() != 1) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                buyHovered = false;
                                return;
                            }
                            if (!(mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50)) {
                                // A touch that misses the button in this last case only clears
                                // claimPressed.
                                claimPressed = false;
                                return;
                            }
                            loadCarModel(--carIndex);
                            changeUserCar(carIndex);
                            setState(28);
                        } else {
                            // During the first tutorial stage, steps 10 to 12 allow one button
                            // each and return, so the rest of the garage stays inert. Step 10's
                            // confirm gives 300 diamonds once, guarded by guide 8, then closes.
                            // Step 11 buys car 0 and moves to 12. Step 12's start moves to 13 and
                            // opens the track list.
                            if (menuType == 10) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    if (ActionQueue.getInstance().isGuidePending(8)) {
                                        ActionQueue.getInstance().addDiamonds(300);
                                        ActionQueue.getInstance().completeGuide(8);
                                    }
                                    finished = true;
                                    goToLite = true;
                                    continuePressed = false;
                                    return;
                                }
                                continuePressed = false;
                                return;
                            }
                            if (menuType == 11) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    if (carIndex == 0) {
                                        buyCar(carIndex);
                                        menuType = 12;
                                    }
                                }
                                buyHovered = false;
                                return;
                            }
                            if (menuType == 12) {
                                if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                    if (ItemManager.getInstance().getCar(carIndex) == null) {
                                        if (ItemManager.getInstance().getCar(carIndex - 1) != null) {
                                            if (ItemManager.getInstance().getCar(carIndex - 1).getEvolveState() == 1) {
                                                PayManager.getInstance().payAmount(10, PayResultHandler.getInstance(), 25);
                                                return;
                                            }
                                            stage2 = 1;
                                            setState(18);
                                            startPressed = false;
                                            return;
                                        }
                                        stage2 = 1;
                                        setState(18);
                                        startPressed = false;
                                        return;
                                    }
                                    menuType = MENU_SEASON;
                                    mode = 1;
                                    setState(34);
                                    startPressed = false;
                                    return;
                                }
                                startPressed = false;
                                return;
                            }
                            if (menuType == 10 || menuType == 11 || menuType == 12) {
                                return;
                            }

                            // The tutorial garage uses its own header layout. The gold button is
                            // 33x34 at goldButtonX, the gem button is 185 px to its right, and a
                            // small area at 121..160 sends message 6.
                            if (mx > avatarButtonX && my > avatarButtonY && mx < avatarButtonX + 56 && my < avatarButtonY + 53) {
                                stage2 = 6;
                                setState(18);
                            }

                            if (mx > 121 && my > 12 && mx < 160 && my < 37) {
                                uiHandler.sendEmptyMessage(6);
                            }

                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33 && my < goldY + 34) {
                                showGemTab = false;
                                exchangeForGold = true;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldAddPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33 && my < goldY + 34) {
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            diamondAddPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            medalAddPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(2);
                            }
                            backPressed = false;

                            if (mx > changeRightX - 50 && my > changeRightY && mx < changeRightX + 50 && my < changeRightY + 50 && carIndex != 0
                                    && System.currentTimeMillis() - lastSwipeTime > 500L) {
                                lastSwipeTime = System.currentTimeMillis();
                                slidingDown = true;
                                loadCarModel(--carIndex);
                                changeUserCar(carIndex);
                            }

                            if (mx > changeLeftX && my > changeLeftY && mx < changeLeftX + 50 && my < changeLeftY + 50 && carIndex < 10
                                    && System.currentTimeMillis() - lastSwipeTime > 500L) {
                                lastSwipeTime = System.currentTimeMillis();
                                slidingUp = true;
                                loadCarModel(++carIndex);
                                changeUserCar(carIndex);
                            }
                            if (mx > onlineButtonX && my > onlineButtonY && mx < onlineButtonX + 170 && my < onlineButtonY + 65) {
                                if (ItemManager.getInstance().getCar(carIndex) == null) {
                                    if (ItemManager.getInstance().getCar(carIndex - 1) != null) {
                                        if (ItemManager.getInstance().getCar(carIndex - 1).getEvolveState() == 1) {
                                            PayManager.getInstance().payAmount(19, PayResultHandler.getInstance(), 25);
                                            return;
                                        }
                                        stage2 = 1;
                                        setState(18);
                                        pvpHeld = false;
                                        return;
                                    }
                                    stage2 = 1;
                                    setState(18);
                                    pvpHeld = false;
                                    return;
                                }
                                if (AccountHolder.getInstance().isOnline()) {
                                    showLoading();
                                } else {
                                    showToast("Please check your Network");
                                    stage2 = 11;
                                    setState(18);
                                }
                                pvpHeld = false;
                            } else {
                                pvpHeld = false;
                            }
                            if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                if (ItemManager.getInstance().getCar(carIndex) == null) {
                                    if (ItemManager.getInstance().getCar(carIndex - 1) != null) {
                                        if (ItemManager.getInstance().getCar(carIndex - 1).getEvolveState() == 1) {
                                            PayManager.getInstance().payAmount(10, PayResultHandler.getInstance(), 25);
                                            return;
                                        }
                                        stage2 = 1;
                                        setState(18);
                                        startPressed = false;
                                        return;
                                    }
                                    stage2 = 1;
                                    setState(18);
                                    startPressed = false;
                                    return;
                                }
                                startPressed = false;
                                mode = 1;
                                setState(34);
                            } else {
                                startPressed = false;
                            }
                            if (InventoryManager.getInstance().getOwnedCars()[carIndex]) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    Analytics.logEvent("2", Analytics.GARAGE_UPGRADE_OPEN, "", "0");
                                    setState(20);
                                }
                                buyHovered = false;
                                return;
                            }
                            if (carIndex == 0) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                buyHovered = false;
                                return;
                            }
                            if (!InventoryManager.getInstance().getOwnedCars()[carIndex - 1]) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                buyHovered = false;
                                return;
                            }
                            if (ItemManager.getInstance().getCar(carIndex - 1).getEvolveState() != 1) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                buyHovered = false;
                                return;
                            }
                            if (!(mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50)) {
                                claimPressed = false;
                                return;
                            }
                            // In this layout the last upgrade case claims the car directly instead
                            // of opening the countdown screen.
                            openPayment();
                        }
                    } else {
                        // Screen 35 always follows a pick on the track list or the result's next,
                        // with levelId already set, and starts that level.
                        if (getMenuState() == 35) {
                            // At progress 0 only start is live. At progress 1, level 2 with guide
                            // 5 pending only allows start, which completes the guide.
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 0) {
                                if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                    startPressed = false;
                                    startTrack(levelId);
                                    return;
                                }
                                startPressed = false;
                                return;
                            }
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 1) {
                                if (ActionQueue.getInstance().isGuidePending(5) && levelId == 2) {
                                    if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                        ActionQueue.getInstance().completeGuide(5);
                                        startPressed = false;
                                        startTrack(levelId);
                                        return;
                                    }
                                    startPressed = false;
                                    return;
                                }
                            }
                            // While the power popup is up, only its two buttons react. Confirm
                            // starts the level anyway; the other button goes to the garage with a
                            // stronger car selected.
                            if (showPopup) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 152 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    startTrack(levelId);
                                    showPopup = false;
                                }
                                continuePressed = false;

                                if (mx >= altX && mx <= altX + 200 && my >= altY && my <= altY + 43) {
                                    showPopup = false;

                                    int change = ItemManager.getInstance().getCurrentCar().getIndex();

                                    // Choosing a car from the popup sends the garage to a fixed
                                    // car when carIndex is at or past the current car. That car is
                                    // 6 for levels up to 22, 7 up to 44, and 10 beyond. Otherwise
                                    // the current car's index is used. For example, level 30 with
                                    // carIndex 8 and current car 5 selects car 7.
                                    if (carIndex >= change) {
                                        if (levelId <= 22) {
                                            change = 6;
                                        } else if (levelId <= 44) {
                                            change = 7;
                                        } else {
                                            change = 10;
                                        }
                                    }
                                    carIndex = change;
                                    garageFromPopup = true;
                                    setState(6);
                                }
                                // Returning here keeps the track screen's buttons under the popup
                                // from reacting to the same touch.
                                altPressed = false;
                                return;
                            }

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(34);
                            }
                            backPressed = false;

                            // Each prop offer can be taken once. Nothing in this handler clears
                            // propOfferShown, so after any offer these rows stop reacting.
                            if (!propOfferShown) {
                                for (int i = 0; i < 3; i++) {
                                    // Three prop rows at x 387..512, 72 px tall on an 80 px pitch
                                    // from y 136, map to items 1 to 3.
                                    if (mx > 387 && my > i * 80 + 136 && mx < 512 && my < i * 80 + 136 + 72) {
                                        switch (i) {
                                            case 0:
                                                propOfferShown = true;
                                                stage2 = 2;
                                                purchaseItem = 1;
                                                setState(18);
                                                break;
                                            case 1:
                                                propOfferShown = true;
                                                stage2 = 2;
                                                purchaseItem = 2;
                                                setState(18);
                                                break;
                                            case 2:
                                                propOfferShown = true;
                                                stage2 = 2;
                                                purchaseItem = 3;
                                                setState(18);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    bonusClaimed[i] = false;
                                }
                                // The fourth offer, at y 376..448, sells item 5 and is shown only
                                // until the preview is bought.
                                if (mx > 387 && my > 376 && mx < 512 && my < 448 && !previewPurchased) {
                                    propOfferShown = true;
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 5;
                                }
                            }

                            if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                // Level 401 is the ticket race. The daily free race is used first,
                                // then one ticket per start. With neither, the tap is ignored.
                                if (levelId == 401) {
                                    if (ActionQueue.getInstance().isFreeRaceUsed()) {
                                        if (ActionQueue.getInstance().getTicketCount() > 0) {
                                            startPressed = false;
                                            startTrack(levelId);
                                            ActionQueue.getInstance().addTickets(-1);
                                            Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                                        }
                                        return;
                                    }
                                    // The free race is stored as a whole day count since the epoch
                                    // in UTC. The day boundary therefore falls at UTC midnight,
                                    // not local midnight; for example, 172,800,000 ms is day 2.
                                    ActionQueue.getInstance().setFreeRaceDay(System.currentTimeMillis() / 86400000L);
                                    ActionQueue.getInstance().setFreeRaceUsed(true);
                                    Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                                    startPressed = false;
                                    startTrack(levelId);
                                    return;
                                }
                                startPressed = false;
                                startTrack(levelId);
                                return;
                            }
                            startPressed = false;
                            return;
                        }
                        if (getMenuState() == 34) {
                            // At progress 0 only the first grid cell works and always picks level
                            // 1. At progress 1 with guide 4 pending, only the second cell works;
                            // it picks the ticket race and completes the guide.
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 0) {
                                if (mx > itemStartX && my > vertOffset && mx < itemStartX + 249 && my < vertOffset + 131) {
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    levelId = 1;
                                    setState(35);
                                }
                                return;
                            }
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 1) {
                                if (ActionQueue.getInstance().isGuidePending(4)) {
                                    if (mx > itemStartX + 254 && my > vertOffset && mx < itemStartX + 249 + 254 && my < vertOffset + 131) {
                                        if (GameConfig.trackInfo == null) {
                                            GameConfig.trackInfo = new TrackInfo();
                                        }
                                        ActionQueue.getInstance().completeGuide(4);
                                        levelId = 401;
                                        setState(35);
                                    }
                                    return;
                                }
                            }

                            // The touch y is stored here so it can be compared with slotPosE below
                            // to tell a tap from a scroll.
                            slotPosD = (int) my;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                // From a locked season, back returns to season 0 at the top of its
                                // grid instead of leaving; only an unlocked season lets back reach
                                // the garage.
                                if (!seasonUnlocked[currentSeason]) {
                                    currentSeason = 0;
                                    vertOffset = barOffsetY + 25;
                                } else {
                                    setState(6);
                                    backPressed = false;
                                }
                            } else {
                                backPressed = false;
                            }

                            // The seven season tabs sit 86 px apart but are 95 px wide, so
                            // neighbouring tabs overlap by 9 px. The loop does not break, so a
                            // touch in an overlap selects the higher-numbered tab. Switching
                            // season also scrolls the grid back to its top, barOffsetY + 25.
                            for (int i = 0; i < 7; i++) {
                                if (mx > tabX2 + i * 86 && my > tabY2 && mx < tabX2 + 95 + i * 86 && my < tabY2 + 82) {
                                    currentSeason = i;
                                    vertOffset = barOffsetY + 25;
                                }
                            }

                            // A locked season only offers its unlock button, and the grid below is
                            // not hit-tested.
                            if (!seasonUnlocked[currentSeason]) {
                                if (mx > barOffsetX + 362 && my > barOffsetY + 268 && mx < barOffsetX + 362 + 50 && my < barOffsetY + 268 + 40) {
                                    // With enough funds, 3000 diamonds are taken and the unlocks
                                    // refreshed. Otherwise a 3000 diamond purchase starts with
                                    // result code 29.
                                    if (hasEnoughCoins(3000)) {
                                        ActionQueue.getInstance().addDiamonds(-3000);
                                        ActionQueue.getInstance().unlockSeason();
                                        updateUnlocks();
                                        return;
                                    }
                                    PayManager.getInstance().payByLevel(3000, PayResultHandler.getInstance(), 29);
                                }
                                return;
                            }

                            // The track grid is only pickable inside the band x 0..800, y 95..378.
                            // A cell scrolled outside that band cannot be hit even if part of it
                            // is drawn.
                            if (mx > 0 && my > 95 && mx < 800 && my < 378) {
                                if (GameConfig.trackInfo == null) {
                                    GameConfig.trackInfo = new TrackInfo();
                                }
                                // a drag of more than a few pixels scrolls the list instead of picking a track
                                if (Math.abs(slotPosE - slotPosD) <= 3) {
                                    // The grid has 5 rows by 3 columns. Cells are 249x131 on a
                                    // 254x136 pitch, which leaves 5 px gaps where no cell is hit.
                                    // vertOffset moves with scrolling, so the cell positions
                                    // follow the list.
                                    for (int i = 0; i < 5; i++) {
                                        for (int j = 0; j < 3; j++) {
                                            if (mx > itemStartX + j * 254 && my > vertOffset + i * 136
                                                    && mx < itemStartX + j * 254 + 249
                                                    && my < vertOffset + i * 136 + 131) {
                                                if (i == 0) {
                                                    if (j == 0) {
                                                        // The top row mixes the first two season levels with
                                                        // the ticket race. Column 0 is season*14+1, column 1
                                                        // is level 401, and column 2 is season*14+2.
                                                        levelId = currentSeason * 14 + 1;
                                                    } else if (j == 1) {
                                                        levelId = 401;
                                                    } else if (j == 2) {
                                                        levelId = currentSeason * 14 + 2;
                                                    }

                                                    // For 401 the state test in the else-if is always
                                                    // passed, because levelId == 401 is part of the
                                                    // condition. Before today's free race is used,
                                                    // picking the ticket race always opens the detail
                                                    // screen. Afterwards it needs at least one ticket;
                                                    // no ticket is spent here. The ticket is taken when
                                                    // the race starts from screen 35.
                                                    if (levelId == 401) {
                                                        if (ActionQueue.getInstance().isFreeRaceUsed()) {
                                                            if (ActionQueue.getInstance().getTicketCount() > 0) {
                                                                setState(35);
                                                                Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                                                            } else {
                                                                stage2 = 13;
                                                                setState(18);
                                                                Analytics.logEvent("2", Analytics.TICKET_MISSING, "", "0");
                                                            }
                                                        } else if (TrackRecords.getInstance().getTrackState(levelId) != 2 || allUnlocked || levelId == 401) {
                                                            setState(35);
                                                        }
                                                    } else if (TrackRecords.getInstance().getTrackState(levelId) != 2 || allUnlocked || levelId == 401) {
                                                        setState(35);
                                                    }
                                                } else {
                                                    // Rows 1 to 4 give offsets 3 to 14, so together with
                                                    // the top row each season owns exactly 14 levels.
                                                    // For example, season 1 covers 15 to 28; row 1,
                                                    // column 0 is 17, and row 4, column 2 is 28.
                                                    levelId = currentSeason * 14 + (i * 3 + j);
                                                    // A track state of 2 blocks entry unless
                                                    // allUnlocked (the Season Key) is set; the toast then asks for
                                                    // the previous track first.
                                                    if (TrackRecords.getInstance().getTrackState(levelId) == 2 && !allUnlocked) {
                                                        showToast("Please Finish Last Track First!!");
                                                    } else {
                                                        setState(35);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                if (GameConfig.trackInfo == null) {
                                    GameConfig.trackInfo = new TrackInfo();
                                }
                                startPressed = false;
                                // The start button here picks currentIndex() as the level instead
                                // of a tapped cell.
                                levelId = currentIndex();
                                setState(35);
                                return;
                            }
                            startPressed = false;
                            return;
                        }
                        if (getMenuState() == 30) {
                            if (mx > slotRowX && my > slotRowY && mx < slotRowX + 126 && my < slotRowY + 49) {
                                if (GameConfig.trackInfo == null) {
                                    GameConfig.trackInfo = new TrackInfo();
                                }
                                // Continue resumes a mission when missionType is 1. Otherwise it
                                // starts the event screen (25) with chassis mod off, not paused
                                // and stop enabled.
                                if (missionType == 1) {
                                    startLoading();
                                } else {
                                    setState(25);
                                    confirmFlagA = false;
                                    activeState = false;
                                    confirmFlagB = true;
                                    ActionQueue.getInstance().startEvent();
                                }
                            }
                            buttonHighlighted[0] = false;

                            for (int i = 0; i < 2; i++) {
                                if (mx > gridX2 + 250 && my > gridY2 + i * 58 + 5 && mx < gridX2 + 70 + 250) {
                                }
                                buttonHighlighted[i + 1] = false;
                            }
                            // The training and preview rows are 70x43, 58 px apart, starting 5 px
                            // below gridY2. Each can be switched on once; trainingUsed and
                            // previewUsed block a second use.
                            if (mx > gridX2 + 250 && my > gridY2 + 5 && mx < gridX2 + 70 + 250
                                    && my < gridY2 + 43 + 5 && !trainingUsed) {
                                trainingActive = true;
                                trainingUsed = true;
                            }
                            buttonHighlighted[1] = false;

                            if (mx > gridX2 + 250 && my > gridY2 + 5 + 58 && mx < gridX2 + 70 + 250
                                    && my < gridY2 + 43 + 58 + 5 && !previewUsed) {
                                previewActive = true;
                                previewUsed = true;
                            }
                            buttonHighlighted[2] = false;

                            // The three prop slots are 63 px squares 96 px apart and sell items 1
                            // to 3 through dialog 2.
                            if (mx > cardRowX && my > cardRowY && mx < cardRowX + 63 && my < cardRowY + 63) {
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 1;
                            }
                            choicePressed0 = false;

                            if (mx > cardRowX + 96 && my > cardRowY && mx < cardRowX + 96 + 63 && my < cardRowY + 63) {
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 2;
                            }
                            choicePressed1 = false;
                            if (mx > cardRowX + 192 && my > cardRowY && mx < cardRowX + 192 + 63 && my < cardRowY + 63) {
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 3;
                            }
                            choicePressed2 = false;
                            return;
                        }
                        if (getMenuState() == 1) {
                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                            }
                            goldAddPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                            }
                            diamondAddPressed = false;
                            if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                            }
                            medalAddPressed = false;
                            // Switching tabs puts the list back at scroll offset 6 and keeps the
                            // three tab flags mutually exclusive.
                            if (mx > gemTabX && my > gemTabY && mx < gemTabX + 200 && my < gemTabY + 41) {
                                horizOffset = 6;
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                            }

                            if (mx > coinTabX && my > coinTabY && mx < coinTabX + 200 && my < coinTabY + 41) {
                                horizOffset = 6;
                                exchangeForGold = true;
                                showGemTab = false;
                                exchangeForPart = false;
                            }
                            if (mx > partsTabX && my > coinTabY && mx < partsTabX + 200 && my < coinTabY + 41) {
                                horizOffset = 6;
                                exchangeForGold = false;
                                showGemTab = false;
                                exchangeForPart = true;
                            }
                            // Back returns to the screen that opened the shop, as recorded in
                            // lastScreen.
                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(lastScreen);
                            }
                            backPressed = false;

                            if (mx > buttonX2 && my > buttonY2 && mx < buttonX2 + 124 && my < buttonY2 + 49) {
                                showRechargeDialog();
                                Analytics.logEvent("2", Analytics.SHOP_EXCHANGE, "", "0");
                            }
                            buttonPressed2 = false;

                            // The loop runs once per gem item. A touch only counts inside the list
                            // window, 550x288 from panelX3 and panelY3. Item i starts at
                            // horizOffset + i*158 and is 153 px wide.
                            for (int i = 0; i < gemFlags.length; i++) {
                                if (mx > panelX3 && my > panelY3 && mx < panelX3 + 550 && my < panelY3 + 288) {
                                    if (mx > horizOffset + i * 158 && my > slotTopY
                                            && mx < horizOffset + i * 158 + 153 && my < slotTopY + 212) {
                                        // itemReleaseX is the item's left edge, not the finger
                                        // position. The purchase only goes ahead when selectedSlotX
                                        // holds that same edge, meaning the touch went down on
                                        // this item and the list has not scrolled since.
                                        itemReleaseX = horizOffset + i * 158;
                                        if (itemReleaseX == selectedSlotX) {
                                            if (exchangeForGold) {
                                                // The gold list can be shorter than the gem list
                                                // that bounds the loop. Reaching its length ends the
                                                // whole handler rather than indexing past the array;
                                                // the part list is guarded the same way with >=.
                                                if (i == coinFlags.length) {
                                                    return;
                                                }
                                                coinFlags[i] = false;
                                                selectPrize(0, i);
                                                buyGoldItem(i);
                                            } else if (showGemTab) {
                                                selectGemItem(i);
                                                gemFlags[i] = false;
                                                payForLevel(i);
                                            } else if (exchangeForPart) {
                                                if (i >= partFlags.length) {
                                                    return;
                                                }
                                                partFlags[i] = false;
                                                selectPrize(1, i);
                                            }
                                        }
                                    } else if (exchangeForGold) {
                                        if (i == coinFlags.length) {
                                            return;
                                        }
                                        coinFlags[i] = false;
                                    } else if (showGemTab) {
                                        gemFlags[i] = false;
                                    } else if (exchangeForPart) {
                                        if (i >= partFlags.length) {
                                            return;
                                        }
                                        partFlags[i] = false;
                                    }
                                }
                            }
                            return;
                        }
                        if (getMenuState() == 26) {
                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                            }
                            goldAddPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                            }
                            diamondAddPressed = false;
                            if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                            }
                            medalAddPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(6);
                            }
                            backPressed = false;

                            if (RaceList.getInstance().getEntries().size() != 0) {
                                for (int i = 0; i < RaceList.getInstance().getEntries().size(); i++) {
                                    if (RaceList.getInstance().getEntries().get(i).getProgress()
                                            >= RaceList.getInstance().getEntries().get(i).getInfo().getTarget()) {
                                        // Only entries whose progress has reached the goal target
                                        // get a claim button. It sits at listItemX + 505, 100x50,
                                        // on a 65 px row pitch below listItemY + 48. For example,
                                        // entry 2 spans y listItemY+178 to +228.
                                        if (mx > listItemX + 20 + 485 && my > listItemY + 48 + i * 65
                                                && mx < listItemX + 20 + 485 + 100 && my < listItemY + 48 + i * 65 + 50) {
                                            // Only an entry whose claim state is 0 can be claimed;
                                            // fuelReturnState is set to 30 first.
                                            if (RaceList.getInstance().getEntries().get(i).getClaimState() == 0) {
                                                fuelReturnState = 30;
                                                // fuelClaimReady is cleared at once, so further taps
                                                // before pendingTask runs 800 ms later do not start
                                                // a second claim. claimedFuelIndex tells that task
                                                // which entry was claimed.
                                                if (fuelClaimReady) {
                                                    fuelClaimReady = false;
                                                    fuelClaiming = true;
                                                    claimedFuelIndex = i;
                                                    uiHandler.postDelayed(pendingTask, 800L);
                                                    Analytics.logEvent("2", Analytics.FUEL_CLAIM, "", "0");
                                                }
                                            }
                                        }
                                        claimable[i] = false;
                                    }
                                }
                            }
                            return;
                        }
                        if (getMenuState() == 22) {
                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                            }
                            goldAddPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                            }
                            diamondAddPressed = false;
                            if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                            }
                            medalAddPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                // Leaving with stamina at 6 abandons the mission before returning
                                // to the garage.
                                if (stamina == 6) {
                                    ActionQueue.getInstance().abandonMission();
                                }
                                setState(6);
                            }
                            backPressed = false;

                            // Rankings need a connection; without one the network dialog (11)
                            // opens.
                            if (mx > duizhanBtnX && my > duizhanBtnY && mx < duizhanBtnX + 123 && my < duizhanBtnY + 45) {
                                if (AccountHolder.getInstance().isOnline()) {
                                    setState(23);
                                } else {
                                    showToast("Please check your Network");
                                    stage2 = 11;
                                    setState(18);
                                }
                            }
                            duizhanPressed = false;

                            if (mx > side2X && my > side2Y && mx < side2X + 123 && my < side2Y + 45) {
                                for (int i = 0; i < EventRegistry.getInstance().getEntries().size(); i++) {
                                    if (EventRegistry.getInstance().getEntries().get(i).getStatus() == 0) {
                                        eventRewardPending = true;
                                        raceIndex = i;
                                        break;
                                    }
                                }
                                // eventRewardPending is not cleared before the scan, so once set
                                // it stays set until the reward dialog (14) claims it. raceIndex
                                // keeps the first event found with status 0.
                                if (eventRewardPending) {
                                    stage2 = 14;
                                    setState(18);
                                } else {
                                    setState(24);
                                }
                            }
                            sidePressed2 = false;
                            return;
                        }
                        if (getMenuState() == 23) {
                            if (mx > 204 && my > 10 && mx < 382 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = true;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldAddPressed = false;
                            if (mx > 391 && my > 10 && mx < 569 && my < 52) {
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            diamondAddPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            medalAddPressed = false;

                            // With stamina left, back asks for confirmation (dialog 18) before
                            // abandoning; with none it goes straight back to 22.
                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                showingList = false;
                                if (stamina != 0) {
                                    stage2 = 18;
                                    setState(18);
                                } else {
                                    setState(22);
                                }
                            }
                            backPressed = false;

                            // The list has five rows on a 65 px pitch, each 70x43, starting at
                            // gridY2 + 5. Rows map to items 2, 1, 3, 4 and 5 (the first two are
                            // swapped). Rows 4 and 5 are offered only while their one-time effect
                            // is unused.
                            if (showingList) {
                                if (mx > gridX2 + 220 && my > gridY2 + 5
                                        && mx < gridX2 + 70 + 220 && my < gridY2 + 43 + 5) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FIRST + "e", "", "0");
                                    // statusText is "e" from this screen and "f" from the event
                                    // screen, so the purchase flow can tell where it came from.
                                    RaceScene.statusText = "e";
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 2;
                                }
                                buttonHighlighted[0] = false;

                                if (mx > gridX2 + 220 && my > gridY2 + 5 + 65
                                        && mx < gridX2 + 70 + 220 && my < gridY2 + 43 + 5 + 65) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_SECOND + "e", "", "0");
                                    RaceScene.statusText = "e";
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 1;
                                }
                                buttonHighlighted[1] = false;
                                if (mx > gridX2 + 220 && my > gridY2 + 5 + 130
                                        && mx < gridX2 + 70 + 220 && my < gridY2 + 43 + 5 + 130) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_THIRD + "e", "", "0");
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 3;
                                }
                                buttonHighlighted[2] = false;
                                if (mx > gridX2 + 220 && my > gridY2 + 5 + 195
                                        && mx < gridX2 + 70 + 220 && my < gridY2 + 43 + 5 + 195 && !trainingUsed) {
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 4;
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FOURTH, "a", "0");
                                }
                                buttonHighlighted[3] = false;
                                if (mx > gridX2 + 220 && my > gridY2 + 5 + 260
                                        && mx < gridX2 + 70 + 220 && my < gridY2 + 43 + 5 + 260 && !previewUsed) {
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 5;
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FIFTH, "a", "0");
                                }
                                buttonHighlighted[4] = false;
                            }
                            // Abandon only asks for confirmation when the list is closed and
                            // stamina remains.
                            if (mx > claimBtnX && my > claimBtnY && mx < claimBtnX + 126 && my < claimBtnY + 49) {
                                if (!showingList && stamina != 0) {
                                    stage2 = 18;
                                    setState(18);
                                }
                            }
                            claimPressed = false;

                            if (mx > payX && my > payY && mx < payX + 126 && my < payY + 49) {
                                if (stamina != 6) {
                                    // The mission button does nothing when stamina is 6. It needs
                                    // the player's own stamina above 0; otherwise it opens the
                                    // stamina dialog (12) with staminaNeeded set to 13.
                                    if (AccountHolder.getInstance().getPlayer().getStamina() > 0) {
                                        if (GameConfig.trackInfo == null) {
                                            GameConfig.trackInfo = new TrackInfo();
                                        }
                                        // The first tap opens the prop list, sliding in from -370.
                                        // A second tap while the list is open continues the game
                                        // and closes it.
                                        if (!showingList) {
                                            if (stamina != 6) {
                                                missionType = 1;
                                                showingList = true;
                                                itemSlideOffset = -370;
                                                Analytics.logEvent("1", Analytics.MISSION_OPEN, "", "0");
                                            }
                                        } else {
                                            startLoading();
                                            showingList = false;
                                            Analytics.logEvent("2", Analytics.MISSION_CONTINUE, "" + stamina, "0");
                                        }
                                    } else {
                                        staminaNeeded = 13;
                                        stage2 = 12;
                                        setState(18);
                                        showToast("Insufficient stamina");
                                    }
                                }
                            }
                            startPressed = false;
                            return;
                        }
                        // Race preparation screen. At progress 0 only the normal mode button and
                        // start react.
                        if (getMenuState() == 21) {
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 0) {
                                if (mx > mainTaskX - 23 && my > mainTaskY && mx < mainTaskX - 23 + 103 && my < mainTaskY + 114) {
                                    mode = 1;
                                }
                                if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                    startPressed = false;
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    int trackIndex = prepareTrack();
                                    GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                    startTrack(trackIndex);
                                    // Starting at tutorial step 13 moves the guide to 31.
                                    if (menuType == MENU_SEASON) {
                                        nextScreenId = 31;
                                    }
                                    return;
                                }
                                startPressed = false;
                                return;
                            }
                            // At progress 1 with guide 4 pending, a reduced layout is used. Ticket
                            // mode marks guide step 32; the first free ticket race completes guide
                            // 4 and sets step 33. A normal race completes guide 4 when
                            // prepareTrack() returns 3.
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 1) {
                                if (ActionQueue.getInstance().isGuidePending(4)) {
                                    if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                                    }
                                    goldAddPressed = false;
                                    if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                                    }
                                    diamondAddPressed = false;
                                    if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                                    }
                                    medalAddPressed = false;
                                    if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                        setState(6);
                                        slideOffset = -400;
                                    }
                                    backPressed = false;
                                    if (mx > mainTaskX - 23 && my > mainTaskY && mx < mainTaskX - 23 + 103 && my < mainTaskY + 114) {
                                        SoundPlayer.play(SoundId.CLICK);
                                        mode = 1;
                                    }
                                    if (mx > rewardBtnX - 23 && my > rewardBtnY && mx < rewardBtnX - 23 + 103 && my < rewardBtnY + 114) {
                                        SoundPlayer.play(SoundId.CLICK);
                                        nextScreenId = 32;
                                        slideOffset = -400;
                                        mode = 2;
                                    }
                                    if (mx > badgeX && my > badgeY && mx < badgeX + 63 && my < badgeY + 63) {
                                        stage2 = 2;
                                        setState(18);
                                        purchaseItem = 1;
                                    }
                                    choicePressed0 = false;
                                    if (mx > badgeX + 100 && my > badgeY && mx < badgeX + 100 + 63 && my < badgeY + 63) {
                                        stage2 = 2;
                                        setState(18);
                                        purchaseItem = 2;
                                    }
                                    choicePressed1 = false;
                                    if (mx > badgeX + 200 && my > badgeY && mx < badgeX + 200 + 63 && my < badgeY + 63) {
                                        stage2 = 2;
                                        setState(18);
                                        purchaseItem = 3;
                                    }
                                    choicePressed2 = false;
                                    if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                        if (mode == 2) {
                                            if (ActionQueue.getInstance().isFreeRaceUsed()) {
                                                if (ActionQueue.getInstance().getTicketCount() > 0) {
                                                    startPressed = false;
                                                    if (GameConfig.trackInfo == null) {
                                                        GameConfig.trackInfo = new TrackInfo();
                                                    }
                                                    int trackIndex = prepareTrack();
                                                    GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                                    startTrack(trackIndex);
                                                    ActionQueue.getInstance().addTickets(-1);
                                                    return;
                                                }
                                                stage2 = 13;
                                                setState(18);
                                                return;
                                            }
                                            ActionQueue.getInstance().setFreeRaceDay(System.currentTimeMillis() / 86400000L);
                                            ActionQueue.getInstance().setFreeRaceUsed(true);
                                            ActionQueue.getInstance().completeGuide(4);
                                            nextScreenId = 33;
                                            startPressed = false;
                                            if (GameConfig.trackInfo == null) {
                                                GameConfig.trackInfo = new TrackInfo();
                                            }
                                            int trackIndex = prepareTrack();
                                            GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                            startTrack(trackIndex);
                                            return;
                                        }
                                        startPressed = false;
                                        if (GameConfig.trackInfo == null) {
                                            GameConfig.trackInfo = new TrackInfo();
                                        }
                                        int trackIndex = prepareTrack();
                                        if (trackIndex == 3) {
                                            ActionQueue.getInstance().completeGuide(4);
                                        }
                                        GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                        startTrack(trackIndex);
                                        return;
                                    }
                                    startPressed = false;
                                    return;
                                }
                            }
                            if (showPopup) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 152 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    int trackIndex = prepareTrack();
                                    GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                    startTrack(trackIndex);
                                    showPopup = false;
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 200 && my >= altY && my <= altY + 43) {
                                    showPopup = false;
                                    int change = ItemManager.getInstance().getCurrentCar().getIndex();
                                    // This popup uses a simpler rule than the one on screen 35. It
                                    // shows car 0 when carIndex is at or past the current car,
                                    // otherwise the current car. For example, carIndex 4 with
                                    // current car 2 gives 0.
                                    carIndex = carIndex >= change ? 0 : change;
                                    garageFromPopup = true;
                                    setState(6);
                                }
                                // Returning keeps the mode, prop and start buttons under the popup
                                // from reacting to the same touch.
                                altPressed = false;
                                return;
                            }
                            if (mx > 204 && my > 10 && mx < 382 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = true;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldAddPressed = false;
                            if (mx > 391 && my > 10 && mx < 569 && my < 52) {
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            diamondAddPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            medalAddPressed = false;
                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(6);
                            }
                            backPressed = false;
                            if (mx > mainTaskX - 23 && my > mainTaskY && mx < mainTaskX - 23 + 103 && my < mainTaskY + 114) {
                                SoundPlayer.play(SoundId.CLICK);
                                mode = 1;
                                Analytics.logEvent("2", Analytics.MODE_NORMAL, "", "0");
                            }
                            if (mx > rewardBtnX - 23 && my > rewardBtnY && mx < rewardBtnX - 23 + 103 && my < rewardBtnY + 114) {
                                SoundPlayer.play(SoundId.CLICK);
                                mode = 2;
                                Analytics.logEvent("2", Analytics.MODE_TICKET, "", "0");
                            }
                            // The challenge mode button reacts only after it has been unlocked
                            // from the car unlock screen.
                            if (challengeModeUnlocked && mx > blueprintX - 23 && my > blueprintY
                                    && mx < blueprintX - 23 + 103 && my < blueprintY + 114) {
                                SoundPlayer.play(SoundId.CLICK);
                                mode = 3;
                                Analytics.logEvent("2", Analytics.MODE_CHALLENGE, "", "0");
                            }

                            if (mx > badgeX && my > badgeY && mx < badgeX + 63 && my < badgeY + 63) {
                                Analytics.logEvent("2", Analytics.PREP_PROP_FIRST, "", "0");
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 1;
                            }
                            choicePressed0 = false;

                            if (mx > badgeX + 100 && my > badgeY && mx < badgeX + 100 + 63 && my < badgeY + 63) {
                                Analytics.logEvent("2", Analytics.PREP_PROP_SECOND, "", "0");
                                RaceScene.statusText = "d";
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 2;
                            }
                            choicePressed1 = false;
                            if (mx > badgeX + 200 && my > badgeY && mx < badgeX + 200 + 63 && my < badgeY + 63) {
                                Analytics.logEvent("2", Analytics.PREP_PROP_THIRD, "", "0");
                                RaceScene.statusText = "d";
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 3;
                            }
                            choicePressed2 = false;

                            if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                if (mode == 2) {
                                    // In online ticket mode, start loads a race from the server,
                                    // and only while connected.
                                    if (onlineTicketMode) {
                                        if (AccountHolder.getInstance().isOnline()) {
                                            DialogHelper.showProgress(MainActivity.appContext, "Loading...");
                                            ActionQueue.getInstance().loadOnlineRace();
                                            return;
                                        }
                                        showToast("Please check the network");
                                        return;
                                    }
                                    // Offline ticket mode follows the same free-race-then-ticket
                                    // rule as elsewhere: with a ticket, one is spent after the
                                    // track starts; without, the missing-ticket dialog opens.
                                    if (ActionQueue.getInstance().isFreeRaceUsed()) {
                                        if (ActionQueue.getInstance().getTicketCount() > 0) {
                                            startPressed = false;
                                            if (GameConfig.trackInfo == null) {
                                                GameConfig.trackInfo = new TrackInfo();
                                            }
                                            int trackIndex = prepareTrack();
                                            GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                            startTrack(trackIndex);
                                            ActionQueue.getInstance().addTickets(-1);
                                            Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                                            return;
                                        }
                                        stage2 = 13;
                                        setState(18);
                                        Analytics.logEvent("2", Analytics.TICKET_MISSING, "", "0");
                                        return;
                                    }
                                    ActionQueue.getInstance().setFreeRaceDay(System.currentTimeMillis() / 86400000L);
                                    ActionQueue.getInstance().setFreeRaceUsed(true);
                                    Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                                    startPressed = false;
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    int trackIndex = prepareTrack();
                                    GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                    startTrack(trackIndex);
                                    return;
                                }
                                startPressed = false;
                                if (mode == 1) {
                                    // The power popup is shown at most once per task id, tracked
                                    // in GameConfig.taskHintShown. The first start tap with an
                                    // underpowered car shows the popup instead of racing. For
                                    // example, a required power of 500 against a car power of 420
                                    // leaves 80 > 0. The next tap starts normally.
                                    if (currentTask().getRequiredPower() - ItemManager.getInstance().getCar(carIndex).getPower() > 0
                                            && !GameConfig.taskHintShown[currentTask().getId()]) {
                                        GameConfig.taskHintShown[currentTask().getId()] = true;
                                        showPopup = true;
                                    } else {
                                        if (GameConfig.trackInfo == null) {
                                            GameConfig.trackInfo = new TrackInfo();
                                        }
                                        int trackIndex = prepareTrack();
                                        GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                        startTrack(trackIndex);
                                    }
                                } else {
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    int trackIndex = prepareTrack();
                                    GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                    startTrack(trackIndex);
                                }
                                // The race label is padded to three digits: track 7 logs "007", 42
                                // logs "042", and 123 logs "123".
                                if (prepareTrack() < 10) {
                                    Analytics.logEvent("2", Analytics.RACE_START, "00" + prepareTrack(), "0");
                                } else if (prepareTrack() >= 10 && prepareTrack() < 100) {
                                    Analytics.logEvent("2", Analytics.RACE_START, "0" + prepareTrack(), "0");
                                } else if (prepareTrack() >= 100) {
                                    Analytics.logEvent("2", Analytics.RACE_START, "" + prepareTrack(), "0");
                                }
                                // Challenge starts also log the challenge id.
                                if (mode == 3) {
                                    Analytics.logEvent("2", Analytics.CHALLENGE_START, "" + challengeId, "0");
                                }
                                return;
                            }
                            startPressed = false;
                            return;
                        }
                        if (getMenuState() == 24) {
                            if (mx > 204 && my > 10 && mx < 382 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldAddPressed = false;
                            if (mx > 391 && my > 10 && mx < 569 && my < 52) {
                                showGemTab = true;
                                exchangeForGold = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            diamondAddPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            medalAddPressed = false;
                            if (showingList) {
                                if (mx > gridX2 + 220 && my > gridY2 + 5
                                        && mx < gridX2 + 70 + 220 && my < gridY2 + 43 + 5) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FIRST + "f", "", "0");
                                    RaceScene.statusText = "f";
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 2;
                                }
                                buttonHighlighted[0] = false;

                                if (mx > gridX2 + 220 && my > gridY2 + 5 + 65
                                        && mx < gridX2 + 70 + 220 && my < gridY2 + 43 + 5 + 65) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_SECOND + "f", "", "0");
                                    RaceScene.statusText = "f";
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 1;
                                }
                                buttonHighlighted[1] = false;
                                if (mx > gridX2 + 220 && my > gridY2 + 5 + 130
                                        && mx < gridX2 + 70 + 220 && my < gridY2 + 43 + 5 + 130) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_THIRD + "f", "", "0");
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 3;
                                }
                                buttonHighlighted[2] = false;
                                if (mx > gridX2 + 220 && my > gridY2 + 5 + 195
                                        && mx < gridX2 + 70 + 220 && my < gridY2 + 43 + 5 + 195 && !trainingUsed) {
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 4;
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FOURTH, "b", "0");
                                }
                                buttonHighlighted[3] = false;
                                if (mx > gridX2 + 220 && my > gridY2 + 5 + 260
                                        && mx < gridX2 + 70 + 220 && my < gridY2 + 43 + 5 + 260 && !previewUsed) {
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 5;
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FIFTH, "b", "0");
                                }
                                buttonHighlighted[4] = false;
                            }
                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(22);
                                showingList = false;
                            }
                            backPressed = false;
                            if (mx > payX && my > payY && mx < payX + 126 && my < payY + 49) {
                                if (GameConfig.trackInfo == null) {
                                    GameConfig.trackInfo = new TrackInfo();
                                }
                                if (!showingList) {
                                    missionType = 2;
                                    showingList = true;
                                    itemSlideOffset = -370;
                                    Analytics.logEvent("1", Analytics.EVENT_OPEN, "", "0");
                                } else if (AccountHolder.getInstance().getPlayer().getDiamonds() >= 188) {
                                    Analytics.logEvent("2", Analytics.EVENT_JOIN, "", "0");
                                    setState(25);
                                    confirmFlagA = false;
                                    activeState = false;
                                    confirmFlagB = true;
                                    ActionQueue.getInstance().startEvent();
                                    showingList = false;
                                    ActionQueue.getInstance().addDiamonds(-188);
                                } else if (MainActivity.isGameRunning) {
                                    // payAmount is the shortfall against 188; for example, 150
                                    // diamonds gives 38. The confirm dialog (23) pays it later.
                                    payAmount = 188 - AccountHolder.getInstance().getPlayer().getDiamonds();
                                    lastPayResult = PayManager.getInstance().resolvePayIndex(payAmount);
                                    stage2 = 23;
                                    setState(18);
                                } else {
                                    // Outside a running game, the shortfall is bought directly
                                    // with no confirm dialog, and analytics records the failed
                                    // join.
                                    Analytics.logEvent("2", Analytics.EVENT_JOIN, "", "1");
                                    int missing = 188 - AccountHolder.getInstance().getPlayer().getDiamonds();
                                    PayManager.getInstance().payAuto(missing);
                                }
                            }
                            startPressed = false;
                            return;
                        }
                        // Both tuning flags guard the same rectangle, so the button leads back to
                        // screen 24 while either flag is set.
                        if (getMenuState() == 25) {
                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                            }
                            goldAddPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                            }
                            diamondAddPressed = false;
                            if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                            }
                            medalAddPressed = false;
                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(6);
                            }
                            backPressed = false;

                            if (mx > buttonX && my > buttonY && mx < buttonX + 123
                                    && my < buttonY + 46 && confirmFlagA) {
                                setState(24);
                            }
                            confirmPressedA = false;

                            if (mx > buttonX && my > buttonY && mx < buttonX + 123
                                    && my < buttonY + 46 && confirmFlagB) {
                                setState(24);
                            }
                            cancelPressed = false;
                            return;
                        }
                        // Screen 16 ignores all touches.
                        if (getMenuState() == 16) {
                            return;
                        }
                        // State 18 is the dialog layer, and stage2 picks which dialog is showing.
                        // Most dialogs use a 116x43 confirm at (continueButtonX, continueButtonY) and a 30x30
                        // close at (altX, altY).
                        if (getMenuState() == 18) {
                            if (stage2 == 0) {
                                // The exit dialog places its two buttons 115 px either side of
                                // continueButtonX. The left one posts a message and exits the app; the
                                // right one closes.
                                if (mx >= continueButtonX - 115 && mx <= continueButtonX - 115 + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    continuePressed = false;
                                    MessageManager.getInstance().postMsg("tuichu", "");
                                    MainActivity.exit_All();
                                } else {
                                    continuePressed = false;
                                }
                                if (mx >= continueButtonX + 115 && mx <= continueButtonX + 115 + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 1) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    // During a running game the confirm only closes this dialog;
                                    // the car is bought only outside it.
                                    if (!MainActivity.isGameRunning) {
                                        buyCar(carIndex);
                                    }
                                    finished = true;
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 2) {
                                // Once finished is set, the whole purchase dialog ignores touches.
                                // This keeps a second tap from buying the same item twice while it
                                // closes.
                                if (!finished) {
                                    if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                        if (lackKind == 1) {
                                            // In lackKind 1, items 4 and 5 cost 100 and the
                                            // others 200, paid through payForItem. The mode is
                                            // reset before purchaseItem runs, so the next purchase
                                            // starts in mode 0.
                                            if (purchaseItem != 4 && purchaseItem != 5) {
                                                ActionQueue.getInstance().payForItem(200);
                                            } else {
                                                ActionQueue.getInstance().payForItem(100);
                                            }
                                            lackKind = 0;
                                            purchaseItem(purchaseItem);
                                        } else if (lackKind == 2) {
                                            exchangeProp(purchaseItem);
                                        } else {
                                            purchaseItem(purchaseItem);
                                        }
                                    }
                                    continuePressed = false;
                                    // Closing also drops any pending lackKind, so the next
                                    // dialog starts as a plain buy.
                                    if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                        if (lackKind != 0) {
                                            lackKind = 0;
                                        }
                                        finished = true;
                                    }
                                    altPressed = false;
                                }
                                return;
                            }
                            if (stage2 == 3) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    // Enough diamonds exchanges straight away. Otherwise the
                                    // shortfall is bought, after a second confirm tap when
                                    // doubleConfirmPay is on.
                                    if (hasEnoughCoins(diamondAmount)) {
                                        ChargeTable.getInstance().applyCost(diamondAmount);
                                        finished = true;
                                        Analytics.logEvent("4", Analytics.GOLD_EXCHANGE, "" + goldGain / 100, "0");
                                    } else {
                                        // payAmount is the diamond shortfall. For example, an
                                        // diamondAmount of 2000 with 1200 diamonds on hand gives
                                        // 800. findPack picks a pack for that shortfall, and its
                                        // result is kept in lastPayResult.
                                        payAmount = diamondAmount - AccountHolder.getInstance().getPlayer().getDiamonds();
                                        lastPayResult = PayManager.getInstance().resolvePayIndex(payAmount);
                                        if (MainActivity.doubleConfirmPay) {
                                            // the first tap only arms the payment, the second one pays
                                            if (payConfirmArmed) {
                                                // Shortfalls up to PayConfig.packAmounts[5] go
                                                // through the fixed-pack purchase. Anything larger
                                                // is bought as a custom amount.
                                                if (payAmount <= PayConfig.presetPrices[5]) {
                                                    PayManager.getInstance().payAuto(payAmount);
                                                } else {
                                                    PayManager.getInstance().payWhenIdle(payAmount, null, 0);
                                                }
                                            }
                                            payConfirmArmed = true;
                                        } else if (payAmount <= PayConfig.presetPrices[5]) {
                                            PayManager.getInstance().payAuto(payAmount);
                                        } else {
                                            PayManager.getInstance().payWhenIdle(payAmount, null, 0);
                                        }
                                    }
                                }
                                continuePressed = false;
                                // Closing disarms the double confirm so the next dialog starts
                                // unarmed.
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                    payConfirmArmed = false;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 4) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    if (AccountHolder.getInstance().getPlayer().getDiamonds() >= diamondAmount) {
                                        ChargeTable.getInstance().applyCount(diamondAmount);
                                        finished = true;
                                    } else {
                                        PayManager.getInstance().payAuto(diamondAmount);
                                    }
                                    // The parts analytics event is logged on every confirm tap,
                                    // whether the exchange went through or a diamond purchase
                                    // started instead.
                                    Analytics.logEvent("4", Analytics.PARTS_EXCHANGE, "" + redeemCount * 10, "0");
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 5) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    finished = true;
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 6) {
                                // Four avatars sit 110 px apart, 91 px square, at dialogX2 + 33 and
                                // dialogY2 + 75. A tap only selects one; confirm applies it.
                                for (int i = 0; i < 4; i++) {
                                    if (mx > dialogX2 + 33 + i * 110 && my > dialogY2 + 75 && mx < dialogX2 + 33 + i * 110 + 91
                                            && my < dialogY2 + 75 + 91) {
                                        gemCount = i;
                                    }
                                }
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    uploadResult();
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 7) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    finished = true;
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 8) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    // Dialogs 8, 9, 10 and 16 return to lastState2, the screen
                                    // that setState left for this dialog layer.
                                    setState(lastState2);
                                }
                                continuePressed = false;
                                return;
                            }
                            if (stage2 == 9) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    setState(lastState2);
                                }
                                continuePressed = false;
                                return;
                            }
                            if (stage2 == 10) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    setState(lastState2);
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    setState(lastState2);
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 11) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    // The confirm opens the system airplane mode settings through
                                    // the settings action string.
                                    Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
                                    MainActivity.appContext.startActivity(intent);
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    setState(lastState2);
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 12) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    Analytics.logEvent("2", Analytics.STAMINA_BUY, "", "0");
                                    // The stamina dialog buys pack staminaPackId, 5 unless changed
                                    // elsewhere.
                                    buyStamina(staminaPackId);
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 13) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    tryBuyTicket();
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 14) {
                                // The reward dialog uses a fixed button at 340..475 by 395..455.
                                // Claiming also clears eventRewardPending so the activity button
                                // leads to screen 24 next time.
                                if (mx > 340 && my > 395 && mx < 475 && my < 455) {
                                    eventRewardPending = false;
                                    ActionQueue.getInstance().claimEventReward();
                                    finished = true;
                                }
                                tipPressed = false;
                                return;
                            }
                            if (stage2 == 15) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    finished = true;
                                    // The shop confirm exchanges exchangeDiamonds into gold or parts
                                    // depending on the open tab; on the gem tab it only closes.
                                    if (exchangeForGold) {
                                        ChargeTable.getInstance().applyCost(exchangeDiamonds);
                                        Analytics.logEvent("4", Analytics.SHOP_GOLD_BUY, "" + exchangeDiamonds, "0");
                                    } else if (exchangeForPart) {
                                        ChargeTable.getInstance().applyCount(exchangeDiamonds);
                                        Analytics.logEvent("4", Analytics.SHOP_PARTS_BUY, "" + exchangeDiamonds, "0");
                                    }
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 16) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    setState(lastState2);
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    setState(lastState2);
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 17) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    finished = true;
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 18) {
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    // Confirming abandons the mission and returns to the garage.
                                    ActionQueue.getInstance().abandonMission();
                                    setState(6);
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 19) {
                                // The prize detail's OK button sits 159 px right and down from the
                                // lottery dialog's corner.
                                if (mx >= fallbackX + 159 && mx <= fallbackX + 159 + 116
                                        && my >= fallbackY + 159 && my <= fallbackY + 159 + 43) {
                                    finished = true;
                                }
                                continuePressed = false;
                                return;
                            }
                            if (stage2 == 20) {
                                if (mx >= giftButtonX && mx <= giftButtonX + 260 && my >= giftButtonY && my <= giftButtonY + 48) {
                                    // The purchase is started and the dialog closes to lastState2
                                    // in the same tap, without waiting for the payment result.
                                    PayManager.getInstance().payAmount(9, PayResultHandler.getInstance(), 27);
                                    continuePressed = false;
                                    setState(lastState2);
                                } else {
                                    continuePressed = false;
                                }
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    altPressed = false;
                                    setState(lastState2);
                                    return;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 21) {
                                if (mx >= giftButtonX && mx <= giftButtonX + 260 && my >= giftButtonY && my <= giftButtonY + 48) {
                                    Analytics.logEvent("2", Analytics.CAR_BUNDLE_BUY, "", "0");
                                    // The bundle costs 7600 diamonds. It unlocks car 10, selects
                                    // it, refreshes owned flags from the car list, and adds 99000
                                    // gold and 20 stamina. Without enough diamonds it starts
                                    // purchase 5 with result code 28 instead.
                                    if (AccountHolder.getInstance().getPlayer().getDiamonds() >= 7600) {
                                        ActionQueue.getInstance().addDiamonds(-7600);
                                        ActionQueue.getInstance().unlockCar(10);
                                        carIndex = 10;
                                        InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
                                        changeUserCar(carIndex);
                                        ActionQueue.getInstance().addGold(99000);
                                        ActionQueue.getInstance().addStamina(20);
                                    } else {
                                        PayManager.getInstance().payAmount(5, PayResultHandler.getInstance(), 28);
                                    }
                                    continuePressed = false;
                                    // Both outcomes return to lastState2 straight away; the
                                    // dialog does not wait for a purchase result.
                                    setState(lastState2);
                                } else {
                                    continuePressed = false;
                                }
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    altPressed = false;
                                    setState(lastState2);
                                    return;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 22) {
                                // Each pack has two live areas: its 180x40 button at cardStartY2, and
                                // its card from cardStartY2-220 to cardStartY2-14. The two ranges do not
                                // overlap, so one touch buys a given pack at most once.
                                for (int i = 0; i < cardSelected.length; i++) {
                                    if (mx >= cardStartX2 + cardSpacing * i && mx <= cardStartX2 + cardSpacing * i + 180
                                            && my >= cardStartY2 && my <= cardStartY2 + 40) {
                                        buyPack(i);
                                    }
                                    cardSelected[i] = false;
                                    if (mx >= cardStartX2 + cardSpacing * i && mx <= cardStartX2 + cardSpacing * i + 180
                                            && my >= cardStartY2 - 220 && my <= cardStartY2 - 220 + 206) {
                                        buyPack(i);
                                    }
                                }
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                                return;
                            }
                            if (stage2 == 23) {
                                // The shortfall in payAmount is bought the same way as in the
                                // exchange dialog: a fixed pack up to packAmounts[5], a custom
                                // amount above it.
                                if (mx >= continueButtonX && mx <= continueButtonX + 116 && my >= continueButtonY && my <= continueButtonY + 43) {
                                    if (payAmount <= PayConfig.presetPrices[5]) {
                                        PayManager.getInstance().payAuto(payAmount);
                                    } else {
                                        PayManager.getInstance().payWhenIdle(payAmount, null, 0);
                                    }
                                }
                                continuePressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                altPressed = false;
                            }
                            return;
                        }
                        if (getMenuState() == 19) {
                            if (lotteryStage == 0) {
                                if (mx > lotteryHelpX && my > lotteryHelpY && mx < lotteryHelpX + 89 && my < lotteryHelpY + 27) {
                                    stage2 = 10;
                                    setState(18);
                                    Analytics.logEvent("2", Analytics.LOTTERY_HELP, "", "0");
                                }
                                buttonPressed[1] = false;
                                if (mx > lotteryBackX && my > lotteryBackY && mx < lotteryBackX + 72 && my < lotteryBackY + 45) {
                                    setState(6);
                                }
                                buttonPressed[0] = false;
                                // Six prize cards are hit-tested, 112 px apart and 110x120 each.
                                // The page being viewed is copied to viewedLotteryPage so the
                                // detail dialog (19) shows the card from that page.
                                for (int i = 0; i < 6; i++) {
                                    if (mx > lotteryPanelX + 58 + i * 112 && my > lotteryPanelY + 124
                                            && mx < lotteryPanelX + 58 + i * 112 + 110 && my < lotteryPanelY + 124 + 120) {
                                        itemPanelLevel = i;
                                        viewedLotteryPage = counter;
                                        stage2 = 19;
                                        setState(18);
                                    }
                                }
                                if (mx > lotteryPrevX && my > lotteryPrevY && mx < lotteryPrevX + 39 && my < lotteryPrevY + 58) {
                                    if (counter > 0) {
                                        counter--;
                                        SoundPlayer.play(SoundId.PAGE_TURN);
                                    }
                                }
                                buttonPressed[6] = false;
                                if (mx > lotteryNextX && my > lotteryNextY && mx < lotteryNextX + 39 && my < lotteryNextY + 58) {
                                    // counter stays within 0 to 3; both arrows ignore taps at
                                    // the ends.
                                    if (counter < 3) {
                                        counter++;
                                        SoundPlayer.play(SoundId.PAGE_TURN);
                                    }
                                }
                                buttonPressed[7] = false;
                                // The free draw button is live only while a free draw is
                                // available, and its pressed flag is only cleared in that case.
                                if (ActionQueue.getInstance().hasFreeDraw()) {
                                    if (mx > freeDrawX && my > freeDrawY && mx < freeDrawX + 124 && my < freeDrawY + 53) {
                                        lotteryStage = 1;
                                        type = 0;
                                        counter = 0;
                                        itemList = ActionQueue.getInstance().drawPrizes(1);
                                        ActionQueue.getInstance().useFreeDraw();
                                        SoundPlayer.play(SoundId.DRAW);
                                        Analytics.logEvent("2", Analytics.LOTTERY_FREE, "", "0");
                                    }
                                    buttonPressed[2] = false;
                                }
                                if (mx > goldDrawX && my > goldDrawY && mx < goldDrawX + 124 && my < goldDrawY + 53) {
                                    // A gold draw costs 2000 gold for one prize; the premium draw
                                    // costs 10000 for six. When gold is short, the exchange dialog
                                    // (3) opens for the required amount and rechargeReturnState is
                                    // set so the flow can come back to the lottery (19).
                                    if (AccountHolder.getInstance().getPlayer().getGold() >= 2000L) {
                                        ActionQueue.getInstance().addGold(-2000);
                                        itemList = ActionQueue.getInstance().drawPrizes(1);
                                        InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
                                        lotteryStage = 1;
                                        type = 1;
                                        counter = 0;
                                        SoundPlayer.play(SoundId.DRAW);
                                        Analytics.logEvent("2", Analytics.LOTTERY_GOLD, "", "0");
                                    } else {
                                        Analytics.logEvent("2", Analytics.LOTTERY_GOLD, "", "1");
                                        rechargeReturnState = 19;
                                        updateTierHigh(2000);
                                        stage2 = 3;
                                        setState(18);
                                    }
                                }
                                buttonPressed[3] = false;
                                if (mx > premiumDrawX && my > premiumDrawY && mx < premiumDrawX + 124 && my < premiumDrawY + 53) {
                                    if (AccountHolder.getInstance().getPlayer().getGold() >= 10000L) {
                                        ActionQueue.getInstance().addGold(-10000);
                                        itemList = ActionQueue.getInstance().drawPrizes(6);
                                        InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
                                        lotteryStage = 1;
                                        type = 2;
                                        counter = 0;
                                        Analytics.logEvent("2", Analytics.LOTTERY_PREMIUM, "", "0");
                                        SoundPlayer.play(SoundId.DRAW);
                                    } else {
                                        Analytics.logEvent("2", Analytics.LOTTERY_PREMIUM, "", "1");
                                        rechargeReturnState = 19;
                                        updateTierHigh(10000);
                                        stage2 = 3;
                                        setState(18);
                                    }
                                }
                                buttonPressed[4] = false;
                                return;
                            }
                            if (lotteryStage == 1) {
                                // The results screen ignores back until guangyun is set.
                                // Both exits rebuild the six card positions at lotteryPanelX + 58
                                // + k*112, matching the card hit boxes on the draw page. They also
                                // reset scale, speed and page, and empty itemList.
                                if (mx > lotteryBackX && my > lotteryBackY && mx < lotteryBackX + 72 && my < lotteryBackY + 45 && guangyun) {
                                    setState(6);
                                    lotteryStage = 0;
                                    fanpai = false;
                                    cardX0 = lotteryPanelX + 58;
                                    cardX1 = lotteryPanelX + 58 + 112;
                                    thirdCardX = lotteryPanelX + 58 + 224;
                                    fourthCardX = lotteryPanelX + 58 + 336;
                                    cardX4 = lotteryPanelX + 58 + 448;
                                    cardX5 = lotteryPanelX + 58 + 560;
                                    cardBackScale = 1.0F;
                                    cardFaceScale = 0.1F;
                                    counter = 0;
                                    guangyun = false;
                                    lotteryShowing = false;
                                    itemList.clear();
                                }
                                buttonPressed[0] = false;
                                if (mx > drawAgainX && my > drawAgainY && mx < drawAgainX + 124 && my < drawAgainY + 53 && guangyun) {
                                    lotteryStage = 0;
                                    fanpai = false;
                                    cardX0 = lotteryPanelX + 58;
                                    cardX1 = lotteryPanelX + 58 + 112;
                                    thirdCardX = lotteryPanelX + 58 + 224;
                                    fourthCardX = lotteryPanelX + 58 + 336;
                                    cardX4 = lotteryPanelX + 58 + 448;
                                    cardX5 = lotteryPanelX + 58 + 560;
                                    cardBackScale = 1.0F;
                                    cardFaceScale = 0.1F;
                                    counter = 0;
                                    guangyun = false;
                                    lotteryShowing = false;
                                    itemList.clear();
                                }
                                buttonPressed[5] = false;
                            }
                            return;
                        }
                        if (getMenuState() == 20) {
                            // When the car is fully upgraded, a touch outside the box 164..639 by
                            // 216..377 ends upgrade guide 7 and slides the panel away.
                            if (ItemManager.getInstance().getCar(carIndex).isFullyUpgraded()
                                    && (mx < 164 || my < 216 || mx > 639 || my > 377)) {
                                upgradeGuideActive = false;
                                slideOffset = -400;
                                ActionQueue.getInstance().completeGuide(7);
                            }

                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33 && my < goldY + 34) {
                                showGemTab = false;
                                exchangeForGold = true;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldAddPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33 && my < goldY + 34) {
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            diamondAddPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            medalAddPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                // Back only moves cameraDir from 1 to 2 here; leaving the
                                // screen is left to whatever watches that stage.
                                if (cameraDir == 1) {
                                    cameraDir = 2;
                                }
                            }
                            backPressed = false;

                            // The four part rows (body, engine, chassis, tires) are 77x50 buttons
                            // on the drawn 62 px pitch from panelX + 233 and panelY + 44. panelX starts at
                            // -317, so these boxes move with the panel as it slides in.
                            if (mx > panelX + 233 && my > panelY + 44 && mx < panelX + 233 + 77 && my < panelY + 44 + 50) {
                                if (!ItemManager.getInstance().getCar(carIndex).isBodyMaxed()) {
                                    upgradeCarPart(0, ItemManager.getInstance().getCar(carIndex).getFirstUpgradeCost());
                                }
                                // upgradeRow, resetState() and the analytics event run on every
                                // tap of the row, even when the part is already maxed and nothing
                                // was bought.
                                upgradeRow = 0;
                                resetState();
                                Analytics.logEvent("2", "b_car" + carIndex + "_update1", "" + getCarDef(carIndex).getFirstUpgradeLevel(), "0");
                            }
                            buyPressed = false;

                            if (mx > panelX + 233 && my > panelY + 44 + 62 && mx < panelX + 233 + 77 && my < panelY + 44 + 62 + 50) {
                                if (!ItemManager.getInstance().getCar(carIndex).isEngineMaxed()) {
                                    upgradeCarPart(1, ItemManager.getInstance().getCar(carIndex).getSecondUpgradeCost());
                                }
                                upgradeRow = 1;
                                resetState();
                                Analytics.logEvent("2", "b_car" + carIndex + "_update2", "" + getCarDef(carIndex).getSecondUpgradeLevel(), "0");
                            }
                            canBuyWheel = false;

                            if (mx > panelX + 233 && my > panelY + 44 + 124 && mx < panelX + 233 + 77 && my < panelY + 44 + 124 + 50) {
                                if (!ItemManager.getInstance().getCar(carIndex).isChassisMaxed()) {
                                    upgradeCarPart(2, ItemManager.getInstance().getCar(carIndex).getThirdUpgradeCost());
                                }
                                upgradeRow = 2;
                                resetState();
                                Analytics.logEvent("2", "b_car" + carIndex + "_update3", "" + getCarDef(carIndex).getThirdUpgradeLevel(), "0");
                            }
                            canBuyDrivetrain = false;
                            if (mx > panelX + 233 && my > panelY + 44 + 186 && mx < panelX + 233 + 77 && my < panelY + 44 + 186 + 50) {
                                if (!ItemManager.getInstance().getCar(carIndex).isTireMaxed()) {
                                    upgradeCarPart(3, ItemManager.getInstance().getCar(carIndex).getFourthUpgradeCost());
                                }
                                upgradeRow = 3;
                                resetState();
                                Analytics.logEvent("2", "b_car" + carIndex + "_update4", "" + getCarDef(carIndex).getFourthUpgradeLevel(), "0");
                            }
                            canBuyBody = false;

                            // Past full upgrade, the small button leads onward only when there is
                            // a next car slot (carIndex < 10) and that car is not yet in
                            // ItemManager. A lock state of 1 goes to the countdown screen 28; any
                            // other value goes to the unlock screen 27.
                            if (ItemManager.getInstance().getCar(carIndex).isFullyUpgraded() && carIndex < 10) {
                                if (ItemManager.getInstance().getCar(carIndex + 1) == null) {
                                    if (mx > smallX && my > smallY && mx < smallX + 80 && my < smallY + 50) {
                                        if (ItemManager.getInstance().getCar(carIndex).getEvolveState() == 1) {
                                            setState(28);
                                        } else {
                                            setState(27);
                                            Analytics.logEvent("2", Analytics.NEXT_CAR_VIEW, "" + carIndex, "0");
                                        }
                                    }
                                    enhanceHeld = false;
                                } else if (carIndex == 10 || ItemManager.getInstance().getCar(carIndex + 1) != null) {
                                    enhanceHeld = false;
                                }
                            } else {
                                if (mx > smallX && my > smallY && mx < smallX + 80 && my < smallY + 50) {
                                    if (!ItemManager.getInstance().getCar(carIndex).isFullyUpgraded()) {
                                        // While any part can still be raised, the same button
                                        // upgrades everything at once (part id 4) for 10000.
                                        upgradeCarPart(4, 10000);
                                    }
                                    Analytics.logEvent("2", Analytics.CAR_FULL_UPGRADE, "", "0");
                                }
                                oneKeyHeld = false;
                            }

                            if (mx > onlineButtonX && my > onlineButtonY && mx < onlineButtonX + 170 && my < onlineButtonY + 65) {
                                if (AccountHolder.getInstance().isOnline()) {
                                    showLoading();
                                } else {
                                    showToast("Please check your Network");
                                    stage2 = 11;
                                    setState(18);
                                }
                            }
                            pvpHeld = false;
                            if (mx > backButtonX2 && my > backButtonY2 && mx < backButtonX2 + 170 && my < backButtonY2 + 68) {
                                startPressed = false;
                                setState(34);
                                return;
                            }
                            startPressed = false;
                            return;
                        }
                        if (getMenuState() == 27) {
                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                            }
                            goldAddPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                            }
                            diamondAddPressed = false;
                            if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                            }
                            medalAddPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(6);
                            }
                            backPressed = false;

                            // The next car's spec, at carIndex + 1, sets the parts needed to
                            // unlock. For example, owning 30 parts against 50 required leaves a
                            // shortfall of 20. That shortfall goes to updateTierLow before the
                            // parts-exchange dialog (4) opens.
                            if (blueprintOwned) {
                                ownedParts = AccountHolder.getInstance().getPlayer().getParts();
                                requiredParts = ((CarSpec) CarRepository.getInstance().getCars().get(carIndex + 1)).getUnlockParts();
                                if (ownedParts - requiredParts < 0) {
                                    if (mx > buyPartX && my > buyPartY && mx < buyPartX + 105 && my < buyPartY + 37) {
                                        updateTierLow(requiredParts - ownedParts);
                                        stage2 = 4;
                                        setState(18);
                                        Analytics.logEvent("2", Analytics.CAR_UNLOCK_NEED_PARTS, "" + carIndex, "0");
                                    }
                                    buyPartPressed = false;
                                    return;
                                }
                                if (mx > actionX2 && my > actionY2 && mx < actionX2 + 105 && my < actionY2 + 37) {
                                    // The unlock timer is started only for a car whose lock state
                                    // is 0. Its end time is now plus the spec's unlockSeconds, so
                                    // 3600 gives one hour from now, stored as epoch milliseconds.
                                    if (ItemManager.getInstance().getCar(carIndex).getEvolveState() == 0) {
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.add(Calendar.SECOND, CarRepository.getInstance().getCar(carIndex + 1).getUnlockSeconds());
                                        alarmTime = calendar.getTimeInMillis();
                                        ActionQueue.getInstance().setCarUnlockTime(carIndex, alarmTime.longValue());
                                    }
                                    Analytics.logEvent("2", Analytics.CAR_UNLOCK_START, "" + carIndex, "0");
                                    // The required parts are deducted on every unlock tap that
                                    // reaches here, and the screen then moves to the countdown
                                    // state 28.
                                    ActionQueue.getInstance().addParts(-requiredParts);
                                    setState(28);
                                }
                                rightPressed = false;
                                return;
                            }
                            if (mx > actionX2 && my > altRowY && mx < actionX2 + 105 && my < altRowY + 37) {
                                // Challenge mode opens past progress 1 and moves to the
                                // preparation screen (21) in mode 3; earlier a toast explains when
                                // it opens.
                                if (AccountHolder.getInstance().getPlayer().getProgress() > 1) {
                                    challengeModeUnlocked = true;
                                    mode = 3;
                                    setState(21);
                                    Analytics.logEvent("2", Analytics.CAR_CHALLENGE_OPEN, "" + carIndex, "0");
                                } else {
                                    showToast("该赛道将在主线任务至第4关时开启！");
                                }
                            }
                            midPressed = false;
                            return;
                        }
                        // Any other menu state ends here; only the countdown screen (28)
                        // continues.
                        if (getMenuState() != 28) {
                            return;
                        }
                        if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                        }
                        goldAddPressed = false;
                        if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                        }
                        diamondAddPressed = false;
                        if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                        }
                        medalAddPressed = false;

                        if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                            setState(6);
                        }
                        backPressed = false;

                        // evolveRemaining is the countdown this screen draws, set before state
                        // 28 handles a touch. Claiming is offered only while time remains.
                        if (evolveRemaining <= 0L) {
                            return;
                        }
                        // Claiming a car still counting down is offered from the countdown screen.
                        if (mx > actionX2 && my > actionY2 && mx < actionX2 + 105 && my < actionY2 + 37) {
                            openPayment();
                            Analytics.logEvent("2", Analytics.CAR_LOCK_CLAIM, "", "0");
                        }
                    }
                    // Reached by the garage branches that did not return earlier.
                    claimPressed = false;
                }
            } else if (mx >= arrow1X && mx <= arrow1X + 50 && my >= arrow1Y && my <= arrow1Y + 50) {
                // In states 4 and 5, a tap on the 50x50 settings icon returns to the main menu.
                setState(2);
            }
        }
    }

    /**
     * Buys dialog 12's stamina pack: count hearts for 200 diamonds, or a diamond pack that covers
     * the 200 when diamonds are short.
     */
    private void buyStamina(int count) {
        if (hasEnoughCoins(200)) {
            ActionQueue.getInstance().addDiamonds(-200);
            ActionQueue.getInstance().addStamina(count);
            finished = true;
        } else {
            PayManager.payAuto(200);
        }
    }

    /**
     * Buys pack 0, 1 or 2 of the New Year event (dialog 22): PayConfig's gift packs 6 to 8.
     */
    private void buyPack(int pack) {
        PayManager.payProduct("", 6 + pack);
    }

    /**
     * Confirm of dialog 2 when gold and diamonds are both short (lackKind 2): buys the diamond pack
     * the dialog names, resolvePayIndex(200), with which the item is then bought.
     */
    private void exchangeProp(int item) {
        PayManager.payAuto(200);
        lackKind = 0;
        finished = true;
    }

    /**
     * Ends the upgrade row animation once its fade has run, so the next purchase starts it again.
     */
    private void finishUpgradeAnimation() {
        effectActive = false;
        upgradeAnimating = false;
        upgradeFrame = 0;
        fadeProgress = 0.0F;
        resetState();
    }

    /**
     * Remembers the shop slot picked on the gem tab; its pack is paid next.
     */
    private void selectGemItem(int slot) {
        selectedIndex = slot;
    }

    /**
     * Remembers the shop slot picked on the gold tab, once selectPrize has opened its exchange.
     */
    private void buyGoldItem(int slot) {
        selectedIndex = slot;
    }
}
