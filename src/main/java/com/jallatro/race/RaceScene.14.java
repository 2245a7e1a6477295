/*
 * Renders the end-of-race result screen into the shared frameBuffer as a chain of animations. Each
 * call to drawResult advances every animation by one step, and an element starts only after the
 * one before it has settled at its final value. GameData.mode picks the layout. Mode 2 plays a
 * banner, aperture, check mark and finish sequence. Every other mode shows star ratings, goal
 * medals and four reward rows that slide in while totalGold counts up. All state is static and
 * must be restored with reset before the screen is shown again; notifySettled only posts to
 * uiHandler and sets battleWon.
 */
package com.jallatro.race;

import android.graphics.Color;
import android.os.Handler;
import com.server.data.RewardItem;
import com.server.data.battle.Body;
import com.server.data.challenge.Checkpoint;
import com.server.data.reward.RewardEntry;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.jallatro.audio.SoundId;
import com.jallatro.audio.SoundPlayer;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

public class RaceScene extends GameTimer {

    /**
     * Selects the header and the goal texts: 0 shows the ranking image and medal names, 1 shows
     * time goals, 3 shows knockout goals.
     */
    public static int raceType = 0;
    public static float offsetY = 0f;
    /**
     * Target of every draw in drawResult; it must be assigned before the first call.
     */
    public static FrameBuffer frameBuffer = null;
    public static float fadeProgress = 0f;
    /**
     * Supplies the text shown under the goal list, but only while GameData.currentTrack reports a
     * nonzero status.
     */
    public static Checkpoint track = null;
    /**
     * When true and the track row is shown, the two medals at the track row grow in one after the
     * other; otherwise both are set to full size at once.
     */
    public static boolean bonusReady = false;
    /**
     * Shown in the performance row and added into totalGold when that row settles.
     */
    public static int totalScore = 0;
    /**
     * Drawn beside totalScore only when positive, and never added into totalGold.
     */
    public static int bonusScore = 0;

    /**
     * Provides the self and enemy reward lists and the first-time flags, so it must be non-null
     * whenever drawResult runs outside mode 2.
     */
    public static Body result = null;
    /**
     * Besides naming the rank image, it caps the goal medals animated by the loop in drawResult at
     * 4 - bonusBase: 1 gives three, 3 gives one, 4 or more gives none.
     */
    static int bonusBase = 8;// 排名
    private static RewardItem award;
    public static boolean settled = false;
    public static int phase = 0;  // 结果状态：3胜利，2失败
    public static boolean battleWon = false;
    /**
     * Number of the five star slots that fill, each also worth 50 gold in the star-rating row.
     */
    public static int starCount; //星星数量
    protected static int counterA = 0;
    protected static int counterB = 0;
    protected static int counterC = 0;
    protected static boolean flagA = false;
    protected static boolean flagB = false;
    protected static boolean flagC = false;
    protected static int pendingGold = 0;
    static int starY = 79;
    static int starX = 268;
    static int starXAlt = 268;
    static int starSpacing = 8;
    public static float fadeA = 0f;
    public static float fadeB = 0f;
    public static float fadeC = 0f;
    public static float fadeD = 0f;
    static int bonusCount = 0;
    static boolean awardReady = false;

    static boolean awardShown = false;
    public static float bannerProgress = 0; // 横幅缩放进度
    public static float apertureProgress = 0; // 光圈缩放进度
    public static float checkProgress = 0; // 打钩缩放进度
    public static float medalProgress = 0;//完成字样缩放进度
    public static float glowProgress = 0;
    public static float glowProgressA = 0.5f;//A光晕缩放进度
    public static float glowProgressB = 0.5f;//B光晕缩放进度
    public static float apertureFrame = 0;//光圈帧数
    /**
     * Two flags that chain the glow rings: index 1 lets ring A draw, index 0 lets ring B draw.
     * Must be allocated with at least two entries before reset runs.
     */
    public static boolean[] glowDone;
    /**
     * Must be allocated before reset, which fills every entry with true.
     */
    public static boolean[] flags;

    /**
     * Restores all animation state so the next drawResult run replays from the start. The star and
     * medal arrays are replaced with new ones rather than cleared, so a reference taken to an old
     * array no longer sees the live values.
     */
    protected static void reset() {
        award = null;
        settled = false;
        counterA = 0;
        counterB = 0;
        counterC = 0;
        flagA = false;
        flagB = false;
        flagC = false;
        pendingGold = 0;
        starY = 79;
        starX = 268;
        starXAlt = 268;
        starSpacing = 8;
        bannerProgress = 0; // 横幅缩放进度
        apertureProgress = 0; // 光圈缩放进度
        checkProgress = 0; // 打钩缩放进度
        medalProgress = 0;//完成字样缩放进度
        glowProgressA = 0.5f;//A光晕缩放进度
        glowProgressB = 0.5f;//B光晕缩放进度
        apertureFrame = 0;//光圈帧数
        glowProgress = 0;
        for (int i = 0; i < flags.length; i++) {
            flags[i] = true;
        }
        // Only ring A may draw at first; ring B joins once A reaches full size.
        glowDone[0] = false;
        glowDone[1] = true;
        fadeA = 0f;
        fadeB = 0f;
        fadeC = 0f;
        fadeD = 0f;
        awardReady = false;
        awardShown = false;
        autoRestart = false;
        // Starting values for the arrays must match the declarations below: stars enter at scale
        // 10 and shrink, medals enter at 0.1 and grow, and all four rows start 50 pixels above
        // their resting place.
        starAwarded = new boolean[5];
        starTimers = new int[5];
        starScales = new float[]{10f, 10f, 10f, 10f, 10f};
        medalScales = new float[]{0.1f, 0.1f, 0.1f, 0.1f, 0.1f};
        slideOffsets = new int[]{-50, -50, -50, -50};
    }

    /**
     * Current scale of each filled star, multiplied by scaleDecay on every call until it drops to
     * 1 or below, then pinned at exactly 1.0f.
     */
    public static float[] starScales = {10f, 10f, 10f, 10f, 10f};
    /**
     * Current scale of each medal. Entries 0 and 1 belong to the track row; entries 2 to 4 are the
     * goal medals, which grow by dividing by scaleDecay.
     */
    public static float[] medalScales = {0.1f, 0.1f, 0.1f, 0.1f, 0.1f};
    /**
     * Makes sure the star sound plays and the shake starts only once per star.
     */
    public static boolean[] starAwarded = new boolean[5];
    /**
     * Shake countdown per star, set to 10 when the star lands; the next star may start only when
     * this reaches 0.
     */
    public static int[] starTimers = new int[5];
    /**
     * Cycles 0 to 3 and is shared by every shaking star, giving the rotation pattern -5, -5, 5, 5.
     */
    public static int shakeIndex = 0;
    /**
     * Single factor for both directions: stars multiply by it to shrink, medals divide by it to
     * grow.
     */
    public static float scaleDecay = 0.6f;

    /**
     * Draws one frame of the result screen and advances every running animation by one step, so it
     * has to be called repeatedly until autoRestart (or awardShown in mode 2) becomes true.
     */
    public static void drawResult() {
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);

        if (GameData.mode != 2) {
            int spacing = 40;
            ImageDrawer.drawImage(frameBuffer, "jiesuan2_bg.png", 0, 113, 0, 0, 255, false, null);

            // Ranking races show the rank image; other race types show victory when phase is 3 and
            // failure when phase is 2, and no header for any other phase.
            if (raceType == 0) {
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_mingci" + bonusBase + ".png", 250, 8, 0, 0, 255, false, null);
            } else if (phase == 3) {
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_shengli.png", 318, 8, 0, 0, 255, false, null);
            } else if (phase == 2) {
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_shibai.png", 268, 8, 0, 0, 255, false, null);
            }

            // Empty slots sit at x = 307 + 40*i, the same places the filled stars are drawn over.
            for (int i = 0; i < 5; i++) {
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", (i * spacing) + 266 + 41, 79, 0, 0, 255, false, null);
            }

            //星星
            for (int i = 0; i < starCount; i++) {

                if (i == 0) {

                    // Trace of the shrink from 10: 6, 3.6, 2.16, 1.296, 0.7776. Each of these is
                    // drawn once; on the next call the value is at or below 1, so the landing
                    // branch runs.
                    if (starScales[i] > 1.0f) {
                        starScales[i] *= scaleDecay;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 307, 79, 0, 0, 255, false, null, starScales[i]);
                    } else if (starScales[i] <= 1.0f) {
                        // Sound and shake are triggered once, on the first call where the star has
                        // landed; later calls only redraw it at scale 1.
                        if (starAwarded[i] == false) {
                            if (GameConfig.soundOn) {
                                SoundPlayer.play(SoundId.starSound);
                            }
                            starTimers[i] = 10;
                            starAwarded[i] = true;
                        }
                        starScales[i] = 1.0f;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 307, 79, 0, 0, 255, false, null, starScales[i]);
                    }
                } else if (starScales[i - 1] == 1.0f && starTimers[i - 1] == 0) {


                    // Only reached once the previous star is pinned at exactly 1.0f and its shake
                    // timer has run out, so stars arrive one at a time rather than together.
                    if (starScales[i] > 1.0f) {
                        starScales[i] *= scaleDecay;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", (i * spacing) + 307, 79, 0, 0, 255, false, null, starScales[i]);
                    } else {
                        if (starAwarded[i] == false) {
                            if (GameConfig.soundOn) {
                                SoundPlayer.play(SoundId.starSound);
                            }
                            starTimers[i] = 10;
                            starAwarded[i] = true;
                        }
                        starScales[i] = 1.0f;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", (i * spacing) + 307, 79, 0, 0, 255, false, null, starScales[i]);
                    }
                }
                // A timer of 10 gives nine shaking calls. On the next call the value 1 resets the
                // rotation to 0 and the timer to 0, which releases the following star.
                if (starTimers[i] > 1) {
                    starTimers[i]--;
                    switch (shakeIndex) {
                        case 0:
                            ImageDrawer.rotation = -5.0f;
                            break;
                        case 1:
                            ImageDrawer.rotation = -5.0f;
                            break;
                        case 2:
                            ImageDrawer.rotation = 5.0f;
                            break;
                        case 3:
                            ImageDrawer.rotation = 5.0f;
                            break;
                    }
                    if (++shakeIndex > 3) {
                        shakeIndex = 0;
                    }
                } else if (starTimers[i] == 1) {
                    // ImageDrawer.rotation stays at the last shake value until this branch clears
                    // it.
                    ImageDrawer.rotation = 0.0f;
                    starTimers[i]--;
                }
            }

            ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", 32, 153, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", 32, 203, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", 32, 253, 0, 0, 255, false, null);

            if (raceType == 0) {
                TextDrawer.draw(frameBuffer, "Gold Medal", 75, 162, 0, 22.0f);
                TextDrawer.draw(frameBuffer, "Silver Medal", 75, 212, 0, 22.0f);
                TextDrawer.draw(frameBuffer, "Copper Medal", 75, 262, 0, 22.0f);
            } else if (raceType == 1) {
                // Time goals shrink for higher medals: with finishTimeSeconds 45 the rows read 32
                // (ceil 31.5), 39 (ceil 38.25) and 45 seconds.
                TextDrawer.draw(frameBuffer, "Finish match in " + (int) Math.ceil(RaceScreen2.finishTimeSeconds * 0.7) + "S", 75, 162, 0, 22.0f);
                TextDrawer.draw(frameBuffer, "Finish match in " + (int) Math.ceil(RaceScreen2.finishTimeSeconds * 0.85) + "S", 75, 212, 0, 22.0f);
                TextDrawer.draw(frameBuffer, "Finish match in " + RaceScreen2.finishTimeSeconds + "S", 75, 262, 0, 22.0f);
            } else if (raceType == 3) {
                // Knockout goals grow for higher medals: with bonusCount 5 the rows read 7 (ceil
                // 6.5), 6 (ceil 5.75) and 5.
                TextDrawer.draw(frameBuffer, "Knock " + (int) Math.ceil(bonusCount * 1.3) + " or more opponents", 75, 162, 0, 22.0f);
                TextDrawer.draw(frameBuffer, "Knock " + (int) Math.ceil(bonusCount * 1.15) + " or more opponents", 75, 212, 0, 22.0f);
                TextDrawer.draw(frameBuffer, "Knock " + (int) Math.ceil(bonusCount) + " or more opponents", 75, 262, 0, 22.0f);
            }

            // Index 2 is the bottom row (y 253), 3 the middle and 4 the top (y 153), so medals
            // fill from the lowest goal upward.
            for (int i = 2; i < 4 - bonusBase + 2; i++) {
                // Each medal waits for the one before it to reach exactly 1f; index 2 therefore
                // waits on medalScales[1], which the track-row code further down sets on an
                // earlier call.
                if (medalScales[i - 1] == 1f) {
                    if (medalScales[i] < 1.0f) {
                        // Growth from 0.1 runs 0.167, 0.278, 0.463, 0.772, 1.286; the overshoot is
                        // drawn once, then pinned at 1 on the next call. Subtracting 34 and 35
                        // times the scale keeps the image centred as it grows.
                        medalScales[i] /= scaleDecay;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 66 - (int) (34 * medalScales[i]), (4 - i) * 50 + 153 + 35 - (int) (35 * medalScales[i]), 0, 0, 255, false, null, medalScales[i]);
                    } else {
                        medalScales[i] = 1f;
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 66 - (int) (34 * medalScales[i]), (4 - i) * 50 + 153 + 35 - (int) (35 * medalScales[i]), 0, 0, 255, false, null, medalScales[i]);
                    }
                }
            }

            if (GameData.currentTrack.getStatus() != 0) {
                TextDrawer.draw(frameBuffer, track.getText(), 76, 322, Color.rgb(255, 144, 2), 25f);
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", 6, 316, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_star2.png", 40, 316, 0, 0, 255, false, null);

                if(bonusReady){

                    // Same growth as the goal medals, but medal 1 starts only after medal 0 has
                    // been pinned at 1.
                    if (medalScales[0] < 1.0f) {
                        medalScales[0] /= scaleDecay;
                    } else {

                        medalScales[0] = 1f;

                    }
                    ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 40 - (int) (34 * medalScales[0]), 351 - (int) (35 * medalScales[0]), 0, 0, 255, false, null, medalScales[0]);

                    if (medalScales[0] == 1f) {

                        if (medalScales[1] < 1.0f) {
                            medalScales[1] /= scaleDecay;
                        } else {

                            medalScales[1] = 1f;

                        }
                        ImageDrawer.drawImage(frameBuffer, "jiesuan2_star1.png", 74 - (int) (34 * medalScales[1]), 351 - (int) (35 * medalScales[1]), 0, 0, 255, false, null, medalScales[1]);
                    }
                }else {
                    // Forcing both to 1 when there is no bonus keeps the goal-medal chain from
                    // waiting forever on medalScales[1].
                    medalScales[0] = 1f;
                    medalScales[1] = 1f;
                }
            }else {
                medalScales[0] = 1f;
                medalScales[1] = 1f;
            }

            // Each row slides down by slideSpeed2 per call: -50, -47, ... -2, then 1, which is
            // clamped to 0 on the next call.
            if (slideOffsets[0] < 0) {
                slideOffsets[0] += slideSpeed2;
            } else {
                slideOffsets[0] = 0;
            }
            // "赛道奖励"
            ImageDrawer.drawImage(frameBuffer, "jiesuan2_saidaojiangli.png", 423, 145 + slideOffsets[0], 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 519, 141 + slideOffsets[0], 0, 0, 255, false, null);
            // Type 3 entries are stored as selfGold and drawn as gold, type 6 entries get the
            // second icon and their own value, and other types are skipped.
            if(result.getSelfRewards().size() > 0) {
                for (int i3 = 0; i3 < result.getSelfRewards().size(); i3++) {
                    switch (((RewardEntry) result.getSelfRewards().get(i3)).getType()) {
                        case 3:
                            selfGold = ((RewardEntry) result.getSelfRewards().get(i3)).getValue();
                            ImageDrawer.drawNumber(frameBuffer, selfGold + "", 560, 145 + slideOffsets[0], 0, 0, "pve_shuzi_", 10);
                            break;
                        case 6:
                            ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", 611, 140 + slideOffsets[0], 0, 0, 255, false, null);
                            ImageDrawer.drawNumber(frameBuffer, ((RewardEntry) result.getSelfRewards().get(i3)).getValue() + "", 655, 145 + slideOffsets[0], 0, 0, "pve_shuzi_", 10);
                            break;
                        default:
                            break;
                    }
                }
            }else{
                // With no self rewards, gold counts as zero so the running total stays correct.
                selfGold = 0;
                ImageDrawer.drawNumber(frameBuffer, selfGold + "", 560, 145 + slideOffsets[0], 0, 0, "pve_shuzi_", 10);
            }
            if (result.isFirstSelf()) {
               ImageDrawer.drawImage(frameBuffer,"jiesuan2_shouci.png",700, 137 + slideOffsets[0], 0, 0, 255, false,null);
            }
            // While the row is far from rest, totalGold ticks up by 3 per call as a count-up
            // effect. Once the offset reaches -8, -5 or -2 it snaps to the exact sum of the rows
            // shown so far.
            if(slideOffsets[0] < -10){
                totalGold +=3;
            }else if(slideOffsets[0] >= -10 && slideOffsets[0] < -1){
                totalGold = selfGold;
            }
            // The second row starts only once the first has come fully to rest at 0, and each
            // later row waits on the one before it in the same way.
            if(slideOffsets[0] == 0) {
                if (slideOffsets[1] < 0) {
                    slideOffsets[1] += slideSpeed2;
                } else {
                    slideOffsets[1] = 0;
                }
                // "额外挑战"
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_ewaitiaozhan.png", 423, 182 + slideOffsets[1], 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 519, 178 + slideOffsets[1], 0, 0, 255, false, null);

                // Same handling as the self rewards, with the gold value stored in enemyGold.
                if(result.getEnemyRewards().size() > 0) {
                    for (int i3 = 0; i3 < result.getEnemyRewards().size(); i3++) {
                        switch (((RewardEntry) result.getEnemyRewards().get(i3)).getType()) {
                            case 3:
                                enemyGold = ((RewardEntry) result.getEnemyRewards().get(i3)).getValue();
                                ImageDrawer.drawNumber(frameBuffer, enemyGold + "", 560, 182 + slideOffsets[1], 0, 0, "pve_shuzi_", 10);
                                break;
                            case 6:
                                ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", 611, 177 + slideOffsets[1], 0, 0, 255, false, null);
                                ImageDrawer.drawNumber(frameBuffer, ((RewardEntry) result.getEnemyRewards().get(i3)).getValue() + "", 655, 182 + slideOffsets[1], 0, 0, "pve_shuzi_", 10);
                                break;
                            default:
                                break;
                        }
                    }
                }else{
                    enemyGold = 0;
                    ImageDrawer.drawNumber(frameBuffer, enemyGold + "", 560, 182 + slideOffsets[1], 0, 0, "pve_shuzi_", 10);
                }
                if (result.isFirstEnemy() ) {
                    ImageDrawer.drawImage(frameBuffer,"jiesuan2_shouci.png",700, 174 + slideOffsets[1], 0, 0, 255, false,null);
                }
                if(slideOffsets[1] < -10){
                    totalGold +=3;
                }else if(slideOffsets[1] >= -10 && slideOffsets[1] < -1){
                    totalGold = selfGold + enemyGold;
                }
            }
            if(slideOffsets[1] == 0) {
                if (slideOffsets[2] < 0) {
                    slideOffsets[2] += slideSpeed2;
                } else {
                    slideOffsets[2] = 0;
                }
                // "比赛表现"
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_bisaibiaoxian.png", 423, 219 + slideOffsets[2], 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 519, 215 + slideOffsets[2], 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, totalScore + "", 560, 219 + slideOffsets[2], 0, 0, "pve_shuzi_", 10);
                // The second value on this row is shown only when there is a bonus to show.
                if(bonusScore > 0){
                    ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", 611, 214 + slideOffsets[2], 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, bonusScore + "", 655, 219 + slideOffsets[2], 0, 0, "pve_shuzi_", 10);
                }
                if(slideOffsets[2] < -10){
                    totalGold +=3;
                }else if(slideOffsets[2] >= -10 && slideOffsets[2] < -1){
                    totalGold = selfGold + enemyGold + totalScore;
                }
            }
            if(slideOffsets[2] == 0) {
                if (slideOffsets[3] < 0) {
                    slideOffsets[3] += slideSpeed2;
                } else {
                    slideOffsets[3] = 0;
                }
                //"评星"
                ImageDrawer.drawImage(frameBuffer, "jiesuan2_pingxing.png", 423, 256 + slideOffsets[3], 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 519, 252 + slideOffsets[3], 0, 0, 255, false, null);
                // Star rating pays 50 gold per star, for example 3 stars give 150.
                ImageDrawer.drawNumber(frameBuffer, starCount * 50 + "", 560, 256 + slideOffsets[3], 0, 0, "pve_shuzi_", 10);
                // The final row has no upper bound on its else branch, so from offset -8 on, every
                // call writes the final total and sets autoRestart.
                if(slideOffsets[3] < -10){
                    totalGold +=3;
                }else {
                    totalGold = selfGold + enemyGold + totalScore + starCount * 50;
                    autoRestart = true;
                }
            }
            ImageDrawer.drawImage(frameBuffer, "jiesuan2_zongjinbi.png", 423, 328, 0, 0, 255, false, null);

            ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 519, 324, 0, 0, 255, false, null);

            // Shows the running value, so it counts up while rows slide in and ends at the full
            // sum.
            ImageDrawer.drawNumber(frameBuffer, totalGold + "", 560, 328, 0, 0, "pve_shuzi_", 10);


        } else{
            // 横幅动画
            ImageDrawer.drawImage(frameBuffer, "car_zanting_kuang.png", 0, 220, 800, 147, 255, false, null);
            // Adding 0.05 per call reaches 1 in about twenty calls. The clamp to exactly 1 matters
            // because the later stages test bannerProgress == 1.
            if (bannerProgress < 1) {
                bannerProgress += 0.05;
            } else {
                bannerProgress = 1;
            }
            // Subtracting half the missing width and height keeps the image centred while it
            // scales, e.g. at progress 0.5 the banner is 277 wide and starts at x 259.
            ImageDrawer.drawImage(frameBuffer, "car_jiesuan_shengli_sidai.png", (int) (121 + (554 * (1 - bannerProgress)) / 2), (int) (156 + (92 * (1 - bannerProgress)) / 2), (int) (554 * bannerProgress), (int) (92 * bannerProgress), 255, false, null);

            // 光圈动画
            if (bannerProgress == 1 && apertureProgress < 1) {
                // The aperture ring, circle and badge scale up together only after the banner is
                // done. At about 0.08 per call this takes roughly thirteen calls.
                apertureProgress += 0.08;
                ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + 1 + ".png", (int) (250 + (294 * (1 - apertureProgress)) / 2), (int) (-10 + (296 * (1 - apertureProgress)) / 2), (int) (294 * apertureProgress), (int) (296 * apertureProgress), 255, true, RGBColor.WHITE);
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int) (275 + (244 * (1 - apertureProgress)) / 2), (int) (10 + (244 * (1 - apertureProgress)) / 2), (int) (244 * apertureProgress), (int) (244 * apertureProgress), 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", (int) (305 + (183 * (1 - apertureProgress)) / 2), (int) (42 + (181 * (1 - apertureProgress)) / 2), (int) (183 * apertureProgress), (int) (181 * apertureProgress), 255, false, null);
            } else if (bannerProgress == 1 && apertureProgress >= 1) {
                apertureProgress = 1;
                // The frame counter steps by 0.2 and wraps to 0 once it reaches 2.9, so
                // (int)(apertureFrame + 1) cycles through aperture images 1, 2 and 3.
                if ((apertureFrame += 0.2f) < 2.9) {
                } else {
                    apertureFrame = 0;
                }
                ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + (int) (apertureFrame + 1) + ".png", (int) (250 + (294 * (1 - apertureProgress)) / 2), (int) (-10 + (296 * (1 - apertureProgress)) / 2), (int) (294 * apertureProgress), (int) (296 * apertureProgress), 255, true, RGBColor.WHITE);
                if (glowDone[1]) {
                    // Alpha falls as the ring grows: (1 - 0.5/1.5)*50 gives 33 at scale 0.5 and
                    // nothing at 1.5.
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int) (275 + (244 * (1 - (glowProgressA))) / 2), (int) (10 + (244 * (1 - (glowProgressA))) / 2), (int) (244 * (glowProgressA)), (int) (244 * (glowProgressA)), (int) ((1 - (glowProgressA) / 1.5) * 50), false, null);
                    // When ring A passes full size it starts ring B, which puts the two rings half
                    // a cycle apart. Each ring wraps from 1.5 back to 0.5, so the pulse repeats.
                    if ((glowProgressA += 0.015f) >= 1) {
                        glowDone[0] = true;
                        if (glowProgressA >= 1.5f) {
                            glowProgressA = 0.5f;
                        }
                    }
                }
                if (glowDone[0]) {
                    glowProgressB += 0.015f;
                    ImageDrawer.drawImage(frameBuffer, "car_jiesuan_beijing_guangquan.png", (int) (275 + (244 * (1 - (glowProgressB)) / 2)), (int) (10 + (244 * (1 - (glowProgressB)) / 2)), (int) (244 * (glowProgressB)), (int) (244 * (glowProgressB)), (int) ((1 - (glowProgressB) / 1.5) * 50), false, null);
                    if (glowProgressB >= 1) {
                        glowDone[1] = true;
                        if (glowProgressB >= 1.5f) {
                            glowProgressB = 0.5f;
                        }
                    }
                }
                // Once the aperture has settled, the centre disc is drawn at fixed full size on
                // top of the rings.
                ImageDrawer.drawImage(frameBuffer, "carr_PVP_jiesuan_shengli_yuan.png", 305, 42, 183, 181, 255, false, null);
            }
            // 打钩动画
            if (apertureProgress == 1.0f && checkProgress < 1.0f) {

                    // The check mark grows only after the aperture stage has been pinned at
                    // exactly 1.0f.
                    checkProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_duihao.png", (int) (331 + (168 * (1 - checkProgress)) / 2), (int) (55 + (113 * (1 - checkProgress)) / 2), (int) (168 * checkProgress), (int) (113 * checkProgress), 255, false, null);
                } else if (apertureProgress == 1.0f && checkProgress >= 1.0f) {
                    checkProgress = 1.0f;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_duihao.png", (int) (331 + ((168) * (1 - checkProgress)) / 2), (int) (55 + (113 * (1 - checkProgress)) / 2), (int) (168 * checkProgress), (int) (113 * checkProgress), 255, false, null);
                }
                // The finish text follows the check mark. Once it is full size it stays there, and
                // particles update and awardShown is set on every call after that.
                if (checkProgress == 1.0f && medalProgress < 1.0f) {
                    medalProgress += 0.05;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_wancheng.png", (int) (272 + (256 * (1 - medalProgress)) / 2), (int) (154 + (102 * (1 - medalProgress)) / 2), (int) (256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                } else if (checkProgress == 1.0f && medalProgress >= 1.0f) {
                    medalProgress = 1.0f;
                    ImageDrawer.drawImage(frameBuffer, "jiesuan_shengli_wancheng.png", (int) (272 + (256 * (1 - medalProgress)) / 2), (int) (154 + (102 * (1 - medalProgress)) / 2), (int) (256 * medalProgress), (int) (102 * medalProgress), 255, false, null);
                    updateParticles();
                    awardShown = true;
                }


                // The reward list, and the award panel when enabled, appear only after the finish
                // text has settled.
                if (awardShown) {
                    drawRewards();
                    if (GameData.awardPanelEnabled) {
                        // The panel is skipped while no award is held; reset clears it to null.
                        if (award != null) {
                            ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jiangli_kuang.png", (520), 60, (int) (256 * medalProgress), (int) (102 * medalProgress), 255, false, null);

                            TextDrawer.draw(frameBuffer, "Ooh:complete" + award.getTitle()+" KO", 530, 68, Color.rgb(157, 10, 2), 22.0f);
                            TextDrawer.draw(frameBuffer, "Won the award:" + award.getDescription(), 530, 100, Color.rgb(157, 10, 2), 22.0f);
                        }
                    }
                }


            }

        }
    /**
     * Vertical offsets of the four reward rows. Each starts at -50 and comes to rest at 0, and
     * each row begins moving only when the row before it reaches 0.
     */
    public static int[] slideOffsets = new int[]{-50,-50,-50,-50};
    /**
     * Pixels per call added to a row offset. With 3, a row takes eighteen calls to come to rest.
     */
    public static int slideSpeed2 = 3;
    /**
     * Last gold value found in the self rewards, zero when that list is empty.
     */
    public static int selfGold = 0;
    public static int enemyGold = 0;
    /**
     * Running total shown in the bottom row, counted up by 3 per call while rows slide and then
     * set to the exact sum.
     */
    public static int totalGold = 0;
    /**
     * Becomes true once the star-rating row is near rest and the final total has been written;
     * cleared by reset.
     */
    public static boolean autoRestart = false;
    /**
     * Posts message 5 to uiHandler and marks the battle as won, so uiHandler must be assigned
     * before this is called.
     */
    public static void notifySettled() {
        System.out.println("new pvp结算成功！ ");
        uiHandler.sendEmptyMessage(5);
        battleWon = true;
    }

    /**
     * Receives the settlement message from notifySettled.
     */
    public static Handler uiHandler;
}
