package com.jallatro.race;

import android.graphics.Color;
import com.game.profile.ProfileManager;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

/**
 * Screen-drawing state for the shop, item slots and rank rows. Most drawing here goes through the
 * static frameBuffer, so it must be assigned before any draw method runs, and every instance draws
 * to the same buffer.
 */
public final class GameData extends GameTimer {

	public static boolean boostReset;
	public static int gemsShown;
	public static FrameBuffer frameBuffer = null;
	public int backButtonX2 = 612;
	public int backButtonY2 = 392;
	/**
	 * Indexed by shop item type, so it covers types 0 to 4. A new shop type needs a larger array,
	 * or its highlight lookup throws.
	 */
	public boolean[] buttonHighlighted = new boolean[5];
	public boolean choicePressed0 = false;
	public boolean choicePressed1 = false;
	public boolean choicePressed2 = false;
	private static ScreenOverlay background = null;
	public static World world;
	public static boolean superStartBought;
	int pulseWidth = 80;
	int pulseHeight = 74;
	/**
	 * Initial pulse position, 612 + 80 = 692 and 392 + 10 = 402. These fields must stay declared
	 * after backButtonX2 and backButtonY2, because Java rejects forward references in field
	 * initializers.
	 */
	int textX = backButtonX2 + 70 + 10;
    int textY = backButtonY2 + 10;
    /**
     * 80 and 74 are the starting pulse size and 11 the starting alpha. The reset in
     * drawBlinkingText repeats all of these values, so change both places together.
     */
    int pulseAlpha = 11;
	

	/**
	 * Draws one shop row. Labels, price and owned count are drawn only when x is 68; at any other
	 * x only the images appear. A type outside 0 to 4 gets only the background strip.
	 */
	private void drawShopItem(int type, int x, int y) {
        ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_tiao.png", x, y, 0, 0, 255, false, null);
        switch (type) {
            case 0:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 130, y + 6, 28, 28, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", x + 6, y + 6, 54, 50, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x, y, 0, 0, 255, false, null);
                if (buttonHighlighted[0]) {
                    // A highlighted buy button is drawn at 0.9 scale, which reads as pressed.
                    ImageDrawer.drawImageScaled(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null, 0.9f);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null);
                }
                ImageDrawer.drawImage(frameBuffer, "goumaidaoju_qizhi.png", x + 200, y - 2, 0, 0, 255, false, null);
                if (x == 68) {
                    TextDrawer.drawText(frameBuffer, "200", x + 158, y + 12, Color.rgb(104, 46, 10), 20.0f);
                    // -1 is opaque white and -16777216 (0xFF000000) opaque black as Android colour
                    // ints.
                    TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(ProfileManager.getInstance().getItemCount(0))).toString(), x + 7, y + 3, -1, 15.0f);
                    TextDrawer.drawText(frameBuffer, "Rocket", x + 62, y + 10, -16777216, 13.0f);
                    TextDrawer.drawText(frameBuffer, "Attack Front Motor accurately\uff01", x + 64, y + 35, -16777216, 10.0f);
                    TextDrawer.drawText(frameBuffer, "10", x + 209, y + 1, -1, 15.0f);
                    return;
                }
                return;
            case 1:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 130, y + 6, 28, 28, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", x + 6, y + 6, 54, 50, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x, y, 0, 0, 255, false, null);
                if (buttonHighlighted[1]) {
                    ImageDrawer.drawImageScaled(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null, 0.9f);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null);
                }
                ImageDrawer.drawImage(frameBuffer, "goumaidaoju_qizhi.png", x + 200, y - 2, 0, 0, 255, false, null);
                if (x == 68) {
                    TextDrawer.drawText(frameBuffer, "200", x + 158, y + 12, Color.rgb(104, 46, 10), 20.0f);
                    // Type 1 shows profile item 2 and type 2 shows profile item 1, so shop type
                    // numbers are not profile item indices.
                    TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(ProfileManager.getInstance().getItemCount(2))).toString(), x + 7, y + 3, -1, 15.0f);
                    TextDrawer.drawText(frameBuffer, "Sprint", x + 62, y + 10, -16777216, 13.0f);
                    TextDrawer.drawText(frameBuffer, "Speed-up instantly Break away others!", x + 64, y + 35, -16777216, 10.0f);
                    TextDrawer.drawText(frameBuffer, "10", x + 205, y + 1, -1, 15.0f);
                    return;
                }
                return;
            case 2:
            	ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", x + 130, y + 6, 28, 28, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", x + 6, y + 6, 54, 50, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x, y, 0, 0, 255, false, null);
                if (buttonHighlighted[2]) {
                	ImageDrawer.drawImageScaled(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null, 0.9f);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null);
                }
                ImageDrawer.drawImage(frameBuffer, "goumaidaoju_qizhi.png", x + 200, y - 2, 0, 0, 255, false, null);
                if (x == 68) {
                    TextDrawer.drawText(frameBuffer, "200", x + 158, y + 12, Color.rgb(104, 46, 10), 20.0f);
                    TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(ProfileManager.getInstance().getItemCount(1))).toString(), x + 7, y + 3, -1, 15.0f);
                    TextDrawer.drawText(frameBuffer, "Vehicle Arm", x + 62, y + 10, -16777216, 13.0f);
                    TextDrawer.drawText(frameBuffer, "Who is the king to fight?", x + 64, y + 35, -16777216, 10.0f);
                    TextDrawer.drawText(frameBuffer, "10", x + 209, y + 1, -1, 15.0f);
                }
                // Behaves the same as the returns in the other cases; nothing follows the switch.
                break;
            case 3:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi3.png", x + 130, y + 6, 28, 28, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_tubiao_chaojiqidong.png", x + 6, y + 6, 0, 0, 255, false, null);
                // Once superStartBought is set, the buy button is replaced by the alternate image,
                // which is offset to x + 224, y + 1.
                if (!superStartBought) {
                    if (buttonHighlighted[3]) {
                        ImageDrawer.drawImageScaled(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null, 0.9f);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null);
                    }
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai2.png", x + 224, y + 1, 0, 0, 255, false, null);
                }
                if (x == 68) {
                    TextDrawer.drawText(frameBuffer, "10000", x + 158, y + 12, Color.rgb(104, 46, 10), 20.0f);
                    TextDrawer.drawText(frameBuffer, "Super Start", x + 62, y + 10, -16777216, 13.0f);
                    TextDrawer.drawText(frameBuffer, "Auto-activate 1 super sprint after start", x + 64, y + 35, -16777216, 10.0f);
                    return;
                }
                return;
            case 4:
                ImageDrawer.drawImage(frameBuffer, "car_shangcheng_jinbi3.png", x + 130, y + 6, 28, 28, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_tubiao_yinqing.png", x + 6, y + 6, 0, 0, 255, false, null);
                // Same swap as Super Start, driven by boostReset.
                if (!boostReset) {
                    if (buttonHighlighted[4]) {
                        ImageDrawer.drawImageScaled(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null, 0.9f);
                    } else {
                        ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", x + 220, y + 5, 0, 0, 255, false, null);
                    }
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai2.png", x + 224, y + 1, 0, 0, 255, false, null);
                }
                if (x == 68) {
                    TextDrawer.drawText(frameBuffer, "10000", x + 158, y + 12, Color.rgb(104, 46, 10), 20.0f);
                    TextDrawer.drawText(frameBuffer, "Engine Adjust", x + 62, y + 10, -16777216, 13.0f);
                    TextDrawer.drawText(frameBuffer, "Improve speed and acceleration", x + 64, y + 35, -16777216, 10.0f);
                    return;
                }
                return;
            default:
                return;
        }
    }
	
	/**
	 * Draws one selectable item slot. A pressed slot is scaled to 0.9 and its overlay and count
	 * are moved 3 pixels right and down. Only an unpressed slot calls drawPulseIcon.
	 */
	private void drawItemSlot(int type, int x, int y, int count) {
        switch (type) {
            case 0:
                if (choicePressed0) {
                    ImageDrawer.drawImageScaled(frameBuffer, "car_daoju1.png", x, y, 0, 0, 255, false, null, 0.9f);
                    ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", (x - 4) + 3, (y - 1) + 3, 0, 0, 255, false, null);
                    // Single-digit counts are shifted right so they sit centred. Any count below
                    // 10, negative ones included, takes this position.
                    if (count < 10) {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 4, (y + 4) + 3, -1, 15.0f);
                    } else {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), x + 4, (y + 4) + 3, -1, 15.0f);
                    }
                    ImageDrawer.drawImageScaled(frameBuffer, "car_PVE_jiahao.png", x + 47, y - 8, 0, 0, 255, false, null, 0.9f);
                    return;
                }
                ImageDrawer.drawImage(frameBuffer, "car_daoju1.png", x, y, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x - 4, y - 1, 0, 0, 255, false, null);
                if (count < 10) {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 1, y + 4, -1, 15.0f);
                } else {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) - 3, y + 4, -1, 15.0f);
                }
                drawPulseIcon(x, y);
                return;
            case 1:
                if (choicePressed1) {
                    ImageDrawer.drawImageScaled(frameBuffer, "car_daoju2.png", x, y, 0, 0, 255, false, null, 0.9f);
                    ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", (x - 4) + 3, (y - 1) + 3, 0, 0, 255, false, null);
                    if (count < 10) {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 4, (y + 4) + 3, -1, 15.0f);
                    } else {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), x + 4, (y + 4) + 3, -1, 15.0f);
                    }
                    ImageDrawer.drawImageScaled(frameBuffer, "car_PVE_jiahao.png", x + 47, y - 8, 0, 0, 255, false, null, 0.9f);
                    return;
                }
                ImageDrawer.drawImage(frameBuffer, "car_daoju2.png", x, y, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x - 4, y - 1, 0, 0, 255, false, null);
                if (count < 10) {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 1, y + 4, -1, 15.0f);
                } else {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) - 3, y + 4, -1, 15.0f);
                }
                drawPulseIcon(x, y);
                return;
            case 2:
                if (choicePressed2) {
                    ImageDrawer.drawImageScaled(frameBuffer, "car_daoju3.png", x, y, 0, 0, 255, false, null, 0.9f);
                    ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", (x - 4) + 3, (y - 1) + 3, 0, 0, 255, false, null);
                    if (count < 10) {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 4, (y + 4) + 3, -1, 15.0f);
                    } else {
                    	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), x + 4, (y + 4) + 3, -1, 15.0f);
                    }
                    ImageDrawer.drawImageScaled(frameBuffer, "car_PVE_jiahao.png", x + 47, y - 8, 0, 0, 255, false, null, 0.9f);
                    return;
                }
                ImageDrawer.drawImage(frameBuffer, "car_daoju3.png", x, y, 0, 0, 255, false, null);
                ImageDrawer.drawImage(frameBuffer, "car_daoju_tishi.png", x - 4, y - 1, 0, 0, 255, false, null);
                if (count < 10) {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) + 1, y + 4, -1, 15.0f);
                } else {
                	TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(count)).toString(), (x + 4) - 3, y + 4, -1, 15.0f);
                }
                drawPulseIcon(x, y);
                return;
            default:
                return;
        }
    }
	
	/**
	 * Draws one reward row. The first strip image is used when gemsShown has reached threshold,
	 * inclusive: threshold 3 with gemsShown 3 takes the first image. Types outside 0 to 5 draw no
	 * icon but still draw the multiplier and value.
	 */
	private static void drawRankRow(int threshold, int type, int value, int x, int y) {
        if (gemsShown >= threshold) {
        	ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_tiao1.png", x, y, 0, 0, 255, false, null);
        } else {
        	ImageDrawer.drawImage(frameBuffer, "car_huangjin_paihang_tiao2.png", x, y, 0, 0, 255, false, null);
        }
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_ko.png", x + 3, y + 14, 0, 0, 255, false, null);
        ImageDrawer.drawNumber(frameBuffer, new StringBuilder().append(threshold).toString(), x + 42, y + 11, 0, 0, "car_tongyong_shuzi_red_", 9, 0.5f);
        ImageDrawer.drawImage(frameBuffer, "car_huangjin_ziti_huode.png", x + 93, y + 25, 0, 0, 255, false, null);
        switch (type) {
            case 0:
            	ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", x + 125, y + 10, 0, 0, 255, false, null);
                break;
            case 1:
            	ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", x + 125, y + 12, 0, 0, 255, false, null);
                break;
            case 2:
            	ImageDrawer.drawImage(frameBuffer, "car_PVE_shangjinling_tubiao.png", x + 125, y + 7, 28, 28, 255, false, null);
                break;
            case 3:
            	ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", x + 125, y + 7, 0, 0, 255, false, null);
                break;
            case 4:
            	ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", x + 125, y + 7, 28, 28, 255, false, null);
                break;
            case 5:
            	ImageDrawer.drawImage(frameBuffer, "car_jinhua_che12.png", x + 110, y + 2, 0, 0, 255, false, null);
                break;
        }
        // Type 5 has a wider icon at x + 110, so its multiplier and value move right to x + 205
        // and x + 220. Other types use x + 162 and x + 182.
        if (type == 5) {
        	ImageDrawer.drawImageScaled(frameBuffer, "car_tongyong_shuzi_black_x.png", x + 205, y + 13, 0, 0, 255, false, null, 0.5f);
        	ImageDrawer.drawNumber(frameBuffer, new StringBuilder().append(value).toString(), 200 + x + 20, y + 13, 0, 0, "car_tongyong_shuzi_black_", 9, 0.5f);
        } else {
        	ImageDrawer.drawImageScaled(frameBuffer, "car_tongyong_shuzi_black_x.png", x + 162, y + 13, 0, 0, 255, false, null, 0.5f);
        	ImageDrawer.drawNumber(frameBuffer, new StringBuilder().append(value).toString(), x + 162 + 20, y + 13, 0, 0, "car_tongyong_shuzi_black_", 9, 0.5f);
        }
    }
	
	// Grows and fades the image every fifth frame, restarting once it reaches full size
	private void drawBlinkingText(String text) {
		ImageDrawer.drawImage(frameBuffer, text, textX, textY, pulseWidth, pulseHeight, pulseAlpha, false, null);
		// A step runs when the frame count is a multiple of 5. Calling this more than once in that
		// same frame applies extra steps.
		if (GameRenderer.frameCount % 5 == 0) {
			pulseWidth = pulseWidth + 2;
			pulseHeight = pulseHeight + 2;
			// Size grows by 2 while position moves back by 1, so the image stays centred as it
			// grows.
			textX--; 
			textY--;
			pulseAlpha--;
			// Ten steps take the width from 80 to 100, leaving alpha at 1. The exact-equality test
			// needs a step that lands on 100; with a step of 3 the reset would never trigger and
			// alpha would go negative.
			if (pulseWidth == 100) {
				pulseWidth = 80;
				pulseHeight = 74;
				textX = backButtonX2 + 70 + 10;
				textY = backButtonY2 + 10;
				pulseAlpha = 11;
			}
		}
	}

	/**
	 * Builds the full-screen 800x480 overlay on the static world. If main_bg is not registered,
	 * nothing changes and background keeps its earlier value, null at first. Each successful call
	 * replaces the reference with a new overlay.
	 */
	public static void loadMainBackground() {
		if (TextureManager.getInstance().containsTexture("main_bg")) {
			background = new ScreenOverlay(world, 0, 0, 800, 480,
					50, "main_bg");
		}
	}

}
