/*
 * Draws the end-of-race settlement screen into a shared FrameBuffer, one frame per call, and keeps
 * all of its state in static fields. The first call to drawSettlement settles the result once. PVP
 * races (raceType 3) send a score to the server. Other races choose victory or defeat from
 * bonusBase, play sounds, and then either call endRound or open the rematch popup. Later calls
 * move staged grow-in animations forward, and each stage starts only after the one before it has
 * been clamped to exactly 1. Popups are drawn over the animation and store the button positions
 * they drew in static fields.
 */
package com.jallatro.race;

import android.os.Handler;

import com.online.ActionQueue;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

/**
 * Every field is static, so only one settlement can run at a time, and each progress value keeps
 * its state between frames until something resets it.
 */
public class RaceScene extends GameTimer{

    /**
     * Render target for every draw call in drawSettlement; it must be set before the first call.
     */
    public static FrameBuffer frameBuffer;

    /**
     * The value 3 picks the PVP path, both when the result is settled and when the victory
     * animation is chosen.
     */
    public static int raceType;
    public static float fadeProgress = 0;
    public static int ownScore = 0;   //PVP 分数
    public static int rankG = 0; //与 ownScore 相加后上传
    /**
     * When false, a defeat in a non-PVP race opens the rematch popup and skips endRound; when
     * true, a defeat goes straight to endRound.
     */
    public static boolean canContinue = false;

    /**
     * Set once on the first settlement frame; every PVP settlement gets 3 here, whatever win turns
     * out to be.
     */
    public static int phase = 0; //2:失败动画 3:胜利动画
    /**
     * Decides the non-PVP outcome: a value below 2 is a victory and anything else is a defeat; it
     * is also passed to endRound. With the initial 8 the result is a defeat unless the value is
     * changed first.
     */
    static int bonusBase = 8;

    /**
     * One-shot guard that is set before reset() runs, so the result, sounds and server submission
     * happen on a single frame as long as nothing clears it.
     */
    static boolean initialized = false;

    //结算时记录的计时
    static Long savedRecord;

    //显示结算动画
    public static boolean battleWon = false;

    //弹窗
    static boolean showPopup = false;
    /**
     * While showPopup is set, chooses between the quit-confirmation box and the rematch popup.
     */
    static boolean showQuitConfirm = false;
    /**
     * fadeA to fadeD are scale factors from 0 to 1 for the rematch popup, chained B (triangle),
     * then A (ribbon), then D (title), then C (flags); each starts only when the one before it
     * equals exactly 1.
     */
    public static float fadeA=0;
    public static float fadeB=0;
    public static float fadeC=0;
    public static float fadeD=0;

    /**
     * Popup frame layout; the quit-confirmation branch rewrites all four values on every frame, so
     * these starting values only matter before it first draws.
     */
    public static int boxX = 160, boxY = 120, boxMidHeight = 60, boxWidth = 480;
    /**
     * Written on every frame by whichever popup is drawn, so they always hold the positions of the
     * buttons drawn last.
     */
    public static int okButtonX = 0, okButtonY = 0, closeButtonX = 0, closeButtonY = 0;

    /**
     * This method only reads these to pick the pressed look; nothing here sets them.
     */
    public static boolean okPressed = false, closePressed = false;

    /**
     * Each stage progress goes from 0 to 1 and is clamped to exactly 1, because the next stage
     * tests it with == 1 and float steps of 0.05 or 0.08 seldom land on 1.0 exactly.
     */
    public static float bannerProgress = 0;    //胜负条幅的缩放进度
    public static float apertureProgress = 0;  //光圈  使得尺寸变化 由小到大
    public static float checkProgress = 0;     //检查的图标  使得尺寸变化 由小到大
    public static float medalProgress = 0;     //动画勋章 使得尺寸变化 由小到大

    /**
     * After the defeat medal is full, this rises by 0.5 per frame up to 40, so the icon slides
     * from y 50 to y 90 over 80 frames.
     */
    public static float glowProgress = 0;   //失败图标下落的偏移

    /**
     * A and B each cycle from 0.5 to 1.5; the ring alpha 50*(1 - p/1.5) gives 33 at 0.5, about 16
     * at 1.0 and 0 at 1.5, so each ring fades as it grows.
     */
    public static float glowProgressA = 0.5f; // 控制第一个光圈的缩放
    public static float glowProgressB = 0.5f; // 控制第二个光圈的缩放

    /**
     * Fractional frame counter; adding 0.2 per frame and wrapping at 2.9 makes (int)(apertureFrame
     * + 1) cycle through images 1, 2 and 3, showing each for about five frames.
     */
    public static float apertureFrame = 0;

    /**
     * Index 1 enables ring A and index 0 enables ring B; each ring sets the other ring's flag when
     * it reaches full size. The array needs at least two elements. If both flags are false, no
     * ring is drawn, and nothing here clears them.
     */
    public static boolean[] glowDone;

    /**
     * Must be non-null before a PVP settlement, because message 4 is sent on it during the first
     * PVP frame.
     */
    public static Handler uiHandler;

    /**
     * Called once per frame: the first call settles the result and later calls only animate. The
     * settlement animation is drawn before the popup, so the popup's full-screen background lies
     * on top of it.
     */
    static void drawSettlement(){
        if(!initialized){
            // PVP path: the result goes to the server instead of being decided from bonusBase, and
            // endRound is never called here.
            if (raceType == 3) {
                initialized = true;
                reset();
                int win = 0;
                // win is 0 when the rank is at or below the mode's limit (for example rank 2 with
                // limit 3) and 1 otherwise (for example rank 4).
                if(RaceScreen3.rank <= GameData.currentMode.getRankLimit()) {
                    win = 0;
                }else{
                    win = 1;
                }
                phase = 3;
                //上传服务器
                int score = ownScore + rankG;
                // The task result is submitted before the UI message and before the PVP result, in
                // that order.
                submitTaskResult(105, 1);
                // 通知界面开始上传 PVP 结算
                uiHandler.sendEmptyMessage(4);
                System.out.println("开始pvp飞车竞技模式上传  结算！");
                // ActionQueue.prepare() always comes just before submitPvpResult here; keep the
                // two calls together and in this order.
                ActionQueue.prepare();
                ActionQueue.submitPvpResult(score, win);
            }else{
                initialized = true;
                reset();

                // Boxed copy of elapsedMillis, taken at settlement time before any sound or
                // endRound call.
                savedRecord = elapsedMillis;
                // Both outcomes play their own result sound first, then the shared settlement
                // sound.
                if(bonusBase < 2){
                    //胜利时播放的音乐
                    phase = 3;
                    SoundPlayer.play(SoundId.victory);
                    SoundPlayer.play(SoundId.settlement);
                }else {
                    //失败时播放的音乐
                    SoundPlayer.play(SoundId.defeat);
                    SoundPlayer.play(SoundId.settlement);
                    phase = 2;
                }
                // Only a defeat without canContinue opens the rematch popup. Returning here skips
                // endRound and all drawing for this frame, so the popup first appears on the next
                // call.
                if(phase == 2 && !canContinue){ //可以从弹窗中选择再战
                    showPopup = true;
                    return;
                }
                // Reached on any non-PVP victory, or on a defeat when canContinue is set.
                endRound(bonusBase);
            }
        }

        // Nothing in this method sets battleWon, so the animation shows only after other code sets
        // it. The raceType 3 branch always uses victory art whatever win was; after it, phase 2
        // picks the defeat art, and any other case picks the non-PVP victory art.
        if(battleWon){   //结算动画
            if(raceType == 3){
                // Full-opacity black background and window strip behind the PVP victory art.
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);  //背景黑色
                ImageDrawer.drawImage(frameBuffer, "car_zanting_kuang.png", 0, 220, 800, 147, 255, false, null);  //窗口
                if(bannerProgress<1){
                    bannerProgress += 0.05;
                }else{
                    bannerProgress = 1;
                }
                //条幅从中心向外放大
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shengli_sidai.png", (int)(121 + 554 * (1 - bannerProgress) / 2), (int)(156 + 92 * (1 - bannerProgress)/2), (int)(554 * bannerProgress),(int)(92 * bannerProgress), 255, false, null);
                // The aperture starts only after the banner has been clamped to exactly 1. The
                // last growth frame can draw slightly over full size (about 0.96 + 0.08 = 1.04)
                // before the else branch clamps the value.
                if(bannerProgress == 1 && apertureProgress < 1){
                    apertureProgress += 0.08;
                    //光圈由小到大
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_1.png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - apertureProgress) / 2), (int)(10 + 244 * (1 - apertureProgress)/2), (int)(244 * apertureProgress), (int) (244 * apertureProgress), 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", (int)(305 + 183 * (1 - apertureProgress) / 2), (int)(42 + 181 * (1 - apertureProgress)/2), (int) (183 * apertureProgress), (int) (181 * apertureProgress), 255, false, null);
                }else if(bannerProgress == 1 && apertureProgress >= 1){
                    // Once clamped, the position expressions reduce to fixed rectangles, for
                    // example 250, -10, 294, 296 for the aperture.
                    apertureProgress = 1;
                    //光圈帧循环
                    apertureFrame += 0.2f;
                    if(apertureFrame >= 2.9){
                        apertureFrame = 0;
                    }
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + (int)(apertureFrame + 1) + ".png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    // Ring A is drawn and then grows by 0.015 per frame. At 1 it enables ring B,
                    // and at 1.5 it restarts at 0.5, so one loop takes about 67 frames and ring B
                    // runs about 34 frames behind.
                    if(glowDone[1]){
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressA) / 2), (int)(10 + 244 * (1 - glowProgressA)/2), (int)(244 * glowProgressA), (int) (244 * glowProgressA), (int)(50 * (1.0 - (glowProgressA / 1.5))), false, null);
                        glowProgressA += 0.015f;
                        if(glowProgressA >= 1){
                            glowDone[0] = true;
                            if(glowProgressA >= 1.5f){
                                glowProgressA = 0.5f;
                            }
                        }
                    }

                    // Ring B grows before it is drawn, and at 1 it re-enables ring A, which keeps
                    // the two rings alternating.
                    if(glowDone[0]){
                        glowProgressB += 0.015f;
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressB) / 2), (int)(10 + 244 * (1 - glowProgressB)/2), (int)(244 * glowProgressB), (int) (244 * glowProgressB), (int)(50 * (1.0 - (glowProgressB / 1.5))), false, null);
                        if(glowProgressB >= 1){
                            glowDone[1] = true;
                            if(glowProgressB >= 1.5f){
                                glowProgressB = 0.5f;
                            }
                        }
                    }
                    // Full-size circle drawn last in this stage, so it covers the rings.
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", 305, 42, 183, 181, 255, false, null);
                }
                // The check mark grows only after the aperture is exactly 1, centred the same way
                // as the banner.
                if(apertureProgress == 1 && checkProgress < 1){
                    checkProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_duihao.png", (int)(331 + 168 * (1 - checkProgress) / 2), (int)(55 + 113 * (1 - checkProgress)/2), (int)(168 * checkProgress), (int) (113 * checkProgress), 255, false, null);
                }else if(apertureProgress == 1 && checkProgress >= 1){
                    checkProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_duihao.png", (int)(331 + 168 * (1 - checkProgress) / 2), (int)(55 + 113 * (1 - checkProgress)/2), (int)(168 * checkProgress), (int) (113 * checkProgress), 255, false, null);
                }
                // The medal starts after the check mark is clamped; its centre stays at (400, 205)
                // while it scales.
                if(checkProgress == 1 && medalProgress < 1){
                    medalProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_wancheng.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                }else if(checkProgress == 1 && medalProgress >= 1){
                    medalProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_wancheng.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                    // Particles are updated only on frames that draw the finished medal, which is
                    // every frame after the medal reaches full size.
                    updateParticles();
                }
            }else if(phase == 2){
                if(bannerProgress < 1){
                    bannerProgress += 0.08;
                }else{
                    bannerProgress = 1;
                }
                //条幅从中心向外放大
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shibai_sidai.png", (int)(121 + 554 * (1 - bannerProgress) / 2), (int)(156 + 92 * (1 - bannerProgress)/2), (int)(554 * bannerProgress),(int)(92 * bannerProgress), 255, false, null);
                if(bannerProgress == 1 && apertureProgress < 1){
                    apertureProgress += 0.08;
                    //光圈由小到大
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_1.png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - apertureProgress) / 2), (int)(10 + 244 * (1 - apertureProgress)/2), (int)(244 * apertureProgress), (int) (244 * apertureProgress), 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shibai_yuan.png", (int)(305 + 183 * (1 - apertureProgress) / 2), (int)(42 + 181 * (1 - apertureProgress)/2), (int) (183 * apertureProgress), (int) (181 * apertureProgress), 255, false, null);
                }else if(bannerProgress == 1 && apertureProgress >= 1){
                    apertureProgress = 1;
                    //光圈帧循环
                    apertureFrame += 0.2f;
                    if(apertureFrame >= 2.9){
                        apertureFrame = 0;
                    }
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + (int)(apertureFrame + 1) + ".png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    if(glowDone[1]){
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressA) / 2), (int)(10 + 244 * (1 - glowProgressA)/2), (int)(244 * glowProgressA), (int) (244 * glowProgressA), (int)(50 * (1.0 - (glowProgressA / 1.5))), false, null);
                        glowProgressA += 0.015f;
                        if(glowProgressA >= 1){
                            glowDone[0] = true;
                            if(glowProgressA >= 1.5f){
                                glowProgressA = 0.5f;
                            }
                        }
                    }

                    if(glowDone[0]){
                        glowProgressB += 0.015f;
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressB) / 2), (int)(10 + 244 * (1 - glowProgressB)/2), (int)(244 * glowProgressB), (int) (244 * glowProgressB), (int)(50 * (1.0 - (glowProgressB / 1.5))), false, null);
                        if(glowProgressB >= 1){
                            glowDone[1] = true;
                            if(glowProgressB >= 1.5f){
                                glowProgressB = 0.5f;
                            }
                        }
                    }
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shibai_yuan.png", 305, 42, 183, 181, 255, false, null);
                }
                if(apertureProgress == 1 && checkProgress < 1){
                    checkProgress += 0.08;
                    // The cross is centred at about (395, 126) while it scales, unlike the larger
                    // victory check mark.
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shibai_chahao.png", (int)(350 + 91 * (1 - checkProgress) / 2), (int)(80 + 93 * (1 - checkProgress)/2), (int)(91 * checkProgress), (int) (93 * checkProgress), 255, false, null);
                }else if(apertureProgress == 1 && checkProgress >= 1){
                    checkProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shibai_chahao.png", (int)(350 + 91 * (1 - checkProgress) / 2), (int)(80 + 93 * (1 - checkProgress)/2), (int)(91 * checkProgress), (int) (93 * checkProgress), 255, false, null);
                }

                if(checkProgress == 1 && medalProgress < 1){
                    medalProgress += 0.08;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shibai_huizhang.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                }else if(checkProgress == 1 && medalProgress >= 1){
                    medalProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shibai_huizhang.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                }

                // The sliding icon appears only after the medal is full; both branches use x 440
                // and the final branch draws at y 90, so switching between them causes no jump.
                if(medalProgress == 1 && glowProgress < 40){
                    glowProgress += 0.5;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shibai_handi.png", 440, (int)(50 + glowProgress), 0, 0, 255, false, null);
                }else if(medalProgress == 1 && glowProgress >= 40){
                    glowProgress = 40; //最终偏移为 40
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shibai_handi.png", 440, 90, 0, 0, 255, false, null);
                }
            }
            else{
                if(bannerProgress<1){
                    bannerProgress += 0.05;
                }else{
                    bannerProgress = 1;
                }
                //条幅从中心向外放大
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shengli_sidai.png", (int)(121 + 554 * (1 - bannerProgress) / 2), (int)(156 + 92 * (1 - bannerProgress)/2), (int)(554 * bannerProgress),(int)(92 * bannerProgress), 255, false, null);
                if(bannerProgress == 1 && apertureProgress < 1){
                    apertureProgress += 0.08;
                    //光圈由小到大
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_1.png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - apertureProgress) / 2), (int)(10 + 244 * (1 - apertureProgress)/2), (int)(244 * apertureProgress), (int) (244 * apertureProgress), 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", (int)(305 + 183 * (1 - apertureProgress) / 2), (int)(42 + 181 * (1 - apertureProgress)/2), (int) (183 * apertureProgress), (int) (181 * apertureProgress), 255, false, null);
                }else if(bannerProgress == 1 && apertureProgress >= 1){
                    apertureProgress = 1;
                    //光圈帧循环
                    apertureFrame += 0.2f;
                    if(apertureFrame >= 2.9){
                        apertureFrame = 0;
                    }
                    ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + (int)(apertureFrame + 1) + ".png", (int)(250 + 294 * (1 - apertureProgress)/2), (int)(-10 + 296 * (1 - apertureProgress)/2), (int)(294 * apertureProgress),(int)(296 * apertureProgress), 255, true, RGBColor.WHITE);
                    if(glowDone[1]){
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressA) / 2), (int)(10 + 244 * (1 - glowProgressA)/2), (int)(244 * glowProgressA), (int) (244 * glowProgressA), (int)(50 * (1.0 - (glowProgressA / 1.5))), false, null);
                        glowProgressA += 0.015f;
                        if(glowProgressA >= 1){
                            glowDone[0] = true;
                            if(glowProgressA >= 1.5f){
                                glowProgressA = 0.5f;
                            }
                        }
                    }

                    if(glowDone[0]){
                        glowProgressB += 0.015f;
                        ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int)(275 + 244 * (1 - glowProgressB) / 2), (int)(10 + 244 * (1 - glowProgressB)/2), (int)(244 * glowProgressB), (int) (244 * glowProgressB), (int)(50 * (1.0 - (glowProgressB / 1.5))), false, null);
                        if(glowProgressB >= 1){
                            glowDone[1] = true;
                            if(glowProgressB >= 1.5f){
                                glowProgressB = 0.5f;
                            }
                        }
                    }
                    ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", 305, 42, 183, 181, 255, false, null);
                }
                if(apertureProgress == 1 && checkProgress < 1){
                    checkProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "car_PVP_jiesuan_shengli_star.png", (int)(331 + 129 * (1 - checkProgress) / 2), (int)(45 + 135 * (1 - checkProgress)/2), (int)(129 * checkProgress), (int) (135 * checkProgress), 255, false, null);
                }else if(apertureProgress == 1 && checkProgress >= 1){
                    checkProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "car_PVP_jiesuan_shengli_star.png", (int)(331 + 129 * (1 - checkProgress) / 2), (int)(45 + 135 * (1 - checkProgress)/2), (int)(129 * checkProgress), (int) (135 * checkProgress), 255, false, null);
                }
                if(checkProgress == 1 && medalProgress < 1){
                    medalProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shengli_huizhang.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                }else if(checkProgress == 1 && medalProgress >= 1){
                    medalProgress = 1;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shengli_huizhang.png", (int)(272 + 256 * (1 - medalProgress) / 2), (int)(154 + 102 * (1 - medalProgress)/2), (int)(256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                    updateParticles();
                }
            }
            // drawButtons(1) runs after every variant, so the buttons are drawn above the
            // animation art.
            drawButtons(1);
        }

        // Drawn after the animation, so on frames where both are active the popup covers it.
        if(showPopup){//弹窗显示
            if(showQuitConfirm){//退出确认弹窗
                // The box pieces stack vertically: a 51-pixel top at y 120, a 100-pixel middle at
                // y 171 and a 51-pixel bottom at y 271, ending at y 322.
                boxX = 160; boxY = 120; boxMidHeight = 100; boxWidth = 480;
                //底
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", boxX, boxY, boxWidth, 51, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang1.jpg", boxX, boxY + 51, boxWidth, boxMidHeight, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", boxX, boxY + 51 + boxMidHeight, boxWidth, 51, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_ziti_tishi.png", boxX + boxWidth/2 - 50, boxY + 10, 0, 0, 255, false, null);
                // okButtonY = 120 + 100 + 51 + 5 = 276, which is 5 pixels into the bottom strip;
                // the close button sits 30 pixels in from the right edge, at (610, 125).
                okButtonX = 342;
                okButtonY = boxY + boxMidHeight + 51 + 5;
                closeButtonX = boxX + boxWidth - 30;
                closeButtonY = boxY + 5;
                TextDrawer.drawText(frameBuffer, "If Quit Streak will Lose!", boxX + 50 + 25, boxY + 51 + 20, -16777216, 25);
                TextDrawer.drawText(frameBuffer, "Confirm?", boxX + 50 + 140, boxY + 51 + 30 + 30, -16777216, 25);
                // The pressed confirm button uses the overload with a trailing 0.9f, while the
                // close button switches to a separate pressed image.
                if(okPressed){
                    ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_queding.png", okButtonX, okButtonY, 0, 0, 255, false, null, 0.9f);
                }else{
                    ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_queding.png", okButtonX, okButtonY, 0, 0, 255, false, null);
                }
                if(closePressed){
                    ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_press.png", closeButtonX, closeButtonY, 0, 0, 255, false, null);
                }else{
                    ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_normal.png", closeButtonX, closeButtonY, 0, 0, 255, false, null);
                }
            }else{
                // The rematch popup background uses alpha 8 instead of the 255 used elsewhere.
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 8, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_zanting_kuang.png", 0, 190, 800, 149, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "fuchou_tu.png", 130, 210, 0, 0, 255, false, null);
                // The flags are drawn before the triangle, so they sit under it even though they
                // are the last stage to grow.
                if(fadeD == 1){
                    if(fadeC < 1){
                        fadeC += 0.05;
                    }else{
                        fadeC = 1;
                    }
                    // The left flag keeps its right edge at x 368 and the right flag keeps its
                    // left edge at x 432, and both keep their bottom at y 139; at fadeC 0.5 each
                    // flag is 64 by 27, and the left one starts at x 304.
                    ImageDrawer.drawImage(frameBuffer, "car_PVP_qi_left.png",(368 - (int)(128*fadeC)), (139 - (int)(54 * fadeC)), (int)(128*fadeC), (int) (54 * fadeC), 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_PVP_qi_right.png", 432, (139 - (int)(54 * fadeC)),  (int)(128*fadeC), (int) (54 * fadeC), 255, false, null);
                }
                // First stage of the chain; it starts on the first popup frame without waiting for
                // anything.
                if(fadeB < 1){
                    fadeB+=0.05;
                }else{
                    fadeB = 1;
                }
                // Centred scaling around (400, 174); at fadeB 0.5 the triangle is 98 by 72.
                ImageDrawer.drawImage(frameBuffer, "fuchou__sanjiao.png", (int)(302+197*(1-fadeB)/2),(int)(102+144*(1-fadeB)/2), (int)(197*fadeB),(int)(144*fadeB), 255, false, null);
                if(fadeB == 1){
                    if(fadeA < 1){
                        fadeA += 0.05;
                    }else{
                        fadeA = 1;
                    }
                    ImageDrawer.drawImage(frameBuffer, "fuchou__sidai.png", (int)(234+332*(1-fadeA)/2),(int)(130+80*(1-fadeA)/2),(int)(332*fadeA), (int)(80*fadeA), 255, false, null);
                }
                // The title grows only after the ribbon is clamped to 1, and fadeD reaching 1 in
                // turn starts the flags.
                if(fadeA == 1){
                    if(fadeD < 1){
                        fadeD += 0.05;
                    }else{
                        fadeD = 1;
                    }
                    ImageDrawer.drawImage(frameBuffer, "fuchou_ziti_fuchou.png",(int)(348+103*(1-fadeD)/2),(int)(140+52*(1-fadeD)/2),(int)(103*fadeD),(int)(52*fadeD), 255, false, null);
                }
                ImageDrawer.drawImage(frameBuffer, "fuchou_ziti_1.png",390,250,0,0, 255, false, null);

                // Fixed positions: the rematch button on the right at x 480 and the give-up button
                // on the left at x 167, both at y 348.
                okButtonX = 480;
                okButtonY = 348;
                closeButtonX = 167 ;
                closeButtonY = 348;
                // The zaizhan1 rematch image is used when either MainActivity.isGameRunning or
                // MainActivity.useAltLogo is true; the plain zaizhan image is used only when both
                // are false.
                if(MainActivity.isGameRunning){
                    if(okPressed){
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan1.png", okButtonX, okButtonY, 0, 0, 255, false, null, 0.9f);
                    }else{
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan1.png", okButtonX, okButtonY, 0, 0, 255, false, null);
                    }
                }else if(MainActivity.useAltLogo){
                    if(okPressed){
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan1.png", okButtonX, okButtonY, 0, 0, 255, false, null, 0.9f);
                    }else{
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan1.png", okButtonX, okButtonY, 0, 0, 255, false, null);
                    }
                }else{
                    if(okPressed){
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan.png", okButtonX, okButtonY, 0, 0, 255, false, null, 0.9f);
                    }else{
                        ImageDrawer.drawImage(frameBuffer, "fuchou_button_zaizhan.png", okButtonX, okButtonY, 0, 0, 255, false, null);
                    }
                }
                if(closePressed){
                    ImageDrawer.drawImage(frameBuffer, "fuchou_button_fangqi.png", closeButtonX, closeButtonY, 0, 0, 255, false, null, 0.9f);
                }else{
                    ImageDrawer.drawImage(frameBuffer, "fuchou_button_fangqi.png", closeButtonX, closeButtonY, 0, 0, 255, false, null);
                }
            }

        }
    }

}
