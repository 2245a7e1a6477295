/*
 * Runs the race screen once per frame on the GL thread. Until assets are loaded it shows a
 * background and advances loading one step per frame. After that it renders the jPCT world, plays
 * the countdown camera shots and the "3, 2, 1, GO" images, draws reward popups and a sliding
 * portrait dialog, and hands mode-specific work to RaceScreen2, RaceScreen3 or BattleState. Almost
 * all state is static and shared with those classes and with GameTimer, whose lastState rises from
 * negative countdown values through zero and gates most steps. After drawing, it checks the end
 * rule of each race type, moves phase to 2 or 3, sets bonusBase, and updates per-second frame-rate
 * figures.
 */
package com.jallatro.race;

import android.content.Context;
import android.os.Handler;

import com.base.ActionQueue;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Logger;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.model.BattleSprite;
import com.jallatro.model.CarModels;
import com.jallatro.model.TextureLoader;
import com.jallatro.mt2.englishGP.TrackInfo;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

public class RaceScene extends GameTimer {
	/**
	 * gameMode is compared against these values; race mode and challenge mode take different
	 * update paths and end rules in drawFrame.
	 */
	public static int modeChallenge = 2;
	public static int modeRace = 1;
	/**
	 * Selects the race rules: types 0 to 4 each have their own end check in drawFrame, and types 1
	 * and 3 also drive RaceScreen2 and RaceScreen3 every frame.
	 */
	public static int raceType;

	public static FrameBuffer frameBuffer; // 帧缓冲器
	public static Handler uiHandler;
	public static Context appContext;

	public static World world;
	public static Camera camera;
	public static BattleSprite playerCar;
	public static BattleSprite[] cars;
	/**
	 * Only its track index is read here, to pick the opening camera shot.
	 */
	public static TrackInfo cameraState;
	public static CollisionGrid collisionGrid = null;
	public static SimpleVector frontPoint = null;
	/**
	 * Track samples indexed as positions[sample][x, y, z]; the opening shots read fixed samples,
	 * so the array must be longer than the largest index used there.
	 */
	static float[][] positions;

	/**
	 * assetsLoaded switches drawFrame from the loading screen to the race; hudEnabled gates popups
	 * and dialogs; canPlayCue is set back to true each time the portrait has fully left the
	 * screen; inShop is cleared when the shop panel finishes sliding out.
	 */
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
	public static int panel2State = 0, 
			gameMode = 0, 
			dialogType2 = 0,
			sceneFlag = 0;

	/**
	 * cullDistance is the step count that finishes a race; bonusCount is the rank bar for race
	 * type 3; bonusBase is the result tier that the end checks write (1 to 3) and compare against.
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
			countdownSeconds = 9,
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
	 * Pixels moved per frame by both the tutorial panel and the shop panel; with 30 a panel
	 * travels from -480 to 0 in 16 frames.
	 */
	public static int slideSpeed = 30;
	/**
	 * Used only as a gate: while it is above zero, phases 2 and 3 keep updating the cars and
	 * aiming the camera at the player.
	 */
	public static int slideDelay = 280;

	
	/**
	 * hudStartTime is the popup end time on the elapsedMillis clock, and currentHudImage is the
	 * popup shown until then.
	 */
	static Long hudStartTime = 0l;
	static String currentHudImage; 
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
	public static int phase = 0, 
			offscreenY = -480,
			checkpointIndex = 7;


	/**
	 * Start of the current one-second window for counting frames.
	 */
	public static long lastSecondTime = System.currentTimeMillis();
	public static int frameCount = 0;

	public static int lastFps = 0;
	/**
	 * accelFactor is 1 at 40 fps or more (or 10 and below) and 40 divided by fps in between, e.g.
	 * 2.0 at 20 fps.
	 */
	public static float accelFactor = 0f, 

	cameraSpeed = 0.0f, 
	cameraOffset = 0.0f, 
			
	cameraStep = 0.01F;

	/**
	 * startOffset counts the seconds in a row in which the car is more than 50 units from its
	 * tracker position, and drops back to stuckReset otherwise.
	 */
	static float startOffset,
			stuckReset = 0.0F,
			blendFactor = 0.5F;

	public static int cameraMinX = -800;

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
	public final void drawFrame(GL10 plGL) {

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

						GameTimer.startTime -= 1000L;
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
					switch (cameraState.getTrackIndex()) {
					case 0:
						System.out.println("----------------------0");
						camera.setPosition(positions[880][0] - 15f, positions[880][1] - 2f, positions[880][2]);
						camera.lookAt(new SimpleVector(positions[880][0] - 5f, positions[880][1] - 2f, positions[880][2]));
						break;
					case 1:
						System.out.println("----------------------1");
						camera.setPosition(positions[220][0] - 15f, positions[220][1] - 2f, positions[220][2]);
						camera.lookAt(new SimpleVector(positions[220][0] - 5f, positions[220][1] - 2f, positions[220][2]));
						break;
					case 2:
						System.out.println("----------------------2");
						camera.setPosition(positions[490][0] - 10f, positions[490][1] - 3f, positions[490][2]);
						camera.lookAt(new SimpleVector(positions[490][0] - 5f, positions[490][1] - 3f, positions[490][2]));
						break;
					case 3:
						System.out.println("----------------------3");
						camera.setPosition(positions[260][0] - 15f, positions[260][1] - 2f, positions[260][2]);
						camera.lookAt(new SimpleVector(positions[260][0] - 5f, positions[260][1] - 2f, positions[260][2]));
						break;

					case 4:
						System.out.println("----------------------4");
						camera.setPosition(positions[55][0] + 200f, positions[55][1] - 3f, positions[55][2]);
						camera.lookAt(new SimpleVector(positions[55][0], positions[55][1] - 3f, positions[55][2] - 300f));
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
					camera.setPosition(CarCameraUtil.getCameraPoints(playerCar, 6f)[5].x, CarCameraUtil.getCameraPoints(playerCar, 6f)[5].y - 1f, CarCameraUtil
							.getCameraPoints(playerCar, 6f)[5].z);
					camera.lookAt(playerCar.getTransformedCenter());
					cameraShotDone[1] = true;
				}

				// At -1 it jumps once to camera point 0 at distance 7 and the shared camera
				// height.
				if (lastState == -1 && !cameraShotDone[2]) {
					camera.setPosition(CarCameraUtil.getCameraPoints(playerCar, 7f)[0].x, CarCameraUtil.cameraHeight,
							CarCameraUtil.getCameraPoints(playerCar, 7f)[0].z);
					camera.lookAt(playerCar.getTransformedCenter());
					cameraShotDone[2] = true;
				}

				// From -4 until -1 the camera keeps facing the car while it drifts each frame.
				if (lastState >= -4 && lastState < -1) {

					camera.lookAt(playerCar.getTransformedCenter());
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
						ActionQueue.load();
						final int tipIndex = 1;
						if (ActionQueue.isSet(tipIndex)) {
							ImageDrawer
									.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212, offscreenY + 65, 426, 92, 255, false, null);
							ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, offscreenY + 17, 131, 138, 255, false, null);

							if (offscreenY == 0) {
								TextDrawer.drawColoredText(frameBuffer, "No Use of Faster Runner in Crash", 231, 69, -256, 20);
								TextDrawer.drawText(frameBuffer, "Defeat your Opponents", 231, 112);
							}
							ActionQueue.load();
							ActionQueue.set(tipIndex);
						} else {
							ImageDrawer
									.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212, offscreenY + 65, 426, 92, 255, false, null);
							ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, offscreenY + 17, 131, 138, 255, false, null);

							if (offscreenY == 0) {
								TextDrawer.drawColoredText(frameBuffer, "Crash Mode", 231, 69, -256, 20);
								TextDrawer.drawText(frameBuffer, "Crash Specified Opponents", 231, 112);
							}
						}
					} else if (raceType == 1) {
						ActionQueue.load();
						final int tipIndex = 2;
						// Here the first text shows while flag 2 is unset and the flag is set
						// right after; once it is set, the time-trial description shows instead.
						if (!ActionQueue.isSet(tipIndex)) {
							ImageDrawer
									.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212, offscreenY + 65, 426, 92, 255, false, null);
							ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, offscreenY + 17, 131, 138, 255, false, null);

							if (offscreenY == 0) {
								TextDrawer.drawColoredText(frameBuffer, "Leave the Tiresome Along", 231, 69, -256, 20);
								TextDrawer.drawText(frameBuffer, "Hurry to Arrive", 231, 112);
							}
							ActionQueue.load();
							ActionQueue.set(tipIndex);
						} else {
							ImageDrawer
									.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 212, offscreenY + 65, 426, 92, 255, false, null);
							ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 476, offscreenY + 17, 131, 138, 255, false, null);

							if (offscreenY == 0) {
								TextDrawer.drawColoredText(frameBuffer, "Time Trial Mode", 231, 69, -256, 20);
								TextDrawer.drawText(frameBuffer, "Finish Match Before Time Ends", 231, 112);
							}
						}
					}
				}

				// Runs once per countdown change and only before elapsedMillis starts: -3 plays
				// the ready cue and -1 the go cue, both skipped for carIndex 2, then updateCar
				// runs.
				if (lastPhase != lastState && elapsedMillis <= 0l) {
					boolean flag = GameConfig.soundEnabled;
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
							SoundPlayer.playWithVolume(SoundId.go, 0.7f, 0, 0l);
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

									ImageDrawer.drawImageScaled(frameBuffer, "ziti_daodanjizhong_" + daodanIndex + ".png", faceX - 180 - 15,
											faceY - 20 + 10, 0, 0, 255, false, null, 0.78f);
								} else if (dialogType2 == 2) {
									ImageDrawer.drawImageScaled(frameBuffer, "ziti_tiren_" + startSlotB + ".png", faceX - 180 - 15,
											faceY - 20 + 10, 0, 0, 255, false, null, 0.78f);
								} else if (dialogType2 == 3 && raceType == 0) {
									ImageDrawer.drawImageScaled(frameBuffer, "ziti_tiaoxin_" + startSlotC + ".png", faceX - 180 - 15,
											faceY - 20 + 10, 0, 0, 255, false, null, 0.78f);

								} else if (dialogType2 == 4 && raceType == 0) {

									ImageDrawer.drawImageScaled(frameBuffer, "ziti_beitiaoxin_" + beitiaoxinIndex + ".png", faceX - 180 - 15,
											faceY - 20 + 10, 0, 0, 255, false, null, 0.78f);

								} else if (dialogType2 == 5 && raceType == 0) {
									ImageDrawer.drawImageScaled(frameBuffer, "ziti_gongji_" + gongjiIndex + ".png", faceX - 180 - 15,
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
					if (RaceScene.slideSpeedLeft < 0) {
						RaceScene.slideSpeedLeft += slideSpeed;
					} else {
						RaceScene.slideSpeedLeft = 0;
						slideStep = 0;
					}
				} else if (slideStep == -1) {
					if (RaceScene.slideSpeedLeft > -480) {
						RaceScene.slideSpeedLeft -= slideSpeed;
					} else {
						inShop = false;
						RaceScreen2.resultDialogShown = false;
						RaceScreen3.inIntro = false;
						RaceScene.slideSpeedLeft = -480;
						slideStep = 0; // 退出
					}
				}

				// Mode-specific work each frame: race type 0 draws its HUD here and types 1 and 3
				// hand off to their screen classes; challenge mode uses RaceScreen3 for type 3 and
				// BattleState for all others.
				if (gameMode == modeRace) {
					if (raceType == 0) {
						RaceScene.drawHud(plGL);
					} else if (raceType == 1) {
						RaceScreen2.updateCars();
					} else if (raceType == 3) {
						RaceScreen3.updateScene();
					}

					// Boost overlay while the car's flash sprite is visible: the texture index
					// steps every 25 ms over 4 textures (1050 ms gives boost2), drawn 1600 by 960
					// from (-400, -240).
					if (playerCar.getFlashSprite().getVisibility()
							&& (phase == 1 || phase == 5)) {
						ImageDrawer.drawTexture(
								frameBuffer,
								"boost" + (System.currentTimeMillis() / 25l % 4l),
								-400, -240, 1600, 960, 255, false, null);
					}

				} else if (gameMode == modeChallenge) {
					if (raceType == 3) {
						RaceScreen3.updateScene();
					} else {
						BattleState.update();
					}
				}

				// First-level script: GameData.pageSize acts as a step number, and each step fires
				// when the tracker reaches a given node. Step 21 snaps the car back onto its
				// tracker position and heading, 22 sets panel2State to -1, and 23 and 25 put the
				// game into phase 5.
				if (GameConfig.levelIndex == 0) {
					if (GameData.pageSize == 21 && playerCar.getTracker().getNodeIndex() == 145) {
						playerCar.clearTranslation();
						playerCar.translate((SimpleVector) playerCar.getTracker().getPosition());
						CarCameraUtil.alignCar(playerCar);
						playerCar.rotateY(playerCar.yawOffset);
						GameData.pageSize = 22;
					} else if (GameData.pageSize == 22
							&& playerCar.getTracker().getNodeIndex() == 160) {
						if (panel2State != -1) {
							panel2State = -1;
						}
					} else if (GameData.pageSize == 23
							&& playerCar.getTracker().getNodeIndex() == 400) {
						phase = 5;
						GameData.pageSize = 24;
					} else if (GameData.pageSize == 25
							&& playerCar.getTracker().getNodeIndex() == 575) {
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
					playerCar.updateTimers();
					updateTimer();
				}

				if (totalPausedMillis > 0L && phase == 1 && lastState >= 0) {
					updateFrame();
				}

				// In phases 2 and 3 the cars keep moving while slideDelay is positive.
				if (slideDelay > 0 && (phase == 2 || phase == 3))
					updateCars();

				if (totalPausedMillis > 0L && phase == 1) {

					// finished is raised one step before the finish count, and only when more than
					// one step is required.
					if (cullDistance > 1
							&& playerCar.getStepCount() == cullDistance - 1
							&& !finished) {
						finished = true;

					}
					// Race type 0 ends at cullDistance steps. The result is phase 2 or 3 by
					// bonusBase, with the bar at 1 in challenge mode and 3 in race mode; the first
					// level always goes to phase 3.
					if (raceType == 0) {
						if (playerCar.getStepCount() >= cullDistance) {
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
						if (playerCar.getStepCount() >= cullDistance) {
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
						if (playerCar.getStepCount() >= cullDistance
								|| checkpointIndex == (cars.length - (carsRemoved))) {
							phase = 3;

						} else if (Long.valueOf(nextSpawnTime - currentTime) <= 0) {
							collisionGrid.refresh();

							BattleSprite fragment = collisionGrid
									.getSprite(checkpointIndex);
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
						} else if (playerCar.getStepCount() >= cullDistance) {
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
						CarCameraUtil.followCar(camera, playerCar, world);
					}
				} else if (slideDelay > 0 && (phase == 2 || phase == 3)) {

					// After the race the camera only turns toward the car; in phase 3 it first
					// moves to frontPoint, which updateFrontPoint sets before phase 3 in race type
					// 3.
					if (phase == 3) {
						camera.setPosition(frontPoint);
					}
					camera.lookAt(playerCar.getTransformedCenter());
				}

			}

			// 每秒统计一次帧率
			if (System.currentTimeMillis() - lastSecondTime >= 1000L) {
				if (elapsedMillis > 0L) {
					distanceToTarget = ((SimpleVector) playerCar.getTracker().getPosition()).distance(
							playerCar.getTransformedCenter());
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
	 * slideStep is 1 while the shop panel slides in, -1 while it slides out and 0 when idle;
	 * slideSpeedLeft is that panel's offset, -480 hidden and 0 shown.
	 */
	public static int slideStep = 0;
	public static int slideSpeedLeft = -480;
	
	/**
	 * Distance between the tracker position and the car centre, sampled once a second.
	 */
	float distanceToTarget;
	/**
	 * Set one step before the finish while racing in phase 1.
	 */
	boolean finished = false;

	/**
	 * One flag per countdown camera shot, at -7, -4 and -1, so each shot is placed only once.
	 */
	public boolean[] cameraShotDone = new boolean[3];

	/**
	 * Dialog bubble scale: grows from 0 to 1 while opening and shrinks to 0.05 while closing.
	 */
	float bubbleProgress = 0f;

	private float alpha = 0f;

}
