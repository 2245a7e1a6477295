package com.jallatro.race;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import com.game.AccountHolder;
import com.game.info.race.CarData;
import com.game.info.reward.RewardItem;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.jallatro.manager.GameDataManager;
import com.jallatro.manager.InventoryManager;
import com.jallatro.manager.PlayerManager;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ui.DialogHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * 主菜单及各弹窗界面的绘制与状态
 */
public final class GameData extends GameTimer {
	static Context appContext; // 应用上下文
	public static World world;
	public static DialogHelper uiPanel;
	public static FrameBuffer frameBuffer = null;
	static int frameTick = 0;
	/**
	 * Starts off-screen to the left and slides toward bannerTargetX in drawMainButtons.
	 */
	public static int bannerX2 = -600;
	private static int lastState2 = 0;
	public static int stage2 = 0;
	public static int dialogX2 = 150;
	public static int dialogY2 = 60;
	public static int anchorW = 60;
	public static int dialogWidth = 480;
	/**
	 * Seven seasons, with only the first open at start.
	 */
	public static boolean[] seasonUnlocked = { true, false, false, false, false, false, false };
	public static int seasonIndex = 0;
	public static int eventCode = 0;
	public static boolean boostReset = false;
	public static boolean allUnlocked = false;
	public static boolean returnFlag = false;
	public static boolean refreshFlag = false;
	public static int tipIndex = 0;
	public static boolean showAltPanel = true;
	public static boolean isOverDuobeiShown = true;
	public static boolean isLoading3 = false;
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
	static boolean popupShown = false;
	static boolean rewardShown = false;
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
	static int selectedIndex = 0;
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
	public static Handler messageHandler = new MessageHandler();
	public static View.OnClickListener positiveClick = new PositiveClickListener();
	public static View.OnClickListener negativeClick = new NegativeClickListener();
	public static View.OnClickListener neutralClick = new NeutralClickListener();
	public static View.OnClickListener closeClick = new CloseClickListener();
	public static View.OnClickListener retryClick = new RetryClickListener();
	public static Handler uiMessageHandler = new UiMessageHandler();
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
	static View.OnClickListener exitConfirmClick = new ExitConfirmListener();
	static View.OnClickListener exitCancelClick = new ExitCancelListener();
	public static int stamina = 0;
	public int drawCount = 0;
	boolean initialized = false;
	public int baseX = 8;
	public int baseY = 55;
	public int contentLeft = baseX + 4;
	public int contentTop = baseY + 52;
	/**
	 * Field initializers run once, in declaration order, at construction. With baseX 8 this is
	 * 722, and changing baseX later does not move this or the other derived positions.
	 */
	public int closeX = baseX + 784 - 70;
	public int closeY2 = baseY + 5;
	public int boxY = contentTop;
	public int chipX = 14;
	public int chipY = 13;
	public int gridX2 = 68;
	public int itemSlideOffset = -370;
	public int gridY2 = 123;
	public int dialogX = 68;
	public int dialogY = 84;
	/**
	 * The three cards sit 219 pixels apart. With dialogX 68 they land at 79, 298 and 517.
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
	private boolean chipPressed = false;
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
		case 13: // '\r'
			drawPvpDialog();
			break;

		case 6: // '\006'
			drawCarScreen();
			break;

		default:
			break;
		}
		ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
		ImageDrawer.drawSprite(frameBuffer, "my_info_frame_lite", frameX, frameY, 735, 512, 255, false, null);
		ImageDrawer.drawSprite(frameBuffer, "my_info_close_lite", closeBtnX, closeBtnY, 0, 0, 255, false, null);
		ImageDrawer.drawSprite(frameBuffer, "head" + PlayerManager.getInstance().getPlayer().getHeadId(), avatarX2, avatarY2, 0, 0,
				255, false, null);
		ImageDrawer.drawSprite(frameBuffer, "level_item_lite", avatarX2, levelRowY, 0, 0, 255, false, null);
		ImageDrawer.drawSprite(frameBuffer, "heart_item_lite", avatarX2, levelRowY + rowSpacing, 0, 0, 255, false, null);
		ImageDrawer.drawSprite(frameBuffer, "money_item_lite", avatarX2, levelRowY + rowSpacing * 2, 0, 0, 255, false, null);
		ImageDrawer.drawSprite(frameBuffer, "diamond_item_lite", avatarX2, levelRowY + rowSpacing * 3, 0, 0, 255, false, null);
		// 进度条宽度按当前值与上限的比例计算，上限为 0 时不画
		if (PlayerManager.getInstance().getPlayer().getMaxExp() != 0) {
			// Bar width is value*126/max in integer math. For example, exp 50 of max 200 gives 31
			// pixels. Multiplying first keeps the precision that dividing first would lose.
			ImageDrawer.drawSprite(frameBuffer, "my_info_had_lite", avatarX2 + 76, levelRowY + 10,
					PlayerManager.getInstance().getPlayer().getExp() * 126 / PlayerManager.getInstance().getPlayer().getMaxExp(), 16,
					255, false, null);
		}
		// The same guard keeps a zero heart maximum from dividing by zero.
		if (PlayerManager.getInstance().getPlayer().getMaxHearts() != 0) {
			ImageDrawer.drawSprite(frameBuffer, "my_info_had_lite", avatarX2 + 76, levelRowY + 10 + rowSpacing,
					PlayerManager.getInstance().getPlayer().getHearts() * 126 / PlayerManager.getInstance().getPlayer().getMaxHearts(),
					16, 255, false, null);
		}
		ImageDrawer.drawSprite(frameBuffer, "ds_lv", avatarX2 + 5, levelRowY + 8, 0, 0, 255, false, null);
		ImageDrawer.drawSprite(frameBuffer, "ds_lv_next", avatarX2 + 5 + 23, levelRowY + 8, 0, 0, 255, false, null);
		ImageDrawer.drawNumberText(frameBuffer,
				new StringBuilder(String.valueOf(PlayerManager.getInstance().getPlayer().getLevel())).toString(), avatarX2 + 5 + 33,
				levelRowY + 8, "show2_num", 10);
		boolean[] ownedCars = InventoryManager.getInstance().getOwnedCars();
		// Twelve slots in 4 columns 70 pixels apart and 3 rows 53 pixels apart. Slot 5 sits at
		// column 1, row 1, which is slot1X+70 and slot2Y+53. Only indices 0 to 10 of ownedCars are
		// read.
		for (int i = 0; i < 12; i++) {
			if (i != 11) {
				if (ownedCars[i]) {
					ImageDrawer.drawSprite(frameBuffer, "car_icon_frame_lite", slot1X + i % 4 * 70, slot2Y + i / 4 * 53, 0, 0, 255,
							false, null);
					ImageDrawer.drawSprite(frameBuffer, "car_iconpre_" + i + "_lite", slot1X + i % 4 * 70, slot2Y + i / 4 * 53, 0,
							0, 255, false, null);
				} else {
					ImageDrawer.drawSprite(frameBuffer, "my_info_lock_lite", slot1X + i % 4 * 70, slot2Y + i / 4 * 53, 0, 0, 255,
							false, null);
				}
			} else {
				// 最后一格始终显示为锁定
				ImageDrawer.drawSprite(frameBuffer, "my_info_lock_lite", slot1X + i % 4 * 70, slot2Y + i / 4 * 53, 0, 0, 255, false,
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
			ImageDrawer.drawImageScaled(frameBuffer, "car_fengmian_button_huodong.png", chipX, chipY, 0, 0, 255, false, null, 0.9F);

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
			.drawImageScaled(frameBuffer, "car_fengmian_button_qiandao.png", checkinBtnX, checkinBtnY, 0, 0, 255, false, null,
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
			ImageDrawer.drawImageScaled(frameBuffer, "car_fengmian_button_duihuan.png", chip2X, chip2Y, 0, 0, 255, false, null, 0.9F);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_fengmian_button_duihuan.png", chip2X, chip2Y, 0, 0, 255, false, null);
		}
		if (MainActivity.moreGamesEnabled) {
			if (chipPressed3) {
				// This button reuses the check-in column (checkinBtnX) on the row of chip2Y.
				ImageDrawer.drawImageScaled(frameBuffer, "car_fengmian_button_gengduo.png", checkinBtnX, chip2Y, 0, 0, 255, false,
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
			ImageDrawer.drawImageScaled(frameBuffer, "car_fengmian_kaishi.png", bannerTargetX, bannerY3, 0, 0, 4, false, null, 1.2F);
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

		int energy = AccountHolder.getInstance().getAccount().getEnergy();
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
			drawStreakInfo();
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
}
