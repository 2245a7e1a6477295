package com.jallatro.race;

import android.graphics.Color;

import com.logic.AccountHolder;
import com.logic.PlayerProgress;
import com.logic.data.ItemManager;
import com.logic.data.cars.CarRepository;
import com.logic.model.car.CarSpec;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.jallatro.effect.EffectManager;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.storage.InventoryManager;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ui.DialogHelper;
import com.jallatro.ui.HudLayer;

/**
 * Draws the car upgrade screen, the evolve dialog and the assembling dialog. The world, camera,
 * frame buffer and selection state are static, so every instance draws into the same buffer for
 * the same carIndex.
 */
public final class GameData extends GameTimer {
    public static World world;
    public static DialogHelper uiPanel;
    public static Camera camera;
    static HudLayer hudLayer;
    public static FrameBuffer frameBuffer = null;
    static float offsetY = 0.0F;
    static int frameIndex = 0;
    /**
     * The upgrade panel starts 317 px left of the screen edge. Every row, animation and guide
     * button on that panel is placed relative to panelX, so they all move with it.
     */
    public static int panelX = -317;
    public static int carIndex = 0;
    public static int guidePopupOffset;
    public static boolean evolveGuideEnabled;
    static int arrowX3;
    static int arrowY2;
    // 0: sliding left, 1: car details shown, 2: sliding right
    static int slideState;
    public static boolean upgradeTriggered;
    // milliseconds left until the evolved car is assembled
    public static Long evolveRemaining;
    public int menuIndex = 0;
    boolean pressed = false;
    public int baseX = 8;
    /**
     * baseY comes from GameTimer. Field initializers run top to bottom, so baseX must stay
     * declared above the fields computed from it.
     */
    public int backButtonY = baseY + 5;
    public int backButtonX = baseX + 10;
    public int rightArrowY = baseY + 175;
    public int rightArrowX = baseX + 736;
    public int leftArrowY = baseY + 175;
    public int leftArrowX = baseX + 65;
    public int detailY = baseY + 124;
    public int detailX = baseX + 77;
    public int selectedSlot = 0;
    public int barX = 0;
    public int barY = 385;
    public int actionButtonX = 2;
    public int actionButtonY = 398;
    public int pvpButtonX = 418;
    public int pvpButtonY = 392;
    public int pveButtonX = 612;
    public int pveButtonY = 392;
    public int panelY = 82;
    public boolean buyPressed = false;
    /**
     * evolveDialogX and evolveDialogY must stay above the frame and button positions derived from
     * them, or those fields would be computed from 0.
     */
    public int evolveDialogX = 42;
    public int evolveDialogY = 81;
    public int currentCarFrameX = evolveDialogX + 20;
    public int currentCarFrameY = evolveDialogY + 48;
    public int nextCarFrameX = evolveDialogX + 457;
    public int nextCarFrameY = evolveDialogY + 48;
    /**
     * The track button and the start button sit at the same height, and the track button is drawn
     * at startButtonX. Only one of them is shown at a time.
     */
    public int trackButtonY = evolveDialogY + 324;
    public int startButtonX = evolveDialogX + 304;
    public int startButtonY = evolveDialogY + 324;
    /**
     * The buy-parts button takes the start button's spot. The parts check in drawEvolveScreen
     * shows exactly one of the two.
     */
    public int buyPartsButtonX = startButtonX;
    public int buyPartsButtonY = startButtonY;
    public boolean trackButtonPressed = false;
    public boolean startButtonPressed = false;
    public boolean speedUpPressed = false;
    public boolean buyPartsPressed = false;
    /**
     * glowBaseX and glowBaseY come from GameTimer.
     */
    public int glowX = glowBaseX + 11;
    public int glowY = glowBaseY + 48;
    private boolean pvePressed = false;
    private boolean pvpPressed = false;
    private boolean maxUpgradePressed = false;
    private boolean evolvePressed = false;
    int carGrade = 0;
    int pulseAlpha = 1;
    boolean pulseFalling = false;
    boolean upgradeAnimating = false;
    int upgradeRow = 0;
    boolean blueprintOwned = true;
    int ownedParts = 0;
    int requiredParts = 0;
    String evolveTimeText = null;
    public boolean detailsShown = false;
    int upgradeFrame = 0;
    float fadeProgress = 0.0F;
    float frameDuration = 0.5F;

    private void drawUpgradeScreen() {
        drawBackground();
        ImageDrawer.drawImage(frameBuffer, "car_qianghuatiao.png", barX, barY, 800, 79, 255, false, null);
        drawUpgradeBarItems();
        ImageDrawer.drawImage(frameBuffer, "car_qianghua.png", panelX, panelY, 0, 0, 255, false, null);
        // each row: level, current value, next value, cost, max level
        int firstX = panelX + 8;
        int firstY = panelY + 39;
        int firstLevelCar = GameData.carIndex;
        int firstLevel = ItemManager.getInstance().getCar(firstLevelCar).getFirstUpgradeLevel();
        int firstValueCar = GameData.carIndex;
        String firstValue = "" + ItemManager.getInstance().getCar(firstValueCar).getFirstUpgradeValue();
        int firstNextCar = GameData.carIndex;
        String firstNextValue = "" + ItemManager.getInstance().getCar(firstNextCar).getFirstUpgradeNextValue();
        int firstCostCar = GameData.carIndex;
        String firstCost = "" + ItemManager.getInstance().getCar(firstCostCar).getFirstUpgradeCost();
        int firstMaxCar = GameData.carIndex;
        drawUpgradeRow(0, firstX, firstY, firstLevel, firstValue, firstNextValue, firstCost,
                ItemManager.getInstance().getCar(firstMaxCar).getFirstUpgradeMaxLevel());
        int secondX = panelX + 8;
        int secondY = panelY + 39 + 62;
        int secondLevelCar = GameData.carIndex;
        int secondLevel = ItemManager.getInstance().getCar(secondLevelCar).getSecondUpgradeLevel();
        int secondValueCar = GameData.carIndex;
        String secondValue = "" + ItemManager.getInstance().getCar(secondValueCar).getSecondUpgradeValue();
        int secondNextCar = GameData.carIndex;
        String secondNextValue = "" + ItemManager.getInstance().getCar(secondNextCar).getSecondUpgradeNextValue();
        int secondCostCar = GameData.carIndex;
        String secondCost = "" + ItemManager.getInstance().getCar(secondCostCar).getSecondUpgradeCost();
        int secondMaxCar = GameData.carIndex;
        drawUpgradeRow(1, secondX, secondY, secondLevel, secondValue, secondNextValue, secondCost,
                ItemManager.getInstance().getCar(secondMaxCar).getSecondUpgradeMaxLevel());
        int thirdX = panelX + 8;
        int thirdY = panelY + 39 + 124;
        int thirdLevelCar = GameData.carIndex;
        int thirdLevel = ItemManager.getInstance().getCar(thirdLevelCar).getThirdUpgradeLevel();
        int thirdValueCar = GameData.carIndex;
        String thirdValue = "" + ItemManager.getInstance().getCar(thirdValueCar).getThirdUpgradeValue();
        int thirdNextCar = GameData.carIndex;
        String thirdNextValue = "" + ItemManager.getInstance().getCar(thirdNextCar).getThirdUpgradeNextValue();
        int thirdCostCar = GameData.carIndex;
        String thirdCost = "" + ItemManager.getInstance().getCar(thirdCostCar).getThirdUpgradeCost();
        int thirdMaxCar = GameData.carIndex;
        drawUpgradeRow(2, thirdX, thirdY, thirdLevel, thirdValue, thirdNextValue, thirdCost,
                ItemManager.getInstance().getCar(thirdMaxCar).getThirdUpgradeMaxLevel());
        int fourthX = panelX + 8;
        int fourthY = panelY + 39 + 186;
        int fourthLevelCar = GameData.carIndex;
        int fourthLevel = ItemManager.getInstance().getCar(fourthLevelCar).getFourthUpgradeLevel();
        int fourthValueCar = GameData.carIndex;
        String fourthValue = "" + ItemManager.getInstance().getCar(fourthValueCar).getFourthUpgradeValue();
        int fourthNextCar = GameData.carIndex;
        String fourthNextValue = "" + ItemManager.getInstance().getCar(fourthNextCar).getFourthUpgradeNextValue();
        int fourthCostCar = GameData.carIndex;
        String fourthCost = "" + ItemManager.getInstance().getCar(fourthCostCar).getFourthUpgradeCost();
        int fourthMaxCar = GameData.carIndex;
        drawUpgradeRow(3, fourthX, fourthY, fourthLevel, fourthValue, fourthNextValue, fourthCost,
                ItemManager.getInstance().getCar(fourthMaxCar).getFourthUpgradeMaxLevel());
        // upgradeTriggered only starts the effect. upgradeAnimating keeps the row animation
        // running until the fade reaches 1.5, when finishUpgradeAnimation is called.
        if (upgradeTriggered) {
            upgradeAnimating = true;
            EffectManager.getInstance().getUpgradeEffect().setVisibility(true);
            EffectManager.getInstance().getUpgradeEffect().animate(0.025F, 1);
        }
        if (upgradeAnimating) {
            int row = this.upgradeRow;
            upgradeFrame++;
            // upgradeFrame is incremented before the test. With frameDuration 0.5, image 1 shows
            // for frames 1 to 4, images 2 to 4 for five frames each, and the fade begins at frame
            // 20.
            if (upgradeFrame < frameDuration * 10.0F) {
                // The animation frames are drawn 5 px above the row top. The faded item image is
                // drawn 3 px above it.
                ImageDrawer.drawAnimFrame(frameBuffer, "daojuqianghua1.png", panelX + 60, row * 62 + (panelY + 34), 0, 0, 255, false, null);
            } else if (upgradeFrame >= frameDuration * 10.0F && upgradeFrame < frameDuration * 20.0F) {
                ImageDrawer.drawAnimFrame(frameBuffer, "daojuqianghua2.png", panelX + 60, row * 62 + (panelY + 34), 0, 0, 255, false, null);
            } else if (upgradeFrame >= frameDuration * 20.0F && upgradeFrame < frameDuration * 30.0F) {
                ImageDrawer.drawAnimFrame(frameBuffer, "daojuqianghua3.png", panelX + 60, row * 62 + (panelY + 34), 0, 0, 255, false, null);
            } else if (upgradeFrame >= frameDuration * 30.0F && upgradeFrame < frameDuration * 40.0F) {
                ImageDrawer.drawAnimFrame(frameBuffer, "daojuqianghua4.png", panelX + 60, row * 62 + (panelY + 34), 0, 0, 255, false, null);
            } else if (upgradeFrame >= frameDuration * 40.0F) {
                // fade out the upgraded item, then finish the animation
                fadeProgress += 0.1F;
                ImageDrawer.drawFadedImage(frameBuffer, "daoju_000" + row + ".png", panelX + 5, row * 62 + (panelY + 36), 0, 0,
                        (int) (15.0F - fadeProgress * 10.0F), false, null, fadeProgress);
                if (fadeProgress >= 1.5F) {
                    finishUpgradeAnimation();
                }
            }
        }
        // pulse the hint arrow between 19 and 100
        if (pulseFalling) {
            pulseAlpha -= 3;
            if (pulseAlpha <= 19) {
                pulseFalling = false;
            }
        } else {
            pulseAlpha += 3;
            if (pulseAlpha >= 100) {
                pulseFalling = true;
            }
        }
        if (pvpPressed) {
            ImageDrawer.drawImage(frameBuffer, "main_btn_pvpback.png", pvpButtonX - 5, pvpButtonY - 5, 200, 86, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "main_btn_pvpback.png", pvpButtonX, pvpButtonY, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "main_text_vs.png", pvpButtonX + 73 + 10, pvpButtonY - 9 + 10, 78, 65, 255, false, null);
        drawPvpBadge();
        ImageDrawer.drawImage(frameBuffer, "main_text_jinglichang.png", pvpButtonX + 42, pvpButtonY + 22, 0, 0, 255, false, null);
        if (pvePressed) {
            ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", pveButtonX - 5, pveButtonY - 5, 200, 86, 255, false, null);
        } else {
            ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", pveButtonX, pveButtonY, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", pveButtonX + 70 + 10, pveButtonY + 10, 80, 74, 255, false, null);
        animateCircle("main_btn_pvecircle.png");
        ImageDrawer.drawImage(frameBuffer, "main_text_zhiye.png", pveButtonX + 42, pveButtonY + 22, 0, 0, 255, false, null);
        drawCarPreview();
        drawResourceBar();
        // A slide in either direction is drawn before the grade badge. The badge and the guide
        // overlay appear only while slideState is 1.
        if (slideState == 0) {
            slideCarousel("left");
        } else if (slideState == 1) {
            detailsShown = true;
            // Asset file names are numbered from 1, so car index 0 uses car_chebiaoshuxin_1.png.
            ImageDrawer.drawImage(frameBuffer, "car_chebiaoshuxin_" + (GameData.carIndex + 1) + ".png", 400, 108, 0, 0, 255, false, null);
            carGrade = CarRepository.getInstance().getCarSpec(GameData.carIndex).getGrade();
            // Grades 1 to 5 map to the D, C, B, A and S badges. Any other grade draws no badge.
            switch (carGrade) {
                case 1:
                    ImageDrawer.drawImage(frameBuffer, "car_cheji_D.png", 500, 125, 0, 0, 255, false, null);
                    break;
                case 2:
                    ImageDrawer.drawImage(frameBuffer, "car_cheji_C.png", 500, 125, 0, 0, 255, false, null);
                    break;
                case 3:
                    ImageDrawer.drawImage(frameBuffer, "car_cheji_B.png", 500, 125, 0, 0, 255, false, null);
                    break;
                case 4:
                    ImageDrawer.drawImage(frameBuffer, "car_cheji_A.png", 500, 125, 0, 0, 255, false, null);
                    break;
                case 5:
                    ImageDrawer.drawImage(frameBuffer, "car_cheji_S.png", 500, 125, 0, 0, 255, false, null);
                    break;
                default:
                    break;
            }
            PlayerProgress.getInstance();
            // Guide step 6 dims the whole 800x480 screen and redraws the first row's buy button on
            // top of it, with that row's cost. It only does this while the car still has upgrades
            // left.
            if (PlayerProgress.isGuideStep(6) && !ItemManager.getInstance().getCar(GameData.carIndex).isFullyUpgraded()) {
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                if (buyPressed) {
                    // A pressed button is drawn at 0.9 scale from the same origin. This pattern
                    // repeats for every button below.
                    ImageDrawer.drawScaledImage(frameBuffer, "car_qianghua_goumai.png", panelX + 8 + 225, panelY + 39 + 5, 0, 0, 255, false,
                            null, 0.9F);
                    FrameBuffer buffer = frameBuffer;
                    int priceCar = GameData.carIndex;
                    TextDrawer.drawText(buffer, "" + ItemManager.getInstance().getCar(priceCar).getFirstUpgradeCost(), panelX + 8 + 225 + 34, panelY + 39 + 5 + 9,
                            Color.rgb(123, 32, 8), 15.0F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", panelX + 8 + 225, panelY + 39 + 5, 0, 0, 255, false,
                            null);
                    FrameBuffer buffer = frameBuffer;
                    int priceCar = GameData.carIndex;
                    TextDrawer.drawText(buffer, "" + ItemManager.getInstance().getCar(priceCar).getFirstUpgradeCost(), panelX + 8 + 225 + 34, panelY + 39 + 5 + 9,
                            Color.rgb(123, 32, 8), 15.0F);
                }
                arrowX3 = 345;
                arrowY2 = 115;
                // pulseAlpha / 10 runs from 0 to 10. It sets the arrow's fade and also shifts it
                // left, so x moves between 345 and 355.
                ImageDrawer.drawArrow(frameBuffer, "newcar_jiaoxue_jiantou2.png", arrowX3 + 10 - pulseAlpha / 10, arrowY2, 0, 0, pulseAlpha / 10, false,
                        null);
            }
        }
        if (slideState == 2) {
            slideCarousel("right");
            detailsShown = false;
        }
        if (pulseFalling) {
            pulseAlpha -= 3;
            if (pulseAlpha <= 19) {
                pulseFalling = false;
            }
        } else {
            pulseAlpha += 3;
            if (pulseAlpha >= 100) {
                pulseFalling = true;
            }
        }
        // A fully upgraded car gets the evolve button. Any other car gets the upgrade-to-max
        // button.
        if (ItemManager.getInstance().getCar(GameData.carIndex).isFullyUpgraded()) {
            PlayerProgress.getInstance();
            // The evolve guide needs every one of these: guide step 7, the next car not yet owned,
            // at least one evolve chance, the guide flag set, and carIndex not 10.
            if (PlayerProgress.isGuideStep(7) && ItemManager.getInstance().getCar(GameData.carIndex + 1) == null
                    && AccountHolder.getInstance().getPlayer().getEvolveChances() > 0 && evolveGuideEnabled && GameData.carIndex != 10) {
                ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
                updateGuidePopup();
                ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 164, guidePopupOffset + 240, 475, 114, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv1.png", 421, guidePopupOffset + 129, 189, 221, 255, false, null);
                // The popup text and arrow are drawn only when guidePopupOffset is 0. Until then
                // only the popup frame and the figure image show.
                if (guidePopupOffset == 0) {
                    // -256 is opaque yellow in Android's ARGB ints, and -1 is opaque white.
                    TextDrawer.drawText(frameBuffer, "Evolutionary racing", 174, 251, -256, 18.0F);
                    TextDrawer.drawText(frameBuffer, "Evolve your motor", 174, 290, -1, 20.0F);
                    TextDrawer.drawText(frameBuffer, "Be a more powerful motor!", 174, 310, -1, 20.0F);
                }
                arrowX3 = 12;
                arrowY2 = 310;
                if (guidePopupOffset == 0) {
                    // This arrow bobs vertically between y 300 and 310 with the pulse. The step 6
                    // arrow moves horizontally instead.
                    ImageDrawer.drawArrow(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + pulseAlpha / 10, 0, 0, pulseAlpha / 10, false,
                            null);
                }
            }
            String evolveButtonImage = "car_qianghua_button_jinhua.png";
            // The second evolve image is used when carIndex is 10 or the next car already exists.
            // These are the same two cases that suppress the guide above.
            if (GameData.carIndex == 10 || ItemManager.getInstance().getCar(GameData.carIndex + 1) != null) {
                evolveButtonImage = "car_qianghua_button_jinhua_2.png";
            }
            if (evolvePressed) {
                ImageDrawer.drawScaledImage(frameBuffer, evolveButtonImage, actionButtonX, actionButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.drawImage(frameBuffer, evolveButtonImage, actionButtonX, actionButtonY, 0, 0, 255, false, null);
            }
        } else {
            if (MainActivity.telecomSkin) {
                if (maxUpgradePressed) {
                    ImageDrawer.drawScaledImage(frameBuffer, "car_yijianshengman_ct.png", actionButtonX, actionButtonY, 0, 0, 255, false, null, 1.0F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_yijianshengman_ct.png", actionButtonX, actionButtonY, 0, 0, 255, false, null);
                }
            } else if (maxUpgradePressed) {
                ImageDrawer.drawScaledImage(frameBuffer, "car_yijianshengman.png", actionButtonX, actionButtonY, 0, 0, 255, false, null, 1.0F);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_yijianshengman.png", actionButtonX, actionButtonY, 0, 0, 255, false, null);
                // The glow frame cycles 1, 2, 3, each held for 15 ticks. For example, tick 47
                // gives 47 / 15 = 3 and 3 % 3 = 0, which is image 1. It is only drawn on the
                // unpressed default skin.
                ImageDrawer.drawImage(frameBuffer, "car_qianghua_yijian_donghua" + (FrameClock.ticks.longValue() / 15L % 3L + 1L) + ".png",
                        actionButtonX - 7, actionButtonY - 7, 0, 0, 255, false, null);
            }
            // On the promo skin an extra label is drawn 20 px above the action button, on top of
            // whichever button image was drawn.
            if (MainActivity.promoSkin) {
                ImageDrawer.drawImage(frameBuffer, "car_button_yijian_6.png", actionButtonX, actionButtonY - 20, 0, 0, 255, false, null);
            }
        }
    }

    private void drawEvolveScreen() {
        drawBackground();
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_kuang.png", evolveDialogX, evolveDialogY, 713, 370, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_ziti_jinhuasaiche.png", evolveDialogX + 316, evolveDialogY + 11, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_saiche_kuang.png", currentCarFrameX, currentCarFrameY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_saiche_kuang.png", nextCarFrameX, nextCarFrameY, 0, 0, 255, false, null);
        // The current car uses asset number carIndex + 1 and the next car uses carIndex + 2. For
        // carIndex 0 that is car_jinhua_che1.png and car_jinhua_che2.png.
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_che" + (carIndex + 1) + ".png", currentCarFrameX + 20, currentCarFrameY + 9, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_chebiao_" + (carIndex + 1) + ".png", currentCarFrameX + 50, currentCarFrameY + 105, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_che" + (carIndex + 2) + ".png", nextCarFrameX + 20, nextCarFrameY + 9, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_chebiao_" + (carIndex + 2) + ".png", nextCarFrameX + 50, nextCarFrameY + 105, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "pvp_mode_guangquan.png", evolveDialogX + 290, evolveDialogY + 55, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "pvp_mode_guang.png", glowX + 295 - 80, glowY + 55 - 80, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_tubiaoyuan.png", evolveDialogX + 314, evolveDialogY + 73, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_jiantou.png", evolveDialogX + 338, evolveDialogY + 85, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_ziti_2.png", evolveDialogX + 300, evolveDialogY + 140, 0, 0, 255, false, null);
        // Part counts are re-read every frame while the blueprint is owned. The requirement comes
        // from the next car's spec at carIndex + 1.
        if (blueprintOwned) {
            ownedParts = AccountHolder.getInstance().getPlayer().getPartCount();
            requiredParts = ((CarSpec) CarRepository.getInstance().getCarSpecs().get(carIndex + 1)).getRequiredParts();
            TextDrawer.drawText(frameBuffer, "Use parts to Evolve next level!", evolveDialogX + 245, evolveDialogY + 202, -1, 20.0F);
            ImageDrawer.drawImage(frameBuffer, "car_jinhua_lingjian1.png", evolveDialogX + 220, evolveDialogY + 247, 0, 0, 255, false, null);
            // -16777216 is opaque black in Android's ARGB ints.
            TextDrawer.drawText(frameBuffer, "Part " + ownedParts + "/" + requiredParts, evolveDialogX + 320, evolveDialogY + 267, -16777216, 20.0F);
            // With fewer parts owned than required, the buy-parts button takes the start button's
            // place. Equal or more parts shows start. For example, 3/5 shows buy-parts and 5/5
            // shows start.
            if (ownedParts - requiredParts < 0) {
                if (buyPartsPressed) {
                    ImageDrawer.drawScaledImage(frameBuffer, "car_jinhua_button_goumailingjian.png", buyPartsButtonX, buyPartsButtonY, 0, 0, 255, false, null,
                            0.9F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_goumailingjian.png", buyPartsButtonX, buyPartsButtonY, 0, 0, 255, false, null);
                }
            } else if (startButtonPressed) {
                ImageDrawer.drawScaledImage(frameBuffer, "car_jinhua_button_kaishi.png", startButtonX, startButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_kaishi.png", startButtonX, startButtonY, 0, 0, 255, false, null);
            }
        } else {
            TextDrawer.drawText(frameBuffer,
                    "\u5728\u5236\u5b9a\u6bd4\u8d5b\u4e2d\u53d6\u80dc\uff0c\u8d62\u53d6\u8fd9\u8f86\u8d5b\u8f66\u7684\u8bbe\u8ba1\u56fe\u5427\uff01",
                    evolveDialogX + 153, evolveDialogY + 202, -1, 20.0F);
            TextDrawer.drawText(frameBuffer, "\u96c5\u9a6c\u54c8 MA-204 \u8bbe\u8ba1\u56fe", evolveDialogX + 242, evolveDialogY + 252, -16777216,
                    25.0F);
            // The count text is fixed at "0/1" in red (-65536). It does not read any player data.
            TextDrawer.drawText(frameBuffer, "0/1 ", evolveDialogX + 335, evolveDialogY + 280, -65536, 25.0F);
            if (trackButtonPressed) {
                ImageDrawer.drawScaledImage(frameBuffer, "car_jinhua_button_saidao.png", startButtonX, trackButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_saidao.png", startButtonX, trackButtonY, 0, 0, 255, false, null);
            }
        }
    }

    private void drawAssemblingScreen() {
        // The remaining time and its text are recomputed only when getEvolveState() is 1. In any
        // other state the previous static evolveRemaining and evolveTimeText are drawn.
        if (ItemManager.getInstance().getCar(carIndex).getEvolveState() == 1) {
            evolveRemaining = ItemManager.getInstance().getCar(carIndex).getEvolveEndTime() - System.currentTimeMillis();
            evolveTimeText = formatTime(evolveRemaining.longValue());
        }
        drawBackground();
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_kuang.png", evolveDialogX, evolveDialogY, 713, 370, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_ziti_jinhuasaiche.png", evolveDialogX + 316, evolveDialogY + 11, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_saiche_kuang.png", currentCarFrameX, currentCarFrameY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_saiche_kuang.png", nextCarFrameX, nextCarFrameY, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_chebiao_" + (carIndex + 1) + ".png", currentCarFrameX + 50, currentCarFrameY + 105, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_chebiao_" + (carIndex + 2) + ".png", nextCarFrameX + 50, nextCarFrameY + 105, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_che" + (carIndex + 1) + ".png", currentCarFrameX + 20, currentCarFrameY + 9, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_che" + (carIndex + 2) + ".png", nextCarFrameX + 20, nextCarFrameY + 9, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "pvp_mode_guangquan.png", evolveDialogX + 290, evolveDialogY + 55, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "pvp_mode_guang.png", glowX + 295 - 80, glowY + 55 - 80, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_tubiaoyuan.png", evolveDialogX + 314, evolveDialogY + 73, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_jiantou.png", evolveDialogX + 338, evolveDialogY + 85, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jinhua_ziti_2.png", evolveDialogX + 300, evolveDialogY + 140, 0, 0, 255, false, null);
        // Once the remaining time reaches zero or below, the evolution is completed and the car
        // list saved. This happens before the done text and the success badge are drawn on the
        // next car's frame.
        if (evolveRemaining <= 0L) {
            PlayerProgress.getInstance();
            PlayerProgress.completeEvolution(carIndex);
            InventoryManager.getInstance().saveCars(ItemManager.getInstance().getCars());
            TextDrawer.drawText(frameBuffer, "Assemble Done", evolveDialogX + 300, evolveDialogY + 252, -16777216, 25.0F);
            ImageDrawer.drawImage(frameBuffer, "car_jinhua_chenggong.png", nextCarFrameX + 81, nextCarFrameY + 33, 0, 0, 255, false, null);
            TextDrawer.drawText(frameBuffer, "Motor Received", nextCarFrameX + 90, nextCarFrameY + 56, -1, 10.0F);
        } else {
            TextDrawer.drawText(frameBuffer, "New motor assembling", evolveDialogX + 268, evolveDialogY + 200, -1, 20.0F);
            TextDrawer.drawText(frameBuffer, "Assembling", evolveDialogX + 301, evolveDialogY + 252, -16777216, 25.0F);
            // The ':' separators from formatTime become 'm' before drawNumber draws them with the
            // car_tongyong_shuzi_red_ image set at 0.7 scale. For example, "05:30" becomes
            // "05m30".
            ImageDrawer.drawNumber(frameBuffer, evolveTimeText.replace(':', 'm'), evolveDialogX + 311, evolveDialogY + 276, 0, 0, "car_tongyong_shuzi_red_", 11, 0.7F);
            // The promo skin swaps in a different speed-up button image at the start button's
            // position.
            if (MainActivity.promoSkin) {
                if (speedUpPressed) {
                    ImageDrawer.drawScaledImage(frameBuffer, "car_jinhua_button_jiasu1.png", startButtonX, startButtonY, 0, 0, 255, false, null, 0.9F);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_jiasu1.png", startButtonX, startButtonY, 0, 0, 255, false, null);
                }
            } else if (speedUpPressed) {
                ImageDrawer.drawScaledImage(frameBuffer, "car_jinhua_button_jiasu.png", startButtonX, startButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_jinhua_button_jiasu.png", startButtonX, startButtonY, 0, 0, 255, false, null);
            }
        }
    }
}
