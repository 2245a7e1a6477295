package com.jallatro.race;

import android.content.Context;
import com.core.garage.data.GarageStore;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Logger;
import com.threed.jpct.World;
import com.jallatro.model.CarModels;
import com.jallatro.model.PaletteColors;
import com.jallatro.model.TextureLoader;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ui.HudLayer;

import javax.microedition.khronos.opengles.GL10;

// Core game renderer: draws the jpct-ae 3D world and the 2D overlay of the current screen.
public final class GameData extends GameTimer {
    static Context context;
    public static World world;
    public static Camera camera;
    static HudLayer hud;
    public static FrameBuffer frameBuffer = null;
    static float spinAngle = 0.0F;
    // index [0] holds the turntable rotation angle
    public static float[] rotations = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
    public static int selectedCar = 0;
    public static boolean gravityControl = false;
    public static boolean vibrationOn = false;
    // set when the car models still have to be loaded on the GL thread
    static boolean loadPending = false;
    public static boolean turntablePaused;
    public static boolean leavingDetail;
    static int checkInDay;
    static boolean checkInClaimed;
    // vertical offset of a sliding dialog; 0 once it has settled
    public static int dialogOffsetY;
    public static boolean slidingDown;
    public static boolean slidingUp;
    public static int slideStep;
    // current screen id
    public static int screen;
    public static boolean modelsLoaded;
    public int tickCount = 0;
    // false while the frame is being drawn, true once it is complete
    boolean frameDrawn = false;
    /**
     * Field initializers run in declaration order, so originY must stay above the offsets that
     * read it. With originY 55 this gives frameY 107, iconY 179 and labelY 363. The values are
     * fixed once per instance, so changing originY later moves nothing.
     */
    public int originY = 55;
    public int frameX = originX + 4;
    public int frameY = originY + 52;
    public int titleY = originY;
    public int titleX = originX + 10;
    public int listY = frameY;
    public int iconX = originX + 65;
    public int iconY = originY + 124;
    public int labelX = originX + 77;
    public int labelY = originY + 308;
    public int sideButtonX = originX + 585;
    public int sideButtonY = originY + 308;
    /**
     * One pressed flag per menu button, eight in all.
     */
    public boolean[] menuPressed = new boolean[8];

    // daily check-in dialog layout
    public int checkInX = 90;
    public int checkInY = 24;
    /**
     * Puts the close button 11 pixels right of its frame, which is drawn at checkInX + 620 - 72.
     * With checkInX 90 that is 90 + 11 + 620 - 72 = 649.
     */
    public int checkInCloseX = checkInX + 11 + 620 - 72;
    public int checkInCloseY = checkInY + 6;
    public int claimButtonX = checkInX + 446;
    public int claimButtonY = checkInY + 350;
    public int checkInHeaderX = checkInX + 11;
    public int checkInHeaderY = checkInY + 50;
    public int checkInBodyX = checkInX + 11;
    public int checkInBodyY = checkInY + 122;
    /**
     * Reward slots sit 105 pixels apart. Row one is at x 112, 217, 322 and 427, and row two at
     * 163, 268 and 373.
     */
    public int rewardRowOneX = checkInX + 22;
    public int rewardRowOneY = checkInY + 136;
    public int rewardRowTwoX = checkInX + 73;
    public int rewardRowTwoY = checkInY + 281;
    // [0] = close button, [8] = claim button
    public boolean[] checkInPressed = new boolean[9];
    public int backButtonX = 734;
    public int backButtonY = 12;
    public boolean backPressed = false;

    // settings dialog layout
    public int musicButtonX = 237;
    public int musicButtonY = 191;
    public int soundButtonX = 513;
    public int soundButtonY = 191;
    public int vibrationButtonX = 237;
    public int vibrationButtonY = 270;
    public int controlButtonX = 513;
    public int controlButtonY = 270;
    public int confirmButtonX = 323;
    public int confirmButtonY = 350;
    public boolean confirmPressed = false;
    /**
     * Counts frames of the detail-view camera move. It must be below 12 when leavingDetail is set,
     * or the reverse move is skipped.
     */
    public int cameraStep = 0;
    // reward amounts for the check-in days
    String[] checkInRewards = {"300", "100", "2000", "20", "3", "5000", "1", "5"};
    /**
     * Read again from GarageStore on every detail-view frame, not cached between frames.
     */
    int carGrade = 0;

    /**
     * Renders one frame: the 3D world first, then the 2D overlay for the current screen id. On a
     * frame that loads models, nothing is cleared, rendered or displayed.
     */
    @Override
    public final void drawFrame(GL10 gl) {
        if (loadPending) {
            // Cleared before loading, so one request runs the load at most once. Once modelsLoaded
            // is set, later requests only clear the flag.
            loadPending = false;
            if (!modelsLoaded) {
                TextureLoader.loadTextures(context);
                GameConfig.setMode(2);
                CarModels.getInstance().loadModels(context.getResources());
                showCar(selectedCar);
                modelsLoaded = true;
                CarModels.getInstance().getBackdrop().setVisibility(true);
                CarModels.getInstance().getBackdrop().setTransparency(0);
                // Loading ends on screen 6, with the backdrop shown and the selected car set up.
                setScreen(6);
            }
        } else {
            try {
                // The world is created on first use. The camera is fetched again every frame so
                // that it follows the current world.
                if (world == null) {
                    world = new World();
                }
                camera = world.getCamera();
                frameBuffer.clear(GameConfig.clearColor);
                world.renderScene(frameBuffer);
                // The turntable spins only after the models are loaded and a turntable exists.
                if (modelsLoaded && CarModels.getInstance().getTurntable() != null) {
                    // The wrap test runs before the increment, so the angle stays in [0.3, 360.3).
                    // For example, 359.9 becomes 360.2, and the next frame gives 0.3. It keeps
                    // counting even while turntablePaused is set.
                    if (rotations[0] >= 360.0F) {
                        rotations[0] = 0.0F;
                    }
                    rotations[0] += 0.3F;
                    if (!turntablePaused) {
                        // 0.0052359877 rad is 0.3 degrees, the same step added to rotations[0]
                        // above.
                        CarModels.getInstance().getTurntable().rotateY(0.0052359877F);
                        // -0.008726646 rad is -0.5 degrees per frame, applied to the selected
                        // car's wheels.
                        CarModels.getInstance().getMotoCars()[selectedCar].getWheels().rotateX(-0.008726646F);
                    }
                }
                // The world is drawn into the buffer only when the buffer reports it is
                // initialized. The clear and renderScene above run either way.
                if (frameBuffer.isInitialized()) {
                    world.draw(frameBuffer);
                }
                // Stays false while the overlay is drawn and becomes true only if the whole switch
                // finishes without an exception.
                frameDrawn = false;
                // Screen ids not listed here get only the 3D scene, with no overlay.
                switch (screen) {
                    case 1:
                        drawScreen1();
                        break;
                    case 2:
                        drawMainMenu();
                        break;
                    case 3:
                        drawMainMenu();
                        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                        drawDialogBase();
                        ImageDrawer.drawImage(frameBuffer, "car_shezhi_ziti1.png", 316, dialogOffsetY + 117, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_zanting_kuang.png", 0, dialogOffsetY + 162, 0, 0, 255, false, null);
                        if (GameConfig.musicOn) {
                            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", musicButtonX, musicButtonY + dialogOffsetY, 0, 0, 255, false, null);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", musicButtonX, musicButtonY + dialogOffsetY, 0, 0, 255, false, null);
                        }
                        if (GameConfig.soundOn) {
                            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", soundButtonX, soundButtonY + dialogOffsetY, 0, 0, 255, false, null);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", soundButtonX, soundButtonY + dialogOffsetY, 0, 0, 255, false, null);
                        }
                        if (vibrationOn) {
                            ImageDrawer.drawImage(frameBuffer, "car_button_ON.png", vibrationButtonX, vibrationButtonY + dialogOffsetY, 0, 0, 255, false, null);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_button_OFF.png", vibrationButtonX, vibrationButtonY + dialogOffsetY, 0, 0, 255, false, null);
                        }
                        if (gravityControl) {
                            ImageDrawer.drawImage(frameBuffer, "car_button_zhongli.png", controlButtonX, controlButtonY + dialogOffsetY, 0, 0, 255, false, null);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_button_chuping.png", controlButtonX, controlButtonY + dialogOffsetY, 0, 0, 255, false, null);
                        }
                        if (confirmPressed) {
                            ImageDrawer.drawImageScaled(frameBuffer, "car_shezhi_button_queding.png", confirmButtonX, confirmButtonY + dialogOffsetY, 0, 0, 255, false,
                                    null, 0.9F);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_shezhi_button_queding.png", confirmButtonX, confirmButtonY + dialogOffsetY, 0, 0, 255, false,
                                    null);
                        }
                        // The labels use the button Y without dialogOffsetY. They are drawn only
                        // once the dialog has settled, so they never slide with it.
                        if (dialogOffsetY == 0) {
                            TextDrawer.drawText(frameBuffer, "Music", musicButtonX - 93, musicButtonY + 8, -1, 25.0F);
                            TextDrawer.drawText(frameBuffer, "Sound", soundButtonX - 93, soundButtonY + 8, -1, 25.0F);
                            TextDrawer.drawText(frameBuffer, "Vibration", vibrationButtonX - 93, vibrationButtonY + 8, -1, 25.0F);
                            TextDrawer.drawText(frameBuffer, "Control", controlButtonX - 93, controlButtonY + 8, -1, 25.0F);
                        }
                        break;
                    case 6:
                        drawGarageBase();
                        drawGarage();
                        // Slide sequence, counted in frames. Steps 1 to 9 and 11 to 21 each move 1
                        // unit in mode 6, and step 10 moves 20 units in mode 5. Step 22 does
                        // nothing, and step 23 resets. That gives twenty 1-unit moves against one
                        // 20-unit move.
                        if (slidingDown) {
                            if (++slideStep < 10) {
                                camera.moveCamera(6, 1.0F);
                            }
                            if (slideStep == 10) {
                                camera.moveCamera(5, 20.0F);
                            }
                            if (slideStep > 10 && slideStep < 22) {
                                camera.moveCamera(6, 1.0F);
                            }
                            // Both slide directions share slideStep. With both flags set, it
                            // advances twice per frame.
                            if (slideStep > 22) {
                                slideStep = 0;
                                slidingDown = false;
                            }
                        }
                        // The mirror of the slide above, with modes 5 and 6 swapped.
                        if (slidingUp) {
                            if (++slideStep < 10) {
                                camera.moveCamera(5, 1.0F);
                            }
                            if (slideStep == 10) {
                                camera.moveCamera(6, 20.0F);
                            }
                            if (slideStep > 10 && slideStep < 22) {
                                camera.moveCamera(5, 1.0F);
                            }
                            if (slideStep > 22) {
                                slideStep = 0;
                                slidingUp = false;
                            }
                        }
                        break;
                    case 16:
                        drawScreen16();
                        break;
                    case 18:
                        drawScreen18();
                        break;
                    case 19:
                        drawScreen19();
                        break;
                    case 20:
                        drawGarageBase();
                        drawScreen20();
                        break;
                    case 21:
                        drawScreen21();
                        break;
                    case 22:
                        drawScreen22();
                        break;
                    case 23:
                        drawScreen23();
                        break;
                    case 24:
                        drawScreen24();
                        break;
                    case 25:
                        drawScreen25();
                        break;
                    case 26:
                        drawScreen26();
                        break;
                    case 27:
                        drawScreen27();
                        break;
                    case 28:
                        drawScreen28();
                        break;
                    case 29:
                        // daily check-in dialog
                        drawMainMenu();
                        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                        drawDialogBase();
                        // The 620 by 512 panel and its close frame follow dialogOffsetY so that
                        // they slide as one piece.
                        ImageDrawer.drawImage(frameBuffer, "car_jingdian_kuang.png", checkInX, checkInY + dialogOffsetY, 620, 512, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "checkin_button_fanhuikuang.png", checkInX + 620 - 72, checkInY + dialogOffsetY, 0, 0, 255,
                                false, null);
                        if (checkInPressed[0]) {
                            ImageDrawer.drawImageScaled(frameBuffer, "checkin_button_fanhui.png", checkInCloseX, checkInCloseY + dialogOffsetY, 0, 0, 255, false, null,
                                    0.9F);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "checkin_button_fanhui.png", checkInCloseX, checkInCloseY + dialogOffsetY, 0, 0, 255, false, null);
                        }
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_kuang_2.png", checkInBodyX, checkInBodyY + dialogOffsetY, 598, 300, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_kuang_3.png", checkInHeaderX, checkInHeaderY + dialogOffsetY, 598, 72, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_1.png", checkInX + 270, checkInY + 11 + dialogOffsetY, 0, 0, 255, false,
                                null);
                        // Everything in this block uses unshifted checkInY coordinates. It runs
                        // only once the dialog has settled; while it slides, drawCheckInSliding
                        // draws instead.
                        if (dialogOffsetY == 0) {
                            // Once today's reward is claimed, this text is shown where the claim
                            // button was.
                            if (checkInClaimed) {
                                TextDrawer.drawText(frameBuffer, "Tomorrow", claimButtonX + 5, claimButtonY - 10, -1, 20.0F);
                                TextDrawer.drawText(frameBuffer, "may receive", claimButtonX + 5, claimButtonY + 10, -1, 20.0F);
                            }
                            // checkInDay 0 to 6 stands for days 1 to 7, and higher values fall to
                            // default. Slots before checkInDay get state 2, the slot at checkInDay
                            // gets state 1 with its "Day N" label, and later slots get 0.
                            switch (checkInDay) {
                                // Day one draws the same slots whether or not the reward was
                                // claimed.
                                case 0:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 1, checkInRewards[0], "Day 1");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 0, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 0, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 1:
                                    // After claiming, the reward shown is checkInRewards[1],
                                    // matching the day index. That slot drops back to state 0 and
                                    // loses its label.
                                    if (checkInClaimed) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_zuanshi.png", checkInX + 481, checkInY + 201, 85, 75,
                                                255, false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 529, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Diamond", checkInX + 440, checkInY + 309, -1, 25.0F);
                                        // checkInRewards[1] is "100", so the digits read 100.
                                        ImageDrawer.drawDigits(frameBuffer, checkInRewards[1], checkInX + 542, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                        drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 0, checkInRewards[1], "");
                                        drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 0, checkInRewards[2], "");
                                        drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                        drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                        drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                        drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                        break;
                                    }
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 1, checkInRewards[1], "Day 2");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 0, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 2:
                                    if (checkInClaimed) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", checkInX + 481, checkInY + 201, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Coin", checkInX + 440, checkInY + 309, -1, 25.0F);
                                        ImageDrawer.drawDigits(frameBuffer, checkInRewards[2], checkInX + 516, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                        drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                        drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 0, checkInRewards[2], "");
                                        drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                        drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                        drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                        drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                        break;
                                    }
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 1, checkInRewards[2], "Day 3");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 3:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 2, checkInRewards[2], "");
                                    // From day four on, the earlier slots are drawn first. Only
                                    // the current slot changes with checkInClaimed.
                                    if (checkInClaimed) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", checkInX + 481, checkInY + 201, 85, 75,
                                                255, false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Part", checkInX + 460, checkInY + 309, -1, 25.0F);
                                        ImageDrawer.drawDigits(frameBuffer, checkInRewards[3], checkInX + 516, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 0, checkInRewards[3], "");
                                    } else {
                                        drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 1, checkInRewards[3], "Day 4");
                                    }
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 4:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 2, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 2, checkInRewards[3], "");
                                    if (checkInClaimed) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_chongci.png", checkInX + 481, checkInY + 201, 85, 75,
                                                255, false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Sprint", checkInX + 440, checkInY + 309, -1, 25.0F);
                                        ImageDrawer.drawDigits(frameBuffer, checkInRewards[4], checkInX + 526, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 0, checkInRewards[4], "");
                                    } else {
                                        drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 1, checkInRewards[4], "Day 5");
                                    }
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 5:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 2, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 2, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 2, checkInRewards[4], "");
                                    if (checkInClaimed) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", checkInX + 481, checkInY + 201, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Coin", checkInX + 440, checkInY + 309, -1, 25.0F);
                                        ImageDrawer.drawDigits(frameBuffer, checkInRewards[5], checkInX + 516, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 0, checkInRewards[5], "");
                                    } else {
                                        drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 1, checkInRewards[5], "Day 6");
                                    }
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                    break;
                                case 6:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 2, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 2, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 2, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 2, checkInRewards[5], "");
                                    // Day seven shows the bike name instead of a digit count, and
                                    // has no chenghao image.
                                    if (checkInClaimed) {
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingmoche.png", checkInX + 481, checkInY + 201, 85, 75,
                                                255, false, null);
                                        TextDrawer.drawText(frameBuffer, "SUZUKI GXR1200", checkInX + 440, checkInY + 309, -1, 25.0F);
                                        drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 0, checkInRewards[6], "");
                                        break;
                                    }
                                    drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 1, checkInRewards[6], "Day 7");
                                    break;
                                // Beyond day seven, all six earlier slots show state 2. The last
                                // row-two slot then shows the part reward checkInRewards[7] with
                                // icon 2, instead of the day-seven bike.
                                default:
                                    drawRewardSlot(0, rewardRowOneX, rewardRowOneY, 2, checkInRewards[0], "");
                                    drawRewardSlot(1, rewardRowOneX + 105, rewardRowOneY, 2, checkInRewards[1], "");
                                    drawRewardSlot(0, rewardRowOneX + 210, rewardRowOneY, 2, checkInRewards[2], "");
                                    drawRewardSlot(2, rewardRowOneX + 315, rewardRowOneY, 2, checkInRewards[3], "");
                                    drawRewardSlot(3, rewardRowTwoX, rewardRowTwoY, 2, checkInRewards[4], "");
                                    drawRewardSlot(0, rewardRowTwoX + 105, rewardRowTwoY, 2, checkInRewards[5], "");
                                    if (checkInClaimed) {
                                        // Past day seven, the claimed label reads "Day " +
                                        // checkInDay. The unclaimed label below reads "Day " +
                                        // (checkInDay + 1). For example, with checkInDay 9 it
                                        // reads "Day 9" once claimed and "Day 10" before.
                                        if (checkInDay > 7) {
                                            ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0,
                                                    255, false, null);
                                            ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", checkInX + 481, checkInY + 201, 85,
                                                    75, 255, false, null);
                                            ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0,
                                                    255, false, null);
                                            TextDrawer.drawText(frameBuffer, "Part", checkInX + 460, checkInY + 309, -1, 25.0F);
                                            ImageDrawer.drawDigits(frameBuffer, checkInRewards[7], checkInX + 516, checkInY + 309, 0, 0,
                                                    "car_shengli_shuzi_", 15);
                                            drawRewardSlot(2, rewardRowTwoX + 210, rewardRowTwoY, 2, checkInRewards[7], "Day " + checkInDay);
                                            break;
                                        }
                                        // Only checkInDay 7 reaches here. The showcase shows the
                                        // part reward, but the slot keeps the day-seven icon and
                                        // checkInRewards[6].
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", checkInX + 440, checkInY + 143, 0, 0, 255,
                                                false, null);
                                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", checkInX + 481, checkInY + 201, 85, 75,
                                                255, false, null);
                                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", checkInX + 503, checkInY + 312, 0, 0, 255,
                                                false, null);
                                        TextDrawer.drawText(frameBuffer, "Part", checkInX + 460, checkInY + 309, -1, 25.0F);
                                        ImageDrawer.drawDigits(frameBuffer, checkInRewards[7], checkInX + 516, checkInY + 309, 0, 0, "car_shengli_shuzi_",
                                                15);
                                        drawRewardSlot(4, rewardRowTwoX + 210, rewardRowTwoY, 2, checkInRewards[6], "");
                                        break;
                                    }
                                    drawRewardSlot(2, rewardRowTwoX + 210, rewardRowTwoY, 1, checkInRewards[7], "Day " + (checkInDay + 1));
                                    break;
                            }
                        } else {
                            drawCheckInSliding();
                        }
                        // The claim button is drawn only while today's reward is unclaimed. It is
                        // drawn at 0.9 scale while pressed.
                        if (!checkInClaimed) {
                            if (checkInPressed[8]) {
                                ImageDrawer.drawImageScaled(frameBuffer, "chenin_button_lingjiang.png", claimButtonX, claimButtonY + dialogOffsetY, 0, 0, 255, false,
                                        null, 0.9F);
                                // Leaves the case, so the unscaled button is not drawn over the
                                // pressed one.
                                break;
                            }
                            ImageDrawer.drawImage(frameBuffer, "chenin_button_lingjiang.png", claimButtonX, claimButtonY + dialogOffsetY, 0, 0, 255, false, null);
                        }
                        break;
                    case 31:
                        drawScreen31();
                        break;
                    case 32:
                        drawScreen32();
                        break;
                    case 33:
                        // car detail view: the camera moves in, and back out when leaving
                        if (backPressed) {
                            ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backButtonX + 3, backButtonY + 3, 47, 33, 255, false, null);
                        } else {
                            ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backButtonX, backButtonY, 0, 0, 255, false, null);
                        }
                        // The light width flickers between 300 and 319. For example, time 1234
                        // gives 1234 / 5 = 246, 246 % 20 = 6, and a width of 306.
                        ImageDrawer.drawTinted(frameBuffer, "main_light_back.jpg", 90, 70, (int) (300L + GameClock.time / 5L % 20L), 300, 10,
                                true, PaletteColors.mainLight);
                        ImageDrawer.drawTinted(frameBuffer, "main_light_back.jpg", 400, 150, 500, 500, 10, true, PaletteColors.sideLight);
                        // Incremented before the tests, so the first frame uses step 1.
                        cameraStep++;
                        // Moving in covers steps 1 to 11 with 0.1 in mode 1, about 1.1 in total,
                        // and steps 1 to 9 with 0.08 in mode 3, about 0.72. Leaving repeats the
                        // same counts and distances in modes 2 and 4.
                        if (!leavingDetail) {
                            if (cameraStep < 12) {
                                camera.moveCamera(1, 0.1F);
                                if (cameraStep < 10) {
                                    camera.moveCamera(3, 0.08F);
                                }
                            }
                        } else if (cameraStep < 12) {
                            camera.moveCamera(2, 0.1F);
                            if (cameraStep < 10) {
                                camera.moveCamera(4, 0.08F);
                            }
                        } else {
                            // Reached at step 12 while leaving. If cameraStep was already 12 or
                            // more when leavingDetail was set, this runs on the next frame with no
                            // reverse move.
                            cameraStep = 0;
                            leavingDetail = false;
                            setScreen(6);
                        }
                        // Car index 0 uses badge image 1, so the file number is selectedCar + 1.
                        ImageDrawer.drawImage(frameBuffer, "car_chebiaoshuxin_" + (selectedCar + 1) + ".png", 67, 8, 0, 0, 255, false, null);
                        carGrade = GarageStore.getInstance().getCar(selectedCar).getGrade();
                        // Grades 1 to 5 map to the D, C, B, A and S images. Any other grade draws
                        // no grade image.
                        switch (carGrade) {
                            case 1:
                                ImageDrawer.drawImage(frameBuffer, "car_cheji_D.png", 160, 25, 0, 0, 255, false, null);
                                break;
                            case 2:
                                ImageDrawer.drawImage(frameBuffer, "car_cheji_C.png", 160, 25, 0, 0, 255, false, null);
                                break;
                            case 3:
                                ImageDrawer.drawImage(frameBuffer, "car_cheji_B.png", 160, 25, 0, 0, 255, false, null);
                                break;
                            case 4:
                                ImageDrawer.drawImage(frameBuffer, "car_cheji_A.png", 160, 25, 0, 0, 255, false, null);
                                break;
                            case 5:
                                ImageDrawer.drawImage(frameBuffer, "car_cheji_S.png", 160, 25, 0, 0, 255, false, null);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 34:
                        drawScreen34();
                        break;
                    case 35:
                        drawScreen35();
                        break;
                    default:
                        break;
                }
                // display() runs only when the whole frame was drawn without throwing.
                frameDrawn = true;
                frameBuffer.display();
                frameBuffer.isInitialized();
            } catch (Exception e) {
                // A failed frame is logged and not displayed. Nothing here stops later calls, so
                // the next frame renders again.
                e.printStackTrace();
                Logger.log("Drawing thread terminated!", 2);
            }
        }
    }

    /**
     * Does nothing: a size change is not handled in this class.
     */
    @Override
    public final void onResize(GL10 gl, int width, int height) {}
}
