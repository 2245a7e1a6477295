/*
 * Draws the race HUD over the 3D scene each frame and advances several pieces of race state while
 * doing it. drawHud reads the static fields set up for the race: frameBuffer, camera, player,
 * aiCars, the parallel polygonManagers and spawnPoints arrays, and collisionGrid. Timers such as
 * minutes, seconds, tenths, lastState and maxCollisionSpeed are inherited from GameTimer. Besides
 * drawing arrows, item buttons, score, clock, speed and rank, the method also runs game state. It
 * counts down per-car bar timers, slides a panel shut, moves phase on, puts a wrong-way player
 * back onto its path, and grants a reward every 30 s.
 */
package com.jallatro.race;

import com.base.game.track.Checkpoint;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.jallatro.audio.SoundManager;
import com.jallatro.audio.Sounds;
import com.jallatro.debug.DebugLog;
import com.jallatro.model.BattleSprite;
import com.jallatro.mt2.englishGP.EventTracker;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

public class RaceScene extends GameTimer {
    public static FrameBuffer frameBuffer;
    /**
     * Indexed in step with aiCars, so it must have at least aiCars.length entries; entry i must
     * belong to car i's model.
     */
    public static PolygonManager[] polygonManagers;
    /**
     * Despite the name, drawHud overwrites these entries every frame with each car's projected
     * screen position, so they act as per-car scratch space.
     */
    public static SimpleVector[] spawnPoints;
    static int bestRound;
    public static Camera camera;
    public static BattleSprite player;
    public static BattleSprite[] aiCars;
    static float startOffset;
    static String currentHudImage;
    public static float fadeProgress = 0.0F;
    public static int slideSpeed = 30;
    public static SimpleVector leftVector = new SimpleVector(-RaceScene.axisLength, 0.0F, 0.0F);
    public static SimpleVector downVector = new SimpleVector(0.0F, -RaceScene.axisLength, 0.0F);
    public static Checkpoint gameFlow = null;
    public static int countdownFrames = 0;
    public static int boost = 0;
    public static int checkpointH = 0;
    /**
     * Holds the maxCollisionSpeed value at the last reward; starting at 0 means the first reward
     * fires once maxCollisionSpeed reaches 30000.
     */
    public static Long bestLapTime = 0L;
    public static int missCount = 0;
    public static int rankB = 0;
    public static int bonusCoins = 0;
    public static int bonusTickets = 0;
    public static int statusY = 115;
    /**
     * Phase 1 lets the looped racing sound play, and it is set when the sliding panel finishes
     * closing; phases 2 and 3 run the result banner countdown and then update().
     */
    public static int phase = 0;
    public static boolean launchedLeft = false;
    public static boolean launchedRight = false;
    public static float savedSpeed = 0.0F;
    /**
     * Shown on the HUD as checkpointIndex + 1, so the stored value is zero-based.
     */
    public static int checkpointIndex = 7;
    static int bonusBase = 8;
    public static CollisionGrid collisionGrid = null;
    static boolean isPlayerBehind = false;
    /**
     * The value startOffset is set back to after a reposition, so the reset does not fire again on
     * the next frame.
     */
    static float stuckReset = 0.0F;
    public static Long delayMs = 1000L;
    static Long hudStartTime = 0L;
    /**
     * Oscillates between roughly 0.4 and 1.0 in steps of 0.01 per frame; it sizes the pulsing
     * target marker.
     */
    public static float pulseScale = 0.4F;
    public static boolean pulseGrowing = false;
    public static int cannonShots = 0;
    public static int itemCountB = 0;
    public static int chongciCount = 0;
    public static int hudBaseY = -5;
    public static int buttonBX = 35;
    public static int buttonBY = 260;
    public static int actionLeft = 570;
    public static int actionTop = 385;
    public static int buttonAX = 695;
    public static int buttonAY = 260;
    public static int backLeft = 725;
    public static int backTop = 5;
    public static int hudMargin = 10;
    public static int leftArrowX = 25;
    public static int leftArrowY = 365;
    public static int rightArrowX = 705;
    public static int rightArrowY = 365;
    /**
     * -480 is the closed position; while exitRequested is set, drawHud moves it toward -480 by
     * slideSpeed per frame.
     */
    public static int panelOffset = -480;
    public static boolean exitRequested = false;
    public static boolean inShop = false;
    /**
     * Number of frames the result banner is drawn in phase 2 or 3 before drawHud switches to
     * calling update().
     */
    public static int bonusCountdown = 280;
    public static boolean modeActive;
    private Object3D[] extraModels;
    int countdownSeconds = 9;
    int hudY = 55;
    private boolean dragging = false;

    private static void drawHud(GL10 gl) {
        player.getLastStep();
        if (GameConfig.controlMode == 0) {
            ImageDrawer.drawImage(frameBuffer, "car_jiantou_left.png", leftArrowX, leftArrowY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_jiantou_right.png", rightArrowX, rightArrowY, 0, 0, 255, false, null);
        }

        drawSoundButtons();

        // For each active AI car, its wobblePhase ticks down by one per frame, and the car is
        // deactivated once it goes below zero. The bar is still drawn on that last frame, so a car
        // at 0 draws one more time at -1.
        for (int i = 0; i < aiCars.length; ++i) {
            if (aiCars[i].isActive) {
                --aiCars[i].wobblePhase;
                if (aiCars[i].wobblePhase < 0) {
                    aiCars[i].isActive = false;
                }

                // Vertex 11 of polygon 2 is the screen anchor for the car's bar; either the vertex
                // lookup or the projection can give null, and the car is then skipped this frame.
                spawnPoints[i] = polygonManagers[i].getTransformedVertex(11, 2);
                if (spawnPoints[i] != null) {
                    spawnPoints[i] = Interact2D.project3D2D(camera, frameBuffer, spawnPoints[i]);
                    if (spawnPoints[i] != null) {
                        // The projected position is in frame-buffer pixels, so it is divided by
                        // scaleX/scaleY to get HUD design coordinates; the -65/-30 offsets place
                        // the bar relative to the anchor.
                        ImageDrawer.drawImage(frameBuffer, "bisai_xietiao1.png", (int) (spawnPoints[i].x / GameConfig.scaleX - 65.0F), (int) (spawnPoints[i].y / GameConfig.scaleY - 30.0F), 0, 0, 255, false, null);
                        if (aiCars[i].getGlideSpeed() > 0.0F) {
                            // The fill width is 88 px scaled by getGlideSpeed over
                            // getFallbackGlide; for example, glide 3 with fallback 6 gives 44 px.
                            // It is drawn one pixel lower than the frame.
                            ImageDrawer.drawImageScaled(frameBuffer, "bisai_xietiao2.png", (int) (spawnPoints[i].x / GameConfig.scaleX - 65.0F), (int) (spawnPoints[i].y / GameConfig.scaleY - 30.0F + 1.0F), (int) (88.0F * aiCars[i].getGlideSpeed() / aiCars[i].getFallbackGlide()), 13, 255, false, null);
                        }
                    }
                }
            }
        }

        // Only the first marked car that is visible gets the pulsing marker
        for (int i = 0; i < aiCars.length; ++i) {
            if (aiCars[i].isDying && aiCars[i].getVisibility()) {
                spawnPoints[i] = polygonManagers[i].getTransformedVertex(11, 2);
                if (spawnPoints[i] != null) {
                    spawnPoints[i] = Interact2D.project3D2D(camera, frameBuffer, spawnPoints[i]);
                    if (spawnPoints[i] != null) {
                        // While pulseGrowing is true the scale shrinks, and when it is false the
                        // scale grows. The flag flips once the scale passes 1.0 or falls below
                        // 0.4, so a full cycle takes about 120 frames.
                        if (pulseGrowing) {
                            pulseScale = (float) (pulseScale - 0.01);
                            if (pulseScale < 0.4F) {
                                pulseGrowing = false;
                            }
                        } else {
                            pulseScale = (float) (pulseScale + 0.01);
                            if (pulseScale > 1.0F) {
                                pulseGrowing = true;
                            }
                        }

                        // The marker is drawn at 67 * pulseScale and offset by 67 * (1 -
                        // pulseScale) / 2, which keeps it centered in a fixed 67-pixel box. At
                        // scale 0.4 the offset is about 20 px.
                        ImageDrawer.drawImage(frameBuffer, "bisai_mubiaosuoding.png", (int) (spawnPoints[i].x / GameConfig.scaleX - 33.0F + 67.0F * (1.0F - pulseScale) / 2.0F), (int) (spawnPoints[i].y / GameConfig.scaleY - 20.0F + 67.0F * (1.0F - pulseScale) / 2.0F), (int) (67.0F * pulseScale), (int) (67.0F * pulseScale), 255, false, null);
                    }
                }
                // The break sits inside the isDying/visible test, so the loop stops at the first
                // such car even if its projection returned null and nothing was drawn.
                break;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan1.png", buttonAX - 25, buttonAY - 40, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", buttonAX, buttonAY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", buttonAX + 47, buttonAY + 55, 0, 0, 255, false, null);
        // The x offset depends on the digit count: one digit at +58, two at +53, three or more at
        // +48, moving 5 px left per extra digit. Negative counts take the first branch.
        if (cannonShots < 10) {
            ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 58, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else if (cannonShots >= 10 && cannonShots < 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 53, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else if (cannonShots >= 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 48, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        }

        ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan2.png", buttonBX - 25, buttonBY - 40, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", buttonBX, buttonBY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", buttonBX + 47, buttonBY + 55, 0, 0, 255, false, null);
        if (chongciCount < 10) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 58, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else if (chongciCount >= 10 && chongciCount < 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 53, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else if (chongciCount >= 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 48, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        }

        // The third item button is shown only when collisionGrid.enabled is set; collisionGrid
        // must be non-null here, or this line throws.
        if (collisionGrid.enabled) {
            ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan1.png", actionLeft - 25, actionTop - 40, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", actionLeft, actionTop, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", actionLeft + 47, actionTop + 54, 0, 0, 255, false, null);
            if (itemCountB < 10) {
                ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 58, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
            } else if (itemCountB >= 10 && itemCountB < 100) {
                ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 53, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
            } else if (itemCountB >= 100) {
                ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 48, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
            }
        }

        ImageDrawer.drawImage(frameBuffer, "car_zanting.png", backLeft, backTop, 0, 0, 255, false, null);
        // In mode 2, coins are rankB * 200 + checkpointH * 2000 and tickets equal missCount. For
        // example, rankB 3 and checkpointH 1 give 2600 coins.
        if (GameData.mode == 2) {
            int tickets = missCount * 1;
            bonusCoins = rankB * 200 + checkpointH * 2000;
            bonusTickets = tickets;
        } else if (GameData.mode == 1 || GameData.mode == 0) {
            int missScore = missCount * 300;
            int rankScore = rankB * 20;
            if (rankScore > 2000) {
                rankScore = 2000;
            }

            int checkpointScore = checkpointH * 300;
            int boostScore = boost * 50;
            if (boostScore > 500) {
                boostScore = 500;
            }

            bonusCoins = rankScore + missScore + checkpointScore + boostScore;
        }

        ImageDrawer.drawNumber(frameBuffer, bonusCoins + "", 730, statusY, 18, 18, "car_paimingshu_", 15);
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 700, statusY - 5, 0, 0, 255, false, null);
        if (bonusTickets > 0) {
            ImageDrawer.drawNumber(frameBuffer, bonusTickets + "", 730, statusY + 30, 18, 18, "car_shuzi_", 15);
            ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", 695, statusY + 30 - 5, 30, 30, 255, false, null);
        }

        // Minutes and seconds are zero-padded to two digits, so 7 is drawn as "07".
        if (minutes < 10) {
            ImageDrawer.drawNumber(frameBuffer, "0" + minutes, 364, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        } else {
            ImageDrawer.drawNumber(frameBuffer, "" + minutes, 364, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        }

        ImageDrawer.drawImage(frameBuffer, "car_maohao.png", 390, hudBaseY + 42 + 2, 0, 0, 255, false, null);
        if (seconds < 10) {
            ImageDrawer.drawNumber(frameBuffer, "0" + seconds, 396, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        } else {
            ImageDrawer.drawNumber(frameBuffer, "" + seconds, 396, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        }

        ImageDrawer.drawImage(frameBuffer, "car_dianhao.png", 421, hudBaseY + 42 + 10, 0, 0, 255, false, null);
        // Only the last digit of tenths is drawn, so the counter may keep growing past 9 without
        // widening the clock.
        ImageDrawer.drawNumber(frameBuffer, "" + tenths % 10, 427, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        int speed;
        // After a launch the bar and readout use savedSpeed; otherwise they use the player's spin
        // rate. The fill reaches its full 319 px at getPulseScale() * speedBarScale; half of that
        // value gives about 159 px.
        if (launchedLeft || launchedRight) {
            if (savedSpeed >= player.getPulseScale() * GameConfig.speedBarScale) {
                ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, 0, 0, 255, false, null);
            } else {
                ImageDrawer.drawImageScaled(frameBuffer, "car_tiao2.png", 263, hudBaseY, (int) (savedSpeed / (player.getPulseScale() * GameConfig.speedBarScale) * 319.0F), 45, 255, false, null);
            }

            // The getScaleValue terms cancel, leaving aiSpeed * savedSpeed / getPulseScale(); the
            // int cast truncates toward zero.
            speed = (int) (GameData.aiSpeed * (savedSpeed / player.getScaleValue()) * (player.getScaleValue() / player.getPulseScale()));
        } else {
            if (player.getSpinRate() >= player.getPulseScale() * GameConfig.speedBarScale) {
                ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, 0, 0, 255, false, null);
            } else {
                ImageDrawer.drawImageScaled(frameBuffer, "car_tiao2.png", 263, hudBaseY, (int) (player.getSpinRate() / (player.getPulseScale() * GameConfig.speedBarScale) * 319.0F), 45, 255, false, null);
            }

            speed = (int) (GameData.aiSpeed * (player.getSpinRate() / player.getScaleValue()) * (player.getScaleValue() / player.getPulseScale()));
        }

        // The bar frame is drawn after the fill so it sits on top of it.
        ImageDrawer.drawImage(frameBuffer, "car_tiao1.png", 263, hudBaseY, 0, 0, 255, false, null);
        if (speed <= 0) {
            speed = 0;
        }

        // This is called on every frame while the condition holds, not just once when phase
        // becomes 1.
        if (lastState >= 0 && phase == 1) {
            SoundManager.playLooped(Sounds.racingSound);
        }

        ImageDrawer.drawNumber(frameBuffer, speed + "", 370, 10, 25, 27, "car_bisai_shisu_", 22);
        ImageDrawer.drawImage(frameBuffer, "car_km.png", 440, 25, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_mubiaokuang.png", 0, 5, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_ziti1.png", 5, 10, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "First 3 Winners", 5, 32);
        ImageDrawer.drawImage(frameBuffer, "car_mubiaokuang.png", 0, 56, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, bonusBase + "", 13, 64, 0, 0, "car_paimingshu_", 22);
        ImageDrawer.drawImage(frameBuffer, "car_xiegang.png", 53, 81, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, checkpointIndex + 1 + "", 70, 85, 0, 0, "car_shuzi_", 18);
        ImageDrawer.drawImage(frameBuffer, "car_ziti3.png", 90, 87, 0, 0, 255, false, null);
        if ((GameData.mode == 1 || GameData.mode == 0) && GameData.currentTrack.getStatusMode() != 0) {
            drawStatus();
        }

        // The displayed step count is capped at bestRound, so the counter never shows more than
        // the round total next to it.
        if (player.getStepCount() > bestRound) {
            ImageDrawer.drawNumber(frameBuffer, "" + bestRound, 690, 71, 30, 29, "car_paimingshu_", 28);
        } else {
            ImageDrawer.drawNumber(frameBuffer, "" + player.getStepCount(), 690, 71, 30, 29, "car_paimingshu_", 28);
        }

        ImageDrawer.drawImage(frameBuffer, "car_xiegang.png", 718, 81, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, "" + bestRound, 733, 85, 0, 0, "car_shuzi_", 18);
        TextDrawer.drawText(frameBuffer, "Round", 753, 88, -1, 20.0F);
        if (exitRequested) {
            // Starting from 0 with slideSpeed 30, the offset reaches -480 after 16 frames. On the
            // 17th frame the else branch runs, closing the panel mode and setting phase to 1.
            if (panelOffset > -480) {
                panelOffset -= slideSpeed;
            } else {
                panelOffset = -480;
                modeActive = false;
                exitRequested = false;
                phase = 1;
            }
        }

        if (modeActive) {
            render();
        }

        if (phase == 2 || phase == 3) {
            // The banner shows for bonusCountdown frames; after that update() runs on every frame
            // while phase stays 2 or 3.
            if (bonusCountdown > 0) {
                --bonusCountdown;
                drawResultBanner();
            } else {
                update();
            }
        }

        if (inShop) {
            drawBuyDialog();
        }

        // The wrong-way warning blinks: it is drawn only in the second half of each wall-clock
        // second while startOffset lies strictly between 2 and 5.
        if (startOffset > 2.0F && startOffset < 5.0F && System.currentTimeMillis() % 1000L > 500L) {
            ImageDrawer.drawImage(frameBuffer, "tishi_fangxiangcuowu.png", 329, 100, 0, 0, 255, false, null);
        }

        // Put the car back onto its path and facing along it
        if (startOffset >= 5.0F) {
            // Rotation and translation are cleared first so the following rotate and translate
            // steps start from an untransformed model. The car is then moved to the end of its
            // path and turned by the start-to-end angle, which is kept in yawOffset.
            player.clearRotation();
            player.baseYaw = 0.0F;
            player.clearTranslation();
            float angle = CarCameraUtil.angleBetween((SimpleVector) player.getPath().getStart(), (SimpleVector) player.getPath().getEnd());
            DebugLog.log("roty", new StringBuilder(String.valueOf(angle)).toString());
            CarCameraUtil.alignCamera(player);
            player.rotateY(player.yawOffset);
            player.translate((SimpleVector) player.getPath().getEnd());
            player.rotateY(angle);
            player.yawOffset = angle;
            // startOffset is reset and the spin rate set to zero, so the car stops and this block
            // does not run again on the next frame.
            startOffset = stuckReset;
            player.setSpinRate(0.0F);
            isPlayerBehind = true;
        }

        // Bonus once 30 s have passed since the last one
        if (bestLapTime + 30000L <= maxCollisionSpeed) {
            SoundManager.play(Sounds.rewardSound);
            boost++;
            EventTracker.logEvent("4", EventTracker.columnCount, "", "0");
            submitTaskResult(107, 1);
            // Storing the current maxCollisionSpeed restarts the 30000 wait, and hudStartTime is
            // set delayMs after that moment.
            bestLapTime = maxCollisionSpeed;
            hudStartTime = maxCollisionSpeed + delayMs;
            currentHudImage = "hudong_wanmeijiashi.png";
        }

    }
}
