package com.jallatro.race;

import android.graphics.Color;

import com.store.ActionQueue;
import com.threed.jpct.FrameBuffer;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.tools.VipManager;
import com.jallatro.ui.HudLayer;

/**
 * Holds layout coordinates for the check-in and shop screens and draws them into the static
 * frameBuffer. Tab and check-in state is static, so every instance reads the same values.
 */
public final class GameData extends GameTimer {
    static HudLayer hud;
    public static FrameBuffer frameBuffer = null;
    static float angle;
    public static boolean showGemTab;
    public static boolean exchangeForGold;
    public static boolean exchangeForPart;
    static int checkinDay;
    static boolean checkedIn;
    public static int slideOffset;
    public boolean[] coinFlags;
    public boolean[] gemFlags;
    public boolean[] partFlags;
    public int baseX2, columnX, dayRow2X, panelX3, gemTabX, coinTabX, partsTabX, tipX2, cardX3, buttonX2, horizOffset;
    public int baseY2, closeY2, dayRowY, dayRow2Y, panelY3, gemTabY, coinTabY, partsTabY, tipY2, cardY3, buttonY2, slotTopY;
    public boolean buttonPressed2;
    String[] dayRewards;

    static {
        // The gem tab starts selected, and the coin and parts tabs start unselected.
        angle = 0.0F;
        showGemTab = true;
        exchangeForGold = false;
        exchangeForPart = false;
    }

    {
        // This runs after the GameTimer constructor, so baseY already holds whatever that
        // constructor set. closeY2 sits 5 pixels below it.
        this.closeY2 = this.baseY + 5;
        this.baseX2 = 90;
        this.baseY2 = 24;
        // Derived positions depend on textual order. baseX2 and baseY2 must be assigned above
        // them, otherwise they read 0 and the first row would start at x 22 instead of 112.
        this.columnX = this.baseX2 + 22;
        // The first check-in row is at y 24 + 136 = 160. Its four slots sit 105 apart, at x 112,
        // 217, 322 and 427.
        this.dayRowY = this.baseY2 + 136;
        // The second row holds three slots at x 163, 268 and 373, all at y 305.
        this.dayRow2X = this.baseX2 + 73;
        this.dayRow2Y = this.baseY2 + 281;
        this.panelX3 = 0;
        this.panelY3 = 123;
        this.gemTabX = 23;
        this.gemTabY = 82;
        this.coinTabX = 208;
        this.coinTabY = 82;
        this.partsTabX = 393;
        this.partsTabY = 82;
        this.tipX2 = 192;
        this.tipY2 = 380;
        this.cardX3 = 572;
        this.cardY3 = 99;
        // The recharge button lands at (634, 373), inside the month card frame.
        this.buttonX2 = this.cardX3 + 62;
        this.buttonY2 = this.cardY3 + 274;
        // This is the left edge of shop slot 0.
        this.horizOffset = 6;
        this.slotTopY = 158;
        this.buttonPressed2 = false;
        // Entries 0 to 6 are the seven day slots, and entry 7 is the reward for every day after
        // the seventh. All eight entries are needed because the default branch reads index 7.
        this.dayRewards = (new String[]{"300", "100", "2000", "20", "3", "5000", "1", "5"});
    }

    // Draws the daily check-in slots; once today's reward is claimed the reward popup is drawn as well.
    private void drawCheckinDays() {
        // checkinDay counts from 0, so case 0 labels its slot "Day 1". Days before checkinDay are
        // drawn with state 2 and later days with state 0. Today's slot uses state 1 with its label
        // until checkedIn is set. It then returns to state 0 while the reward popup is drawn,
        // shifted down by slideOffset.
        switch (checkinDay) {
            // Day 1 has no checkedIn branch, so its slot keeps state 1 and no popup is drawn.
            case 0:
                drawCheckinSlot(0, this.columnX, this.dayRowY, 1, this.dayRewards[0], "Day 1");
                drawCheckinSlot(1, this.columnX + 105, this.dayRowY, 0, this.dayRewards[1], "");
                drawCheckinSlot(0, this.columnX + 210, this.dayRowY, 0, this.dayRewards[2], "");
                drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                break;
            case 1:
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_zuanshi.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                    // For the second to sixth days the popup count is dayRewards[checkinDay], here
                    // index 1.
                    ImageDrawer.drawNumber(frameBuffer, this.dayRewards[1], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                    drawCheckinSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                    drawCheckinSlot(1, this.columnX + 105, this.dayRowY, 0, this.dayRewards[1], "");
                    drawCheckinSlot(0, this.columnX + 210, this.dayRowY, 0, this.dayRewards[2], "");
                    drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                    drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                    drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                    drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                } else {
                    drawCheckinSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                    drawCheckinSlot(1, this.columnX + 105, this.dayRowY, 1, this.dayRewards[1], "Day 2");
                    drawCheckinSlot(0, this.columnX + 210, this.dayRowY, 0, this.dayRewards[2], "");
                    drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                    drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                    drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                    drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                }
                break;
            case 2:
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, this.dayRewards[2], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                    drawCheckinSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                    drawCheckinSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                    drawCheckinSlot(0, this.columnX + 210, this.dayRowY, 0, this.dayRewards[2], "");
                    drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                    drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                    drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                    drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                } else {
                    drawCheckinSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                    drawCheckinSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                    drawCheckinSlot(0, this.columnX + 210, this.dayRowY, 1, this.dayRewards[2], "Day 3");
                    drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                    drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                    drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                    drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                }
                break;
            case 3:
                drawCheckinSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                drawCheckinSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                drawCheckinSlot(0, this.columnX + 210, this.dayRowY, 2, this.dayRewards[2], "");
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, this.dayRewards[3], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                    drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 0, this.dayRewards[3], "");
                } else {
                    drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 1, this.dayRewards[3], "Day 4");
                }
                drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                break;
            case 4:
                drawCheckinSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                drawCheckinSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                drawCheckinSlot(0, this.columnX + 210, this.dayRowY, 2, this.dayRewards[2], "");
                drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 2, this.dayRewards[3], "");
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_chongci.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, this.dayRewards[4], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                    drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 0, this.dayRewards[4], "");
                } else {
                    drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 1, this.dayRewards[4], "Day 5");
                }
                drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                break;
            case 5:
                drawCheckinSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                drawCheckinSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                drawCheckinSlot(0, this.columnX + 210, this.dayRowY, 2, this.dayRewards[2], "");
                drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 2, this.dayRewards[3], "");
                drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 2, this.dayRewards[4], "");
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawNumber(frameBuffer, this.dayRewards[5], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                    drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 0, this.dayRewards[5], "");
                } else {
                    drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 1, this.dayRewards[5], "Day 6");
                }
                drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                break;
            case 6:
                drawCheckinSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                drawCheckinSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                drawCheckinSlot(0, this.columnX + 210, this.dayRowY, 2, this.dayRewards[2], "");
                drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 2, this.dayRewards[3], "");
                drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 2, this.dayRewards[4], "");
                drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 2, this.dayRewards[5], "");
                // The seventh-day popup draws only the glow and the icon, with no count.
                if (checkedIn) {
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                    ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingmoche.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                    drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 0, this.dayRewards[6], "");
                } else {
                    drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 1, this.dayRewards[6], "Day 7");
                }
                break;
            // This branch handles checkinDay 7 and above, and any negative value. From here the
            // last slot switches from type 4 to type 2 and shows dayRewards[7], the repeating
            // reward.
            default:
                drawCheckinSlot(0, this.columnX, this.dayRowY, 2, this.dayRewards[0], "");
                drawCheckinSlot(1, this.columnX + 105, this.dayRowY, 2, this.dayRewards[1], "");
                drawCheckinSlot(0, this.columnX + 210, this.dayRowY, 2, this.dayRewards[2], "");
                drawCheckinSlot(2, this.columnX + 315, this.dayRowY, 2, this.dayRewards[3], "");
                drawCheckinSlot(3, this.dayRow2X, this.dayRow2Y, 2, this.dayRewards[4], "");
                drawCheckinSlot(0, this.dayRow2X + 105, this.dayRow2Y, 2, this.dayRewards[5], "");
                if (checkedIn) {
                    // Above 7 the claimed label is checkinDay itself. At exactly 7 the seventh
                    // slot stays type 4 with dayRewards[6] and no label.
                    if (checkinDay > 7) {
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                        ImageDrawer.drawNumber(frameBuffer, this.dayRewards[7], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                        drawCheckinSlot(2, this.dayRow2X + 210, this.dayRow2Y, 2, this.dayRewards[7], "Day " + checkinDay);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", this.baseX2 + 440, this.baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", this.baseX2 + 481, this.baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
                        ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", this.baseX2 + 503, this.baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
                        ImageDrawer.drawNumber(frameBuffer, this.dayRewards[7], this.baseX2 + 516, this.baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
                        drawCheckinSlot(4, this.dayRow2X + 210, this.dayRow2Y, 2, this.dayRewards[6], "");
                    }
                } else {
                    // The unclaimed label adds 1 for the 0-based index, so checkinDay 8 shows "Day
                    // 9".
                    drawCheckinSlot(2, this.dayRow2X + 210, this.dayRow2Y, 1, this.dayRewards[7], "Day " + (checkinDay + 1));
                }
                break;
        }
    }

    // Draws the shop: gem, coin and parts tabs, the month card panel and the recharge button.
    private void drawShop() {
        // Shop slot x positions are horizOffset + index * 158. Each flag array is indexed by slot
        // position, not by pack, so a pack moved to another slot reads another flag.
        drawHeader();
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_tongyongtanchuang_kuang3.jpg", this.panelX3, this.panelY3, 800, 289, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_shangcheng_biaoti.png", this.panelX3, this.panelY3, 0, 0, 255, false, null);
        // The three tab flags are tested independently, so each flag that is set draws its own
        // items into the same slot row.
        if (showGemTab) {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_zuanshi_press.png", this.gemTabX, this.gemTabY, 0, 0, 255, false, null);
            // The tishi image at (212, 127) appears only when the player has neither recharged nor
            // become VIP. A VIP sees tishi1 at (142, 127), and a recharged non-VIP sees neither.
            if (ActionQueue.getInstance().hasRecharged() || VipManager.getInstance().isVip()) {
                if (VipManager.getInstance().isVip()) {
                    ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_tishi1.png", 142, 127, 0, 0, 255, false, null);
                }
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_tishi.png", 212, 127, 0, 0, 255, false, null);
            }
            // Gem items use type 1. gemFlags needs 9 entries with the extended shop (indices 0 to
            // 8) and 6 without.
            drawShopItem(1, this.horizOffset, this.slotTopY, "3900", "29", "30%", this.gemFlags[0]);
            // This tag is drawn after slot 0, 7 right and 37 down, so it lies over that item.
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_rexiao.png", this.horizOffset + 7, this.slotTopY + 37, 0, 0, 255, false, null);
            drawShopItem(1, this.horizOffset + 158, this.slotTopY, "1150", "10", "15%", this.gemFlags[1]);
            drawShopItem(1, this.horizOffset + 316, this.slotTopY, "2500", "19", "25%", this.gemFlags[2]);
            drawShopItem(1, this.horizOffset + 474, this.slotTopY, "660", "6", "10%", this.gemFlags[3]);
            drawShopItem(1, this.horizOffset + 632, this.slotTopY, "1800", "15", "20%", this.gemFlags[4]);
            // Slot 5 starts at x 796, at the right edge of the 800-wide panel. It and later slots
            // come into view only as horizOffset is lowered.
            drawShopItem(1, this.horizOffset + 790, this.slotTopY, "200", "2", "", this.gemFlags[5]);
            if (MainActivity.extendedShop) {
                drawShopItem(1, this.horizOffset + 948, this.slotTopY, "7500", "50", "50%", this.gemFlags[6]);
                drawShopItem(1, this.horizOffset + 1106, this.slotTopY, "18000", "100", "80%", this.gemFlags[7]);
                drawShopItem(1, this.horizOffset + 1264, this.slotTopY, "40000", "200", "100%", this.gemFlags[8]);
                // An x of 1264 + 7 puts this tag on slot 8, the last extended gem pack.
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_chaozhi.png", this.horizOffset + 1271, this.slotTopY + 37, 0, 0, 255, false, null);
            }
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_zuanshi_normal.png", this.gemTabX, this.gemTabY, 0, 0, 255, false, null);
        }
        if (exchangeForGold) {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_jinbi_press.png", this.coinTabX, this.coinTabY, 0, 0, 255, false, null);
            // With the extended shop the larger packs take the first slots and push the others right.
            int slot100;
            int slot200;
            int slot1000;
            int slot2000;
            if (MainActivity.extendedShop) {
                slot100 = 7;
                slot200 = 6;
                slot1000 = 5;
                slot2000 = 4;
            } else {
                slot100 = 4;
                slot200 = 3;
                slot1000 = 2;
                slot2000 = 1;
            }
            // coinFlags needs 8 entries with the extended shop (slots 0 to 7) and 5 without. Slot
            // 0 always holds the 3600 pack.
            drawShopItem(0, this.horizOffset, this.slotTopY, "390000", "3600", "8%", this.coinFlags[0]);
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_rexiao.png", this.horizOffset + 7, this.slotTopY + 37, 0, 0, 255, false, null);
            // For example, the 2000 pack sits at 6 + 4 * 158 = 638 when extended and at 6 + 158 =
            // 164 otherwise.
            drawShopItem(0, this.horizOffset + slot2000 * 158, this.slotTopY, "210000", "2000", "5%", this.coinFlags[slot2000]);
            drawShopItem(0, this.horizOffset + slot1000 * 158, this.slotTopY, "105000", "1000", "5%", this.coinFlags[slot1000]);
            drawShopItem(0, this.horizOffset + slot200 * 158, this.slotTopY, "21000", "200", "5%", this.coinFlags[slot200]);
            drawShopItem(0, this.horizOffset + slot100 * 158, this.slotTopY, "10000", "100", "", this.coinFlags[slot100]);
            if (MainActivity.extendedShop) {
                // With the extended shop, these packs fill slots 1 to 3, which the smaller packs
                // moved out of.
                drawShopItem(0, this.horizOffset + 158, this.slotTopY, "550000", "5000", "10%", this.coinFlags[1]);
                drawShopItem(0, this.horizOffset + 316, this.slotTopY, "1150000", "10000", "15%", this.coinFlags[2]);
                drawShopItem(0, this.horizOffset + 474, this.slotTopY, "2350000", "20000", "18%", this.coinFlags[3]);
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_chaozhi.png", this.horizOffset + 474 + 7, this.slotTopY + 37, 0, 0, 255, false, null);
            }
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_jinbi_normal.png", this.coinTabX, this.coinTabY, 0, 0, 255, false, null);
        }
        if (exchangeForPart) {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_lingjian_press.png", this.partsTabX, this.partsTabY, 0, 0, 255, false, null);
            // This uses the coin tab layout without the 100 and 200 packs. partFlags needs 6
            // entries with the extended shop and 3 without.
            int slot1000;
            int slot2000;
            if (MainActivity.extendedShop) {
                slot1000 = 5;
                slot2000 = 4;
            } else {
                slot1000 = 2;
                slot2000 = 1;
            }
            drawShopItem(2, this.horizOffset, this.slotTopY, "390", "3600", "8%", this.partFlags[0]);
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_rexiao.png", this.horizOffset + 7, this.slotTopY + 37, 0, 0, 255, false, null);
            drawShopItem(2, this.horizOffset + slot2000 * 158, this.slotTopY, "210", "2000", "5%", this.partFlags[slot2000]);
            drawShopItem(2, this.horizOffset + slot1000 * 158, this.slotTopY, "105", "1000", "5%", this.partFlags[slot1000]);
            if (MainActivity.extendedShop) {
                drawShopItem(2, this.horizOffset + 158, this.slotTopY, "560", "5000", "12%", this.partFlags[1]);
                drawShopItem(2, this.horizOffset + 316, this.slotTopY, "1500", "10000", "50%", this.partFlags[2]);
                drawShopItem(2, this.horizOffset + 474, this.slotTopY, "3200", "20000", "60%", this.partFlags[3]);
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_biaoqian_chaozhi.png", this.horizOffset + 474 + 7, this.slotTopY + 37, 0, 0, 255, false, null);
            }
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_ziti_lingjian_normal.png", this.partsTabX, this.partsTabY, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "car_shangcheng_yueka_kuang.png", this.cardX3, this.cardY3, 0, 0, 255, false, null);
        FrameBuffer target = frameBuffer;
        String daysLeft = String.valueOf(ActionQueue.getInstance().getMonthCardDaysLeft());
        TextDrawer.drawText(target, daysLeft + " Day left for Month Card", this.cardX3 + 35, this.cardY3 + 249, Color.rgb(41, 235, 255), 18.0F);
        // When pressed, the button is drawn at 0.9 scale, at the same position as the unpressed
        // image.
        if (this.buttonPressed2) {
            ImageDrawer.drawImageScaled(frameBuffer, "car_shangcheng_button_chongzhi.png", this.buttonX2, this.buttonY2, 0, 0, 255, false, null, 0.9F);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car_shangcheng_button_chongzhi.png", this.buttonX2, this.buttonY2, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "car_shangcheng_tishi.png", this.tipX2, this.tipY2, 0, 0, 255, false, null);
    }
}
