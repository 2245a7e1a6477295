package com.jallatro.race;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.logic.ItemManager;
import com.game.logic.cars.CarRepository;
import com.game.model.car.CarSale;
import com.game.model.car.CarSpec;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.jallatro.config.ChargeTable;
import com.jallatro.data.InventoryManager;
import com.jallatro.data.Prefs;
import com.jallatro.model.CarModels;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mypay.PayConfig;
import com.jallatro.mypay.PayManager;
import com.jallatro.mypay.PayResultHandler;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.ui.DialogHelper;

public final class GameData
extends GameTimer {
    public static PolygonManager polygonManager;
    public static DialogHelper uiPanel;
    public static Camera camera;
    public static FrameBuffer frameBuffer;
    static float angle;
    public static float[] slotValues;
    public static int[] vertexIndices;
    public static int carIndex;
    public static int goldGain;
    public static int diamondAmount;
    public static boolean muted;
    public static int stage2;
    public static boolean buySucceeded;
    public static boolean effectActive;
    public static int currentState;
    public boolean buyPartPressed = false;
    int rightLightLevel = 0;
    /**
     * This holds 50 until drawCarLights first assigns a level from the angle.
     */
    int leftLightLevel = 50;
    SimpleVector cameraPosition = null;
    SimpleVector vertex2 = null;
    SimpleVector vertex0 = null;
    SimpleVector vertex1 = null;
    float[] screen0 = new float[]{0.0f, 0.0f};
    float[] screen1 = new float[]{0.0f, 0.0f};
    float[] screen2 = new float[]{0.0f, 0.0f};
    float[] screen3 = new float[]{0.0f, 0.0f};
    public int barOffsetX = 0;
    public int barOffsetY = 60;
    /**
     * These are computed once at construction from barOffsetX/Y, giving 22 and 400 with the
     * defaults. Changing barOffsetX/Y later does not move the tabs.
     */
    public int tabX2 = this.barOffsetX + 22;
    public int tabY2 = this.barOffsetY + 340;
    public boolean finished = false;
    boolean pulseDown = false;
    float pulseScale = 1.0f;
    int bannerX3 = 578;
    int bannerY4 = 53;
    int redeemCount = 0;

    public static void clearState() {
    }

    private static void openRechargeDialog(int codeIndex) {
        // codeIndex 1 maps to pay id 5 and 2 maps to 2. Any other value, including 0 and
        // negatives, maps to 4.
        int payId = 4;
        switch (codeIndex) {
            case 1: {
                payId = 5;
                break;
            }
            case 2: {
                payId = 2;
                break;
            }
        }
        PayManager.getInstance();
        PayManager.openRecharge("", payId);
    }

    private static void updateTierHigh(int coinsNeeded) {
        // This picks the smallest tier whose cost covers coinsNeeded, which relies on costAt100
        // through costAt20000 being ascending. A need above costAt20000 matches no tier and leaves
        // goldGain and diamondAmount unchanged.
        if (coinsNeeded <= ChargeTable.getInstance().costAt100) {
            goldGain = ChargeTable.getInstance().costAt100;
            diamondAmount = 100;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt200) {
            goldGain = ChargeTable.getInstance().costAt200;
            diamondAmount = 200;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt1000) {
            goldGain = ChargeTable.getInstance().costAt1000;
            diamondAmount = 1000;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt2000) {
            goldGain = ChargeTable.getInstance().costAt2000;
            diamondAmount = 2000;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt3600) {
            goldGain = ChargeTable.getInstance().costAt3600;
            diamondAmount = 3600;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt5000) {
            goldGain = ChargeTable.getInstance().costAt5000;
            diamondAmount = 5000;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt10000) {
            goldGain = ChargeTable.getInstance().costAt10000;
            diamondAmount = 10000;
        } else if (coinsNeeded <= ChargeTable.getInstance().costAt20000) {
            goldGain = ChargeTable.getInstance().costAt20000;
            diamondAmount = 20000;
        }
    }

    private void updateTierLow(int coinsNeeded) {
        // This is the same tier search over the countAt values. The count goes into the
        // per-instance redeemCount, but diamondAmount is the shared static. A need above
        // countAt20000 changes nothing.
        if (coinsNeeded <= ChargeTable.getInstance().countAt1000) {
            this.redeemCount = ChargeTable.getInstance().countAt1000;
            diamondAmount = 1000;
        } else if (coinsNeeded <= ChargeTable.getInstance().countAt2000) {
            this.redeemCount = ChargeTable.getInstance().countAt2000;
            diamondAmount = 2000;
        } else if (coinsNeeded <= ChargeTable.getInstance().countAt3600) {
            this.redeemCount = ChargeTable.getInstance().countAt3600;
            diamondAmount = 3600;
        } else if (coinsNeeded <= ChargeTable.getInstance().countAt5000) {
            this.redeemCount = ChargeTable.getInstance().countAt5000;
            diamondAmount = 5000;
        } else if (coinsNeeded <= ChargeTable.getInstance().countAt10000) {
            this.redeemCount = ChargeTable.getInstance().countAt10000;
            diamondAmount = 10000;
        } else if (coinsNeeded <= ChargeTable.getInstance().countAt20000) {
            this.redeemCount = ChargeTable.getInstance().countAt20000;
            diamondAmount = 20000;
        }
    }

    public static void refreshView() {
        // The item list is copied into InventoryManager first, and then the current carIndex is
        // re-applied.
        InventoryManager.getInstance().setItems(ItemManager.getInstance().getItems());
        GameData.changeUserCar(carIndex);
    }

    public static void toggleMute() {
        muted = !muted;
        // This keeps Prefs.muted in step with muted. Assigning muted directly bypasses that.
        Prefs.muted = muted;
    }

    public static void buyCar(int carIndex2) {
        Analytics.logEvent("2", Analytics.buyCarEvent, "" + carIndex2, "0");
        System.out.println("UpdateBuyCar+\u6267\u884c\u4e70\u8f66\u4e0a\u4f20\u65b9\u6cd5 ");
        // The price is looked up by list position in getCars. The purchase below uses
        // getCar(carIndex2).getId() instead. An index outside the list throws here, after the
        // analytics event has already been logged.
        int price = ((CarSpec) CarRepository.getInstance().getCars().get(carIndex2)).getPrice();
        // Cars 4 to 7 are sold only as paid packs.
        if (carIndex2 == 4 || carIndex2 == 5 || carIndex2 == 6 || carIndex2 == 7) {
            if (carIndex2 == 4) {
                PayManager.getInstance();
                // Gift pack ids 6..9 belong to cars 4..7, that is carIndex2 + 2. Every payment
                // path in this method passes carIndex2 + 3 as the last argument.
                PayManager.payGiftPack(6, PayResultHandler.getInstance(), carIndex2 + 3);
            } else if (carIndex2 == 5) {
                PayManager.getInstance();
                PayManager.payGiftPack(7, PayResultHandler.getInstance(), carIndex2 + 3);
            } else if (carIndex2 == 6) {
                PayManager.getInstance();
                PayManager.payGiftPack(8, PayResultHandler.getInstance(), carIndex2 + 3);
            } else if (carIndex2 == 7) {
                PayManager.getInstance();
                PayManager.payGiftPack(9, PayResultHandler.getInstance(), carIndex2 + 3);
            }
        } else if (GameData.hasEnoughCoins(price)) {
            // The toast, sound, buySucceeded and effectActive are all set right after the buy is
            // queued. Nothing here waits for the queued action to finish.
            uiPanel.showLoading(MainActivity.appContext, "Loading");
            ActionQueue.getInstance();
            ActionQueue.buyCar(CarRepository.getInstance().getCar(carIndex2).getId());
            GameData.showToast("Buy Success!");
            buySucceeded = true;
            SoundPlayer.play(SoundId.buySuccess);
            Analytics.logEvent("4", "st_buycarsuccess_" + carIndex2, "", "0");
            CarModels.getInstance().getCurrentModel().setVisibility(true);
            effectActive = true;
        } else {
            // This is the coin shortfall; for example, a price of 5000 with 3200 coins gives 1800.
            // A shortfall up to presetPrices[5] is charged directly, and a larger one opens a
            // recharge offer.
            int NeedDia = price - AccountHolder.getInstance().getAccount().getCoins();
            System.out.println("UpdateBuyCar+\u6267\u884c\u4e70\u8f66\u4e0a\u4f20\u65b9\u6cd5 NeedDia");
            if (NeedDia <= PayConfig.presetPrices[5]) {
                PayManager.getInstance();
                PayManager.payShortfall(NeedDia, PayResultHandler.getInstance(), carIndex2 + 3);
            } else {
                PayManager.getInstance();
                PayManager.offerRecharge(NeedDia, PayResultHandler.getInstance(), carIndex2 + 3);
            }
        }
    }

    private void buyWithGold(int itemId) {
        // The price is fixed at 200 coins. The item is queued before the coin deduction, and
        // finished is set only on this path.
        if (GameData.hasEnoughCoins(200)) {
            ActionQueue.getInstance();
            ActionQueue.buyItem(itemId);
            ActionQueue.getInstance();
            ActionQueue.addCoins(-200);
            Analytics.logEvent("4", Analytics.buyItemEvent, "", "0");
            this.finished = true;
        } else {
            PayManager.getInstance();
            PayManager.showInsufficient(200);
        }
    }

    private void drawTabs(int activeIdx) {
        ImageDrawer.drawImage(frameBuffer, "car_PVE_bg_tiao2.png", this.barOffsetX, this.barOffsetY + 318, 0, 0, 255, false, null);
        for (int i = 0; i < 7; ++i) {
            if (i == activeIdx) {
                // The active tab gets a selection frame 11 px left and 17 px up, then the pressed
                // image 7 px up and left. Image names are 1-based, so tab i uses i+1.
                ImageDrawer.drawImage(frameBuffer, "car_PVE_saishi_xuankuang.png", this.tabX2 + i * 86 - 7 - 4, this.tabY2 - 7 - 10, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_PVE_saishi_press_" + (i + 1) + ".png", this.tabX2 + i * 86 - 7, this.tabY2 - 7, 0, 0, 255, false, null);
                continue;
            }
            // Tabs are 86 px apart. With the defaults, tab i=2 sits at x = 22 + 2*86 = 194.
            ImageDrawer.drawImage(frameBuffer, "car_PVE_saishi_nomal_" + (i + 1) + ".png", this.tabX2 + i * 86, this.tabY2, 0, 0, 255, false, null);
        }
    }

    private void drawGiftBanner(int mode) {
        // Pulse the banner text scale between 0.8 and 1.0.
        if (!this.pulseDown) {
            this.pulseScale += 0.005f;
            if (this.pulseScale >= 1.0f) {
                this.pulseDown = true;
            }
        } else {
            this.pulseScale -= 0.005f;
            if (this.pulseScale <= 0.8f) {
                this.pulseDown = false;
            }
        }
        switch (mode) {
            case 0: {
                // frameCount/15 % 4 + 1 cycles through images 1..4, holding each for 15 frames.
                // For example, frameCount 47 gives 47/15 = 3, then 3 % 4 = 3, so image 4.
                ImageDrawer.drawImage(frameBuffer, "car_zhujiemian_libao_jingying" + (GameRenderer.frameCount / 15L % 4L + 1L) + ".png", this.bannerX3, this.bannerY4, 0, 0, 255, false, null);
                ImageDrawer.drawImageScaled(frameBuffer, "car_zhujiemian_libao_ziti_jingying.png", this.bannerX3 + 12, this.bannerY4 + 67, 0, 0, 255, false, null, this.pulseScale);
                break;
            }
            case 1: {
                ImageDrawer.drawImage(frameBuffer, "car_zhujiemian_libao_chuanqi" + (GameRenderer.frameCount / 15L % 4L + 1L) + ".png", this.bannerX3, this.bannerY4, 0, 0, 255, false, null);
                ImageDrawer.drawImageScaled(frameBuffer, "car_zhujiemian_libao_ziti_chuanqi.png", this.bannerX3 + 12, this.bannerY4 + 67, 0, 0, 255, false, null, this.pulseScale);
                break;
            }
        }
    }

    private static CarSale getCarDef(int carIdx) {
        return ItemManager.getInstance().getItem(carIdx);
    }

    // Projects the car's light vertices to the screen and draws glows whose strength follows the rotation angle.
    private void drawCarLights() {
        // Car index 2 returns before any vertex is read, so it draws no glows.
        if (carIndex == 2) {
            return;
        }
        this.vertex0 = polygonManager.getTransformedVertex(vertexIndices[0], 2);
        this.vertex1 = polygonManager.getTransformedVertex(vertexIndices[1], 2);
        this.vertex2 = polygonManager.getTransformedVertex(vertexIndices[2], 2);
        this.cameraPosition = polygonManager.getTransformedVertex(vertexIndices[3], 2);
        // All four vertices are fetched before this check. If any one is missing the whole draw is
        // skipped, and both light levels keep their last values.
        if (this.vertex0 == null || this.vertex1 == null || this.vertex2 == null || this.cameraPosition == null) {
            return;
        }
        this.cameraPosition = Interact2D.project3D2D(camera, frameBuffer, this.cameraPosition);
        this.vertex2 = Interact2D.project3D2D(camera, frameBuffer, this.vertex2);
        this.vertex0 = Interact2D.project3D2D(camera, frameBuffer, this.vertex0);
        this.vertex1 = Interact2D.project3D2D(camera, frameBuffer, this.vertex1);
        // The draw calls below divide these projected positions by GameConfig.scaleX/scaleY to get
        // drawing coordinates.
        this.screen0[0] = this.vertex0.x;
        this.screen0[1] = this.vertex0.y;
        this.screen1[0] = this.vertex1.x;
        this.screen1[1] = this.vertex1.y;
        this.screen2[0] = this.vertex2.x;
        this.screen2[1] = this.vertex2.y;
        this.screen3[0] = this.cameraPosition.x;
        this.screen3[1] = this.cameraPosition.y;
        // The angle is slotValues[0] in degrees. leftLightLevel is 0 below 180, climbs from 5 to 9
        // across 180–216, holds at 9 up to 324, then falls back to 5 by 360. An angle above 360
        // keeps the previous level.
        if ((angle = slotValues[0]) < 180.0f) {
            this.leftLightLevel = 0;
        }
        if (angle >= 180.0f && angle < 189.0f) {
            this.leftLightLevel = 5;
        }
        if (angle >= 189.0f && angle < 198.0f) {
            this.leftLightLevel = 6;
        }
        // From here on the ranges include both ends, so on a shared boundary the later test wins.
        // For example, 207 gives 8, not 7.
        if (angle >= 198.0f && angle <= 207.0f) {
            this.leftLightLevel = 7;
        }
        if (angle >= 207.0f && angle <= 216.0f) {
            this.leftLightLevel = 8;
        }
        if (angle >= 216.0f && angle <= 225.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 225.0f && angle <= 234.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 234.0f && angle <= 243.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 243.0f && angle <= 252.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 252.0f && angle <= 261.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 261.0f && angle <= 270.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 270.0f && angle <= 279.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 279.0f && angle <= 288.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 288.0f && angle <= 297.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 297.0f && angle <= 306.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 306.0f && angle <= 315.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 315.0f && angle <= 324.0f) {
            this.leftLightLevel = 9;
        }
        if (angle >= 324.0f && angle <= 333.0f) {
            this.leftLightLevel = 8;
        }
        if (angle >= 333.0f && angle <= 342.0f) {
            this.leftLightLevel = 7;
        }
        if (angle >= 342.0f && angle <= 351.0f) {
            this.leftLightLevel = 6;
        }
        if (angle >= 351.0f && angle <= 360.0f) {
            this.leftLightLevel = 5;
        }
        // rightLightLevel covers the other half. It is 0 above 180, starts at 1 at 0, peaks at 10
        // across 81–99, and is back to 1 at 180. A negative angle matches no range and keeps the
        // previous level.
        if (angle > 180.0f) {
            this.rightLightLevel = 0;
        }
        if (angle >= 0.0f && angle < 9.0f) {
            this.rightLightLevel = 1;
        }
        if (angle >= 9.0f && angle < 18.0f) {
            this.rightLightLevel = 2;
        }
        if (angle >= 18.0f && angle <= 27.0f) {
            this.rightLightLevel = 3;
        }
        if (angle >= 27.0f && angle <= 36.0f) {
            this.rightLightLevel = 4;
        }
        if (angle >= 36.0f && angle <= 45.0f) {
            this.rightLightLevel = 5;
        }
        if (angle >= 45.0f && angle <= 54.0f) {
            this.rightLightLevel = 6;
        }
        if (angle >= 54.0f && angle <= 63.0f) {
            this.rightLightLevel = 7;
        }
        if (angle >= 63.0f && angle <= 72.0f) {
            this.rightLightLevel = 8;
        }
        if (angle >= 72.0f && angle <= 81.0f) {
            this.rightLightLevel = 9;
        }
        if (angle >= 81.0f && angle <= 90.0f) {
            this.rightLightLevel = 10;
        }
        if (angle >= 90.0f && angle <= 99.0f) {
            this.rightLightLevel = 10;
        }
        if (angle >= 99.0f && angle <= 108.0f) {
            this.rightLightLevel = 9;
        }
        if (angle >= 108.0f && angle <= 117.0f) {
            this.rightLightLevel = 8;
        }
        if (angle >= 117.0f && angle <= 126.0f) {
            this.rightLightLevel = 7;
        }
        if (angle >= 126.0f && angle <= 135.0f) {
            this.rightLightLevel = 6;
        }
        if (angle >= 135.0f && angle <= 144.0f) {
            this.rightLightLevel = 5;
        }
        if (angle >= 144.0f && angle <= 153.0f) {
            this.rightLightLevel = 4;
        }
        if (angle >= 153.0f && angle <= 162.0f) {
            this.rightLightLevel = 3;
        }
        if (angle >= 162.0f && angle <= 171.0f) {
            this.rightLightLevel = 2;
        }
        if (angle >= 171.0f && angle <= 180.0f) {
            this.rightLightLevel = 1;
        }
        // Each glow is shifted by about half its size so it sits over the projected point. Car 6,
        // and any index without a case, draws no glow.
        switch (carIndex) {
            case 0: {
                if (this.leftLightLevel != 0) {
                    // Intensity here is the level minus 3, so the lowest nonzero level, 5, gives
                    // 2.
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 40.0f), (int)(this.screen0[1] / GameConfig.scaleY - 50.0f), 80, 80, this.leftLightLevel - 3, true, RGBColor.WHITE);
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 40.0f), (int)(this.screen1[1] / GameConfig.scaleY - 50.0f), 80, 80, this.leftLightLevel - 3, true, RGBColor.WHITE);
                    break;
                }
                break;
            }
            case 1: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 64.0f), (int)(this.screen0[1] / GameConfig.scaleY - 80.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                }
                if (this.rightLightLevel != 0) {
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen2[0] / GameConfig.scaleX - 50.0f), (int)(this.screen2[1] / GameConfig.scaleY - 80.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                    break;
                }
                break;
            }
            case 2: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 64.0f), (int)(this.screen0[1] / GameConfig.scaleY - 65.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 48.0f), (int)(this.screen1[1] / GameConfig.scaleY - 56.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                    break;
                }
                break;
            }
            case 3: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 64.0f), (int)(this.screen0[1] / GameConfig.scaleY - 64.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                }
                if (this.rightLightLevel != 0) {
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen2[0] / GameConfig.scaleX - 64.0f), (int)(this.screen2[1] / GameConfig.scaleY - 64.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                    break;
                }
                break;
            }
            case 4: {
                if (this.rightLightLevel != 0) {
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen2[0] / GameConfig.scaleX - 64.0f), (int)(this.screen2[1] / GameConfig.scaleY - 64.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                    break;
                }
                break;
            }
            case 5: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 64.0f), (int)(this.screen0[1] / GameConfig.scaleY - 64.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 64.0f), (int)(this.screen1[1] / GameConfig.scaleY - 64.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                }
                if (this.rightLightLevel != 0) {
                    // Only car 5 uses the fourth vertex (screen3), and it uses the right-side
                    // level.
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen2[0] / GameConfig.scaleX - 64.0f), (int)(this.screen2[1] / GameConfig.scaleY - 64.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen3[0] / GameConfig.scaleX - 64.0f), (int)(this.screen3[1] / GameConfig.scaleY - 64.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                    break;
                }
                break;
            }
            case 7: {
                if (this.leftLightLevel != 0) {
                    // Cars 7 and 9 tint their left-side glows red instead of white.
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 40.0f), (int)(this.screen0[1] / GameConfig.scaleY - 40.0f), 80, 80, this.leftLightLevel, true, RGBColor.RED);
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 40.0f), (int)(this.screen1[1] / GameConfig.scaleY - 40.0f), 80, 80, this.leftLightLevel, true, RGBColor.RED);
                    break;
                }
                break;
            }
            case 8: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 64.0f), (int)(this.screen0[1] / GameConfig.scaleY - 80.0f), 0, 0, this.leftLightLevel, true, RGBColor.WHITE);
                    break;
                }
                break;
            }
            case 9: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 40.0f), (int)(this.screen0[1] / GameConfig.scaleY - 40.0f), 80, 80, this.leftLightLevel, true, RGBColor.RED);
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 40.0f), (int)(this.screen1[1] / GameConfig.scaleY - 40.0f), 80, 80, this.leftLightLevel, true, RGBColor.RED);
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 20.0f), (int)(this.screen0[1] / GameConfig.scaleY - 20.0f), 40, 40, this.leftLightLevel, true, RGBColor.WHITE);
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 20.0f), (int)(this.screen1[1] / GameConfig.scaleY - 20.0f), 40, 40, this.leftLightLevel, true, RGBColor.WHITE);
                    break;
                }
                break;
            }
            case 10: {
                if (this.leftLightLevel != 0) {
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen0[0] / GameConfig.scaleX - 25.0f), (int)(this.screen0[1] / GameConfig.scaleY - 20.0f), 50, 50, this.leftLightLevel, true, RGBColor.WHITE);
                    ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen1[0] / GameConfig.scaleX - 25.0f), (int)(this.screen1[1] / GameConfig.scaleY - 20.0f), 50, 50, this.leftLightLevel, true, RGBColor.WHITE);
                }
                if (this.rightLightLevel == 0) break;
                ImageDrawer.drawTinted(frameBuffer, "cars_light.jpg", (int)(this.screen2[0] / GameConfig.scaleX - 64.0f), (int)(this.screen2[1] / GameConfig.scaleY - 40.0f), 0, 0, this.rightLightLevel, true, RGBColor.RED);
                break;
            }
        }
    }

    public static void enterGame(int mapType) {
        GameData.logTiming("goGame");
        RaceScene.setRank(mapType);
        GameView.setControlMode(1);
        // The rank and control mode are set before assetsLoaded is cleared.
        RaceScene.assetsLoaded = false;
    }

    public static void startLoading() {
        uiPanel.showLoading(MainActivity.appContext, "Loading...");
        // Both popup flags are set before requestResume is queued.
        RaceScene.canContinue = true;
        RaceScene.showPopup = false;
        ActionQueue.getInstance();
        ActionQueue.requestResume();
    }

    public static void handleKey(int c) {
        switch (c) {
            case 4: {
                // Only key code 4 is handled. State 6 goes to 2 when entryCount > 0. State 2 goes
                // to 18, resetting stage2, unless useAltLogo is set. State 32 goes to 21. Every
                // other state ignores the key.
                if (currentState == 6 && GameConfig.entryCount > 0) {
                    GameData.setState(2);
                    break;
                }
                if (currentState == 2) {
                    if (MainActivity.useAltLogo) break;
                    stage2 = 0;
                    GameData.setState(18);
                    break;
                }
                if (currentState != 32) break;
                GameData.setState(21);
                break;
            }
        }
    }

    static {
        angle = 0.0f;
        // The array has eleven slots, but this class reads only slotValues[0], as the rotation
        // angle in degrees for drawCarLights.
        slotValues = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        // Indices [0]..[3] are projected into screen0..screen3 in that order. That holds even
        // though the fourth result is stored in cameraPosition.
        vertexIndices = new int[4];
        carIndex = 0;
        goldGain = 0;
        diamondAmount = 0;
        muted = false;
        stage2 = 0;
    }
}
