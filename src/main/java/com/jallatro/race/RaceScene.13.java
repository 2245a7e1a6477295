/*
 * Steps a set of per-frame animation counters, then paints a modal offer dialog chosen by
 * dialogType3 and an optional notice box into the shared static frameBuffer. All state is static,
 * and updateAndDraw is meant to run once per rendered frame. Each call first advances the aperture
 * frame, four star pulses and the slide-in offset, and only then draws. Every call also recomputes
 * the box geometry and stores the button and close-button positions in public fields, so other
 * code can read where the controls were last drawn. The pressed-state flags and dialogType3 are
 * only read here; they decide which variant of each control is painted.
 */
package com.jallatro.race;

import android.graphics.Color;
import com.threed.jpct.FrameBuffer;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

// Holds the animation state of the blinking stars and the rotating aperture and draws the
// gift pack dialog for each dialog type, along with the tip popup.
public class RaceScene extends GameTimer {
	/**
	 * Target of every draw call in updateAndDraw. It must be assigned before the first call,
	 * because nothing in this class creates it.
	 */
	public static FrameBuffer frameBuffer;
	/**
	 * Read at the end of updateAndDraw. When true, the notice box is drawn over whatever the
	 * dialog branch has already painted.
	 */
	public static boolean showTip = false;
	/**
	 * Four pulse values, each passed as the last argument of drawImageScaled for one star image.
	 * They start at different points (0.6, 0.5, 0.4, 0.7) so the stars do not pulse in step.
	 */
	static float lightAlpha = 0.6F, lightBlend = 0.5F, ligthAmt1 = 0.4F,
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
	/**
	 * Selects the dialog branch: 0 to 4 each draw one layout. Any other value draws no dialog,
	 * while the animations and the tip still run.
	 */
	public static int dialogType3 = 0;
	/**
	 * Box left edge, top, body height and width, shared by every branch and overwritten on each
	 * call, so read from outside they hold whatever the last drawn layout set.
	 */
	public static int boxX = 160; // 提示框X
	public static int boxY = 120;
	public static int boxMidH = 60;
	public static int boxW = 480;
	/**
	 * Position of the recharge or confirm button, set by case 3 and by the tip. buttonX4/buttonY4
	 * hold the gift button position for cases 0, 1, 2 and 4.
	 */
	public static int buttonX = 0;
	public static int buttonY = 0;
	public static int buttonX4 = 0;// 关于礼包按钮的X
	public static int buttonY4 = 0;// 关于礼包按钮的Y
	/**
	 * Close button position, recomputed from the box on each call. Cases 0, 1, 2 and 4 place it 15
	 * px below the top edge; case 3 and the tip place it 5 px below.
	 */
	public static int closeButtonX = 0;
	public static int closeButtonY = 0; // Y
	/**
	 * Pressed-state flags. buttonOK and buttonClickEffect make their button draw at 0.9 scale.
	 * buttonClose does the same in the offer dialogs, but swaps to a _press image in case 3.
	 */
	public static boolean buttonOK = false;
	public static boolean buttonClose = false;
	public static boolean buttonClickEffect = false;
	/**
	 * Fractional frame counter for the rotating aperture; its integer part plus one picks image 1,
	 * 2 or 3.
	 */
	public static float apertureFrame = 0;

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
			ligthAmt1 += 0.025f;
			if (ligthAmt1 > 1) {
				grow3 = false;
			}
		} else {
			ligthAmt1 -= 0.025f;
			if (ligthAmt1 < 0.4) {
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
			ImageDrawer.drawImageScaled(frameBuffer,
					"jiesuan_shengli_texiao_star1.png", 324, boxY - 69,
					0, 0, 255, false, null, lightAlpha);
			// Star x positions are fixed screen values while y follows boxY, so the stars slide
			// with the box but would not follow a change to boxX.
			ImageDrawer.drawImageScaled(frameBuffer,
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
			ImageDrawer.drawImageScaled(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 304, boxY - 42,
					0, 0, 255, false, null, ligthAmt1);
			ImageDrawer.drawImageScaled(frameBuffer,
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
				ImageDrawer.drawImageScaled(frameBuffer, GameData.giftButtonImage,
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
				ImageDrawer.drawImageScaled(frameBuffer,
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
			ImageDrawer.drawImageScaled(frameBuffer,
					"jiesuan_shengli_texiao_star1.png", 324, boxY - 69,
					0, 0, 255, false, null, lightAlpha);
			ImageDrawer.drawImageScaled(frameBuffer,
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
			ImageDrawer.drawImageScaled(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 304, boxY - 42,
					0, 0, 255, false, null, ligthAmt1);
			ImageDrawer.drawImageScaled(frameBuffer,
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
				ImageDrawer.drawImageScaled(frameBuffer, GameData.giftButtonImage,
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
				ImageDrawer.drawImageScaled(frameBuffer,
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
			ImageDrawer.drawImageScaled(frameBuffer,
					"jiesuan_shengli_texiao_star1.png", 324, boxY - 69,
					0, 0, 255, false, null, lightAlpha);
			ImageDrawer.drawImageScaled(frameBuffer,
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
			ImageDrawer.drawImageScaled(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 304, boxY - 42,
					0, 0, 255, false, null, ligthAmt1);
			ImageDrawer.drawImageScaled(frameBuffer,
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
				ImageDrawer.drawImageScaled(frameBuffer, GameData.giftButtonImage,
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
				ImageDrawer.drawImageScaled(frameBuffer,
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
			ImageDrawer.drawImageScaled(frameBuffer,
					"jiesuan_shengli_texiao_star1.png", 324, boxY - 69,
					0, 0, 255, false, null, lightAlpha);
			ImageDrawer.drawImageScaled(frameBuffer,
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
			ImageDrawer.drawImageScaled(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 304, boxY - 42,
					0, 0, 255, false, null, ligthAmt1);
			ImageDrawer.drawImageScaled(frameBuffer,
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
				ImageDrawer.drawImageScaled(frameBuffer,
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
			ImageDrawer.drawImageScaled(frameBuffer,
					"jiesuan_shengli_texiao_star1.png", 324, boxY - 69,
					0, 0, 255, false, null, lightAlpha);
			ImageDrawer.drawImageScaled(frameBuffer,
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
			ImageDrawer.drawImageScaled(frameBuffer,
					"jiesuan_shengli_texiao_star3.png", 304, boxY - 42,
					0, 0, 255, false, null, ligthAmt1);
			ImageDrawer.drawImageScaled(frameBuffer,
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
				ImageDrawer.drawImageScaled(frameBuffer, GameData.giftButtonImage,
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
				ImageDrawer.drawImageScaled(frameBuffer,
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
				ImageDrawer.drawImageScaled(frameBuffer,
						"car_tongyongtanchuang_button_queding.png", buttonX,
						buttonY, 0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer,
						"car_tongyongtanchuang_button_queding.png", buttonX,
						buttonY, 0, 0, 255, false, null);
			}
		}
	}
}
