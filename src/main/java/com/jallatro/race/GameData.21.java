package com.jallatro.race;

import android.graphics.Color;

import com.game.ActionQueue;
import com.game.AccountHolder;
import com.game.track.TrackRecords;
import com.game.track.config.TrackManager;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mypay.PayManager;
import com.jallatro.mypay.PayResultHandler;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ui.DialogHelper;

public final class GameData extends GameTimer {
    public static World world;
    public static DialogHelper uiPanel;
    public static FrameBuffer frameBuffer = null;
    public static boolean flagI = false;
    public static boolean boostPending = false;
    public static boolean bonusAwarded = false;
    public static int lackKind = 0;
    private static int lastState2 = 0;
    /**
     * There is one flag per slot, and purchaseItem case 5 sets index 3.
     */
    public static boolean[] bonusClaimed = new boolean[4];
    /**
     * This is left null here. It must be assigned, with more entries than currentSeason, before
     * drawSeasonScreen indexes it.
     */
    public static boolean[] seasonUnlocked;
    public static int currentSeason;
    public static int levelId;
    public static boolean flagN;
    public static boolean boostReset;
    public static int menuType;
    private static final int MENU_SEASON = 13;
    public int closeX = panelX + 5;
    public int backButtonX2 = 612;
    public int backButtonY2 = 392;
    public int panelX2 = 530;
    public int panelY2 = 62;
    /**
     * Field initializers run in declaration order, so panelX2 and panelY2 must stay above these
     * lines. With the defaults, targetX is 535, targetY 117, rewardX 545 and rewardY 302, and
     * later changes to panelX2 or panelY2 do not move them.
     */
    public int targetX = this.panelX2 + 5;
    public int targetY = this.panelY2 + 55;
    public int rewardX = this.panelX2 + 15;
    public int rewardY = this.panelY2 + 240;
    private boolean backPressed2 = false;
    /**
     * This is overwritten by each mode handled in drawTrackRewards before it is read, so a value
     * from an earlier frame never leaks into those modes.
     */
    int starCount = 0;
    public int barOffsetX = 0;
    public int barOffsetY = 60;
    public boolean finished = false;

    /**绘制赛道奖励界面*/
    private void drawTrackRewards() {

        // Level 401 has its own layout with only the target images and no track or record lookups.
        // Every other id must resolve to a track, because the result of getTrackById is
        // dereferenced directly.
        if (levelId != 401) {
            // Only modes 0, 1 and 3 draw medal rows. Any other mode skips straight to the
            // challenge box below, which is drawn for every level except 401.
            switch (TrackManager.getInstance().getTrackById(levelId).getMode()) {
                case 0:           // 模式 0：竞速
                    if (TrackRecords.getInstance().getRecord(levelId) != null) {
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getRecord(levelId).getMaxStar());
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getRecord(levelId).isFirstReward());
                        if (TrackRecords.getInstance().getRecord(levelId).isFirstReward()) {
                            // When the first reward has been taken, two is subtracted from the
                            // stored maximum before any medal rows are lit. A maximum of 5 lights
                            // all three rows, and a maximum of 3 lights only the copper row.
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar() - 2;
                        } else {
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar();
                        }
                    } else {
                        starCount = 0;
                    }
                    // Rows light cumulatively: 3 lights gold, silver and copper, 2 lights silver
                    // and copper, and 1 lights copper. The checks test for equality, so only
                    // values 1 to 3 light any row.
                    if (starCount == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    }
                    TextDrawer.drawText(frameBuffer, "Gold Medal", panelX2 + 53, panelY2 + 135, -1, 20.0F);
                    if (starCount == 3 || starCount == 2) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    }

                    TextDrawer.drawText(frameBuffer, "Silver Medal", panelX2 + 53, panelY2 + 135 + 30, -1, 20.0F);

                    if (starCount == 3 || starCount == 2 || starCount == 1) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    }

                    TextDrawer.drawText(frameBuffer, "Copper Medal", panelX2 + 53, panelY2 + 135 + 60, -1, 20.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
                    TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134 + 5, Color.rgb(216, 124, 15), 18.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
                    // The tick over the part icon is drawn whenever starCount is nonzero.
                    if (starCount != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
                    }

                    // Levels with an id of 3 or lower show a reward count of 5, and all others
                    // show 2.
                    if (levelId <= 3) {
                        TextDrawer.drawText(frameBuffer, "X 5", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    } else {
                        TextDrawer.drawText(frameBuffer, "X 2", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    }

                    break;

                case 1:           //模式 1：限时
                    int timeLimit = TrackManager.getInstance().getTrackById(levelId).getTimeLimit();
                    if (TrackRecords.getInstance().getRecord(levelId) != null) {
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getRecord(levelId).getMaxStar());
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getRecord(levelId).isFirstReward());
                        if (TrackRecords.getInstance().getRecord(levelId).isFirstReward()) {
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar() - 2;
                        } else {
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar();
                        }
                    } else {
                        starCount = 0;
                    }
                    if (starCount == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    }
                    // Integer division makes the rows read 70%, 85% and 100% of the limit, rounded
                    // down. A 60 s limit shows 42 S, 51 S and 60 S, and a 45 s limit shows 31, 38
                    // and 45.
                    TextDrawer.drawText(frameBuffer, "Finish match in " + ((timeLimit * 7) / 10) + "S", panelX2 + 43, panelY2 + 140, -1, 15.0F);
                    if (starCount == 3 || starCount == 2) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    }
                    TextDrawer.drawText(frameBuffer, "Finish match in " + ((timeLimit * 85) / 100) + "S", panelX2 + 43, panelY2 + 140 + 30, -1, 15.0F);
                    if (starCount == 3 || starCount == 2 || starCount == 1) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    }
                    TextDrawer.drawText(frameBuffer, "Finish match in " + timeLimit + "S", panelX2 + 43, panelY2 + 140 + 60, -1, 15.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
                    TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134 + 5, Color.rgb(216, 124, 15), 18.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
                    if (starCount != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
                    }

                    if (levelId <= 3) {
                        TextDrawer.drawText(frameBuffer, "X 5", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    } else {
                        TextDrawer.drawText(frameBuffer, "X 2", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    }
                    break;

                case 3:           //模式 3：捕猎
                    int opponentCount = TrackManager.getInstance().getTrackById(levelId).getOpponentCount();
                    if (TrackRecords.getInstance().getRecord(levelId) != null) {
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getRecord(levelId).getMaxStar());
                        System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getRecord(levelId).isFirstReward());
                        if (TrackRecords.getInstance().getRecord(levelId).isFirstReward()) {
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar() - 2;
                        } else {
                            starCount = TrackRecords.getInstance().getRecord(levelId).getMaxStar();
                        }
                    } else {
                        starCount = 0;
                    }
                    if (starCount == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
                    }
                    // The opponent targets are 130%, 115% and 100% of the track's count, rounded
                    // down. 10 opponents show 13, 11 and 10, while 7 show 9, 8 and 7.
                    TextDrawer.drawText(frameBuffer, "Defeated " + ((opponentCount * 13) / 10) + " opponents", panelX2 + 43, panelY2 + 140, -1, 14.0F);
                    if (starCount == 3 || starCount == 2) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
                    }
                    TextDrawer.drawText(frameBuffer, "Defeated " + ((opponentCount * 115) / 100) + " opponents", panelX2 + 43, panelY2 + 140 + 30, -1, 14.0F);
                    if (starCount == 3 || starCount == 2 || starCount == 1) {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
                    }
                    TextDrawer.drawText(frameBuffer, "Defeated " + opponentCount + " opponents", panelX2 + 43, panelY2 + 140 + 60, -1, 14.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
                    TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134 + 5, Color.rgb(216, 124, 15), 18.0F);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
                    if (starCount != 0) {
                        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
                    }

                    if (levelId <= 3) {
                        TextDrawer.drawText(frameBuffer, "X 5", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    } else {
                        TextDrawer.drawText(frameBuffer, "X 2", panelX2 + 225, panelY2 + 197, Color.rgb(216, 124, 15), 15.0F);
                    }
                    break;
            }
            ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_zhunbei_tubiao_tiaozhan.png", rewardX + 3, rewardY + 3, 0, 0, 255, false, null);
            // The two challenge stars light together, and only when the first reward has been
            // taken. A missing record shows both unlit.
            if (TrackRecords.getInstance().getRecord(levelId) != null) {
                if (TrackRecords.getInstance().getRecord(levelId).isFirstReward()) {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", rewardX + 8, rewardY + 51, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", (rewardX + 8) + 25, rewardY + 51, 0, 0, 255, false, null);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", rewardX + 8, rewardY + 51, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", (rewardX + 8) + 25, rewardY + 51, 0, 0, 255, false, null);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", rewardX + 8, rewardY + 51, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", (rewardX + 8) + 25, rewardY + 51, 0, 0, 255, false, null);
            }
            String trackName = TrackManager.getInstance().getTrackById(levelId).getName();
            TextDrawer.drawText(frameBuffer, trackName, rewardX + 60, rewardY + 60, -1, 14.0F);
        }
        else {
            ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao.png", targetX + 10, targetY + 135, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_6.png", targetX + 85, targetY + 138, 0, 0, 255, false, null);
        }
    }

    /**
     * Options 2 and 3 call payByLevel with codes 15 and 17, as the fallbacks in purchaseItem cases
     * 2 and 3 do, except that those pass 200 as the first argument. Options 4 and 5 both start
     * payAuto(100), and any other option does nothing.
     */
    private static void purchaseCoins(int option) {
        switch (option) {
            case 2 /*2*/:
                Analytics.logEvent("2", Analytics.eventSlotA, "", "0");
                // The returned instance is not used, because the payment calls are static.
                PayManager.getInstance();
                PayManager.payByLevel(2, PayResultHandler.getInstance(), 15);
                return;
            case 3 /*3*/:
                PayManager.getInstance();
                PayManager.payByLevel(2, PayResultHandler.getInstance(), 17);
                return;
            case 4 /*4*/:
                PayManager.getInstance();
                PayManager.payAuto(100);
                return;
            case 5 /*5*/:
                PayManager.getInstance();
                PayManager.payAuto(100);
                return;
            default:
                return;
        }
    }

    private void drawSeasonScreen() {
        // Level 0 leaves only from the season menu, while level 1 leaves whenever action 4 is
        // queued. Both return before anything is drawn this frame.
        if (AccountHolder.getInstance().getPlayer().getLevel() == 0 && menuType == MENU_SEASON) {
            leaveSeason();
            return;
        }
        if (AccountHolder.getInstance().getPlayer().getLevel() == 1) {
            ActionQueue.getInstance();
            if (ActionQueue.hasItem(4)) {
                leaveSeason();
                return;
            }
        }
        drawSeasonBackground();
        ImageDrawer.drawImage(frameBuffer, "car_PVE_bg_tiao_up.png", 0, 0, 0, 0, 255, false, null);
        drawHeader();
        if (!seasonUnlocked[currentSeason]) {
            drawLockedOverlay();
        }
        ImageDrawer.drawImage(frameBuffer, "car_PVE_bg_tiao.png", barOffsetX, barOffsetY, 0, 0, 255, false, null);
        String seasonName = "";
        // The names cover seasons 0 to 6. Any other index shows the title with no season name
        // after "Season".
        switch (currentSeason) {
            case 0:
                seasonName = "1 Warm Up";
                break;
            case 1:
                seasonName = "2 Oppose";
                break;
            case 2:
                seasonName = "3 Spread";
                break;
            case 3:
                seasonName = "4 Fury";
                break;
            case 4:
                seasonName = "5 Edge";
                break;
            case 5:
                seasonName = "6 Limit";
                break;
            case 6:
                seasonName = "7 Overload";
                break;
        }
        TextDrawer.drawText(frameBuffer, "Season " + seasonName, barOffsetX + 339, barOffsetY + 5, -1, 20.0f);
        ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", barOffsetX+703, barOffsetY + 5, 0, 0, 255, false, null);
        // The denominator of the season star count is a fixed 70.
        TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(TrackRecords.getInstance().getStarsInSeason(currentSeason))).append("/70").toString(), barOffsetX+703+50, barOffsetY + 10, -1, 20.0f);
        drawTabs(currentSeason);
        // The back and play buttons are drawn only for unlocked seasons.
        if (seasonUnlocked[currentSeason]) {
            // The pressed state draws the button 5 px up and to the left, with explicit size
            // arguments instead of 0, 0.
            if (backPressed2) {
                ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
            }
            ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
            drawBlinkingText("main_btn_pvecircle.png");
            ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_bisai.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255, false, null);
        }
    }

    /**
     * 购买道具，金币不足时转到支付
     */
    private void purchaseItem(int k) {
        // Cases 1 to 3 each cost 200 coins and start a payment instead when coins are short. On
        // success, the deduction and the grant happen in the same branch.
        switch (k) {
            case 1:
                if (hasEnoughCoins(200)) {
                    ActionQueue.getInstance();
                    ActionQueue.addEnergy(10);
                    ActionQueue.getInstance();
                    ActionQueue.addCoins(-200);
                    Analytics.logEvent("2", Analytics.eventItemA, "" + RaceScene.statusText, "0");
                    break;
                }
                PayManager.getInstance();
                PayManager.payByLevel(200, PayResultHandler.getInstance(), 0);
                break;
            case 2:
                Analytics.logEvent("2", Analytics.eventSlotA, "", "0");
                // This event fires before the coin check, so it is logged on every attempt, not
                // just on purchases.
                if (hasEnoughCoins(200)) {
                    ActionQueue.getInstance();
                    ActionQueue.addCoins(-200);
                    ActionQueue.getInstance();
                    ActionQueue.addStars(10);
                    Analytics.logEvent("2", Analytics.eventItemB, "" + RaceScene.statusText, "0");
                    break;
                }
                PayManager.getInstance();
                PayManager.payByLevel(200, PayResultHandler.getInstance(), 15);
                break;
            case 3:
                // This event is also logged before the coin check, on every attempt.
                Analytics.logEvent("2", Analytics.eventItemC, "", "0");
                if (hasEnoughCoins(200)) {
                    Analytics.logEvent("2", Analytics.eventItemD, "" + RaceScene.statusText, "0");
                    ActionQueue.getInstance();
                    ActionQueue.addCoins(-200);
                    ActionQueue.getInstance();
                    ActionQueue.addTickets(10);
                    break;
                }
                PayManager.getInstance();
                PayManager.payByLevel(200, PayResultHandler.getInstance(), 17);
                break;
            case 4:
                // resultLevel(10000) may be evaluated twice. A result of 0 takes 10000 gold and
                // sets the flags, and 1 records lackKind 1. Any other result records lackKind 2 on
                // tablets and otherwise starts payAuto(100).
                if (resultLevel(10000) == 0) {
                    ActionQueue.getInstance();
                    ActionQueue.addGold(-10000);
                    flagI = true;
                    flagN = true;
                    Analytics.logEvent("2", Analytics.eventItemB, "" + RaceScene.statusText, "0");
                    break;
                }
                if (resultLevel(10000) == 1) {
                    lackKind = 1;
                    break;
                }
                if (MainActivity.isTablet) {
                    lackKind = 2;
                    break;
                }
                PayManager.getInstance();
                PayManager.payAuto(100);
                break;
            case 5:
                if (resultLevel(10000) == 0) {
                    // When lastState2 is 35, the purchase marks the bonus and bonusClaimed[3]. Any
                    // other state sets the boost flags instead. Gold is deducted in both cases.
                    if (lastState2 == 35) {
                        bonusAwarded = true;
                        bonusClaimed[3] = true;
                    } else {
                        boostPending = true;
                        boostReset = true;
                    }
                    ActionQueue.getInstance();
                    ActionQueue.addGold(-10000);
                    Analytics.logEvent("2", Analytics.eventItemB, "" + RaceScene.statusText, "0");
                    break;
                }
                if (resultLevel(10000) == 1) {
                    lackKind = 1;
                    break;
                }
                if (MainActivity.isTablet) {
                    lackKind = 2;
                    break;
                }
                PayManager.getInstance();
                PayManager.payAuto(100);
                break;
        }
        // finished is also set when a payment was only started or when k matched no case. This
        // method never clears lackKind, so a nonzero value left by an earlier call keeps finished
        // false.
        if (lackKind == 0) {
            finished = true;
        }
    }
}
