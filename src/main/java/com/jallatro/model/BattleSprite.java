/*
 * Holds the per-car state and linked effect sprites for a race and drives their frame-by-frame
 * movement, animation and item effects. The race scene calls queueMove or triggerHurt to mark a
 * car as pending with a motion mode. advanceMovement then tumbles and drops the car each frame
 * until its center no longer projects onto the screen, and prepareLink puts it back near the
 * player's path. applyAction turns an item code into tints or newly built child sprites, each
 * given an absolute deadline from RaceScene.elapsedMillis. Each animation method moves the time in
 * fcount forward and returns true once its sequence ends, while static RaceScene fields carry the
 * world, camera, player and cue flags.
 */
package com.jallatro.model;

import android.util.Log;

import com.threed.jpct.CollisionListener;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.config.PhysicsConfig;
import com.jallatro.debug.DebugLog;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.race.BattleState;
import com.jallatro.race.GameData;
import com.jallatro.race.RaceScene;
import com.jallatro.race.RaceScreen3;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.PathData;

import java.util.ArrayList;

public final class BattleSprite extends BaseObject3D {
	/**
	 * Values for pendingState. advanceMovement only checks for MODE_IDLE: when such a car is put
	 * back, RaceScreen3's rank goes up by one and onHit(1, false) is called.
	 */
	public static int MODE_IDLE = 0;    // 初始
	public static int MODE_MOVING = 1;  // 移动
	public static int MODE_HOLD = 2;    // 停滞不动

	public float tiltAngle;
	public float headingAngle;
	public float steerAngle;
	public boolean isLocal;
	int kind;
	public boolean isReady;
	public boolean isStopped;
	public long startTime;
	private int pendingAction;
	private int currentAction;
	/**
	 * Companion sprite that prepareLink moves back to offsetVector, and whose attack animation
	 * applyAction restarts on the local car.
	 */
	private BattleSprite ringSprite;
	int levelValue;
	int speedTier;
	int hitCount;
	int timeLimit;
	int rangeTier;
	int rank;
	int starsLevel;
	int starsAttr;
	SimpleVector startPoint;
	SimpleVector endPoint;
	/**
	 * Translation given to ringSprite by prepareLink. setSkillCoolDown fills the y and z parts,
	 * and the x part is written as 0.
	 */
	private float[] offsetVector = {0, 0, 0};
	public boolean animationDone = false;
	public int hitState = 0;
	/**
	 * On the ring sprite this lets updateAnimation advance action 7. It is cleared when the time
	 * passes about 0.7, which freezes the frame until applyAction sets it again.
	 */
	public boolean isAttacking = false;
	// 结束标志
	public boolean isFinished = false;
	/**
	 * Absolute end time, in the same milliseconds as RaceScene.elapsedMillis. applyAction sets it
	 * on mask and stone sprites as now plus the effect duration.
	 */
	Long deadline = 0L;
	/**
	 * Set by setPath from the path's step index: with 100 points and step 205 it becomes (205 + 2)
	 * / 100 = 2.
	 */
	int stepCount = 0;
	int lastStep = 0;
	int extraSteps = 0;
	BattleSprite guardMaskSprite = null;
	BattleSprite hitMaskSprite = null;
	Object3D baseMesh = null;
	Object3D altMesh = null;
	BattleSprite labelSprite = null;
	public float yawOffset = 0;
	public String textureName = "";
	public float angleStep = 0.62831855F;
	public boolean isHit = false;
	public boolean isFalling = false;
	public float angleStepAlt = 0.62831855F;
	public float fallSpeed = 0;
	public int phaseA = 0;
	public int phaseB = 0;
	public int phaseC = 0;
	public int repeatCount = 1;
	public boolean hasAttackAnim = false;
	public float recoilIndicate = 0;
	public boolean isDying = false;
	public boolean isQueued = false;
	public int typeZeroFire = 0;
	public float glideSpeed = 0;
	public float speedStep = 0;
	public int wobbleCount = 0;
	public int opActionBodyParam = 0;
	/**
	 * Shared by several paths: setSpinRate writes it, getSpeed reads it, swayChildren turns it
	 * into degrees (times 50), and advanceMovement scales the camera-axis slide by it.
	 */
	float rotationAngle = 0;
	/**
	 * scaleValue and newScale are both reset by prepareLink and boostLevel. applyAction multiplies
	 * scaleValue alone by 1.5 on each hit tint.
	 */
	float scaleValue = 0;
	float newScale = 0;
	float originScaleI = 0;
	int starType = 0;
	int bonusLevel = 0;
	/**
	 * Read and written only through setBoostSpeed/getBoostSpeed (maskAlpha) and
	 * setScaleRate/getBaseSpeed (maskLevel).
	 */
	float maskAlpha = 0;
	float maskLevel = 0;
	float linkOffset = 0;
	/**
	 * accelY holds the grip set by setSpeedScale, and applySettings copies it into accelX, the
	 * current value.
	 */
	float accelX = 0;
	float accelY = 0;
	public boolean isSelectedMark = false;
	BattleSprite linkedSprite = null;
	boolean cameraSet = false;
	public boolean isProtected = false;
	public boolean isTouchedItem = false;
	BattleSprite childA = null;
	BattleSprite childB = null;
	BattleSprite effectSprite = null;
	private int effectType = 0;
	BattleSprite sourceSprite = null;
	BattleSprite hero = null;
	BattleSprite hurtStoneSprite = null;
	BattleSprite nextSprite = null;
	BattleSprite lastSprite = null;
	BattleSprite backSprite = null;
	BattleSprite auraSprite = null;
	BattleSprite frontSprite = null;
	BattleSprite shadowEffect = null;
	/**
	 * Durations in milliseconds. updateTimers adds the current elapsed time to turn them into the
	 * matching *End deadlines.
	 */
	Long timerA = 0L;
	Long timerB = 0L;
	Long timerC = 0L;
	Long timerAEnd = 0L;
	Long timerBEnd = 0L;
	Long timerCEnd = 0L;
	/**
	 * Animation time shared by startAction, closeAnimation, animateLoop and updateAnimation. Each
	 * one resets it to 0 when its sequence completes.
	 */
	float fcount = 0;
	float scaleStep = 0;
	int maskMode = 0;
	public int nitroActivateFlag = 1;
	public int nitroDeactivateFlag = 2;
	public boolean isNpc = false;
	public BattleSprite parentSprite = null;
	/**
	 * Motion chosen by queueMove. advanceMovement treats 6 and 2 as opposite sideways spins and
	 * any other value as a forward flip.
	 */
	int moveMode = -1;
	PathData autoIndicatorPath = null;
	public float offsetValue = 0;
	/**
	 * Set by queueMove or triggerHurt and cleared by advanceMovement once the car has been put
	 * back.
	 */
	boolean isPending = false;
	int pendingState = -1;
	public boolean isResetog = false;
	public int fadeTime = 0;
	public float intensityLevel = 0;
	public int targetCheckPointB = 0;
	public boolean isCollideMonster = false;
	public boolean rotationSet = true;
	public boolean startChangeRGB = false;
	public boolean isFrozen = false;
	public int lastTargetCheckPointB = 0;
	public int typeId;
	// Car id given by CarModels.createCar; the race compares the selected car's index with it.
	public int countdown;
	// Race state the scene keeps per car: the player's launch sweep, an AI car's crash roll and the
	// wheelie pitch.
	public int launchSide, launchOffset, crashTimer, crashSpeed, hitSide, layoutType, frameIndex, wobblePhase;
	public float crashRoll, initialAngle, pitchAngle, turnFactor;
	public boolean crashRollLeft, hasGuard, isFlashing, isActive, isLocked;
	public long lastTick;
	int cooldown;

	public BattleSprite(Object3D mesh) {
		super(mesh);
	}

	/**
	 * The id goes to typeId, and the name is passed to the superclass's setName.
	 */
	public BattleSprite(Object3D mesh, int id, String name) {
		super(mesh);
		this.typeId = id;
		super.setName(name);
	}

	public final BattleSprite getLinkedSprite() {
		return linkedSprite;
	}

	public final SimpleVector getStartPoint() {
		return startPoint;
	}

	public final SimpleVector getEndPoint() {
		return endPoint;
	}

	@Override
	public final void setScale(float value) {
		// Non-positive values are ignored, so zero or a negative never reaches scale.
		if (value > 0) {
			scale(value);
		}
	}

	@Override
	public final void setTexture(String name) {
		// The superclass call is skipped when the name matches the one stored last, so repeated
		// calls with the same texture cost nothing. The exception is while the stored name is
		// still the initial empty string.
		if (textureName.equals("") || !textureName.equals(name)) {
			super.setTexture(name);
			textureName = name;
		}
	}

	// 扭转模型
	public final void swayChildren() {
		// Both children must be set first: unlike hideGroup and showGroup, this method has no null
		// check. Each child rotates by -rotationAngle * 50 degrees, converted to radians.
		childA.rotateX(CarCameraUtil.toRadians(-rotationAngle * 50));
		childB.rotateX(CarCameraUtil.toRadians(-rotationAngle * 50));
	}

	public final int getKind() {
		return kind;
	}

	public final BattleSprite getNextSprite() {
		return nextSprite;
	}

	public final BattleSprite getFlareSprite() {
		return backSprite;
	}

	public final BattleSprite getAuraSprite() {
		return auraSprite;
	}

	public final BattleSprite getFrontSprite() {
		return frontSprite;
	}

	public final BattleSprite getShadowSprite() {
		return shadowEffect;
	}

	// 跟新计时器
	public final void updateTimers() {
		// Call this after the setItemInterval, setBoostInterval or setShieldInterval setters. For
		// example, with elapsed 12000 and timerB 3000, timerBEnd becomes 15000.
		timerBEnd = RaceScene.elapsedMillis + timerB;
		timerAEnd = RaceScene.elapsedMillis + timerA;
		timerCEnd = RaceScene.elapsedMillis + timerC;
	}

	public final int getLevelValue() {
		return levelValue;
	}

	public final int getSpeedTier() {
		return this.speedTier;
	}

	public final int getRangeTier() {
		return this.rangeTier;
	}

	public final int getRank() {
		return this.rank;
	}

	public final void rebuildMesh() {
		// Normals and the bounding box are computed from the compressed mesh before build, and
		// applyAction runs this on each clone it creates.
		getMesh().compress();
		calcNormals();
		calcBoundingBox();
		build(true);
	}

	public final BattleSprite getParentSprite() {
		return this.parentSprite;
	}

	public final boolean hasPending() {
		return isPending;
	}

	public final void advanceMovement() {
		// The car is put back only when both its center cannot be projected onto the frame buffer
		// and a move is pending. Otherwise each call spins it 50 degrees and lowers it 0.5 on y,
		// even when nothing is pending.
		if (Interact2D.projectCenter3D2D(
				RaceScene.frameBuffer, this) == null && isPending) {
			prepareLink();
			isPending = false;
			setShowHide(true);
			if (pendingState == MODE_IDLE) {
				RaceScreen3.setRank(RaceScreen3.getRank() + 1);
				RaceScreen3.onHit(1, false);
			}
			DebugLog.log("tran", this.getTransformedCenter() + "");
		} else {
			// In mode 6 the car slides along the camera's Z axis by -rotationAngle * accelFactor,
			// and in mode 2 by the positive amount, so the two modes move in opposite directions.
			if (moveMode == 6) {
				rotateZ(CarCameraUtil.toRadians(50));
				SimpleVector axisV = RaceScene.camera.getZAxis();
				axisV.scalarMul(-rotationAngle * RaceScene.accelFactor);
				translate(axisV);
				translate(new SimpleVector(0, -0.5f, 0));
			} else if (moveMode == 2) {
				rotateZ(CarCameraUtil.toRadians(-50));
				SimpleVector axisV = RaceScene.camera.getZAxis();
				axisV.scalarMul(rotationAngle * RaceScene.accelFactor);
				translate(axisV);
				translate(new SimpleVector(0, -0.5f, 0));
			} else {
				rotateX(CarCameraUtil.toRadians(-50));
				translate(new SimpleVector(0, -0.5f, 0));
			}
		}
	}

	// 把车重新放到玩家路径附近的点上
	public final void prepareLink() {
		// Does nothing unless phaseC is 0. The car and its ring keep their current placement in
		// that case.
		if (phaseC == 0) {
			wobbleCount = 0;
			// 重置车
			clearTranslation();
			CarCameraUtil.resetOrientation(this);
			headingAngle = 0;
			yawOffset = 0;
			// Reads the player's path, so RaceScene.player and its path must exist, and this car's
			// own path must have been created with initPath.
			int node = RaceScene.player.autoIndicatorPath.getCurrentNode().getIndex();
			int targetIndex;
			int stepOffset;
			if (RaceScene.getSubStage() == 3) {
				stepOffset = CarCameraUtil.randomInt(
						PhysicsConfig.getInstance().getLowerLimit(),
						PhysicsConfig.getInstance().getUpperLimit());
				// Adding pointCount before the modulo keeps the index non-negative while stepOffset >=
				// -pointCount.
				targetIndex = (node + stepOffset + RaceScene.player.autoIndicatorPath.getPointCount())
						% RaceScene.player.autoIndicatorPath.getPointCount();
			} else if (RaceScene.getSubStage() == 1) {
				// Sub-stage 1 places the car between the mid and max offsets from PhysicsConfig,
				// and sub-stage 3 uses its lower and upper limits. Any stage other than 0, 1 or 3
				// falls back to point 0 with offset 0.
				stepOffset = CarCameraUtil.randomInt(
						PhysicsConfig.getInstance().getMidPoint(),
						PhysicsConfig.getInstance().getMaxPoint());
				targetIndex = (node + stepOffset + RaceScene.player.autoIndicatorPath.getPointCount())
						% RaceScene.player.autoIndicatorPath.getPointCount();
			} else if (RaceScene.getSubStage() == 0) {
				// For example, with 100 points and node 5: node is -15 and (-15 + 100) % 100 = 85.
				node -= 20;
				targetIndex = (node + RaceScene.player.autoIndicatorPath.getPointCount())
						% RaceScene.player.autoIndicatorPath.getPointCount();
				stepOffset = -20;
			} else {
				stepOffset = 0;
				targetIndex = 0;
			}
			// Random sideways shift of 0 to 8 units along the car's X axis, to either side, so
			// cars put back at the same node do not stack.
			SimpleVector sideShift = getXAxis();
			if (CarCameraUtil.randomBoolean()) {
				sideShift.scalarMul(CarCameraUtil.randomInt(0, 8));
			} else {
				sideShift.scalarMul(0 - CarCameraUtil.randomInt(0, 8));
			}
			SimpleVector pathPoint = RaceScene.player.autoIndicatorPath.getPoint(targetIndex);
			// Height is fixed at 0.67. Only x and z come from the path point and the shift.
			SimpleVector position = new SimpleVector(sideShift.x + pathPoint.x, 0.67f, pathPoint.z + sideShift.z);
			ringSprite.clearTranslation();
			ringSprite.clearRotation();
			ringSprite.translate(offsetVector[0], offsetVector[1], offsetVector[2]);
			translate(position);
			// The car's own path, and the step it is ranked by, are moved to the same point, with its
			// step index offset by stepOffset from the player's step.
			autoIndicatorPath.jumpTo(targetIndex, stepOffset + RaceScene.player.autoIndicatorPath.getStepIndex());
			lastStep = autoIndicatorPath.getStepIndex();
			// The car is aligned to the path before the heading rotation. Both headingAngle and
			// yawOffset were zeroed above, so rotateY adds no turn here.
			CarCameraUtil.alignToPath(this);
			rotateY(yawOffset + headingAngle);
			// Both scales restart at a random value between 0.2 and 0.4.
			newScale = scaleValue = CarCameraUtil.randomFloat(0.2f, 0.4f);
		}
	}

	public final int getStarLevel() {
		return starsLevel;
	}

	public final int getStarsAttr() {
		return starsAttr;
	}

	public final float getBaseScale() {
		return originScaleI;
	}

	public final float getBoostSpeed() {
		return maskAlpha;
	}

	public final float getBaseSpeed() {
		return maskLevel;
	}

	public final int getStarType() {
		return starType;
	}

	public final void setAnimTime(float time) {
		fcount = time;
	}

	public final void setShowHide(boolean visible) {
		setVisibility(visible);
		labelSprite.setVisibility(visible);
	}

	public final void setSkillCoolDown(float x, float y, float z) {
		offsetVector[0] = 0;
		offsetVector[1] = y;
		offsetVector[2] = z;
	}

	// 渐隐动画，结束时返回 true
	public final boolean startAction(float step, int unused) {
		boolean isCload = true;
		// Time moves by a fixed 0.025 per call. From 0.3 the transparency follows 16 - 20t, so t =
		// 0.5 gives 6. At 0.8 the sprite hides, its transparency is set to 10, GameData.fadeActive
		// is cleared and true is returned.
		float actionT = this.fcount + 0.025f;
		animate(actionT, 1);
		fcount = actionT;
		if (actionT >= 0.3) {
			setTransparency((int) (16f - 20f * actionT));
		}
		if (actionT >= 0.8) {
			this.fcount = 0;
			setVisibility(false);
			setTransparency(10);
			GameData.fadeActive = false;
		} else {
			isCload = false;
		}
		return isCload;
	}

	public final boolean closeAnimation(float step, int unused, float unusedScale) {
		boolean isCload = true;
		// Time moves by 0.04 per call. Once it reaches 0.9 the sprite is hidden, the time goes
		// back to 0 and true is returned.
		final float actionT = this.fcount + 0.04f;
		animate(actionT, 1);
		this.fcount = actionT;
		if (actionT >= 0.9f) {
			this.fcount = 0;
			setVisibility(false);
		} else {
			isCload = false;
		}
		return isCload;
	}

	// 循环播放动画，超过指定圈数后隐藏
	public final boolean animateLoop(float step, int maxLoops, int animIndex) {
		boolean isCload = false;
		float actionT = this.fcount + step;
		// Only the fractional part is played, so each whole unit replays the animation from the
		// start. The integer part counts the loops: with step 0.2 and maxLoops 10 the sprite hides
		// once the time passes 11, after about 55 calls.
		animate((actionT - (int) actionT), animIndex);
		int loops = (int) actionT / 1;
		fcount = actionT;
		if (loops > maxLoops) {
			fcount = 0;
			setVisibility(false);
			isCload = true;
		}
		return isCload;
	}

	public final void setPath(PathData p) {
		startPoint = p.getCurrentPoint();
		endPoint = p.getNextPoint();
		int direction = 1;
		// 使得车位置正确
		while (direction != 0) {
			// The combined condition holds whenever the car is nearer endPoint than startPoint.
			// The path is advanced one segment at a time until the car is nearer the segment's
			// start again, with lastStep and stepCount updated along the way.
			if ((getTransformedCenter().distance(startPoint) > getTransformedCenter()
					.distance(endPoint) && getTransformedCenter().distance(
					this.endPoint) < startPoint.distance(endPoint))
					|| getTransformedCenter().distance(startPoint) > getTransformedCenter()
							.distance(endPoint)) {
				int stepIndex = p.getStepIndex();
				int pointCount = p.getPointCount();
				if (stepIndex >= pointCount) {
					stepCount = (stepIndex + 2) / pointCount;
				}
				p.advance();
				startPoint = p.getCurrentPoint();
				endPoint = p.getNextPoint();
				lastStep = p.getStepIndex();
				continue;
			}
			direction = 0;
		}
	}

	public final void boostLevel(int incrementAmount) {
		// Adds three stars, clamped to 10 by setStarLevel, and scales from the base: with
		// originScaleI 1 and stars going from 4 to 7, both scales become 1.35.
		setStarLevel(starsLevel + 3);
		scaleValue = originScaleI * (starsLevel * 0.05f + 1);
		newScale = originScaleI * (starsLevel * 0.05f + 1);
	}

	/**
	 * Codes 0-3 tint the hit mask and 4-7 build a guard mask, with the same four colours in order.
	 * Code 8 launches the linked sprite, 9 and 11 attach a hurt stone, and 12 places the effect
	 * sprite.
	 */
	public final void applyAction(int act, int effectTime) {

		if (act == 0 || act == 1 || act == 2 || act == 3) {
			hitMaskSprite.clearAdditionalColor();
			if (act == 0) {
				hitMaskSprite.setAdditionalColor(new RGBColor(208, 208, 208));
			} else if (act == 1) {
				hitMaskSprite.setAdditionalColor(new RGBColor(238, 94, 255));
			} else if (act == 2) {
				hitMaskSprite.setAdditionalColor(RGBColor.WHITE);
			} else if (act == 3) {
				hitMaskSprite.setAdditionalColor(new RGBColor(255, 94, 136));
			}
			hitMaskSprite.setVisibility(true);
			hitMaskSprite.fcount = 0;
			// Compounds on every hit: 0.3 becomes 0.45, then 0.675.
			scaleValue = scaleValue * 1.5f;
			hitMaskSprite.deadline = RaceScene.elapsedMillis
					+ effectTime;
			if (isLocal) {
				// The ring's attack animation restarts only when action 7 is not already running,
				// so repeated hits do not rewind it.
				if (currentAction != 7) {
					ringSprite.fcount = 0;
					setCurrentAction(7);
					ringSprite.isAttacking = true;
				}
				DebugLog.log("ttime", hitMaskSprite.deadline
						+ "--" + RaceScene.elapsedMillis + "::"
						+ effectTime);
			}
		} else if (act == 4 || act == 5 || act == 6 || act == 7) {
			// Codes 4 and 5 clone item model 3, and codes 6 and 7 clone model 1.
			int modelType = (act != 6 && act != 7) ? 1 : 2;
			if (modelType == 1) {
				// A new guard mask is built and added to the world on each call. Any earlier one
				// is no longer referenced from this field.
				guardMaskSprite = new BattleSprite(CarModels.getInstance()
						.getItemModels()[3].cloneObject(), GameConfig.spriteLayer,
						"baohu");
				guardMaskSprite.scaleStep = 0.08f;
			} else {
				guardMaskSprite = new BattleSprite(CarModels.getInstance()
						.getItemModels()[1].cloneObject(), GameConfig.spriteLayer,
						"baohu1");
				guardMaskSprite.scaleStep = 0.08f;
			}
			guardMaskSprite.clearAdditionalColor();
			//道具颜色变化
			if (act == 4) {
				guardMaskSprite
						.setAdditionalColor(new RGBColor(208, 208, 208));
			} else if (act == 5) {
				guardMaskSprite
						.setAdditionalColor(new RGBColor(238, 94, 255));
			} else if (act == 6) {
				guardMaskSprite.setAdditionalColor(RGBColor.WHITE);
			} else if (act == 7) {
				guardMaskSprite
						.setAdditionalColor(new RGBColor(255, 94, 136));
			}
			guardMaskSprite.rebuildMesh();
			RaceScene.world.addObject(guardMaskSprite);
			guardMaskSprite.setTransparencyMode(1);
			this.addChild(guardMaskSprite);
			guardMaskSprite.fcount = 0;
			guardMaskSprite.maskMode = 1;
			isProtected = true;
			// The mask is made visible only for the local car or for a non-NPC car.
			if (isLocal || !isNpc) {
				guardMaskSprite.setVisibility(true);
			}
			guardMaskSprite.deadline = RaceScene.elapsedMillis + effectTime;

			if (isLocal) {
				Log.w("Guardtime",
						RaceScene.elapsedMillis + effectTime + "");
			}
		} else if (act == 8 || act == 9 || act == 11) {

			if (act == 11) {
				act = 11;
			}
			if (act == 8) {
				Analytics.logEvent("2", Analytics.boostEvent,
						"", "0");
				// The linked sprite lasts 10 seconds. It starts at the aura sprite's x and z, 1.5
				// below on y, at this car's path node and with a copy of its rotation.
				linkedSprite.deadline = RaceScene.elapsedMillis
						+ 10000L;
				linkedSprite.clearTranslation();
				linkedSprite.setVisibility(true);
				linkedSprite.translate(auraSprite.getTransformedCenter().x,
						-1.5f, auraSprite.getTransformedCenter().z);
				linkedSprite.autoIndicatorPath.jumpTo(this.autoIndicatorPath.getCurrentNode().getIndex());
				linkedSprite.setRotationMatrix(this.getRotationMatrix()
						.cloneMatrix());
				CarCameraUtil.track(this);
				linkedSprite.rotationAngle = 0.01f;
				if ((isLocal || !isNpc) && GameConfig.soundOn) {
					SoundPlayer.play(SoundId.hitSound);
				}
			} else if (act == 9) {
				hurtStoneSprite = new BattleSprite(CarModels.getInstance()
						.getItemModels()[2].cloneObject(),
						GameConfig.spriteLayer, "HURT_STONE");
				hurtStoneSprite.setAdditionalColor(125, 0, 0);
				hurtStoneSprite.rebuildMesh();
				RaceScene.world.addObject(hurtStoneSprite);
				this.addChild(hurtStoneSprite);

				hurtStoneSprite.fcount = 0;
				hurtStoneSprite.setVisibility(true);
				hurtStoneSprite.deadline = RaceScene.elapsedMillis
						+ 3000L;
				// The grid is refreshed before lookup, so the sprite found one checkpoint back
				// reflects current positions. If that sprite is the player, a warning track is set
				// and timerB is pushed delayMs ahead.
				RaceScene.collisionGrid.refresh();
				int indexNext = this.autoIndicatorPath
						.getCheckpoint();
				BattleSprite boxSprite = RaceScene.collisionGrid
						.getSpriteAt(indexNext - 1);
				if (boxSprite != null && boxSprite.equals(RaceScene.player)) {
					RaceScene.trackName = "tsh_renengyujing";
					RaceScene.timerB = RaceScene.elapsedMillis
							+ RaceScene.delayMs;
				}
				hurtStoneSprite.kind = 3;
				if (!isLocal) {
				}
			} else if (act == 11) {
				// Code 11 replaces an existing stone, so hurtStoneSprite must already be set,
				// normally by code 9.
				hurtStoneSprite.clearObject();
				hurtStoneSprite = new BattleSprite(CarModels.getInstance()
						.getItemModels()[2].cloneObject(),
						GameConfig.spriteLayer, "HURT_FLASH");
				hurtStoneSprite.setAdditionalColor(255, 0, 0);
				hurtStoneSprite.rebuildMesh();
				RaceScene.world.addObject(hurtStoneSprite);
				this.addChild(hurtStoneSprite);

				hurtStoneSprite.fcount = 0;
				hurtStoneSprite.setVisibility(true);
				hurtStoneSprite.deadline = RaceScene.elapsedMillis
						+ effectTime;
				hurtStoneSprite.kind = 0;
				ArrayList randomCars = RaceScene.collisionGrid
						.getNearbySprites(this);
				// A warning is raised if the player is among the nearby cars. A null list means no
				// warning.
				if (randomCars != null) {
					for (int i = 0; i < randomCars.size(); i++) {
						if (((BattleSprite) randomCars.get(i)).equals(RaceScene.player)) {
							RaceScene.trackName = "tsh_shandianyujing";
							RaceScene.timerB = RaceScene.elapsedMillis
									+ RaceScene.delayMs;
						}
					}
				}

			}
		} else if (act == 12) {
			effectSprite.clearTranslation();
			effectSprite.setVisibility(true);
			// The effect starts one unit below this car's center, at scale value 5.
			effectSprite.translate(getTransformedCenter().calcSub(new SimpleVector(0, 1, 0)));
			effectSprite.scaleValue = 5;
			effectSprite.linkOffset = 0.1f;
			effectSprite.rotationAngle = 1;
		}

	}

	public final void resetBaseMesh(Object3D m) {
		baseMesh = null;
	}

	public final void applyTint(RGBColor color) {
		super.setAdditionalColor(color);
	}

	public final void moveBy(SimpleVector sv) {
		super.translate(sv);
	}

	public final void addToWorld(World w) {
		w.addObject(this);
	}

	public final void clearHurtStone(BattleSprite hurtStone) {
		hurtStoneSprite = null;
	}

	public final void setSkillModel(BattleSprite sprite, int type) {
		this.effectSprite = sprite;
		this.effectType = type;
	}

	public final void setItemInterval(Long interval) {
		timerA = interval;
	}

	public final float[] getOffsetVector() {
		return offsetVector;
	}

	public final int getBonusLevel() {
		return bonusLevel;
	}

	public final BattleSprite getRingSprite() {
		return ringSprite;
	}

	public final int getCurrentAction() {
		return currentAction;
	}

	public final int getPendingAction() {
		return pendingAction;
	}

	@Override
	public final void addCollisionListener(CollisionListener listener) {
		super.addCollisionListener(listener);
	}

	public final float distanceTo(SimpleVector p) {
		return super.getTransformedCenter().distance(p);
	}

	public final void initPath() {
		autoIndicatorPath = new PathData();
	}

	public final void setPulseScale(float initLength) {
		newScale = initLength;
	}

	public final void moveByXYZ(float x, float y, float z) {
		super.translate(x, y, z);
	}

	public final void setCooldown(int cooldown) {
		this.cooldown = cooldown;
	}

	public final void setTurnFactor(float turnFactor) {
		this.turnFactor = turnFactor;
	}

	/**
	 * After the race's settings: the set grip (accelY) becomes the car's current one, as it is again
	 * after each boost, and the car gets an empty path for the track's waypoints.
	 */
	public final void applySettings() {
		accelX = accelY;
		initPath();
	}

	public final void setBothVisible(boolean visible) {
		if (visible) {
			showGroup();
		} else {
			hideGroup();
		}
	}

	public final void setSkillType(int kind) {
		this.kind = 2;
	}

	public final void queueMove(int pendingMode, int pendingState) {
		RaceScene.checkpointG++;
		RaceScene.checkpointC++;
		isPending = true;
		moveMode = pendingMode;
		this.pendingState = pendingState;
	}

	public final void resetAltMesh(Object3D m) {
		altMesh = null;
	}

	public final void setSourceSprite(BattleSprite sourceSprite) {
		this.sourceSprite = sourceSprite;
	}

	public final void setBoostInterval(Long interval) {
		timerB = interval;
	}

	public final boolean updateAnimation(float speed, int type, int
			propType) {
		boolean done;
		// Action 7 advances only while isAttacking is set. Otherwise it redraws the current frame
		// and returns false.
		if (propType == 7) {
			float time = this.fcount;
			if (isAttacking) {
				float next = time + speed;
				animate(next, propType);
				fcount = next;
				if (next > 0.68 && next < 0.715) {
					isAttacking = false;
				} else if (next > 1) {
					fcount = 0;
					return true;
				}
				done = false;
			} else {
				animate(time, propType);
				done = false;
			}
		} else if (propType != 8 && propType != 9) {
			float time = this.fcount;
			// For actions 2, 3, 10 and 11, once past 0.3 the step is forced to 0.04 and the scene
			// camera is turned off. pendingCueSound is raised on calls made before 0.35.
			if ((propType == 2
					|| propType == 3
					|| propType == 10
					|| propType == 11)
					&& time > 0.3) {
				speed = 0.04f;
				RaceScene.cameraActive = false;
				if (time < 0.35f) {
					RaceScene.pendingCueSound = true;
				}
			}
			float next = speed + time;
			animate(next, propType);

			// Action 12 needs a parent sprite: the parent's aura follows this time, and its front
			// sprite loops on its own clock.
			if (propType == 12) {
				((BattleSprite) getParents()[0]).auraSprite.animate(next);
				((BattleSprite) getParents()[0]).frontSprite.animateLoop(0.2f, 10,
						1);
			}
			fcount = next;
			// These cue flags are raised only on a call whose new time lands inside the narrow
			// window. Past 1 the time resets and true is returned.
			if (next > 0.48 && next < 0.52 && propType == 6) {
				RaceScene.pendingItemUse = true;
			} else if (next > 0.3 && next < 0.32
					&& propType == 12) {
				RaceScene.pendingFlareAction = true;
			} else if (next > 1) {
				fcount = 0;
				if (propType == 12) {
					((BattleSprite) getParents()[0]).frontSprite.setVisibility(false);
				}
				return true;
			}
			done = false;
		} else {
			// Actions 8 and 9 hold the current frame. They complete only when isFinished is set
			// from elsewhere.
			animate(fcount, propType);
			done = isFinished;
		}
		return done;
	}

	public final PathData getPath() {
		return autoIndicatorPath;
	}

	public final void addChildElement(Object3D mesh) {
		super.addChild(mesh);
	}

	public final void setTargetSprite(BattleSprite targetSprite) {
		hero = targetSprite;
	}

	public final void setScaleValue(float newScale) {
		scaleValue = newScale;
	}

	public final void setLevelValue(int levelValue) {
		this.levelValue = levelValue;
	}

	public final void setShieldInterval(Long interval) {
		timerC = interval;
	}

	public final Long getStartTick() {
		return timerA;
	}

	public final void setDeadline(Long deadline) {
		this.deadline = deadline;
	}

	public final void setFlashSprite(BattleSprite flashSprite) {
		hitMaskSprite = flashSprite;
	}

	public final void setSpinRate(float rate) {
		rotationAngle = rate;
	}

	public final void setColorIndex(int speedTier) {
		this.speedTier = speedTier;
	}

	public final float getAnimTime() {
		return this.fcount;
	}

	public final void setLabelSprite(BattleSprite label) {
		labelSprite = label;
	}

	public final void setTimerAEnd(Long end) {
		timerAEnd = end;
	}

	public final void setAccSpeed(float acceleration) {
		linkOffset = acceleration;
	}

	public final void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public final BattleSprite getSourceSprite() {
		return sourceSprite;
	}

	public final void setChildA(BattleSprite childA) {
		this.childA = childA;
	}

	public final void setAccelX(float offsetX) {
		accelX = offsetX;
	}

	public final void setMaxEnergy(int timeLimit) {
		this.timeLimit = 5000;
	}

	public final BattleSprite getTargetSprite() {
		return hero;
	}

	public final void setChildB(BattleSprite childB) {
		this.childB = childB;
	}

	public final void setSpeedScale(float offsetY) {
		accelY = offsetY;
	}

	public final void setSkinIndex(int levelTier) {
		this.rangeTier = levelTier;
	}

	public final Long getDeadline() {
		return deadline;
	}

	public final void setGlideSpeed(float speed) {
		glideSpeed = speed;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final void setLinkedSprite(BattleSprite linkedSprite) {
		// Passing null needs an existing linked sprite, whose path is dropped before the reference
		// is cleared. A new linked sprite always gets a fresh empty path.
		if (linkedSprite == null) {
			this.linkedSprite.autoIndicatorPath = null;
			this.linkedSprite = linkedSprite;
		} else {
			this.linkedSprite = linkedSprite;
			this.linkedSprite.initPath();
		}
	}

	public final int getLastStep() {
		return lastStep;
	}

	public final void resetGlide(float speed) {
		glideSpeed = speed;
		speedStep = speed;
	}

	public final void triggerHurt(int pendingMode) {
		// Same as queueMove with mode 6 and MODE_IDLE, so this car's return counts as a rank gain.
		// Both calls increment the scene's checkpointG and checkpointC counters.
		RaceScene.checkpointG++;
		RaceScene.checkpointC++;
		isPending = true;
		moveMode = 6;
		pendingState = MODE_IDLE;
	}

	public final void clearLastSprite(BattleSprite effectSprite) {
		lastSprite = null;
	}

	public final int getStepCount() {
		return stepCount;
	}

	public final void setMaxSpeed(float baseScale) {
		originScaleI = baseScale;
	}

	public final void setStarLevel(int starsLevel) {
		// Clamps to 0..10, so 12 becomes 10 and -1 becomes 0.
		if (starsLevel > 10) {//最高十星
			starsLevel = 10;
		}
		if (starsLevel < 0) {// 最低0星
			starsLevel = 0;
		}
		this.starsLevel = starsLevel;
	}

	public final void setNextSprite(BattleSprite nextSprite) {
		this.nextSprite = nextSprite;
	}

	public final float getPulseScale() {
		return newScale;
	}

	public final void setBoostSpeed(float transparency) {
		maskAlpha = transparency;
	}

	public final void setItemCapacity(int starAttr) {
		// Only an upper bound is applied, from BattleState.maxStarLimit.
		if (starAttr > BattleState.maxStarLimit) {
			starAttr = BattleState.maxStarLimit;
		}
		starsAttr = starAttr;
	}

	public final void setFlareSprite(BattleSprite backSprite) {
		this.backSprite = backSprite;
	}

	public final BattleSprite getFlashSprite() {
		return hitMaskSprite;
	}

	public final void setScaleRate(float amount) {
		this.maskLevel = amount;
	}

	public final void setStarType(int starType) {
		this.starType = starType;
	}

	public final void setAuraSprite(BattleSprite auraSprite) {
		this.auraSprite = auraSprite;
	}

	public final BattleSprite getLabelSprite() {
		return labelSprite;
	}

	public final void setBonusLevel(int level) {
		bonusLevel = level;
	}

	public final void setFrontSprite(BattleSprite frontSprite) {
		this.frontSprite = frontSprite;
	}

	public final BattleSprite getChildA() {
		return childA;
	}

	public final void setCurrentAction(int action) {
		// Any action other than 12 hides the aura and front sprites, but only when both are set
		// and the aura is showing. Action 12 shows the aura, which must therefore be set, and
		// leaves the front sprite to updateAnimation.
		if (action != 12) {
			if (auraSprite != null) {
				if (frontSprite != null) {
					if (auraSprite.getVisibility()) {
						auraSprite.setVisibility(false);
						frontSprite.setVisibility(false);
					}
				}
			}
		} else {
			auraSprite.setVisibility(true);
		}
		currentAction = action;
	}

	public final void setRider(BattleSprite shadowSprite) {
		this.shadowEffect = shadowSprite;
	}

	public final BattleSprite getChildB() {
		return childB;
	}

	public final void setPendingAction(int pendingEffect) {
		// The visibility changes in setCurrentAction happen before pendingAction is stored, and
		// both fields end up with the same value.
		this.setCurrentAction(pendingEffect);
		pendingAction = pendingEffect;
	}

	public final void setRingSprite(BattleSprite ring) {
		this.ringSprite = ring;
	}

	public final int getEffectKind() {
		return effectType;
	}

	public final BattleSprite getEffectSprite() {
		return effectSprite;
	}

	public final void hideGroup() {
		setVisibility(false);
		// The children may be absent, and null ones are skipped.
		if (childA != null) {
			childA.setVisibility(false);
		}
		if (childB != null) {
			childB.setVisibility(false);
		}
	}

	public final void showGroup() {
		setVisibility(true);
		if (childA != null) {
			childA.setVisibility(true);
		}
		if (childB != null) {
			childB.setVisibility(true);
		}
	}

	public final float getScaleValue() {
		return scaleValue;
	}

	public final float getSpeed() {

		// The same value setSpinRate stores and advanceMovement uses as its slide factor.
		return rotationAngle;
	}

	public final float getAcceleration() {
		return linkOffset;
	}

	public final float getAccelX() {
		return accelX;
	}

	public final float getAccelY() {
		return accelY;
	}

	public final float getGlideSpeed() {
		return glideSpeed;
	}

	public final float getFallbackGlide() {
		return speedStep;
	}
} // end class
