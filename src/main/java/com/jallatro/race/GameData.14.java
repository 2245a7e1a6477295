package com.jallatro.race;

import android.graphics.Color;

import com.b.ActionQueue;
import com.b.AccountHolder;
import com.b.g.ProfileManager;
import com.threed.jpct.FrameBuffer;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

public final class GameData extends GameTimer {
    public int state2 = 0;
    /**
     * Fields built on baseX/baseY take GameTimer's values at construction time.
     */
    public int closeY2 = baseY + 5;
    public static FrameBuffer frameBuffer = null;
    public int detailX = baseX + 323;
    public int bottomRowX = baseY + 308, extraX = baseX + 323;
    public int backButtonX2 = 612, backButtonY2 = 392;
    public int mapOffsetX = 0, mapOffsetY = 0;
    public int panelX2 = 530, panelY2 = 62;
    /**
     * These positions are computed once from panelX2/panelY2 at construction: target (535, 117),
     * reward (545, 302), reward icon (545, 347). Changing panelX2 or panelY2 later does not move
     * them.
     */
    public int targetX = panelX2 + 5, targetY = panelY2 + 55;
    public int rewardX = panelX2 + 15, rewardY = panelY2 + 240;
    public int rewardIconX = rewardX, rewardIconY = rewardY + 45;
    public int rewardBtnX = 20, rewardBtnY = 300;
    public int mainTaskX = 360, mainTaskY = 100;
    public int dailyItemX = 163, dailyItemY = 400;
    /**
     * The badge row sits 9 px below the daily item bar, at y 409.
     */
    public int badgeX = 220, badgeY = dailyItemY + 9;
    private boolean backPressed2 = false;
    /**
     * These are defaults only. They are overwritten on every frame that shows the popup.
     */
    public static int dialogX2 = 150, dialogY2 = 60, anchorW = 60, dialogWidth = 480, continueButtonX = 0, continueButtonY = 0, altX = 0, altY = 0;
    public static int transitionOffset;
    public boolean altPressed = false, continuePressed = false;
    int pulseAlpha = 1;
    boolean pulseUp = false;
    float animPhase = 0.5F;
    private int bannerY5 = 380;
    private boolean bannerDown = false;
    /**
     * 免费进入倒计时
     */
    String countdownText = "";
    long countdownMillis = 0;
    long dayNumber = 0;
    
    public static int mode;
    public static boolean showPopup;
    int blinkCounter = 12;
    static int arrowX3, arrowY2;
    public static int nextScreenId;
    public static boolean flagMI;

    /**
     * Draws the bobbing win banner with the gemsShown value drawn on top of it in digit images.
     */
    private void drawWinBanner() {
        // The banner bobs between y 380 and 390, moving one pixel every 8 frames, which is 80
        // frames each way.
        if (!bannerDown) {
            if (GameRenderer.frameCount % 8 == 0) {
                bannerY5++;
            }

            if (bannerY5 >= 390) {
                bannerDown = true;
            }
        } else {
            if (GameRenderer.frameCount % 8 == 0) {
                bannerY5--;
            }

            if (bannerY5 <= 380) {
                bannerDown = false;
            }
        }

        ImageDrawer.b(frameBuffer, "car_xinnian_PVE_tishi_shangjin.png", 5, bannerY5, 0, 0, 255, false, null);
        ImageDrawer.a(frameBuffer, "" + gemsShown, 95, bannerY5 + 56, 0, 0, "car_shengli_shuzi_", 12, 0.9f);
    }
    public static int gemsShown;

    /**
     * Draws the whole map screen in layer order: map and labels, then the task panel, the mode
     * buttons, the item bar and the start and back buttons. After those come the bounty status,
     * the tutorial overlay and the popup. Later draws cover earlier ones, so the order decides
     * what is visible.
     */
    private void drawPage() {
        ImageDrawer.b(frameBuffer, "car_ditu.jpg", mapOffsetX, mapOffsetY, 800, 480, 255, false, null);
        TextDrawer.a(frameBuffer, "城郊区", 8, 120, Color.rgb(70, 70, 70), 20.0F);
        TextDrawer.a(frameBuffer, "第一城区", 290, 110, Color.rgb(70, 70, 70), 20.0F);
        TextDrawer.a(frameBuffer, "飞鹰竞技场", 233, 162, Color.rgb(70, 70, 70), 16.0F);
        TextDrawer.a(frameBuffer, "云景小区", 268, 242, Color.rgb(70, 70, 70), 16.0F);
        TextDrawer.a(frameBuffer, "市立第一小学", 435, 279, Color.rgb(70, 70, 70), 16.0F);
        TextDrawer.a(frameBuffer, "经济开发区", 295, 370, Color.rgb(70, 70, 70), 20.0F);
        ImageDrawer.b(frameBuffer, "car_ditu_ziti_jiuchengqu.png", 50, 390, 0, 0, 255, false, null);
        ImageDrawer.b(frameBuffer, "car_ditu_ziti_dajie.png", 76, 200, 0, 0, 255, false, null);
        ImageDrawer.b(frameBuffer, "car_ditu_ziti_qiao.png", 170, 315, 0, 0, 255, false, null);
        drawHeader();
        String stage = currentTask().l();
        ImageDrawer.b(frameBuffer, "car_saidaoxinxi.png", panelX2, panelY2, 272, 512, 255, false, null);

        switch (mode) {
            case 0:
                TextDrawer.a(frameBuffer, "练习赛", panelX2 + 10, panelY2 + 38, -1, 18.0F);
                if (currentTask().f() != 0) {
                    ImageDrawer.b(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255, false, null);
                    ImageDrawer.b(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255, false, null);
                    ImageDrawer.b(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255, false, null);
                    drawExtraReward(mode, currentTask().q());
                }
                break;
            case 1:
                TextDrawer.a(frameBuffer, "主线任务", panelX2 + 10, panelY2 + 38, -1, 18.0F);
                ImageDrawer.b(frameBuffer, "car_ziti_di.png", panelX2 + 80, panelY2 + 36, 0, 0, 255, false, null);
                // Pads the task number to two digits, so 7 is drawn as "07". Values from 10 up are
                // drawn as they are.
                if (currentTask().a() < 10) {
                    ImageDrawer.a(frameBuffer, "0" + currentTask().a(), panelX2 + 100, panelY2 + 37, 0, 0, "pve_shuzi_", 10);
                } else {
                    ImageDrawer.a(frameBuffer, "" + currentTask().a(), panelX2 + 100, panelY2 + 37, 0, 0, "pve_shuzi_", 10);
                }
                ImageDrawer.b(frameBuffer, "car_ziti_guan.png", panelX2 + 122, panelY2 + 36, 0, 0, 255, false, null);
                if (currentTask().f() != 0) {
                    ImageDrawer.b(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255, false, null);
                    ImageDrawer.b(frameBuffer, "car_jiangli.png", rewardIconX, rewardIconY, 0, 0, 255, false, null);
                    ImageDrawer.b(frameBuffer, "car_ziti_ewai.png", rewardX + 3, rewardY + 3, 0, 0, 255, false, null);
                    drawExtraReward(mode, currentTask().q());
                }
                break;
            case 2:
                TextDrawer.a(frameBuffer, "赏金任务", panelX2 + 10, panelY2 + 38, -1, 18.0F);
                break;
            case 3:
                TextDrawer.a(frameBuffer, "获取蓝图赛", panelX2 + 10, panelY2 + 38, -1, 18.0F);
                break;
        }

        // Scene images are numbered from 1, so p() is used as a zero-based index.
        ImageDrawer.b(frameBuffer, "car_changjing" + (currentTask().p() + 1) + ".png", targetX, targetY, 0, 0, 255, false, null);
        ImageDrawer.b(frameBuffer, "car_ziti_mubiao.png", targetX + 10, targetY + 135, 0, 0, 255, false, null);
        // There is no case for q() == 2. In that case no mode icon is drawn, and stage keeps the
        // value from currentTask().l().
        switch (currentTask().q()) {
            case 0:
                ImageDrawer.b(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0, 0, 255, false, null);
                stage = "经典模式";
                break;
            case 1:
                ImageDrawer.b(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0, 0, 255, false, null);
                stage = "计时模式";
                break;
            case 3:
                stage = "碰撞模式";
                ImageDrawer.b(frameBuffer, "car_PVE_icon_jingdian.png", targetX + 228, targetY + 96, 0, 0, 255, false, null);
                break;
        }
        drawTargetIcon();
        TextDrawer.a(frameBuffer, stage, targetX + 154, targetY + 102, Color.rgb(220, 220, 220), 20.0F);
        // animPhase ramps from 0.5 to 1.5 over 100 frames. The callers fold it as 2 - phase above
        // 1.0, so the badge value rises and falls between 0.5 and 1.0.
        animPhase += 0.01f;
        if (animPhase >= 1.5F) {
            animPhase = 0.5F;
        }

        // Counts 12 down to 1, one step every 10 frames, so one cycle is 120 frames. The counter
        // is reset before it can stay at 0.
        if (GameRenderer.frameCount % 10 == 0) {
            blinkCounter--;
            if (blinkCounter == 0) {
                blinkCounter = 12;
            }
        }

        if (mode == 1) {
            if (animPhase > 1.0F) {
                drawMissionBadge(1, mainTaskX, mainTaskY, 2.0F - animPhase);
            } else {
                drawMissionBadge(1, mainTaskX, mainTaskY, animPhase);
            }
        } else {
            ImageDrawer.b(frameBuffer, "car_PVE_yuan_normal.png", mainTaskX + 4, mainTaskY + 65, 0, 0, 255, false, null);
            ImageDrawer.b(frameBuffer, "car_kuang.png", mainTaskX + 30, mainTaskY + 47, 0, 0, 255, false, null);
            TextDrawer.a(frameBuffer, "主线任务", mainTaskX + 55, mainTaskY + 52, -1, 18.0F);
            ImageDrawer.b(frameBuffer, "car_zhuxian2.png", mainTaskX, mainTaskY - 10 + 10, 0, 0, 255, false, null);
            ImageDrawer.a(frameBuffer, "1", mainTaskX + 10 + 10, mainTaskY + 8 + 10, 0, 0, "car_shuzi_", 17);
        }

        ActionQueue.a().y( 5);
        if (mode == 2) {
            if (animPhase > 1.0F) {
                drawMissionBadge(2, rewardBtnX, rewardBtnY, 2.0F - animPhase);
            } else {
                drawMissionBadge(2, rewardBtnX, rewardBtnY, animPhase);
            }
        } else {
            ImageDrawer.b(frameBuffer, "car_PVE_yuan_normal.png", rewardBtnX + 4, rewardBtnY + 65, 0, 0, 255, false, null);
            ImageDrawer.b(frameBuffer, "car_kuang.png", rewardBtnX + 30, rewardBtnY + 47, 0, 0, 255, false, null);
            TextDrawer.a(frameBuffer, "赏金任务", rewardBtnX + 55, rewardBtnY + 52, -1, 18.0F);
            ImageDrawer.b(frameBuffer, "car_renwu.png", rewardBtnX, rewardBtnY - 10 + 10, 0, 0, 255, false, null);
        }

        ImageDrawer.b(frameBuffer, "car_daojutiao.png", dailyItemX, dailyItemY, 0, 0, 255, false, null);
        drawItemSlot(0, badgeX, badgeY, ProfileManager.a().b(2));
        drawItemSlot(1, badgeX + 100, badgeY, ProfileManager.a().b(0));
        drawItemSlot(2, badgeX + 200, badgeY, ProfileManager.a().b(1));
        if (backPressed2) {
            ImageDrawer.b(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
        } else {
            ImageDrawer.b(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
        }
        ImageDrawer.b(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
        drawBlinkingText("main_btn_pvecircle.png");
        ImageDrawer.b(frameBuffer, "car_kaishi.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255, false, null);
        // pulseAlpha climbs 3 per frame from 1 to 100, then falls 3 per frame until it is 19 or
        // less. After the first rise it swings between 19 and 100. pulseAlpha / 10 therefore stays
        // in 1..10 (0 on the first frames), which sets both the arrow's small bob and the value
        // passed with it.
        if (!pulseUp) {
            pulseAlpha++;
            pulseAlpha++;
            pulseAlpha++;
            if (pulseAlpha >= 100) {
                pulseUp = true;
            }
        } else {
            pulseAlpha--;
            pulseAlpha--;
            pulseAlpha--;
            if (pulseAlpha <= 19) {
                pulseUp = false;
            }
        }

        // The bounty button is drawn again after the bottom bar and the start and back buttons, so
        // it sits above them where they overlap.
        if (mode == 2) {
            if (animPhase > 1.0F) {
                drawMissionBadge(2, rewardBtnX, rewardBtnY, 2.0F - animPhase);
            } else {
                drawMissionBadge(2, rewardBtnX, rewardBtnY, animPhase);
            }
        } else {
            ImageDrawer.b(frameBuffer, "car_PVE_yuan_normal.png", rewardBtnX + 4, rewardBtnY + 65, 0, 0, 255, false, null);
            ImageDrawer.b(frameBuffer, "car_kuang.png", rewardBtnX + 30, rewardBtnY + 47, 0, 0, 255, false, null);
            TextDrawer.a(frameBuffer, "赏金任务", rewardBtnX + 55, rewardBtnY + 52, -1, 18.0F);
            ImageDrawer.b(frameBuffer, "car_renwu.png", rewardBtnX, rewardBtnY - 10 + 10, 0, 0, 255, false, null);
        }
        if (ActionQueue.a().D()) {
            if (ActionQueue.a().C() > 0) {
                // When flagMI is set, the count is not drawn. The win banner replaces it, and only
                // when AccountHolder reports d().
                if (!flagMI) {
                    ImageDrawer.b(frameBuffer, "car_PVE_shangjinling_tubiao.png", rewardBtnX + 55, rewardBtnY + 80, 0, 0, 255, false, null);
                    TextDrawer.a(frameBuffer, "X" + ActionQueue.a().C(), rewardBtnX + 95, rewardBtnY + 90, -1, 25.0F);
                } else if (AccountHolder.a().d()) {
                    drawWinBanner();
                }
            } else {
                // Any exception is only logged, so the page still draws. countdownText then keeps
                // the value from the previous frame.
                try {
                    // This is a day count in UTC with no 8-hour shift. The day check below
                    // therefore rolls over at UTC midnight, while the countdown rolls over at
                    // UTC+8 midnight.
                    dayNumber = System.currentTimeMillis() / 86400000L;
                    // Milliseconds left until the next midnight at UTC+8 (28800000 ms is 8 hours).
                    // For example, at 15:00 UTC the shifted time is 23:00, so the remainder is
                    // 82800000 and the countdown is 3600000, one hour.
                    countdownMillis = 86400000L - (System.currentTimeMillis() + 28800000L) % 86400000L;
                    countdownText = formatCountdown(countdownMillis);
                    // Clears the state through a(false) once at least one UTC day has passed since
                    // the day H() returns.
                    if (dayNumber - ActionQueue.a().H() >= 1L) {
                        ActionQueue.a().a( false);
                    }

                    // This reset fires only if a frame is drawn while the formatted text reads
                    // exactly this value. A frame gap over that second skips it, which leaves the
                    // day check above as the only trigger.
                    if (countdownText.equals("00:00:01")) {
                        ActionQueue.a().a( false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!flagMI) {
                    ImageDrawer.a(frameBuffer, countdownText.replace(':', 'm'), rewardBtnX + 53, rewardBtnY + 75, 0, 0, "car_tongyong_shuzi_", 10, 0.6F);
                    TextDrawer.a(frameBuffer, "后免费开启", rewardBtnX + 53 + 85, rewardBtnY + 80, -1, 20.0F);
                } else if (AccountHolder.a().d()) {
                    drawWinBanner();
                }
            }
        } else if (!flagMI) {
            TextDrawer.a(frameBuffer, "免费进入", rewardBtnX + 55, rewardBtnY + 80, -1, 20.0F);
        } else if (AccountHolder.a().d()) {
            drawWinBanner();
        }
        // Tutorial step 31 dims the whole screen and then draws the bounty button and its status
        // again. They must come after the black overlay so they stay visible under the arrow.
        if (ActionQueue.a().y( 4) && nextScreenId == 31) {
            ImageDrawer.b(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
            advanceTransition();
            ImageDrawer.b(frameBuffer, "car_jiaoxue_fudongkuang.png", 164, transitionOffset + 240, 475, 114, 255, false, null);
            ImageDrawer.b(frameBuffer, "car_jiaoxue_meinv2.png", 421, transitionOffset + 130, 189, 221, 255, false, null);
            // The tutorial text is drawn only when transitionOffset is 0, so it does not slide
            // along with the panel.
            if (transitionOffset == 0) {
                TextDrawer.a(frameBuffer, "切换赛道", 174, 251, -256, 18.0F);
                TextDrawer.a(frameBuffer, "赏金任务的奖励多多哦！", 174, 290, -1, 20.0F);
                TextDrawer.a(frameBuffer, "快来试一下！", 174, 310, -1, 20.0F);
            }

            arrowX3 = 15;
            arrowY2 = 220;
            ImageDrawer.d(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + pulseAlpha / 10, 0, 0, pulseAlpha / 10, false, null);
            if (mode == 2) {
                if (animPhase > 1.0F) {
                    drawMissionBadge(2, rewardBtnX, rewardBtnY, 2.0F - animPhase);
                } else {
                    drawMissionBadge(2, rewardBtnX, rewardBtnY, animPhase);
                }
            } else {
                ImageDrawer.b(frameBuffer, "car_PVE_yuan_normal.png", rewardBtnX + 4, rewardBtnY + 65, 0, 0, 255, false, null);
                ImageDrawer.b(frameBuffer, "car_kuang.png", rewardBtnX + 30, rewardBtnY + 47, 0, 0, 255, false, null);
                TextDrawer.a(frameBuffer, "赏金任务", rewardBtnX + 55, rewardBtnY + 52, -1, 18.0F);
                ImageDrawer.b(frameBuffer, "car_renwu.png", rewardBtnX, rewardBtnY - 10 + 10, 0, 0, 255, false, null);
            }

            if (ActionQueue.a().D()) {
                if (ActionQueue.a().C() > 0) {
                    if (!flagMI) {
                        ImageDrawer.b(frameBuffer, "car_PVE_shangjinling_tubiao.png", rewardBtnX + 55, rewardBtnY + 80, 0, 0, 255, false, null);
                        TextDrawer.a(frameBuffer, "X" + ActionQueue.a().C(), rewardBtnX + 95, rewardBtnY + 90, -1, 25.0F);
                    } else if (AccountHolder.a().d()) {
                        drawWinBanner();
                    }
                } else {
                    try {
                        dayNumber = System.currentTimeMillis() / 86400000L;
                        countdownMillis = 86400000L - (System.currentTimeMillis() + 28800000L) % 86400000L;
                        countdownText = formatCountdown(countdownMillis);
                        if (dayNumber - ActionQueue.a().H() >= 1L) {
                            ActionQueue.a().a( false);
                        }

                        if (countdownText.equals("00:00:01")) {
                            ActionQueue.a().a( false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!flagMI) {
                        ImageDrawer.a(frameBuffer, countdownText.replace(':', 'm'), rewardBtnX + 53, rewardBtnY + 75, 0, 0, "car_tongyong_shuzi_", 10, 0.6F);
                        TextDrawer.a(frameBuffer, "后免费开启", rewardBtnX + 53 + 85, rewardBtnY + 80, -1, 20.0F);
                    } else if (AccountHolder.a().d()) {
                        drawWinBanner();
                    }
                }
            } else if (!flagMI) {
                TextDrawer.a(frameBuffer, "免费进入", rewardBtnX + 55, rewardBtnY + 80, -1, 20.0F);
            } else if (AccountHolder.a().d()) {
                drawWinBanner();
            }
        } else if (ActionQueue.a().y( 4) && nextScreenId == 32) {
            if (mode == 2) {
                arrowX3 = 670;
                arrowY2 = 310;
                ImageDrawer.d(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + pulseAlpha / 10, 0, 0, pulseAlpha / 10, false, null);
            }
        } else {
            ActionQueue.a().y( 5);
        }

        ActionQueue.a().y( 5);
        // The bounty-token label over the start area appears only on the bounty page, when D()
        // holds, flagMI is off and no tokens are left.
        if (mode == 2 && ActionQueue.a().D() && !flagMI && ActionQueue.a().C() == 0) {
            ImageDrawer.b(frameBuffer, "pve_shangjinling_ziti.png", backButtonX2 + 30, backButtonY2, 0, 0, 255, false, null);
        }

        // The popup layout is reassigned into the static fields every frame it shows. Both buttons
        // sit at y 88 + 205 + 51 + 5 = 349, just below the bottom frame strip.
        if (showPopup) {
            dialogX2 = 104;
            dialogY2 = 88;
            dialogWidth = 588;
            anchorW = 205;
            continueButtonX = 181;
            continueButtonY = dialogY2 + anchorW + 51 + 5;
            altX = 411;
            altY = dialogY2 + anchorW + 51 + 5;
            ImageDrawer.b(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
            ImageDrawer.b(frameBuffer, "car_tongyongtanchuang_kuang_up.png", dialogX2, dialogY2, dialogWidth, 51, 255, false, null);
            ImageDrawer.b(frameBuffer, "car_tishi_bg.jpg", dialogX2, dialogY2 + 51, dialogWidth, anchorW, 255, false, null);
            ImageDrawer.b(frameBuffer, "car_tishi_top_tishi.png", dialogX2 + 140, dialogY2 + 5, 0, 0, 255, false, null);
            ImageDrawer.b(frameBuffer, "car_tongyongtanchuang_kuang_down.png", dialogX2, dialogY2 + 51 + anchorW, dialogWidth, 51, 255, false, null);
            // A pressed button is drawn at 0.9 scale as press feedback.
            if (continuePressed) {
                ImageDrawer.b(frameBuffer, "car_tishi_button_jixu.png", continueButtonX, continueButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.b(frameBuffer, "car_tishi_button_jixu.png", continueButtonX, continueButtonY, 0, 0, 255, false, null);
            }

            if (altPressed) {
                ImageDrawer.b(frameBuffer, "car_tishi_button_saiche.png", altX, altY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.b(frameBuffer, "car_tishi_button_saiche.png", altX, altY, 0, 0, 255, false, null);
            }
        }
    }
}
