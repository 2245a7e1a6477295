/*
 * Draws the in-race HUD every frame and turns screen touches into race actions, using the static
 * state it shares with RaceScene. updateCars runs once per frame and draws several layers in
 * order: the car bars, the item buttons and their counts, the coin and ticket totals, the
 * countdown, the speed bar and the lap counter. Over these it draws any active overlay, which is
 * the time-up dialog, the result screen or the pause panel. At the end of the frame it resets a
 * stuck player car and steps the 30-second boost counter. onTouchDown fires items at once while
 * racing and otherwise only marks which button is held. onTouchUp acts on the release, and the
 * value of phase decides which controls are live. reset loads the per-track settings, extendTime
 * moves the deadline, and drawResultScreen settles rewards once and then draws the result on later
 * frames.
 */
package com.jallatro.race;

import com.game.ActionQueue;
import com.game.AccountHolder;
import com.game.data.ItemStore;
import com.game.manager.ItemManager;
import com.threed.jpct.Interact2D;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.entity.Sprite;
import com.jallatro.config.PhysicsConfig;
import com.jallatro.debug.DebugLog;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.storage.Prefs;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mypay.PayManager;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

public final class RaceScreen2 extends RaceScene {

    /**
     * When true while phase is 5, updateCars draws the time-up dialog and both touch handlers send
     * touches to its close and ok buttons. reset clears it, and so does a paid continue.
     */
    public static boolean resultDialogShown = false;
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    /**
     * Pause-panel geometry. reset restores only panelOffsetY and panelWidth.
     */
    public static int panelOffsetY = -144;
    public static int panelWidth = 480;
    public static int panelX = 285;
    public static int panelY = 340;
    public static int panelHeight = 272;
    public static boolean pauseRequested2 = false;
    public static boolean resumeRequested = false;
    /**
     * Per-race settings loaded by reset. finishTimeSeconds appears in the goal text, and entryFee
     * times segmentLength is the time each new lap passes to extendTime.
     */
    public static int finishTimeSeconds;
    public static int maxPlayers;
    public static int carLevel;
    public static int entryFee;
    public static int difficulty;
    /**
     * Written by each accepted extendTime call; reset clears timeExtended.
     */
    private static boolean timeExtended = false;
    private static long lastExtensionMs = 0L;
    private static int extensionCounter = 0;
    public static int raceState = 0;
    public static int raceStage = 1;
    private static long extensionStartTime = 0L;
    private static boolean renewConfirmed = false;
    private static boolean retryRequested2 = false;
    static int noSelection = -1;
    public static int selectedItem = -1;
    public static int itemSlotOne = 1;
    public static int itemSlotTwo = 2;
    public static int itemSlotThree = 3;
    public static int itemSlotFour = 4;
    public static int itemSlotFive = 5;
    /**
     * Set by a paid continue from the time-up dialog. After it, a win settles with penalty 1
     * instead of 4 - bonusBase. reset clears it.
     */
    static boolean freeRetryUsed = false;
    /**
     * Grows by 0.4 each frame while the "+NS" label is shown, so the label climbs from y 60. It
     * returns to 0 once the label window ends.
     */
    public static float scrollOffset = 0.0F;
    private static boolean autoRenew = true;
    /**
     * Wall-clock time of the last accepted extension, used for extendTime's one-second throttle.
     * reset sets it to 0, so the first extension after a reset passes.
     */
    public static long lastActionTime = 0L;
    // Lap last shown, and the time added by the last extension with its "+N S" label
    static int distanceB = 0;
    static Long distanceC = 0L;
    // Badge of the bonus car (resetRace races car 7 for a pending bonus), and set when a result starts
    static int iconIndex = 7;
    static boolean roundStarted = false;

    /**
     * All state is static, so the constructor only satisfies RaceScene's constructor, passing null
     * for both arguments.
     */
    protected RaceScreen2() {

        super(null, null);
    }

    /**
     * Runs once per frame and mixes drawing with state updates: AI wobble countdowns, the marker
     * pulse, the reward totals, lap extensions, the stuck-car reset, AI hurt triggers and the
     * 30-second boost. Each image is drawn over the ones before it, so the dialogs and result
     * screen come last and cover the HUD.
     */
    public static void updateCars() {

        // The steering arrows appear only in controlMode 0. The touch handlers set controlMode to
        // 1 whenever gravityControl is turned on.
        if (GameConfig.controlMode == 0) {
            ImageDrawer.drawImage(frameBuffer, "car_jiantou_left.png", leftArrowX, leftArrowY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_jiantou_right.png", rightArrowX, rightArrowY, 0, 0, 255, false, null);
        }
        drawSoundButtons();
        // wobblePhase of each active AI car drops by one per frame, and once it goes below zero
        // isActive is cleared. The bar is still drawn on that frame.
        for(int i = 0; i < aiCars.length; i++) {
            if(aiCars[i].isActive) {
                aiCars[i].wobblePhase--;
                if(aiCars[i].wobblePhase < 0) {
                    aiCars[i].isActive = false;
                }
                // The bar is anchored at a projected polygon vertex. Either call can return null,
                // and then the bar is skipped for that car. Dividing by scaleX and scaleY converts
                // frame-buffer pixels back to layout units.
                spawnPoints[i] = polygonManagers[i].getTransformedVertex(11, 2);
                if(spawnPoints[i] != null) {
                    spawnPoints[i] = Interact2D.project3D2D(camera, frameBuffer, spawnPoints[i]);
                    if(spawnPoints[i] != null) {
                        ImageDrawer.drawImage(frameBuffer, "bisai_xietiao1.png", (int)(spawnPoints[i].x / GameConfig.scaleX - 65.0F), (int)(spawnPoints[i].y / GameConfig.scaleY - 30.0F), 0, 0, 255, false, null);
                        if(aiCars[i].getGlideSpeed() > 0.0F) {
                            // The fill width is 88 px scaled by getGlideSpeed over
                            // getFallbackGlide. For example, glide 5 against a fallback of 10
                            // gives a 44 px fill, 13 px tall and 1 px lower than the frame.
                            ImageDrawer.drawImage(frameBuffer, "bisai_xietiao2.png", (int)(spawnPoints[i].x / GameConfig.scaleX - 65.0F), (int)(spawnPoints[i].y / GameConfig.scaleY - 30.0F + 1.0F), (int)(88F * aiCars[i].getGlideSpeed() / aiCars[i].getFallbackGlide()), 13, 255, false, null);
                        }
                    }
                }
            }
        }

        // Only the first targeted, visible car gets the lock-on marker.
        for(int i = 0; i < aiCars.length; i++) {
            // pulseScale moves by 0.01 on each frame a marker is drawn, bouncing between about 0.4
            // and 1.0. The 67 px image is shifted by 67 * (1 - s) / 2 so that it shrinks about its
            // centre. At s = 0.5 the marker is 33 px wide, offset by 16.75.
            if(aiCars[i].isDying && aiCars[i].getVisibility()) {
                spawnPoints[i] = polygonManagers[i].getTransformedVertex(11, 2);
                if(spawnPoints[i] != null) {
                    spawnPoints[i] = Interact2D.project3D2D(camera, frameBuffer, spawnPoints[i]);
                    if(spawnPoints[i] != null) {
                        if(pulseGrowing) {
                            pulseScale = (float)(pulseScale - 0.01);
                            if(pulseScale < 0.4F) {
                                pulseGrowing = false;
                            }
                        } else {
                            pulseScale = (float)(pulseScale + 0.01);
                            if(pulseScale > 1.0F) {
                                pulseGrowing = true;
                            }
                        }
                        ImageDrawer.drawImage(frameBuffer, "bisai_mubiaosuoding.png", (int)(spawnPoints[i].x / GameConfig.scaleX - 33.0F + 67F * (1.0F - pulseScale) / 2.0F), (int)(spawnPoints[i].y / GameConfig.scaleY - 20.0F + 67F * (1.0F - pulseScale) / 2.0F), (int)(67F * pulseScale), (int)(67F * pulseScale), 255, false, null);
                    }
                }
                break;
            }
        }

        if(pendingBonus) {
            ImageDrawer.drawImage(frameBuffer, "shijia", 515, 10, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_iconpre_" + iconIndex, 520, 5, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan1.png", buttonAX - 25, buttonAY - 40, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", buttonAX, buttonAY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", buttonAX + 47, buttonAY + 55, 0, 0, 255, false, null);
        // The count is right-aligned by hand: the x offset is 58, 53 or 48 for one, two or
        // three-plus digits, moving 5 px left per extra digit. The other two buttons use the same
        // offsets.
        if(cannonShots < 10) {
            ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 58, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else
        if(cannonShots >= 10 && cannonShots < 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 53, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else
        if(cannonShots >= 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 48, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        }
        ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan2.png", buttonBX - 25, buttonBY - 40, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", buttonBX, buttonBY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", buttonBX + 47, buttonBY + 55, 0, 0, 255, false, null);
        if(chongciCount < 10) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 58, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else
        if(chongciCount >= 10 && chongciCount < 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 53, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        } else
        if(chongciCount >= 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 48, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
        }
        // The third button shows only while collisionGrid.enabled. onTouchDown clears that flag
        // when an attack claims a target, which hides the button.
        if(collisionGrid.enabled) {
            ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan1.png", actionLeft - 25, actionTop - 40, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", actionLeft, actionTop, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", actionLeft + 47, actionTop + 55, 0, 0, 255, false, null);
            if(itemCountB < 10) {
                ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 58, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
            } else
            if(itemCountB >= 10 && itemCountB < 100) {
                ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 53, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
            } else
            if(itemCountB >= 100) {
                ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 48, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
            }
        }
        // Pause button. onTouchUp tests a 70 px square at backLeft and backTop to enter phase 5.
        ImageDrawer.drawImage(frameBuffer, "car_zanting.png", backLeft, backTop, 0, 0, 255, false, null);

        // The reward totals are recomputed from counters on every frame, not added up over time.
        // missCount rises with each cannon shot, checkpointH with each boost use and boost once
        // per 30 s.
        int ticketCount=0;
        int i = 0;
        // In mode 2 each cannon shot earns one ticket. Coins are 200 per rankB plus 2000 per boost
        // use, with no caps.
        if(GameData.mode == 2) {
            ticketCount = 1 * missCount;
            bonusCoins = 200 * rankB + 2000 * checkpointH;
            bonusTickets = ticketCount;
        } else
        if(GameData.mode == 1 || GameData.mode == 0) {
            int scoreA = 300 * missCount;

            int scoreB = rankB * 20;
            if(scoreB > 2000) {
                scoreB = 2000;
            }

            int bonusPart = 300 * checkpointH;

            int lapPart = 50 * boost;
            if(lapPart > 500) {
                lapPart = 500;
            }
            bonusCoins = scoreB + scoreA + bonusPart + lapPart;
        }

        // Only displays the total. drawResultScreen adds this same bonusCoins to gold once, at
        // settlement.
        ImageDrawer.drawNumber(frameBuffer, "" + bonusCoins, 730, statusY, 18, 18, "car_paimingshu_", 15);

        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 700, -5 + statusY, 0, 0, 255, false, null);
        if(bonusTickets > 0) {
            ImageDrawer.drawNumber(frameBuffer, "" + bonusTickets, 730, -5 + (statusY + 35), 18, 18, "car_shuzi_", 15);

            ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", 695, -5 + (statusY + 30), 30, 30, 255, false, null);
        }
        // remaining is the deadline distanceA minus currentTime, split into minutes, seconds and a
        // tenths digit using segmentLength. With segmentLength 1000 and remaining 75,430, that
        // gives minutes 1, seconds 15 and tenths 754 % 10 = 4.
        Long remaining = distanceA - currentTime;
        if(remaining.longValue() > 0L) {
            int minutes = (int)(remaining / segmentLength / 60.0);
            int seconds = (int)((double)remaining.longValue() / segmentLength.longValue()) % 60;
            int tenths = (int)((double)remaining.longValue() / (segmentLength / 10L));

            // Minutes and seconds are zero-padded to two digits, so 7 shows as "07".
            if(minutes < 10) {
                ImageDrawer.drawNumber(frameBuffer, "0" + minutes, 364, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
            } else {

                ImageDrawer.drawNumber(frameBuffer, "" + minutes, 364, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
            }

            ImageDrawer.drawImage(frameBuffer, "car_maohao.png", 390, 2 + (hudBaseY + 42), 0, 0, 255, false, null);

            if(seconds < 10) {

                ImageDrawer.drawNumber(frameBuffer, "0" + seconds, 396, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
            } else {

                ImageDrawer.drawNumber(frameBuffer, "" + seconds, 396, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
            }

            ImageDrawer.drawImage(frameBuffer, "car_dianhao.png", 421, 10 + (hudBaseY + 42), 0, 0, 255, false, null);

            ImageDrawer.drawNumber(frameBuffer, "" + tenths % 10, 427, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        } else {

            // Once the deadline has passed, every field shows zeros instead of negative values.
            ImageDrawer.drawNumber(frameBuffer, "00", 364, hudBaseY + 42, 15, 15, "car_shuzi_", 13);

            ImageDrawer.drawImage(frameBuffer, "car_maohao.png", 390, 2 + (hudBaseY + 42), 0, 0, 255, false, null);

            ImageDrawer.drawNumber(frameBuffer, "00", 396, hudBaseY + 42, 15, 15, "car_shuzi_", 13);

            ImageDrawer.drawImage(frameBuffer, "car_dianhao.png", 421, 10 + (hudBaseY + 42), 0, 0, 255, false, null);

            ImageDrawer.drawNumber(frameBuffer, "00", 427, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
        }
        // With less than 6000 left, hudEnabled is cleared and a warning shows the whole seconds
        // left. For example, 4300 shows 4. Nothing here sets hudEnabled back to true.
        if(remaining.longValue() < 6000L && remaining.longValue() > 0L) {
            hudEnabled = false;

            ImageDrawer.drawImage(frameBuffer, "bisai_tishi_weixiankuang.png", 293, 75, 214, 39, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "bisai_tishi_ziti_shengyu.png", 361, 84, 116, 21, 255, false, null);

            ImageDrawer.drawNumber(frameBuffer, "" + remaining.longValue() / 1000L, 328, 75, 0, 0, "bisai_weixian_shuzi_", 12, 0.6F);
        }
        // The bar uses the live speed unless a launch flag is set, in which case it uses
        // savedSpeed. It is full at pulseScale * speedBarScale and otherwise clipped to that share
        // of 319 px, so half of the cap draws 159 px.
        if(!launchedLeft && !launchedRight) {

            if(player.getSpeed() >= player.getPulseScale() * GameConfig.speedBarScale) {

                ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, 0, 0, 255, false, null);
            } else {

                ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, (int)((player.getSpeed() / (player.getPulseScale() * GameConfig.speedBarScale)) * 319.0F), 45, 255, false, null);
            }

            // The shown speed is aiSpeed * speed / pulseScale, because scaleValue cancels out.
            // Negative results are clamped to 0 further down. Here i is reused as the speed value
            // and later as a loop index.
            i = (int)(GameData.aiSpeed * (player.getSpeed() / player.getScaleValue()) * (player.getScaleValue() / player.getPulseScale()));
        } else {

            if(savedSpeed >= player.getPulseScale() * GameConfig.speedBarScale) {

                ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, 0, 0, 255, false, null);
            } else {

                ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, (int)((savedSpeed / (player.getPulseScale() * GameConfig.speedBarScale)) * 319.0F), 45, 255, false, null);
            }

            i = (int)(GameData.aiSpeed * (savedSpeed / player.getScaleValue()) * (player.getScaleValue() / player.getPulseScale()));
        }

        ImageDrawer.drawImage(frameBuffer, "car_tiao1.png", 263, hudBaseY, 0, 0, 255, false, null);
        if(i <= 0) {
            i = 0;
        }
        // The start sound is played on every frame where lastState >= 0 during phase 1.
        if(lastState >= 0 && phase == 1) {
            SoundPlayer.play(SoundId.started);
        }
        ImageDrawer.drawNumber(frameBuffer, "" + i, 370, 10, 25, 27, "car_bisai_shisu_", 22);
        ImageDrawer.drawImage(frameBuffer, "car_km.png", 440, 25, 0, 0, 255, false, null);

        // The shop dialog is drawn over the HUD but under the overlays that follow.
        if(inShop) {
            drawBuyDialog();
        }

        if(phase == 1) {
            // distanceB holds the previous frame's step count, so a change means a new lap. The
            // deadline is then extended by entryFee * segmentLength, subject to extendTime's
            // raceType check and one-second throttle. Type-9 sprites are removed and drawHud runs.
            if(distanceB != player.getStepCount()) {

                extendTime(entryFee * segmentLength.longValue());
                removeType9Sprites();
                drawHud();
            }

            // bestTime marks the end of the label window, set 3000 ms ahead by extendTime or a
            // paid continue. The label shows distanceC / segmentLength, so an extension of 60 *
            // segmentLength reads "+60S".
            if(bestTime > elapsedMillis) {
                scrollOffset += 0.4F;
                ImageDrawer.drawNumber(frameBuffer, "+" + distanceC.longValue() / segmentLength.longValue() + "S", 480, (int)(60F - scrollOffset), 0, 0, "xufei_S_", 21);
            } else {
                scrollOffset = 0.0F;
            }
            distanceB = player.getStepCount();
        }
        ImageDrawer.drawImage(frameBuffer, "car_mubiaokuang.png", 0, 5, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_ziti1.png", 5, 10, 0, 0, 255, false, null);


        TextDrawer.drawText(frameBuffer, "Finish match in "+finishTimeSeconds+"S", 5, 32, -1, 20F);

        ImageDrawer.drawImage(frameBuffer, "car_mubiaokuang.png", 0, 56, 0, 0, 255, false, null);

        // The shown lap is clamped to cullDistance, so a finished three-lap race reads 3/3 rather
        // than 4/3.
        if(player.getStepCount() > cullDistance) {

            ImageDrawer.drawNumber(frameBuffer, "" + cullDistance, 10, 64, 0, 0, "car_paimingshu_", 28);
        } else {

            ImageDrawer.drawNumber(frameBuffer, "" + player.getStepCount(), 10, 64, 0, 0, "car_paimingshu_", 28);
        }

        ImageDrawer.drawImage(frameBuffer, "car_xiegang.png", 53, 81, 0, 0, 255, false, null);

        ImageDrawer.drawNumber(frameBuffer, "" + cullDistance, 70, 85, 0, 0, "car_shuzi_", 18);

        TextDrawer.drawText(frameBuffer, "Round", 90, 88);
        if(GameData.mode == 1 || GameData.mode == 0) {
            // The status panel appears only in modes 0 and 1, and only when the track has extra
            // rewards.
            if(GameData.currentTrack.getExtraRewardCount() != 0) {
                drawStatus();
            }
        }
        // Time-up dialog. The box is drawn with cameraMinY added. The ok and close positions
        // stored below are the ones both touch handlers test, so a touch can only meet them once
        // this block has drawn at least once. Here okButtonY = 117 + 186 + 51 + 5 = 359, and the
        // close button sits at (497, 127).
        if(phase == 5 && resultDialogShown && !inShop) {
            boxX = 277;
            boxY = 117;
            boxMidHeight = 186;
            boxWidth = 250;
            ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 8, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", boxX, boxY + cameraMinY, boxWidth, 51, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang1.jpg", boxX, boxY + 51 + cameraMinY, boxWidth, boxMidHeight, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", boxX, boxY + 51 + boxMidHeight + cameraMinY, boxWidth, 51, 255, false, null);

            ImageDrawer.drawImage(frameBuffer, "xufei_shijian_di.png", 348, cameraMinY + 187, 0, 0, 255, false, null);

            ImageDrawer.drawImage(frameBuffer, "xufei_wenzi_60S.png", 370, cameraMinY + 285, 0, 0, 255, false, null);

            ImageDrawer.drawImage(frameBuffer, "xufei_zuanshitiao.png", 286, cameraMinY + 128, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", 294, cameraMinY + 134, 25, 25, 255, false, null);

            ImageDrawer.drawNumber(frameBuffer, ""+AccountHolder.getInstance().getPlayer().getDiamonds(), 325, cameraMinY + 130, 0, 0, "car_tongyong_shuzi_", 13, 0.7F);

            // The text is drawn twice, first in -1 (opaque white) one pixel lower and then in
            // -16777216 (opaque black) on top of it, giving a shadowed line. It is drawn only
            // while slideStep is 0.
            if(slideStep == 0) {
                TextDrawer.drawText(frameBuffer, "Time UP Lost in Game", 292, 331, -1, 20F);
                TextDrawer.drawText(frameBuffer, "Time UP Lost in Game", 292, 330, -16777216, 20F);
            }

            okButtonX = 318;
            okButtonY = boxY + boxMidHeight + 51 + 5;
            closeButtonX = boxX + boxWidth - 30;
            closeButtonY = boxY + 10;

            // While okPressed is held, the button is drawn at 0.9 scale as its pressed state.
            if(okPressed) {

                ImageDrawer.drawImage(frameBuffer, "xufei_button_jixu.png", okButtonX, okButtonY + cameraMinY, 0, 0, 255, false, null, 0.9F);
            } else {

                ImageDrawer.drawImage(frameBuffer, "xufei_button_jixu.png", okButtonX, okButtonY + cameraMinY, 0, 0, 255, false, null);
            }

            // The 200 shown here matches the 200 diamonds that onTouchUp charges for a continue.
            ImageDrawer.drawNumber(frameBuffer, "200", 445, cameraMinY + 365, 0, 0, "car_tongyong_shuzi_", 10, 0.6F);

            if(closePressed) {

                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_press.png", closeButtonX, closeButtonY + cameraMinY, 0, 0, 255, false, null);
            } else {

                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_normal.png", closeButtonX, closeButtonY + cameraMinY, 0, 0, 255, false, null);
            }
        }
        // Phase 3 first shows the banner while bonusCountdown counts down by one per frame, and
        // each tap in onTouchUp removes 50 more. It then moves to the result screen. Phase 2 goes
        // straight to the result screen.
        if(phase == 2 || phase == 3) {
            if(phase == 3) {
                if(bonusCountdown > 0) {
                    bonusCountdown--;
                    drawResultBanner();
                } else {
                    drawResultScreen();
                }
            } else {
                drawResultScreen();
            }
        }

        // Slide-out of the pause panel, started by its continue button. panelOffset moves by
        // slideSpeed each frame until it passes -480. It is then pinned at -480, the panel closes
        // and phase returns to 1.
        if(exitRequested) {

            if(panelOffset > -480) {

                panelOffset -= slideSpeed;
            } else {

                panelOffset = -480;
                modeActive = false;
                exitRequested = false;
                phase = 1;
            }
        }
        if(modeActive) {
            render();
        }
        // Between offsets 2 and 5 the warning blinks, showing only in the second half of each
        // wall-clock second (ms % 1000 > 500).
        if(startOffset > 2.0F && startOffset < 5F) {
            if((System.currentTimeMillis() % 1000L) > 500L) {

                ImageDrawer.drawImage(frameBuffer, "tishi_fangxiangcuowu.png", 329, 100, 0, 0, 255, false, null);
            }
        }
        // From 5 onward the car is put back on the track. Old rotation and translation are
        // cleared, and the new heading angle comes from the origin's from/to points. heading is
        // overwritten only after rotateY has used the old value. wrongWayTimer then restarts from
        // savedTilt and speed is zeroed.
        if(startOffset >= 5F) {
            player.clearRotation();
            player.headingAngle = 0.0F;
            player.clearTranslation();

            float angle = CarCameraUtil.angleBetween(player.getPath().getCurrentPoint(), player.getPath().getNextPoint());
            DebugLog.log("roty", new StringBuilder(String.valueOf(angle)).toString());

            CarCameraUtil.alignToPath(player);
            player.rotateY(player.yawOffset);
            player.translate(player.getPath().getNextPoint());
            player.rotateY(angle);
            player.yawOffset = angle;

            startOffset = stuckReset;
            player.setSpinRate(0.0F);
            isPlayerBehind = true;
        }
        // An AI car that is behind the player in laps, off screen (projectCenter3D2D returns null)
        // and not flagged by hasPending gets triggerHurt(6). The check runs on every frame.
        for(i = 0; i < aiCars.length; i++) {
            if(player.getLastStep() > aiCars[i].getLastStep() && Interact2D.projectCenter3D2D(RaceScene.frameBuffer, aiCars[i]) == null && !aiCars[i].hasPending()) {

                aiCars[i].triggerHurt(6);
            }
        }

        // Every 30,000 ms of race clock since bestLapTime, boost rises by one and a HUD image is
        // scheduled after delayMs. In modes 0 and 1 this adds 50 coins, up to 10 boosts.
        if(bestLapTime + 30000L <= elapsedMillis) {
            boost++;
            bestLapTime = elapsedMillis;

            hudStartTime = elapsedMillis + delayMs;
            currentHudImage = "hudong_wanmeijiashi.png";
        }
    }

    /**
     * Settles the race once, while initialized is false, and then only draws on later frames, so
     * gold and results are granted a single time. starCount = bonusScore + penalty. For example, a
     * win with bonusBase 1 on a track with no extra rewards gives 3 + 2 = 5. A win with bonusBase
     * 2, extras and bonusReady gives 2 + 2 = 4.
     */
    private static void drawResultScreen() {
        if(!initialized) {
            roundStarted = true;
            counterA = 0;
            // The call is written as RaceScene.reset, so it runs the superclass's static reset and
            // not this class's reset, which would reload the track settings.
            RaceScene.reset();

            savedRecord = elapsedMillis;
            pendingAction = 0;
            SoundPlayer.stopAll();
            // Phase 3 plays winMusic and sets sceneType 0. Any other phase plays loseMusic and
            // sets sceneType 1. Both log the track id with result "0" or "1".
            if(phase == 3) {
                sceneType = 0;
                SoundPlayer.playMusic(SoundId.winMusic, 0.4F, 0, Long.valueOf(0L));
                SoundPlayer.play(SoundId.resultSound);
                Analytics.logEvent("5", (new StringBuilder(String.valueOf(Analytics.eventPrefixA))).append(GameData.currentTrack.getId()).toString(), "", "0");

                penalty = 4 - bonusBase;

                if(freeRetryUsed) {
                    penalty = 1;
                }
            } else {

                sceneType = 1;
                SoundPlayer.playMusic(SoundId.loseMusic, 0.4F, 0, Long.valueOf(0L));
                SoundPlayer.play(SoundId.resultSound);
                Analytics.logEvent("5", (new StringBuilder(String.valueOf(Analytics.eventPrefixA))).append(GameData.currentTrack.getId()).toString(), "", "1");

                // A loss in mode 1 calls chooseResult only while MainActivity.isSoundEnabled is
                // set.
                if(GameData.mode == 1) {
                    if(MainActivity.isSoundEnabled) {
                        chooseResult();
                    }
                }
                penalty = 0;
            }

            if(GameData.currentTrack.getExtraRewardCount() != 0) {

                // Only state 2 with countdownFrames >= 0 sets bonusReady. No branch here clears
                // it, so a value set earlier carries over.
                switch(gameFlow.getState()) {

                    case 1:
                        break;

                    case 2:
                        if(countdownFrames >= 0) {
                            bonusReady = true;
                        }
                        break;
                }
            }
            if(GameData.currentTrack.getExtraRewardCount() != 0) {
                if(bonusReady) {
                    bonusScore = 2;
                } else {
                    bonusScore = 0;
                }
            } else {

                bonusScore = 0;
                penalty += 2;
            }

            starCount = bonusScore + penalty;
            // The task result and the gold use the bonusCoins from the last updateCars frame.
            submitTaskResult(100, bonusCoins);

            ActionQueue.getInstance();
            ActionQueue.addGold(bonusCoins);

            uploadResult(0, penalty, bonusReady);
            initialized = true;
        }

        // Drawn on every frame, including the first. When dialogOpen is set, updateAndDraw goes on
        // top of the buttons.
        drawResult();
        drawButtons(0);
        if(dialogOpen) {
            updateAndDraw();
        }
    }

    // Removes every sprite of type 9 from the world and the sprite list.
    private static void removeType9Sprites() {
        // After each removal the scan restarts from index 0, because remove shifts the later
        // entries down. A full pass that finds no type-9 sprite ends the loop. Each sprite is
        // detached from the world before it leaves the list.
        for(boolean done = false; !done;) {
            done = true;
            for(int i = 0; i < audio.spriteList.size(); i++) {
                if(((Sprite)audio.spriteList.get(i)).getType() != 9) {
                    continue;
                }
                ((Sprite)audio.spriteList.get(i)).detach(world);
                audio.spriteList.remove(i);
                done = false;
                break;
            }
        }
    }

    /**
     * Acts on the release of a touch and first clears both touch flags. The pause panel is checked
     * whenever modeActive is set. After that, one branch of the else-if chain runs, chosen by the
     * dialog state and phase. Each else that clears a pressed flag makes sure a press released
     * outside its button does nothing.
     */
    public static void onTouchUp(float x, float y) {
        touchConsumed = false;
        touchHandled = false;
        if(modeActive) {

            // Panel toggles are 110 x 40. The vibration button calls toggleMute and then saves
            // vibrationEnabled under "Is_ZhendongPre". The control button saves gravityControl
            // under "Is_ZhongliPre" and sets controlMode to 1 or 0 to match.
            if(x >= musicBtnX && x <= musicBtnX + 110 && y >= musicBtnY && y <= musicBtnY + 40) {

                toggleMusic();
            }
            if(x >= resumeBtnX && x <= resumeBtnX + 110 && y >= resumeBtnY && y <= resumeBtnY + 40) {

                GameConfig.soundOn = !GameConfig.soundOn;
            }
            if(x >= vibBtnX && x <= vibBtnX + 110 && y >= vibBtnY && y <= vibBtnY + 40) {

                GameData.toggleMute();

                Prefs.putBoolean("Is_ZhendongPre", GameData.vibrationEnabled);
            }
            if(x >= ctrlBtnX && x <= ctrlBtnX + 110 && y >= ctrlBtnY && y <= ctrlBtnY + 40) {

                GameData.gravityControl = !GameData.gravityControl;

                Prefs.putBoolean("Is_ZhongliPre", GameData.gravityControl);
                if(GameData.gravityControl) {

                    GameConfig.controlMode = 1;
                } else {
                    GameConfig.controlMode = 0;
                }
            }
            // The hall button (140 x 60) empties the world, compacts memory, resets the view's
            // control mode, switches GameData to state 6 and starts "menu4.ogg" at full volume.
            if(x >= hallBtnX && x <= hallBtnX + 140 && y >= hallBtnY && y <= hallBtnY + 60) {

                hallPressed = false;
                modeActive = false;
                RaceScene.world.removeAll();
                MemoryHelper.compact();
                GameView.setControlMode(0);
                GameData.setState(6);
                SoundPlayer.playMusic("menu4.ogg");

                SoundPlayer.getMediaPlayer().setVolume(1.0F, 1.0F);
            } else {
                hallPressed = false;
            }
            // The retry button clears assetsLoaded before enterMenu, so the race assets are loaded
            // again.
            if(x >= retryBtnX && x <= retryBtnX + 140 && y >= retryBtnY && y <= retryBtnY + 60) {

                retryClicked = false;
                assetsLoaded = false;
                modeActive = false;
                enterMenu();
            } else {
                retryClicked = false;
            }
            // The continue button only sets exitRequested. updateCars then slides the panel out
            // and returns to phase 1.
            if(x >= continueBtnX && x <= continueBtnX + 140 && y >= continueBtnY && y <= continueBtnY + 60) {

                continuePressed2 = false;
                exitRequested = true;
            } else {
                continuePressed2 = false;
            }
        }
        // Time-up dialog. Close sets phase 2, zeroing bonusCountdown so there is no banner delay.
        // Ok charges 200 if GameData.hasEnoughCoins(200) and resumes with 60 * segmentLength added
        // past elapsedMillis, plus a 3000 ms "+60S" label. Otherwise it calls payAuto(200).
        // retryRequested2 is set either way.
        if(resultDialogShown && phase == 5) {

            if(x >= closeButtonX && x <= closeButtonX + 32 && y >= closeButtonY && y <= closeButtonY + 32) {
                slideStep = -1;
                bonusCountdown = 0;
                phase = 2;
            }
            closePressed = false;
            if(x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 50) {
                Analytics.logEvent("2", Analytics.eventBuyStart, "", "0");

                if(GameData.hasEnoughCoins(200)) {
                    ActionQueue.getInstance();
                    ActionQueue.addDiamonds(-200);

                    phase = 1;
                    RaceScene.resumeRace();
                    freeRetryUsed = true;

                    distanceC = 60L * segmentLength;
                    distanceA = elapsedMillis + distanceC;
                    bestTime = elapsedMillis + 3000L;

                    renewConfirmed = false;
                    resultDialogShown = false;
                    crashed = false;

                    Analytics.logEvent("4", Analytics.eventRetryKey, "", "0");
                } else {
                    PayManager.getInstance();
                    PayManager.payAuto(200);
                }
                retryRequested2 = true;
            }
            okPressed = false;
        } else if((phase == 3 || phase == 2) && bonusCountdown > 0) {
            bonusCountdown -= 50;
        } else if((phase == 3 || phase == 2) && bonusCountdown <= 0) {
            // With the confirm box open, only its ok row is live, and releasing there closes the
            // box.
            if(confirmOpen) {

                if(x >= okButtonX && x <= okButtonX + 120 && y >= baseY + boxMidHeight + 5 && y <= 5 + (baseY + boxMidHeight) + 50) {

                    confirmOpen = false;
                    okPressed = false;
                } else {

                    okPressed = false;
                }
            } else {

                // The leftmost result button (140 x 55 at buttonX3) empties the world and calls
                // showResult.
                if(x >= buttonX3 && x <= buttonX3 + 140 && y >= buttonY3 && y <= buttonY3 + 55) {

                    world.removeAll();
                    MemoryHelper.compact();
                    GameView.controlMode = 0;
                    closeClicked = false;
                    showResult();
                } else {

                    closeClicked = false;
                }
                // The result screen has two layouts. With bonusBase below 4 there is a next-stage
                // button at +444; otherwise there is help at +222, change at +203 and replay at
                // +444. The press handler in onTouchDown uses the same rectangles, so the two
                // must change together.
                if(bonusBase < 4) {
                    if(GameData.chapterIndex * 10 + GameData.stageIndex != 49) {
                        if(x >= buttonX3 + 444 && x <= buttonX3 + 444 + 140 && y >= buttonY3 && y <= buttonY3 + 55) {
                            assetsLoaded = false;
                            DebugLog.log("-------", "下一关");
                            openModeSelect();

                            continuePressed = false;
                        } else {

                            continuePressed = false;
                        }
                    }
                } else {

                    // Help is handled only while helpClicked is set. It opens dialog type 2 with
                    // boxMidHeight 100, and luxuryPackageAlt is cleared on any release while
                    // helpClicked holds.
                    if(helpClicked) {

                        if(x >= buttonX3 + 222 && x <= buttonX3 + 222 + 140 && y >= buttonY3 && y <= buttonY3 + 55) {

                            dialogType3 = 2;
                            boxMidHeight = 100;
                            dialogOpen = true;
                        }

                        luxuryPackageAlt = false;
                    }
                    // The change button empties the world, then calls showResult when the current
                    // car's index is greater than player.countdown, and openOptions otherwise.
                    if(x >= buttonX3 + 203 && x <= buttonX3 + 203 + 140 && y >= buttonY3 && y <= buttonY3 + 60) {

                        world.removeAll();
                        MemoryHelper.compact();
                        GameView.controlMode = 0;
                        changePressed = false;
                        if(ItemManager.getInstance().getCurrentCar().getIndex() > player.countdown) {
                            showResult();
                        } else {
                            openOptions();
                        }
                    } else {

                        changePressed = false;
                    }
                    if(x >= buttonX3 + 444 && x <= buttonX3 + 444 + 140 && y >= buttonY3 && y <= buttonY3 + 55) {
                        assetsLoaded = false;

                        enterMenu();
                        DebugLog.log("-------", "重玩");

                        replayClicked = false;
                    } else {

                        replayClicked = false;
                    }
                }
            }
        } else if(phase == 1) {

            // Racing controls are live only while the game is not paused and no shop, dialog or
            // confirm box is open. If that guard fails, the method returns at once and skips the
            // remaining buttons. Pause also needs elapsedMillis > 0, so it works only once the
            // race clock has started.
            if(x >= backLeft && x <= backLeft + 70 && y >= backTop && y <= backTop + 70 && elapsedMillis > 0L) {
                if(!GameData.paused && phase != 5 && !inShop && !dialogOpen && !confirmOpen) {
                    phase = 5;
                    modeActive = true;
                } else {
                    return;
                }
            }
            if(x >= soundButtonX && x <= soundButtonX + 70 && y >= soundButtonY && y <= soundButtonY + 70) {
                if(!GameData.paused && phase != 5 && !inShop && !dialogOpen && !confirmOpen) {


                    // One tap mutes everything: if both sound and music are off, both are turned
                    // on, and otherwise only the ones that are on get toggled off.
                    if(!GameConfig.musicOn && !GameConfig.soundOn) {

                        toggleMusic();
                        toggleSound();
                    } else {
                        if(GameConfig.musicOn) {

                            toggleMusic();
                        }

                        if(GameConfig.soundOn) {

                            toggleSound();
                        }
                    }
                } else {
                    return;
                }
            }
            // Same toggle as the panel's control button, including saving it under
            // "Is_ZhongliPre".
            if(x >= buttonX2 && x <= buttonX2 + 70 && y >= buttonY2 && y <= buttonY2 + 70) {
                if(!GameData.paused && phase != 5 && !inShop && !dialogOpen && !confirmOpen) {

                    GameData.gravityControl = !GameData.gravityControl;
                    Prefs.putBoolean("Is_ZhongliPre", GameData.gravityControl);
                    if(GameData.gravityControl) {

                        GameConfig.controlMode = 1;
                    } else {
                        GameConfig.controlMode = 0;
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Adds extraTime to the deadline in distanceA. It applies only when raceType is 1, and at most once
     * per 1000 ms of wall-clock time; calls inside that window are dropped, not queued. A positive
     * extraTime also becomes the amount in the "+NS" label for the next 3000 ms of race clock. Zero or a
     * negative extraTime moves the deadline with no label. The throttle uses System.currentTimeMillis,
     * while the label window uses nowMillis.
     */
    public static void extendTime(long extraTime) {
        if(RaceScene.raceType == 1 && System.currentTimeMillis() - lastActionTime >= 1000L) {
            if(extraTime > 0L) {
                distanceC = extraTime;

                bestTime = elapsedMillis + 3000L;
            }

            distanceA += extraTime;
            timeExtended = true;
            extensionCounter = 0;
            lastExtensionMs = extraTime;
            lastActionTime = System.currentTimeMillis();
        }
    }

    /**
     * Needs GameData.currentTrack to be set, because the time limit, opponent count and round
     * count are read from it. The step count and step size come from PhysicsConfig. distanceB,
     * distanceC and iconIndex are left as they are.
     */
    public static void reset() {

        soundEnabled = true;
        pauseRequested2 = false;
        musicEnabled = true;
        resumeRequested = false;
        panelOffsetY = -144;
        panelWidth = 480;
        raceState = 0;
        raceStage = 1;

        resultDialogShown = false;
        retryRequested2 = false;
        timeExtended = false;
        lastActionTime = 0L;
        scrollOffset = 0.0F;
        freeRetryUsed = false;

        finishTimeSeconds = GameData.currentTrack.getTimeLimit();
        maxPlayers = GameData.currentTrack.getOpponentCount();
        carLevel = PhysicsConfig.getInstance().getStepCount();
        entryFee = PhysicsConfig.getInstance().getStepSize();
        difficulty = GameData.currentTrack.getRoundCount();
    }

    /**
     * While racing, items fire on the press itself. In other states the press only sets the
     * pressed flags that drive the button images, and onTouchUp acts on the release using the same
     * rectangles. Phases 2 and 3 check, in order, dialogOpen, then confirmOpen, then the result
     * buttons.
     */
    public static void onTouchDown(float x, float y) {

        if(phase != 3 && phase != 2)
        {
            if(phase == 1)
            {
                // The cannon button is 136 x 120 with a 1000 ms cooldown held in deadlineMillis. A
                // shot decrements cannonShots, queues action 0 and raises missCount, which is
                // worth 300 coins in modes 0 and 1 or one ticket in mode 2. With no shots left it
                // opens the buy dialog for item 0.
                if(x >= buttonAX && x <= buttonAX + 136 && y >= buttonAY && y <= buttonAY + 120 && elapsedMillis > 0L)
                {
                    boolean shotFired = false;
                    if(deadlineMillis < elapsedMillis)
                    {
                        DebugLog.log("price", (new StringBuilder(String.valueOf(AccountHolder.getInstance().getPlayer().getDiamonds()))).append("--").append(ItemStore.getInstance().getItem(0).getPrice()).toString());
                        if(cannonShots > 0)
                        {
                            cannonShots--;
                            // Track ids are zero-padded to three digits for analytics, so 7
                            // becomes "007" and 42 becomes "042".
                            if(GameData.currentTrack.getId() < 10)
                            {
                                Analytics.logEvent("2", Analytics.eventCannonUse, "00"+GameData.currentTrack.getId(), "0");
                            } else
                            if(GameData.currentTrack.getId() >= 10 && GameData.currentTrack.getId() < 100)
                            {
                                Analytics.logEvent("2", Analytics.eventCannonUse, "0"+GameData.currentTrack.getId(), "0");
                            } else
                            {
                                Analytics.logEvent("2", Analytics.eventCannonUse, ""+GameData.currentTrack.getId(), "0");
                            }
                            ActionQueue.getInstance();
                            ActionQueue.enqueue(0);

                            missCount++;
                            shotFired = true;
                        } else
                        {
                            openBuyDialog(0);
                            statusText = "a";
                            Analytics.logEvent("2", Analytics.eventNoCannon, "a", "0");
                            shotFired = false;
                        }
                    } else
                    {
                        shotFired = false;
                    }
                    if(shotFired)
                    {
                        deadlineMillis = elapsedMillis + 1000L;
                        player.getShadowSprite().setAnimTime(0.0F);
                        player.setCurrentAction(12);
                    }
                }
                // Boost works only while the flash sprite is hidden. A use decrements
                // chongciCount, queues action 2, applies the speed action and raises checkpointH,
                // which is worth 300 coins in modes 0 and 1 or 2000 in mode 2. With none left it
                // opens the buy dialog for item 2.
                if(x >= buttonBX && x <= buttonBX + 136 && y >= buttonBY && y <= buttonBY + 120 && elapsedMillis > 0L && !player.getFlashSprite().getVisibility())
                {
                    if(chongciCount > 0)
                    {

                        SoundPlayer.play(SoundId.sprint);
                        chongciCount--;
                        ActionQueue.getInstance();
                        ActionQueue.enqueue(2);

                        player.applyAction(player.getSpeedTier(), player.getRank());
                        introDone = true;

                        checkpointH++;
                        Analytics.logEvent("4", Analytics.eventCarUse, "", "0");
                        Analytics.logEvent("2", Analytics.eventBoostUse, "", "0");
                        if(GameData.currentTrack.getId() < 10)
                        {
                            Analytics.logEvent("2", Analytics.eventBoostLevel, "00"+GameData.currentTrack.getId(), "0");
                        } else
                        if(GameData.currentTrack.getId() >= 10 && GameData.currentTrack.getId() < 100)
                        {
                            Analytics.logEvent("2", Analytics.eventBoostLevel, "0"+GameData.currentTrack.getId(), "0");
                        } else
                        {
                            Analytics.logEvent("2", Analytics.eventBoostLevel, ""+GameData.currentTrack.getId(), "0");
                        }
                        hudStartTime = elapsedMillis + delayMs;
                        currentHudImage = "hudong_jisuchongci.png";
                    } else
                    {
                        openBuyDialog(2);
                        statusText = "a";
                        Analytics.logEvent("2", Analytics.eventNoPrice, "a", "0");
                    }
                }
                // The attack button is 120 x 136 and needs canFire. The scan covers indexes below
                // checkpointIndex and claims the first car with isDying set: it stores
                // targetIndex, clears isDying and disables collisionGrid. It fires when
                // targetIndex is not 100.
                if(x >= actionLeft && x <= actionLeft + 120 && y >= actionTop && y <= actionTop + 136 && elapsedMillis > 0L && collisionGrid.enabled)
                {
                    DebugLog.log("price", (new StringBuilder(String.valueOf(AccountHolder.getInstance().getPlayer().getDiamonds()))).append("--").append(ItemStore.getInstance().getItem(1).getPrice()).toString());
                    if(canFire)
                    {
                        boolean attackFired = false;
                        if(itemCountB > 0)
                        {
                            for(int i = 0; i < checkpointIndex; i++)
                            {
                                if(!aiCars[i].isDying)
                                {
                                    continue;
                                }
                                targetIndex = i;
                                aiCars[i].isDying = false;
                                collisionGrid.enabled = false;

                                break;
                            }

                            if(targetIndex != 100)
                            {
                                SoundPlayer.play(SoundId.itemFire);
                                attackFired = true;
                            }
                        } else
                        {
                            openBuyDialog(1);
                            statusText = "a";
                            Analytics.logEvent("2", Analytics.eventNoAttack, "a", "0");
                            attackFired = false;
                        }
                        if(attackFired)
                        {

                            player.getShadowSprite().setAnimTime(0.0F);
                            player.setCurrentAction(6);
                            Analytics.logEvent("2", Analytics.eventAttackUse, "", "0");
                            if(GameData.currentTrack.getId() < 10)
                            {
                                Analytics.logEvent("2", Analytics.eventCannonUse2, "00"+GameData.currentTrack.getId(), "0");
                            } else
                            if(GameData.currentTrack.getId() >= 10 && GameData.currentTrack.getId() < 100)
                            {
                                Analytics.logEvent("2", Analytics.eventCannonUse2, "0"+GameData.currentTrack.getId(), "0");
                            } else
                            {
                                Analytics.logEvent("2", Analytics.eventCannonUse2, ""+GameData.currentTrack.getId(), "0");
                            }

                            canFire = false;
                        }
                    }
                }
            } else
            if(resultDialogShown && phase == 5)
            {
                // The press only drives the pressed images. onTouchUp clears both flags whether or
                // not it acts.
                if(x >= closeButtonX && x <= closeButtonX + 32 && y >= closeButtonY && y <= closeButtonY + 32)
                {
                    closePressed = true;
                } else
                {
                    closePressed = false;
                }
                if(x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 50)
                {
                    okPressed = true;
                } else
                {
                    okPressed = false;
                }
            }
        } else
        if(dialogOpen)
        {
            // Dialog types 0 and 1 close on the press, without waiting for the release. The row
            // checks after the switch then set okPressed and closePressed from a strip at baseY +
            // boxMidHeight + 20.
            switch(dialogType3) {
                case 0:
                    if(x >= okButtonX && x <= okButtonX + 116 && y >= okButtonY && y <= okButtonY + 43)
                    {
                        okPressed = false;
                        dialogOpen = false;
                    } else
                    {
                        okPressed = false;
                    }
                    if(x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30)
                    {
                        closePressed = false;
                        dialogOpen = false;
                    } else
                    {
                        closePressed = false;
                    }
                    break;

                case 1:
                    if(x >= okButtonX && x <= okButtonX + 116 && y >= okButtonY && y <= okButtonY + 43)
                    {
                        okPressed = false;
                        dialogOpen = false;
                    } else
                    {
                        okPressed = false;
                    }
                    if(x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30)
                    {
                        closePressed = false;
                        dialogOpen = false;
                    } else
                    {
                        closePressed = false;
                    }
                    break;
            }
            if(x >= okButtonX && x <= okButtonX + 120 && y >= baseY + boxMidHeight + 20 && y <= baseY + boxMidHeight + 20 + 50)
            {
                okPressed = true;
            } else
            {
                okPressed = false;
            }
            if(x >= closeButtonX && x <= closeButtonX + 120 && y >= baseY + boxMidHeight + 20 && y <= baseY + boxMidHeight + 20 + 50)
            {
                closePressed = true;
            } else
            {
                closePressed = false;
            }
        } else
        if(confirmOpen)
        {
            // Only the ok row is tested, using the same rectangle as in onTouchUp.
            if(x >= okButtonX && x <= okButtonX + 120 && y >= baseY + boxMidHeight + 5 && y <= 5 + (baseY + boxMidHeight) + 50)
            {
                okPressed = true;
            } else
            {
                okPressed = false;
            }
        } else
        {
            // These flags only mark the held result button. The right edge is written as 444 +
            // (buttonX3 + 140), which is the same value onTouchUp uses, and both layouts must stay
            // in step with it.
            if(x >= buttonX3 && x <= buttonX3 + 140 && y >= buttonY3 && y <= buttonY3 + 55)
            {
                closeClicked = true;
            } else
            {
                closeClicked = false;
            }
            if(bonusBase < 4)
            {
                if(GameData.chapterIndex * 10 + GameData.stageIndex != 49)
                {
                    if(x >= buttonX3 + 444 && x <= 444 + (buttonX3 + 140) && y >= buttonY3 && y <= buttonY3 + 55)
                    {
                        continuePressed = true;
                    } else
                    {
                        continuePressed = false;
                    }
                }
            } else
            {

                if(x >= buttonX3 + 222 && x <= 222 + (buttonX3 + 140) && y >= buttonY3 && y <= buttonY3 + 55)
                {
                    luxuryPackageAlt = true;
                } else
                {
                    luxuryPackageAlt = false;
                }
                if(x >= buttonX3 + 203 && x <= 203 + (buttonX3 + 140) && y >= buttonY3 && y <= 60 + buttonY3)
                {
                    changePressed = true;
                } else
                {
                    changePressed = false;
                }
                if(x >= buttonX3 + 444 && x <= 444 + (buttonX3 + 140) && y >= buttonY3 && y <= buttonY3 + 55)
                {
                    replayClicked = true;
                } else
                {
                    replayClicked = false;
                }
            }
        }
    }
}
