package com.jallatro.race;

import android.os.Handler;

import com.core.ActionQueue;
import com.core.AccountHolder;
import com.core.game.ItemManager;
import com.core.game.cars.CarRepository;
import com.threed.jpct.FrameBuffer;
import com.jallatro.inventory.InventoryManager;
import com.jallatro.model.CarModels;
import com.jallatro.model.PaletteColors;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.tools.VipManager;
import com.jallatro.ui.DialogHelper;

public final class GameData extends GameTimer {
	public static boolean showAltPanel;

	public static boolean isOverDuobeiShown;

	/**
	 * This holds 11 slots, matching the 11 car pages (carIndex 0 to 10).
	 */
	public static float[] slotValues = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};

	public static Handler uiHandler;

	public static DialogHelper uiPanel;

	/**
	 * This is boxed and stays null until a car's assembly countdown is first computed.
	 */
	public static Long remainingMillis;

	public static FrameBuffer frameBuffer = null;

	static float angle = 0.0F;

	/** 当前汽车 */
	public static int carIndex = 0;

	public static boolean buySucceeded;

	public static boolean isGiftReady = false;

	public static boolean needsRefresh;

	/**
	 * This is static, so once set it stays set for every later GameData instance.
	 */
	private static boolean readyMessageSent = false;

	public static boolean effectActive;

	public static int stage2 = 0;

	public static int menuType;

	public static int slideOffset;

	public static int dialogX2 = 150;

	public static int dialogY2 = 60;

	public static int anchorW = 60;

	public static int dialogWidth = 480;

	public static int continueButtonX = 0;

	public static int continueButtonY = 0;

	public static String buyCarButtonImage = "main_btn_buycar0.png";

	static int arrowX3;

	static int arrowY2;

	public int state2 = 0;

	/**
	 * These positions are computed once at construction from originX and originY. A later change
	 * to the origin does not move them.
	 */
	public int contentLeft = originX + 4;

	public int closeY2 = originY + 5;

	/**
	 * This copies contentLeft at construction and does not follow later changes to it.
	 */
	public int baseOffset = contentLeft;

	public int boxY = layoutY;

	public int backX = originX + 670;

	public int backY = originY + 95;

	public int arrowLeftX = originX + 10;

	public int arrowLeftY = originY + 175;

	public int arrowRightX = originX + 736;

	public int arrowRightY = originY + 175;

	public int bannerX = 150;

	public int bannerY2 = 90;

	/** 汽车间隔拉开距离 */
	public int carPageSpacing = 27;

	/** 彩票按钮X */
	public int infoX = 10;

	/** 彩票按钮Y */
	public int infoY = 78;

	public int coinX = 695;

	public int coinY = 80;

	public int updateInfoX = 6;

	public int animalY = 343;

	public int lockX = 330;

	public int lockY = 200;

	/** 购买车辆按钮X */
	public int actionX = 2;

	/** 购买车辆按钮Y */
	public int actionY = 398;

	public int pvpX = 418;

	public int pvpY = 392;

	public int backButtonX2 = 612;

	public int backButtonY2 = 392;

	public int changeLeftX = 722;

	public int changeLeftY = 231;

	public int changeRightX = 20;

	public int changeRightY = 231;

	private boolean backPressed2 = false;

	private boolean pvpHeld = false;

	private boolean lottoHovered = false;

	private boolean coinPressed = false;

	private boolean buyHovered = false;

	public boolean continuePressed = false;

	int animalAlpha = 12;

	int carGrade = 0;

	/**
	 * The pulse counter for the tutorial arrows, kept between 19 and 100 once running.
	 */
	int pulseAlpha = 1;

	boolean pulseUp = false;

	/** 计时显示 */
	String timeText = null;

	/**
	 * 绘制选车场景
	 */
	private void drawCarScreen() {

		// With progress 0 the screen uses the tutorial layout. It has no gift banner, countdown or
		// lottery/task buttons, both car-change arrows are always shown, and menuType picks an
		// overlay.
		if (AccountHolder.getInstance().getProfile().getProgress() == 0) {
			drawHeader();
			drawTutorialTip();

			// Image names are 1-based: carIndex 0 loads "car_chebiaoshuxin_1.png".
			ImageDrawer.drawImage(GameData.frameBuffer, "car_chebiaoshuxin_" + (GameData.carIndex + 1) + ".png", 167, 108, 0, 0, 255, false, null);

			// Grades 1 to 5 map to the D, C, B, A and S badges. Any other grade draws no badge.
			this.carGrade = CarRepository.getInstance().getCarInfo(GameData.carIndex).getGrade();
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
						TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCarInfo(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
					} else {
						ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null);
						ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
						TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCarInfo(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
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

			drawExtraButtons();
			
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
				ImageDrawer.drawImageAlpha(GameData.frameBuffer, "newcar_jiaoxue_jiantou.png", GameData.arrowX3, GameData.arrowY2 - 10 + this.pulseAlpha / 10, 0, 0, this.pulseAlpha / 10, false, null);
				if (this.buyHovered) {
					ImageDrawer.drawImage(GameData.frameBuffer, GameData.buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
					ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
					TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCarInfo(GameData.carIndex).getPrice(), this.actionX + 30, this.actionY + 10, -1, 20.0f);
				} else {
					ImageDrawer.drawImage(GameData.frameBuffer, GameData.buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null);
					ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
					TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCarInfo(GameData.carIndex).getPrice(), this.actionX + 30, this.actionY + 10, -1, 20.0f);
				}
			} else if (GameData.menuType == 12) {
				ImageDrawer.drawImage(GameData.frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
				// x = 670 places the arrow beside the button at backButtonX2 = 612.
				GameData.arrowX3 = 670;
				GameData.arrowY2 = 310;
				ImageDrawer.drawImageAlpha(GameData.frameBuffer, "newcar_jiaoxue_jiantou.png", GameData.arrowX3, GameData.arrowY2 - 10 + this.pulseAlpha / 10, 0, 0, this.pulseAlpha / 10, false, null);
				if (this.backPressed2) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pveback.png", this.backButtonX2 - 5, this.backButtonY2 - 5, 200, 86, 255, false, null);
				} else {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pveback.png", this.backButtonX2, this.backButtonY2, 0, 0, 255, false, null);
				}
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_pvecircle.png", this.backButtonX2 + 70 + 10, this.backButtonY2 + 10, 80, 74, 255, false, null);
				ImageDrawer.drawImage(GameData.frameBuffer, "main_text_zhiye.png", this.backButtonX2 + 42, this.backButtonY2 + 22, 0, 0, 255, false, null);
				drawBlinkingText("main_btn_pvecircle.png");
			} else if (GameData.menuType == 13) {
				// Unlike types 11 and 12, type 13 draws no black background, so the screen
				// underneath stays visible behind the arrow.
				GameData.arrowX3 = 670;
				GameData.arrowY2 = 310;
				ImageDrawer.drawImageAlpha(GameData.frameBuffer, "newcar_jiaoxue_jiantou.png", GameData.arrowX3, GameData.arrowY2 - 10 + this.pulseAlpha / 10, 0, 0, this.pulseAlpha / 10, false, null);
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
			if (!ActionQueue.hasFlag(3)) {
				if (ItemManager.getInstance().getPlayer().getLevel() < 7) {
					drawGiftBanner(0);
				} else if (ItemManager.getInstance().getPlayer().getLevel() >= 7 && ItemManager.getInstance().getPlayer().getLevel() < 10) {
					drawGiftBanner(1);
				}
			}

			// The countdown belongs to the previous car (carIndex - 1). It appears only when
			// carIndex > 0, that car is owned, and its assembly state is 1. The carIndex != 0
			// check must come first, or the array access at index -1 would throw.
			if (GameData.carIndex != 0 && InventoryManager.getInstance().getOwnedCars()[GameData.carIndex - 1] && ItemManager.getInstance().getCar(GameData.carIndex - 1).getAssemblyState() == 1) {
				remainingMillis = ItemManager.getInstance().getCar(GameData.carIndex - 1).getAssemblyEndTime() - System.currentTimeMillis();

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
					InventoryManager.getInstance().updateOwned(ItemManager.getInstance().getCars());
				}
			}

			ImageDrawer.drawImage(GameData.frameBuffer, "car_chebiaoshuxin_" + (GameData.carIndex + 1) + ".png", 167, 108, 0, 0, 255, false, null);

			this.carGrade = CarRepository.getInstance().getCarInfo(GameData.carIndex).getGrade();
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
				if (ActionQueue.hasLotteryNotice()) {
					ImageDrawer.drawImage(GameData.frameBuffer, "main_meg_tuisongpoint.png", this.infoX + 95, this.infoY + 1, 0, 0, 255, false, null);
				}
			} else {
				ImageDrawer.drawImage(GameData.frameBuffer, "main_btn_lott0.png", this.infoX, this.infoY, 0, 0, 255, false, null);
				ActionQueue.getInstance();
				if (ActionQueue.hasLotteryNotice()) {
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
				int n = GameData.carIndex;
				if (!ItemManager.getInstance().getCar(n).isFullyUpgraded()) {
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

			drawExtraButtons();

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
			if (ActionQueue.hasFlag(6) && AccountHolder.getInstance().getProfile().getProgress() > 0 && GameData.needsRefresh && ItemManager.getInstance().getCar(GameData.carIndex) != null) {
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
				ImageDrawer.drawImageAlpha(GameData.frameBuffer, "newcar_jiaoxue_jiantou.png", GameData.arrowX3, GameData.arrowY2 - 10 + this.pulseAlpha / 10, 0, 0, this.pulseAlpha / 10, false, null);
			} else {
				// The width cycles from 300 to 319, advancing one pixel every 5 frames. For
				// example, frameCount 57 gives 57 / 5 = 11 and 11 % 20 = 11, so the width is 311.
				ImageDrawer.drawImageAlpha(GameData.frameBuffer, "main_light_back.jpg", 90, 70, (int) (300L + GameRenderer.frameCount / 5L % 20L), 300, 10, true, PaletteColors.primary);
				ImageDrawer.drawImageAlpha(GameData.frameBuffer, "main_light_back.jpg", 400, 150, 500, 500, 10, true, PaletteColors.secondary);
			}

			// For an unowned car, the button depends on the previous car. If the previous car is
			// owned and still assembling (state 1), the speed-up assembly button is shown.
			// Otherwise the per-index button is used: cars 4 to 7 get the huoqu2 button without a
			// price, 5 and 6 add the jiuzhe badge, and 7 adds the bazhe badge. Every other index,
			// including 0, shows the diamond price from CarRepository.
			if (!InventoryManager.getInstance().getOwnedCars()[GameData.carIndex]) {
				if (GameData.carIndex != 0) {
					if (InventoryManager.getInstance().getOwnedCars()[GameData.carIndex - 1]) {
						if (ItemManager.getInstance().getCar(GameData.carIndex - 1).getAssemblyState() == 1) {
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
									TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCarInfo(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
								} else {
									ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null);
									ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
									TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCarInfo(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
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
								TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCarInfo(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
							} else {
								ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null);
								ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
								TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCarInfo(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
							}
							break;
						}
					}
				} else {
					if (this.buyHovered) {
						ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null, 0.9f);
						ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
						TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCarInfo(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
					} else {
						ImageDrawer.drawImage(GameData.frameBuffer, buyCarButtonImage, this.actionX, this.actionY, 0, 0, 255, false, null);
						ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", this.actionX + 10, this.actionY + 5, 20, 20, 255, false, null);
						TextDrawer.drawText(GameData.frameBuffer, "" + CarRepository.getInstance().getCarInfo(GameData.carIndex).getPrice(), this.actionX + 35, this.actionY + 10, -1, 20.0f);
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
			CarModels.getInstance().getBeam().step(0.025f, 1);
		}
	}
}
