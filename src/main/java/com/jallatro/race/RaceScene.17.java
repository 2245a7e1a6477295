/*
 * Handles the input side of a race scene built on GameTimer: it creates the shared jPCT World once
 * when the GL surface first appears, then turns taps and key presses into changes of shared flags
 * and counters. Nearly all state is static, so this scene, the per-mode screens (BattleState,
 * RaceScreen2, RaceScreen3) and the dialogs share one set of button positions, pressed flags and
 * item counts. doTouchDown routes each tap by priority: shop, open dialog, menu page, mode
 * screens, then in-race or result buttons chosen by phase. Steering comes from the left or right
 * half of the screen or from doKeyTurn, and touch steering is gated by canTurn.
 */
package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;

import com.sdk.AccountHolder;
import com.sdk.ActionQueue;
import com.sdk.goods.catalog.ItemStore;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.log.DebugLog;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.model.BattleSprite;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.tools.GameConfig;

import javax.microedition.khronos.opengles.GL10;

/**
 * elapsedMillis, lastState, cameraStep, setMode and submitTaskResult are used unqualified and so
 * come from the GameTimer hierarchy; since fields are static, their values carry over between
 * races until something resets them.
 */
public class RaceScene extends GameTimer {
    /**
     * Must be set before surfaceCreated runs, because that method reads resources from it.
     */
    public static Context appContext;
    public static int gameMode;
    public static int raceType;
    /**
     * Built by the first surfaceCreated only and reused after that.
     */
    public static World world;
    public static BattleSprite playerCar;
    /**
     * The item-B target scan reads indexes 0 to checkpointIndex - 1, so the array needs at least
     * that many entries.
     */
    public static BattleSprite[] cars;
    /*图片名称*/
    static String currentHudImage;
    /**
     * Set to "c" in challenge mode and "a" otherwise when a tapped item has run out.
     */
    public static String statusText = "";
    public static int offscreenY = -480;
    /**
     * Both vectors are built once at class load from the cameraStep value at that moment; later
     * changes to cameraStep do not reach them.
     */
    public static SimpleVector unitY = new SimpleVector(0.0F, RaceScene.cameraStep, 0.0F);
    public static SimpleVector leftVector = new SimpleVector(-RaceScene.cameraStep, 0.0F, 0.0F);
    public static int checkpointG = 0;
    public static int checkpointH = 0;
    public static int lapTimeA = 0;
    public static int rankC = 0;
    /**
     * 100 is the no-target value; the item-B fire counts as used only when this differs from 100.
     */
    public static int targetIndex = 100;
    public static boolean showTip = false;
    public static int phase = 0;
    /**
     * Upper bound of the item-B car scan, not a checkpoint count used elsewhere in this class.
     */
    public static int checkpointIndex = 7;
    public static int frameCount = 0;
    static int currentFps = 0;
    /**
     * gameMode equal to this value selects the BattleState touch path and the "c" analytics
     * labels.
     */
    public static int modeChallenge = 2;
    public static CollisionGrid collisionGrid = null;
    /**
     * When true, doKeyTurn turns on every press instead of only alternating directions.
     */
    static boolean isPlayerBehind = false;
    /**
     * Left steering flag: set by a steering touch left of x = 400 (right of it in
     * doTouchReversed).
     */
    static boolean touchConsumed = false;
    /**
     * Right steering flag, the counterpart of touchConsumed.
     */
    static boolean touchHandled = false;
    /**
     * Added to elapsedMillis to stamp hudStartTime when a sprint is used.
     */
    public static Long delayMs = 1000L;
    static Long hudStartTime = 0L;
    public static Long coolDownMs = 3000L;
    static int scriptStep = 0;
    static boolean showResults = false;
    static boolean cameraFollowing = false;
    static long frameStamp = 0L;
    public static int cannonShots = 0;
    public static int itemCountB = 0;
    public static int chongciCount = 0;
    /**
     * Cannon cooldown: a shot is accepted only while elapsedMillis is strictly greater, and each
     * shot moves this to one second past the current clock.
     */
    static Long deadlineMillis = 0L;
    public static boolean closeClicked = false;
    public static boolean continuePressed = false;
    public static boolean replayClicked = false;
    public static boolean changePressed = false;
    public static boolean luxuryPackageAlt = false;
    public static boolean introDone = false;
    public static boolean bordersRed = false;
    /**
     * Sprint button anchor; its hit area reaches 20 px left/up and 90 px right/down, so 15..125 by
     * 240..350 with these values.
     */
    public static int buttonBX = 35;
    public static int buttonBY = 260;
    /**
     * Item-B button top-left corner; its hit area is 120 by 120 with no margin, 570..690 by
     * 385..505 here.
     */
    public static int actionLeft = 570;
    public static int actionTop = 385;
    public static boolean canFire = true;
    /**
     * Cannon button anchor, with the same margins as the sprint button: 675..785 by 240..350.
     */
    public static int buttonAX = 695;
    public static int buttonAY = 260;
    public static int maxRounds = 10;
    public static int tickCounter = 0;
    public static boolean inShop = false;
    public static boolean dialogOpen = false;
    public static boolean confirmOpen = false;
    /**
     * Selects the dialog layout doTouchDown tests when no tip is shown: 3 uses the ok rectangle,
     * 0, 1, 2 and 4 the wide buttonX4 button.
     */
    public static int dialogType3 = 0;
    /**
     * Anchor of the result-screen buttons; the other result buttons sit at x offsets 203, 222 and
     * 444 from it.
     */
    protected static int buttonY3 = 379;
    protected static int buttonX3 = 132;
    /**
     * doTouchDown only reads these positions and never sets them; all start at 0.
     */
    public static int okButtonX = 0;
    public static int okButtonY = 0;
    public static int buttonX4 = 0;
    public static int buttonY4 = 0;
    public static int closeButtonX = 0;
    public static int closeButtonY = 0;
    /**
     * Each pressed flag is recomputed on every tap that reaches its test, so a tap outside the
     * button clears an earlier press.
     */
    public static boolean okPressed = false;
    public static boolean closePressed = false;
    public static boolean buttonClicked = false;
    public static boolean modeActive;
    public static boolean hallPressed;
    public static int hallBtnX;
    public static int hallBtnY;
    public static boolean retryClicked;
    public static int retryBtnX;
    public static int retryBtnY;
    public static boolean continuePressed2;
    public static int continueBtnX;
    public static int continueBtnY;
    public Resources resources;
    /**
     * An unstarted thread handed to World.setDefaultThread in surfaceCreated.
     */
    Thread updateThread = new Thread();
    int 触点左 = 0;
    int 触点右 = 0;
    /**
     * Touch steering throttle: with 40, 60 / 40 is 1 in integer division, so frameCount % 1 is
     * always 0 and no frame is skipped; with 20 only every third frame would pass once currentFps
     * exceeds 20. It must stay between 1 and 60 so the divisor is never zero.
     */
    int touchIntervalTicks = 40;
    /**
     * turnDirection values written by doKeyTurn; the initial 0 matches neither.
     */
    int turnLeftState = 1;
    int turnRightState = 2;
    int elapsedSeconds = 0;
    boolean inputEnabled = true;
    private float alpha = 0.0F;

    /**
     * Size changes need no handling in this scene.
     */
    @Override
    public final void surfaceChanged(GL10 gl, int width, int height) {
    }

    /**
     * Resources are read on every call, but the World and blend setup run only while
     * MainActivity.masterInstance is null; assigning it at the end makes later surface recreations
     * skip setup and keep the existing static world.
     */
    @Override
    public final void surfaceCreated(GL10 gl) {
        this.resources = appContext.getResources();
        if (MainActivity.masterInstance == null) {
            world = new World();
            World.setDefaultThread(this.updateThread);
            world.setAmbientLight(10, 10, 10);
            world.setClippingPlanes(-1.0f, 18000.0f);
            // Blending is switched on and its function set together with the world, so it happens
            // once on first creation.
            gl.glEnable(3042);
            gl.glBlendFunc(1, 771);
            if (MainActivity.masterInstance == null) {
                MainActivity.masterInstance = MainActivity.instance;
            }
        }
    }

    /**
     * Finger-move steering: left of x = 400 sets touchConsumed and clears touchHandled, right of
     * it does the reverse, and exactly 400 changes nothing; only in steerMode 0, when canTurn is
     * true and the touch misses the on-screen buttons.
     */
    public final void doTouchMove(float x, float y) {
        System.out.println("(checkCanTurn()0" + canTurn());
        System.out.println("canTouchTurn(f2, f3)" + isOutsideButtons(x, y));
        if (canTurn()) {
            isOutsideButtons(x, y);
        }
        if (canTurn() && isOutsideButtons(x, y)) {
            if (GameConfig.steerMode == 0) {
                if (currentFps <= this.touchIntervalTicks || frameCount % (60 / this.touchIntervalTicks) == 0) {
                    if (x < 400.0f) {
                        touchConsumed = true;
                        touchHandled = false;
                        System.out.println("doTouchMovefleft" + x);
                        // The early return skips the right-side test; doTouchNormal reaches the
                        // same result with else-if.
                        return;
                    }
                    if (x > 400.0f) {
                        touchConsumed = false;
                        touchHandled = true;
                        System.out.println("doTouchMovef2right" + x);
                    }
                }
            }
        }
    }

    /**
     * Mirrored steering: the left half sets touchHandled and the right half touchConsumed, the
     * opposite of doTouchNormal, with the same gates.
     */
    public final void doTouchReversed(float x, float y) {
        if (canTurn() && isOutsideButtons(x, y) && GameConfig.steerMode == 0 && (currentFps <= this.touchIntervalTicks || frameCount % (60 / this.touchIntervalTicks) == 0)) {
            if (x < 400.0f) {
                touchConsumed = false;
                touchHandled = true;
            } else if (x > 400.0f) {
                touchHandled = false;
                touchConsumed = true;
            }
        }
        System.out.println("touchLeftE" + touchConsumed);
        System.out.println("touchRightE()" + touchHandled);
    }

    /**
     * Same side mapping and gates as doTouchMove, for the normal steering layout.
     */
    public final void doTouchNormal(float x, float y) {
        if (canTurn() && isOutsideButtons(x, y) && GameConfig.steerMode == 0 && (currentFps <= this.touchIntervalTicks || frameCount % (60 / this.touchIntervalTicks) == 0)) {
            if (x < 400.0f) {
                touchConsumed = true;
                touchHandled = false;
            } else if (x > 400.0f) {
                touchHandled = true;
                touchConsumed = false;
            }
        }
        System.out.println("touchLeftE" + touchConsumed);
        System.out.println("touchRightE()" + touchHandled);
    }

    /**
     * Last key direction, compared against turnLeftState and turnRightState by doKeyTurn.
     */
    int turnDirection;

    /**
     * Tests a tap against the buttons of the current state and sets their pressed flags for other
     * code to act on; only the in-race item buttons act right here. Touch-down steering only sets
     * one flag true and never clears the other side.
     */
    public final void doTouchDown(float x, float y) {
        System.out.println("doTouchDown---------");
        // Steering from a tap counts only during phase 1.
        if (phase == 1 && canTurn() && isOutsideButtons(x, y) && GameConfig.steerMode == 0 && (currentFps <= this.touchIntervalTicks || frameCount % (60 / this.touchIntervalTicks) == 0)) {
            if (x < 400.0f) {
                touchConsumed = true;
            } else if (x > 400.0f) {
                touchHandled = true;
            }
        }
        // Shop buttons: ok is 116 by 43 and close 30 by 30. This block does not end the chain, so
        // the same tap still reaches the dialog or game buttons below.
        if (inShop) {
            if (x >= okButtonX && x <= okButtonX + 116 && y >= okButtonY && y <= okButtonY + 43) {
                okPressed = true;
            } else {
                okPressed = false;
            }
            if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                closePressed = true;
            } else {
                closePressed = false;
            }
        }
        // An open dialog takes the rest of the tap; none of the menu, mode or phase branches below
        // run.
        if (dialogOpen) {
            // A tip dialog has only the ok button.
            if (showTip) {
                if (x >= okButtonX && x <= okButtonX + 116 && y >= okButtonY && y <= okButtonY + 43) {
                    okPressed = true;
                } else {
                    okPressed = false;
                }
            } else {
                // Layouts 0, 1, 2 and 4 test the 260 by 48 buttonX4 button, layout 3 the 116 by 43
                // ok button, and all test close; any other value leaves every flag unchanged.
                switch (dialogType3) {
                    case 0:
                        if (x >= buttonX4 && x <= buttonX4 + 260 && y >= buttonY4 && y <= buttonY4 + 48) {
                            buttonClicked = true;
                        } else {
                            buttonClicked = false;
                        }
                        if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                            closePressed = true;
                            break;
                        }
                        closePressed = false;
                        break;
                    case 1:
                        if (x >= buttonX4 && x <= buttonX4 + 260 && y >= buttonY4 && y <= buttonY4 + 48) {
                            buttonClicked = true;
                        } else {
                            buttonClicked = false;
                        }
                        if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                            closePressed = true;
                            break;
                        }
                        closePressed = false;
                        break;
                    case 2:
                        if (x >= buttonX4 && x <= buttonX4 + 260 && y >= buttonY4 && y <= buttonY4 + 48) {
                            buttonClicked = true;
                        } else {
                            buttonClicked = false;
                        }
                        if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                            closePressed = true;
                            break;
                        }
                        closePressed = false;
                        break;
                    case 3:
                        if (x >= okButtonX && x <= okButtonX + 116 && y >= okButtonY && y <= okButtonY + 43) {
                            okPressed = true;
                        } else {
                            okPressed = false;
                        }
                        if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                            closePressed = true;
                            break;
                        }
                        closePressed = false;
                        break;
                    case 4:
                        if (x >= buttonX4 && x <= buttonX4 + 260 && y >= buttonY4 && y <= buttonY4 + 48) {
                            buttonClicked = true;
                        } else {
                            buttonClicked = false;
                        }
                        if (x >= closeButtonX && x <= closeButtonX + 30 && y >= closeButtonY && y <= closeButtonY + 30) {
                            closePressed = true;
                            break;
                        }
                        closePressed = false;
                        break;
                    default:
                        break;
                }
            }
        } else if (GameConfig.menuMode == 0 && (GameData.pageSize == 20 || GameData.pageSize == 24 || GameData.pageSize == 26) && lastState >= 0) {
            if (GameData.pageSize == 20) {
                if (x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 60) {
                    okPressed = true;
                } else {
                    okPressed = false;
                }
            } else if (GameData.pageSize == 21) {
                if (x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 60) {
                    okPressed = true;
                } else {
                    okPressed = false;
                }
            } else if (GameData.pageSize == 23) {
                if (x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 60) {
                    if (tickCounter < 0) {
                        okPressed = true;
                    }
                } else {
                    okPressed = false;
                }
            }
        } else if (gameMode == modeChallenge && raceType == 0) {
            BattleState.handleTouchDown(x, y);
        } else if (raceType == 1) {
            RaceScreen2.handleTouchDown(x, y);
        } else if (raceType == 3 && phase == 5) {
            RaceScreen3.handleTouchDown(x, y);
        } else if (phase != 3 && phase != 2) {
            // Results layout with three 140 by 60 buttons: hall, retry and continue.
            if (phase == 5 && modeActive) {
                if (x >= hallBtnX && x <= hallBtnX + 140 && y >= hallBtnY && y <= hallBtnY + 60) {
                    hallPressed = true;
                } else {
                    hallPressed = false;
                }
                if (x >= retryBtnX && x <= retryBtnX + 140 && y >= retryBtnY && y <= retryBtnY + 60) {
                    retryClicked = true;
                } else {
                    retryClicked = false;
                }
                if (x >= continueBtnX && x <= continueBtnX + 140 && y >= continueBtnY && y <= continueBtnY + 60) {
                    continuePressed2 = true;
                } else {
                    continuePressed2 = false;
                }
            } else if (phase == 1) {
                // elapsedMillis > 0 means the race clock has started, so item buttons do nothing
                // during the countdown.
                if (x >= buttonAX - 20 && x <= buttonAX + 90 && y >= buttonAY - 20 && y <= buttonAY + 90 && elapsedMillis > 0L) {
                    int itemUsed = 0;
                    // Example: a shot at clock 5000 sets the deadline to 6000; a tap at 5800 is
                    // ignored and one at 6001 fires.
                    if (deadlineMillis < elapsedMillis) {
                        DebugLog.log("price", String.valueOf(AccountHolder.getInstance().getAccount().getBalance()) + "--" + ItemStore.getInstance().getItem(0).getPrice());
                        if (cannonShots > 0) {
                            cannonShots--;
                            // Queues action 0 for the cannon; the sprint queues 2.
                            ActionQueue.start();
                            ActionQueue.enqueue(0);
                            // lapTimeA counts cannon shots used in this race.
                            lapTimeA++;
                            if (gameMode == modeChallenge) {
                                Analytics.track("2", Analytics.cannonUsedEvent, "c", "0");
                            } else if (GameData.currentTrack.getId() < 10) {
                                Analytics.track("2", Analytics.cannonUsedEvent, "00" + GameData.currentTrack.getId(), "0");
                            } else if (GameData.currentTrack.getId() >= 10 && GameData.currentTrack.getId() < 100) {
                                Analytics.track("2", Analytics.cannonUsedEvent, "0" + GameData.currentTrack.getId(), "0");
                            } else {
                                Analytics.track("2", Analytics.cannonUsedEvent, "" + GameData.currentTrack.getId(), "0");
                            }
                            // Cannon and sprint uses both report task 104 with a count of 1.
                            submitTaskResult(104, 1);
                            itemUsed = 1;
                        } else {
                            // Out of shots: setMode receives 0, the number this item also queues,
                            // and the label separates challenge ("c") from other modes ("a").
                            setMode(0);
                            if (gameMode == modeChallenge) {
                                statusText = "c";
                                Analytics.track("2", Analytics.cannonShortEvent, "c", "0");
                            } else {
                                statusText = "a";
                                Analytics.track("2", Analytics.cannonShortEvent, "a", "0");
                            }
                        }
                        // Only a real shot starts the one-second cooldown, so a tap with no shots
                        // left can be repeated at once.
                        if (itemUsed != 0) {
                            deadlineMillis = (elapsedMillis + 1000L);
                            playerCar.getShadowSprite().setAlpha(0.0f);
                            playerCar.triggerEffect(12);
                        }
                    }
                }
                // A visible flash sprite on the player car blocks the sprint button.
                if (x >= buttonBX - 20 && x <= buttonBX + 90 && y >= buttonBY - 20 && y <= buttonBY + 90 && elapsedMillis > 0L && !playerCar.getFlashSprite().getVisibility()) {
                    // In race type 3 with boostReady the button gives the free nitro boost;
                    // otherwise it spends one chongciCount.
                    if (!RaceScreen3.boostReady || raceType != 3) {
                        if (chongciCount > 0) {
                            chongciCount--;
                            SoundPlayer.play(SoundId.sprint);
                            ActionQueue.start();
                            ActionQueue.enqueue(2);
                            playerCar.applyAction(playerCar.getSpeedTier(), playerCar.getRank());
                            introDone = true;
                            checkpointH++;
                            Analytics.track("4", Analytics.chongciEvent, "", "0");
                            Analytics.track("2", Analytics.chongciTotalEvent, "", "0");
                            if (gameMode == modeChallenge) {
                                Analytics.track("2", Analytics.chongciUsedEvent, "c", "0");
                            } else if (GameData.currentTrack.getId() < 10) {
                                Analytics.track("2", Analytics.chongciUsedEvent, "00" + GameData.currentTrack.getId(), "0");
                            } else if (GameData.currentTrack.getId() >= 10 && GameData.currentTrack.getId() < 100) {
                                Analytics.track("2", Analytics.chongciUsedEvent, "0" + GameData.currentTrack.getId(), "0");
                            } else {
                                Analytics.track("2", Analytics.chongciUsedEvent, GameData.currentTrack.getId() + "", "0");
                            }
                            submitTaskResult(104, 1);
                            // hudStartTime is set delayMs past now, so at clock 11000 with the
                            // default 1000 it becomes 12000, and the sprint HUD image is selected.
                            hudStartTime = (elapsedMillis + delayMs);
                            currentHudImage = "hudong_jisuchongci.png";
                        } else {
                            setMode(2);
                            if (gameMode == modeChallenge) {
                                statusText = "c";
                                Analytics.track("2", Analytics.chongciShortEvent, "c", "0");
                            } else {
                                statusText = "a";
                                Analytics.track("2", Analytics.chongciShortEvent, "a", "0");
                            }
                        }
                    } else {
                        // The free boost uses no counter, queue, task report or analytics; it sets
                        // bordersRed, counts in rankC and resets the nitro through setNitro(0).
                        SoundPlayer.play(SoundId.sprint);
                        playerCar.applyAction(playerCar.getSpeedTier(), playerCar.getRank());
                        bordersRed = true;
                        rankC++;
                        RaceScreen3.setNitro(0);
                    }
                }
                // Separate nitro icon for race type 3 giving the same boost as the boostReady
                // branch above.
                if (x >= RaceScreen3.nitroIconX - 20 && x <= RaceScreen3.nitroIconX + 90 && y >= RaceScreen3.nitroIconY - 20 && y <= RaceScreen3.nitroIconY + 90 && elapsedMillis > 0L && raceType == 3 && !playerCar.getFlashSprite().getVisibility() && RaceScreen3.boostReady) {
                    SoundPlayer.play(SoundId.sprint);
                    playerCar.applyAction(playerCar.getSpeedTier(), playerCar.getRank());
                    bordersRed = true;
                    rankC++;
                    RaceScreen3.setNitro(0);
                }
                // Requires collisionGrid to be non-null whenever phase 1 taps arrive, since armed
                // is read directly.
                if (x >= actionLeft && x <= actionLeft + 120 && y >= actionTop && y <= actionTop + 120 && elapsedMillis > 0L && collisionGrid.armed) {
                    DebugLog.log("price", String.valueOf(AccountHolder.getInstance().getAccount().getBalance()) + "--" + ItemStore.getInstance().getItem(1).getPrice());
                    if (canFire) {
                        int itemUsed = 0;
                        if (itemCountB > 0) {
                            // pick the first car that can still be targeted
                            for (int index = 0; index < checkpointIndex; index++) {
                                // The chosen car's isDying flag is cleared and the grid disarmed,
                                // so the button needs collisionGrid.armed again before the next
                                // fire.
                                if (cars[index].isDying) {
                                    targetIndex = index;
                                    cars[index].isDying = false;
                                    collisionGrid.armed = false;
                                    break;
                                }
                            }
                            if (targetIndex != 100) {
                                SoundPlayer.play(SoundId.itemFire);
                                itemUsed = 1;
                            }
                        } else {
                            // Out of item B: setMode receives 1, and the label separates challenge
                            // from other modes as for the cannon.
                            setMode(1);
                            if (gameMode == modeChallenge) {
                                statusText = "c";
                                Analytics.track("2", Analytics.itemBShortEvent, "c", "0");
                            } else {
                                statusText = "a";
                                Analytics.track("2", Analytics.itemBShortEvent, "a", "0");
                            }
                        }
                        if (itemUsed != 0) {
                            playerCar.getShadowSprite().setAlpha(0.0f);
                            playerCar.triggerEffect(6);
                            Analytics.track("2", Analytics.itemBTotalEvent, "", "0");
                            if (gameMode == modeChallenge) {
                                Analytics.track("2", Analytics.itemBUsedEvent, "c", "0");
                            } else if (GameData.currentTrack.getId() < 10) {
                                Analytics.track("2", Analytics.itemBUsedEvent, "00" + GameData.currentTrack.getId(), "0");
                            } else if (GameData.currentTrack.getId() >= 10 && GameData.currentTrack.getId() < 100) {
                                Analytics.track("2", Analytics.itemBUsedEvent, "0" + GameData.currentTrack.getId(), "0");
                            } else {
                                Analytics.track("2", Analytics.itemBUsedEvent, GameData.currentTrack.getId() + "", "0");
                            }
                            // canFire stays false, blocking this button, until it is set back to
                            // true.
                            canFire = false;
                        }
                    }
                }
            }
        } else if (!confirmOpen) {
            if (x >= buttonX3 && x <= buttonX3 + 140 && y >= buttonY3 && y <= buttonY3 + 60) {
                closeClicked = true;
            } else {
                closeClicked = false;
            }
            // Continue is not offered on track 99; a null current track still gets the test. With
            // buttonX3 = 132 it spans x 576..716.
            if (phase == 3) {
                if (GameData.currentTrack == null || GameData.currentTrack.getId() != 99) {
                    if (x >= buttonX3 + 444 && x <= buttonX3 + 444 + 140 && y >= buttonY3 && y <= buttonY3 + 55) {
                        continuePressed = true;
                    } else {
                        continuePressed = false;
                    }
                }
            } else {
                // The luxury (+222, 140 by 55) and change (+203, 140 by 60) rectangles overlap
                // between x 354 and 475 with buttonX3 = 132, so one tap there sets both flags.
                if (x >= buttonX3 + 222 && x <= buttonX3 + 222 + 140 && y >= buttonY3 && y <= buttonY3 + 55) {
                    luxuryPackageAlt = true;
                } else {
                    luxuryPackageAlt = false;
                }
                if (x >= buttonX3 + 203 && x <= buttonX3 + 203 + 140 && y >= buttonY3 && y <= buttonY3 + 60) {
                    changePressed = true;
                } else {
                    changePressed = false;
                }
                if (x >= buttonX3 + 444 && x <= buttonX3 + 444 + 140 && y >= buttonY3 && y <= buttonY3 + 55) {
                    replayClicked = true;
                } else {
                    replayClicked = false;
                }
            }
        }
    }

    // 21 / 22 are the left / right key codes; unless isPlayerBehind is set, each key only acts after the other one
    public final void doKeyTurn(int keyCode) {
        // Each accepted press moves baseYaw by 0.04 and records its direction; while turnDirection
        // holds its initial 0, only isPlayerBehind lets a key act.
        switch (keyCode) {
            case 21:
                if (isPlayerBehind || turnDirection == turnRightState) {
                    playerCar.baseYaw -= 0.04f;
                    turnDirection = turnLeftState;
                    return;
                }
                return;
            case 22:
                if (isPlayerBehind || turnDirection == turnLeftState) {
                    playerCar.baseYaw += 0.04f;
                    turnDirection = turnRightState;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * False while results are shown or input is disabled; every touch steering path checks it
     * first.
     */
    final boolean canTurn() {
        boolean notShowing = !showResults;
        return inputEnabled ? notShowing : false;
    }
}
