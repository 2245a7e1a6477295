package com.jallatro.race;

import android.graphics.Color;

import com.gamecore.ActionQueue;
import com.gamecore.manager.RaceList;
import com.gamecore.manager.data.CarRepository;
import com.gamecore.manager.data.TrackManager;
import com.gamecore.model.RankEntry;
import com.gamecore.model.car.CarData;
import com.gamecore.model.race.ItemEntry;
import com.gamecore.model.reward.RewardItem;
import com.gamecore.model.task.RaceEntry;
import com.gamecore.util.math.SpeedFormula;
import com.jallatro.config.PhysicsConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.threed.jpct.FrameBuffer;
import java.util.List;

public final class GameData extends GameTimer {
	public static List items;
  public static FrameBuffer frameBuffer = null;
  public static boolean boostPending = false;
  public static boolean boostReset;
  static boolean confirmFlagA;
	 static boolean activeState;
	 static boolean confirmFlagB;
	 static int countdown;
	 public static CarData currentMode;
   static boolean claimPending;
   public static int mode;
	 
  public static Double playerAccel;
  public static Double playerSpeed;
  public static Double aiSpeed;
  public static Double aiSpeedScale;
  public static List carList;
  public static List accelSteps;
  public static String goldText;
  public static String myRank;
  public static int counterOi;
  public static int gemsShown;
  public int closeY2 = baseY + 5;
  public int bottomY = baseY +308;
  public int detailX = baseX + 323;
  public int bottomRowX = baseY + 308;
  public int fourX = baseX + 585;
  public int buttonRowY = baseY + 308;
  public int listItemX = 64;
  public int listItemY = 75;
  public int targetX = panelX2 + 5;
  public int targetY = panelY2 + 55;
  private static int counterPo;
  /**
   * These are per-row press states, read by index in drawRewardPanel.
   */
  private boolean[] claimable = new boolean[5];
  int carGrade = 0;
  int claimWidth = 75;
  int claimHeight = 65;
  int bounceOffset = 30;
  static int claimIndex;
  private int rankBaseX = 77;
  private int menuX = rankBaseX + 344;
	 private static int baseY3;
  /**
   * baseY3 is read when the instance is built, so later changes to baseY3 do not move menuY or
   * rankButtonY.
   */
  private int menuY = baseY3 + 352;
  /**
   * Starting at 83 places the highlight on tab 0, where drawRankScreen rests it.
   */
  private int rankButtonX = rankBaseX + 6;
  private int rankButtonY = baseY3 + 68;
  private int listX = rankBaseX + 6;
  private static int listOriginY;
  private boolean menuPressed = false;
  private boolean notifyShown = false;
	
	private void drawRewardPanel() {
        drawHeader();
        ImageDrawer.drawImage(frameBuffer, "car_jingdian_kuang.png",
                listItemX, listItemY, 674, 380, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png",
                listItemX, listItemY, 674, 41, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_renwu_ziti1.png",
                listItemX + 317, listItemY + 11, 0, 0, 255, false, null);
        if (RaceList.getInstance().getEntries().size() != 0) {
            for (int i = 0; i < RaceList.getInstance().getEntries().size(); i++) {
                RaceEntry race = (RaceEntry) RaceList.getInstance().getEntries().get(i);
                int px = listItemX + 20;
                // Rows are 65 px apart starting 48 px below the frame top. With listItemY = 75,
                // row 2 is at y = 253.
                int py = listItemY + 48 + i * 65;
                String name = race.getInfo().getName();
                // Only the first reward of each entry is shown, so every entry needs at least one
                // reward. Types other than 3, 4 and 6 draw no icon but still show the amount.
                int rewardType = ((RewardItem) race.getInfo().getRewards().get(0)).getType();
                String rewardText = "" + ((RewardItem) race.getInfo().getRewards().get(0)).getAmount();
                int current = race.getProgress();
                int total = race.getInfo().getTarget();
                int daily = race.getInfo().getDailyFlag();
                // An entry counts as complete once progress reaches the target. Only incomplete
                // entries show the progress bar and the count.
                if (current >= total) {
                    ImageDrawer.drawImage(frameBuffer, "car_renwu_kuang_press.png",
                            px, py, 637, 64, 255, false, null);
                    TextDrawer.drawText(frameBuffer, name, px + 18, py + 23,
                            Color.rgb(103, 16, 0), 22.0F);
                    if (rewardType == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car_jingdian_jinbi.png",
                                px + 345, py + 12, 0, 0, 255, false, null);
                    } else if (rewardType == 4) {
                        ImageDrawer.drawImage(frameBuffer, "car_jingdian_zuanshi.png",
                                px + 340, py + 12, 0, 0, 255, false, null);
                    } else if (rewardType == 6) {
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png",
                                px + 340, py + 12, 45, 45, 255, false, null);
                    }
                    ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png",
                            px + 388, py + 29, 0, 0, 255, false, null);
                    ImageDrawer.drawDigits(frameBuffer, rewardText,
                            px + 402, py + 26, "car_shengli_shuzi_", 15);
                    // A nonzero claim state always shows the stamp at its final size, with no
                    // animation.
                    if (((RaceEntry) RaceList.getInstance().getEntries().get(i)).getClaimState() == 0) {
                        if (claimPending && i == claimIndex) {
                            // shrink the stamp a little every frame until it reaches its final size
                            if (bounceOffset > 0) {
                                // bounceOffset starts at 30 and drops by 2 each frame, so the
                                // stamp takes 15 frames to settle. Nothing in this method sets it
                                // back to 30, so a later claim starts from whatever value is left.
                                bounceOffset -= 2;
                            }
                            // Halving the offset keeps the stamp centred while it shrinks. At 30
                            // it is 105x95 at (px+490, py-18), and at 0 it is 75x65 at (px+505,
                            // py-3), the same as the settled stamp below.
                            ImageDrawer.drawImage(frameBuffer, "car_renwu_lingqu.png",
                                    px + 505 - bounceOffset / 2, py - 3 - bounceOffset / 2,
                                    claimWidth + bounceOffset, claimHeight + bounceOffset, 255, false, null);
                        } else if (claimable[i]) {
                            ImageDrawer.drawImageScaled(frameBuffer, "car_renwu_button_lingjiang.png",
                                    px + 485, py + 5, 0, 0, 255, false, null, 0.9F);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_renwu_button_lingjiang.png",
                                    px + 485, py + 5, 0, 0, 255, false, null);
                        }
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_renwu_lingqu.png",
                                px + 505, py - 3, claimWidth, claimHeight, 255, false, null);
                    }
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_renwu_kuang_normal.png",
                            px, py, 637, 64, 255, false, null);
                    TextDrawer.drawText(frameBuffer, name, px + 18, py + 23, -1, 22.0F);
                    if (rewardType == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car_jingdian_jinbi.png",
                                px + 345, py + 12, 0, 0, 255, false, null);
                    } else if (rewardType == 4) {
                        ImageDrawer.drawImage(frameBuffer, "car_jingdian_zuanshi.png",
                                px + 340, py + 12, 0, 0, 255, false, null);
                    } else if (rewardType == 6) {
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png",
                                px + 340, py + 12, 45, 45, 255, false, null);
                    }
                    ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png",
                            px + 388, py + 29, 0, 0, 255, false, null);
                    ImageDrawer.drawDigits(frameBuffer, rewardText,
                            px + 402, py + 26, "car_shengli_shuzi_", 15);
                    ImageDrawer.drawImage(frameBuffer, "car_renwu_tiao1.png",
                            px + 476, py + 23, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_renwu_tiao2.png",
                            px + 476, py + 23, current * 143 / total, 14, 255, false, null);
                    // -16777216 is opaque black (0xFF000000), and -1 elsewhere is opaque white.
                    TextDrawer.drawText(frameBuffer,
                            current + "/" + total, px + 535, py + 40, -16777216, 18.0F);
                }
                // The daily badge is drawn last so it sits on top of the row frame in both states.
                if (daily == 1) {
                    ImageDrawer.drawImage(frameBuffer, "car_renwu_richang.png",
                            px + 1, py + 1, 0, 0, 255, false, null);
                }
            }
        }
    }
	
	/**
	 * Modes 0, 1 and 3 all look up id -1, and mode 2 uses the current ActionQueue id. Any other
	 * mode returns null.
	 */
	private static ItemEntry currentTask() {
        ItemEntry item = null;
        switch (mode) {
            case 0:
                item = TrackManager.getInstance().getItem(-1);
                break;
            case 1:
                item = TrackManager.getInstance().getItem(-1);
                break;
            case 2:
                ActionQueue.getInstance();
                item = TrackManager.getInstance().getItem(ActionQueue.getCurrentId());
                break;
            case 3:
                item = TrackManager.getInstance().getItem(-1);
                break;
        }
        return item;
    }
	
	/**
	 * Modes 0, 1 and 3 share identical layouts, while mode 2 always shows the same image without
	 * asking the task. Goal types other than 0, 1 and 3 draw nothing.
	 */
	private void drawTargetIcon() {
        switch (mode) {
            case 0:
                switch (currentTask().getGoalType()) {
                    case 0:
                        int goal = currentTask().getGoalValue();
                        if (goal == 3) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_2.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else if (goal == 1) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_1.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else {
                            // Goal values other than 1 and 3 fall back to text, drawn 3 px higher
                            // than the images to line up.
                            TextDrawer.drawText(frameBuffer, "完成比赛", targetX + 85, targetY + 145,
                                    Color.rgb(244, 179, 0), 22.0F);
                        }
                        break;
                    case 1:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_5.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                    case 3:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_4.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                }
                break;
            case 1:
                switch (currentTask().getGoalType()) {
                    case 0:
                        int goal = currentTask().getGoalValue();
                        if (goal == 3) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_2.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else if (goal == 1) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_1.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else {
                            TextDrawer.drawText(frameBuffer, "完成比赛", targetX + 85, targetY + 145,
                                    Color.rgb(244, 179, 0), 22.0F);
                        }
                        break;
                    case 1:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_5.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                    case 3:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_4.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                }
                break;
            case 2:
                ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_6.png",
                        targetX + 85, targetY + 138, 0, 0, 255, false, null);
                break;
            case 3:
                switch (currentTask().getGoalType()) {
                    case 0:
                        int goal = currentTask().getGoalValue();
                        if (goal == 3) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_2.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else if (goal == 1) {
                            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_1.png",
                                    targetX + 85, targetY + 148, 0, 0, 255, false, null);
                        } else {
                            TextDrawer.drawText(frameBuffer, "完成比赛", targetX + 85, targetY + 145,
                                    Color.rgb(244, 179, 0), 22.0F);
                        }
                        break;
                    case 1:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_5.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                    case 3:
                        ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_4.png",
                                targetX + 85, targetY + 138, 0, 0, 255, false, null);
                        break;
                }
                break;
        }
    }
	
	/**
	 * Draw order matters here. The list rows go down first, the panel frame and the two overlays
	 * go on top of them, and that keeps rows placed outside the panel hidden.
	 */
	private void drawRankScreen() {
        drawCityScene();
        ImageDrawer.drawImage(frameBuffer, "black_bg.png",
                0, 0, 800, 480, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_bg.png",
                rankBaseX + 267, baseY3, 0, 0, 255, false, null);
        // Each '#'-separated piece of goldText is drawn on its own line, 20 px apart. goldText
        // must not be null.
        String[] prizeLines = goldText.split("#");
        for (int i = 0; i < prizeLines.length; i++) {
            TextDrawer.drawText(frameBuffer, prizeLines[i],
                    rankBaseX + 450, baseY3 + 223 + i * 20,
                    Color.rgb(25, 25, 25), 15.0F);
        }
        if (menuPressed) {
            ImageDrawer.drawImageScaled(frameBuffer, "car_huangjin_button_kaishi.png",
                    menuX, menuY, 0, 0, 255, false, null, 0.9F);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_kaishi.png",
                    menuX, menuY, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_bg2.png",
                rankBaseX, baseY3 + 112, 0, 0, 255, false, null);
        switch (counterPo) {
            case 0:
                for (int i = 0; i < items.size(); i++) {
                    RankEntry rankEntry = (RankEntry) items.get(i);
                    int rx = listX;
                    int ry = listOriginY + i * 49;
                    String myRankNumber = myRank;
                    String otherRank = rankEntry.getPlayerId();
                    int scoreVal = rankEntry.getScore();
                    int carIndex = rankEntry.getCarIndex();
                    // myRank is 1-based. The value "-1" matches no row, so no row is highlighted,
                    // and any non-numeric value throws NumberFormatException.
                    if (i == Integer.parseInt(myRankNumber) - 1) {
                        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_tiao1.png",
                                rx, ry, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_tiao2.png",
                                rx, ry, 0, 0, 255, false, null);
                    }
                    // The top three rows get medals and the rest get numbers. Two-digit numbers
                    // start 8 px further left so they stay centred.
                    switch (i) {
                        case 0:
                            ImageDrawer.drawImage(frameBuffer, "car_huangjin_jiangpai_1.png",
                                    rx + 2, ry + 2, 0, 0, 255, false, null);
                            break;
                        case 1:
                            ImageDrawer.drawImage(frameBuffer, "car_huangjin_jiangpai_2.png",
                                    rx + 2, ry + 2, 0, 0, 255, false, null);
                            break;
                        case 2:
                            ImageDrawer.drawImage(frameBuffer, "car_huangjin_jiangpai_3.png",
                                    rx + 2, ry + 2, 0, 0, 255, false, null);
                            break;
                        default:
                            if (i + 1 < 10) {
                                ImageDrawer.drawNumber(frameBuffer, i + 1 + "",
                                        rx + 15, ry + 11, 0, 0, "car_feiche_shuzi_shense_", 20);
                            } else {
                                ImageDrawer.drawNumber(frameBuffer, i + 1 + "",
                                        rx + 7, ry + 11, 0, 0, "car_feiche_shuzi_shense_", 20);
                            }
                            break;
                    }
                    TextDrawer.drawLabel(frameBuffer, "ID:" + otherRank,
                            rx + 52, ry + 4, Color.rgb(104, 31, 0), 18.0F);
                    TextDrawer.drawLabel(frameBuffer, "得分:" + scoreVal,
                            rx + 52, ry + 24, Color.rgb(57, 57, 57), 18.0F);
                    // Car images are numbered from 1, so carIndex 0 uses car_jinhua_che1.png.
                    ImageDrawer.drawImage(frameBuffer, "car_jinhua_che" + (carIndex + 1) + ".png",
                            rx + 155, ry + 3, 95, 48, 255, false, null);
                    carGrade = CarRepository.getInstance().getCar(carIndex).getGrade();
                    // Grades 5 down to 1 map to the S to D badges, and any other grade draws no
                    // badge.
                    switch (carGrade) {
                        case 5:
                            ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_S.png",
                                    rx + 153, ry + 2, 21, 21, 255, false, null);
                            break;
                        case 4:
                            ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_A.png",
                                    rx + 153, ry + 2, 21, 21, 255, false, null);
                            break;
                        case 3:
                            ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_B.png",
                                    rx + 153, ry + 2, 21, 21, 255, false, null);
                            break;
                        case 2:
                            ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_C.png",
                                    rx + 153, ry + 2, 21, 21, 255, false, null);
                            break;
                        case 1:
                            ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_D.png",
                                    rx + 153, ry + 2, 21, 21, 255, false, null);
                            break;
                    }
                }
                break;
            case 1:
                // Rows are 49 px apart. Row n sits at listOriginY + n * 49, so the 34th row is at
                // +1617, and any inserted row must shift every row below it.
                drawRankRow(10, 0, 3000, listX, listOriginY);
                drawRankRow(20, 0, 3000, listX, listOriginY + 49);
                drawRankRow(50, 1, 30, listX, listOriginY + 98);
                drawRankRow(100, 0, 5000, listX, listOriginY + 147);
                drawRankRow(150, 1, 50, listX, listOriginY + 196);
                drawRankRow(200, 0, 10000, listX, listOriginY + 245);
                drawRankRow(250, 2, 2, listX, listOriginY + 294);
                drawRankRow(300, 0, 15000, listX, listOriginY + 343);
                drawRankRow(350, 3, 50, listX, listOriginY + 392);
                drawRankRow(400, 0, 15000, listX, listOriginY + 441);
                drawRankRow(450, 1, 100, listX, listOriginY + 490);
                drawRankRow(500, 0, 15000, listX, listOriginY + 539);
                drawRankRow(550, 4, 5, listX, listOriginY + 588);
                drawRankRow(600, 5, 1, listX, listOriginY + 637);
                drawRankRow(650, 1, 50, listX, listOriginY + 686);
                drawRankRow(700, 0, 15000, listX, listOriginY + 735);
                drawRankRow(750, 4, 5, listX, listOriginY + 784);
                drawRankRow(800, 0, 15000, listX, listOriginY + 833);
                drawRankRow(900, 0, 20000, listX, listOriginY + 882);
                drawRankRow(1000, 1, 200, listX, listOriginY + 931);
                drawRankRow(1500, 0, 50000, listX, listOriginY + 980);
                drawRankRow(2000, 2, 5, listX, listOriginY + 1029);
                drawRankRow(3000, 1, 200, listX, listOriginY + 1078);
                drawRankRow(4000, 0, 50000, listX, listOriginY + 1127);
                drawRankRow(5000, 3, 50, listX, listOriginY + 1176);
                drawRankRow(6000, 1, 200, listX, listOriginY + 1225);
                drawRankRow(7000, 0, 50000, listX, listOriginY + 1274);
                drawRankRow(8000, 4, 10, listX, listOriginY + 1323);
                drawRankRow(9000, 1, 200, listX, listOriginY + 1372);
                drawRankRow(10000, 1, 500, listX, listOriginY + 1421);
                drawRankRow(20000, 0, 100000, listX, listOriginY + 1470);
                drawRankRow(30000, 3, 100, listX, listOriginY + 1519);
                drawRankRow(40000, 4, 15, listX, listOriginY + 1568);
                drawRankRow(50000, 1, 500, listX, listOriginY + 1617);
                break;
        }
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_bg.png",
                rankBaseX, baseY3, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, gemsShown + "",
                rankBaseX + 119, baseY3 + 10, 0, 0, "car_shengli_shuzi_", 15);
        // The string "-1" means the player is unranked, so text is shown instead of a number.
        if (myRank.equals("-1")) {
            TextDrawer.drawText(frameBuffer, "百名之外",
                    rankBaseX + 119, baseY3 + 39, Color.rgb(233, 197, 74), 20.0F);
        } else {
            ImageDrawer.drawNumber(frameBuffer, myRank,
                    rankBaseX + 140, baseY3 + 39, 0, 0, "car_shengli_shuzi_", 15);
        }
        // slide the tab highlight toward the selected tab
        if (counterPo == 0) {
            // The highlight moves 12 px per frame between 83 and 212. That gap of 129 px is not a
            // multiple of 12, so the last step overshoots and the clamp below pulls it back.
            if (rankButtonX > 83) {
                rankButtonX -= 12;
            }
            TextDrawer.drawText(frameBuffer, "个人积分奖励",
                    rankBaseX + 145, baseY3 + 78, -1, 20.0F);
            ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_paiming.png",
                    rankButtonX, rankButtonY, 0, 0, 255, false, null);
            // The selected tab's dark label appears only after the highlight arrives, and until
            // then the white label shows.
            if (rankButtonX <= 83) {
                rankButtonX = 83;
                ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_paiming.png",
                        rankButtonX, rankButtonY, 0, 0, 255, false, null);
                TextDrawer.drawText(frameBuffer, "排行榜",
                        rankBaseX + 37, baseY3 + 78, Color.rgb(104, 31, 0), 20.0F);
            }
        } else if (counterPo == 1) {
            if (rankButtonX < 212) {
                rankButtonX += 12;
            }
            TextDrawer.drawText(frameBuffer, "排行榜",
                    rankBaseX + 37, baseY3 + 78, -1, 20.0F);
            ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_paiming.png",
                    rankButtonX, rankButtonY, 0, 0, 255, false, null);
            if (rankButtonX >= 212) {
                rankButtonX = 212;
                ImageDrawer.drawImage(frameBuffer, "car_huangjin_button_paiming.png",
                        rankButtonX, rankButtonY, 0, 0, 255, false, null);
                TextDrawer.drawText(frameBuffer, "个人积分奖励",
                        rankBaseX + 145, baseY3 + 78, Color.rgb(104, 31, 0), 20.0F);
            }
        }
        if (!notifyShown) {
            ImageDrawer.drawImage(frameBuffer, "main_meg_tuisongpoint.png",
                    rankBaseX + 239, baseY3 + 70, 0, 0, 255, false, null);
        }
        // These overlays are drawn last so that they cover every list row.
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_bg_zhezhao2.png",
                0, 0, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_bg_zhezhao1.png",
                0, 407, 0, 0, 255, false, null);
    }
	
	// Formats a duration in milliseconds as HH:MM:SS.
	private static String formatCountdown(long millis) {
        // Hours do not wrap at 24 and can run past two digits. For example, 3723000 ms gives
        // 01:02:03.
        long hours = millis / 3600000L;
        long minutes = (millis - hours * 3600L * 1000L) / 60000L;
        long seconds = (millis - hours * 3600L * 1000L - minutes * 60L * 1000L) / 1000L;
        String hStr = hours + "";
        String mStr = minutes + "";
        String sStr = seconds + "";
        if (hours < 10L) {
            hStr = "0" + hours;
        }
        if (minutes < 10L) {
            mStr = "0" + minutes;
        }
        if (seconds < 10L) {
            sStr = "0" + seconds;
        }
        return hStr + ":" + mStr + ":" + sStr;
    }
		
	/**
	 * Only status codes 1 and 0 do anything; any other code leaves every field unchanged. Code 1
	 * sets up a race and code 0 clears activeState and sets confirmFlagA.
	 */
	public static void setState(int statusCode, double initialSpeed, double aiBase, double aiScaleVal, double aiLevel, double currentLevel, CarData carData) {
      if(statusCode == 1) {
         confirmFlagA = false;
         activeState = true;
         confirmFlagB = false;
         countdown = 300;
         if(boostPending) {
            // a pending boost raises the speeds by ten percent once
            playerAccel = Double.valueOf(1.100000023841858D * aiScaleVal);
            aiSpeed = Double.valueOf(1.1D * aiBase);
            // When boosted, playerSpeed comes from SpeedFormula applied to the raised aiBase, and
            // initialSpeed is ignored.
            playerSpeed = Double.valueOf(SpeedFormula.apply(aiBase * 1.1D));
            boostReset = false;
            boostPending = false;
         } else {
            playerSpeed = Double.valueOf(initialSpeed);
            aiSpeed = Double.valueOf(aiBase);
            playerAccel = Double.valueOf(aiScaleVal);
         }

         aiSpeedScale = Double.valueOf(aiLevel);
         // The cast drops the fraction, so a currentLevel of 3.9 becomes 3.
         counterOi = (int)currentLevel;

         int i;
         // Each call to code 1 appends seven entries to carList and seven to accelSteps, and
         // nothing here clears them first. Both lists must already exist, and after two starts
         // each holds fourteen entries.
         for(i = 0; i < 7; ++i) {
            carList.add(Double.valueOf(PhysicsConfig.getInstance().getBlendRatio() * initialSpeed));
         }

         for(i = 0; i < 7; ++i) {
            accelSteps.add(Double.valueOf(0.12D));
         }

         currentMode = carData;
      } else if(statusCode == 0) {
         confirmFlagA = true;
         activeState = false;
         confirmFlagB = false;
      }

   }
}
