/*
 * Holds the race scene's shared static state (player car, AI cars, shadow, frame buffer, button
 * flags, phase) and the routines that act on it. setCarProgress starts every car along its path,
 * and updateCarPositions places the player, lays the AI cars out around it, and repositions labels
 * and the shadow. updateCarPositions finishes by calling updateFrontPoint. drawButtons renders the
 * end-of-race buttons from the pressed flags, and uploadResult reports tasks, analytics and
 * results. player, aiCars, audio, shadow, frameBuffer and uiHandler must all be assigned before
 * these run, since none of them is checked for null.
 */
package com.jallatro.race;
import android.os.Handler;

import com.game.ActionQueue;
import com.game.manager.ItemManager;
import com.game.manager.RewardManager;
import com.game.model.RewardItem;
import com.game.model.npc.NpcInfo;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.jallatro.audio.AudioController;
import com.jallatro.model.BattleSprite;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import java.util.Random;

public class RaceScene extends GameTimer {

	public static NpcInfo npcInfo;
	public static FrameBuffer frameBuffer;
	public static Object3D shadow;
	public static int raceMode;
	public static BattleSprite player;	//本车
	public static BattleSprite[] aiCars;	//AI车数组
	public static String infoText = "";
	public static int offsetX = -800;
	public static int offsetY = -480;
	/**
	 * Read by drawButtons, which shows the next-level button at 3. beginSettlement sets it to 5.
	 */
	public static int phase = 0;
	public static AudioController audio = null;
	public static boolean closeClicked = false;
	public static boolean continuePressed = false;	//“继续”按钮状态
	public static boolean replayClicked = false;	//“再来一次按钮状态
	public static boolean changePressed = false;	//“改装”按钮状态
	public static boolean helpClicked = false;	//"礼包"按钮状态
	public static boolean luxuryPackageAlt = false;
	public static int buyItemIndex = 0;
	/**
	 * drawButtons overwrites buttonX3 with 132 or 322 on every call, so a value set elsewhere
	 * lasts only until the next draw.
	 */
	protected static int buttonY3 = 379;
	protected static int buttonX3 = 132;
	public static boolean pveRun;
	public static Handler uiHandler;

	/**
	 * 设置本车进度
	 * 
	 * @param value
	 *            新的进度示
	 * @param hasAi
	 *            是否考AI的车
	 */
	private static void setCarProgress(int value, boolean hasAi) {
		// Only the player path gets the new progress. The linked sprite's path is merely set
		// running, and null AI slots are skipped.
		player.getPath().setProgress(value);
		player.getPath().setRunning(true);
		player.getLinkedSprite().getPath().setRunning(true);
		audio.setActive(true);
		for (int i = 0; i < aiCars.length; i++) {
			if (aiCars[i] != null) {
				aiCars[i].getPath().setProgress(value);
				aiCars[i].getPath().setRunning(true);
			}
		}
	}
	/**
	 * Instance field compared with trackId in computeCarSpeed to pick column 0 or 1 of the speed
	 * curves.
	 */
	int lanePosA = 0;

	/**
	 * 设定本车及AI车的位置
	 */
	private static void updateCarPositions() {
		// part1 确定中轴坐标
		SimpleVector pivotPos = player.getRotationPivot();
		// The offset is added to whatever pivot is currently stored, so every call shifts the
		// pivot by another 9/11 on y and 1.65 on z.
		pivotPos.y +=  9.0 / (float)11.0;
		pivotPos.z += 1.65f;
		player.setRotationPivot(pivotPos);
		// part2 确定角度
		float delta = CarCameraUtil.angleBetween((SimpleVector) player.getPath().getTargetPoint(),
				(SimpleVector) player.getPath().getCurrentPoint());
		// delta is the angle from the current path point to the target point. It is also kept as
		// yawOffset and reused for the AI cars and the shadow.
		player.rotateY(delta);
		// part3 确定位置
		SimpleVector position = (SimpleVector) player.getPath().getCurrentPoint();
		// Common height for every car placed below.
		float y = 0.67f;
		player.moveByXYZ(position.x, y, position.z);
		player.yawOffset = delta;
		player.getLabelSprite().clearRotation();
		player.getLabelSprite().clearTranslation();
		// The label is rebuilt from identity each call: laid flat by 90 degrees about X, then
		// turned by 90 degrees plus the car's total yaw so it follows the car's heading.
		player.getLabelSprite().rotateX(CarCameraUtil.degToRad(90));
		player.getLabelSprite().rotateY(CarCameraUtil.degToRad(90)
				+ player.baseYaw + player.yawOffset);
		player.getLabelSprite().setPosition(player.getTransformedCenter().x + player.getOrigin().x, 0.61f, player.getTransformedCenter().z + player.getOrigin().z);
		// AI 车的位置
		if (raceMode == 0) {
			float ai321Offset = 5;
			float ai0123Offset = 10;
			// Two rings of surrounding points: mat at offset 10 and _mat at offset 20 (5 times 4).
			SimpleVector mat[] = CarCameraUtil.getSurroundingPoints(player, ai0123Offset);
			SimpleVector _mat[] = CarCameraUtil.getSurroundingPoints(player, ai321Offset * 4);
			for (int i = 0; i < aiCars.length; i++) {
				switch (i) {
				case 0:
					if (GameConfig.playMode == 0) {// ：：：更新AI信息
						// Adding pointCount before the modulo keeps the index on the path when it
						// wraps. With 1000 points and the cursor at 900, (900+160+1000)%1000 gives
						// 60. The distance passed to jumpTo is not wrapped.
						int aiPosPathId = (player.getPath()
								.getCursor().getIndex() + 160 + player
								.getPath().getPointCount())
								% player.getPath().getPointCount();
						SimpleVector aiPosition = (SimpleVector) player.getPath()
								.getPoint(aiPosPathId);
						aiCars[i].moveByXYZ(aiPosition.x, y, aiPosition.z);
						aiCars[i].getPath().jumpTo(aiPosPathId,
								player.getPath().getDistance() + 160);
						aiCars[i].setPath(aiCars[i].getPath());
						CarCameraUtil.alignToPath(aiCars[i]);
						aiCars[i].rotateY(aiCars[i].yawOffset
								+ aiCars[i].baseYaw);
						// Surrounding point 6 at offset 0.6 is taken after the car is aligned.
						// clearTranslation runs first, so the second move replaces the first
						// instead of adding to it.
						SimpleVector nextPosition = CarCameraUtil.getSurroundingPoints(
								aiCars[i], 0.6f)[6];
						aiCars[i].clearTranslation();
						aiCars[i].moveByXYZ(nextPosition.x, y, nextPosition.z);
					} else {
						aiCars[i].translate(CarCameraUtil.getSurroundingPoints(player,
								ai0123Offset / 2)[6].x, y, CarCameraUtil
								.getSurroundingPoints(player, ai0123Offset / 2)[6].z);
					}
					break;
				case 1:
					if (GameConfig.playMode == 0) {
						// Same placement as car 0, but 600 path points ahead of the player.
						int aiPosPathId = (player.getPath()
								.getCursor().getIndex() + 600 + player
								.getPath().getPointCount())
								% player.getPath().getPointCount();
						SimpleVector aiPosition = (SimpleVector) player.getPath()
								.getPoint(aiPosPathId);
						aiCars[i].moveByXYZ(aiPosition.x, y, aiPosition.z);
						aiCars[i].getPath().jumpTo(aiPosPathId,
								player.getPath().getDistance() + 600);
						aiCars[i].setPath(aiCars[i].getPath());
						CarCameraUtil.alignToPath(aiCars[i]);
						aiCars[i].rotateY(aiCars[i].yawOffset
								+ aiCars[i].baseYaw);
					} else {
						aiCars[i].translate(mat[4].x, 0.63f, mat[4].z);
					}
					break;
				case 2:
					if (GameConfig.playMode == 0) {// ：：’更新AI信息
						// Cars 2 and 3 are placed relative to aiCars[1], so car 1 must already be
						// positioned in this same pass; the loop order is what guarantees that.
						aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[6].x, y, CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[6].z);
						aiCars[i].getPath().jumpTo(aiCars[1].getPath()
								.getCursor().getIndex(), aiCars[1].getPath().getDistance());
						aiCars[i].setPath(aiCars[i].getPath());
						CarCameraUtil.alignToPath(aiCars[i]);
						aiCars[i].rotateY(aiCars[i].yawOffset
								+ aiCars[i].baseYaw);
					} else {
						aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[6].x, y, CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[6].z);
					}
					break;
				case 3:
					if (GameConfig.playMode == 0) {// ：：：更新AI信息 
						// Mirrors car 2 but uses surrounding point 2 of aiCars[1] instead of point
						// 6.
						aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[2].x, y, CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[2].z);
						aiCars[i].getPath().jumpTo(aiCars[1].getPath()
								.getCursor().getIndex(), aiCars[1].getPath().getDistance());
						aiCars[i].setPath(aiCars[i].getPath());
						CarCameraUtil.alignToPath(aiCars[i]);
						aiCars[i].rotateY(aiCars[i].yawOffset
								+ aiCars[i].baseYaw);
					} else {
						aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[2].x, y, CarCameraUtil.getSurroundingPoints(aiCars[1],
								ai0123Offset / 2)[2].z);
					}
					break;
				case 4:
					// Car 4 sits on the outer ring, and cars 5 and 6 are then placed around it at
					// offset 5, so they depend on car 4 being handled first.
					aiCars[i].translate(_mat[4].x, y, _mat[4].z);
					break;
				case 5:
					aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[4],
							ai321Offset)[6].x, y, CarCameraUtil.getSurroundingPoints(aiCars[4],
										ai321Offset)[6].z);
					break;
				case 6:
					aiCars[i].translate(CarCameraUtil.getSurroundingPoints(aiCars[4],
								ai321Offset)[2].x, y, CarCameraUtil.getSurroundingPoints(aiCars[4],
										ai321Offset)[2].z);
					break;
				}
				// 公共部分 ：旋转和标签

				if ((GameConfig.playMode != 0) || (i != 0 && i != 1 && i != 2 && i != 3)) {
					aiCars[i].rotateY(delta);
					aiCars[i].yawOffset = delta;
				}

				aiCars[i].getLabelSprite().clearRotation();
				aiCars[i].getLabelSprite().clearTranslation();
				aiCars[i].getLabelSprite().rotateX(CarCameraUtil.degToRad(90));
				aiCars[i].getLabelSprite().rotateY(CarCameraUtil.degToRad(90)
						+ aiCars[i].baseYaw + aiCars[i].yawOffset);
				// Unlike the player's label, the AI label uses the transformed center alone,
				// without adding the origin.
				aiCars[i].getLabelSprite().setPosition(aiCars[i].getTransformedCenter().x, 0.6f, aiCars[i].getTransformedCenter().z);

			}
		} else {
			for (int i = 0; i < aiCars.length; i++) {
				if (raceMode == 3 || raceMode == 1) {
					aiCars[i].placeRandomly();
					aiCars[i].getLabelSprite().clearRotation();
					aiCars[i].getLabelSprite().clearTranslation();
					aiCars[i].getLabelSprite().rotateX(CarCameraUtil.degToRad(90));
					aiCars[i].getLabelSprite().rotateY(CarCameraUtil.degToRad(90)
							+ aiCars[i].baseYaw + aiCars[i].yawOffset);
					aiCars[i].getLabelSprite().setPosition(aiCars[i].getTransformedCenter().x, 0.6f, aiCars[i].getTransformedCenter().z);
				
				}
			}
		}
		// The shadow is reset to identity every call, then turned by delta and placed just below
		// ground at the player's current point.
		shadow.clearRotation();
		shadow.clearTranslation();
		shadow.rotateY(delta);
		shadow.translate(position.x, -0.02f, position.z);
		// Must run after the player's path cursor is final, because it reads that cursor.
		updateFrontPoint();
	}

	/**
	 * Both frontIndex and frontPoint are written only by updateFrontPoint.
	 */
	public static int frontIndex = 0;
	public static SimpleVector frontPoint = null;

	// 取本车前方第27个路径点，并向侧面偏移5个单位
	private static void updateFrontPoint() {
		int startId = player.getPath().getCursor().getIndex();
		// 9*(0+3) is 27, and frontId is one point beyond it. With 100 points and the cursor at 80,
		// frontIndex is 7 and frontId is 8.
		frontIndex = ((startId + 9 * (0 + 3) + player.getPath().getPointCount()) % player.getPath().getPointCount());
		int frontId = ((startId + 9 * (0 + 3) + 1 + player.getPath().getPointCount()) % player.getPath().getPointCount());
		SimpleVector front = (SimpleVector) player.getPath().getPoint(frontId);
		SimpleVector center = (SimpleVector) player.getPath().getPoint(frontIndex);
		SimpleVector res = front.calcSub(center);
		// The center-to-front direction is turned 90 degrees about Y, normalised, and scaled to 5,
		// giving a sideways offset of 5 units from the path point.
		res.rotateY((float) Math.PI / 2.0f);
		res = res.normalize();
		res.scalarMul(5f);
		frontPoint = ((SimpleVector) player.getPath().getPoint(frontIndex)).calcAdd(res);
		// The height is forced to -2 whatever the path's own y is.
		frontPoint.set(frontPoint.x, -2, frontPoint.z);
		
	}

	/**
	 * Set by uploadResult from RewardManager when a rank is uploaded. It stays null otherwise.
	 */
	private static RewardItem award;

	/**
	 * The curve table is chosen by carColor: 0–5 use fo, 6–15 use fp, 16 and up use fq. A negative
	 * value leaves curves null. The row is |i-6|, so car 0 reads row 6 and car 6 reads row 0.
	 * Columns 0 and 1 are speed ratios, and columns 2 and 3 give star type and bonus level.
	 */
	private float computeCarSpeed(int trackId, int i,
			int carColor) {
		
		float[][] curves = null;

		if (carColor >= 0 && carColor <= 5) {
			curves = fo;
		} else if (carColor >= 6 && carColor <= 15) {
			curves = fp;
		} else if (carColor >= 16) {
			curves = fq;
		}

		float ratio = 0;

		if (trackId == lanePosA) {
			ratio = curves[Math.abs(i - 6)][0];
		} else {
			ratio = curves[Math.abs(i - 6)][1];
		}

		aiCars[i]
				.setStarType((int) curves[Math.abs(i - 6)][2]);
		aiCars[i]
				.setBonusLevel((int) curves[Math.abs(i - 6)][3]);

		float carSpeed = player.getBaseScale() * ratio;
		// On lanePosA the speed is at least the AI car's own base scale, and elsewhere it is at
		// most that. For example, player 10 times ratio 1.2 gives 12, which rises to 13 if the AI
		// base is 13.
		if (trackId == lanePosA) {
			if (!(carSpeed > aiCars[i].getBaseScale())) {
				carSpeed = aiCars[i].getBaseScale();
			}
		} else {
			if (!(carSpeed < aiCars[i].getBaseScale())) {
				carSpeed = aiCars[i].getBaseScale();
			}
		}
		return carSpeed;

	}

	private static void beginSettlement() {
		// Enters phase 5 and flags the PvE result as pending.
		phase = 5;
		pveRun = true;
	}


	/**
	 * 绘制按钮
	 */
	protected static void drawButtons(int TableId) {
		// Only table 0 in GameData.mode 1 gets the full button row with return at x 132. Every
		// other case draws just the return button at x 322. A pressed flag draws the same image
		// scaled to 0.9.
		if (TableId == 0) {
			if (GameData.mode == 1) {
				buttonX3 = 132;
				if (closeClicked) {
					ImageDrawer.drawImageScaled(frameBuffer, "car_button_return_hall.png", buttonX3, buttonY3, 0,0, 255, false, null, 0.9f);
				} else {
					ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png", buttonX3, buttonY3, 0, 0,255, false, null);
				}

				if (GameConfig.playMode == 0) {
					// In playMode 0 the continue button appears only on stage 27.
					if (GameData.stageId == 27) {
						if (continuePressed) {
							ImageDrawer.drawImageScaled(frameBuffer,
									"jiesuan_button_jixu.png", buttonX3 + 407, buttonY3, 0, 0,255, false, null, 0.9f);
						} else {
							ImageDrawer.drawImage(frameBuffer,
									"jiesuan_button_jixu.png", buttonX3 + 407, buttonY3, 0, 0,255, false, null);
						}
					}
				} else {
					if(phase==3){
						// Track 99 gets no next-level button.
						if( GameData.currentTrack.getId()!=99){
							if (continuePressed) {
								ImageDrawer.drawImageScaled(frameBuffer,
										"car_jiesuan_button_xiayiguan.png", buttonX3 + 407, buttonY3, 0, 0,255, false, null, 0.9f);
							} else {
								ImageDrawer
								.drawImage(frameBuffer,
										"car_jiesuan_button_xiayiguan.png",buttonX3 + 407, buttonY3, 0, 0,	255, false, null);
							}}
					}
					
					else
					{
						if (helpClicked == true) {//礼包
							if (luxuryPackageAlt) {
								ImageDrawer.drawAtlasImage(frameBuffer,
										"luxury_package2_lite", buttonX3 + 74*3, buttonY3, 0, 0, 255, false, null);
							} else {
								ImageDrawer.drawAtlasImage(frameBuffer,
										"luxury_package_lite", buttonX3 + 74*3, buttonY3, 0, 0, 255, false, null);
							}
						}
						//可更换时显示更换按钮及提示
						if(ItemManager.getInstance().getCurrent().getValue()>player.countdown){
							if (changePressed) {
								ImageDrawer.drawImageScaled(frameBuffer, "jiesuan_button_change.png",buttonX3 + 203,buttonY3,0, 0, 255, false, null, 0.9f);
									} else {
								ImageDrawer.drawImage(frameBuffer, "jiesuan_button_change.png",buttonX3 + 203,buttonY3,0, 0, 255, false, null);
									}
							//绘制更换文本
							ImageDrawer.drawImage(frameBuffer, "jiesuan_genghuan_tishi.png",buttonX3 + 203 - 70, buttonY3+50, 0, 0, 255, false, null);
						}
						//其他
						else{
						if (changePressed) {//改装BUTTON
						ImageDrawer.drawImageScaled(frameBuffer, "car_jiesuan_button_gaizhuang.png",buttonX3 + 203,buttonY3,0, 0, 255, false, null, 0.9f);
							} else {
						ImageDrawer.drawImage(frameBuffer, "car_jiesuan_button_gaizhuang.png",buttonX3 + 203,buttonY3,0, 0, 255, false, null);
							}
						}
						// Replay shares x+407 with the continue and next-level buttons, which are
						// drawn only in the other branches.
						if (replayClicked) {//再赛一次 BUTTON
							ImageDrawer.drawImageScaled(frameBuffer, "car_jiesuan_button_zailaiyici.png",buttonX3 + 407, buttonY3, 0, 0, 255, false, null, 0.9f);
								} else {
							ImageDrawer.drawImage(frameBuffer, "car_jiesuan_button_zailaiyici.png",buttonX3 + 407, buttonY3, 0, 0, 255, false, null);
								}

					}
				}}else {
				buttonX3 = 322;
				if (closeClicked) {
					ImageDrawer.drawImageScaled(frameBuffer, "car_button_return_hall.png", buttonX3, buttonY3, 0,0, 255, false, null, 0.9f);
				} else {
					ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png",buttonX3, buttonY3, 0, 0,255, false, null);
				}
			}
			
		} else {
			buttonX3 = 322;
			if (closeClicked) {
				ImageDrawer.drawImageScaled(frameBuffer, "car_button_return_hall.png", buttonX3, buttonY3, 0,0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png",buttonX3, buttonY3, 0, 0,255, false, null);
			}

		}
	}

	public static void submitTaskResult(int dailyTaskId, int result) {
		// Logs the task id, then hands id and result to ActionQueue.
		System.out.println(new StringBuilder(String.valueOf(dailyTaskId)).append("TaskID")
				.toString());
		
		ActionQueue.getInstance();
		
			ActionQueue.submitTask(dailyTaskId,
				result);
		
	}

	/**
	 * 上传比赛成绩
	 */
	protected static void uploadResult(int unlockLevel, int capacity, boolean isWineTrack) {
		int gainYoubi = capacity;
		// nextInt(4) gives 0–3, so task 113 receives a value from 5 to 8.
		submitTaskResult(113, new Random().nextInt(4) + 5);
		submitTaskResult(101, 1);
		//大于0表示有获奖
		if (gainYoubi > 0) {
			submitTaskResult(102, 1);
		}
		// Task 103 and the win event fire only on a win. The event label is the track id in mode 1
		// and "practise" in mode 0.
		if (isWineTrack) {
			submitTaskResult(103, 1);
			if (GameData.mode == 1) {
				Analytics.logEvent("4", Analytics.winEvent,""+GameData.currentTrack.getId(),
					"0");
			}else if(GameData.mode == 0){
				Analytics.logEvent("4", Analytics.winEvent,"practise",
					"0");			
			}

		}
		
		System.out.println("开始pve上传  结算！");
		// Message 4 goes to the UI handler before any result upload is queued.
		uiHandler.sendEmptyMessage(4);
		// Track 401 goes through the challenge upload with a fixed 30 and always logs a reward
		// event. Other tracks log the reward only when capacity is positive.
		if (GameData.currentTrack.getId() != 401) {
		if (gainYoubi > 0) {
				Analytics.logEvent("4",Analytics.rewardEvent,new StringBuilder().append(GameData.currentTrack.getId())
								.toString(), "0");
		}
		ActionQueue.getInstance();
		ActionQueue.uploadRaceResult(capacity,isWineTrack,false,GameData.levelId);
		} else {
			ActionQueue.getInstance();
			ActionQueue
					.uploadChallengeResult(capacity,false,30);

			Analytics.logEvent("4", Analytics.rewardEvent,	new StringBuilder().append(GameData.currentTrack.getId())
							.toString(), "0");
			//上传排名
			if (GameData.rankQualified&&!GameData.myRank.equals("")) {
				int tempRank = RaceScreen3.rank+ GameData.gemsShown;
				ActionQueue.getInstance();
				ActionQueue.uploadRank(tempRank,GameData.lastChosenItem);
				RewardManager.getInstance();
				award = RewardManager.getReward(tempRank);
				if (award != null) {
					System.out.println("motoBhreward.getdes" + award.toString());
				}
			}
		}

	}


	/**
	 * Assigns the static field, so the NPC is shared by every RaceScene instance.
	 */
	public static void setNpcInfo(NpcInfo npcInfo) {
		RaceScene.npcInfo = npcInfo;
	}
}
