package com.jallatro.race;

import android.os.Handler;

import com.game.ActionQueue;
import com.game.data.ProfileManager;
import com.game.data.TrackRecords;
import com.game.data.track.TrackManager;
import com.game.model.race.NpcInfo;
import com.game.util.math.MathUtil;
import com.threed.jpct.FrameBuffer;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import java.util.List;

public final class GameData extends GameTimer {
    public static int mode;
    public static List carList;
    public static List accelSteps;
    public static Double playerSpeed;
    public static Double aiSpeed;
    public static Double aiSpeedScale;
    public static Double playerAccel;
    /**
     * There is one flag per prop row in drawItemRow, indexed 0 to 3.
     */
    public static boolean[] bonusClaimed = new boolean[4];
    public static boolean boostPending = false;
    public static boolean allUnlocked;
    public static boolean boostReset;
    public static FrameBuffer frameBuffer = null;
    public static Handler handler;
    public static int raceOption;
    /**
     * Layout positions are offsets from the parent's base and panel coordinates. sideX and sideY
     * are chained from rewardX and rewardY, so moving the reward block also moves the side row.
     */
    public int detailX = baseX + 323;
    public int changeLeftX = 722;
    public int rewardX = panelX2 + 15;
    public int rewardY = panelY2 + 240;
    public int sideX = rewardX + 88;
    public int sideY = rewardY + 31;

    String countdownText = "";
    long countdownMillis = 0L;
    long dayNumber = 0L;
    /**
     * Used in drawMissionBadge where other calls pass 255.
     */
    int blinkCounter = 12;
    public static com.jallatro.ui.DialogHelper uiPanel;
    public static String currentText;

    /**
     * Starts a challenge race when resultCode is 1. Otherwise it hands the text to the UI handler.
     * All results are written to static fields shared by every instance.
     */
    public static void startRace(int resultCode, double speed, double otherSpeed, double accel, double speedScale, double option, String text, NpcInfo rival) {
        com.jallatro.ui.DialogHelper.refresh();
        if(resultCode == 1) {
            RaceScene.setSettlementInfo(rival);
            if(GameData.boostPending) {
                // The 1.100000023841858 factor is the float 1.1f widened to double, so the boosted
                // acceleration differs slightly from a plain 1.1 factor. For example, accel 2.0
                // gives 2.2000000476837158, while otherSpeed 100 times 1.1 gives
                // 110.00000000000001.
                GameData.playerAccel = Double.valueOf(accel * 1.100000023841858);
                GameData.aiSpeed = Double.valueOf(otherSpeed * 1.1);
                // With a pending boost, playerSpeed comes from the rounded boosted aiSpeed and the
                // speed argument is ignored here. The speed argument still scales carList below.
                GameData.playerSpeed = Double.valueOf(MathUtil.roundValue(GameData.aiSpeed.doubleValue()));
                GameData.boostReset = false;
                // Clearing the flag here means one pending boost applies to exactly one race
                // start. Both boost flags end false.
                GameData.boostPending = false;
            }
            else {
                GameData.playerSpeed = Double.valueOf(speed);
                GameData.aiSpeed = Double.valueOf(otherSpeed);
                GameData.playerAccel = Double.valueOf(accel);
            }

            GameData.aiSpeedScale = Double.valueOf(speedScale);
            // The cast truncates toward zero, so an option of 2.9 becomes 2.
            GameData.raceOption = ((int)option);
            int i = 0;
            // carList and accelSteps must already be created before a successful start, because
            // nothing in this method creates them.
            while(i < 7) {
                // The multipliers are read in reverse, so the first appended entry uses index 6
                // and the last uses index 0. Seven entries are appended per start, and the
                // multiplier array must hold at least seven values.
                GameData.carList.add(Double.valueOf(speed * (com.jallatro.config.PhysicsConfig.getInstance().getSpeedMultipliers()[6 - i])));
                ++i;
            }

            i = 0;
            while(i < 7) {
                GameData.accelSteps.add(Double.valueOf(0.12));
                ++i;
            }

            // rival is dereferenced here, so it must not be null when resultCode is 1.
            System.out.println("rival" + rival.toString());
            System.out.println("Player_Speed" + GameData.playerSpeed);
            System.out.println("Player_Accspeed" + GameData.playerAccel);
            System.out.println("PalelSpeed" + GameData.aiSpeed);
            GameData.enterGame(RaceScene.modeChallenge);
        }
        else {
            // Any resultCode other than 1 skips race setup entirely. The text is stored for the
            // handler, and message 11 is sent to it.
            GameData.currentText = text;
            GameData.handler.sendEmptyMessage(11);
        }
    }

    /**
     * Indexes 0 and 1 draw the same header from the current task. Any other index draws nothing.
     */
    private void drawHeader(int index, int extra) {
        switch(index) {
            case 0: {
                String name = GameData.currentTask().getName();
                TextDrawer.drawText(GameData.frameBuffer, name, this.rewardX + 66, this.rewardY + 15, -1, 17f);
                GameData.drawItemRow(GameData.currentTask().getSlot().getIndex(), this.sideX, this.sideY);
                return;
            }
            case 1: {
                String name = GameData.currentTask().getName();
                TextDrawer.drawText(GameData.frameBuffer, name, this.rewardX + 66, this.rewardY + 15, -1, 17f);
                GameData.drawItemRow(GameData.currentTask().getSlot().getIndex(), this.sideX, this.sideY);
                return;
            }
        }
    }

    /**
     * Draws one prop row on the shared bar background. Item values outside 0 to 3 draw only the
     * bar, which is why bonusClaimed, with its four slots, is never indexed out of range.
     */
    private static void drawItemRow(int item, int x, int y) {
        ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_tiao.png", x, y, 0, 0, 255, false, null);
        switch(item) {
            case 0: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_goumai_daojv1.png", x + 15, y + 2, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "Sprint", x + 111, y + 11, -1, 20f);
                TextDrawer.drawText(GameData.frameBuffer, "Speed-up instantly Break away others", x + 99, y + 49, -16777216, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_tiao2.png", x + 232, y + 11, 0, 0, 255, false, null);
                // The stock count shown does not use the row's own index. Row 0 shows item 2, row
                // 1 shows item 0, and row 2 shows item 1.
                TextDrawer.drawText(GameData.frameBuffer, "" + ProfileManager.getInstance().getItemCount(2), x + 315, y + 12, -1, 18f);
                if(GameData.bonusClaimed[item]) {
                    // A claimed row draws the same button with an extra trailing 0.9f argument
                    // instead of the default call.
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null, 0.9f);
                    return;
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null);
                return;
            }
            case 1: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_goumai_daojv2.png", x + 15, y + 2, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "Rocket", x + 111, y + 11, -1, 20f);
                TextDrawer.drawText(GameData.frameBuffer, "Precision attack Edge-tool in ranking", x + 99, y + 49, -16777216, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_tiao2.png", x + 232, y + 11, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "" + ProfileManager.getInstance().getItemCount(0), x + 315, y + 12, -1, 18f);
                if(GameData.bonusClaimed[item]) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null, 0.9f);
                    return;
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null);
                return;
            }
            case 2: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_goumai_daojv3.png", x + 2, y + 2, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "Vehicle Weapon", x + 111, y + 11, -1, 20f);
                TextDrawer.drawText(GameData.frameBuffer, "Who is the king to fight?", x + 99, y + 49, -16777216, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_tiao2.png", x + 232, y + 11, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "" + ProfileManager.getInstance().getItemCount(1), x + 315, y + 12, -1, 18f);
                if(GameData.bonusClaimed[item]) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null, 0.9f);
                    return;
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_2.png", x + 366, y + 2, 0, 0, 255, false, null);
                return;
            }
            case 3: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_chezai.png", x + 15, y + 2, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "Engine Adjust", x + 111, y + 11, -1, 20f);
                TextDrawer.drawText(GameData.frameBuffer, "Improve speed and acceleration", x + 99, y + 49, -16777216, 18f);
                // This row has no stock count. It shows fixed text, and the button image switches
                // between _4 and _1 depending on whether it is claimed.
                TextDrawer.drawText(GameData.frameBuffer, "Single Use", x + 232, y + 12, -16777216, 18f);
                if(GameData.bonusClaimed[3]) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_4.png", x + 366, y + 2, 0, 0, 255, false, null);
                    return;
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhunbei_daoju_button_1.png", x + 366, y + 2, 0, 0, 255, false, null);
                return;
            }
        }
    }

    /**
     * The badge frame and highlight are drawn for every index, but the icon and label are drawn
     * only for indexes 0 to 3.
     */
    private void drawMissionBadge(int missionIndex, int x, int y, float scale) {
        if(GameData.mode == missionIndex) {
            // The highlight passes blinkCounter in the position where other calls pass 255.
            ImageDrawer.drawImage(GameData.frameBuffer, "car_liangdian.png", x + 13, y + 68, 0, 0, this.blinkCounter, false, null);
        }

        ImageDrawer.drawImage(GameData.frameBuffer, "car_kuang.png", x + 30, y + 47, 0, 0, 255, false, null);
        switch(missionIndex) {
            case 0: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_waiyuan.png", x - 19, y + 50, 0, 0, 255, false, null, scale);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_neiyuan.png", x - 1, y + 60, 0, 0, 255, false, null, scale);
                TextDrawer.drawText(GameData.frameBuffer, "\u7ec3\u4e60\u8d5b", x + 60, y + 52, -1, 18f);
                // The icon's vertical offset follows scale. A scale of 1 puts it at y, and 0.5
                // puts it at y - 5, with the cast truncating the result.
                ImageDrawer.drawImage(GameData.frameBuffer, "car_lianxi.png", x, (int) (y - 10 + 10f * scale), 0, 0, 255, false, null);
                return;
            }
            case 1: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_waiyuan.png", x - 19, y + 50, 0, 0, 255, false, null, scale);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_neiyuan.png", x - 1, y + 60, 0, 0, 255, false, null, scale);
                TextDrawer.drawText(GameData.frameBuffer, "\u4e3b\u7ebf\u4efb\u52a1", x + 55, y + 52, -1, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_zhuxian2.png", x, (int) (y - 10 + 10f * scale), 0, 0, 255, false, null);
                return;
            }
            case 2: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_waiyuan.png", x - 19, y + 50, 0, 0, 255, false, null, scale);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_neiyuan.png", x - 1, y + 60, 0, 0, 255, false, null, scale);
                TextDrawer.drawText(GameData.frameBuffer, "\u8d4f\u91d1\u4efb\u52a1", x + 55, y + 52, -1, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_renwu.png", x, (int) (y - 10 + 10f * scale), 0, 0, 255, false, null);
                return;
            }
            case 3: {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_waiyuan.png", x - 19, y + 50, 0, 0, 255, false, null, scale);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_neiyuan.png", x - 1, y + 60, 0, 0, 255, false, null, scale);
                TextDrawer.drawText(GameData.frameBuffer, "\u83b7\u53d6\u84dd\u56fe", x + 55, y + 52, -1, 18f);
                ImageDrawer.drawImage(GameData.frameBuffer, "car_jinhua_lantu.png", x, (int) (y - 10 + 10f * scale), 0, 0, 255, false, null);
                return;
            }
        }
    }

    /**
     * Maps a group and slot to a drawItemInfo index. In group 3, slots 3 to 5 all map to 1, and
     * any group or slot outside 0 to 5 draws nothing.
     */
    private static void drawCarIcon(int group, int slot, int x, int y) {
        switch(group) {
            case 0: {
                switch(slot) {
                    case 0: {
                        GameData.drawItemInfo(7, x, y);
                        break;
                    }
                    case 1: {
                        GameData.drawItemInfo(8, x, y);
                        break;
                    }
                    case 2: {
                        GameData.drawItemInfo(9, x, y);
                        break;
                    }
                    case 3: {
                        GameData.drawItemInfo(10, x, y);
                        break;
                    }
                    case 4: {
                        GameData.drawItemInfo(0, x, y);
                        break;
                    }
                    case 5: {
                        GameData.drawItemInfo(2, x, y);
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch(slot) {
                    case 0: {
                        GameData.drawItemInfo(4, x, y);
                        break;
                    }
                    case 1: {
                        GameData.drawItemInfo(6, x, y);
                        break;
                    }
                    case 2: {
                        GameData.drawItemInfo(5, x, y);
                        break;
                    }
                    case 3: {
                        GameData.drawItemInfo(0, x, y);
                        break;
                    }
                    case 4: {
                        GameData.drawItemInfo(2, x, y);
                        break;
                    }
                    case 5: {
                        GameData.drawItemInfo(1, x, y);
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch(slot) {
                    case 0: {
                        GameData.drawItemInfo(4, x, y);
                        break;
                    }
                    case 1: {
                        GameData.drawItemInfo(6, x, y);
                        break;
                    }
                    case 2: {
                        GameData.drawItemInfo(5, x, y);
                        break;
                    }
                    case 3: {
                        GameData.drawItemInfo(0, x, y);
                        break;
                    }
                    case 4: {
                        GameData.drawItemInfo(2, x, y);
                        break;
                    }
                    case 5: {
                        GameData.drawItemInfo(3, x, y);
                        break;
                    }
                }
                break;
            }
            case 3: {
                switch(slot) {
                    case 0: {
                        GameData.drawItemInfo(6, x, y);
                        break;
                    }
                    case 1: {
                        GameData.drawItemInfo(0, x, y);
                        break;
                    }
                    case 2: {
                        GameData.drawItemInfo(2, x, y);
                        break;
                    }
                    case 3: {
                        GameData.drawItemInfo(1, x, y);
                        break;
                    }
                    case 4: {
                        GameData.drawItemInfo(1, x, y);
                        break;
                    }
                    case 5: {
                        GameData.drawItemInfo(1, x, y);
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Only card types 0 and 1 draw anything. Any other value returns without drawing.
     */
    private void drawStageCard(int x, int y, int cardType, int page, int column) {
        if(cardType == 0) {
            // Each page holds 14 stages, so page 1, column 3 is stage 17.
            int stageId = page * 14 + column;
            int layout = TrackManager.getInstance().getTrack(stageId).getLayout();
            // stage 1 is always open; others are locked while their status is 2 unless everything is unlocked
            if(stageId == 1 || (TrackRecords.getInstance().getStatus(stageId) != 2 || (GameData.allUnlocked))) {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_changjing_color" + (layout + 1) + ".png", x, y, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(GameData.frameBuffer, "" + stageId, x + 13, y + 14, 0, 0, "pve_shuzi_", 9);
                // Even and odd stage ids use the _1 and _0 title variants respectively.
                if(stageId % 2 == 0) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_ditu_color_" + layout + "_1.png", x + 33, y + 16, 0, 0, 255, false, null);
                }
                else {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_ditu_color_" + layout + "_0.png", x + 33, y + 16, 0, 0, 255, false, null);
                }

                // Only modes 0, 1 and 3 draw a mode icon and label. Any other mode leaves that
                // area empty.
                switch(TrackManager.getInstance().getTrack(stageId).getMode()) {
                    case 0: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_paiwei.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_paiwei.png", x + 57, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                    case 1: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_jishi.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_jishi.png", x + 57, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                    case 3: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_pohuai.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_pohuai.png", x + 57, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                }

                int star;
                // All five empty stars are drawn first, so earned stars can overlay them from the
                // left.
                for(star = 0; star < 5; ++star) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_star2.png", x + 101 + star * 26, y + 77, 0, 0, 255, false, null);
                }

                // A null record means the stage has never been completed, so neither the tick nor
                // any earned stars are drawn.
                if(TrackRecords.getInstance().getRecord(stageId) != null) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_xuanguo.png", x + 186, y + 3, 0, 0, 255, false, null);
                    int stars = TrackRecords.getInstance().getRecord(stageId).getStars();
                    int i;
                    for(i = 0; i < stars; ++i) {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_star.png", x + 101 + i * 26, y + 77, 0, 0, 255, false, null);
                    }
                }
            }
            else {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_changjing_grey" + (layout + 1) + ".png", x, y, 0, 0, 255, false, null);
                // Locked cards draw their number in the grey font at half scale, with a smaller
                // offset than unlocked cards.
                ImageDrawer.drawNumber(GameData.frameBuffer, "" + stageId, x + 10, y + 8, 0, 0, "car_tongyong_shuzi_grey_", 8, 0.5f);
                if(stageId % 2 == 0) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_ditu_grey_" + layout + "_1.png", x + 32, y + 16, 0, 0, 255, false, null);
                }
                else {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_ditu_grey_" + layout + "_0.png", x + 32, y + 16, 0, 0, 255, false, null);
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_suo.png", x + 186, y + 3, 0, 0, 255, false, null);
                switch(TrackManager.getInstance().getTrack(stageId).getMode()) {
                    case 0: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_paiwei.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_paiwei.png", x + 55, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                    case 1: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_jishi.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_jishi.png", x + 55, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                    case 3: {
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_pohuai.png", x + 12, y + 89, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_moshi_pohuai.png", x + 55, y + 104, 0, 0, 255, false, null);
                        break;
                    }
                }

                for(int star = 0; star < 5; ++star) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_star2.png", x + 101 + star * 26, y + 77, 0, 0, 255, false, null);
                }

                ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_locked.png", x + 55, y + 40, 0, 0, 255, false, null);
            }

            return;
        }

        // The bounty card shows the bonus count when bonuses are ready and the count is positive.
        // When they are ready but the count is zero or less, it shows the countdown to reset.
        // Otherwise it shows the free label.
        if(cardType == 1) {
            ImageDrawer.drawImage(GameData.frameBuffer, "car_changjing6.png", x, y, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_shangjin.png", x + 17, y + 16, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_tubiao_shangjin.png", x + 15, y + 85, 0, 0, 255, false, null);
            ActionQueue.getInstance();
            if(ActionQueue.isBonusReady()) {
                ActionQueue.getInstance();
                if(ActionQueue.getBonusCount() > 0) {
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_shangjinling_tubiao.png", x + 80, y + 95, 0, 0, 255, false, null, 0.5f);
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_tongyong_shuzi_x.png", x + 80 + 30, y + 98, 0, 0, 255, false, null, 0.6f);
                    FrameBuffer buffer = GameData.frameBuffer;
                    ActionQueue.getInstance();
                    ImageDrawer.drawNumber(buffer, "" + (ActionQueue.getBonusCount()), x + 80 + 45, y + 98, 0, 0, "car_tongyong_shuzi_", 5, 0.6f);
                }
                else {
                    try {
                        // countdown to the next midnight at UTC+8
                        long utcOffsetMillis = 28800000;
                        // dayNumber counts whole days since the epoch in UTC with no offset
                        // applied.
                        this.dayNumber = System.currentTimeMillis() / 86400000;
                        // The remainder is the time of day at UTC+8, so the countdown is the time
                        // left until the next local midnight. For example, 15:30 local time is
                        // 55,800,000 ms into the day, which leaves 30,600,000 ms (8 h 30 min).
                        this.countdownMillis = 86400000 - (System.currentTimeMillis() + utcOffsetMillis) % 86400000;
                        this.countdownText = formatCountdown(this.countdownMillis);
                        long today = this.dayNumber;
                        ActionQueue.getInstance();
                        // Once at least one whole day number has passed since ActionQueue's last
                        // recorded day, the claimed flag is reset.
                        if(today - ActionQueue.getLastDay() >= 1) {
                            ActionQueue.getInstance();
                            ActionQueue.setBonusClaimed(false);
                        }

                        // This only matches if a frame is drawn during that exact second and
                        // formatCountdown produces exactly this text. Otherwise the day-number
                        // check above is the one that resets the flag.
                        if(this.countdownText.equals("00:00:01")) {
                            ActionQueue.getInstance();
                            ActionQueue.setBonusClaimed(false);
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }

                    // Every colon is replaced with 'm' before the text goes to the digit font.
                    ImageDrawer.drawNumber(GameData.frameBuffer, this.countdownText.replace(':', 'm'), x + 65, y + 95, 0, 0, "car_tongyong_shuzi_yellow_", 6, 0.4f);
                    ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_shangjin_houmianfei.png", x + 115, y + 104, 0, 0, 255, false, null, 0.88f);
                }
            }
            else {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_PVE_ziti_shangjin_mianfei.png", x + 100, y + 100, 0, 0, 255, false, null);
            }
        }
    }

}
