package com.jallatro.race;

import android.graphics.Color;

import com.service.ActionQueue;
import com.service.model.pvp.EventEntry;
import com.service.pvp.EventRegistry;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mypay.PayConfig;
import com.jallatro.mypay.PayManager;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

/**
 * Holds the popup and overlay state read by drawDialog. Most popup fields are static, so every
 * instance shares them.
 */
public final class GameData extends GameTimer {
	public int state2 = 0;
	boolean dirty = false;
	public static FrameBuffer frameBuffer = null;
	public static World world;
	static float angle = 0;
	/**
	 * There are 11 slots, indexed 0 to 10.
	 */
	public static float[] slotValues = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	static int pageIndex = 0;
	private static boolean noticeVisible = false;
	private static int lastPayResult = 0;
	public static int lackKind = 0;
	public static int goldGain = 0;
	public static int diamondAmount = 0;
	public static boolean exchangeForGold = false;
	public static boolean exchangeForPart = false;
	private static int lastState2 = 0;

	public int baseY = 55;
	/**
	 * Java runs these initializers after the GameTimer constructor, so baseX holds the value the
	 * superclass left in it. Fields are set in declaration order: contentTop = 55 + 52 = 107,
	 * bodyY = 179, bottomY = 363.
	 */
	public int contentLeft = baseX + 4;
	public int contentTop = baseY + 52;
	public int closeY = baseY;
	public int closeY2 = baseY + 5;
	public int boxY = contentTop;
	public int bannerY = baseX + 65;
	public int bodyY = baseY + 124;
	public int footerX = baseX + 77;
	public int bottomY = baseY + 308;
	public int buttonRowY = baseY + 308;
	/**
	 * There is one pressed flag for each of 8 buttons.
	 */
	public boolean[] buttonPressed = new boolean[8];
	public int effectFrame = 0;
	public boolean isLoading = false;
	public boolean isLoading2 = false;
	/**
	 * This reads the static dialogX2 and dialogY2 once, when the object is built. With the
	 * defaults it gives 310 and 180. If stage 22 later moves the dialog, these list coordinates
	 * stay where they were.
	 */
	public int cardStartX = dialogX2 + 160;
	public int cardStartY = dialogY2 + 120;
	public int cardGap = 20;
	public int purchaseItem = 0;
	
	/** 弹窗 **/
	public static int stage2 = 0;
	public static int dialogX2 = 150;
	public static int dialogY2 = 60;
	public static int anchorW = 60;
	public static int slideOffset;
	public static int dialogWidth = 480;
	public static int continueButtonX = 0;
	public static int continueButtonY = 0;
	public static int altX = 0;
	public static int altY = 0;
	public static String giftButtonImage = "libao_button_lingqu.png";
	public static String buyButtonImage = "car_xinnian_huodong_button_goumai.png";
	public static int giftButtonX;
	public static int giftButtonY;
	static float pulseScale1;
	static float pulseScale2;
	static float pulseScale3;
	static float pulseScale4;
	public static float apertureFrame;
	static int counter;
	public static int exchangeDiamonds;
	public static int exchangeGold;
	
	public boolean bigPressed = false;
	public boolean altPressed = false;
	public boolean continuePressed = false;
	public static int gemCount = 0;
	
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

	/**
	 * This indexes EventRegistry entries for the stage 14 result screen and stays 0 unless it is
	 * set elsewhere in this class.
	 */
	private int raceIndex = 0;

	int redeemCount = 0;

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
					drawEnhance();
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
					drawBlueprintPanel();
				break;
				case 28:
					drawAssembling();
				break;
				case 27:
					drawRewardPanel();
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
					drawEnhance();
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
					drawBlueprintPanel();
				break;
				case 28:
					drawAssembling();
				break;
				case 27:
					drawRewardPanel();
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
			int myScore = ((EventEntry) EventRegistry.getInstance().getEntries().get(raceIndex))
					.getMyScore();
			int otherScore = ((EventEntry) EventRegistry.getInstance().getEntries().get(raceIndex))
					.getOpponentScore();
			int img = ((EventEntry) EventRegistry.getInstance().getEntries().get(raceIndex))
					.getOpponentAvatar();
			String name = ((EventEntry) EventRegistry.getInstance().getEntries().get(raceIndex))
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
			if (((EventEntry) EventRegistry.getInstance().getEntries().get(raceIndex)).getResult() == 1) {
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
			// The result screen has one button, and it uses bigPressed rather than continuePressed
			// for its pressed look.
			if (bigPressed) {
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

}
