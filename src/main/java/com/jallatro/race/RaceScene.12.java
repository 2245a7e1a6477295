/*
 * Runs the end-of-race result screen and the pause overlay, keeping their state in static fields
 * that the rest of the game reads and writes. update evaluates the result only once, guarded by
 * initialized. It picks music and analytics events from phase, works out starCount and penalty,
 * turns the race counters into points and coins through ActionQueue, and may open an offer dialog
 * through chooseResult; after that it only redraws. render draws the pause panel, sliding it down
 * each frame and showing each toggle from the current settings. phase must be set through
 * setScreenMode before the first update, because the evaluation reads it only that once.
 */
package com.jallatro.race;

import com.engine.ActionQueue;
import com.engine.items.ItemManager;
import com.engine.world.flow.Checkpoint;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.audio.SoundId;
import com.jallatro.audio.SoundPlayer;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

public class RaceScene extends GameTimer {
    static int sceneType;
    static Long savedRecord;
    static boolean initialized;
    public static FrameBuffer frameBuffer = null;
    public static int starCount = 0;

    public static int slideSpeed = 30;
    public static int bonusScore;
    public static Checkpoint gameFlow = null;
    public static int countdownFrames = 0;
    public static int lapCount = 0;
    public static int bonusCount = 0;
    public static int pointsA = 0;
    public static int pointsB = 0;
    public static boolean pendingBonus = false;
    public static int gameMode;
    public static int phase = 0;
    /**
     * Used only for the win-branch penalty, 4 - bonusBase. With the default of 8 this is negative,
     * so it clamps to 0.
     */
    static int bonusBase = 8;
    public static int modeRace = 1;
    static int pauseCounter = 0;
    public static int maxRounds = 10;
    /**
     * Starts one full screen height (480) above the view; render adds slideSpeed (30) per frame,
     * so the panel settles at 0 after 16 frames.
     */
    public static int panelOffset = -480;
    protected static int counterA = 0;
    protected static int pendingAction = 0;

    public static int penalty;

    public static boolean exitRequested = false;
    public static boolean dialogOpen = false;
    public static boolean confirmOpen = false;
    public static int dialogType3 = 0;
    public static boolean newRecord = false;
    public static boolean autoRestart = false;
    int counter;
    private boolean dragging = false;

    /**
     * Fractional animation clock for the aperture glow; render converts it into an image index
     * from 1 to 3.
     */
    public static float apertureFrame = 0f;
    public static int musicBtnX, musicBtnY, resumeBtnX, resumeBtnY;
    public static int vibBtnX, vibBtnY, ctrlBtnX, ctrlBtnY;
    public static boolean bonusReady = false;
    public static boolean hallPressed = false;
    public static int hallBtnX, hallBtnY;
    public static boolean retryClicked = false;
    public static int retryBtnX, retryBtnY, continueBtnX, continueBtnY;
    public static boolean continuePressed2 = false;

    /**
     * Whatever is stored here is read only during update's one-time evaluation, so a later change
     * has no effect until initialized is cleared.
     */
    public static void setScreenMode(int mode) {

        phase = mode;
    }

    public static void render() {

        // slide the pause panel in from the top
        if (!RaceScene.exitRequested) {
            if (panelOffset < 0) {
                panelOffset += slideSpeed;
            } else {
                panelOffset = 0;
            }
        }

        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_guangquan.png", 285, panelOffset + 35, 0, 0, 255, false, null);

        {
            float apertureStep = 0.2f;
            RaceScene.apertureFrame += apertureStep;
            // The clock rises by 0.2 each frame and is reset before drawing once it reaches about
            // 2.9. (int)(frame + 1) therefore cycles through indexes 1, 2 and 3, about five frames
            // each.
            if (RaceScene.apertureFrame >= 2.9) {
                RaceScene.apertureFrame = 0.0f;
            }
            int apertureIndex = (int) (RaceScene.apertureFrame + 1.0f);
            ImageDrawer.drawImage(frameBuffer, "game_finish_aperture_" + apertureIndex + ".png", 259, panelOffset + 10, 300, 300, 255, true, new RGBColor(241, 221, 100));
        }
        ImageDrawer.drawImage(frameBuffer, "car_zanting_ziti.png", 320, panelOffset + 120, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_star_left.png", 322, panelOffset + 126, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_star_right.png", 332, panelOffset + 148, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_star_front.png", 366, panelOffset + 155, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_star_left.png", 449, panelOffset + 152, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_star_right.png", 499, panelOffset + 134, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_zanting_kuang.png", 0, panelOffset + 167, 0, 0, 255, false, null);

        // The labels take no offset, so they are drawn only once the panel has fully arrived and
        // cannot float ahead of a panel still sliding in.
        if (panelOffset == 0) {
            TextDrawer.drawText(frameBuffer, "Music", 160, 200, -1, 25.0f);
            TextDrawer.drawText(frameBuffer, "Sound", 430, 200, -1, 25.0f);
            TextDrawer.drawText(frameBuffer, "Vibration", 160, 280, -1, 25.0f);
            TextDrawer.drawText(frameBuffer, "Control", 430, 280, -1, 25.0f);
        }

        // Every button adds panelOffset to its base Y so it slides in with the panel. The base X
        // and Y fields are read here but are not set in this code.
        if (GameConfig.musicOn) {
            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", musicBtnX, musicBtnY + panelOffset, 0, 0, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", musicBtnX, musicBtnY + panelOffset, 0, 0, 255, false, null);
        }

        if (GameConfig.soundOn) {
            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", resumeBtnX, resumeBtnY + panelOffset, 0, 0, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", resumeBtnX, resumeBtnY + panelOffset, 0, 0, 255, false, null);
        }

        // The vibration toggle shows ON when GameData.muted is true.
        if (GameData.muted) {
            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", vibBtnX, vibBtnY + panelOffset, 0, 0, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", vibBtnX, vibBtnY + panelOffset, 0, 0, 255, false, null);
        }

        if (GameConfig.controlMode == 0) {
            ImageDrawer.drawImage(frameBuffer, "car_button_chuping.png", ctrlBtnX, ctrlBtnY + panelOffset, 0, 0, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_zhongli.png", ctrlBtnX, ctrlBtnY + panelOffset, 0, 0, 255, false, null);
        }

        // A pressed button is drawn with an explicit 122x53 size; the unpressed one passes 0, 0.
        if (RaceScene.hallPressed) {
            ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png", hallBtnX, hallBtnY + panelOffset, 122, 53, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_return_hall.png", hallBtnX, hallBtnY + panelOffset, 0, 0, 255, false, null);
        }

        // The retry button appears only when gameMode equals modeRace (1).
        if (RaceScene.gameMode == RaceScene.modeRace) {
            if (RaceScene.retryClicked) {
                ImageDrawer.drawImage(frameBuffer, "car_button_chongxin.png", retryBtnX, retryBtnY + panelOffset, 122, 53, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_button_chongxin.png", retryBtnX, retryBtnY + panelOffset, 0, 0, 255, false, null);
            }
        }

        if (RaceScene.continuePressed2) {
            ImageDrawer.drawImage(frameBuffer, "car_button_juxu.png", continueBtnX, continueBtnY + panelOffset, 122, 53, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_button_juxu.png", continueBtnX, continueBtnY + panelOffset, 0, 0, 255, false, null);
        }
    }

    static void update() {
        // one-time result evaluation
        if (!initialized) {
            counterA = 0;
            reset();

            savedRecord = elapsedMillis;
            pendingAction = 0;
            SoundPlayer.stopAll();

            // Only phase 3 takes this branch, with sceneType 0 and winMusic. Any other phase goes
            // to the loseMusic branch. The last argument of each analytics call, "0" or "1",
            // records which branch was taken.
            if (RaceScene.phase == 3) {
                sceneType = 0;

                SoundPlayer.playMusic(SoundId.winMusic, 0.4f, 0, 0L);
                SoundPlayer.playSound(SoundId.resultSound);
                Analytics.logEvent("5", String.valueOf(Analytics.trackEventPrefix) + GameData.currentTrack.getTrackNumber(), "", "0");
                // A pending bonus opens dialog type 4 at once and is cleared so that it fires only
                // once.
                if (pendingBonus) {
                    Analytics.logEvent("4", Analytics.offerPending, "", "0");
                    newRecord = false;
                    dialogType3 = 4;
                    dialogOpen = true;
                    pendingBonus = false;
                }

                penalty = 4 - bonusBase;
                if (penalty < 0) {
                    penalty = 0;
                }
            } else {
                sceneType = 1;

                SoundPlayer.playMusic(SoundId.loseMusic, 0.4f, 0, 0L);
                SoundPlayer.playSound(SoundId.resultSound);
                Analytics.logEvent("5", String.valueOf(Analytics.trackEventPrefix) + GameData.currentTrack.getTrackNumber(), "", "1");
                // In mode 1 the offer dialog is chosen only when no bonus is pending and
                // MainActivity.isSoundEnabled is true. Otherwise any pending bonus is simply
                // cleared.
                if (GameData.mode == 1) {
                    if ((!pendingBonus) && (MainActivity.isSoundEnabled)) {
                        chooseResult();
                    } else {
                        pendingBonus = false;
                    }
                }

                penalty = 0;
            }

            if ((GameData.mode == 1) || (GameData.mode == 0)) {
                if (GameData.currentTrack.getFinishState() != 0) {
                    // bonusReady is set only for a finished track whose flow state is 2 while
                    // countdownFrames is not negative. It is never set false in this method.
                    switch (gameFlow.getState()) {
                        case 2:
                            if (countdownFrames >= 0) {
                                bonusReady = true;
                            }
                            break;
                    }
                }

                // A finished track scores 2 when bonusReady is true. An unfinished one scores 0
                // but adds 2 to penalty. Example: a phase-3 result with bonusBase 3 gives penalty
                // 1; if the track is unfinished, penalty becomes 3, so starCount is 0 + 3 = 3.
                if (GameData.currentTrack.getFinishState() != 0) {
                    if (bonusReady) {
                        bonusScore = 2;
                    } else {
                        bonusScore = 0;
                    }
                } else {
                    bonusScore = 0;
                    penalty = penalty + 2;
                }
                starCount = bonusScore + penalty;
            }

            int coins_score = 0;
            int candy_score = 0;
            // Mode 2 example: pointsA 150, pointsB 3 and bonusCount 1 give 150 coins and 600 +
            // 2000 = 2600 points.
            if (GameData.mode == 2) {
                coins_score = pointsA * 1;//per point *1
                candy_score = pointsB * 200;
                candy_score = candy_score + bonusCount * 2000;
                RaceScene.submitTaskResult(100, candy_score);

                ActionQueue.instance();
                ActionQueue.addPoints(candy_score);

                ActionQueue.instance();
                ActionQueue.addCoins(coins_score);
            }  else if (GameData.mode == 1 || GameData.mode == 0) {
                //per point *300
                coins_score = pointsA * 300;
                //per point *20, capped at 2000
                candy_score = pointsB * 20;
                if (candy_score > 2000) {
                    candy_score = 2000;
                }
                //per point *300
                candy_score = candy_score + bonusCount * 300;
                //per point *50, capped at 500
                int steps_count = lapCount * 50;
                if (steps_count > 500) {
                    steps_count = 500;
                }
                candy_score = candy_score + steps_count;
                RaceScene.submitTaskResult(100, candy_score + coins_score);

                ActionQueue.instance();
                ActionQueue.addPoints(candy_score + coins_score);
            }

            ActionQueue.instance();
            // In mode 2 starCount is not recomputed above, so this adds 50 times whatever value
            // starCount already holds.
            ActionQueue.addPoints(starCount * 50);
            uploadResult(0, penalty, bonusReady);
            initialized = true;
        }

        // These draw calls run on every update, including the first, after the evaluation.
        drawResult();
        drawButtons(0);

        // updateAndDraw runs only while a dialog is open and autoRestart is set.
        if ((dialogOpen) && (autoRestart)) {
            updateAndDraw();
        }

        boolean _confirmOpenLocal = RaceScene.confirmOpen;
    }

    protected static void chooseResult() {

        // Cleared first so that dialogType3 1 means the new-record offer only when this path sets
        // newRecord true. Level 2 also uses dialogType3 1, with newRecord left false.
        newRecord = false;

        ActionQueue.instance();
        // The new-record offer takes priority, but only when ActionQueue reports 3 available and
        // the track number is below 10. markUsed(3) is called after the dialog opens.
        if ((ActionQueue.isAvailable(3)) && (GameData.currentTrack.getTrackNumber() < 10)) {
            Analytics.logEvent("4", Analytics.offerNewRecord, "", "0");
            newRecord = true;
            dialogType3 = 1;
            dialogOpen = true;

            ActionQueue.instance();
            ActionQueue.markUsed(3);
        } else {
            int trackLevel = GameData.currentTrack.getLevel();
            int itemThreshold = 0;

            // The threshold is the inventory count below which a level offer is shown: level 1 →
            // 6, level 2 → 7, level 3 → 10, and any other level → 2.
            switch (trackLevel) {
                case 1:
                    itemThreshold = 6;
                    break;
                case 2:
                    itemThreshold = 7;
                    break;
                case 3:
                    itemThreshold = 10;
                    break;
                default:
                    itemThreshold = 2;
            }

            // Example: level 2 with 5 items gives 5 < 7, so dialog type 1 opens. For a level
            // outside 1 to 3 with fewer than 2 items, no branch matches and no dialog opens.
            if (ItemManager.getInstance().getInventory().getCount() < itemThreshold) {
                if (trackLevel == 1) {
                    Analytics.logEvent("4", Analytics.offerLevel1, "", "0");
                    dialogType3 = 0;
                    dialogOpen = true;
                } else if (trackLevel == 2) {
                    Analytics.logEvent("4", Analytics.offerLevel2, "", "0");
                    dialogType3 = 1;
                    dialogOpen = true;
                } else if (trackLevel == 3) {
                    Analytics.logEvent("4", Analytics.offerLevel3, "", "0");
                    dialogType3 = 2;
                    dialogOpen = true;
                }
            } else {
                // Reached only when the inventory already meets the threshold; it opens dialog
                // type 3 at any level.
                Analytics.logEvent("4", Analytics.offerDefault, "", "0");
                dialogType3 = 3;
                dialogOpen = true;
            }
        }
    }
}
