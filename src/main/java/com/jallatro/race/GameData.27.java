package com.jallatro.race;

import android.content.Context;
import android.os.Handler;

import com.core.AccountHolder;
import com.core.ActionQueue;
import com.core.mission.items.MissionEntry;
import com.core.model.ItemManager;
import com.core.model.RaceList;
import com.threed.jpct.Camera;
import com.threed.jpct.World;
import com.jallatro.inventory.InventoryManager;
import com.jallatro.log.DebugLog;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.model.TextureLoader;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ui.DialogHelper;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds shared menu state. Static fields carry the world, camera, panel, handler and button images
 * across instances. Instance fields hold button positions and the pressed flags that onTouch sets.
 */
public final class GameData extends GameTimer {
	static Context appContext;
	public static World world;
	public static DialogHelper uiPanel;
	public static Camera camera;
	/**
	 * panelX starts at -317, which keeps the menu state 20 button column off-screen until it is
	 * moved.
	 */
	public static int panelX = -317;
	public static int carIndex = 0;
	public static boolean showGemTab = true;
	public static boolean exchangeForGold = false;
	public static boolean exchangeForPart = false;
	public static int stage2 = 0;
	public static int continueButtonX = 0;
	public static int continueButtonY = 0;
	public static int altX = 0;
	public static int altY = 0;
	public static String buyCarButtonImage = "main_btn_buycar0.png";
	public static String giftButtonImage = "libao_button_lingqu.png";
	public static String buyButtonImage = "car_xinnian_huodong_button_goumai.png";
	/**
	 * Has four slots, but onTouch writes only 0..2.
	 */
	public static boolean[] bonusClaimed = new boolean[4];
	public static boolean showAltPanel;
	public static int wideButtonX;
	public static int wideButtonY;
	static boolean confirmFlagA;
	static boolean confirmFlagB;
	public static int menuType;
	public static boolean showPopup;
	static int subState;
	public static Handler uiHandler;
	public static boolean flagOo;

	/**
	 * These arrays are allocated in initMenu, not here.
	 */
	public boolean[] coinFlags;
	public boolean[] gemFlags;
	public boolean[] partFlags;
	/**
	 * baseX must stay above every field that uses it, because Java rejects a forward reference in
	 * an initializer. For example, closeX = 8 + 784 - 70 = 722, backX = 678 and arrowRightX = 744.
	 */
	public int baseX = 8;
	public int closeX = baseX + 784 - 70;
	public int closeY = baseY;
	public int backX = baseX + 670;
	public int backY = baseY + 95;
	public int arrowLeftX = baseX + 10;
	public int arrowLeftY = baseY + 175;
	public int arrowRightX = baseX + 736;
	public int arrowRightY = baseY + 175;
	public int footerX = baseX + 77;
	public int bottomY = baseY + 308;
	public int detailX = baseX + 323;
	public int bottomRowX = baseY + 308;
	public int fourX = baseX + 585;
	public int buttonRowY = baseY + 308;
	public int extraX = baseX + 323;
	public int extraY = baseY + 308;
	/**
	 * Indices 0..7, all written in menu state 19.
	 */
	public boolean[] buttonPressed = new boolean[8];
	public int backButtonX = baseX2 + 11 + 620 - 72;
	public int backButtonY = baseY2 + 6;
	public int buyX = baseX2 + 446, buyY = baseY2 + 350;
	/**
	 * Nine slots, of which onTouch writes only 0 and 8.
	 */
	public boolean[] pressedMore = new boolean[9];
	public int avatarX = 2;
	public int avatarY = 2;
	public int goldX = 346, goldY = 14;
	public int backX2 = 734, backY2 = 12;
	public int chipX = 14, chipY = 13;
	public int infoX = 10, infoY = 78;
	public int coinX = 695;
	public int coinY = 80;
	public int lockX = 330;
	public int lockY = 200;
	public int actionX = 2;
	public int actionY = 398;
	public int pvpX = 418, pvpY = 392;
	public int backButtonX2 = 612;
	public int backButtonY2 = 392;
	public boolean backPressed = false, goldAddPressed = false, diamondAddPressed = false, medalAddPressed = false;
	public int gridX2 = 68;
	public int gridY2 = 123;
	/**
	 * Offsets from superclass fields are fixed once, when the object is built. Later changes to
	 * directionFixed, rowBaseY, jinhuaX/Y, dialogX/Y, boxX, boxY2, matchX/Y, cardX3/Y3 or
	 * dailyItemY do not move these buttons.
	 */
	public int cardRowX = directionFixed + 44;
	public int cardRowY = rowBaseY + 219;
	public int slotRowX = directionFixed + 424;
	public int slotRowY = rowBaseY + 222;
	public boolean[] buttonHighlighted = new boolean[5];
	public int listItemX = 64;
	public int listItemY = 75;
	public int panelY = 82;
	public int smallX = 5;
	public int smallY = 398;
	public boolean buyPressed = false;
	public boolean canBuyWheel = false;
	public boolean canBuyDrivetrain = false;
	public boolean canBuyBody = false;
	public int altRowY = jinhuaY + 324;
	public int actionX2 = jinhuaX + 304, actionY2 = jinhuaY + 324;
	/**
	 * Copies actionX2/Y2 once, at construction.
	 */
	public int buyPartX = actionX2, buyPartY = actionY2;
	public boolean midPressed = false;
	public boolean rightPressed = false;
	public boolean flagPressed = false;
	public boolean buyPartPressed = false;
	public int duizhanBtnX = dialogX + 48;
	public int duizhanBtnY = dialogY + 317;
	public int side2X = dialogX + 272, side2Y = dialogY + 317;
	public boolean duizhanPressed = false, sidePressed2 = false;
	public int payX = boxX + 520;
	public int payY = boxY2 + 310;
	public int claimBtnX = boxX + 342;
	public int claimBtnY = boxY2 + 310;
	public boolean claimPressed = false;
	public boolean startPressed = false;
	public boolean tipPressed = false;
	public int buttonX = matchX + 267, buttonY = matchY + 253;
	private boolean confirmPressedA = false, cancelPressed = false;
	/**
	 * badgeX = 65 + 155 = 220, so the three badges start at x 220, 320 and 420.
	 */
	public int badgeX = 65 + 155, badgeY = dailyItemY + 9;
	public boolean choicePressed0 = false, choicePressed1 = false, choicePressed2 = false;
	private boolean backPressed2 = false;
	private boolean pvpHeld = false;
	private boolean chipPressed = false;
	private boolean lottoHovered = false;
	private boolean coinPressed = false;
	private boolean oneKeyHeld = false;
	private boolean enhanceHeld = false;
	private boolean buyHovered = false;
	public boolean[] arrowPressed = new boolean[6];
	public boolean checkinHighlighted = false, chipPressed2 = false, chipPressed3 = false;
	public int checkinBtnX = 705;
	public int checkinBtnY = 13;
	public int chip2X = 14, chip2Y = 71;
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
	public int buttonX2 = cardX3 + 62;
	public int buttonY2 = cardY3 + 274;
	public int horizOffset = 6;
	public int slotTopY = 158;
	public int selectedSlotX = 0;
	public boolean buttonPressed2 = false;
	private boolean[] claimable = new boolean[5];
	public boolean altPressed = false;
	public boolean continuePressed = false;
	public int bottomX = 323;
	public int bottomY2 = 350;
	public boolean bottomPressed = false;
	private int panelBaseX = 69, panelBaseY = 35;
	private boolean panelPressed = false, panelAltPressed = false;
	public int cardStartX2 = 114;
	public int cardStartY2 = 370;
	public int cardSpacing = 200;
	public boolean[] cardSelected = new boolean[3];
	int noticeX = 188;
	int noticeY = 166;
	/**
	 * Chooses between the two-button and single-button layouts of menu state 27.
	 */
	boolean twoButtonMode = true;
	private int menuX = rankBaseX + 344, menuY = GameData.baseY3 + 352;
	private boolean menuPressed = false;
	float lastTouchX = 0f;
	float lastTouchY = 0f;
	private int touchPressedX = 0;
	private int slotPosB = 0;
	private int slotPosE = 0;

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
			if (AccountHolder.getInstance().getCurrent().getStatus() != 0) {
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
				if (!InventoryManager.getInstance().getUnlockedFlags()[carIndex]) {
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
					if (((MissionEntry) RaceList.getInstance().getEntries().get(i)).getProgress()
							>= ((MissionEntry) RaceList.getInstance().getEntries().get(i)).getTarget().getAmount()) {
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
			if (AccountHolder.getInstance().getCurrent().getStatus() != 0) {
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
			// backButtonX is baseX2 + 559. Only pressedMore[0] and [8] are used in this state.
			if ((x > backButtonX) && (y > backButtonY) && (x < backButtonX + 50) && (y < backButtonY + 45)) {
				pressedMore[0] = true;
			} else {
				pressedMore[0] = false;
			}
			if ((x > buyX) && (y > buyY) && (x < buyX + 124) && (y < buyY + 47)) {
				pressedMore[8] = true;
			} else {
				pressedMore[8] = false;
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
				if (x >= wideButtonX && x <= wideButtonX + 260 &&
						y >= wideButtonY && y <= wideButtonY + 48) {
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
				if (x >= wideButtonX && x <= wideButtonX + 260 &&
						y >= wideButtonY && y <= wideButtonY + 48) {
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
			// subState.
			if ((x > closeX) && (y > closeY) && (x < closeX + 72) && (y < closeY + 45)) {
				buttonPressed[0] = true;
			} else {
				buttonPressed[0] = false;
			}
			if (subState == 0) {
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
				if (ActionQueue.getInstance().isAvailable()) {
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
			} else if (subState == 1) {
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
			// The four rows are 70×50 and 67 apart. With the initial panelX of -317 the column
			// spans x -84..-14, so none can be hit until panelX is moved right. With panelY 82 the
			// rows start at y 126, 193, 260 and 327.
			if ((x > panelX + 233) && (y > panelY + 44) &&
					(x < panelX + 233 + 70) && (y < panelY + 44 + 50)) {
				buyPressed = true;
			} else {
				buyPressed = false;
			}
			if ((x > panelX + 233) && (y > panelY + 44 + 67) &&
					(x < panelX + 233 + 70) && (y < panelY + 44 + 50 + 67)) {
				canBuyWheel = true;
			} else {
				canBuyWheel = false;
			}
			if ((x > panelX + 233) && (y > panelY + 44 + 134) &&
					(x < panelX + 233 + 70) && (y < panelY + 44 + 50 + 134)) {
				canBuyDrivetrain = true;
			} else {
				canBuyDrivetrain = false;
			}
			if ((x > panelX + 233) && (y > panelY + 44 + 201) &&
					(x < panelX + 233 + 70) && (y < panelY + 44 + 50 + 201)) {
				canBuyBody = true;
			} else {
				canBuyBody = false;
			}
			// One rectangle serves two flags. Unlocked cars below index 10 set enhanceHeld, and
			// all others set oneKeyHeld. The flag not chosen keeps its last value.
			if (ItemManager.getInstance().getItem(carIndex).isUnlocked()) {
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
			if (twoButtonMode) {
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
				bottomPressed = true;
			} else {
				bottomPressed = false;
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

		TextureLoader.loadBase(appContext);
		TextureLoader.loadMenu(appContext);

		SoundPlayer.play("menu4.ogg");
		SoundPlayer.getPlayer().setVolume(0.8F, 0.8F);
		// Rolls the view by 0.034906585 rad, which is π/90 or about 2 degrees. The camera comes
		// from the world just created, so the tilt does not add up over repeated calls.
		camera.rotateZ(-0.034906585F);

		// uiPanel and uiHandler are static and must be assigned before initMenu runs.
		uiPanel.init();

		// Sent last, once the world, camera, textures, music and panel are in place.
		uiHandler.sendEmptyMessage(16);
	}

}
