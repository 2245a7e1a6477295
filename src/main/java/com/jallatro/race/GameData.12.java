package com.jallatro.race;

import android.graphics.Color;
import com.gamecore.AccountHolder;
import com.gamecore.item.reward.RewardItem;
import com.threed.jpct.FrameBuffer;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import java.util.List;

public final class GameData extends GameTimer {

	/**
	 * 主Buffer
	 **/
	public static FrameBuffer frameBuffer = null;
	static boolean itemsShown = false;
	static int prevScreenId;

	// Draws one row per reward: an icon for its type followed by its count.
	private static void drawItemList(List list, int screenX, int screenY) {
		int off_Y = 5;
		int start_X = screenX;
		int start_Y = screenY + off_Y;
		// Row i is drawn at start_Y + prevScreenId * i, so prevScreenId sets the row spacing; e.g.
		// screenY 100 and prevScreenId 50 put row 2 at y 205. A type other than 3, 4, 6 or 9 draws
		// nothing but still takes its slot, leaving a blank row.
		for (int i = 0; i < list.size(); i++) {
			int type = ((RewardItem) list.get(i)).getType();
			switch (type) {
			case 3:
				ImageDrawer.drawImage(frameBuffer, "car_jingdian_jinbi.png", start_X + 10, start_Y + prevScreenId * i + 5, 0, 0, 255, false, null, 0.9F);
				TextDrawer.drawText(frameBuffer, " X" + ((RewardItem) list.get(i)).getCount(), start_X + 60, start_Y + prevScreenId * i + 15, Color.rgb(255, 151, 0), 22.0F);
				break;
			case 4:
				ImageDrawer.drawImage(frameBuffer, "car_jingdian_zuanshi.png", start_X + 10, start_Y + prevScreenId * i, 40, 40, 255, false, null, 0.9F);
				TextDrawer.drawText(frameBuffer, " X" + ((RewardItem) list.get(i)).getCount(), start_X + 60, start_Y + prevScreenId * i + 15, Color.rgb(255, 151, 0), 22.0F);
				break;
			case 6:
				ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", start_X + 10, start_Y + prevScreenId * i, 35, 35, 255, false, null);
				TextDrawer.drawText(frameBuffer, " X" + ((RewardItem) list.get(i)).getCount(), start_X + 60, start_Y + prevScreenId * i + 15, Color.rgb(255, 151, 0), 22.0F);
				break;
			case 9:
				// A subtype other than 0, 1 or 2 gets no icon, but its count text is still drawn.
				switch (((RewardItem) list.get(i)).getSubType()) {
				case 0:
					ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", start_X + 5, start_Y + prevScreenId * i, 45, 45, 255, false, null);
					break;
				case 1:
					ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", start_X + 5, start_Y + prevScreenId * i, 45, 45, 255, false, null);
					break;
				case 2:
					ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", start_X + 5, start_Y + prevScreenId * i, 45, 45, 255, false, null);
					break;
				default:
					break;
				}
				TextDrawer.drawText(frameBuffer, " X" + ((RewardItem) list.get(i)).getCount(), start_X + 60, start_Y + prevScreenId * i + 15, Color.rgb(255, 151, 0), 22.0F);
				break;
			default:
				break;
			}

		}
	}
	
	/**
	 * Returns true when the balance exactly equals the cost.
	 */
	public static boolean hasEnoughCoins(int coins) {
		int ownCoins = AccountHolder.getInstance().getPlayer().getCoins();
		return ownCoins >= coins;
	}
}
