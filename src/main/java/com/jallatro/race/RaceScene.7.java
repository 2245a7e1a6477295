/*
 * Draws the tutorial and guide overlays for a race screen into the shared static frameBuffer. What
 * it shows depends on GameConfig.gameMode, GameData.pageSize, scriptStep and GameData.lastResult.
 * In mode 0 the four panels work the same way: while its page is shown, a panel moves down from
 * offscreenY to 0 by slideSpeed per call. When its state is -1 it moves back up, then resets and
 * sets GameData.pageSize to the next odd value. Almost all state is public static, so other
 * classes read and change the panels, buttons and counters directly. Each call to updateScene
 * moves every slide, pulse and slider one step, so the call rate sets their speed.
 */
package com.jallatro.race;
import com.base.player.PlayerProfile;
import com.base.shop.data.ItemStore;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.jallatro.model.BattleSprite;
import com.jallatro.map.MapManager;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

public class RaceScene extends GameTimer {

	/**
	 * Drawn on the A button on page 26. Its digit x offset is picked from how many digits it has.
	 */
	public static int cannonShots = 0;
	/**
	 * Drawn on the B button on page 24 and next to the icon for lastResult 10, with the same
	 * digit-count offsets.
	 */
	public static int chongciCount = 0;
	/**
	 * Every image and text in updateScene is drawn here, so it must be set before the first call.
	 */
	public static FrameBuffer frameBuffer;
	/**
	 * Used when panels 3 and 4 finish sliding out and for lastResult 28 and 29, so it must be
	 * non-null before those run.
	 */
	public static BattleSprite player;
	/**
	 * Pixels a panel moves per call. With offscreenY at -480, a panel needs 16 calls to go from
	 * -480 to 0 (480 / 30).
	 */
	public static int slideSpeed = 30;
	/**
	 * Hidden Y of every panel, one full 480-pixel screen above the view. Draw positions add the
	 * panel Y, so a panel at this value is off screen.
	 */
	public static int offscreenY = -480;
	int countdownSeconds = 9;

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
	public static int panel2State = 0;
	public static int panel3Y = offscreenY;
	public static int panel3State = 0;
	public static int panel4Y = offscreenY;
	public static int panel4State = 0;
	/**
	 * Set to one second past elapsedMillis when panel 4 finishes leaving.
	 */
	static Long deadlineMillis = 0L;
	/**
	 * Added to base x 290 for the pvp_fy_bg2 image under lastResult 20 and 21, so changing it
	 * moves that image sideways.
	 */
	public static int sliderOffset = 0;
	/**
	 * Set true only when panel 3 finishes sliding out, in the same step that plays the dash sound
	 * and applies the player's action.
	 */
	public static boolean introDone = false;
	/**
	 * Built once at class load from the current cameraStep. Later changes to cameraStep do not
	 * change this vector.
	 */
	public static SimpleVector unitY = new SimpleVector(0.0F, RaceScene.cameraStep, 0.0F);

	public static boolean bonusReady = false;
	public static int checkpointG = 0;
	/**
	 * Counts calls while scriptStep is 34. It drives the slide-in of two atlas images, and at 100
	 * the script moves to step 35.
	 */
	public static int liliangSlide = 0;

	/**
	 * B button at the left (page 24) and A button at the right (page 26). Their ring, count frame
	 * and digits are placed relative to these points.
	 */
	public static int buttonBX = 35;
	public static int buttonBY = 260;
	public static int buttonAX = 695;
	public static int buttonAY = 260;
	/**
	 * Top-right button drawn on page 20. It moves with panel 1.
	 */
	public static int buttonX2 = 600;
	public static int buttonY2 = 10;

	/**
	 * Frame rectangle for page 20. That page overwrites all four values on every call, so these
	 * starting values only hold until page 20 is first drawn.
	 */
	public static int boxX = 160;
	public static int boxY = 120;
	public static int boxMidHeight = 60;
	public static int boxWidth = 480;
	/**
	 * Recomputed on every page-20 call. With box values 40, 285 and 590, the OK button is at (342,
	 * 381) and the close point at (660, 45), both before adding panel1Y.
	 */
	public static int okButtonX = 0;
	public static int okButtonY = 0;
	public static int closeButtonX = 0;
	public static int closeButtonY = 0;
	/**
	 * When true, the OK button is drawn at 0.9 scale instead of full size.
	 */
	public static boolean okPressed = false;

	/**
	 * Set to 1 when panel 1, 3 or 4 finishes leaving, and to 5 on page 20 and after the delays in
	 * script steps 36 and 37. In mode 1, phase 2 or 3 skips the slide-in images.
	 */
	public static int phase = 0;
	/**
	 * Whole seconds since frameStamp, found by integer division. A value above 1 therefore means
	 * at least 2000 ms have passed.
	 */
	int elapsedSeconds = 0;
	static int scriptStep = 0;
	/**
	 * Millisecond reference for the delays in script steps 36 and 37. It must be set when those
	 * steps start, or the delay is measured from an earlier time.
	 */
	static long frameStamp = 0;
	/**
	 * Pulse value passed as an int to drawHint, so the hint gets 0 to 10.
	 */
	private float alpha = 0;
	/**
	 * Direction of the pulse: false while alpha rises, true while it falls.
	 */
	private boolean dragging = false;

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
				RaceScene.player.getAnimation().setTime(0.0F);
				RaceScene.player.setCurrentAction(12);
				GameData.pageSize = 27;
				RaceScene.panel4Y = RaceScene.offscreenY;
				RaceScene.panel4State = 0;
			}
		}
		if (GameConfig.gameMode == 0) {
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
					ImageDrawer.drawImageScaled(frameBuffer,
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
				ImageDrawer.drawHint(frameBuffer, "car_jiaoxue_zantingtishi.png",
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
					TextDrawer.drawColoredText(frameBuffer,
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
					ImageDrawer.drawDigits(frameBuffer, "" + chongciCount,
							RaceScene.buttonBX + 58, RaceScene.buttonBY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				} else if (chongciCount >= 10 && chongciCount < 100) {
					ImageDrawer.drawDigits(frameBuffer, "" + chongciCount,
							RaceScene.buttonBX + 53, RaceScene.buttonBY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				} else if (chongciCount >= 100) {
					ImageDrawer.drawDigits(frameBuffer, "" + chongciCount,
							RaceScene.buttonBX + 48, RaceScene.buttonBY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				}
				
				// This hint sits at a fixed screen position and is not shifted by panel3Y.
				ImageDrawer.drawHint(frameBuffer, "car_jiaoxue_tishi_3.png", 22,  364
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
					ImageDrawer.drawDigits(frameBuffer, "" + cannonShots,
							RaceScene.buttonAX + 58, RaceScene.buttonAY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				} else if (cannonShots >= 10 && cannonShots < 100) {
					ImageDrawer.drawDigits(frameBuffer, "" + cannonShots,
							RaceScene.buttonAX + 53, RaceScene.buttonAY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				} else if (cannonShots >= 100) {
					ImageDrawer.drawDigits(frameBuffer, "" + cannonShots,
							RaceScene.buttonAX + 48, RaceScene.buttonAY + 54, 0, 0,
							"car_tongyong_shuzi_", 10, 0.5f);
				}
				
				// This hint sits at a fixed position and is not shifted by panel4Y.
				ImageDrawer.drawHint(frameBuffer, "car_jiaoxue_tishi_2.png", 658
						, 155, 0, 0, (int) alpha, false,
						null);
				break;
			}
		} else if (GameConfig.gameMode == 1) {
			// In phases 2 and 3 this block draws nothing. The scriptStep switch below still runs.
			if (phase == 2 || phase == 3) {
			} else {
				// Step 34 slides two images in from their start points. At liliangSlide 40 the
				// first is at y 40/4 - 20 = -10 and the second at x 800 - 80 = 720. At 99 they
				// reach y 4 and x 602, just short of the resting positions used from step 35 on.
				if (scriptStep == 34) {
					
					liliangSlide++;
					if (liliangSlide < 100) {
						ImageDrawer.drawAtlasImage(frameBuffer, "liliang",
								80, liliangSlide / 4 - 20, 0, 0, 255, false,
								null);

						ImageDrawer.drawAtlasImage(frameBuffer,
								"zhilixing_ye", 800 - liliangSlide * 2,
								150, 200, 42, 255, false, null);
						
					} else {
						// On the 100th call the step becomes 35, so the next call draws the images
						// at rest and this counter stops.
						scriptStep = 35;
					}
				} else if (scriptStep > 34) {
					ImageDrawer.drawAtlasImage(frameBuffer, "liliang",
							80, 5, 0, 0, 255, false,
							null);

					ImageDrawer.drawAtlasImage(frameBuffer, "zhilixing_ye", 600,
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
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 125,
						160, 0, 0, 255, false, null);
				
					ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 415, 300, 0, 0,
							255, false, null);
				
				break;
			case 33:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "xiangkeback", 140,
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
					ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 125,
							160, 0, 0, 255, false, null);
					
						ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 415, 300, 0, 0,
								255, false, null);
					
				}
				break;
			case 37:
				// Step 37 waits 500 ms after frameStamp before drawing and setting phase 5.
				if (System.currentTimeMillis() - frameStamp > 500) {
					phase = 5;
					ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
					ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 125, 160, 0, 0, 255, false, null);
					ImageDrawer.drawAtlasImage(frameBuffer, "jianying", 50, 60, 0, 0, 255, false, null);

					ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 415, 300, 0, 0, 255, false, null);
					
				}
				break;
				case 38:
					ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
					ImageDrawer.drawAtlasImage(frameBuffer, "shandainyujing_bg", 100, 100, 0, 0, 255, false, null);
					// Blinks on wall-clock time. The image shows when the millisecond remainder is
					// 501 to 999, about half of each second.
					if(System.currentTimeMillis()%1000>500)
						ImageDrawer.drawAtlasImage(frameBuffer, "tsh_shandianyujing", 250, 350, 0, 0, 255, false, null);
					break;
				case 39:
					ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
					ImageDrawer.drawAtlasImage(frameBuffer, "tsh_shandianyujing", 250, 350, 0, 0, 255, false, null);
					if(System.currentTimeMillis()%1000>500)
						ImageDrawer.drawAtlasImage(frameBuffer, "jineng_fanhudun", 15, 170, 0, 0, 255, false, null);
					break;
			case 315:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 125,
						160, 0, 0, 255, false, null);
				
					ImageDrawer.drawAtlasImage(frameBuffer, "jianying", 50, 60, 0, 0,
							255, false, null);
					ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 415, 300, 0, 0,
							255, false, null);
				
				break;

			case 316:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 50,
						197, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
				break;
			case 317:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 50,
						197, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
				ImageDrawer.drawNumber(frameBuffer, 5 + "", 755, 320, "game_quan_num", 12);
				break;

			}
		}
		// Guide overlays chosen by GameData.lastResult are drawn after, and so on top of, the
		// mode-specific overlays. This holds in any game mode.
		if (GameData.guideVisible && GameData.guideVisible)
			switch (GameData.lastResult) {
			case 6:
           
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 122, 195, 0, 0, 255, false,
						null);
				
					ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 412, 335, 0, 0, 255,
							false, null);
					
				
				break;
			 
			case 8:
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 122, 195, 0, 0, 255, false,
						null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 412, 335, 0, 0, 255,
						false, null);
				break;
			case 10:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 185,
						160, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0,
						255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_red0", 6, 262, 0, 0, 255,
						false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_red", 6, 262, 0, 0, 255, false,
						null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_shandian", 22, 280, 0, 0, 255,
						false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "zuanshi_duihuan", 28, 317, 20, 20, 255,
						false, null);
				// The count shown is read live from item 1 in the ItemStore on every call.
				ImageDrawer.drawNumber(frameBuffer, ItemStore.getInstance().getItem(1).getCount()+"", 48, 316,
						"game_quan_num", 12);

				// The right-side skill box is built from a frame, a border, the icon and the
				// current chongciCount.
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang0", 691, 272, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_g1", 691, 272, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
				ImageDrawer.drawNumber(frameBuffer, chongciCount+"", 740, 328, "game_quan_num", 12);
				break;
			case 11:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_g2", 6, 162, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_g22", 6, 162, 0, 0, 255,
						false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_fanhudun", 15, 170, 0, 0, 255, false, null);
				break;
			case 17:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				break;
			case 18:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				MapManager.getInstance().getProfile();
				// The boost count comes from the static PlayerProfile.getBoostCount.
				ImageDrawer.drawNumber(frameBuffer, "" + PlayerProfile.getBoostCount(), 50, 171, "show2_num", 10);
				ImageDrawer.drawAtlasImage(frameBuffer, "jiasu_back_text", 582, 35, 192, 52, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "pvp_yindao_back", 235, 20, 256, 53, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "pvp_yindao_back", 530, 140, 256, 30, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "pvp_yindao_back", 130, 210, 256, 80, 255, false, null);
				break;
			case 19:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 215, 190, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 505, 330, 0, 0, 255, false, null);
				// Resets RaceHud.guideOffset to 0 on every call while this guide page is shown.
				RaceHud.guideOffset = 0;
				break;
			case 20:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 185, 190, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 475, 330, 0, 0, 255, false, null);
				RaceHud.guideOffset = 0;
				ImageDrawer.drawAtlasImage(frameBuffer, "pvp_fy_bg0", 300, 179, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "pvp_fy_bg1", 372, 179, 0, 0, 255, false, null);
				// Only the third slider image moves with sliderOffset. The two background pieces
				// stay fixed at x 300 and 372.
				ImageDrawer.drawAtlasImage(frameBuffer, "pvp_fy_bg2", sliderOffset + 290, 172, 0, 0, 255, false, null);
				break;
			case 21:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 110, 227, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_g2", 6, 272, 0, 0, 255, false, null);
				// The highlight border blinks on the same half-second wall-clock rule as the
				// script steps.
				if(System.currentTimeMillis()%1000>500)
					ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_g22", 6, 272, 0, 0, 255,
						false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang9", 6, 272, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_fanhudun", 15, 280, 0, 0, 255, false, null);
				// Animated hand cycling over three frames, centred on the shield icon.
				Texture texture = ImageDrawer.textureManager.getTexture("jineng_fanhudun");
				// The hand frame index is (millis / 200) mod 3. It changes every 200 ms and
				// repeats every 600 ms.
				ImageDrawer.drawAtlasImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L,
						texture.getWidth() / 2 + 15 - 15, texture.getHeight() / 2 + 280 - 15, 0, 0, 255, false,
						null);
				ImageDrawer.drawAtlasImage(frameBuffer, "pvp_fy_bg0", 300, 179, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "pvp_fy_bg1", 372, 179, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "pvp_fy_bg2", sliderOffset + 290, 172, 0, 0, 255, false, null);
				break;
			case 22:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				break;
			case 23:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				break;
			case 25:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				break;
			case 28:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_g2", 691, 272, 0, 0, 255, false, null);
				if(System.currentTimeMillis()%1000>500)
					ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_g22", 691, 272, 0, 0, 255,
						false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang9", 691, 272, 0, 0, 255, false, null);
					ImageDrawer.drawAtlasImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
				// The speed image index is starLevel / 3 + 1 with integer division. Levels 0–2
				// give 1, and level 7 gives 3.
				ImageDrawer.drawAtlasImage(frameBuffer, "game_speed_"+(player.getStarLevel()/3+1), 250, 410, 0, 0, 255, false, null);
				// Ten marks 18 pixels apart, from x 315 to 477. The first starLevel of them use
				// the filled image, so level 4 fills marks 0 to 3.
				for (int i = 0; i < 10; i++) {
					String biao;
					if (RaceScene.player.getStarLevel() > i)
						biao = "game_speed_biao_2";
					else
						biao = "game_speed_biao_1";
					ImageDrawer.drawAtlasImage(frameBuffer, biao, i * 18 + 315, 420, 0, 0, 255, false, null);
				}
				break;
			case 29:
				ImageDrawer.drawImage(frameBuffer,
						"black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_bg", 185, 160, 0, 0, 255, false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "duihua_jixu", 475, 300, 0, 0, 255, false, null);
				
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_g2", 691, 272, 0, 0, 255, false, null);
				if(System.currentTimeMillis()%1000>500)
					ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang_g22", 691, 272, 0, 0, 255,
						false, null);
				ImageDrawer.drawAtlasImage(frameBuffer, "jineng_kuang9", 691, 272, 0, 0, 255, false, null);
					ImageDrawer.drawAtlasImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
				// Same speed display as result 28: image index starLevel / 3 + 1 and starLevel
				// filled marks out of ten.
				ImageDrawer.drawAtlasImage(frameBuffer, "game_speed_"+(player.getStarLevel()/3+1), 250, 410, 0, 0, 255, false, null);
				for (int i = 0; i < 10; i++) {
					String biao;
					if (RaceScene.player.getStarLevel() > i)
						biao = "game_speed_biao_2";
					else
						biao = "game_speed_biao_1";
					ImageDrawer.drawAtlasImage(frameBuffer, biao, i * 18 + 315, 420, 0, 0, 255, false, null);
				}
				break;
			}
	}
	
}
