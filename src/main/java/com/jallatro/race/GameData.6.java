package com.jallatro.race;

import com.game.ActionQueue;
import com.game.cars.ItemManager;
import com.threed.jpct.FrameBuffer;
import com.jallatro.model.LevelTables;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.tools.VipManager;

/**
 * Per-frame drawing state for the selected car's upgrade bars, the purchase lock pop, the tip, the
 * VS text, the backlights and the dot trail. Every method here advances its animation once per
 * call.
 */
public final class GameData extends  GameTimer{
    /**
     * This is null until assigned elsewhere, and every draw in this class passes it.
     */
    public static FrameBuffer frameBuffer = null;
    public static int carIndex = 0;
    public static boolean buySucceeded = false;
    public static int currentState = 0;

    /**
     * These positions are offsets from baseX and baseY, which come from GameTimer.
     */
    public int backX = baseX + 670, backY = baseY + 95;
    public int arrowLeftX = baseX + 10, arrowLeftY = baseY + 175;
    public int arrowRightX = baseX + 736, arrowRightY = baseY + 175;

    public int barX = 0, barY = 385;
    public int lockX = 330, lockY = 200;
    public int barInnerX = 125, barRowY = 410;
    public int pvpX = 418, pvpY = 392;

    public int backlightX = 200, backlightY = 70;
    private int backlightAlpha = 10;

    boolean tipShrinking = false;
    float tipScale = 1.0F;
    float lockScale = 1.0F;
    boolean lockShrinking = false;
    int vsSrcX = 78, vsSrcY = 65;
    /**
     * This is computed once from pvpX at construction. The reset in drawVsText recomputes it from
     * pvpX with offsets 82 and 0.
     */
    int vsX2 = pvpX + 73 + 10, vsY2 = pvpY - 9 + 10;
    int vsAlpha = 11;
    boolean backlightDimming = false;
    /**
     * There is one flag per dot, indices 0 to 10 for animal0 to animal10. A flag is true while its
     * dot climbs back from the bottom-left corner.
     */
    public boolean[] animalReturning = new boolean[11];
    /**
     * These are the track bounds. All dots start on animalTopY, between animal0X and animal0X +
     * 30.
     */
    int animalRightLimit = 790, animalTopY = 394, animalBottomY = 456, animalLeftLimit = 612;
    int animal0X = 640, animal0Y = 394;
    int animal1X = animal0X + 3, animal1Y = 394;
    int animal2X = animal0X + 6, animal2Y = 394;
    int animal3X = animal0X + 9, animal3Y = 394;
    int animal4X = animal0X + 12, animal4Y = 394;
    int animal5X = animal0X + 15, animal5Y = 394;
    int animal6X = animal0X + 18, animal6Y = 394;
    int animal7X = animal0X + 21, animal7Y = 394;
    int animal8X = animal0X + 24, animal8Y = 394;
    int animal9X = animal0X + 27, animal9Y = 394;
    int animal10X = animal0X + 30, animal10Y = 394;

    private void drawTutorialTip() {
        ActionQueue.process();
        // process runs on every call, before the busy check. For non-VIP players the tip shows
        // only while the queue is idle; VIP players see it regardless. When nothing is drawn,
        // tipScale does not change.
        if (!ActionQueue.isBusy() && !VipManager.getInstance().isVip()) {
            // The frame suffix cycles 1 to 4, each held 20 frames, making an 80-frame loop.
            ImageDrawer.draw(frameBuffer, "car_zhujiemian_tishi_kuang" + (GameRenderer.frameCount / 20 % 4 + 1) + ".png", 390, 9, 0, 0, 255, false, null);

            // The scale pulses between about 0.95 and 1.1 at 0.005 per call. Floats drift, which
            // is why the tests use >= and <=. Both branches share tipScale and tipShrinking, so
            // the pulse carries on when VIP status changes.
            if (!tipShrinking) {
                tipScale += 0.005f;
                if (tipScale >= 1.1f) {
                    tipShrinking = true;
                }
            } else {
                tipScale -= 0.005f;
                if (tipScale <= 0.95f) {
                    tipShrinking = false;
                }
            }
            ImageDrawer.draw(frameBuffer, "car_zhujiemian_tishi_shouci.png", 406, 50, 0, 0, 255, false, null, tipScale);
        } else if (VipManager.getInstance().isVip()) {
            ImageDrawer.draw(frameBuffer, "car_zhujiemian_tishi_kuang" + (GameRenderer.frameCount / 20 % 4 + 1) + ".png", 390, 9, 0, 0, 255, false, null);

            if (!tipShrinking) {
                tipScale += 0.005f;
                if (tipScale >= 1.1f) {
                    tipShrinking = true;
                }
            } else {
                tipScale -= 0.005f;
                if (tipScale <= 0.95f) {
                    tipShrinking = false;
                }
            }
            ImageDrawer.draw(frameBuffer, "car_zhujiemian_tishi_shouci1.png", 406, 50, 0, 0, 255, false, null, tipScale);
        }
    }

    private void drawLockAnimation() {
        // buySucceeded is static and is cleared here once the lock has shrunk to 0.1. The lock
        // grows from 1.0 to 2.0 in about 10 frames, then shrinks to 0.1 in about 19.
        if(buySucceeded) {
            if(!lockShrinking) {
                lockScale += 0.1f;
                if(lockScale >= 2.0f) {
                    lockShrinking = true;
                }
            } else {
                lockScale -= 0.1f;
                if(lockScale <= 0.1f) {
                    buySucceeded = false;
                    lockShrinking = false;
                }
            }
            ImageDrawer.draw(frameBuffer, "main_car_lock.png", lockX, lockY, 0,0,255, false, null, lockScale);
        } else {
            // This reset makes the next play start from 1.0.
            lockScale = 1.0f;
        }
    }

    private void drawUpgradeBars() {
        ImageDrawer.draw(frameBuffer, "car_qianghuatiao.png", barX, barY, 800, 96, 255, false, null);
        TextDrawer.draw(frameBuffer, "Top:", barX + 98 + 10, barRowY - 15, 0xFFFFFFFF, 14.0F);
        TextDrawer.draw(frameBuffer, "Expedite:", barX + 98 + 166 + 10, barRowY - 15, 0xFFFFFFFF, 14.0F);
        TextDrawer.draw(frameBuffer, "Control:", barX + 98 + 10, barRowY + 29 - 15, 0xFFFFFFFF, 14.0F);
        TextDrawer.draw(frameBuffer, "Attack:", barX + 98 + 166 + 10, barRowY + 29 - 15, 0xFFFFFFFF, 14.0F);
        // The tracks use barX + 125, but the fills and caps use barInnerX. Moving barX alone
        // shifts tracks and labels but not fills.
        ImageDrawer.draw(frameBuffer, "car_jingdutiao.png", barX + 125, barRowY, 0, 0, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_jingdutiao.png", barX + 125 + 166, barRowY, 0, 0, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_jingdutiao.png", barX + 125, barRowY + 29, 0, 0, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_jingdutiao.png", barX + 125 + 166, barRowY + 29, 0, 0, 255, false, null);

        // Bar widths: the car's base value plus its weighted upgrade levels, if it has any
        int topDelta, expediteDelta, controlDelta, attackDelta;
        // With no car object, the bars show base table values only. carIndex must be a valid index
        // into all four score tables.
        if(ItemManager.getInstance().getCar(carIndex) == null) {
            topDelta = LevelTables.scoreTableA[carIndex];
            expediteDelta = LevelTables.scoreTableB[carIndex];
            controlDelta = LevelTables.scoreTableC[carIndex];
            attackDelta = LevelTables.scoreTableD[carIndex];
        } else {
            // Each upgrade level adds a weighted amount: top 4, expedite 3, control 2, attack 5.
            // Example: base 40 with top level 3 gives a 52 px fill.
            topDelta = LevelTables.scoreTableA[carIndex] + ItemManager.getInstance().getCar(carIndex).getTop() * 4;
            expediteDelta = LevelTables.scoreTableB[carIndex] + ItemManager.getInstance().getCar(carIndex).getExpedite() * 3;
            controlDelta = LevelTables.scoreTableC[carIndex] + ItemManager.getInstance().getCar(carIndex).getControl() * 2;
            attackDelta = LevelTables.scoreTableD[carIndex] + ItemManager.getInstance().getCar(carIndex).getAttack() * 5;
        }

        // Each bar has a left cap at barInnerX and a fill of width delta and height 11 starting 4
        // px in. The right cap sits at barInnerX + delta + 3. Example: with barInnerX 125 and
        // delta 50, the right cap lands at 178.
        ImageDrawer.draw(frameBuffer, "car_qianghuatiao_left.png", barInnerX, barRowY, 0, 0, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_qianghuatiao1.jpg", barInnerX + 4, barRowY, topDelta, 11, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_qianghuatiao_right.png", barInnerX + topDelta + 3, barRowY, 0, 0, 255, false, null);

        ImageDrawer.draw(frameBuffer, "car_qianghuatiao_left.png", barInnerX + 166, barRowY, 0, 0, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_qianghuatiao1.jpg", barInnerX + 166 + 4, barRowY, expediteDelta, 11, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_qianghuatiao_right.png", barInnerX + 166 + expediteDelta + 3, barRowY, 0, 0, 255, false, null);

        ImageDrawer.draw(frameBuffer, "car_qianghuatiao_left.png", barInnerX, barRowY + 29, 0, 0, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_qianghuatiao1.jpg", barInnerX + 4, barRowY + 29, controlDelta, 11, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_qianghuatiao_right.png", barInnerX + controlDelta + 3, barRowY + 29, 0, 0, 255, false, null);

        ImageDrawer.draw(frameBuffer, "car_qianghuatiao_left.png", barInnerX + 166, barRowY + 29, 0, 0, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_qianghuatiao1.jpg", barInnerX + 166 + 4, barRowY + 29, attackDelta, 11, 255, false, null);
        ImageDrawer.draw(frameBuffer, "car_qianghuatiao_right.png", barInnerX + 166 + attackDelta + 3, barRowY + 29, 0, 0, 255, false, null);

        // In state 20 a green cap is drawn over each right cap at the same position, so this has
        // to come after the bars.
        if (currentState == 20) {
            ImageDrawer.draw(frameBuffer, "car_qianghuatiao_green32.png", barInnerX + topDelta + 3, barRowY, 0, 0, 255, false, null);
            ImageDrawer.draw(frameBuffer, "car_qianghuatiao_green32.png", barInnerX + 166 + expediteDelta + 3, barRowY, 0, 0, 255, false, null);
            ImageDrawer.draw(frameBuffer, "car_qianghuatiao_green32.png", barInnerX + controlDelta + 3, barRowY + 29, 0, 0, 255, false, null);
            ImageDrawer.draw(frameBuffer, "car_qianghuatiao_green32.png", barInnerX + 166 + attackDelta + 3, barRowY + 29, 0, 0, 255, false, null);
        }
    }

    private void drawVsText() {
        // vsSrcX and vsSrcY fill the size slots, where the strip passes 800 and 96. Each step
        // grows both by 2 and moves the corner up-left by 1, so the image stays centred.
        ImageDrawer.draw(frameBuffer, "main_text_vs.png", vsX2, vsY2, vsSrcX, vsSrcY, vsAlpha, false, null);
        if (GameRenderer.frameCount % 5 == 0) {
            vsSrcX += 2;
            vsSrcY += 2;
            --vsX2;
            --vsY2;
            --vsAlpha;
            // vsSrcX only changes by 2, so it must stay even to hit 98 exactly. From 80 the reset
            // comes after 9 steps (45 frames), with the alpha slot at 2. The first pass from 78
            // takes 10 steps and ends at 1.
            if (vsSrcX == 98) {
                vsSrcX = 80;
                vsSrcY = 67;
                vsX2 = pvpX + 82;
                vsY2 = pvpY;
                vsAlpha = 11;
            }
        }
    }

    private void drawBacklight() {
        if (GameRenderer.frameCount % 10 == 0) {
            if (!backlightDimming) {
                --backlightAlpha;
                if (backlightAlpha == 0)
                    backlightDimming = true;
            }
            // This test follows the decrement in the same tick. So on reaching 0 the flag flips
            // and the value goes straight back to 1, and 0 is never drawn. A true flag means the
            // value is rising. The full cycle, 10 down to 1 and back up to 10, takes 19 ticks,
            // which is 190 frames.
            if (backlightDimming) {
                ++backlightAlpha;
                if (backlightAlpha == 10)
                    backlightDimming = false;
            }
        }
        // There are two mirrored pairs: backlight0 at offsets 0 and 400, backlight1 at 40 and 360,
        // all with the same alpha.
        ImageDrawer.draw(frameBuffer, "main_backlight0.png", backlightX, backlightY, 0, 0, backlightAlpha, false, null);
        ImageDrawer.draw(frameBuffer, "main_backlight1.png", backlightX + 40, backlightY + 40, 0,0, backlightAlpha, false, null);
        ImageDrawer.draw(frameBuffer, "main_backlight0.png", backlightX + 400, backlightY, 0, 0, backlightAlpha, false, null);
        ImageDrawer.draw(frameBuffer, "main_backlight1.png", backlightX + 360, backlightY + 40, 0, 0, backlightAlpha, false, null);
    }

    // Each dot runs right along the top edge, down the right side, left along the bottom,
    // then climbs back up to the top edge and starts over.
    private void moveAnimals() {
        // Each dot is drawn before it moves, so what shows is last frame's position. The seventh
        // argument, where other draws pass 255, rises from 1 for dot 0 to 11 for dot 10. Dot 10
        // starts furthest right, so the leading dot gets the largest value.
        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal0X, animal0Y, 8, 8, 1, false, null);
        if (animal0X <= animalRightLimit && animal0Y == animalTopY && !animalReturning[0]) {
            ++animal0X;
        }
        // The corner works only because x steps by 1 and hits animalRightLimit exactly. At x 789
        // the first test moves the dot to 790, and this test starts the descent in the same frame.
        if (animal0Y <= animalBottomY && animal0X == animalRightLimit && !animalReturning[0]) {
            ++animal0Y;
        }
        if (animal0X >= animalLeftLimit && animal0Y == animalBottomY && !animalReturning[0]) {
            --animal0X;
            // In the frame the dot reaches animalLeftLimit, the climb below also runs, giving
            // (613, 454). The climb takes 31 frames and ends at (643, 394), where the top run
            // resumes.
            if (animal0X == animalLeftLimit && animal0Y == animalBottomY) {
                animalReturning[0] = true;
            }
        }
        if (animalReturning[0]) {
            ++animal0X;
            animal0Y -= 2;
            // animalBottomY minus animalTopY is 62, an even number, so stepping y by 2 lands
            // exactly on animalTopY. This equality test needs that gap to stay even.
            if (animal0Y == animalTopY) {
                animalReturning[0] = false;
            }
        }

        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal1X, animal1Y, 8, 8, 2, false, null);
        if (animal1X <= animalRightLimit && animal1Y == animalTopY && !animalReturning[1]) {
            ++animal1X;
        }
        if (animal1Y <= animalBottomY && animal1X == animalRightLimit && !animalReturning[1]) {
            ++animal1Y;
        }
        if (animal1X >= animalLeftLimit && animal1Y == animalBottomY && !animalReturning[1]) {
            --animal1X;
            if (animal1X == animalLeftLimit && animal1Y == animalBottomY) {
                animalReturning[1] = true;
            }
        }
        if (animalReturning[1]) {
            ++animal1X;
            animal1Y -= 2;
            if (animal1Y == animalTopY) {
                animalReturning[1] = false;
            }
        }

        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal2X, animal2Y, 8, 8, 3, false, null);
        if (animal2X <= animalRightLimit && animal2Y == animalTopY && !animalReturning[2]) {
            ++animal2X;
        }
        if (animal2Y <= animalBottomY && animal2X == animalRightLimit && !animalReturning[2]) {
            ++animal2Y;
        }
        if (animal2X >= animalLeftLimit && animal2Y == animalBottomY && !animalReturning[2]) {
            --animal2X;
            if (animal2X == animalLeftLimit && animal2Y == animalBottomY) {
                animalReturning[2] = true;
            }
        }
        if (animalReturning[2]) {
            ++animal2X;
            animal2Y -= 2;
            if (animal2Y == animalTopY) {
                animalReturning[2] = false;
            }
        }

        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal3X, animal3Y, 8, 8, 4, false, null);
        if (animal3X <= animalRightLimit && animal3Y == animalTopY && !animalReturning[3]) {
            ++animal3X;
        }
        if (animal3Y <= animalBottomY && animal3X == animalRightLimit && !animalReturning[3]) {
            ++animal3Y;
        }
        if (animal3X >= animalLeftLimit && animal3Y == animalBottomY && !animalReturning[3]) {
            --animal3X;
            if (animal3X == animalLeftLimit && animal3Y == animalBottomY) {
                animalReturning[3] = true;
            }
        }
        if (animalReturning[3]) {
            ++animal3X;
            animal3Y -= 2;
            if (animal3Y == animalTopY) {
                animalReturning[3] = false;
            }
        }

        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal4X, animal4Y, 8, 8, 5 , false, null);
        if (animal4X <= animalRightLimit && animal4Y == animalTopY && !animalReturning[4]) {
            ++animal4X;
        }
        if (animal4Y <= animalBottomY && animal4X == animalRightLimit && !animalReturning[4]) {
            ++animal4Y;
        }
        if (animal4X >= animalLeftLimit && animal4Y == animalBottomY && !animalReturning[4]) {
            --animal4X;
            if (animal4X == animalLeftLimit && animal4Y == animalBottomY) {
                animalReturning[4] = true;
            }
        }
        if (animalReturning[4]) {
            ++animal4X;
            animal4Y -= 2;
            if (animal4Y == animalTopY) {
                animalReturning[4] = false;
            }
        }

        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal5X, animal5Y, 8, 8, 6, false, null);
        if (animal5X <= animalRightLimit && animal5Y == animalTopY && !animalReturning[5]) {
            ++animal5X;
        }
        if (animal5Y <= animalBottomY && animal5X == animalRightLimit && !animalReturning[5]) {
            ++animal5Y;
        }
        if (animal5X >= animalLeftLimit && animal5Y == animalBottomY && !animalReturning[5]) {
            --animal5X;
            if (animal5X == animalLeftLimit && animal5Y == animalBottomY) {
                animalReturning[5] = true;
            }
        }
        if (animalReturning[5]) {
            ++animal5X;
            animal5Y -= 2;
            if (animal5Y == animalTopY) {
                animalReturning[5] = false;
            }
        }

        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal6X, animal6Y, 8, 8, 7, false, null);
        if (animal6X <= animalRightLimit && animal6Y == animalTopY && !animalReturning[6]) {
            ++animal6X;
        }
        if (animal6Y <= animalBottomY && animal6X == animalRightLimit && !animalReturning[6]) {
            ++animal6Y;
        }
        if (animal6X >= animalLeftLimit && animal6Y == animalBottomY && !animalReturning[6]) {
            --animal6X;
            if (animal6X == animalLeftLimit && animal6Y == animalBottomY) {
                animalReturning[6] = true;
            }
        }
        if (animalReturning[6]) {
            ++animal6X;
            animal6Y -= 2;
            if (animal6Y == animalTopY) {
                animalReturning[6] = false;
            }
        }

        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal7X, animal7Y, 8, 8, 8 , false, null);
        if (animal7X <= animalRightLimit && animal7Y == animalTopY && !animalReturning[7]) {
            ++animal7X;
        }
        if (animal7Y <= animalBottomY && animal7X == animalRightLimit && !animalReturning[7]) {
            ++animal7Y;
        }
        if (animal7X >= animalLeftLimit && animal7Y == animalBottomY && !animalReturning[7]) {
            --animal7X;
            if (animal7X == animalLeftLimit && animal7Y == animalBottomY) {
                animalReturning[7] = true;
            }
        }
        if (animalReturning[7]) {
            ++animal7X;
            animal7Y -= 2;
            if (animal7Y == animalTopY) {
                animalReturning[7] = false;
            }
        }

        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal8X, animal8Y, 8, 8, 9, false, null);
        if (animal8X <= animalRightLimit && animal8Y == animalTopY && !animalReturning[8]) {
            ++animal8X;
        }
        if (animal8Y <= animalBottomY && animal8X == animalRightLimit && !animalReturning[8]) {
            ++animal8Y;
        }
        if (animal8X >= animalLeftLimit && animal8Y == animalBottomY && !animalReturning[8]) {
            --animal8X;
            if (animal8X == animalLeftLimit && animal8Y == animalBottomY) {
                animalReturning[8] = true;
            }
        }
        if (animalReturning[8]) {
            ++animal8X;
            animal8Y -= 2;
            if (animal8Y == animalTopY) {
                animalReturning[8] = false;
            }
        }

        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal9X, animal9Y, 8, 8, 10, false, null);
        if (animal9X <= animalRightLimit && animal9Y == animalTopY && !animalReturning[9]) {
            ++animal9X;
        }
        if (animal9Y <= animalBottomY && animal9X == animalRightLimit && !animalReturning[9]) {
            ++animal9Y;
        }
        if (animal9X >= animalLeftLimit && animal9Y == animalBottomY && !animalReturning[9]) {
            --animal9X;
            if (animal9X == animalLeftLimit && animal9Y == animalBottomY) {
                animalReturning[9] = true;
            }
        }
        if (animalReturning[9]) {
            ++animal9X;
            animal9Y -= 2;
            if (animal9Y == animalTopY) {
                animalReturning[9] = false;
            }
        }

        ImageDrawer.draw(frameBuffer, "main_btn_animal.png", animal10X, animal10Y, 8, 8, 11, false, null);
        if (animal10X <= animalRightLimit && animal10Y == animalTopY && !animalReturning[10]) {
            ++animal10X;
        }
        if (animal10Y <= animalBottomY && animal10X == animalRightLimit && !animalReturning[10]) {
            ++animal10Y;
        }
        if (animal10X >= animalLeftLimit && animal10Y == animalBottomY && !animalReturning[10]) {
            --animal10X;
            if (animal10X == animalLeftLimit && animal10Y == animalBottomY) {
                animalReturning[10] = true;
            }
        }
        if (animalReturning[10]) {
            ++animal10X;
            animal10Y -= 2;
            if (animal10Y == animalTopY) {
                animalReturning[10] = false;
            }
        }
    }
}
