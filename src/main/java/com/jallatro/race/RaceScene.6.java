/*
 * Runs the per-frame effect logic for every car in the race and holds the race state that the rest
 * of the scene reads and writes through static fields. updateCarEffects first applies the actions
 * queued for the local player, such as an item, a flare or a sound, by clearing one-shot flags. It
 * then checks each effect sprite's deadline against the elapsedMillis clock to animate, hide or
 * remove it. It also moves the car's projectile toward aiCars[targetIndex] and settles the hit.
 * onPveSettled stores the settlement and signals the UI handler, and isOutsideButtons hit-tests a
 * touch point against the fixed button rectangles.
 */
package com.jallatro.race;
import android.os.Handler;

import com.base.ActionQueue;
import com.base.net.response.Body;
import com.base.profile.ProfileManager;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.audio.AudioController;
import com.jallatro.log.DebugLog;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.model.BattleSprite;
import com.jallatro.tools.CarCameraUtil;

public class RaceScene extends GameTimer {

    public static Handler uiHandler;
    public static float hudAlpha;

    public static World world;
    public static BattleSprite player;
    public static BattleSprite[] aiCars;
    public static int frameCounter = 0;
    public static boolean isBoosting = false;
    public static float cameraStep = 0.01F;
    public static float cameraSpeed = 0.0F;
    public static float offsetY = 0.0F;
    public static float fadeProgress = 0.0F;
    public static float fadeLevel = 0.0F;
    public static int cameraMinX = -800;
    public static int cameraMinY = -480;
    public static int offscreenY = -480;
    /**
     * These three vectors take cameraStep's value once, when the class initializes, so a later
     * change to cameraStep does not rescale them.
     */
    public static SimpleVector rightVector = new SimpleVector(cameraStep, 0.0F, 0.0F);
    public static SimpleVector leftVector = new SimpleVector(-cameraStep, 0.0F, 0.0F);
    public static SimpleVector frontVector = new SimpleVector(0.0F, -cameraStep, 0.0F);
    static String currentHudImage;
    /**
     * All borders are shown and hidden together, and only borders[0]'s visibility is read to tell
     * whether they are already shown.
     */
    Object3D[] borders;
    public static int buttonX = 0;
    public static int buttonY = 0;
    public static int hitCount = 0;
    public static int checkpointG = 0;
    public static int downCount = 0;
    public static int missCount = 0;
    public static int ownScore = 0;
    /**
     * The value 100 means no target is locked; the projectile code tests for it and writes it back
     * once a hit is settled.
     */
    public static int targetIndex = 100;
    /**
     * Each of the three pending flags is consumed at most once, and only while updating the local
     * car, which clears it after acting.
     */
    public static boolean pendingItemUse = false;
    public static boolean pendingFlareAction = false;
    public static boolean pendingCueSound = false;
    public static Body result = null;
    public static float accelFactor = 0.0F;
    public static CollisionGrid collisionGrid = null;
    public static AudioController audio = null;
    /**
     * delayMs and coolDownMs are added to elapsedMillis to set hudStartTime and dialogStartTime.
     */
    public static Long delayMs = Long.valueOf(1000L);
    static Long hudStartTime = Long.valueOf(0L);
    /**
     * This is cleared the first time a hit cue is scheduled, and nothing shown here sets it back
     * to true.
     */
    public static boolean canPlayCue = true;
    public static Long dialogStartTime = Long.valueOf(0L);
    public static Long coolDownMs = Long.valueOf(3000L);
    public static int dialogType2 = 0;
    public static int itemCountB = 0;
    public static boolean introDone = false;
    public static boolean bordersRed = false;
    /**
     * The button anchors below define the touch rectangles tested in isOutsideButtons.
     */
    public static int buttonBX = 35;
    public static int buttonBY = 260;
    public static int actionLeft = 570;
    public static int actionTop = 385;
    public static boolean canFire = true;
    public static int buttonAX = 695;
    public static int buttonAY = 260;
    public static int backLeft = 725;
    public static int backTop = 5;
    /**
     * While the flash is active, these matrices are moved by 0.04 every frame for each car whose
     * isLocal is true.
     */
    Matrix flowMatrixFront;
    Matrix flowMatrixInner;
    Matrix flowMatrixOuter;
    Matrix flowMatrixExtra;
    public static boolean battleWon = false;
    private Object3D[] extraModels;


    private void updateCarEffects(BattleSprite car) {
        if(car.isLocal) {
            this.updateCar();
            // A queued item use applies action 12 at the player's range tier, takes one from
            // itemCountB and one through the profile, and records action 1 in a fresh ActionQueue
            // entry.
            if(pendingItemUse) {
                player.applyAction(12, player.getRangeTier());
                itemCountB--;
                SoundPlayer.play(SoundId.ITEM_USE);
                ProfileManager.getInstance().consume(1);
                ActionQueue.begin();
                ActionQueue.record(1);
                pendingItemUse = false;
            }

            if(pendingFlareAction) {
                player.getFlareSprite().setVisibility(true);
                player.applyAction(8, player.getRangeTier());
                pendingFlareAction = false;
            }

            if(pendingCueSound) {
                SoundPlayer.play(SoundId.EXTRA_CUE);
                pendingCueSound = false;
            }
        }

        audio.update();
        // The source sprite takes priority, so the target sprite animates only when the source
        // sprite is hidden.
        if(car.getSourceSprite().getVisibility()) {
            car.getSourceSprite().animateLoop(0.2F, 1, 1);
        } else if(car.getTargetSprite().getVisibility()) {
            car.getTargetSprite().animateLoop(0.2F, 1, 1);
        }

        if(car.getNextSprite().getVisibility()) {
            // An expired effect is hidden and taken out of the world
            if (car.getNextSprite().getDeadline() <= elapsedMillis) {
                car.getNextSprite().setVisibility(false);
                car.getNextSprite().clearObject();
                // The sprite is removed from the world only if an object with its name is still
                // there, so a sprite that has already been removed is not removed twice.
                if (RaceScene.world.getObjectByName(car.getNextSprite().getName()) != null) {
                    RaceScene.world.removeObject(car.getNextSprite());
                }
            } else {
                // Case 3 is still matched even though it comes after default, because a Java
                // switch picks the matching label regardless of order.
                switch(car.getNextSprite().getKind()) {
                    case 0:
                        car.setSpinRate(0.0F);
                        car.getNextSprite().animateLoop(0.2F, 100, 1);
                        break;
                    case 1:
                        // Kind 1 caps the spin rate at 30% of the scale value; with a scale value
                        // of 10, any spin rate above 3 is cut to 3.
                        if(car.getSpinRate() > car.getScaleValue() * 0.3F) {
                            car.setSpinRate(car.getScaleValue() * 0.3F);
                        }

                        car.getNextSprite().animateLoop(0.02F, 100, 2);
                        break;
                    default:
                        System.out.println("obj.getHurtAni()");
                        car.setSpinRate(0.0F);
                        // The frame index advances every 90 ms and wraps after seven frames; at
                        // 1000 ms, 1000/90 = 11 and 11 % 7 = 4, which picks "car_bomb4".
                        car.getNextSprite().setTexture("car_bomb" + System.currentTimeMillis() / 90L % 7L);
                        break;
                    case 3:
                        car.setSpinRate(0.0F);
                        car.getNextSprite().animateLoop(0.04F, 0, 1);
                }
            }
        }

        // A negative flash deadline never passes this test, so that car goes through the else
        // branch on every frame.
        if(car.getFlashSprite().getDeadline() <= elapsedMillis && car.getFlashSprite().getDeadline() >= 0L) {
            car.getFlashSprite().setVisibility(false);
            // isFrozen marks that the boosted values were applied, so they are restored only once;
            // accelX is restored from the player's accelY, whichever car this is.
            if(car.isFrozen) {
                car.setScaleValue(car.getPulseScale());
                car.setAccelX(player.getAccelY());
                car.isFrozen = false;
            }

            if(car.equals(player)) {
                for(int i = 0; i < this.borders.length; ++i) {
                    this.borders[i].setVisibility(false);
                }

                introDone = false;
                bordersRed = false;
                car.getShadowSprite().isAnimatingHit = true;
                car.isFlashing = false;
                hudAlpha = 0.4F;
            }
        } else {
            car.getFlashSprite().setVisibility(true);
            // Both values are recomputed from their base getters each frame, so they do not
            // compound; a pulse scale of 2 always gives 3.5.
            car.setScaleValue(car.getPulseScale() * 1.75F);
            car.setAccelX(car.getAccelY() * 1.65F);
            car.getFlashSprite().animateLoop(0.25F, 100, 1);
            car.isFrozen = true;
            if(car.isLocal) {
                // The borders appear only when introDone or bordersRed is set, and bordersRed
                // takes precedence, giving the red tint instead of grey.
                if(introDone || bordersRed) {
                    if(bordersRed) {
                        car.getFlashSprite().setAdditionalColor(new RGBColor(255, 94, 136));
                    }

                    // The colors are set only when the borders switch on, not on every frame.
                    if(!this.borders[0].getVisibility()) {
                        for(int i = 0; i < this.borders.length; ++i) {
                            this.borders[i].setVisibility(true);
                            this.borders[i].clearAdditionalColor();
                            if(bordersRed) {
                                this.borders[i].setAdditionalColor(new RGBColor(255, 94, 136));
                            } else {
                                this.borders[i].setAdditionalColor(new RGBColor(208, 208, 208));
                            }
                        }
                    }

                    this.flowMatrixFront.translate(-0.04F, 0.0F, 0.0F);
                    this.flowMatrixInner.translate(-0.04F, 0.0F, 0.0F);
                    this.flowMatrixOuter.translate(0.0F, 0.04F, 0.0F);
                    this.flowMatrixExtra.translate(0.0F, 0.04F, 0.0F);
                }

                // hudAlpha is 0.8 during the flash and drops back to 0.4 when the flash ends.
                hudAlpha = 0.8F;
                car.isFlashing = true;
            }
        }

        if(car.getLinkedSprite().getSpinRate() > 0.0F) {
            // The linked sprite moves by itself only while it has no visible parent, travelling
            // along its negative Z axis at spinRate times accelFactor per frame.
            if(car.getParentSprite() == null || !car.getParentSprite().getVisibility()) {
                CarCameraUtil.track(car);
                SimpleVector zAxis = car.getLinkedSprite().getZAxis();
                zAxis.scalarMul(-car.getLinkedSprite().getSpinRate() * accelFactor);
                car.getLinkedSprite().translate(zAxis);
                if(car.getLinkedSprite().getDeadline() <= elapsedMillis) {
                    car.getLinkedSprite().setSpinRate(0.0F);
                    car.getLinkedSprite().setVisibility(false);
                    // After its deadline it stops, hides, and is moved 50 units down on Y.
                    car.getLinkedSprite().moveByXYZ(0.0F, -50.0F, 0.0F);
                }
            }

            // The comparison is exact float equality, so only a spin rate stored as exactly 0.01F
            // is raised to 2.5F.
            if(car.getLinkedSprite().getSpinRate() == 0.01F) {
                car.getLinkedSprite().setSpinRate(2.5F);
            }
        }

        // A spin rate above zero means the projectile is in flight, and it counts as arriving once
        // it is within 2.0 units of the target.
        if(car.getEffectSprite().getSpinRate() > 0.0F) {
            if(targetIndex != 100) {
                if(aiCars[targetIndex].distanceTo(car.getEffectSprite().getTransformedCenter()) < 2.0F) {
                    canFire = true;
                    car.getEffectSprite().setSpinRate(0.0F);
                    switch(player.getEffectKind()) {
                        case 1:
                            SoundPlayer.play(SoundId.HIT_TIER_1);
                            break;
                        case 2:
                            SoundPlayer.play(SoundId.HIT_TIER_1);
                            break;
                        case 3:
                            SoundPlayer.play(SoundId.HIT_TIER_2);
                            break;
                        case 4:
                            SoundPlayer.play(SoundId.HIT_TIER_2);
                            break;
                        case 5:
                            SoundPlayer.play(SoundId.HIT_TIER_3);
                    }

                    // Effect kind 5 knocks the target out at once; other kinds wear down its glide
                    // speed.
                    if(player.getEffectKind() == 5) {
                        CollisionGrid.knockOut(aiCars[targetIndex]);
                        ++downCount;
                        RaceScreen3.setRank2(RaceScreen3.updateCameraTarget() + 1);
                        submitTaskResult(106, 1);
                    } else {
                        // Each hit subtracts wobbleCount; for example, glide 3 minus 2 leaves 1
                        // and the target only starts dying, while a second hit reaches -1 and
                        // takes it down.
                        aiCars[targetIndex].setGlideSpeed(
                                aiCars[targetIndex].getGlideSpeed() - player.wobbleCount);
                        aiCars[targetIndex].getFrontSprite().setAnimTime(0.0F);
                        // The target's front sprite is shown for 2000 ms from now.
                        aiCars[targetIndex].getFrontSprite().setDeadline(Long.valueOf(2000L + elapsedMillis));
                        aiCars[targetIndex].getFrontSprite().setVisibility(true);
                        if(aiCars[targetIndex].getGlideSpeed() <= 0.0F) {
                            aiCars[targetIndex].phaseC = 100;
                            ++downCount;
                            ++hitCount;
                            RaceScreen3.setRank2(RaceScreen3.updateCameraTarget() + 1);
                            submitTaskResult(106, 1);
                            hudStartTime = Long.valueOf(elapsedMillis + delayMs.longValue());
                            currentHudImage = "hudong_wanmeijizhong.png";
                            // Only the first hit cue is scheduled: dialogType2 is 1 for a takedown
                            // and 5 for a hit the target survives, and each starts coolDownMs
                            // later.
                            if(canPlayCue) {
                                dialogStartTime = Long.valueOf(elapsedMillis + coolDownMs.longValue());
                                dialogType2 = 1;
                                canPlayCue = false;
                            }
                        } else {
                            aiCars[targetIndex].isDying = true;
                            aiCars[targetIndex].wobblePhase = 100;
                            if(canPlayCue) {
                                dialogStartTime = Long.valueOf(elapsedMillis + coolDownMs.longValue());
                                dialogType2 = 5;
                                canPlayCue = false;
                            }
                        }
                    }

                    // Every arrival, whatever its outcome, hides the projectile, moves it 50 units
                    // down, frees targetIndex, adds one to missCount and reports task 104.
                    car.getEffectSprite().setVisibility(false);
                    car.getEffectSprite().moveByXYZ(0.0F, -50.0F, 0.0F);
                    targetIndex = 100;
                    ++missCount;
                    Analytics.track("4", Analytics.sessionTag, "", "0");
                    submitTaskResult(104, 1);
                } else {
                    // The projectile aims at a point one unit below the target's center, and the
                    // direction is normalized so that only the spin rate sets the step length.
                    SimpleVector vector = aiCars[targetIndex].getTransformedCenter().calcSub(new SimpleVector(0.0F, 1.0F, 0.0F))
                                     .calcSub(car.getEffectSprite().getTransformedCenter()).normalize();
                    // Speed eases toward the scale value; with speed 1, jump height 0.5 and scale
                    // 5, it becomes 1 + 0.5 × (1 − 0.2) = 1.4.
                    car.getEffectSprite().setSpinRate(car.getEffectSprite().getSpinRate()
                                                               + car.getEffectSprite().getJumpHeight() * (1.0F
                            - car.getEffectSprite().getSpinRate() / car.getEffectSprite().getScaleValue()));
                    vector.scalarMul(car.getEffectSprite().getSpinRate() * accelFactor);
                    car.getEffectSprite().translate(vector);
                    // The rotations only tumble the projectile; they do not change the path,
                    // because the direction is recomputed from the centers on each frame.
                    car.getEffectSprite().rotateX(0.2F);
                    car.getEffectSprite().rotateY(0.1F);
                    car.getEffectSprite().rotateZ(0.3F);
                }
            } else {
                // With a projectile in flight but no target, firing is allowed again.
                canFire = true;
            }
        } else if(car.isLocal) {
            canFire = true;
        }

        // The front and ring sprites are hidden once their deadlines pass and looped until then.
        if(car.getFrontSprite().getVisibility()) {
            if(car.getFrontSprite().getDeadline() <= elapsedMillis) {
                car.getFrontSprite().setVisibility(false);
            } else {
                car.getFrontSprite().animateLoop(0.01F, 100, 1);
            }
        }

        if(car.getRingSprite().getVisibility()) {
            if(car.getRingSprite().getDeadline() <= elapsedMillis) {
                car.getRingSprite().setVisibility(false);
            } else {
                car.getRingSprite().animateLoop(0.04F, 1, 0.9F);
            }
        }

        if(car.getLinkedSprite().getVisibility()) {
            car.getLinkedSprite().animateLoop(0.04F, 50, 1);
        }

    }

    /**
     * result is assigned before message 5 is sent, so a handler that reads result sees this
     * settlement; with a null settlement, the message is still sent before toString throws.
     */
    public static void onPveSettled(boolean success, Body settlement) {
        System.out.println("pve结算成功！ ");
        battleWon = true;
        result = settlement;
        uiHandler.sendEmptyMessage(5);
        System.out.println(settlement.toString());
    }

    // True when the touch point lies outside every on-screen button.
    private static boolean isOutsideButtons(float x, float y) {
        boolean outside;
        // Buttons A, B and action each cover from 20 before their anchor to 90 after it; for A at
        // (695,260), that is x 675 to 785 and y 240 to 350. The back button spans its anchor to 70
        // past it. The comparisons are strict, so a point on an edge counts as outside. The action
        // button is ignored while collisionGrid is inactive, and collisionGrid is read only when
        // the point falls inside the action rectangle.
        if((y <= (float) (buttonAY - 20) || y >= (float) (buttonAY + 90) || x <= (float) (buttonAX - 20)
                || x >= (float) (buttonAX + 90)) && (y <= (float) (actionTop - 20) || y >= (float) (actionTop
                                                                                                                     + 90) || x <= (float) (actionLeft - 20) || x >= (float) (
                actionLeft
                        + 90) || !collisionGrid.active) && (y <= (float) (buttonBY - 20) || y >= (float) (buttonBY + 90)
                                                               || x <= (float) (buttonBX - 20) || x >= (float) (
                buttonBX
                        + 90)) && (y <= (float) backTop || y >= (float) (backTop + 70) || x <= (float) backLeft
                                           || x >= (float) (backLeft + 70))) {
            DebugLog.log("cant", "true");
            outside = true;
        } else {
            DebugLog.log("cant", "false");
            outside = false;
        }

        return outside;
    }
}
