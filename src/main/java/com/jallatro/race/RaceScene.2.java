/*
 * Advances one frame of a race between the player's car and an array of AI cars, all held in
 * static fields that other screens also read and write. Each frame it steers and tilts the player
 * from the touch flags and orients the car along its path or toward cameraTarget. A launch event
 * slows every car to 10% for a scripted camera sweep, then restores the stored speeds. It then
 * moves the player and each AI car, runs the AI crash roll and respawn, works out the player's
 * rank, and every 70 frames may queue an overtaking cue that later opens a dialog.
 */
package com.jallatro.race;

import com.game.info.npc.NpcInfo;
import com.threed.jpct.Camera;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.jallatro.audio.AudioController;
import com.jallatro.config.PhysicsConfig;
import com.jallatro.model.BattleSprite;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import java.util.ArrayList;
import java.util.List;

public class RaceScene extends GameTimer {

	/**
	 * True when the player's heading lies within behindAngleLimit of the end-to-start direction of
	 * the current path segment; while it is true, steering input turns the car on every frame.
	 */
	static boolean isPlayerBehind = false;
	static boolean touchConsumed = false;
	static boolean touchHandled = false;
	
	/**
	 * AI cars whose step count is at or above this value, or that are hidden, skip the crash logic
	 * and only coast to a stop.
	 */
	static int cullDistance;
	public static Camera camera;
	public static BattleSprite playerCar;
	public static BattleSprite[] aiCars;
	public static boolean canPlayCue = true;
	public static boolean isBoosting = false;
	
	/**
	 * Set to 5 here when a crashed player has stopped in race types 1 or 3; AI crash handling runs
	 * only while it equals 1.
	 */
	public static int phase = 0;
	
	// 倒计时
	public static int countdown = 0;
	/**
	 * Each flag is set by its own launch side and blocks a second trigger from that side until the
	 * camera sweep ends and clears both.
	 */
	public static boolean launchedLeft = false;
	public static boolean launchedRight = false;
	/**
	 * Player speed captured at launch; it sets the 10% slow-motion speed during the sweep and is
	 * restored when the sweep ends.
	 */
	public static float savedSpeed = 0;
	
	public static int raceType;
	public static int gameMode;
	public static Object3D cameraTarget = null;
	/**
	 * Scales every car's speed into a per-frame translation distance.
	 */
	public static float accelFactor = 0;
	/**
	 * Index of the last path node that earned checkpoint points in challenge race type 3.
	 */
	public static int lastCheckpoint = 0;
	public static int dialogType = 0;
	public static Long dialogStartTime = (long) 0;
	public static Long coolDownMs = (long) 3000;
	public static int dialogType2 = 0;
	/**
	 * Counts down one per frame while at or above 0; the dialog fires when it reaches 1, so
	 * setting it to 50 delays the dialog by 49 frames.
	 */
	public static int eventCountdown = 0;
	public static int eventKind = 0;
	
	public static int modeRace = 1;
	public static CollisionGrid collisionGrid = null;

	public static int modeChallenge = 2;
	public static int rankG = 0;
	static int bonusBase = 8;
	public static float cameraStep = 0.01f;
	static int currentRank = 8;
	int turnDirection;
	/**
	 * turnDirection starts at 0, which matches neither of these states, so steering has no effect
	 * until isPlayerBehind is true once.
	 */
	int turnLeftState = 1;
	int turnRightState = 2;
	static Long distanceA = (long) 0;
	public static Long chaseTime = (long) 0;
	/**
	 * Frame counter, not a lap count: it resets at 70 and gates the periodic rank comparison.
	 */
	public int lapCount = 0;
	static boolean cameraFollowing = false;
	static boolean crashed = false;
	public static NpcInfo npcInfo;
	public static AudioController audio = null;
	/**
	 * Holds the rank sampled at the last 70-frame check, and previousRank holds the one before it;
	 * a smaller number means a better place.
	 */
	public int maxLaps = 8;
	public int previousRank = 8;
	/**
	 * Copied from the AI speeds at launch, so its length must not exceed aiCars.length.
	 */
	public float[] carSpeeds;
	/**
	 * Counts frames of the launch sweep: frames 1-20 move in, frames 21-64 circle beside the car,
	 * frame 65 plans the exit, frames 66-105 move out, and frame 106 ends the sweep.
	 */
	public int cameraFrame = 0;
	public static int camFadeInFrames = 20; // 摄像机淡入帧数
	public static int camHoldFrames = 45; // 摄像机停留帧数
	public static int camFadeOutFrames = 40; // 摄像机淡出帧数
	/**
	 * camOffset is a unit direction and camDistance is its full length; each sweep step moves
	 * camDistance divided by the step count, so the last step reaches the end point.
	 */
	public static float camDistance = 0;
	public static SimpleVector camOffset = null;
	public static boolean cameraActive = false;
	public static int hitCount = 0;
	public boolean rankChanged;
	/**
	 * Compared with SimpleVector.calcAngle, which returns radians.
	 */
	public static float behindAngleLimit;
	
	/**
	 * Must run once per frame, because every ramp, countdown and timer below changes by a fixed
	 * amount per call.
	 */
	private void updateFrame(){
		if (GameConfig.controlType == 0){

			// When the player is not behind, a left turn applies only if the last turn was right,
			// and it then records left, so holding one side steers for one frame until the other
			// side runs.
			if (touchConsumed) {
				if (!isPlayerBehind && turnDirection == turnRightState || isPlayerBehind) {
					// Each steering frame adds 1.15 degrees, converted to radians, plus 0.065 of
					// tilt up to maxTilt. cameraSwing moves 0.65 per frame while above -10, so
					// from 0 it stops at -10.4 after 16 frames.
					playerCar.steerAngle -= CarCameraUtil.toRadians(1.15f);
					if (playerCar.tiltAngle > -playerCar.maxTilt) {
						playerCar.tiltAngle -= 0.065f;
					}
					turnDirection = turnLeftState;
					if (CarCameraUtil.cameraSwing > -10) {
						CarCameraUtil.cameraSwing -= 0.65f;
					}
				}
			} else if (touchHandled) {
				if (!isPlayerBehind && turnDirection == turnLeftState || isPlayerBehind) {
					playerCar.steerAngle += CarCameraUtil.toRadians(1.15f);
					if (playerCar.tiltAngle < playerCar.maxTilt) {
						playerCar.tiltAngle += 0.065f;
					}
					turnDirection = turnRightState;
					if (CarCameraUtil.cameraSwing < 10) {
						CarCameraUtil.cameraSwing += 0.65f;
					}
				}
			} else if (!touchConsumed || !touchHandled) {
				// With no input, tilt and camera swing ease back toward zero by 0.045 and 0.65 per
				// frame and snap to exactly 0 inside that band, so they never jitter around zero.
				if (playerCar.tiltAngle < -0.045) {
					playerCar.tiltAngle += 0.045f;
				} else if (playerCar.tiltAngle > 0.045) {
					playerCar.tiltAngle -= 0.045f;
				} else {
					playerCar.tiltAngle = 0;
				}

				if (CarCameraUtil.cameraSwing < -0.65) {
					CarCameraUtil.cameraSwing += 0.65f;
				} else if (CarCameraUtil.cameraSwing > 0.65) {
					CarCameraUtil.cameraSwing -= 0.65f;
				} else {
					CarCameraUtil.cameraSwing = 0;
				}
			}
		}
		playerCar.setPath(playerCar.getPath());
		if (playerCar.getLinkedSprite().getSpeed() > 0){
			playerCar.getLinkedSprite().setPath(playerCar.getLinkedSprite().getPath());
		}
		
		// The Z axis is read before the car is reoriented, so the tilt roll and the forward
		// movement below use last frame's heading.
		SimpleVector zAxis = playerCar.getZAxis();
		
		// In play mode 0 on page 22 the car follows the path heading and the steering angle is
		// discarded each frame; otherwise the steering angle and cameraTarget set the heading.
		if (GameConfig.playMode == 0 && GameData.pageSize == 22){
			CarCameraUtil.resetOrientation(playerCar);
			CarCameraUtil.alignToPath(playerCar);
			CarCameraUtil.applyPathRotation(playerCar);
			playerCar.rotateY(playerCar.baseYaw);
			playerCar.steerAngle = 0;
		} else{
			CarCameraUtil.resetOrientation(playerCar);
			SimpleVector axis = playerCar.getYAxis();
			axis.scalarMul(-1f);
			playerCar.rotateAxis(axis, playerCar.steerAngle + playerCar.baseYaw);
			CarCameraUtil.alignToTarget(playerCar, RaceScene.cameraTarget);
			
			playerCar.rotateAxis(zAxis, playerCar.tiltAngle);
		}

		// Pitch rises by 0.05 per frame up to maxPitch while pitchingUp is set, then falls by 0.05
		// and clamps at 0.
		if (playerCar.pitchingUp) {
			if (playerCar.pitchAngle < playerCar.maxPitch) {
				playerCar.pitchAngle += 0.05f;
			}
		} else if (playerCar.pitchAngle > 0) {
			playerCar.pitchAngle -= 0.05f;
		} else if (playerCar.pitchAngle < 0) {
			playerCar.pitchAngle = 0f;
		}
		SimpleVector xAxis = playerCar.getXAxis();
		playerCar.rotateAxis(xAxis, playerCar.pitchAngle);
		
		CarCameraUtil.snapToGround(playerCar);
		
		// Taken before this frame's translation; the translation is added to it further down to
		// place the label sprite.
		SimpleVector transformedCenter = playerCar.getTransformedCenter();
		
		if (countdown > 0) {
			countdown--;
		}
		
		// On a left launch every speed is stored and countdown becomes 50 minus launchOffset, so
		// an offset of 10 gives 40 frames. In race type 0 the sweep starts and all cars drop to
		// 10%: a stored speed of 2.0 becomes 0.2.
		if (playerCar.launchSide == 1 && !launchedLeft) {
			for (int i1 = 0; i1 < carSpeeds.length; i1++) {
				carSpeeds[i1] = aiCars[i1].getSpeed();
			}
			savedSpeed = playerCar.getSpeed();
			playerCar.launchSide = 0;
			countdown = 50 - playerCar.launchOffset;
			if (raceType == 0) {
				cameraFrame = 0;
				cameraFollowing = true;
				launchedLeft = true;
				cameraActive = true;
				for (int i1 = 0; i1 < aiCars.length; i1++) {

					// An AI car whose crashTimer is between 2 and 99 is rolling; with crashSpeed
					// 10 it is stopped, and otherwise it gets the player's slowed speed instead of
					// its own.
					if (aiCars[i1].crashTimer > 1 && aiCars[i1].crashTimer < 100) {
						if (aiCars[i1].crashSpeed == 10) {
							aiCars[i1].setSpeed(0);
						} else {
							aiCars[i1].setSpeed(savedSpeed * 0.1f);
						}
					} else {
						aiCars[i1].setSpeed(carSpeeds[i1] * 0.1f);
					}
				}
				playerCar.setSpeed(savedSpeed * 0.1f);

				updateCameraTarget();

			}
			hitCount++;
		}

		// Same as the left launch, but keyed to side 2 and launchedRight.
		if (playerCar.launchSide == 2 && !launchedRight) {
			for (int i1 = 0; i1 < carSpeeds.length; i1++) {
				carSpeeds[i1] = aiCars[i1].getSpeed();
			}
			savedSpeed = playerCar.getSpeed();
			playerCar.launchSide = 0;
			countdown = 50-playerCar.launchOffset;
			if (raceType == 0) {
				cameraFrame = 0;
				cameraFollowing = true;
				launchedRight = true;
				cameraActive = true;
				for (int i1 = 0; i1 < aiCars.length; i1++) {

					if (aiCars[i1].crashTimer > 1 && aiCars[i1].crashTimer < 100) {
						if (aiCars[i1].crashSpeed == 10) {
							aiCars[i1].setSpeed(0);
						} else {
							aiCars[i1].setSpeed(savedSpeed * 0.1f);
						}
					} else {
						aiCars[i1].setSpeed(carSpeeds[i1] * 0.1f);
					}
				}

				playerCar.setSpeed(savedSpeed * 0.1f);
				updateCameraTarget();

			}
			hitCount++;
		}

		// While a sweep runs, the 10% speeds are applied again every frame, so speed changes made
		// elsewhere cannot undo the slow motion.
		if (launchedLeft || launchedRight) {
			cameraFrame++;
			distanceA+=20;
			chaseTime+=20;

			for (int i1 = 0; i1 < aiCars.length; i1++) {
				if (aiCars[i1].crashTimer > 1 && aiCars[i1].crashTimer < 100) {
					if (aiCars[i1].crashSpeed == 10) {
						aiCars[i1].setSpeed(0);
					} else {
						aiCars[i1].setSpeed(savedSpeed * 0.1f);
					}
				} else {
					aiCars[i1].setSpeed(carSpeeds[i1] * 0.1f);
				}
			}
				
				playerCar.setSpeed(savedSpeed * 0.1f);

			if (cameraFrame <= camFadeInFrames) {
				camera.moveCamera(camOffset, camDistance / camFadeInFrames);
				camera.lookAt(transformedCenter);
			} else if (cameraFrame > camFadeInFrames && cameraFrame < camHoldFrames + camFadeInFrames) {
				// During the hold, the camera keeps its height and takes the x and z of surround
				// point 3 or 5, at a radius of 6 around the car.
				if (CarCameraUtil.useRightSide){
					camera.setPosition(CarCameraUtil.getSurroundPoints(playerCar, 6f)[3].x, camera.getPosition().y, CarCameraUtil.getSurroundPoints(playerCar, 6f)[3].z);
				} else{
					camera.setPosition(CarCameraUtil.getSurroundPoints(playerCar, 6f)[5].x, camera.getPosition().y, CarCameraUtil.getSurroundPoints(playerCar, 6f)[5].z);
				}
				
				camera.lookAt(transformedCenter);
			} else if (cameraFrame == camHoldFrames + camFadeInFrames) {
				// The exit target is surround point 0, pushed back along the car's forward axis by
				// speed times 40 frames and raised by cameraHeight. The camera therefore ends
				// about where the car will be when the sweep finishes.
				SimpleVector origin = camera.getPosition();

				SimpleVector targetWithBoost = CarCameraUtil.getSurroundPoints(playerCar, 6f)[0];
				SimpleVector axis = playerCar.getZAxis();
				axis.scalarMul(-playerCar.getSpeed() * camFadeOutFrames);

				targetWithBoost.add(axis);
				targetWithBoost.set(targetWithBoost.x, targetWithBoost.y + CarCameraUtil.cameraHeight, targetWithBoost.z);

				camOffset = targetWithBoost.calcSub(origin);

				camDistance = camOffset.length();
				camOffset = camOffset.normalize();
				camera.lookAt(transformedCenter);
			} else if (cameraFrame > camHoldFrames + camFadeInFrames && cameraFrame <= camHoldFrames + camFadeOutFrames + camFadeInFrames) {
				camera.moveCamera(camOffset, camDistance / camFadeOutFrames);
				camera.lookAt(transformedCenter);
			} else {
				// Restores each AI speed and the player's speed from the values stored at launch.
				launchedLeft = false;
				launchedRight = false;
				cameraFollowing = false;
				cameraFrame = 0;
				for (int i1 = 0; i1 < carSpeeds.length; i1++) {
					aiCars[i1].setSpeed(carSpeeds[i1]);
				}
				playerCar.setSpeed(savedSpeed);
			}
		}
		
		SimpleVector translation;
		// On normal driving the car moves along its flattened forward axis. Otherwise it moves
		// along the start-to-end direction of its segment and is pulled 0.025 per frame toward the
		// start point, and a selected car also slows by its acceleration while faster than 1.
		if (!playerCar.isSelectedMark && playerCar.lastTick <= maxCollisionSpeed ){
			zAxis.set(zAxis.x, 0.0f, zAxis.z);
			translation = zAxis.normalize();
			translation.scalarMul(-playerCar.getSpeed() * accelFactor);
		} else{
			if (playerCar.isSelectedMark && playerCar.getSpeed() > 1.0f){
				playerCar.setSpeed(playerCar.getSpeed() - playerCar.getAcceleration());
			}
		    SimpleVector translation1 = playerCar.getEndPoint().calcSub(playerCar.getStartPoint());
		    translation1.set(translation1.x, 0.0f, translation1.z);
		    translation = translation1.normalize();
		    translation.scalarMul((playerCar.getSpeed() * accelFactor));
		    
		    SimpleVector translation2 = playerCar.getStartPoint().calcSub(transformedCenter).normalize();
		    translation2.set(translation2.x, 0.0f, translation2.z);
		    translation2.scalarMul(0.025f);
		    playerCar.translate(translation2);
		}
		
		// Movement, speed changes and updateMotion run only while the inherited totalPausedMillis
		// is positive.
		if (totalPausedMillis > 0){
			playerCar.translate(translation);
			if (!playerCar.isSelectedMark && playerCar.lastTick <= maxCollisionSpeed ){
				// A crashed player slows by 0.01 per frame. On reaching 0 in race type 3 or 1 it
				// sets phase 5 and raises that mode's result flag with dialogType 1.
				if (crashed) {
					if (playerCar.getSpeed() > 0) {
						playerCar.setSpeed(playerCar.getSpeed() - 0.01f);
					} else {
						playerCar.setSpeed(0);
						if (raceType == 3){
							phase = 5;
							InroScreen.inIntro = true;
							dialogType = 1;
						} else if (raceType == 1){
							phase = 5;
							RaceScreen2.resultDialogShown = true;
							dialogType = 1;
						}
					}
				} else{
					// The speed gain shrinks as speed nears maxSpeed. With acceleration 0.1, grip
					// 1, speed 1 and max 4 the gain is 0.1 × 0.75 = 0.075, and at maxSpeed it is
					// zero.
					playerCar.setSpeed(playerCar.getSpeed() + playerCar.getAcceleration() * playerCar.getGrip() * (1f - playerCar.getSpeed() / playerCar.getMaxSpeed()));
				}
			}
			
			playerCar.updateMotion();
		}
		
		// The label sprite is rebuilt every frame: it lies flat through a 90° X rotation, faces
		// 90° plus the car's yaw, and sits at height 0.6 over the car's position after this
		// frame's move.
		playerCar.getLabelSprite().clearRotation();
		playerCar.getLabelSprite().clearTranslation();
		playerCar.getLabelSprite().rotateX(CarCameraUtil.toRadians(90));
		playerCar.getLabelSprite().rotateY(CarCameraUtil.toRadians(90) + playerCar.steerAngle + playerCar.baseYaw);
		
		transformedCenter.add(translation);
		
		playerCar.getLabelSprite().moveByXYZ(transformedCenter.x, 0.6f, transformedCenter.z);
		SimpleVector toB = playerCar.getStartPoint().calcSub(playerCar.getEndPoint());
		toB.y = 0;
		SimpleVector ff = playerCar.getZAxis();
		ff.y = 0;
		float angless = toB.calcAngle(ff);
		// Angles up to and including the limit count as behind.
		isPlayerBehind = !(angless > behindAngleLimit);
		updateUnit(playerCar);
		collisionGrid.update();

		if (gameMode == modeChallenge) {
			if (raceType == 3) {
				// Each change of path node index adds 10 to rankG, so moving back to an earlier
				// node also scores.
				if (playerCar.getPath().getCurrentNode().getIndex() != lastCheckpoint) {
					rankG += 10;
					lastCheckpoint = playerCar.getPath().getCurrentNode().getIndex();
				}
			}
		}

		for (int i1 = 0; i1 < aiCars.length; i1++) {
			if (gameMode == modeRace && raceType == 0) {
				// Each AI car's scale value is chosen by comparing its last step with the
				// player's: scale rate or base scale when it trails, alpha value or base scale
				// when it leads by more than its bonus level.
				if (aiCars[i1].getLastStep() < playerCar.getLastStep()) {
					if(aiCars[i1].getLastStep() - playerCar.getLastStep() < aiCars[i1].getStarType()){
						aiCars[i1].setScaleValue(aiCars[i1].getScaleRate());
					} else{
						aiCars[i1].setScaleValue(aiCars[i1].getBaseScale());
					}
				} else {
					if(aiCars[i1].getLastStep() - playerCar.getLastStep() > aiCars[i1].getBonusLevel()){
						aiCars[i1].setScaleValue(aiCars[i1].getAlphaValue());
					} else{
						aiCars[i1].setScaleValue(aiCars[i1].getBaseScale());
					}
				}
			}

			SimpleVector ff1 = aiCars[i1].getZAxis();
			if (aiCars[i1].getStepCount() < cullDistance && aiCars[i1].getVisibility()) {

				if (aiCars[i1].crashTimer == 0) {
					aiCars[i1].setPath(aiCars[i1].getPath());
					// In play mode 0, AI car 0 on pages up to 22 and AI cars 1-3 on pages up to 26
					// keep their speed and do not accelerate.
					if (!((GameConfig.playMode == 0 && GameData.pageSize <= 22 && i1 == 0) || (GameConfig.playMode == 0 && GameData.pageSize <= 26 && i1 >= 1 && i1 <= 3))) {
						aiCars[i1].setSpeed(aiCars[i1].getSpeed() + aiCars[i1].getAcceleration() * aiCars[i1].getGrip() * (1f - aiCars[i1].getSpeed() / aiCars[i1].getMaxSpeed()));
					}
				}
				
				CarCameraUtil.resetOrientation(aiCars[i1]);
				if (aiCars[i1].crashTimer == 0){
					CarCameraUtil.alignToPath(aiCars[i1]);
					CarCameraUtil.applyPathRotation(aiCars[i1]);
				}
				// The heading is applied after path alignment so steerAngle and baseYaw add to the
				// path direction; during a crash only they set the heading.
				aiCars[i1].rotateY((aiCars[i1].baseYaw + aiCars[i1].steerAngle));
				aiCars[i1].updateMotion();

				SimpleVector trans = aiCars[i1].getTransformedCenter();
				trans.y = 0.6f;
				aiCars[i1].getLabelSprite().clearRotation();
				aiCars[i1].getLabelSprite().clearTranslation();
				aiCars[i1].getLabelSprite().rotateX(CarCameraUtil.toRadians(90));
				aiCars[i1].getLabelSprite().rotateY(CarCameraUtil.toRadians(90) + aiCars[i1].steerAngle + aiCars[i1].baseYaw);
				aiCars[i1].getLabelSprite().moveBy(trans);

				if (!aiCars[i1].isSelectedMark && aiCars[i1].lastTick <= maxCollisionSpeed ){
					// Uses the same two movement rules as the player, but the pull toward the
					// segment start is 0.5 per frame instead of 0.025.
					ff1.scalarMul(-aiCars[i1].getSpeed() * accelFactor);
				} else {
				    ff1 = aiCars[i1].getEndPoint().calcSub(aiCars[i1].getStartPoint()).normalize();
				    ff1.scalarMul(aiCars[i1].getSpeed() * accelFactor);
				    ff1.set(ff1.x, 0.0f, ff1.z);
					
				    SimpleVector translation2 = aiCars[i1].getStartPoint().calcSub(aiCars[i1].getTransformedCenter()).normalize();
				    translation2.set(translation2.x, 0.0f, translation2.z);
				    translation2.scalarMul(0.5f);
				    aiCars[i1].translate(translation2);
				}
				
				aiCars[i1].translate(ff1);

				if (totalPausedMillis > 0 && phase == 1) {
					if (raceType == 3 && aiCars[i1].isStepReady() && aiCars[i1].getVisibility()) {
						aiCars[i1].advanceMovement();
					} else if (GameConfig.playMode == 0 && GameData.pageSize == 27 && aiCars[i1].isStepReady()) {
						aiCars[i1].advanceMovement();
					}

					// A hit sets crashTimer to 130 in race type 0 or 100 otherwise, and records
					// the roll direction. The timer falls by 1 per frame while at 100 or above. At
					// 100 it drops twice that frame, to 98, and the rolling stage begins.
					if (aiCars[i1].hitSide == 1) {
						if (raceType == 0) {
							aiCars[i1].crashTimer = 130;
						} else {
							aiCars[i1].crashTimer = 100;
						}
						aiCars[i1].hitSide = 0;
						aiCars[i1].crashRollLeft = true;
					} else if (aiCars[i1].hitSide == 2) {
						if (raceType == 0) {
							aiCars[i1].crashTimer = 130;
						} else {
							aiCars[i1].crashTimer = 100;
						}
						aiCars[i1].hitSide = 0;
						aiCars[i1].crashRollLeft = false;
					}

					if ((aiCars[i1].crashTimer >= 100)){
						aiCars[i1].crashTimer--;
					}

					float f1 = 0;
					float f2 = 0;
					if (aiCars[i1].crashTimer > 1 && aiCars[i1].crashTimer < 100) {
						aiCars[i1].crashTimer--;
						// crashSpeed is forced back to 1 unless cameraActive is set, so only then
						// can a value such as 10 from elsewhere speed up the roll.
						if (!cameraActive){
							aiCars[i1].crashSpeed = 1;
						}
						
						// The ring sprite appears once, when the timer passes 90, and is given a
						// deadline 1000 more than the inherited maxCollisionSpeed.
						if (aiCars[i1].crashTimer == 90){
							aiCars[i1].getRingSprite().clearTranslation();
							aiCars[i1].getRingSprite().setVisibility(true);
							aiCars[i1].getRingSprite().moveBy(aiCars[i1].getTransformedCenter());
							aiCars[i1].getRingSprite().setDeadline(maxCollisionSpeed + 1000L);
						}
						
						// 翻滚角逐帧增加，最多到 ±π/2
						if (aiCars[i1].crashRollLeft) {
							// Roll grows by π/200 times crashSpeed per frame, so at crashSpeed 1
							// it takes 100 frames to reach π/2. The shadow spins 0.03 per axis and
							// is shifted by random amounts in ±0.25.
							if (aiCars[i1].crashRoll < Math.PI / 2) {
								aiCars[i1].crashRoll += 0.015707963267948967 * aiCars[i1].crashSpeed;
							} else {
								aiCars[i1].crashRoll = (float) (Math.PI / 2);
							}
							aiCars[i1].rotateAxis(aiCars[i1].getZAxis(), aiCars[i1].crashRoll);
							aiCars[i1].getShadowSprite().rotateX(0.03f * aiCars[i1].crashSpeed);
							aiCars[i1].getShadowSprite().rotateY(0.03f * aiCars[i1].crashSpeed);
							aiCars[i1].getShadowSprite().rotateZ(0.03f * aiCars[i1].crashSpeed);
							f1 = ((float) (Math.random() - 0.5)) * 0.5f;
							Math.random();
							f2 = ((float) (Math.random() - 0.5)) * 0.5f;
							aiCars[i1].getShadowSprite().moveByXYZ(f1, -0.03f, f2);
						} else {
							if (aiCars[i1].crashRoll > -Math.PI / 2) {
								aiCars[i1].crashRoll -= 0.015707963267948967 * aiCars[i1].crashSpeed;
							} else {
								aiCars[i1].crashRoll = (float) (-Math.PI / 2);
							}
							aiCars[i1].rotateAxis(aiCars[i1].getZAxis(), aiCars[i1].crashRoll);
							aiCars[i1].getShadowSprite().rotateX(0.03f * aiCars[i1].crashSpeed);
							aiCars[i1].getShadowSprite().rotateY(0.03f * aiCars[i1].crashSpeed);
							aiCars[i1].getShadowSprite().rotateZ(0.03f * aiCars[i1].crashSpeed);
							f1 = ((float) (Math.random() - 0.5)) * 0.5f;
							Math.random();
							f2 = ((float) (Math.random() - 0.5)) * 0.5f;
							aiCars[i1].getShadowSprite().moveByXYZ(f1, -0.03f, f2);

						}
					} else if (aiCars[i1].crashTimer == 1) {
						aiCars[i1].crashSpeed = 1;
						aiCars[i1].crashRoll = 0;
						aiCars[i1].crashTimer = 0;
						aiCars[i1].steerAngle = 0;
						aiCars[i1].tiltAngle = 0;
						aiCars[i1].baseYaw = 0;
						aiCars[i1].setSpeed(0);
						aiCars[i1].getShadowSprite().clearTranslation();
						aiCars[i1].getShadowSprite().clearRotation();
						aiCars[i1].getShadowSprite().translate(aiCars[i1].getOffsetVector()[0], aiCars[i1].getOffsetVector()[1], aiCars[i1].getOffsetVector()[2]);

						CarCameraUtil.resetOrientation(aiCars[i1]);
						aiCars[i1].clearTranslation();

						if (gameMode == modeChallenge) {
							if (raceType == 3) {
								aiCars[i1].resetGlide((float) GameData.currentMode.getStartSpeed());
							} else {
								aiCars[i1].resetGlide((float) npcInfo.getStartSpeed());
							}
						} else {
							// Outside challenge mode the glide speed is the track speed factor
							// times a turn factor read from the end: AI cars 0 to 6 use entries 6
							// down to 0.
							aiCars[i1].resetGlide(GameData.currentTrack.getSpeedFactor() * PhysicsConfig.getInstance().getTurnFactors()[6 - i1]);
						}
						
						aiCars[i1].translate((SimpleVector) aiCars[i1].getPath().getStartPosition());
						CarCameraUtil.applyPathRotation(aiCars[i1]);
						aiCars[i1].rotateY((aiCars[i1].baseYaw + aiCars[i1].steerAngle));
					}
				}
			} else{
				// Out-of-range or hidden AI cars lose 0.015 of speed per frame down to 0, yet are
				// still oriented, tilted and moved so they stay on their path.
				aiCars[i1].setPath(aiCars[i1].getPath());
				if (aiCars[i1].getSpeed() > 0){
					aiCars[i1].setSpeed(aiCars[i1].getSpeed() - 0.015f);
				} else{
					aiCars[i1].setSpeed(0);
				}

				CarCameraUtil.resetOrientation(aiCars[i1]);
				CarCameraUtil.alignToPath(aiCars[i1]);
				CarCameraUtil.applyPathRotation(aiCars[i1]);
				aiCars[i1].rotateY((aiCars[i1].baseYaw + aiCars[i1].steerAngle));
				aiCars[i1].updateMotion();
				SimpleVector axis = aiCars[i1].getZAxis();
				aiCars[i1].rotateAxis(axis, aiCars[i1].tiltAngle);

				SimpleVector trans = aiCars[i1].getTransformedCenter();
				trans.y = 0.6f;
				aiCars[i1].getLabelSprite().clearRotation();
				aiCars[i1].getLabelSprite().clearTranslation();
				aiCars[i1].getLabelSprite().rotateX(CarCameraUtil.toRadians(90));
				aiCars[i1].getLabelSprite().rotateY(CarCameraUtil.toRadians(90) + aiCars[i1].steerAngle + aiCars[i1].baseYaw);
				aiCars[i1].getLabelSprite().moveBy(trans);
				
				if (!aiCars[i1].isSelectedMark && aiCars[i1].lastTick <= maxCollisionSpeed ){
					ff1.scalarMul(-aiCars[i1].getSpeed() * accelFactor);
				} else{
				    ff1 = aiCars[i1].getEndPoint().calcSub(aiCars[i1].getStartPoint()).normalize();
				    ff1.scalarMul((aiCars[i1].getSpeed() * accelFactor));
				    ff1.set(ff1.x, 0.0f, ff1.z);
					
				    SimpleVector translation2 = aiCars[i1].getStartPoint().calcSub(aiCars[i1].getTransformedCenter()).normalize();
				    translation2.set(translation2.x, 0.0f, translation2.z);
				    translation2.scalarMul(0.5f);
				    aiCars[i1].translate(translation2);
				}
				
				aiCars[i1].translate(ff1);
			}
			updateUnit(aiCars[i1]);
		}

		// Crashed AI cars count as step 0 in the ranking, so a rolling car falls behind the player
		// until it respawns.
		List list = new ArrayList();
		for (int i1 = 0; i1 < aiCars.length; i1++) {
			if (aiCars[i1].crashTimer == 0) {
				list.add(aiCars[i1].getLastStep());
			} else {
				list.add(0);
			}
		}
		audio.update();
		// The player's rank is stored in both currentRank and bonusBase, so each frame overwrites
		// the value that the 70-frame check reads.
		currentRank = bonusBase = ImageDrawer.computeRank(playerCar.getLastStep(), list);
		rankChanged = true;
		
		List others = new ArrayList();
		lapCount++;
			// Every 70 frames the sampled rank is compared with the previous sample. If the player
			// moved up, the first AI car whose rank among the others equals the player's new rank
			// may, with a 25% chance, trigger cue 3. The player's action then becomes 5 if that
			// car is alongside and 4 otherwise, but only when no other action is pending.
			if (lapCount >= 70){
				lapCount = 0;
				maxLaps = bonusBase;
				if (previousRank > maxLaps) {
					for (int i1 = 0; i1 < aiCars.length; i1++) {
						others.addAll(list);
						// With an int argument this removes by position, leaving every AI step
						// except car i1's.
						others.remove(i1);
						if (ImageDrawer.computeRank(aiCars[i1].getLastStep(), others) == maxLaps) {
							if (Math.random() < 0.25) {
								if (canPlayCue){
									eventCountdown = 50;
									eventKind = 3;
									canPlayCue = false;
								}
								if( CollisionGrid.isAlongside(playerCar, aiCars[i1])){
									if (playerCar.getCurrentAction() == playerCar.getPendingAction()){
										playerCar.getShadowSprite().setAnimTime(0);
										playerCar.setCurrentAction(5);
									} 
								} else{
									if (playerCar.getCurrentAction() == playerCar.getPendingAction()){
										playerCar.getShadowSprite().setAnimTime(0);
										playerCar.setCurrentAction(4);
									} 
								}
							}
							break;
						} else {
							others.clear();
						}
					}
				} else {
					// If the player dropped places in race type 0, cue 4 is queued: with a 25%
					// chance in race mode, and always in other modes. canPlayCue lets only one cue
					// be queued until something else sets it again.
					if (previousRank < maxLaps && raceType == 0) {
						if (gameMode == modeRace) {
							if (Math.random() < 0.25) {
								if (canPlayCue) {
									eventCountdown = 50;
									eventKind = 4;
									canPlayCue = false;
								}
							}
						} else {
							if (canPlayCue) {
								eventCountdown = 50;
								eventKind = 4;
								canPlayCue = false;
							}
						}
					}
				}
				previousRank = maxLaps;
			}

		// At countdown 1 the dialog start time becomes the inherited maxCollisionSpeed plus the
		// 3000 ms cooldown, and dialogType2 is set to the queued cue kind. The countdown then
		// stops at -1.
		if(eventCountdown >=0){
			eventCountdown--;
			if (eventCountdown == 1){
				dialogStartTime = maxCollisionSpeed + coolDownMs;
				if(eventKind == 4){
					dialogType2 = 4;
				} else if (eventKind ==3){
					dialogType2 = 3;
				}
			}
		}
	}
}
