package com.jallatro.race;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.core.AccountHolder;
import com.core.ActionQueue;
import com.core.manager.EventRegistry;
import com.core.manager.ItemManager;
import com.core.manager.RaceList;
import com.core.manager.TrackRecords;
import com.core.manager.car.CarRepository;
import com.core.model.car.CarSpec;
import com.core.model.event.EventEntry;
import com.core.model.race.RaceEntry;
import com.core.model.track.ItemEntry;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.jallatro.client.MessageManager;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.TrackInfo;
import com.jallatro.mypay.PayConfig;
import com.jallatro.mypay.PayManager;
import com.jallatro.mypay.PayResultHandler;
import com.jallatro.shop.ExchangeManager;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.storage.InventoryManager;
import com.jallatro.storage.Prefs;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.DialogHelper;
import com.jallatro.ui.HudLayer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shared state for the menu screens: screen ids, dialog selection, purchase flow flags and layout
 * coordinates. Nearly all of it is static, so every instance reads and writes the same values.
 * Coordinates are in the 800x480 screen space used by handleTouch.
 */
public final class GameData extends GameTimer {
    public static ItemEntry currentTrack;
    public static World world;
    public static DialogHelper uiPanel;
    public static Camera camera;
    static HudLayer hud;
    public static FrameBuffer frameBuffer = null;
    static float angle = 0.0F;
    /**
     * Eleven float slots, all starting at 0.
     */
    public static float[] slotValues = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
    static int pulseIndex = 0;
    private static boolean payConfirmArmed = false;
    private static int lastPayResult = 0;
    private static int payAmount = 0;
    public static boolean trainingActive = false;
    public static boolean previewActive = false;
    public static boolean previewPurchased = false;
    public static int purchaseMode = 0;
    private static boolean propOfferShown = false;
    /**
     * Starts off screen to the left; the upgrade panel's hit boxes are offset by it.
     */
    public static int panelX = -317;
    public static int carIndex = 0;
    public static int exchangeAmount = 0;
    public static int exchangeCost = 0;
    public static boolean altControlMode = false;
    public static boolean vibrationEnabled = false;
    public static boolean showGemTab = true;
    public static boolean exchangeForGold = false;
    public static boolean exchangeForPart = false;
    private static int returnState = 0;
    private static int lastScreen = 0;
    /**
     * Holds the prizes of the latest draw; it is replaced by each draw and emptied when the
     * results screen closes.
     */
    public static List prizeList = new ArrayList<>();
    public static int stage2 = 0;
    public static int dialogX = 150;
    public static int dialogY = 60;
    public static int confirmX = 0;
    public static int confirmY = 0;
    public static int altX = 0;
    public static int altY = 0;
    public static int selectedAvatar = 0;
    public static int staminaPackId = 5;
    public static int rechargeReturnState = 0;
    public static int staminaNeeded = 0;
    public static boolean[] propPressed = new boolean[4];
    /**
     * Indexed by currentSeason, which the season tabs set to 0 to 6, so it needs at least seven
     * entries.
     */
    public static boolean[] seasonUnlocked;
    public static int currentSeason;
    /**
     * Either season*14 plus 1 to 14, or 401 for the ticket race.
     */
    public static int levelId;
    public static boolean allTracksUnlocked;
    public static boolean carShowDragging;
    public static boolean carShowClosing;
    public static boolean carShowOpen;
    public static int pageIndex2;
    public static boolean showAltPanel;
    public static boolean trainingUsed;
    public static boolean previewUsed;
    static int checkinDay;
    static boolean checkedIn;
    public static int slideOffset;
    public static int bundleButtonX;
    public static int bundleButtonY;
    static int viewedLotteryPage;
    static boolean eventRewardPending;
    static boolean chassisModEnabled;
    static boolean tuningPaused;
    static boolean tuningStopEnabled;
    public static int missionType;
    public static boolean upgradeGuideActive;
    public static int tutorialStep;
    static int backPressStage;
    static boolean challengeModeUnlocked;
    /**
     * Unboxed by the countdown screen, so it must be set before that screen handles a touch.
     */
    public static Long remainingMillis;
    public static boolean carSlideLeft;
    public static boolean carSlideRight;
    static boolean fuelClaiming;
    public static int raceMode;
    public static boolean showPopup;
    public static boolean garageFromPopup;
    public static boolean onlineTicketMode;
    public static int raceEntryType;
    private static int tabBaseX;
    private static int tabIndicatorX;
    public static int betaPasses;
    private static int selectedTab;
    public static int guideState;
    public static int challengeId;
    static int lotteryStage;
    static int lotteryPage;
    public static int currentState;
    public static int shopAmount;
    static int claimedFuelIndex;
    static boolean fuelClaimReady;
    public static Runnable delayedTask;
    public static Handler uiHandler;
    public static Handler handler;
    public static boolean inputLocked;
    public static int stamina;
    public boolean[] goldItemPressed;
    public boolean[] gemItemPressed;
    public boolean[] partItemPressed;
    /**
     * Epoch milliseconds at which a car unlock finishes.
     */
    Long alarmTime;
    public int animationFrame = 0;
    boolean animating = false;
    public int lotteryPanelX = 8;
    public int lotteryPanelY = 55;
    /**
     * These positions are computed once per instance from lotteryPanelX and lotteryPanelY.
     * Changing the panel position later does not move them. For example, the back button is at 8 +
     * 784 - 70 = 722.
     */
    public int lotteryTitleX = lotteryPanelX + 4;
    public int lotteryTitleY = lotteryPanelY + 52;
    public int lotteryBackX = lotteryPanelX + 784 - 70;
    public int lotteryBackY = lotteryPanelY;
    public int lotteryLogoX = lotteryPanelX + 10;
    public int lotteryLogoY = lotteryPanelY + 5;
    public int lotteryHelpX = lotteryPanelX + 670;
    public int lotteryHelpY = lotteryPanelY + 95;
    public int lotteryPrevX = lotteryPanelX + 10;
    public int lotteryPrevY = lotteryPanelY + 175;
    public int lotteryNextX = lotteryPanelX + 736;
    public int lotteryNextY = lotteryPanelY + 175;
    public int freeDrawX = lotteryPanelX + 77;
    public int freeDrawY = lotteryPanelY + 308;
    public int goldDrawX = lotteryPanelX + 323;
    public int goldDrawY = lotteryPanelY + 308;
    public int premiumDrawX = lotteryPanelX + 585;
    public int premiumDrawY = lotteryPanelY + 308;
    public int drawAgainX = lotteryPanelX + 323;
    public int drawAgainY = lotteryPanelY + 308;
    /**
     * Indexes: 0 back, 1 help, 2 free draw, 3 gold draw, 4 premium draw, 5 draw again, 6 previous
     * page, 7 next page.
     */
    public boolean[] lotteryPressed = new boolean[8];
    public int lotteryTick = 0;
    public boolean cardFlipped = false;
    public boolean cardRevealed = false;
    /**
     * Read from the static dialog position when the instance is built; with the defaults this
     * gives 310 by 180.
     */
    public int dialogCenterX = GameData.dialogX + 160;
    public int dialogCenterY = GameData.dialogY + 120;
    public int dialogPadding = 20;
    public int dialogOffset = 0;
    public int signInPanelX = 90;
    public int signInPanelY = 24;
    /**
     * With the default panel at x 90 the close button lands at 90 + 11 + 620 - 72 = 649.
     */
    public int signInCloseX = signInPanelX + 11 + 620 - 72;
    public int signInCloseY = signInPanelY + 6;
    public int signInClaimX = signInPanelX + 446;
    public int signInClaimY = signInPanelY + 350;
    public int columnX = signInPanelX + 22;
    public int topRowY = signInPanelY + 136;
    public int bottomColumnX = signInPanelX + 73;
    public int bottomRowY = signInPanelY + 281;
    /**
     * Index 0 is the close button and 8 the claim button.
     */
    public boolean[] signInPressed = new boolean[9];
    public int carNameX = 30;
    public int carPriceX = 656;
    public int statsPanelX = 535;
    public int statsPanelY = 65;
    public int statBarX = 590;
    public int statBarY = 100;
    public int statBarWidth = 150;
    public int statRowHeight = 90;
    public int statLabelX = 27;
    public int statLabelY = 43;
    public int carModelX = 315;
    public int carModelY = 25;
    public int carModelWidth = 380;
    public boolean carRotating = false;
    public int lockIconX = 90;
    public int lockIconY = 43;
    public int lockIconFrame = 0;
    public int coinIconX = 14;
    public int coinTextX = 71;
    public int partIconX = 706;
    public int iconY = 13;
    public int iconFrame = 0;
    public int avatarButtonX = 2;
    public int avatarButtonY = 2;
    public int iconSize = 33;
    public int goldButtonX = 346;
    public int goldY = 14;
    public int headerX = 585;
    public int backButtonX = 734;
    public int backButtonY = 12;
    public int menuCornerX = 14;
    public int menuCornerY = 13;
    public int lotteryButtonX = 10;
    public int lotteryButtonY = 78;
    public int fuelButtonX = 695;
    public int fuelButtonY = 80;
    public int buyCarX = 330;
    public int buyCarY = 200;
    public int upgradeButtonX = 2;
    public int upgradeButtonY = 398;
    public int onlineButtonX = 418;
    public int onlineButtonY = 392;
    public int startButtonX = 612;

    /**
     * Handles one touch at screen point (mx, my). It dispatches on currentState for the main menu
     * (2) and on getMenuState() for every other screen. Most hit boxes are open rectangles using
     * strict < and >, so a touch exactly on an edge misses. The dialog boxes use inclusive >= and
     * <= instead. After each button is tested, its pressed flag is cleared whether or not the
     * touch landed on it. A highlight is therefore never left on after this call.
     */
    public final void handleTouch(float mx, float my) {
        // While inputLocked is set, every touch is dropped, including the settings icon at the end
        // of the chain.
        if (!inputLocked) {
            if (currentState == 2) {
                System.out.println("gl10");
                if (mx > menuCornerX && my > menuCornerY && mx < menuCornerX + 70 && my < menuCornerY + 45) {
                    Analytics.logEvent("1", Analytics.MAIN_CORNER, "", "0");
                    uiHandler.sendEmptyMessage(12);
                    GameConfig.menuHintVisible = false;
                }
                cornerPressed = false;

                if (mx > accountButtonX && my > accountButtonY && mx < accountButtonX + 70 && my < accountButtonY + 45) {
                    if (AccountHolder.getInstance().isOnline()) {
                        // While checkinDay is -1, the account button starts a connection instead
                        // of opening the sign-in screen.
                        if (checkinDay == -1) {
                            DialogHelper.showProgress(MainActivity.appContext, "Connecting...");
                            ActionQueue.getInstance().requestConnect();
                        } else {
                            Analytics.logEvent("1", Analytics.MAIN_ACCOUNT, "", "0");
                            // The sign-in screen (29) opens only while registerStep is 0.
                            if (registerStep == 0) {
                                setState(29);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(12);
                    }
                }
                accountPressed = false;

                // The portal button exists only with the alternate logo; without it portalPressed
                // is left as it is.
                if (MainActivity.useAltLogo) {
                    if (mx > accountButtonX && my > lowerButtonY && mx < accountButtonX + 70 && my < lowerButtonY + 45) {
                        Uri uri = Uri.parse("http://wapgame.189.cn");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        MainActivity.appContext.startActivity(intent);
                    }
                    portalPressed = false;
                }
                if (mx > exitButtonX && my > lowerButtonY && mx < exitButtonX + 70 && my < lowerButtonY + 45) {
                    Analytics.logEvent("1", Analytics.MAIN_EXIT, "", "0");
                    uiHandler.sendEmptyMessage(8);
                }
                exitPressed = false;

                if (mx >= aboutButtonX && mx <= aboutButtonX + 85 && my >= aboutButtonY && my <= aboutButtonY + 55) {
                    // With the alternate logo the about button is inert, though its pressed flag
                    // is still cleared.
                    if (!MainActivity.useAltLogo) {
                        stage2 = 0;
                        setState(18);
                    }
                }
                mainPressed[0] = false;

                // The register, help and guide hit boxes start 15 px right of their button's x, so
                // each is 70 px wide.
                if (mx >= registerButtonX + 15 && mx <= registerButtonX + 85 && my >= registerButtonY && my <= registerButtonY + 60) {
                    setState(3);
                }
                mainPressed[1] = false;

                if (mx >= helpButtonX + 15 && mx <= helpButtonX + 85 && my >= helpButtonY && my <= helpButtonY + 60) {
                    stage2 = 9;
                    setState(18);
                    Analytics.logEvent("1", Analytics.MAIN_HELP, "", "0");
                }
                mainPressed[2] = false;

                // The support button uses a fixed box, 700..765 by 25..95, and its flag is cleared
                // on either path.
                if (GameConfig.showSupportButton) {
                    if (mx >= 700 && mx <= 765 && my >= 25 && my <= 95) {
                        mainPressed[5] = false;
                        uiHandler.sendEmptyMessage(12);
                    } else {
                        mainPressed[5] = false;
                    }
                }
                if (mx >= guideButtonX + 15 && mx <= guideButtonX + 85 && my >= guideButtonY && my <= guideButtonY + 60) {
                    stage2 = 8;
                    setState(18);
                }
                mainPressed[3] = false;

                if (mx >= startGameX && mx <= startGameX + 270 && my >= startGameY && my <= startGameY + 120) {
                    // ignore repeated taps within half a second
                    if (System.currentTimeMillis() - lastClickTime > 500L) {
                        // lastClickTime is shared with the car arrows in the garage. A start tap
                        // also delays the next arrow tap by up to 500 ms, and the reverse.
                        lastClickTime = System.currentTimeMillis();
                        DialogHelper.showProgress(MainActivity.instance, "Logining...");
                        logTiming("login_befoer");
                        // Login is posted with a 10 ms delay instead of run inline, so this
                        // handler returns before the login work starts.
                        loginHandler.postDelayed(loginTask, 10L);
                        Analytics.logEvent("1", Analytics.MAIN_START, "", "0");
                    }
                }
                mainPressed[4] = false;
            } else if (getMenuState() == 32) {
                // Both tabs set the indicator to the same offset; only selectedTab differs.
                // Opening tab 1 also records that it was viewed.
                if (mx > 83 && my > tabY && mx < 83 + 123 && my < tabY + 42) {
                    tabIndicatorX = tabBaseX + 115;
                    selectedTab = 0;
                }
                if (mx > 211 && my > tabY && mx < 211 + 124 && my < tabY + 42) {
                    tabIndicatorX = tabBaseX + 115;
                    selectedTab = 1;
                    betaTabViewed = true;
                }

                // A ticket race has three ways in. If today's free race is unused, it is marked
                // used with today's day number. Otherwise a ticket is used if any remain, or a
                // beta pass if any remain. With none of these, the missing-ticket dialog opens.
                if (mx > betaStartX && my > betaStartY && mx < betaStartX + 212 && my < betaStartY + 48) {
                    if (ActionQueue.getInstance().isFreeRaceUsed()) {
                        if (ActionQueue.getInstance().getTicketCount() > 0) {
                            startPressed = false;
                            // GameConfig.trackInfo is created on first need. Every path that
                            // parses track data or starts a track first makes sure it is non-null.
                            if (GameConfig.trackInfo == null) {
                                GameConfig.trackInfo = new TrackInfo();
                            }
                            prepareTrack();
                            GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                            // raceEntryType records which branch started the race: 0 after
                            // spending a ticket, 2 on a beta pass, 1 on the free daily race.
                            raceEntryType = 0;
                            startTrack(401);
                            ActionQueue.getInstance().addTickets(-1);
                            Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                        } else if (betaPasses > 0) {
                            startPressed = false;
                            if (GameConfig.trackInfo == null) {
                                GameConfig.trackInfo = new TrackInfo();
                            }
                            prepareTrack();
                            GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                            raceEntryType = 2;
                            startTrack(401);
                        } else {
                            stage2 = 13;
                            setState(18);
                            Analytics.logEvent("2", Analytics.TICKET_MISSING, "", "0");
                        }
                    } else {
                        // day number since the epoch
                        ActionQueue.getInstance().setFreeRaceDay(System.currentTimeMillis() / 86400000L);
                        ActionQueue.getInstance().setFreeRaceUsed(true);
                        Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                        startPressed = false;
                        if (GameConfig.trackInfo == null) {
                            GameConfig.trackInfo = new TrackInfo();
                        }
                        prepareTrack();
                        GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                        raceEntryType = 1;
                    }
                }
                betaStartPressed = false;
            } else if (getMenuState() == 31) {
                if (!showAltPanel) {
                    // Only the slot at pageIndex2 is hit-tested. Slots 0 to 5 sit in the first row
                    // at slotRowX + index*80, and slots 6 on in the second row at slotRow2X +
                    // (index-6)*80, each 75x86. For example, pageIndex2 8 spans slotRow2X+160 to
                    // +235.
                    if (pageIndex2 < 6) {
                        if (mx > slotRowX + pageIndex2 * 80 && my > slotRowY && mx < slotRowX + 75 + pageIndex2 * 80
                                && my < slotRowY + 86) {
                            showAltPanel = true;
                            ActionQueue.getInstance().selectSlot(pageIndex2);
                        }
                    } else {
                        if (mx > slotRow2X + (pageIndex2 - 6) * 80 && my > slotRow2Y && mx < slotRow2X + 75 + (pageIndex2 - 6) * 80
                                && my < slotRow2Y + 86) {
                            showAltPanel = true;
                            ActionQueue.getInstance().selectSlot(pageIndex2);
                        }
                    }
                    if (mx > selectPanelX + 245 && my > selectPanelY + 334 && mx < selectPanelX + 245 + 259
                            && my < selectPanelY + 334 + 48) {
                        slotConfirmPressed = false;
                        showAltPanel = true;
                        ActionQueue.getInstance().selectSlot(pageIndex2);
                    } else {
                        slotConfirmPressed = false;
                    }
                } else {
                    // Once the panel is open, only its button at selectPanel + (418, 364), 126x34,
                    // is live, and it leads to the garage (6).
                    if (mx > selectPanelX + 418 && my > selectPanelY + 364 && mx < selectPanelX + 418 + 126
                            && my < selectPanelY + 364 + 34) {
                        menuPressed = false;
                        setState(6);
                    } else {
                        menuPressed = false;
                    }
                }
            } else if (getMenuState() == 29) {
                if (mx > signInCloseX && my > signInCloseY && mx < signInCloseX + 50 && my < signInCloseY + 45) {
                    // Setting finished is how this screen and the dialogs close; they do not call
                    // setState themselves.
                    finished = true;
                }
                signInPressed[0] = false;

                if (mx > signInClaimX && my > signInClaimY && mx < signInClaimX + 124 && my < signInClaimY + 47) {
                    if (!checkedIn) {
                        DialogHelper.showProgress(MainActivity.appContext, "Registering...");
                        ActionQueue.getInstance().signIn();

                        if (checkinDay < 7) {
                            // The analytics label is the 1-based day, for example "3" for
                            // checkinDay 2. It is capped at "8" from checkinDay 7 on.
                            Analytics.logEvent("2", Analytics.SIGN_IN_CLAIM, "" + (checkinDay + 1), "0");
                        } else {
                            Analytics.logEvent("2", Analytics.SIGN_IN_CLAIM, "8", "0");
                        }
                    }
                }
                signInPressed[8] = false;

                // The seven sign-in days are laid out in two rows. Days 0 to 3 are the top-row
                // cells at columnX + i*105, 90x95. From day 4 on, the bottom row is used, with
                // cells i 0 to 2 at bottomColumnX + i*105. For example, checkinDay 5 is bottom
                // cell 1, spanning bottomColumnX+105 to +195. Only the cell for today's day signs
                // in, and only while checkedIn is false.
                for (int i = 0; i < 4; i++) {
                    if (checkinDay < 4) {
                        if (mx > columnX + i * 105
                                && my > topRowY
                                && mx < columnX + i * 105 + 90
                                && my < topRowY + 95 && !checkedIn) {
                            if (i == checkinDay) {
                                DialogHelper.showProgress(MainActivity.appContext, "Registering...");
                                ActionQueue.getInstance().signIn();

                                if (checkinDay < 7) {
                                    Analytics.logEvent("2", Analytics.SIGN_IN_CLAIM, "" + (checkinDay + 1), "0");
                                } else {
                                    Analytics.logEvent("2", Analytics.SIGN_IN_CLAIM, "8", "0");
                                }
                            }
                        }
                    } else if (i < 3) {
                        if (mx > bottomColumnX + i * 105
                                && my > bottomRowY
                                && mx < bottomColumnX + i * 105 + 90
                                && my < bottomRowY + 95
                                && !checkedIn) {
                            // days five to seven sit in the bottom row; later days reuse its last slot
                            if (i + 4 == checkinDay || (checkinDay > 6 && i == 2)) {
                                DialogHelper.showProgress(MainActivity.appContext, "Registering...");
                                ActionQueue.getInstance().signIn();
                                Analytics.logEvent("2", Analytics.SIGN_IN_CLAIM, "", "0");
                            }
                        }
                    } else {
                        // This return is reached on the last pass when checkinDay is 4 or more, so
                        // it only ends the loop early.
                        return;
                    }
                }
            } else if (getMenuState() != 5 && getMenuState() != 4) {
                // This whole branch is skipped for menu states 4 and 5. In those two states the
                // only live area is the settings icon, tested in the final else-if, which returns
                // to the main menu (2).
                if (getMenuState() == 3) {
                    if (mx > musicButtonX && my > musicButtonY && mx < musicButtonX + 104 && my < musicButtonY + 38) {
                        toggleMusic();
                    }
                    if (mx > soundButtonX && my > soundButtonY && mx < soundButtonX + 104 && my < soundButtonY + 38) {
                        // The new sound setting is saved at once; music and control mode are
                        // handled separately.
                        if (GameConfig.soundEnabled) {
                            GameConfig.soundEnabled = false;
                        } else {
                            GameConfig.soundEnabled = true;
                        }
                        saveSoundSetting();
                    }
                    if (mx > vibrateButtonX && my > vibrateButtonY && mx < vibrateButtonX + 104 && my < vibrateButtonY + 38) {
                        toggleMute();
                        // The stored value is vibrationEnabled as it stands after toggleMute() has
                        // run.
                        Prefs.putBoolean("Is_ZhendongPre", vibrationEnabled);
                    }
                    if (mx > controlButtonX && my > controlButtonY && mx < controlButtonX + 104 && my < controlButtonY + 38) {
                        // GameConfig.controlMode and altControlMode are kept in step: 1 goes with
                        // true, 0 with false.
                        if (altControlMode) {
                            GameConfig.controlMode = 0;
                            altControlMode = false;
                        } else {
                            GameConfig.controlMode = 1;
                            altControlMode = true;
                        }
                    }
                    if (mx > settingsBackX && my > settingsBackY && mx < settingsBackX + 136 && my < settingsBackY + 59) {
                        finished = true;
                        settingsBackPressed = false;
                    } else {
                        settingsBackPressed = false;
                    }
                } else if (getMenuState() == 33) {
                    if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                        carShowOpen = false;
                        carShowDragging = false;
                        carShowClosing = true;
                        // Back leaves the car show by starting its closing animation from timer 0,
                        // not by changing state.
                        carShowTimer = 0;
                    }
                    backPressed = false;
                    // This box covers the whole 800x480 screen and more, so any touch inside it
                    // ends a drag.
                    if (mx > -800 && my > -480 && mx < 800 && my < 480) {
                        carShowDragging = false;
                    }
                } else {
                    if (getMenuState() == 6) {
                        // Garage layout for players past the first tutorial stage; the else branch
                        // handles progress 0.
                        if (AccountHolder.getInstance().getPlayer().getProgress() != 0) {
                            // While guide 3 is done, the bundle icon offers a different bundle by
                            // car: index below 7 opens dialog 20, and 7 to 9 opens dialog 21. The
                            // return keeps buttons under the icon from reacting.
                            if (!ActionQueue.getInstance().isGuidePending(3)) {
                                if (ItemManager.getInstance().getCurrentCar().getIndex() < 7) {
                                    if (mx > bundleIconX && my > bundleIconY && mx < bundleIconX + 127 && my < bundleIconY + 108) {
                                        stage2 = 20;
                                        setState(18);
                                        return;
                                    }
                                } else if (ItemManager.getInstance().getCurrentCar().getIndex() >= 7
                                        && ItemManager.getInstance().getCurrentCar().getIndex() < 10
                                        && mx > bundleIconX && my > bundleIconY && mx < bundleIconX + 127 && my < bundleIconY + 108) {
                                    stage2 = 21;
                                    setState(18);
                                    return;
                                }
                            }
                            // The car area 85..695 by 90..386 opens the car show, except where an
                            // unowned car's buy button lies under the touch.
                            if (mx > 85 && my > 90 && mx < 695 && my < 386
                                    && (InventoryManager.getInstance().getOwnedFlags()[carIndex]
                                    || !(mx > buyCarX && my > buyCarY && mx < buyCarX + 105 && my < buyCarY + 105))) {
                                // a tap only counts when the finger is released where it went down
                                carShowReleaseX = (int) mx;
                                if (carShowPressX == carShowReleaseX) {
                                    carShowOpen = true;
                                    setState(33);
                                }
                            }
                            if (mx > avatarButtonX && my > avatarButtonY && mx < avatarButtonX + 56 && my < avatarButtonY + 53) {
                                stage2 = 6;
                                setState(18);
                            }

                            if (mx > 61 && my > 31 && mx < 174 && my < 62) {
                                uiHandler.sendEmptyMessage(6);
                            }

                            // The three currency areas open the shop (1) on the gold, gem or part
                            // tab. Exactly one of showGemTab, exchangeForGold and exchangeForPart
                            // is left true. lastScreen records where the shop's back button
                            // returns.
                            if (mx > 204 && my > 10 && mx < 382 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = true;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldTabPressed = false;

                            if (mx > 391 && my > 10 && mx < 569 && my < 52) {
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            gemTabPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            partTabPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(2);
                            }
                            backPressed = false;

                            // Buying works only for an unowned car, and only when press and
                            // release happen at the same x, the same rule as opening the car show.
                            if (!InventoryManager.getInstance().getOwnedFlags()[carIndex]) {
                                if (mx > buyCarX && my > buyCarY && mx < buyCarX + 105 && my < buyCarY + 105) {
                                    buyReleaseX = (int) mx;
                                    if (buyPressX == buyReleaseX) {
                                        buyCar(carIndex);
                                    }
                                }
                            }

                            // The previous-car box reaches 50 px left of prevCarX. It does nothing
                            // at car 0. carIndex changes before loadCarModel, so the model and the
                            // selection move together.
                            if (mx > prevCarX - 50 && my > prevCarY && mx < prevCarX + 50 && my < prevCarY + 50 && carIndex != 0
                                    && System.currentTimeMillis() - lastClickTime > 500L) {
                                lastClickTime = System.currentTimeMillis();
                                carSlideLeft = true;
                                loadCarModel(--carIndex);
                                changeUserCar(carIndex);
                            }

                            // The next arrow stops at index 10, the highest car index this screen
                            // steps to.
                            if (mx > nextCarX && my > nextCarY && mx < nextCarX + 50 && my < nextCarY + 50 && carIndex < 10
                                    && System.currentTimeMillis() - lastClickTime > 500L) {
                                lastClickTime = System.currentTimeMillis();
                                carSlideRight = true;
                                loadCarModel(++carIndex);
                                changeUserCar(carIndex);
                            }
                            // A car missing from ItemManager cannot go online. If the car before
                            // it exists with lock state 1, purchase 19 starts with result code 25;
                            // otherwise dialog 1 explains. Every case returns so no other button
                            // reacts.
                            if (mx > onlineButtonX && my > onlineButtonY && mx < onlineButtonX + 170 && my < onlineButtonY + 65) {
                                if (ItemManager.getInstance().getCar(carIndex) == null) {
                                    if (ItemManager.getInstance().getCar(carIndex - 1) != null) {
                                        if (ItemManager.getInstance().getCar(carIndex - 1).getLockState() == 1) {
                                            PayManager.getInstance().purchase(19, PayResultHandler.getInstance(), 25);
                                            return;
                                        }
                                        stage2 = 1;
                                        setState(18);
                                        onlinePressed = false;
                                        return;
                                    }
                                    stage2 = 1;
                                    setState(18);
                                    onlinePressed = false;
                                    return;
                                }
                                // Going online needs a connection. Without one, a toast appears
                                // and the network dialog (11) opens; its confirm leads to the
                                // system airplane mode settings.
                                if (AccountHolder.getInstance().isOnline()) {
                                    showLoading();
                                } else {
                                    showToast("Please check your Network");
                                    stage2 = 11;
                                    setState(18);
                                }
                                onlinePressed = false;
                            } else {
                                onlinePressed = false;
                            }
                            // Start follows the same availability rule as the online button but
                            // with purchase 10. An available car moves to the track list (34) in
                            // normal mode.
                            if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                if (ItemManager.getInstance().getCar(carIndex) == null) {
                                    if (ItemManager.getInstance().getCar(carIndex - 1) != null) {
                                        if (ItemManager.getInstance().getCar(carIndex - 1).getLockState() == 1) {
                                            PayManager.getInstance().purchase(10, PayResultHandler.getInstance(), 25);
                                            return;
                                        }
                                        stage2 = 1;
                                        setState(18);
                                        startPressed = false;
                                        return;
                                    }
                                    stage2 = 1;
                                    setState(18);
                                    startPressed = false;
                                    return;
                                }
                                startPressed = false;
                                raceMode = 1;
                                setState(34);
                            } else {
                                startPressed = false;
                            }

                            if (mx > lotteryButtonX && my > lotteryButtonY && mx < lotteryButtonX + 110 && my < lotteryButtonY + 45) {
                                setState(19);
                            }
                            lotteryButtonPressed = false;

                            if (mx > fuelButtonX && my > fuelButtonY && mx < fuelButtonX + 68 && my < fuelButtonY + 47) {
                                setState(26);
                            }
                            fuelButtonPressed = false;

                            // The upgrade button's role depends on ownership, and each case
                            // returns. An owned car opens the upgrade screen (20). Car 0, or a car
                            // whose predecessor is unowned or has a lock state other than 1, is
                            // bought. Otherwise the tap moves back to the previous car and opens
                            // its countdown (28).
                            if (InventoryManager.getInstance().getOwnedFlags()[carIndex]) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    upgradeGuideActive = false;
                                    Analytics.logEvent("2", Analytics.GARAGE_UPGRADE_OPEN, "", "0");
                                    setState(20);
                                }
                                upgradePressed = false;
                                return;
                            }
                            if (carIndex == 0) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                upgradePressed = false;
                                return;
                            }
                            if (!InventoryManager.getInstance().getOwnedFlags()[carIndex - 1]) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                upgradePressed = false;
                                return;
                            }
                            if (ItemManager.getInstance().getCar(carIndex - 1).getLockState() != 1) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                upgradePressed = false;
                                return;
                            }
                            if (!(mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50)) {
                                // A touch that misses the button in this last case only clears
                                // claimPressed.
                                claimPressed = false;
                                return;
                            }
                            loadCarModel(--carIndex);
                            changeUserCar(carIndex);
                            setState(28);
                        } else {
                            // During the first tutorial stage, steps 10 to 12 allow one button
                            // each and return, so the rest of the garage stays inert. Step 10's
                            // confirm gives 300 diamonds once, guarded by guide 8, then closes.
                            // Step 11 buys car 0 and moves to 12. Step 12's start moves to 13 and
                            // opens the track list.
                            if (tutorialStep == 10) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    if (ActionQueue.getInstance().isGuidePending(8)) {
                                        ActionQueue.getInstance().addDiamonds(300);
                                        ActionQueue.getInstance().completeGuide(8);
                                    }
                                    finished = true;
                                    tutorialFinished = true;
                                    okPressed = false;
                                    return;
                                }
                                okPressed = false;
                                return;
                            }
                            if (tutorialStep == 11) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    if (carIndex == 0) {
                                        buyCar(carIndex);
                                        tutorialStep = 12;
                                    }
                                }
                                upgradePressed = false;
                                return;
                            }
                            if (tutorialStep == 12) {
                                if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                    if (ItemManager.getInstance().getCar(carIndex) == null) {
                                        if (ItemManager.getInstance().getCar(carIndex - 1) != null) {
                                            if (ItemManager.getInstance().getCar(carIndex - 1).getLockState() == 1) {
                                                PayManager.getInstance().purchase(10, PayResultHandler.getInstance(), 25);
                                                return;
                                            }
                                            stage2 = 1;
                                            setState(18);
                                            startPressed = false;
                                            return;
                                        }
                                        stage2 = 1;
                                        setState(18);
                                        startPressed = false;
                                        return;
                                    }
                                    tutorialStep = 13;
                                    raceMode = 1;
                                    setState(34);
                                    startPressed = false;
                                    return;
                                }
                                startPressed = false;
                                return;
                            }
                            if (tutorialStep == 10 || tutorialStep == 11 || tutorialStep == 12) {
                                return;
                            }

                            // The tutorial garage uses its own header layout. The gold button is
                            // 33x34 at goldButtonX, the gem button is 185 px to its right, and a
                            // small area at 121..160 sends message 6.
                            if (mx > avatarButtonX && my > avatarButtonY && mx < avatarButtonX + 56 && my < avatarButtonY + 53) {
                                stage2 = 6;
                                setState(18);
                            }

                            if (mx > 121 && my > 12 && mx < 160 && my < 37) {
                                uiHandler.sendEmptyMessage(6);
                            }

                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33 && my < goldY + 34) {
                                showGemTab = false;
                                exchangeForGold = true;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldTabPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33 && my < goldY + 34) {
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            gemTabPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            partTabPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(2);
                            }
                            backPressed = false;

                            if (mx > prevCarX - 50 && my > prevCarY && mx < prevCarX + 50 && my < prevCarY + 50 && carIndex != 0
                                    && System.currentTimeMillis() - lastClickTime > 500L) {
                                lastClickTime = System.currentTimeMillis();
                                carSlideLeft = true;
                                loadCarModel(--carIndex);
                                changeUserCar(carIndex);
                            }

                            if (mx > nextCarX && my > nextCarY && mx < nextCarX + 50 && my < nextCarY + 50 && carIndex < 10
                                    && System.currentTimeMillis() - lastClickTime > 500L) {
                                lastClickTime = System.currentTimeMillis();
                                carSlideRight = true;
                                loadCarModel(++carIndex);
                                changeUserCar(carIndex);
                            }
                            if (mx > onlineButtonX && my > onlineButtonY && mx < onlineButtonX + 170 && my < onlineButtonY + 65) {
                                if (ItemManager.getInstance().getCar(carIndex) == null) {
                                    if (ItemManager.getInstance().getCar(carIndex - 1) != null) {
                                        if (ItemManager.getInstance().getCar(carIndex - 1).getLockState() == 1) {
                                            PayManager.getInstance().purchase(19, PayResultHandler.getInstance(), 25);
                                            return;
                                        }
                                        stage2 = 1;
                                        setState(18);
                                        onlinePressed = false;
                                        return;
                                    }
                                    stage2 = 1;
                                    setState(18);
                                    onlinePressed = false;
                                    return;
                                }
                                if (AccountHolder.getInstance().isOnline()) {
                                    showLoading();
                                } else {
                                    showToast("Please check your Network");
                                    stage2 = 11;
                                    setState(18);
                                }
                                onlinePressed = false;
                            } else {
                                onlinePressed = false;
                            }
                            if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                if (ItemManager.getInstance().getCar(carIndex) == null) {
                                    if (ItemManager.getInstance().getCar(carIndex - 1) != null) {
                                        if (ItemManager.getInstance().getCar(carIndex - 1).getLockState() == 1) {
                                            PayManager.getInstance().purchase(10, PayResultHandler.getInstance(), 25);
                                            return;
                                        }
                                        stage2 = 1;
                                        setState(18);
                                        startPressed = false;
                                        return;
                                    }
                                    stage2 = 1;
                                    setState(18);
                                    startPressed = false;
                                    return;
                                }
                                startPressed = false;
                                raceMode = 1;
                                setState(34);
                            } else {
                                startPressed = false;
                            }
                            if (InventoryManager.getInstance().getOwnedFlags()[carIndex]) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    Analytics.logEvent("2", Analytics.GARAGE_UPGRADE_OPEN, "", "0");
                                    setState(20);
                                }
                                upgradePressed = false;
                                return;
                            }
                            if (carIndex == 0) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                upgradePressed = false;
                                return;
                            }
                            if (!InventoryManager.getInstance().getOwnedFlags()[carIndex - 1]) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                upgradePressed = false;
                                return;
                            }
                            if (ItemManager.getInstance().getCar(carIndex - 1).getLockState() != 1) {
                                if (mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50) {
                                    buyCar(carIndex);
                                }
                                upgradePressed = false;
                                return;
                            }
                            if (!(mx > upgradeButtonX && my > upgradeButtonY && mx < upgradeButtonX + 80 && my < upgradeButtonY + 50)) {
                                claimPressed = false;
                                return;
                            }
                            // In this layout the last upgrade case claims the car directly instead
                            // of opening the countdown screen.
                            claimLockedCar();
                        }
                    } else {
                        // Screen 35 always follows a pick on the track list with levelId already
                        // set, and starts that level.
                        if (getMenuState() == 35) {
                            // At progress 0 only start is live. At progress 1, level 2 with guide
                            // 5 pending only allows start, which completes the guide.
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 0) {
                                if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                    startPressed = false;
                                    startTrack(levelId);
                                    return;
                                }
                                startPressed = false;
                                return;
                            }
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 1) {
                                if (ActionQueue.getInstance().isGuidePending(5) && levelId == 2) {
                                    if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                        ActionQueue.getInstance().completeGuide(5);
                                        startPressed = false;
                                        startTrack(levelId);
                                        return;
                                    }
                                    startPressed = false;
                                    return;
                                }
                            }
                            // While the power popup is up, only its two buttons react. Confirm
                            // starts the level anyway; the other button goes to the garage with a
                            // stronger car selected.
                            if (showPopup) {
                                if (mx >= confirmX && mx <= confirmX + 152 && my >= confirmY && my <= confirmY + 43) {
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    startTrack(levelId);
                                    showPopup = false;
                                }
                                okPressed = false;

                                if (mx >= altX && mx <= altX + 200 && my >= altY && my <= altY + 43) {
                                    showPopup = false;

                                    int change = ItemManager.getInstance().getCurrentCar().getIndex();

                                    // Choosing a car from the popup sends the garage to a fixed
                                    // car when carIndex is at or past the current car. That car is
                                    // 6 for levels up to 22, 7 up to 44, and 10 beyond. Otherwise
                                    // the current car's index is used. For example, level 30 with
                                    // carIndex 8 and current car 5 selects car 7.
                                    if (carIndex >= change) {
                                        if (levelId <= 22) {
                                            change = 6;
                                        } else if (levelId <= 44) {
                                            change = 7;
                                        } else {
                                            change = 10;
                                        }
                                    }
                                    carIndex = change;
                                    garageFromPopup = true;
                                    setState(6);
                                }
                                // Returning here keeps the track screen's buttons under the popup
                                // from reacting to the same touch.
                                closePressed = false;
                                return;
                            }

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(34);
                            }
                            backPressed = false;

                            // Each prop offer can be taken once. Nothing in this handler clears
                            // propOfferShown, so after any offer these rows stop reacting.
                            if (!propOfferShown) {
                                for (int i = 0; i < 3; i++) {
                                    // Three prop rows at x 387..512, 72 px tall on an 80 px pitch
                                    // from y 136, map to items 1 to 3.
                                    if (mx > 387 && my > i * 80 + 136 && mx < 512 && my < i * 80 + 136 + 72) {
                                        switch (i) {
                                            case 0:
                                                propOfferShown = true;
                                                stage2 = 2;
                                                purchaseItem = 1;
                                                setState(18);
                                                break;
                                            case 1:
                                                propOfferShown = true;
                                                stage2 = 2;
                                                purchaseItem = 2;
                                                setState(18);
                                                break;
                                            case 2:
                                                propOfferShown = true;
                                                stage2 = 2;
                                                purchaseItem = 3;
                                                setState(18);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    propPressed[i] = false;
                                }
                                // The fourth offer, at y 376..448, sells item 5 and is shown only
                                // until the preview is bought.
                                if (mx > 387 && my > 376 && mx < 512 && my < 448 && !previewPurchased) {
                                    propOfferShown = true;
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 5;
                                }
                            }

                            if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                // Level 401 is the ticket race. The daily free race is used first,
                                // then one ticket per start. With neither, the tap is ignored.
                                if (levelId == 401) {
                                    if (ActionQueue.getInstance().isFreeRaceUsed()) {
                                        if (ActionQueue.getInstance().getTicketCount() > 0) {
                                            startPressed = false;
                                            startTrack(levelId);
                                            ActionQueue.getInstance().addTickets(-1);
                                            Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                                        }
                                        return;
                                    }
                                    // The free race is stored as a whole day count since the epoch
                                    // in UTC. The day boundary therefore falls at UTC midnight,
                                    // not local midnight; for example, 172,800,000 ms is day 2.
                                    ActionQueue.getInstance().setFreeRaceDay(System.currentTimeMillis() / 86400000L);
                                    ActionQueue.getInstance().setFreeRaceUsed(true);
                                    Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                                    startPressed = false;
                                    startTrack(levelId);
                                    return;
                                }
                                startPressed = false;
                                startTrack(levelId);
                                return;
                            }
                            startPressed = false;
                            return;
                        }
                        if (getMenuState() == 34) {
                            // At progress 0 only the first grid cell works and always picks level
                            // 1. At progress 1 with guide 4 pending, only the second cell works;
                            // it picks the ticket race and completes the guide.
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 0) {
                                if (mx > trackGridX && my > trackGridY && mx < trackGridX + 249 && my < trackGridY + 131) {
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    levelId = 1;
                                    setState(35);
                                }
                                return;
                            }
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 1) {
                                if (ActionQueue.getInstance().isGuidePending(4)) {
                                    if (mx > trackGridX + 254 && my > trackGridY && mx < trackGridX + 249 + 254 && my < trackGridY + 131) {
                                        if (GameConfig.trackInfo == null) {
                                            GameConfig.trackInfo = new TrackInfo();
                                        }
                                        ActionQueue.getInstance().completeGuide(4);
                                        levelId = 401;
                                        setState(35);
                                    }
                                    return;
                                }
                            }

                            // The touch y is stored here so it can be compared with slotPosE below
                            // to tell a tap from a scroll.
                            slotPosD = (int) my;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                // From a locked season, back returns to season 0 at the top of its
                                // grid instead of leaving; only an unlocked season lets back reach
                                // the garage.
                                if (!seasonUnlocked[currentSeason]) {
                                    currentSeason = 0;
                                    trackGridY = seasonPanelY + 25;
                                } else {
                                    setState(6);
                                    backPressed = false;
                                }
                            } else {
                                backPressed = false;
                            }

                            // The seven season tabs sit 86 px apart but are 95 px wide, so
                            // neighbouring tabs overlap by 9 px. The loop does not break, so a
                            // touch in an overlap selects the higher-numbered tab. Switching
                            // season also scrolls the grid back to its top, seasonPanelY + 25.
                            for (int i = 0; i < 7; i++) {
                                if (mx > seasonTabX + i * 86 && my > seasonTabY && mx < seasonTabX + 95 + i * 86 && my < seasonTabY + 82) {
                                    currentSeason = i;
                                    trackGridY = seasonPanelY + 25;
                                }
                            }

                            // A locked season only offers its unlock button, and the grid below is
                            // not hit-tested.
                            if (!seasonUnlocked[currentSeason]) {
                                if (mx > seasonPanelX + 362 && my > seasonPanelY + 268 && mx < seasonPanelX + 362 + 50 && my < seasonPanelY + 268 + 40) {
                                    // With enough funds, 3000 diamonds are taken and the unlocks
                                    // refreshed. Otherwise a 3000 diamond purchase starts with
                                    // result code 29.
                                    if (hasEnoughCoins(3000)) {
                                        ActionQueue.getInstance().addDiamonds(-3000);
                                        ActionQueue.getInstance().unlockSeason();
                                        updateUnlocks();
                                        return;
                                    }
                                    PayManager.getInstance().purchaseDiamonds(3000, PayResultHandler.getInstance(), 29);
                                }
                                return;
                            }

                            // The track grid is only pickable inside the band x 0..800, y 95..378.
                            // A cell scrolled outside that band cannot be hit even if part of it
                            // is drawn.
                            if (mx > 0 && my > 95 && mx < 800 && my < 378) {
                                if (GameConfig.trackInfo == null) {
                                    GameConfig.trackInfo = new TrackInfo();
                                }
                                // a drag of more than a few pixels scrolls the list instead of picking a track
                                if (Math.abs(slotPosE - slotPosD) <= 3) {
                                    // The grid has 5 rows by 3 columns. Cells are 249x131 on a
                                    // 254x136 pitch, which leaves 5 px gaps where no cell is hit.
                                    // trackGridY moves with scrolling, so the cell positions
                                    // follow the list.
                                    for (int i = 0; i < 5; i++) {
                                        for (int j = 0; j < 3; j++) {
                                            if (mx > trackGridX + j * 254 && my > trackGridY + i * 136
                                                    && mx < trackGridX + j * 254 + 249
                                                    && my < trackGridY + i * 136 + 131) {
                                                if (i == 0) {
                                                    if (j == 0) {
                                                        // The top row mixes the first two season levels with
                                                        // the ticket race. Column 0 is season*14+1, column 1
                                                        // is level 401, and column 2 is season*14+2.
                                                        levelId = currentSeason * 14 + 1;
                                                    } else if (j == 1) {
                                                        levelId = 401;
                                                    } else if (j == 2) {
                                                        levelId = currentSeason * 14 + 2;
                                                    }

                                                    // For 401 the state test in the else-if is always
                                                    // passed, because levelId == 401 is part of the
                                                    // condition. Before today's free race is used,
                                                    // picking the ticket race always opens the detail
                                                    // screen. Afterwards it needs at least one ticket;
                                                    // no ticket is spent here. The ticket is taken when
                                                    // the race starts from screen 35.
                                                    if (levelId == 401) {
                                                        if (ActionQueue.getInstance().isFreeRaceUsed()) {
                                                            if (ActionQueue.getInstance().getTicketCount() > 0) {
                                                                setState(35);
                                                                Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                                                            } else {
                                                                stage2 = 13;
                                                                setState(18);
                                                                Analytics.logEvent("2", Analytics.TICKET_MISSING, "", "0");
                                                            }
                                                        } else if (TrackRecords.getInstance().getTrackState(levelId) != 2 || allTracksUnlocked || levelId == 401) {
                                                            setState(35);
                                                        }
                                                    } else if (TrackRecords.getInstance().getTrackState(levelId) != 2 || allTracksUnlocked || levelId == 401) {
                                                        setState(35);
                                                    }
                                                } else {
                                                    // Rows 1 to 4 give offsets 3 to 14, so together with
                                                    // the top row each season owns exactly 14 levels.
                                                    // For example, season 1 covers 15 to 28; row 1,
                                                    // column 0 is 17, and row 4, column 2 is 28.
                                                    levelId = currentSeason * 14 + (i * 3 + j);
                                                    // A track state of 2 blocks entry unless
                                                    // allTracksUnlocked is set; the toast then asks for
                                                    // the previous track first.
                                                    if (TrackRecords.getInstance().getTrackState(levelId) == 2 && !allTracksUnlocked) {
                                                        showToast("Please Finish Last Track First!!");
                                                    } else {
                                                        setState(35);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                if (GameConfig.trackInfo == null) {
                                    GameConfig.trackInfo = new TrackInfo();
                                }
                                startPressed = false;
                                // The start button here picks currentIndex() as the level instead
                                // of a tapped cell.
                                levelId = currentIndex();
                                setState(35);
                                return;
                            }
                            startPressed = false;
                            return;
                        }
                        if (getMenuState() == 30) {
                            if (mx > continueButtonX && my > continueButtonY && mx < continueButtonX + 126 && my < continueButtonY + 49) {
                                if (GameConfig.trackInfo == null) {
                                    GameConfig.trackInfo = new TrackInfo();
                                }
                                // Continue resumes a mission when missionType is 1. Otherwise it
                                // starts the event screen (25) with chassis mod off, not paused
                                // and stop enabled.
                                if (missionType == 1) {
                                    continueGame();
                                } else {
                                    setState(25);
                                    chassisModEnabled = false;
                                    tuningPaused = false;
                                    tuningStopEnabled = true;
                                    ActionQueue.getInstance().startEvent();
                                }
                            }
                            itemPressed[0] = false;

                            for (int i = 0; i < 2; i++) {
                                if (mx > itemListX + 250 && my > savedTilt + i * 58 + 5 && mx < itemListX + 70 + 250) {
                                }
                                itemPressed[i + 1] = false;
                            }
                            // The training and preview rows are 70x43, 58 px apart, starting 5 px
                            // below savedTilt. Each can be switched on once; trainingUsed and
                            // previewUsed block a second use.
                            if (mx > itemListX + 250 && my > savedTilt + 5 && mx < itemListX + 70 + 250
                                    && my < savedTilt + 43 + 5 && !trainingUsed) {
                                trainingActive = true;
                                trainingUsed = true;
                            }
                            itemPressed[1] = false;

                            if (mx > itemListX + 250 && my > savedTilt + 5 + 58 && mx < itemListX + 70 + 250
                                    && my < savedTilt + 43 + 58 + 5 && !previewUsed) {
                                previewActive = true;
                                previewUsed = true;
                            }
                            itemPressed[2] = false;

                            // The three prop slots are 63 px squares 96 px apart and sell items 1
                            // to 3 through dialog 2.
                            if (mx > propBarX && my > propBarY && mx < propBarX + 63 && my < propBarY + 63) {
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 1;
                            }
                            firstPropPressed = false;

                            if (mx > propBarX + 96 && my > propBarY && mx < propBarX + 96 + 63 && my < propBarY + 63) {
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 2;
                            }
                            secondPropPressed = false;
                            if (mx > propBarX + 192 && my > propBarY && mx < propBarX + 192 + 63 && my < propBarY + 63) {
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 3;
                            }
                            thirdPropPressed = false;
                            return;
                        }
                        if (getMenuState() == 1) {
                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                            }
                            goldTabPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                            }
                            gemTabPressed = false;
                            if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                            }
                            partTabPressed = false;
                            // Switching tabs puts the list back at scroll offset 6 and keeps the
                            // three tab flags mutually exclusive.
                            if (mx > gemTabX && my > gemTabY && mx < gemTabX + 200 && my < gemTabY + 41) {
                                shopScrollX = 6;
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                            }

                            if (mx > goldTabX && my > tabRowY && mx < goldTabX + 200 && my < tabRowY + 41) {
                                shopScrollX = 6;
                                exchangeForGold = true;
                                showGemTab = false;
                                exchangeForPart = false;
                            }
                            if (mx > partTabX && my > tabRowY && mx < partTabX + 200 && my < tabRowY + 41) {
                                shopScrollX = 6;
                                exchangeForGold = false;
                                showGemTab = false;
                                exchangeForPart = true;
                            }
                            // Back returns to the screen that opened the shop, as recorded in
                            // lastScreen.
                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(lastScreen);
                            }
                            backPressed = false;

                            if (mx > exchangeButtonX && my > exchangeButtonY && mx < exchangeButtonX + 124 && my < exchangeButtonY + 49) {
                                exchangeSelected();
                                Analytics.logEvent("2", Analytics.SHOP_EXCHANGE, "", "0");
                            }
                            exchangePressed = false;

                            // The loop runs once per gem item. A touch only counts inside the list
                            // window, 550x288 from shopListX and shopListY. Item i starts at
                            // shopScrollX + i*158 and is 153 px wide.
                            for (int i = 0; i < gemItemPressed.length; i++) {
                                if (mx > shopListX && my > shopListY && mx < shopListX + 550 && my < shopListY + 288) {
                                    if (mx > shopScrollX + i * 158 && my > shopItemY
                                            && mx < shopScrollX + i * 158 + 153 && my < shopItemY + 212) {
                                        // itemReleaseX is the item's left edge, not the finger
                                        // position. The purchase only goes ahead when itemPressX
                                        // holds that same edge, meaning the touch went down on
                                        // this item and the list has not scrolled since.
                                        itemReleaseX = shopScrollX + i * 158;
                                        if (itemReleaseX == itemPressX) {
                                            if (exchangeForGold) {
                                                // The gold list can be shorter than the gem list
                                                // that bounds the loop. Reaching its length ends the
                                                // whole handler rather than indexing past the array;
                                                // the part list is guarded the same way with >=.
                                                if (i == goldItemPressed.length) {
                                                    return;
                                                }
                                                goldItemPressed[i] = false;
                                                selectPrize(0, i);
                                                buyGoldItem(i);
                                            } else if (showGemTab) {
                                                selectGemItem(i);
                                                gemItemPressed[i] = false;
                                                buyGemItem(i);
                                            } else if (exchangeForPart) {
                                                if (i >= partItemPressed.length) {
                                                    return;
                                                }
                                                partItemPressed[i] = false;
                                                selectPrize(1, i);
                                            }
                                        }
                                    } else if (exchangeForGold) {
                                        if (i == goldItemPressed.length) {
                                            return;
                                        }
                                        goldItemPressed[i] = false;
                                    } else if (showGemTab) {
                                        gemItemPressed[i] = false;
                                    } else if (exchangeForPart) {
                                        if (i >= partItemPressed.length) {
                                            return;
                                        }
                                        partItemPressed[i] = false;
                                    }
                                }
                            }
                            return;
                        }
                        if (getMenuState() == 26) {
                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                            }
                            goldTabPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                            }
                            gemTabPressed = false;
                            if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                            }
                            partTabPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(6);
                            }
                            backPressed = false;

                            if (RaceList.getInstance().getEntries().size() != 0) {
                                for (int i = 0; i < RaceList.getInstance().getEntries().size(); i++) {
                                    if (((RaceEntry) RaceList.getInstance().getEntries().get(i)).getProgress()
                                            >= ((RaceEntry) RaceList.getInstance().getEntries().get(i)).getGoal().getTarget()) {
                                        // Only entries whose progress has reached the goal target
                                        // get a claim button. It sits at fuelListX + 505, 100x50,
                                        // on a 65 px row pitch below fuelListY + 48. For example,
                                        // entry 2 spans y fuelListY+178 to +228.
                                        if (mx > fuelListX + 20 + 485 && my > fuelListY + 48 + i * 65
                                                && mx < fuelListX + 20 + 485 + 100 && my < fuelListY + 48 + i * 65 + 50) {
                                            // Only an entry whose claim state is 0 can be claimed;
                                            // fuelReturnState is set to 30 first.
                                            if (((RaceEntry) RaceList.getInstance().getEntries().get(i)).getClaimState() == 0) {
                                                fuelReturnState = 30;
                                                // fuelClaimReady is cleared at once, so further taps
                                                // before delayedTask runs 800 ms later do not start
                                                // a second claim. claimedFuelIndex tells that task
                                                // which entry was claimed.
                                                if (fuelClaimReady) {
                                                    fuelClaimReady = false;
                                                    fuelClaiming = true;
                                                    claimedFuelIndex = i;
                                                    uiHandler.postDelayed(delayedTask, 800L);
                                                    Analytics.logEvent("2", Analytics.FUEL_CLAIM, "", "0");
                                                }
                                            }
                                        }
                                        fuelClaimPressed[i] = false;
                                    }
                                }
                            }
                            return;
                        }
                        if (getMenuState() == 22) {
                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                            }
                            goldTabPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                            }
                            gemTabPressed = false;
                            if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                            }
                            partTabPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                // Leaving with stamina at 6 abandons the mission before returning
                                // to the garage.
                                if (stamina == 6) {
                                    ActionQueue.getInstance().abandonMission();
                                }
                                setState(6);
                            }
                            backPressed = false;

                            // Rankings need a connection; without one the network dialog (11)
                            // opens.
                            if (mx > rankButtonX && my > rankButtonY && mx < rankButtonX + 123 && my < rankButtonY + 45) {
                                if (AccountHolder.getInstance().isOnline()) {
                                    setState(23);
                                } else {
                                    showToast("Please check your Network");
                                    stage2 = 11;
                                    setState(18);
                                }
                            }
                            rankPressed = false;

                            if (mx > activityButtonX && my > activityButtonY && mx < activityButtonX + 123 && my < activityButtonY + 45) {
                                for (int i = 0; i < EventRegistry.getInstance().getEvents().size(); i++) {
                                    if (((EventEntry) EventRegistry.getInstance().getEvents().get(i)).getStatus() == 0) {
                                        eventRewardPending = true;
                                        raceIndex = i;
                                        break;
                                    }
                                }
                                // eventRewardPending is not cleared before the scan, so once set
                                // it stays set until the reward dialog (14) claims it. raceIndex
                                // keeps the first event found with status 0.
                                if (eventRewardPending) {
                                    stage2 = 14;
                                    setState(18);
                                } else {
                                    setState(24);
                                }
                            }
                            activityPressed = false;
                            return;
                        }
                        if (getMenuState() == 23) {
                            if (mx > 204 && my > 10 && mx < 382 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = true;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldTabPressed = false;
                            if (mx > 391 && my > 10 && mx < 569 && my < 52) {
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            gemTabPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            partTabPressed = false;

                            // With stamina left, back asks for confirmation (dialog 18) before
                            // abandoning; with none it goes straight back to 22.
                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                propListOpen = false;
                                if (stamina != 0) {
                                    stage2 = 18;
                                    setState(18);
                                } else {
                                    setState(22);
                                }
                            }
                            backPressed = false;

                            // The list has five rows on a 65 px pitch, each 70x43, starting at
                            // savedTilt + 5. Rows map to items 2, 1, 3, 4 and 5 (the first two are
                            // swapped). Rows 4 and 5 are offered only while their one-time effect
                            // is unused.
                            if (propListOpen) {
                                if (mx > itemListX + 220 && my > savedTilt + 5
                                        && mx < itemListX + 70 + 220 && my < savedTilt + 43 + 5) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FIRST + "e", "", "0");
                                    // statusText is "e" from this screen and "f" from the event
                                    // screen, so the purchase flow can tell where it came from.
                                    RaceScene.statusText = "e";
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 2;
                                }
                                itemPressed[0] = false;

                                if (mx > itemListX + 220 && my > savedTilt + 5 + 65
                                        && mx < itemListX + 70 + 220 && my < savedTilt + 43 + 5 + 65) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_SECOND + "e", "", "0");
                                    RaceScene.statusText = "e";
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 1;
                                }
                                itemPressed[1] = false;
                                if (mx > itemListX + 220 && my > savedTilt + 5 + 130
                                        && mx < itemListX + 70 + 220 && my < savedTilt + 43 + 5 + 130) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_THIRD + "e", "", "0");
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 3;
                                }
                                itemPressed[2] = false;
                                if (mx > itemListX + 220 && my > savedTilt + 5 + 195
                                        && mx < itemListX + 70 + 220 && my < savedTilt + 43 + 5 + 195 && !trainingUsed) {
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 4;
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FOURTH, "a", "0");
                                }
                                itemPressed[3] = false;
                                if (mx > itemListX + 220 && my > savedTilt + 5 + 260
                                        && mx < itemListX + 70 + 220 && my < savedTilt + 43 + 5 + 260 && !previewUsed) {
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 5;
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FIFTH, "a", "0");
                                }
                                itemPressed[4] = false;
                            }
                            // Abandon only asks for confirmation when the list is closed and
                            // stamina remains.
                            if (mx > abandonButtonX && my > abandonButtonY && mx < abandonButtonX + 126 && my < abandonButtonY + 49) {
                                if (!propListOpen && stamina != 0) {
                                    stage2 = 18;
                                    setState(18);
                                }
                            }
                            abandonPressed = false;

                            if (mx > missionButtonX && my > missionButtonY && mx < missionButtonX + 126 && my < missionButtonY + 49) {
                                if (stamina != 6) {
                                    // The mission button does nothing when stamina is 6. It needs
                                    // the player's own stamina above 0; otherwise it opens the
                                    // stamina dialog (12) with staminaNeeded set to 13.
                                    if (AccountHolder.getInstance().getPlayer().getStamina() > 0) {
                                        if (GameConfig.trackInfo == null) {
                                            GameConfig.trackInfo = new TrackInfo();
                                        }
                                        // The first tap opens the prop list, sliding in from -370.
                                        // A second tap while the list is open continues the game
                                        // and closes it.
                                        if (!propListOpen) {
                                            if (stamina != 6) {
                                                missionType = 1;
                                                propListOpen = true;
                                                itemSlideOffset = -370;
                                                Analytics.logEvent("1", Analytics.MISSION_OPEN, "", "0");
                                            }
                                        } else {
                                            continueGame();
                                            propListOpen = false;
                                            Analytics.logEvent("2", Analytics.MISSION_CONTINUE, "" + stamina, "0");
                                        }
                                    } else {
                                        staminaNeeded = 13;
                                        stage2 = 12;
                                        setState(18);
                                        showToast("Insufficient stamina");
                                    }
                                }
                            }
                            missionPressed = false;
                            return;
                        }
                        // Race preparation screen. At progress 0 only the normal mode button and
                        // start react.
                        if (getMenuState() == 21) {
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 0) {
                                if (mx > normalModeX - 23 && my > normalModeY && mx < normalModeX - 23 + 103 && my < normalModeY + 114) {
                                    raceMode = 1;
                                }
                                if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                    startPressed = false;
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    int trackIndex = prepareTrack();
                                    GameConfig.trackData = GameConfig.trackInfo.parse(
                                            ((ItemEntry) GameConfig.trackList.get(trackIndex)).getDataPath());
                                    startTrack(trackIndex);
                                    // Starting at tutorial step 13 moves the guide to 31.
                                    if (tutorialStep == 13) {
                                        guideState = 31;
                                    }
                                    return;
                                }
                                startPressed = false;
                                return;
                            }
                            // At progress 1 with guide 4 pending, a reduced layout is used. Ticket
                            // mode marks guide step 32; the first free ticket race completes guide
                            // 4 and sets step 33. A normal race completes guide 4 when
                            // prepareTrack() returns 3.
                            if (AccountHolder.getInstance().getPlayer().getProgress() == 1) {
                                if (ActionQueue.getInstance().isGuidePending(4)) {
                                    if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                                    }
                                    goldTabPressed = false;
                                    if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                                    }
                                    gemTabPressed = false;
                                    if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                                    }
                                    partTabPressed = false;
                                    if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                        setState(6);
                                        slideOffset = -400;
                                    }
                                    backPressed = false;
                                    if (mx > normalModeX - 23 && my > normalModeY && mx < normalModeX - 23 + 103 && my < normalModeY + 114) {
                                        SoundPlayer.play(SoundId.CLICK);
                                        raceMode = 1;
                                    }
                                    if (mx > ticketModeX - 23 && my > ticketModeY && mx < ticketModeX - 23 + 103 && my < ticketModeY + 114) {
                                        SoundPlayer.play(SoundId.CLICK);
                                        guideState = 32;
                                        slideOffset = -400;
                                        raceMode = 2;
                                    }
                                    if (mx > prepPropX && my > prepPropY && mx < prepPropX + 63 && my < prepPropY + 63) {
                                        stage2 = 2;
                                        setState(18);
                                        purchaseItem = 1;
                                    }
                                    firstPropPressed = false;
                                    if (mx > prepPropX + 100 && my > prepPropY && mx < prepPropX + 100 + 63 && my < prepPropY + 63) {
                                        stage2 = 2;
                                        setState(18);
                                        purchaseItem = 2;
                                    }
                                    secondPropPressed = false;
                                    if (mx > prepPropX + 200 && my > prepPropY && mx < prepPropX + 200 + 63 && my < prepPropY + 63) {
                                        stage2 = 2;
                                        setState(18);
                                        purchaseItem = 3;
                                    }
                                    thirdPropPressed = false;
                                    if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                        if (raceMode == 2) {
                                            if (ActionQueue.getInstance().isFreeRaceUsed()) {
                                                if (ActionQueue.getInstance().getTicketCount() > 0) {
                                                    startPressed = false;
                                                    if (GameConfig.trackInfo == null) {
                                                        GameConfig.trackInfo = new TrackInfo();
                                                    }
                                                    int trackIndex = prepareTrack();
                                                    GameConfig.trackData = GameConfig.trackInfo.parse(
                                                            ((ItemEntry) GameConfig.trackList.get(trackIndex)).getDataPath());
                                                    startTrack(trackIndex);
                                                    ActionQueue.getInstance().addTickets(-1);
                                                    return;
                                                }
                                                stage2 = 13;
                                                setState(18);
                                                return;
                                            }
                                            ActionQueue.getInstance().setFreeRaceDay(System.currentTimeMillis() / 86400000L);
                                            ActionQueue.getInstance().setFreeRaceUsed(true);
                                            ActionQueue.getInstance().completeGuide(4);
                                            guideState = 33;
                                            startPressed = false;
                                            if (GameConfig.trackInfo == null) {
                                                GameConfig.trackInfo = new TrackInfo();
                                            }
                                            int trackIndex = prepareTrack();
                                            GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                            startTrack(trackIndex);
                                            return;
                                        }
                                        startPressed = false;
                                        if (GameConfig.trackInfo == null) {
                                            GameConfig.trackInfo = new TrackInfo();
                                        }
                                        int trackIndex = prepareTrack();
                                        if (trackIndex == 3) {
                                            ActionQueue.getInstance().completeGuide(4);
                                        }
                                        GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                        startTrack(trackIndex);
                                        return;
                                    }
                                    startPressed = false;
                                    return;
                                }
                            }
                            if (showPopup) {
                                if (mx >= confirmX && mx <= confirmX + 152 && my >= confirmY && my <= confirmY + 43) {
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    int trackIndex = prepareTrack();
                                    GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                    startTrack(trackIndex);
                                    showPopup = false;
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 200 && my >= altY && my <= altY + 43) {
                                    showPopup = false;
                                    int change = ItemManager.getInstance().getCurrentCar().getIndex();
                                    // This popup uses a simpler rule than the one on screen 35. It
                                    // shows car 0 when carIndex is at or past the current car,
                                    // otherwise the current car. For example, carIndex 4 with
                                    // current car 2 gives 0.
                                    carIndex = carIndex >= change ? 0 : change;
                                    garageFromPopup = true;
                                    setState(6);
                                }
                                // Returning keeps the mode, prop and start buttons under the popup
                                // from reacting to the same touch.
                                closePressed = false;
                                return;
                            }
                            if (mx > 204 && my > 10 && mx < 382 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = true;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldTabPressed = false;
                            if (mx > 391 && my > 10 && mx < 569 && my < 52) {
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            gemTabPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            partTabPressed = false;
                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(6);
                            }
                            backPressed = false;
                            if (mx > normalModeX - 23 && my > normalModeY && mx < normalModeX - 23 + 103 && my < normalModeY + 114) {
                                SoundPlayer.play(SoundId.CLICK);
                                raceMode = 1;
                                Analytics.logEvent("2", Analytics.MODE_NORMAL, "", "0");
                            }
                            if (mx > ticketModeX - 23 && my > ticketModeY && mx < ticketModeX - 23 + 103 && my < ticketModeY + 114) {
                                SoundPlayer.play(SoundId.CLICK);
                                raceMode = 2;
                                Analytics.logEvent("2", Analytics.MODE_TICKET, "", "0");
                            }
                            // The challenge mode button reacts only after it has been unlocked
                            // from the car unlock screen.
                            if (challengeModeUnlocked && mx > challengeModeX - 23 && my > challengeModeY
                                    && mx < challengeModeX - 23 + 103 && my < challengeModeY + 114) {
                                SoundPlayer.play(SoundId.CLICK);
                                raceMode = 3;
                                Analytics.logEvent("2", Analytics.MODE_CHALLENGE, "", "0");
                            }

                            if (mx > prepPropX && my > prepPropY && mx < prepPropX + 63 && my < prepPropY + 63) {
                                Analytics.logEvent("2", Analytics.PREP_PROP_FIRST, "", "0");
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 1;
                            }
                            firstPropPressed = false;

                            if (mx > prepPropX + 100 && my > prepPropY && mx < prepPropX + 100 + 63 && my < prepPropY + 63) {
                                Analytics.logEvent("2", Analytics.PREP_PROP_SECOND, "", "0");
                                RaceScene.statusText = "d";
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 2;
                            }
                            secondPropPressed = false;
                            if (mx > prepPropX + 200 && my > prepPropY && mx < prepPropX + 200 + 63 && my < prepPropY + 63) {
                                Analytics.logEvent("2", Analytics.PREP_PROP_THIRD, "", "0");
                                RaceScene.statusText = "d";
                                stage2 = 2;
                                setState(18);
                                purchaseItem = 3;
                            }
                            thirdPropPressed = false;

                            if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                if (raceMode == 2) {
                                    // In online ticket mode, start loads a race from the server,
                                    // and only while connected.
                                    if (onlineTicketMode) {
                                        if (AccountHolder.getInstance().isOnline()) {
                                            DialogHelper.showProgress(MainActivity.appContext, "Loading...");
                                            ActionQueue.getInstance().loadOnlineRace();
                                            return;
                                        }
                                        showToast("Please check the network");
                                        return;
                                    }
                                    // Offline ticket mode follows the same free-race-then-ticket
                                    // rule as elsewhere: with a ticket, one is spent after the
                                    // track starts; without, the missing-ticket dialog opens.
                                    if (ActionQueue.getInstance().isFreeRaceUsed()) {
                                        if (ActionQueue.getInstance().getTicketCount() > 0) {
                                            startPressed = false;
                                            if (GameConfig.trackInfo == null) {
                                                GameConfig.trackInfo = new TrackInfo();
                                            }
                                            int trackIndex = prepareTrack();
                                            GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                            startTrack(trackIndex);
                                            ActionQueue.getInstance().addTickets(-1);
                                            Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                                            return;
                                        }
                                        stage2 = 13;
                                        setState(18);
                                        Analytics.logEvent("2", Analytics.TICKET_MISSING, "", "0");
                                        return;
                                    }
                                    ActionQueue.getInstance().setFreeRaceDay(System.currentTimeMillis() / 86400000L);
                                    ActionQueue.getInstance().setFreeRaceUsed(true);
                                    Analytics.logEvent("2", Analytics.TICKET_RACE_START, "", "0");
                                    startPressed = false;
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    int trackIndex = prepareTrack();
                                    GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                    startTrack(trackIndex);
                                    return;
                                }
                                startPressed = false;
                                if (raceMode == 1) {
                                    // The power popup is shown at most once per task id, tracked
                                    // in GameConfig.taskHintShown. The first start tap with an
                                    // underpowered car shows the popup instead of racing. For
                                    // example, a required power of 500 against a car power of 420
                                    // leaves 80 > 0. The next tap starts normally.
                                    if (currentTask().getRequiredPower() - ItemManager.getInstance().getCar(carIndex).getPower() > 0
                                            && !GameConfig.taskHintShown[currentTask().getId()]) {
                                        GameConfig.taskHintShown[currentTask().getId()] = true;
                                        showPopup = true;
                                    } else {
                                        if (GameConfig.trackInfo == null) {
                                            GameConfig.trackInfo = new TrackInfo();
                                        }
                                        int trackIndex = prepareTrack();
                                        GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                        startTrack(trackIndex);
                                    }
                                } else {
                                    if (GameConfig.trackInfo == null) {
                                        GameConfig.trackInfo = new TrackInfo();
                                    }
                                    int trackIndex = prepareTrack();
                                    GameConfig.trackData = GameConfig.trackInfo.parse(currentTrack.getDataPath());
                                    startTrack(trackIndex);
                                }
                                // The race label is padded to three digits: track 7 logs "007", 42
                                // logs "042", and 123 logs "123".
                                if (prepareTrack() < 10) {
                                    Analytics.logEvent("2", Analytics.RACE_START, "00" + prepareTrack(), "0");
                                } else if (prepareTrack() >= 10 && prepareTrack() < 100) {
                                    Analytics.logEvent("2", Analytics.RACE_START, "0" + prepareTrack(), "0");
                                } else if (prepareTrack() >= 100) {
                                    Analytics.logEvent("2", Analytics.RACE_START, "" + prepareTrack(), "0");
                                }
                                // Challenge starts also log the challenge id.
                                if (raceMode == 3) {
                                    Analytics.logEvent("2", Analytics.CHALLENGE_START, "" + challengeId, "0");
                                }
                                return;
                            }
                            startPressed = false;
                            return;
                        }
                        if (getMenuState() == 24) {
                            if (mx > 204 && my > 10 && mx < 382 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldTabPressed = false;
                            if (mx > 391 && my > 10 && mx < 569 && my < 52) {
                                showGemTab = true;
                                exchangeForGold = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            gemTabPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            partTabPressed = false;
                            if (propListOpen) {
                                if (mx > itemListX + 220 && my > savedTilt + 5
                                        && mx < itemListX + 70 + 220 && my < savedTilt + 43 + 5) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FIRST + "f", "", "0");
                                    RaceScene.statusText = "f";
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 2;
                                }
                                itemPressed[0] = false;

                                if (mx > itemListX + 220 && my > savedTilt + 5 + 65
                                        && mx < itemListX + 70 + 220 && my < savedTilt + 43 + 5 + 65) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_SECOND + "f", "", "0");
                                    RaceScene.statusText = "f";
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 1;
                                }
                                itemPressed[1] = false;
                                if (mx > itemListX + 220 && my > savedTilt + 5 + 130
                                        && mx < itemListX + 70 + 220 && my < savedTilt + 43 + 5 + 130) {
                                    Analytics.logEvent("2", Analytics.PROP_BUY_THIRD + "f", "", "0");
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 3;
                                }
                                itemPressed[2] = false;
                                if (mx > itemListX + 220 && my > savedTilt + 5 + 195
                                        && mx < itemListX + 70 + 220 && my < savedTilt + 43 + 5 + 195 && !trainingUsed) {
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 4;
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FOURTH, "b", "0");
                                }
                                itemPressed[3] = false;
                                if (mx > itemListX + 220 && my > savedTilt + 5 + 260
                                        && mx < itemListX + 70 + 220 && my < savedTilt + 43 + 5 + 260 && !previewUsed) {
                                    stage2 = 2;
                                    setState(18);
                                    purchaseItem = 5;
                                    Analytics.logEvent("2", Analytics.PROP_BUY_FIFTH, "b", "0");
                                }
                                itemPressed[4] = false;
                            }
                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(22);
                                propListOpen = false;
                            }
                            backPressed = false;
                            if (mx > missionButtonX && my > missionButtonY && mx < missionButtonX + 126 && my < missionButtonY + 49) {
                                if (GameConfig.trackInfo == null) {
                                    GameConfig.trackInfo = new TrackInfo();
                                }
                                if (!propListOpen) {
                                    missionType = 2;
                                    propListOpen = true;
                                    itemSlideOffset = -370;
                                    Analytics.logEvent("1", Analytics.EVENT_OPEN, "", "0");
                                } else if (AccountHolder.getInstance().getPlayer().getDiamonds() >= 188) {
                                    Analytics.logEvent("2", Analytics.EVENT_JOIN, "", "0");
                                    setState(25);
                                    chassisModEnabled = false;
                                    tuningPaused = false;
                                    tuningStopEnabled = true;
                                    ActionQueue.getInstance().startEvent();
                                    propListOpen = false;
                                    ActionQueue.getInstance().addDiamonds(-188);
                                } else if (MainActivity.isGameRunning) {
                                    // payAmount is the shortfall against 188; for example, 150
                                    // diamonds gives 38. The confirm dialog (23) pays it later.
                                    payAmount = 188 - AccountHolder.getInstance().getPlayer().getDiamonds();
                                    lastPayResult = PayManager.getInstance().findPack(payAmount);
                                    stage2 = 23;
                                    setState(18);
                                } else {
                                    // Outside a running game, the shortfall is bought directly
                                    // with no confirm dialog, and analytics records the failed
                                    // join.
                                    Analytics.logEvent("2", Analytics.EVENT_JOIN, "", "1");
                                    int missing = 188 - AccountHolder.getInstance().getPlayer().getDiamonds();
                                    PayManager.getInstance().buyDiamonds(missing);
                                }
                            }
                            missionPressed = false;
                            return;
                        }
                        // Both tuning flags guard the same rectangle, so the button leads back to
                        // screen 24 while either flag is set.
                        if (getMenuState() == 25) {
                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                            }
                            goldTabPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                            }
                            gemTabPressed = false;
                            if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                            }
                            partTabPressed = false;
                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(6);
                            }
                            backPressed = false;

                            if (mx > tuningButtonX && my > tuningButtonY && mx < tuningButtonX + 123
                                    && my < tuningButtonY + 46 && chassisModEnabled) {
                                setState(24);
                            }
                            modPressed = false;

                            if (mx > tuningButtonX && my > tuningButtonY && mx < tuningButtonX + 123
                                    && my < tuningButtonY + 46 && tuningStopEnabled) {
                                setState(24);
                            }
                            stopPressed = false;
                            return;
                        }
                        // Screen 16 ignores all touches.
                        if (getMenuState() == 16) {
                            return;
                        }
                        // State 18 is the dialog layer, and stage2 picks which dialog is showing.
                        // Most dialogs use a 116x43 confirm at (confirmX, confirmY) and a 30x30
                        // close at (altX, altY).
                        if (getMenuState() == 18) {
                            if (stage2 == 0) {
                                // The exit dialog places its two buttons 115 px either side of
                                // confirmX. The left one posts a message and exits the app; the
                                // right one closes.
                                if (mx >= confirmX - 115 && mx <= confirmX - 115 + 116 && my >= confirmY && my <= confirmY + 43) {
                                    okPressed = false;
                                    MessageManager.getInstance().postMsg("tuichu", "");
                                    MainActivity.exit_All();
                                } else {
                                    okPressed = false;
                                }
                                if (mx >= confirmX + 115 && mx <= confirmX + 115 + 116 && my >= confirmY && my <= confirmY + 43) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 1) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    // During a running game the confirm only closes this dialog;
                                    // the car is bought only outside it.
                                    if (!MainActivity.isGameRunning) {
                                        buyCar(carIndex);
                                    }
                                    finished = true;
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 2) {
                                // Once finished is set, the whole purchase dialog ignores touches.
                                // This keeps a second tap from buying the same item twice while it
                                // closes.
                                if (!finished) {
                                    if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                        if (purchaseMode == 1) {
                                            // In purchaseMode 1, items 4 and 5 cost 100 and the
                                            // others 200, paid through payForItem. The mode is
                                            // reset before buyProp runs, so the next purchase
                                            // starts in mode 0.
                                            if (purchaseItem != 4 && purchaseItem != 5) {
                                                ActionQueue.getInstance().payForItem(200);
                                            } else {
                                                ActionQueue.getInstance().payForItem(100);
                                            }
                                            purchaseMode = 0;
                                            buyProp(purchaseItem);
                                        } else if (purchaseMode == 2) {
                                            exchangeProp(purchaseItem);
                                        } else {
                                            buyProp(purchaseItem);
                                        }
                                    }
                                    okPressed = false;
                                    // Closing also drops any pending purchaseMode, so the next
                                    // dialog starts as a plain buy.
                                    if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                        if (purchaseMode != 0) {
                                            purchaseMode = 0;
                                        }
                                        finished = true;
                                    }
                                    closePressed = false;
                                }
                                return;
                            }
                            if (stage2 == 3) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    // Enough diamonds exchanges straight away. Otherwise the
                                    // shortfall is bought, after a second confirm tap when
                                    // doubleConfirmPay is on.
                                    if (hasEnoughCoins(exchangeCost)) {
                                        ExchangeManager.getInstance().exchangeGold(exchangeCost);
                                        finished = true;
                                        Analytics.logEvent("4", Analytics.GOLD_EXCHANGE, "" + exchangeAmount / 100, "0");
                                    } else {
                                        // payAmount is the diamond shortfall. For example, an
                                        // exchangeCost of 2000 with 1200 diamonds on hand gives
                                        // 800. findPack picks a pack for that shortfall, and its
                                        // result is kept in lastPayResult.
                                        payAmount = exchangeCost - AccountHolder.getInstance().getPlayer().getDiamonds();
                                        lastPayResult = PayManager.getInstance().findPack(payAmount);
                                        if (MainActivity.doubleConfirmPay) {
                                            // the first tap only arms the payment, the second one pays
                                            if (payConfirmArmed) {
                                                // Shortfalls up to PayConfig.packAmounts[5] go
                                                // through the fixed-pack purchase. Anything larger
                                                // is bought as a custom amount.
                                                if (payAmount <= PayConfig.packAmounts[5]) {
                                                    PayManager.getInstance().buyDiamonds(payAmount);
                                                } else {
                                                    PayManager.getInstance().buyCustom(payAmount, null, 0);
                                                }
                                            }
                                            payConfirmArmed = true;
                                        } else if (payAmount <= PayConfig.packAmounts[5]) {
                                            PayManager.getInstance().buyDiamonds(payAmount);
                                        } else {
                                            PayManager.getInstance().buyCustom(payAmount, null, 0);
                                        }
                                    }
                                }
                                okPressed = false;
                                // Closing disarms the double confirm so the next dialog starts
                                // unarmed.
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                    payConfirmArmed = false;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 4) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    if (ActionQueue.getInstance().getPlayer().getDiamonds() >= exchangeCost) {
                                        ExchangeManager.getInstance().exchangeParts(exchangeCost);
                                        finished = true;
                                    } else {
                                        PayManager.getInstance().buyDiamonds(exchangeCost);
                                    }
                                    // The parts analytics event is logged on every confirm tap,
                                    // whether the exchange went through or a diamond purchase
                                    // started instead.
                                    Analytics.logEvent("4", Analytics.PARTS_EXCHANGE, "" + partsExchangeUnits * 10, "0");
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 5) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    finished = true;
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 6) {
                                // Four avatars sit 110 px apart, 91 px square, at dialogX + 33 and
                                // dialogY + 75. A tap only selects one; confirm applies it.
                                for (int i = 0; i < 4; i++) {
                                    if (mx > dialogX + 33 + i * 110 && my > dialogY + 75 && mx < dialogX + 33 + i * 110 + 91
                                            && my < dialogY + 75 + 91) {
                                        selectedAvatar = i;
                                    }
                                }
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    changeAvatar();
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 7) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    finished = true;
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 8) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    // Dialogs 8, 9, 10 and 16 return to returnState. Nothing in
                                    // this handler assigns it.
                                    setState(returnState);
                                }
                                okPressed = false;
                                return;
                            }
                            if (stage2 == 9) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    setState(returnState);
                                }
                                okPressed = false;
                                return;
                            }
                            if (stage2 == 10) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    setState(returnState);
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    setState(returnState);
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 11) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    // The confirm opens the system airplane mode settings through
                                    // the settings action string.
                                    Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
                                    MainActivity.appContext.startActivity(intent);
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    setState(returnState);
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 12) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    Analytics.logEvent("2", Analytics.STAMINA_BUY, "", "0");
                                    // The stamina dialog buys pack staminaPackId, 5 unless changed
                                    // elsewhere.
                                    buyStamina(staminaPackId);
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 13) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    buyTickets();
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 14) {
                                // The reward dialog uses a fixed button at 340..475 by 395..455.
                                // Claiming also clears eventRewardPending so the activity button
                                // leads to screen 24 next time.
                                if (mx > 340 && my > 395 && mx < 475 && my < 455) {
                                    eventRewardPending = false;
                                    ActionQueue.getInstance().claimEventReward();
                                    finished = true;
                                }
                                rewardPressed = false;
                                return;
                            }
                            if (stage2 == 15) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    finished = true;
                                    // The shop confirm exchanges shopAmount into gold or parts
                                    // depending on the open tab; on the gem tab it only closes.
                                    if (exchangeForGold) {
                                        ExchangeManager.getInstance().exchangeGold(shopAmount);
                                        Analytics.logEvent("4", Analytics.SHOP_GOLD_BUY, "" + shopAmount, "0");
                                    } else if (exchangeForPart) {
                                        ExchangeManager.getInstance().exchangeParts(shopAmount);
                                        Analytics.logEvent("4", Analytics.SHOP_PARTS_BUY, "" + shopAmount, "0");
                                    }
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 16) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    setState(returnState);
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    setState(returnState);
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 17) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    finished = true;
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 18) {
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    // Confirming abandons the mission and returns to the garage.
                                    ActionQueue.getInstance().abandonMission();
                                    setState(6);
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 19) {
                                // The prize detail's OK button sits 159 px right and down from the
                                // lottery dialog's corner.
                                if (mx >= lotteryDialogX + 159 && mx <= lotteryDialogX + 159 + 116
                                        && my >= lotteryDialogY + 159 && my <= lotteryDialogY + 159 + 43) {
                                    finished = true;
                                }
                                okPressed = false;
                                return;
                            }
                            if (stage2 == 20) {
                                if (mx >= bundleButtonX && mx <= bundleButtonX + 260 && my >= bundleButtonY && my <= bundleButtonY + 48) {
                                    // The purchase is started and the dialog closes to returnState
                                    // in the same tap, without waiting for the payment result.
                                    PayManager.getInstance().purchase(9, PayResultHandler.getInstance(), 27);
                                    okPressed = false;
                                    setState(returnState);
                                } else {
                                    okPressed = false;
                                }
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    closePressed = false;
                                    setState(returnState);
                                    return;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 21) {
                                if (mx >= bundleButtonX && mx <= bundleButtonX + 260 && my >= bundleButtonY && my <= bundleButtonY + 48) {
                                    Analytics.logEvent("2", Analytics.CAR_BUNDLE_BUY, "", "0");
                                    // The bundle costs 7600 diamonds. It unlocks car 10, selects
                                    // it, refreshes owned flags from the car list, and adds 99000
                                    // gold and 20 stamina. Without enough diamonds it starts
                                    // purchase 5 with result code 28 instead.
                                    if (AccountHolder.getInstance().getPlayer().getDiamonds() >= 7600) {
                                        ActionQueue.getInstance().addDiamonds(-7600);
                                        ActionQueue.getInstance().unlockCar(10);
                                        carIndex = 10;
                                        InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
                                        changeUserCar(carIndex);
                                        ActionQueue.getInstance().addGold(99000);
                                        ActionQueue.getInstance().addStamina(20);
                                    } else {
                                        PayManager.getInstance().purchase(5, PayResultHandler.getInstance(), 28);
                                    }
                                    okPressed = false;
                                    // Both outcomes return to returnState straight away; the
                                    // dialog does not wait for a purchase result.
                                    setState(returnState);
                                } else {
                                    okPressed = false;
                                }
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    closePressed = false;
                                    setState(returnState);
                                    return;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 22) {
                                // Each pack has two live areas: its 180x40 button at packY, and
                                // its card from packY-220 to packY-14. The two ranges do not
                                // overlap, so one touch buys a given pack at most once.
                                for (int i = 0; i < packPressed.length; i++) {
                                    if (mx >= packX + packSpacing * i && mx <= packX + packSpacing * i + 180
                                            && my >= packY && my <= packY + 40) {
                                        buyPack(i);
                                    }
                                    packPressed[i] = false;
                                    if (mx >= packX + packSpacing * i && mx <= packX + packSpacing * i + 180
                                            && my >= packY - 220 && my <= packY - 220 + 206) {
                                        buyPack(i);
                                    }
                                }
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                                return;
                            }
                            if (stage2 == 23) {
                                // The shortfall in payAmount is bought the same way as in the
                                // exchange dialog: a fixed pack up to packAmounts[5], a custom
                                // amount above it.
                                if (mx >= confirmX && mx <= confirmX + 116 && my >= confirmY && my <= confirmY + 43) {
                                    if (payAmount <= PayConfig.packAmounts[5]) {
                                        PayManager.getInstance().buyDiamonds(payAmount);
                                    } else {
                                        PayManager.getInstance().buyCustom(payAmount, null, 0);
                                    }
                                }
                                okPressed = false;
                                if (mx >= altX && mx <= altX + 30 && my >= altY && my <= altY + 30) {
                                    finished = true;
                                }
                                closePressed = false;
                            }
                            return;
                        }
                        if (getMenuState() == 19) {
                            if (lotteryStage == 0) {
                                if (mx > lotteryHelpX && my > lotteryHelpY && mx < lotteryHelpX + 89 && my < lotteryHelpY + 27) {
                                    stage2 = 10;
                                    setState(18);
                                    Analytics.logEvent("2", Analytics.LOTTERY_HELP, "", "0");
                                }
                                lotteryPressed[1] = false;
                                if (mx > lotteryBackX && my > lotteryBackY && mx < lotteryBackX + 72 && my < lotteryBackY + 45) {
                                    setState(6);
                                }
                                lotteryPressed[0] = false;
                                // Six prize cards are hit-tested, 112 px apart and 110x120 each.
                                // The page being viewed is copied to viewedLotteryPage so the
                                // detail dialog (19) shows the card from that page.
                                for (int i = 0; i < 6; i++) {
                                    if (mx > lotteryPanelX + 58 + i * 112 && my > lotteryPanelY + 124
                                            && mx < lotteryPanelX + 58 + i * 112 + 110 && my < lotteryPanelY + 124 + 120) {
                                        lotterySlot = i;
                                        viewedLotteryPage = lotteryPage;
                                        stage2 = 19;
                                        setState(18);
                                    }
                                }
                                if (mx > lotteryPrevX && my > lotteryPrevY && mx < lotteryPrevX + 39 && my < lotteryPrevY + 58) {
                                    if (lotteryPage > 0) {
                                        lotteryPage--;
                                        SoundPlayer.play(SoundId.PAGE_TURN);
                                    }
                                }
                                lotteryPressed[6] = false;
                                if (mx > lotteryNextX && my > lotteryNextY && mx < lotteryNextX + 39 && my < lotteryNextY + 58) {
                                    // lotteryPage stays within 0 to 3; both arrows ignore taps at
                                    // the ends.
                                    if (lotteryPage < 3) {
                                        lotteryPage++;
                                        SoundPlayer.play(SoundId.PAGE_TURN);
                                    }
                                }
                                lotteryPressed[7] = false;
                                // The free draw button is live only while a free draw is
                                // available, and its pressed flag is only cleared in that case.
                                if (ActionQueue.getInstance().hasFreeDraw()) {
                                    if (mx > freeDrawX && my > freeDrawY && mx < freeDrawX + 124 && my < freeDrawY + 53) {
                                        lotteryStage = 1;
                                        lotteryType = 0;
                                        lotteryPage = 0;
                                        prizeList = ActionQueue.getInstance().drawPrizes(1);
                                        ActionQueue.getInstance().useFreeDraw();
                                        SoundPlayer.play(SoundId.DRAW);
                                        Analytics.logEvent("2", Analytics.LOTTERY_FREE, "", "0");
                                    }
                                    lotteryPressed[2] = false;
                                }
                                if (mx > goldDrawX && my > goldDrawY && mx < goldDrawX + 124 && my < goldDrawY + 53) {
                                    // A gold draw costs 2000 gold for one prize; the premium draw
                                    // costs 10000 for six. When gold is short, the exchange dialog
                                    // (3) opens for the required amount and rechargeReturnState is
                                    // set so the flow can come back to the lottery (19).
                                    if (AccountHolder.getInstance().getPlayer().getGold() >= 2000L) {
                                        ActionQueue.getInstance().addGold(-2000);
                                        prizeList = ActionQueue.getInstance().drawPrizes(1);
                                        InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
                                        lotteryStage = 1;
                                        lotteryType = 1;
                                        lotteryPage = 0;
                                        SoundPlayer.play(SoundId.DRAW);
                                        Analytics.logEvent("2", Analytics.LOTTERY_GOLD, "", "0");
                                    } else {
                                        Analytics.logEvent("2", Analytics.LOTTERY_GOLD, "", "1");
                                        rechargeReturnState = 19;
                                        setExchangeNeed(2000);
                                        stage2 = 3;
                                        setState(18);
                                    }
                                }
                                lotteryPressed[3] = false;
                                if (mx > premiumDrawX && my > premiumDrawY && mx < premiumDrawX + 124 && my < premiumDrawY + 53) {
                                    if (AccountHolder.getInstance().getPlayer().getGold() >= 10000L) {
                                        ActionQueue.getInstance().addGold(-10000);
                                        prizeList = ActionQueue.getInstance().drawPrizes(6);
                                        InventoryManager.getInstance().refresh(ItemManager.getInstance().getCars());
                                        lotteryStage = 1;
                                        lotteryType = 2;
                                        lotteryPage = 0;
                                        Analytics.logEvent("2", Analytics.LOTTERY_PREMIUM, "", "0");
                                        SoundPlayer.play(SoundId.DRAW);
                                    } else {
                                        Analytics.logEvent("2", Analytics.LOTTERY_PREMIUM, "", "1");
                                        rechargeReturnState = 19;
                                        setExchangeNeed(10000);
                                        stage2 = 3;
                                        setState(18);
                                    }
                                }
                                lotteryPressed[4] = false;
                                return;
                            }
                            if (lotteryStage == 1) {
                                // The results screen ignores back until lotteryFinished is set.
                                // Both exits rebuild the six card positions at lotteryPanelX + 58
                                // + k*112, matching the card hit boxes on the draw page. They also
                                // reset scale, speed and page, and empty prizeList.
                                if (mx > lotteryBackX && my > lotteryBackY && mx < lotteryBackX + 72 && my < lotteryBackY + 45 && lotteryFinished) {
                                    setState(6);
                                    lotteryStage = 0;
                                    lotteryRolling = false;
                                    firstCardX = lotteryPanelX + 58;
                                    secondCardX = lotteryPanelX + 58 + 112;
                                    thirdCardX = lotteryPanelX + 58 + 224;
                                    fourthCardX = lotteryPanelX + 58 + 336;
                                    fifthCardX = lotteryPanelX + 58 + 448;
                                    sixthCardX = lotteryPanelX + 58 + 560;
                                    cardScale = 1.0F;
                                    cardSpeed = 0.1F;
                                    lotteryPage = 0;
                                    lotteryFinished = false;
                                    lotteryShowing = false;
                                    prizeList.clear();
                                }
                                lotteryPressed[0] = false;
                                if (mx > drawAgainX && my > drawAgainY && mx < drawAgainX + 124 && my < drawAgainY + 53 && lotteryFinished) {
                                    lotteryStage = 0;
                                    lotteryRolling = false;
                                    firstCardX = lotteryPanelX + 58;
                                    secondCardX = lotteryPanelX + 58 + 112;
                                    thirdCardX = lotteryPanelX + 58 + 224;
                                    fourthCardX = lotteryPanelX + 58 + 336;
                                    fifthCardX = lotteryPanelX + 58 + 448;
                                    sixthCardX = lotteryPanelX + 58 + 560;
                                    cardScale = 1.0F;
                                    cardSpeed = 0.1F;
                                    lotteryPage = 0;
                                    lotteryFinished = false;
                                    lotteryShowing = false;
                                    prizeList.clear();
                                }
                                lotteryPressed[5] = false;
                            }
                            return;
                        }
                        if (getMenuState() == 20) {
                            // When the car is fully upgraded, a touch outside the box 164..639 by
                            // 216..377 ends upgrade guide 7 and slides the panel away.
                            if (ItemManager.getInstance().getCar(carIndex).isFullyUpgraded()
                                    && (mx < 164 || my < 216 || mx > 639 || my > 377)) {
                                upgradeGuideActive = false;
                                slideOffset = -400;
                                ActionQueue.getInstance().completeGuide(7);
                            }

                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33 && my < goldY + 34) {
                                showGemTab = false;
                                exchangeForGold = true;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            goldTabPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33 && my < goldY + 34) {
                                showGemTab = true;
                                exchangeForGold = false;
                                exchangeForPart = false;
                                lastScreen = currentState;
                                setState(1);
                            }
                            gemTabPressed = false;
                            if (mx > headerX && my > 10 && mx < headerX + 120 && my < 52) {
                                showGemTab = false;
                                exchangeForGold = false;
                                exchangeForPart = true;
                                lastScreen = currentState;
                                setState(1);
                            }
                            partTabPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                // Back only moves backPressStage from 1 to 2 here; leaving the
                                // screen is left to whatever watches that stage.
                                if (backPressStage == 1) {
                                    backPressStage = 2;
                                }
                            }
                            backPressed = false;

                            // The four part rows (body, engine, chassis, tires) are 77x50 buttons
                            // on a 65 px pitch from panelX + 233 and panelY + 44. panelX starts at
                            // -317, so these boxes move with the panel as it slides in.
                            if (mx > panelX + 233 && my > panelY + 44 && mx < panelX + 233 + 77 && my < panelY + 44 + 50) {
                                if (!ItemManager.getInstance().getCar(carIndex).isBodyMaxed()) {
                                    upgradeCarPart(0, ItemManager.getInstance().getCar(carIndex).getBodyUpgradeCost());
                                }
                                // upgradeSlot, resetState() and the analytics event run on every
                                // tap of the row, even when the part is already maxed and nothing
                                // was bought.
                                upgradeSlot = 0;
                                resetState();
                                Analytics.logEvent("2", "b_car" + carIndex + "_update1", "" + getCarDef(carIndex).getBodyLevel(), "0");
                            }
                            bodyUpgradePressed = false;

                            if (mx > panelX + 233 && my > panelY + 44 + 65 && mx < panelX + 233 + 77 && my < panelY + 44 + 65 + 50) {
                                if (!ItemManager.getInstance().getCar(carIndex).isEngineMaxed()) {
                                    upgradeCarPart(1, ItemManager.getInstance().getCar(carIndex).getEngineUpgradeCost());
                                }
                                upgradeSlot = 1;
                                resetState();
                                Analytics.logEvent("2", "b_car" + carIndex + "_update2", "" + getCarDef(carIndex).getEngineLevel(), "0");
                            }
                            engineUpgradePressed = false;

                            if (mx > panelX + 233 && my > panelY + 44 + 130 && mx < panelX + 233 + 77 && my < panelY + 44 + 130 + 50) {
                                if (!ItemManager.getInstance().getCar(carIndex).isChassisMaxed()) {
                                    upgradeCarPart(2, ItemManager.getInstance().getCar(carIndex).getChassisUpgradeCost());
                                }
                                upgradeSlot = 2;
                                resetState();
                                Analytics.logEvent("2", "b_car" + carIndex + "_update3", "" + getCarDef(carIndex).getChassisLevel(), "0");
                            }
                            chassisUpgradePressed = false;
                            if (mx > panelX + 233 && my > panelY + 44 + 195 && mx < panelX + 233 + 77 && my < panelY + 44 + 195 + 50) {
                                if (!ItemManager.getInstance().getCar(carIndex).isTireMaxed()) {
                                    upgradeCarPart(3, ItemManager.getInstance().getCar(carIndex).getTireUpgradeCost());
                                }
                                upgradeSlot = 3;
                                resetState();
                                Analytics.logEvent("2", "b_car" + carIndex + "_update4", "" + getCarDef(carIndex).getTireLevel(), "0");
                            }
                            tireUpgradePressed = false;

                            // Past full upgrade, the small button leads onward only when there is
                            // a next car slot (carIndex < 10) and that car is not yet in
                            // ItemManager. A lock state of 1 goes to the countdown screen 28; any
                            // other value goes to the unlock screen 27.
                            if (ItemManager.getInstance().getCar(carIndex).isFullyUpgraded() && carIndex < 10) {
                                if (ItemManager.getInstance().getCar(carIndex + 1) == null) {
                                    if (mx > smallX && my > smallY && mx < smallX + 80 && my < smallY + 50) {
                                        if (ItemManager.getInstance().getCar(carIndex).getLockState() == 1) {
                                            setState(28);
                                        } else {
                                            setState(27);
                                            Analytics.logEvent("2", Analytics.NEXT_CAR_VIEW, "" + carIndex, "0");
                                        }
                                    }
                                    nextCarPressed = false;
                                } else if (carIndex == 10 || ItemManager.getInstance().getCar(carIndex + 1) != null) {
                                    nextCarPressed = false;
                                }
                            } else {
                                if (mx > smallX && my > smallY && mx < smallX + 80 && my < smallY + 50) {
                                    if (!ItemManager.getInstance().getCar(carIndex).isFullyUpgraded()) {
                                        // While any part can still be raised, the same button
                                        // upgrades everything at once (part id 4) for 10000.
                                        upgradeCarPart(4, 10000);
                                    }
                                    Analytics.logEvent("2", Analytics.CAR_FULL_UPGRADE, "", "0");
                                }
                                fullUpgradePressed = false;
                            }

                            if (mx > onlineButtonX && my > onlineButtonY && mx < onlineButtonX + 170 && my < onlineButtonY + 65) {
                                if (AccountHolder.getInstance().isOnline()) {
                                    showLoading();
                                } else {
                                    showToast("Please check your Network");
                                    stage2 = 11;
                                    setState(18);
                                }
                            }
                            onlinePressed = false;
                            if (mx > startButtonX && my > startButtonY && mx < startButtonX + 170 && my < startButtonY + 68) {
                                startPressed = false;
                                setState(34);
                                return;
                            }
                            startPressed = false;
                            return;
                        }
                        if (getMenuState() == 27) {
                            if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                            }
                            goldTabPressed = false;
                            if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                            }
                            gemTabPressed = false;
                            if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                            }
                            partTabPressed = false;

                            if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                                setState(6);
                            }
                            backPressed = false;

                            // The next car's spec, at carIndex + 1, sets the parts needed to
                            // unlock. For example, owning 30 parts against 50 required leaves a
                            // shortfall of 20. That shortfall goes to updateTierLow before the
                            // parts-exchange dialog (4) opens.
                            if (claimPending) {
                                ownedParts = AccountHolder.getInstance().getPlayer().getParts();
                                requiredParts = ((CarSpec) CarRepository.getInstance().getSpecs().get(carIndex + 1)).getUnlockParts();
                                if (ownedParts - requiredParts < 0) {
                                    if (mx > needPartsButtonX && my > needPartsButtonY && mx < needPartsButtonX + 105 && my < needPartsButtonY + 37) {
                                        updateTierLow(requiredParts - ownedParts);
                                        stage2 = 4;
                                        setState(18);
                                        Analytics.logEvent("2", Analytics.CAR_UNLOCK_NEED_PARTS, "" + carIndex, "0");
                                    }
                                    needPartsPressed = false;
                                    return;
                                }
                                if (mx > unlockButtonX && my > unlockButtonY && mx < unlockButtonX + 105 && my < unlockButtonY + 37) {
                                    // The unlock timer is started only for a car whose lock state
                                    // is 0. Its end time is now plus the spec's unlockSeconds, so
                                    // 3600 gives one hour from now, stored as epoch milliseconds.
                                    if (ItemManager.getInstance().getCar(carIndex).getLockState() == 0) {
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.add(Calendar.SECOND, CarRepository.getInstance().getSpec(carIndex + 1).getUnlockSeconds());
                                        alarmTime = calendar.getTimeInMillis();
                                        ActionQueue.getInstance().setCarUnlockTime(carIndex, alarmTime.longValue());
                                    }
                                    Analytics.logEvent("2", Analytics.CAR_UNLOCK_START, "" + carIndex, "0");
                                    // The required parts are deducted on every unlock tap that
                                    // reaches here, and the screen then moves to the countdown
                                    // state 28.
                                    ActionQueue.getInstance().addParts(-requiredParts);
                                    setState(28);
                                }
                                unlockPressed = false;
                                return;
                            }
                            if (mx > unlockButtonX && my > challengeButtonY && mx < unlockButtonX + 105 && my < challengeButtonY + 37) {
                                // Challenge mode opens past progress 1 and moves to the
                                // preparation screen (21) in mode 3; earlier a toast explains when
                                // it opens.
                                if (AccountHolder.getInstance().getPlayer().getProgress() > 1) {
                                    challengeModeUnlocked = true;
                                    raceMode = 3;
                                    setState(21);
                                    Analytics.logEvent("2", Analytics.CAR_CHALLENGE_OPEN, "" + carIndex, "0");
                                } else {
                                    showToast("该赛道将在主线任务至第4关时开启！");
                                }
                            }
                            challengePressed = false;
                            return;
                        }
                        // Any other menu state ends here; only the countdown screen (28)
                        // continues.
                        if (getMenuState() != 28) {
                            return;
                        }
                        if (mx > goldButtonX && my > goldY && mx < goldButtonX + 33) {
                        }
                        goldTabPressed = false;
                        if (mx > goldButtonX + 185 && my > goldY && mx < goldButtonX + 185 + 33) {
                        }
                        gemTabPressed = false;
                        if (mx > goldButtonX + 340 && my > goldY && mx < goldButtonX + 340 + 33) {
                        }
                        partTabPressed = false;

                        if (mx > backButtonX && my > backButtonY && mx < backButtonX + 50 && my < backButtonY + 45) {
                            setState(6);
                        }
                        backPressed = false;

                        // remainingMillis is unboxed here, so it must be non-null whenever state
                        // 28 handles a touch. Claiming is offered only while time remains.
                        if (remainingMillis <= 0L) {
                            return;
                        }
                        // Claiming a car still counting down is offered from the countdown screen.
                        if (mx > unlockButtonX && my > unlockButtonY && mx < unlockButtonX + 105 && my < unlockButtonY + 37) {
                            claimLockedCar();
                            Analytics.logEvent("2", Analytics.CAR_LOCK_CLAIM, "", "0");
                        }
                    }
                    // Reached by the garage branches that did not return earlier.
                    claimPressed = false;
                }
            } else if (mx >= settingsIconX && mx <= settingsIconX + 50 && my >= settingsIconY && my <= settingsIconY + 50) {
                // In states 4 and 5, a tap on the 50x50 settings icon returns to the main menu.
                setState(2);
            }
        }
    }
}
