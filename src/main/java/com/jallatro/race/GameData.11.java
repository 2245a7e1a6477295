package com.jallatro.race;

import android.os.Handler;

import com.base.ActionQueue;
import com.base.data.reward.RewardItem;
import com.base.data.track.ItemEntry;
import com.base.util.physics.SpeedMath;
import com.threed.jpct.FrameBuffer;
import com.jallatro.config.PhysicsConfig;
import com.jallatro.data.GameDataManager;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.VipManager;
import com.jallatro.ui.DialogHelper;
import java.util.List;

/**
 * All state here is static, so every caller shares one set of race, shop and sign-in values. The
 * drawing helpers need frameBuffer assigned before they run.
 */
public final class GameData extends GameTimer {
    public static int levelId;
    public static int mode;
    public static List accelSteps;
    public static Double aiSpeedScale;
    public static Double playerSpeed;
    public static Double aiSpeed;
    public static Double playerAccel;
    public static List carList;
    public static ItemEntry trackCheckpoint;
    
    public static double dailyProgress;
    public static String goldText;
    public static String myRank;
    public static List items;
    public static int coinsShown;
    public static int gemsShown;
    public static boolean[] bonusClaimed;
    public static boolean bonusAwarded;
    static int checkinDay;
    static boolean checkedIn;
    static {
        // Four bonus flags exist, and enterPveGame clears only slot 3.
        bonusClaimed = new boolean[4];
        bonusAwarded = false;
    }

    public static int stamina;

    public int baseOffset = 392;

    public static void enterPveGame(int modeType, String data, Double playerSpeedVal, double aiSpeedVal, double blendVal, double aiSpeedScale,
                                    double playerAccelVal, int counter, double aiAccelStep) {
        logTiming("gotoPveGame_byServer");
        // Both lists are emptied first so each race holds exactly 7 entries. Otherwise they would
        // keep growing across races.
        carList.clear();
        accelSteps.clear();
        System.out.println("Player_Speed---------------------" + playerSpeedVal);
        System.out.println("Aispeed---------------------" + blendVal);
        if (modeType == 1) {
            if (trackCheckpoint.getTrackType() == 0) {
                int i;
                for (i = 0; i < 7; i++) {
                    // The multipliers are taken in reverse, so carList[0] gets multiplier[6] *
                    // blendVal and carList[6] gets multiplier[0] * blendVal. The multiplier array
                    // needs at least 7 entries.
                    carList.add(PhysicsConfig.getInstance().getSpeedMultipliers()[6 - i] * blendVal);
                }

                for (i = 0; i < 7; i++) {
                    accelSteps.add(aiAccelStep);
                }

                // a pending bonus boosts this race by 10% and is then used up
                if (bonusAwarded) {
                    // 1.1F is a float widened to double, so the factor is 1.100000023841858 rather
                    // than exactly 1.1. For example, 100.0 becomes 110.0000023841858.
                    playerAccel = playerAccelVal * (double) 1.1F;
                    aiSpeed = aiSpeedVal * (double) 1.1F;
                    // On a bonus race the player speed comes from the boosted aiSpeed, and the
                    // playerSpeedVal argument is not used.
                    GameData.playerSpeed = SpeedMath.fromAccel(aiSpeed);
                    // Slot 3 of bonusClaimed is cleared together with bonusAwarded, so the next
                    // call takes the plain branch.
                    bonusClaimed[3] = false;
                    bonusAwarded = false;
                } else {
                    GameData.playerSpeed = playerSpeedVal;
                    aiSpeed = aiSpeedVal;
                    playerAccel = playerAccelVal;
                }

                // The parameter aiSpeedScale shadows the static field, so the class name is needed
                // here. Without it the parameter would be assigned to itself.
                GameData.aiSpeedScale = aiSpeedScale;
                pveCounter = counter;
            } else {
                for (int i = 0; i < 7; ++i) {
                    // On other track types all 7 entries are equal: blendVal times the configured
                    // blend ratio.
                    carList.add(blendVal * PhysicsConfig.getInstance().getBlendRatio());
                }

                for (int i = 0; i < 7; ++i) {
                    accelSteps.add(aiAccelStep);
                }

                if (bonusAwarded) {
                    // Mixing a double with a float promotes 1.1F to double, so this is the same
                    // factor as on the type-0 track.
                    playerAccel = playerAccelVal * 1.1F;
                    aiSpeed = aiSpeedVal * 1.1F;
                    GameData.playerSpeed = SpeedMath.fromAccel(aiSpeed);
                    bonusClaimed[3] = false;
                    bonusAwarded = false;
                } else {
                    GameData.playerSpeed = playerSpeedVal;
                    aiSpeed = aiSpeedVal;
                    playerAccel = playerAccelVal;
                }

                GameData.aiSpeedScale = aiSpeedScale;
                pveCounter = counter;
            }

            // The mode is set after the speeds and before enterGame, so the scene starts with the
            // final mode. Level 401 gets mode 2 and every other level gets mode 1.
            if (levelId == 401) {
                mode = 2;
            } else {
                mode = 1;
            }

            enterGame(RaceScene.modeRace);
        } else {
            // No race state is touched on this path. The text is stored before message 11 is
            // posted so the handler reads the new value. The handler must already be assigned.
            currentText = data;
            handler.sendEmptyMessage(11);
        }

    }
    
    public static void enterPvpGame(int gallantNum, int speedNum, int streak, List list) {
    	System.out.println("gotopvpbyServer" + "gallantNum" + gallantNum + "speedNum" + speedNum + "streak" + streak);
		// The reward list is stored before state 22 is entered, because drawStreakBanner looks up
		// rewards in it by day.
		GameDataManager.getInstance().setRewardList(list);
		// stamina is assigned before setStreak so both hold the same streak value.
		stamina = streak;
		GameDataManager.getInstance().setGallantNum(gallantNum);
		GameDataManager.getInstance().setSpeedNum(speedNum);
		GameDataManager.getInstance().setStreak(stamina);
		DialogHelper.dismiss();
		GameData.setState(22);
    }

    /**
     * Every level stores the day and signed flag, level 1 also closes the dialog, and level 2
     * additionally switches to state 29. Any other level changes nothing.
     */
    public static void setSignState(int day, boolean signed, int level) {
        System.out.println(day + "sdays" + signed);
        if (level == 0) {
            checkinDay = day;
            checkedIn = signed;
        } else if (level == 1) {
            DialogHelper.dismiss();
            checkinDay = day;
            checkedIn = signed;
        } else if (level == 2) {
            DialogHelper.dismiss();
            checkinDay = day;
            checkedIn = signed;
            setState(29);
        }

    }

    /**
     * Prints the milliseconds since the previous call and then resets the mark. For example, a
     * mark of 1000 with the time at 1250 prints "tag----250.0". On the first call the mark is
     * still 0, so it prints the whole epoch time.
     */
    public static void logTiming(String tag) {
        System.out.println(tag + "----" + (System.currentTimeMillis() - dailyProgress));
        dailyProgress = System.currentTimeMillis();
    }

    /**
     * All fields are set before state 32 is entered so the screen reads the new values. The names
     * do not line up: documentId goes to myRank, amount to gemsShown, taskId to goldText and count
     * to coinsShown.
     */
    public static void openOrderScreen(String documentId, int amount, String taskId, List itemsRef, int count) {
        items = itemsRef;
        gemsShown = amount;
        myRank = documentId;
        goldText = taskId;
        coinsShown = count;
        DialogHelper.dismiss();
        setState(32);
    }
    
    
    /**
     * The day is used both in an image file name and, for block type 9, as a 1-based index into
     * the reward list. It must therefore be between 1 and the list size.
     */
    private static void drawStreakBanner(int day, int blockType, String text, int x, int y, boolean compact) {
        if (!compact) {
            ImageDrawer.drawImage(frameBuffer, "car_jingdian_liansheng_kuang.png", x, y, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_liansheng_ziti_" + day + ".png", x + 5, y + 2, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ziti_liansheng.png", x + 50, y + 11, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ziti_huode.png", x + 128, y + 26, 0, 0, 255, false, null);
            // Block types other than 3, 4, 6 and 9 draw no reward icon. The frame and the count
            // are still drawn.
            if (blockType == 3) {
                ImageDrawer.drawImageScaled(frameBuffer, "car_jingdian_jinbi.png", x + 172, y + 5, 0, 0, 255, false, null, 0.9F);
            } else if (blockType == 4) {
                ImageDrawer.drawImageScaled(frameBuffer, "car_jingdian_zuanshi.png", x + 173, y + 5, 0, 0, 255, false, null, 0.9F);
            } else if (blockType == 6) {
                ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", x + 173, y + 10, 40, 40, 255, false, null);
            } else if (blockType == 9) {
                // Reward types other than 0, 1 and 2 leave the icon slot empty.
                if (((RewardItem) GameDataManager.getInstance().getRewardList().get(day - 1)).getType() == 0) {
                    ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", x + 173, y + 5, 45, 45, 255, false, null);
                } else if (((RewardItem) GameDataManager.getInstance().getRewardList().get(day - 1)).getType() == 1) {
                    ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", x + 173, y + 5, 45, 45, 255, false, null);
                } else if (((RewardItem) GameDataManager.getInstance().getRewardList().get(day - 1)).getType() == 2) {
                    ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", x + 173, y + 5, 45, 45, 255, false, null);
                }
            }

            ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png", x + 216, y + 25, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, text, x + 231, y + 20, 0, 0, "car_shengli_shuzi_", 15);
        } else {
            // The compact banner shows only the frame and the day, and text is not drawn.
            ImageDrawer.drawImage(frameBuffer, "car_jingdian_liansheng_kuang2.png", x, y, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_liansheng_ziti_" + day + ".png", x + 97, y + 5, 0, 0, 255, false, null);
            ImageDrawer.drawImage(frameBuffer, "car_ziti_liansheng.png", x + 138, y + 15, 0, 0, 255, false, null);
        }

    }

    /**
     * priceText must parse as an int for every shop type, or Integer.parseInt throws
     * NumberFormatException. An unknown shopType draws only the frame.
     */
    private static void drawShopItem(int shopType, int x, int y, String countText, String priceText, String bonusText, boolean pressed) {
        if (pressed) {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbikuang_press.png", x, y, 0, 0, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbikuang.png", x, y, 0, 0, 255, false, null);
        }

        if (shopType == 0) {
            // An empty bonusText selects the single label, and any other text adds a label plus
            // that number.
            if ("".equals(bonusText)) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_yuanjia.png", x + 53, y + 12, 0, 0, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_duosong.png", x + 27, y + 12, 0, 0, 255, false, null);
                ImageDrawer.drawNumberScaled(frameBuffer, bonusText, x + 27 + 45, y + 9, 0, 0, "car_tongyong_shuzi_yellow_", 13, 0.7F);
            }

            // The icon size is picked by price: below 500, from 500 to 4999, and 5000 or more.
            if (Integer.parseInt(priceText) < 500) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi3.png", x + 30, y + 50, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 500 && Integer.parseInt(priceText) < 5000) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi2.png", x + 15, y + 50, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 5000) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi1.png", x + 25, y + 44, 0, 0, 255, false, null);
            }

            ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png", x + 25, y + 131, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, countText, x + 25 + 15, y + 127, 0, 0, "car_shengli_shuzi_", 15);
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 27, y + 169, 36, 30, 255, false, null);
            ImageDrawer.drawNumberScaled(frameBuffer, priceText, x + 20 + 48, y + 168, 0, 0, "car_tongyong_shuzi_", 15, 0.8F);
        } else if (shopType == 1) {
            ActionQueue.getInstance();
            // multiplier badge: plain x2 for regular players, tiered by price for VIPs
            if (ActionQueue.hasRecharged() || VipManager.getInstance().isVip()) {
                if (VipManager.getInstance().isVip()) {
                    if (priceText.equals("29")) {
                        ImageDrawer.drawImage(frameBuffer, "car_shangcheng_x3.png", x + 102, y, 0, 0, 255, false, null);
                    } else if (priceText.equals("19")) {
                        ImageDrawer.drawImage(frameBuffer, "car_shangcheng_x2.5.png", x + 102, y, 0, 0, 255, false, null);
                    } else if (priceText.equals("10")) {
                        ImageDrawer.drawImage(frameBuffer, "car_shangcheng_x2.png", x + 102, y, 0, 0, 255, false, null);
                    }
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_x2.png", x + 102, y, 0, 0, 255, false, null);
            }

            if ("".equals(bonusText)) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_yuanjia.png", x + 53, y + 12, 0, 0, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_duosong.png", x + 27, y + 12, 0, 0, 255, false, null);
                ImageDrawer.drawNumberScaled(frameBuffer, bonusText, x + 27 + 45, y + 9, 0, 0, "car_tongyong_shuzi_yellow_", 13, 0.7F);
            }

            // The icon tiers for this type are below 10, from 10 to 49, and 50 or more.
            if (Integer.parseInt(priceText) < 10) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 35, y + 55, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 10 && Integer.parseInt(priceText) < 50) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi2.png", x + 20, y + 55, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 50) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi1.png", x + 25, y + 44, 0, 0, 255, false, null);
            }

            ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png", x + 40, y + 131, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, countText, x + 40 + 15, y + 127, 0, 0, "car_shengli_shuzi_", 15);
            // The buy button is drawn only while the game is running.
            if (MainActivity.isGameRunning) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_goumai.png", x + 86, y + 90, 0, 0, 255, false, null);
            }
        } else if (shopType == 2) {
            if ("".equals(bonusText)) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_yuanjia.png", x + 53, y + 12, 0, 0, 255, false, null);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_duosong.png", x + 27, y + 12, 0, 0, 255, false, null);
                ImageDrawer.drawNumberScaled(frameBuffer, bonusText, x + 27 + 45, y + 9, 0, 0, "car_tongyong_shuzi_yellow_", 13, 0.7F);
            }

            // The icon tiers for this type are below 3000, from 3000 to 5999, and 6000 or more.
            if (Integer.parseInt(priceText) < 3000) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_lingjian3.png", x + 35, y + 50, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 3000 && Integer.parseInt(priceText) < 6000) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_lingjian2.png", x + 30, y + 50, 0, 0, 255, false, null);
            } else if (Integer.parseInt(priceText) >= 6000) {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_lingjian1.png", x + 30, y + 44, 0, 0, 255, false, null);
            }

            ImageDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao.png", x + 40, y + 131, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, countText, x + 40 + 15, y + 127, 0, 0, "car_shengli_shuzi_", 15);
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 27, y + 169, 36, 30, 255, false, null);
            ImageDrawer.drawNumberScaled(frameBuffer, priceText, x + 20 + 48, y + 168, 0, 0, "car_tongyong_shuzi_", 15, 0.8F);
        }

    }

    /**
     * The card background is always drawn, and an unknown prizeType draws nothing else. For types
     * 1 to 8 the value is part of a file name, so it need not be numeric there. Every other listed
     * type parses it as an int.
     */
    private static void drawPrizeCard(int prizeType, int x, int y, String value) {
        ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei1.png", x, y, 0, 0, 255, false, null);
        int amount;
        switch (prizeType) {
            default:
                break;
            case 0:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi3.png", x + 15, y + 29, 0, 0, 255, false, null);
                amount = Integer.parseInt(value);
                // Amounts of five or more digits move 5 px left to stay inside the card.
                if (amount > 9999) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 20, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 25, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                }
                break;
            case 1:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che1.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_chuanqi.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 2:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che2.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_yamaha.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 3:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che3.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_daoqi.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 4:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che4.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_dukadi.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 5:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che5.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_falali.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 6:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che6.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_kulou.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 7:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che7.png", x + 8, y + 27, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_lanbojini.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 8:
                ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_" + value + ".png", x + 6, y + 8, 0, 0, 255, false, null);
                // This car image uses its own offset of (11, 31) instead of (8, 27).
                ImageDrawer.drawImage(frameBuffer, "car_duobao_che8.png", x + 11, y + 31, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_che_beinali.png", x + 6, y + 120, 0, 0, 255, false, null);
                break;
            case 9:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 17, y + 30, 0, 0, 255, false, null);
                // The x offset depends on digit count: 1 digit at +45, 2 at +40, 3 at +30, 4 or
                // more at +27. Negative values fall into the below-10 branch.
                if (Integer.parseInt(value) < 100 && Integer.parseInt(value) > 9) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 40, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else if (Integer.parseInt(value) > 999) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 27, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else if (Integer.parseInt(value) < 10) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else if (Integer.parseInt(value) > 99 && Integer.parseInt(value) < 1000) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 30, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                }
                break;
            case 10:
                ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", x + 20, y + 30, 65, 65, 255, false, null);
                if (Integer.parseInt(value) < 100 && Integer.parseInt(value) > 9) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 40, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else if (Integer.parseInt(value) > 99) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 30, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                } else if (Integer.parseInt(value) < 10) {
                    ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                }
                break;
            case 11:
                ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", x + 15, y + 29, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                break;
            case 12:
                ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv2.png", x + 15, y + 29, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                break;
            case 13:
                ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv3.png", x + 8, y + 28, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
                break;
            case 14:
                ImageDrawer.drawImage(frameBuffer, "car_PVE_shangjinling_tubiao.png", x + 20, y + 35, 60, 60, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, value, x + 45, y + 127, 0, 0, "car_shengli_shuzi_", 15);
        }

    }

    public static int pveCounter;
    public static Handler handler;
    public static String currentText;
    public static DialogHelper uiPanel;
    public static FrameBuffer frameBuffer = null;
    
    
}
