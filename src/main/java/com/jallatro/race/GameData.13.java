package com.jallatro.race;

import android.graphics.Color;

import com.core.AccountHolder;
import com.core.ActionQueue;
import com.core.data.ItemManager;
import com.core.data.ProfileManager;
import com.threed.jpct.FrameBuffer;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

/**
 * Screen state for the city map. Most layout and selection fields are static, so every instance
 * and every frame shares and keeps them.
 */
public final class GameData extends GameTimer {
    public static FrameBuffer frameBuffer = null;
    public static int carIndex = 0;
    /**
     * These starting values are replaced with the popup layout whenever drawCityScene draws the
     * popup.
     */
    public static int dialogX2 = 150, dialogY2 = 60, dialogHeight = 60, dialogWidth = 480, btnContinueX2 = 0,
            btnContinueY2 = 0, btnAltX2 = 0, btnAltY2 = 0;
    public static int menuType;
    static int arrowX3, arrowY2;
    static boolean blueprintRaceUnlocked;
    public static int mode;
    public static boolean showPopup = false;
    public static boolean bountyInfoHidden;
    static int tipBounceCount;
    public static int blueprintIndex;

    /**
     * baseX and baseY come from GameTimer and are read once, when the instance is created.
     */
    public int closeY2 = baseY + 5;
    public int detailX = baseX + 323, bottomRowX = baseY + 308, buttonRowY = baseY + 308, extraX = baseX + 323,
            backButtonX2 = 612, backButtonY2 = 392, mapOffsetX = 0, mapOffsetY = 0;

    /**
     * Field initialisers run once, in order, so targetX, rewardX and the rest are fixed at
     * creation; changing panelX2 later does not move them. For example, targetY = 62 + 55 = 117
     * and rewardIconY = 62 + 240 + 45 = 347.
     */
    public int panelX2 = 530, panelY2 = 62, targetX = panelX2 + 5, targetY = panelY2 + 55, rewardX = panelX2 + 15,
            rewardY = panelY2 + 240, rewardIconX = rewardX, rewardIconY = rewardY + 45, trainX = 60, trainY = 110,
            rewardBtnX = 20, rewardBtnY = 300, mainTaskX = 360, mainTaskY = 100, tipX = 240, tipY = 350,
            dailyItemX = 163, dailyItemY = 400, badgeX = 220, badgeY = dailyItemY + 9, blueprintX = 280,
            blueprintY = 270;
    private boolean backPressed2 = false;
    public boolean altPressed = false, continuePressed = false;
    /**
     * Starts at 1 and then swings between 19 and 100 in steps of 3 (see the pulse below
     * drawCityScene's start button).
     */
    int opacity = 1;
    boolean isFadingIn = false;
    /**
     * Runs from 0.5 to 1.5; the highlighted badge gets it folded back into a 0.5–1.0 alpha.
     */
    float alphaValue = 0.5F;
    boolean tipUp = false;
    String timerText = "";
    long timerElapsed = 0L;
    long timerTotal = 0L;
    // map positions of the mission buttons
    int[][] taskPositions = {{240, 90}, {395, 95}, {330, 180}, {380, 130}, {385, 190}, {320, 140}};
    int blinkCount = 12;

    /**
     * Picks one of three layouts from the guide stage. Stage 0 with menuType 13 draws the guided
     * map. Stage 1 hands the whole frame to drawPage. Anything else, including stage 0 with
     * another menuType, draws the full map.
     */
    private void drawCityScene() {
        if (AccountHolder.getInstance().getProfile().getGuideStage() == 0 && menuType == 13) {
            ImageDrawer.drawImage(frameBuffer, "car_ditu.jpg", mapOffsetX, mapOffsetY,
                    800, 480, 255,
                    false, null);
            TextDrawer.drawText(frameBuffer, "城郊区", 8, 120, Color.rgb(70, 70, 70), 20);
            TextDrawer.drawText(frameBuffer, "第一城区", 290, 110, Color.rgb(70, 70, 70), 20);
            TextDrawer.drawText(frameBuffer, "飞鹰竞技场", 233, 162, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "云景小区", 268, 242, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "市立第一小学", 435, 279, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "经济开发区", 295, 370, Color.rgb(70, 70, 70), 20);

            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_jiuchengqu.png", 50, 390, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_dajie.png", 76, 200, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_qiao.png", 170, 315, 0, 0, 255, false, null);
            drawHeader();
            // Falls back to the mission name; the race-mode switch below replaces it for modes 0,
            // 1 and 3 only.
            String missionTitle = getActiveMission().getName();
            ImageDrawer.drawImage(frameBuffer, "car_saidaoxinxi.png", panelX2, panelY2, 272, 512,
                    255, false, null);
            // This reads mode before the assignment further down, so on the first guided frame the
            // panel can still show the previous mode.
            switch (mode) {
                case 0:
                    TextDrawer.drawText(frameBuffer, "练习赛", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    if (getActiveMission().getExtraRewardCount() != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255,
                                false, null);

                        drawRewardInfo(mode, getActiveMission().getRaceMode());

                    }
                    break;
                case 1:
                    TextDrawer.drawText(frameBuffer, "主线任务", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    ImageDrawer.drawImage(frameBuffer, "car_ziti_di.png", panelX2 + 80, panelY2 + 36,
                            0, 0, 255, false, null);
                    // Pads one-digit levels to two digits, so level 7 is drawn as "07" and level
                    // 12 as "12".
                    if (getActiveMission().getLevelNumber() < 10) {
                        ImageDrawer.drawNumber(frameBuffer, "0" + getActiveMission().getLevelNumber(), panelX2 + 100, panelY2 + 37,
                                0, 0, "pve_shuzi_", 10);
                    }
                    else {
                        ImageDrawer.drawNumber(frameBuffer, "" + getActiveMission().getLevelNumber(), panelX2 + 100, panelY2 + 37,
                                0, 0, "pve_shuzi_", 10);
                    }

                    ImageDrawer.drawImage(frameBuffer, "car_ziti_guan.png", panelX2 + 122, panelY2 + 36,
                            0, 0, 255, false, null);
                    if (getActiveMission().getExtraRewardCount() != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255,
                                false, null);

                        drawRewardInfo(mode, getActiveMission().getRaceMode());

                    }
                    break;
                case 2:
                    TextDrawer.drawText(frameBuffer, "赏金任务", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    break;
                case 3:
                    TextDrawer.drawText(frameBuffer, "获取蓝图赛", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    break;
            }
            // The scene index is zero-based and the image names are one-based: index 0 loads
            // car_changjing1.png.
            ImageDrawer.drawImage(frameBuffer, "car_changjing" + (getActiveMission().getSceneIndex() + 1)
                            + ".png", targetX, targetY, 0, 0, 255,
                    false, null);

            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao.png", targetX + 10, targetY + 135, 0, 0, 255,
                    false, null);
            // There is no case 2, so race mode 2 keeps the mission name as its title and draws no
            // mode icon.
            switch (getActiveMission().getRaceMode()) {
                case 0:
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    missionTitle = "经典模式";
                    break;

                case 1:
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    missionTitle = "计时模式";
                    break;


                case 3:
                    missionTitle = "碰撞模式";

                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    break;


            }

            drawTargetIcon();

            TextDrawer.drawText(frameBuffer, missionTitle, targetX + 154, targetY + 102, Color.rgb(220, 220, 220), 20);
            // mode is static, so this changes the shared value. From the second guided frame on,
            // the panel switch above shows case 1, and the check below always draws the pulsing
            // main-task badge.
            this.mode = 1;
            // One step per frame gives a 100-frame cycle. The badge alpha rises 0.5 to 1.0 and
            // falls back, because values above 1.0 are mirrored as 2.0 - alphaValue (1.3 becomes
            // 0.7).
            alphaValue += 0.01F;
            if (alphaValue >= 1.5F) {
                alphaValue = 0.5F;
            }

            // Counts down once every 10 frames through 12..1 and never rests at 0, so a full cycle
            // is 120 frames.
            if (GameRenderer.frameCount % 10 == 0) {
                blinkCount--;

                if (blinkCount == 0) {
                    blinkCount = 12;
                }
            }

            ImageDrawer.drawImage(frameBuffer, "car_daojutiao.png", dailyItemX, dailyItemY, 0, 0, 255, false, null);

            drawItemSlot(0, badgeX, badgeY, ProfileManager.getInstance().getItemCount(2));
            drawItemSlot(1, badgeX + 100, badgeY, ProfileManager.getInstance().getItemCount(0));
            drawItemSlot(2, badgeX + 200, badgeY, ProfileManager.getInstance().getItemCount(1));
            // Covers everything drawn so far. Only the badge, the start button and the arrow drawn
            // after it stay on top, so these calls must stay below this one.
            ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480,
                    255, false, null);

            if (mode == 1) {

                if (alphaValue > 1.0F) {
                    drawMissionBadge(1, mainTaskX, mainTaskY, 2.0F - alphaValue);
                } else {
                    drawMissionBadge(1, mainTaskX, mainTaskY, alphaValue);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", mainTaskX + 4, mainTaskY + 65, 0, 0,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_kuang.png", mainTaskX + 30, mainTaskY + 47, 0, 0, 255, false,
                        null);
                TextDrawer.drawText(frameBuffer, "主线任务", mainTaskX + 55, mainTaskY + 52, Color.rgb(255, 255, 255), 18);
                ImageDrawer.drawImage(frameBuffer, "car_zhuxian2.png", mainTaskX, mainTaskY - 10 + 10, 0, 0,
                        255, false, null);

                ImageDrawer.drawNumber(frameBuffer, "1", mainTaskX + 20, (mainTaskY - 10) + 10 + 18, 0, 0,
                        "car_shuzi_", 17);
            }
            // A positive difference means the selected car's rating is under the mission's
            // requirement, so the difficulty variant of the start button is shown instead.
            if ((getActiveMission().getRequiredRating() - ItemManager.getInstance().getCar(carIndex).getRating()) > 0) {
                // The pressed state is drawn 5 px up and left at a fixed 200x86, so it looks
                // enlarged around the same centre.
                if (backPressed2) {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu.png", backButtonX2 - 5,
                            backButtonY2 - 5, 200, 86, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu.png", backButtonX2,
                            backButtonY2, 0, 0, 255, false, null);
                }
                ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu_yuan.png", backButtonX2 + 70 + 10,
                        backButtonY2 + 10, 80, 74, 255, false, null);
                drawBlinkingText("car_PVE_button_kaishi_nandu_yuan.png");
                ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_nandu.png", backButtonX2 + 85, backButtonY2 + 48, 0,
                        0, 255, false, null);
            } else {
                if (backPressed2) {
                    ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200,
                            86, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255,
                            false, null);
                }

                ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255,
                        false, null);
                drawBlinkingText("main_btn_pvecircle.png");
            }
            ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255,
                    false, null);

            // When isFadingIn is true, opacity falls; otherwise it rises. Starting from 1 it
            // climbs 1, 4, … 100, then drops to 19 (100 - 27 * 3), and then bounces between 19 and
            // 100.
            if (isFadingIn) {
                opacity -= 3;
                if (opacity <= 19) {
                    isFadingIn = false;

                }
            } else {
                opacity += 3;
                if (opacity >= 100) {
                    isFadingIn = true;

                }
            }
            if (menuType == 13) {
                // opacity / 10 runs 1..10. The arrow's alpha follows it, and the arrow bobs
                // between arrowY2 - 9 and arrowY2.
                ImageDrawer.drawImageWithAlpha(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + opacity / 10, 0, 0, opacity / 10, false, null);
            }


        } else if (AccountHolder.getInstance().getProfile().getGuideStage() == 1) {

            // Stage 1 draws nothing else from this method.
            drawPage();
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_ditu.jpg", mapOffsetX, mapOffsetY,
                    800, 480, 255,
                    false, null);
            TextDrawer.drawText(frameBuffer, "城郊区", 8, 120, Color.rgb(70, 70, 70), 20);
            TextDrawer.drawText(frameBuffer, "第一城区", 290, 110, Color.rgb(70, 70, 70), 20);
            TextDrawer.drawText(frameBuffer, "飞鹰竞技场", 233, 162, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "云景小区", 268, 242, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "市立第一小学", 435, 279, Color.rgb(70, 70, 70), 16);
            TextDrawer.drawText(frameBuffer, "经济开发区", 295, 370, Color.rgb(70, 70, 70), 20);

            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_jiuchengqu.png", 50, 390, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_dajie.png", 76, 200, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ditu_ziti_qiao.png", 170, 315, 0, 0, 255, false, null);
            drawHeader();
            String missionTitle = getActiveMission().getName();
            ImageDrawer.drawImage(frameBuffer, "car_saidaoxinxi.png", panelX2, panelY2, 272, 512,
                    255, false, null);
            switch (mode) {
                case 0:
                    TextDrawer.drawText(frameBuffer, "练习赛", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    if (getActiveMission().getExtraRewardCount() != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255,
                                false, null);

                        drawRewardInfo(mode, getActiveMission().getRaceMode());
                    }
                    break;
                case 1:
                    TextDrawer.drawText(frameBuffer, "主线任务", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    ImageDrawer.drawImage(frameBuffer, "car_ziti_di.png", panelX2 + 80, panelY2 + 36,
                            0, 0, 255, false, null);
                    if (getActiveMission().getLevelNumber() < 10) {
                        ImageDrawer.drawNumber(frameBuffer, "0" + getActiveMission().getLevelNumber(), panelX2 + 100, panelY2 + 37,
                                0, 0, "pve_shuzi_", 10);
                    }
                    else {
                        ImageDrawer.drawNumber(frameBuffer, "" + getActiveMission().getLevelNumber(), panelX2 + 100, panelY2 + 37,
                                0, 0, "pve_shuzi_", 10);
                    }

                    ImageDrawer.drawImage(frameBuffer, "car_ziti_guan.png", panelX2 + 122, panelY2 + 36,
                            0, 0, 255, false, null);
                    if (getActiveMission().getExtraRewardCount() != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255,
                                false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255,
                                false, null);
                        drawRewardInfo(mode, getActiveMission().getRaceMode());
                    }
                    break;
                case 2:
                    TextDrawer.drawText(frameBuffer, "赏金任务", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    break;
                case 3:
                    TextDrawer.drawText(frameBuffer, "获取蓝图赛", panelX2 + 10, panelY2 + 38,
                            Color.rgb(255, 255, 255), 18);
                    break;
            }
            ImageDrawer.drawImage(frameBuffer, "car_changjing" + (getActiveMission().getSceneIndex() + 1)
                            + ".png", targetX, targetY, 0, 0, 255,
                    false, null);

            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao.png", targetX + 10, targetY + 135, 0, 0, 255,
                    false, null);
            switch (getActiveMission().getRaceMode()) {
                case 0:
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    missionTitle = "经典模式";
                    break;

                case 1:
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    missionTitle = "计时模式";
                    break;


                case 3:
                    missionTitle = "碰撞模式";

                    ImageDrawer.drawImage(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0,
                            0, 255, false, null);
                    break;


            }

            drawTargetIcon();

            TextDrawer.drawText(frameBuffer, missionTitle, targetX + 154, targetY + 102, Color.rgb(220, 220, 220), 20);

            alphaValue += 0.01F;
            if (alphaValue >= 1.5F) {
                alphaValue = 0.5F;
            }

            if (GameRenderer.frameCount % 10 == 0) {
                blinkCount--;

                if (blinkCount == 0) {
                    blinkCount = 12;
                }
            }

            // Only the badge for the current mode pulses; the others are drawn as static images.
            if (mode == 0) {

                if (alphaValue > 1.0F) {
                    drawMissionBadge(0, trainX, trainY, 2.0F - alphaValue);
                } else {
                    drawMissionBadge(0, trainX, trainY, alphaValue);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", trainX + 4, trainY + 65, 0, 0,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_kuang.png", trainX + 30, trainY + 47, 0, 0, 255, false,
                        null);
                TextDrawer.drawText(frameBuffer, "练习赛", trainX + 60, trainY + 52, Color.rgb(255, 255, 255), 18);
                ImageDrawer.drawImage(frameBuffer, "car_lianxi.png", trainX, trainY - 10 + 10, 0, 0,
                        255, false, null);
            }

            // Moves the main-task badge to its map slot every frame. Because these are instance
            // fields, the guided branch uses the same moved position after this branch has run
            // once.
            mainTaskX = taskPositions[1][0];
            mainTaskY = taskPositions[1][1];

            if (mode == 1) {

                if (alphaValue > 1.0F) {
                    drawMissionBadge(1, mainTaskX, mainTaskY, 2.0F - alphaValue);
                } else {
                    drawMissionBadge(1, mainTaskX, mainTaskY, alphaValue);
                }


            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", mainTaskX + 4, mainTaskY + 65, 0, 0,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_kuang.png", mainTaskX + 30, mainTaskY + 47, 0, 0, 255, false,
                        null);
                TextDrawer.drawText(frameBuffer, "主线任务", mainTaskX + 55, mainTaskY + 52, Color.rgb(255, 255, 255), 18);
                ImageDrawer.drawImage(frameBuffer, "car_zhuxian2.png", mainTaskX, mainTaskY - 10 + 10, 0, 0,
                        255, false, null);

                ImageDrawer.drawNumber(frameBuffer, "1", mainTaskX + 20, (mainTaskY - 10) + 10 + 18, 0, 0,
                        "car_shuzi_", 17);
            }
            if (mode == 2) {

                if (alphaValue > 1.0F) {
                    drawMissionBadge(2, rewardBtnX, rewardBtnY, 2.0F - alphaValue);
                } else {
                    drawMissionBadge(2, rewardBtnX, rewardBtnY, alphaValue);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", rewardBtnX + 4, rewardBtnY + 65, 0,
                        0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_kuang.png", rewardBtnX + 30, rewardBtnY + 47, 0, 0, 255,
                        false, null);
                TextDrawer.drawText(frameBuffer, "赏金任务", rewardBtnX + 55, rewardBtnY + 52, Color.rgb(255, 255, 255), 18);
                ImageDrawer.drawImage(frameBuffer, "car_renwu.png", rewardBtnX, rewardBtnY - 10 + 10, 0, 0,
                        255, false, null);
            }
            // The blueprint badge appears only while blueprintRaceUnlocked is set. Its car emblem
            // image is one-based: blueprintIndex 0 loads car_PVE_lantu_chebiao_1.png.
            if (blueprintRaceUnlocked) {

                if (mode == 3) {
                    if (alphaValue > 1.0F) {
                        drawMissionBadge(3, blueprintX, blueprintY, 2.0F - alphaValue);
                    } else {
                        drawMissionBadge(3, blueprintX, blueprintY, alphaValue);
                    }

                    ImageDrawer.drawImage(frameBuffer, new StringBuilder().append("car_PVE_lantu_chebiao_").append(blueprintIndex + 1).append(".png").toString(),
                            blueprintX + 57, blueprintY - 18, 0, 0, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_yuan_normal.png", blueprintX + 4, blueprintY + 65, 0,
                            0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_kuang.png", blueprintX + 30, blueprintY + 47, 0, 0, 255,
                            false, null);
                    TextDrawer.drawText(frameBuffer, "获取蓝图", blueprintX + 55, blueprintY + 52, Color.rgb(255, 255, 255), 18);
                    ImageDrawer.drawImage(frameBuffer, "car_jinhua_lantu.png", blueprintX, blueprintY - 10 + 10, 0,
                            0, 255, false, null);
                }
            }

            // Three states: no ticket needed shows the free-entry text; tickets held shows the
            // count; none left shows a countdown to the reset. With bountyInfoHidden set, each
            // state shows the win banner instead, and only for an active account.
            if (ActionQueue.getInstance().isTicketRequired()) {
                if (ActionQueue.getInstance().getTicketCount() > 0) {
                    if (!bountyInfoHidden) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_shangjinling_tubiao.png", rewardBtnX + 55,
                                rewardBtnY + 80, 0,
                                0, 255, false, null);
                        TextDrawer.drawText(frameBuffer, "X" + ActionQueue.getInstance().getTicketCount(), rewardBtnX + 95, rewardBtnY + 90,
                                Color.rgb(255, 255, 255), 25);
                    } else {
                        if (AccountHolder.getInstance().isActive()) {
                            drawWinBanner();
                        }
                    }
                } else {
                    try {
                        // Whole days since the epoch in UTC, using 86,400,000 ms per day.
                        timerTotal = System.currentTimeMillis() / 86400000;
                        // time left until the next midnight at UTC+8
                        timerElapsed = 86400000 - (System.currentTimeMillis() + 28800000) % 86400000;
                        timerText = formatCountdown(timerElapsed);
                        // If a day or more has passed since the last reset day, the ticket
                        // requirement is lifted. Because the day count is in UTC, this flips at
                        // UTC midnight rather than at the UTC+8 midnight the countdown shows.
                        if (timerTotal - ActionQueue.getInstance().getLastResetDay() >= 1) {
                            ActionQueue.getInstance().setTicketRequired(false);
                        }
                        // This only matches if a frame is drawn during that exact second. A
                        // skipped second is caught later by the day-count check above.
                        if (timerText.equals("00:00:01")) {
                            ActionQueue.getInstance().setTicketRequired(false);
                        }
                    } catch (Exception localException3) {
                        localException3.printStackTrace();
                    }
                    if (!bountyInfoHidden) {
                        ImageDrawer.drawNumberScaled(frameBuffer, timerText.replace(':', 'm'), rewardBtnX + 53,
                                rewardBtnY + 75, 0, 0, "car_tongyong_shuzi_", 10, 0.6F);
                        TextDrawer.drawText(frameBuffer, "后免费开启", rewardBtnX + 53 + 85, rewardBtnY + 80,
                                Color.rgb(255, 255, 255), 20);
                    } else {
                        if (AccountHolder.getInstance().isActive()) {
                            drawWinBanner();
                        }
                    }
                }
            } else if (!bountyInfoHidden) {
                TextDrawer.drawText(frameBuffer, "免费进入", rewardBtnX + 55, rewardBtnY + 80,
                        Color.rgb(255, 255, 255), 20);
            } else {
                if (AccountHolder.getInstance().isActive()) {
                    drawWinBanner();
                }
            }

            ImageDrawer.drawImage(frameBuffer, "car_daojutiao.png", dailyItemX, dailyItemY, 0, 0, 255, false, null);

            drawItemSlot(0, badgeX, badgeY, ProfileManager.getInstance().getItemCount(2));
            drawItemSlot(1, badgeX + 100, badgeY, ProfileManager.getInstance().getItemCount(0));
            drawItemSlot(2, badgeX + 200, badgeY, ProfileManager.getInstance().getItemCount(1));

            if ((getActiveMission().getRequiredRating() - ItemManager.getInstance().getCar(carIndex).getRating()) > 0) {
                if (backPressed2) {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu.png", backButtonX2 - 5,
                            backButtonY2 - 5, 200, 86, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu.png", backButtonX2,
                            backButtonY2, 0, 0, 255, false, null);
                }

                ImageDrawer.drawImage(frameBuffer, "car_PVE_button_kaishi_nandu_yuan.png", backButtonX2 + 70 + 10,
                        backButtonY2 + 10, 80, 74, 255, false, null);
                drawBlinkingText("car_PVE_button_kaishi_nandu_yuan.png");

                ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_nandu.png", backButtonX2 + 85, backButtonY2 + 48, 0,
                        0, 255, false, null);
            } else {
                if (backPressed2) {
                    ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200,
                            86, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255,
                            false, null);
                }

                ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255,
                        false, null);
                drawBlinkingText("main_btn_pvecircle.png");
            }
            ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255,
                    false, null);

            // The extra label on the start button appears only for bounty mode, when a ticket is
            // required, none are left and the bounty info is not hidden.
            if (mode == 2) {
                if (ActionQueue.getInstance().isTicketRequired() && !bountyInfoHidden) {
                    if (ActionQueue.getInstance().getTicketCount() == 0) {
                        ImageDrawer.drawImage(frameBuffer, "pve_shangjinling_ziti.png", backButtonX2 + 30,
                                backButtonY2, 0, 0, 255, false, null);
                    }
                }
            }

            // The tip appears when any of the three item counts is 1 or less. It moves 1 px per
            // frame between y 330 and 350, and each return to 350 counts as one bounce.
            if (ProfileManager.getInstance().getItemCount(2) <= 1 || ProfileManager.getInstance().getItemCount(0) <= 1
                    || ProfileManager.getInstance().getItemCount(1) <= 1) {
                if (!tipUp) {
                    tipY -= 1;
                    if (tipY <= 330) {
                        tipUp = true;
                    }
                } else {
                    tipY += 1;
                    if (tipY >= 350) {
                        tipUp = false;
                        tipBounceCount += 1;
                    }
                }
                // After four bounces the tip stops drawing, although tipY keeps moving. Nothing
                // here resets tipBounceCount, and since it is static, the limit holds across
                // instances.
                if (tipBounceCount < 4) {
                    ImageDrawer.drawImage(frameBuffer, "car_tishi.png", tipX, tipY, 0, 0, 255, false, null);
                }
            }

            // The popup layout is written into the static dialog fields each frame it shows, so
            // those fields hold the popup's coordinates afterwards.
            if (showPopup) {

                dialogX2 = 104;
                dialogY2 = 88;
                dialogWidth = 588;
                dialogHeight = 205;
                btnContinueX2 = 181;
                // The buttons sit 5 px below the footer: 88 + 205 + 51 + 5 = 349.
                btnContinueY2 = dialogY2 + dialogHeight + 51 + 5;
                btnAltX2 = 411;
                btnAltY2 = dialogY2 + dialogHeight + 51 + 5;
                // Dims the map before the dialog parts are layered on top; it must be drawn first.
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0,
                        800, 480, 255, false, null);
                // Four stacked parts: a 51 px header at dialogY2, a 205 px body at dialogY2 + 51
                // (139), and a 51 px footer at 344.
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2, dialogWidth, 51,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tishi_bg.jpg", dialogX2, dialogY2 + 51, dialogWidth, dialogHeight,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tishi_top_tishi.png", dialogX2 + 140, dialogY2 + 5, 0, 0,
                        255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", dialogX2, dialogY2 + 51 + dialogHeight,
                        dialogWidth, 51,
                        255, false, null);

                // A pressed button is drawn at 0.9 scale instead of its normal size.
                if (continuePressed) {
                    ImageDrawer.drawImageScaled(frameBuffer, "car_tishi_button_jixu.png", btnContinueX2, btnContinueY2, 0, 0,
                            255, false, null, 0.9F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_tishi_button_jixu.png", btnContinueX2, btnContinueY2, 0, 0,
                            255, false, null);
                }
                if (altPressed) {
                    ImageDrawer.drawImageScaled(frameBuffer, "car_tishi_button_saiche.png", btnAltX2, btnAltY2, 0, 0,
                            255, false, null, 0.9F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_tishi_button_saiche.png", btnAltX2, btnAltY2, 0, 0,
                            255, false, null);
                }
            }
        }
    }

}
