package com.jallatro.race;
import com.threed.jpct.FrameBuffer;

/**
 * Draws the reward cards and upgrade bars onto the shared static frameBuffer, which must be set
 * before either draw method is called.
 */
public final class GameData extends GameTimer
{
	public static FrameBuffer frameBuffer = null;
	
	/**
	 * Vertical shift shared by every card and the enlarged preview. Text that does not follow this
	 * shift is drawn only while it is 0.
	 */
	public static int slideOffset;
	
	/**
	 * Origin of the enlarged reward preview panel. Preview parts are placed at fixed offsets from
	 * this point, not from the card's x and y.
	 */
	public int baseX2 = 90;
	public int baseY2 = 24;
	
	/**
	 * Draws one reward card. Index 0 to 4 picks the reward; any other index draws nothing.
	 * checkinState 2 draws the overlay over the card, 1 draws the speech bubble and the enlarged
	 * preview, and any other value draws neither.
	 */
	private void drawRewardCard(int index, int x, int y, int checkinState, String itemCount, String itemName)
	{
		int drawX = x;
		int drawY = y;
		
		// Only the card position follows the slide; drawX is never shifted.
		if (slideOffset != 0)
		{
			drawY += slideOffset;
		}
		
		switch (index)
		{
		case 0:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_paizi.png", drawX, drawY, 0, 0, 255, false, null);
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", drawX + 23, drawY + 18, 52, 52, 255, false, null);
			if (checkinState == 2)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingqu.png", drawX + 5, drawY + 6, 0, 0, 255, false, null);
			}
			else if (checkinState == 1)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_duihuakuang.png", drawX + 8, drawY - 12, 0, 0, 255, false, null);
				// These labels do not add slideOffset, so they are shown only while the slide is
				// at rest. Otherwise they would sit apart from the moving bubble and preview.
				if (slideOffset == 0)
				{
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, itemName, drawX + 15, drawY - 7, -1, 23.0F);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Coin", baseX2 + 440, baseY2 + 309, -1, 25.0F);
				}
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", baseX2 + 440, baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", baseX2 + 481, baseY2 + 201 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", baseX2 + 503, baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, baseX2 + 516, baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
			}
			// itemCount must parse as an int, or Integer.parseInt throws NumberFormatException.
			// Counts of 1000 or more start 6 px further left to fit the extra digit, so "999"
			// starts at drawX + 24 and "1000" at drawX + 18.
			if (Integer.parseInt(itemCount) < 1000)
			{
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, drawX + 24, drawY + 99, 0, 0, "car_shengli_shuzi_", 15);
			}
			else
			{
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, drawX + 18, drawY + 99, 0, 0, "car_shengli_shuzi_", 15);
			}
			break;
		case 1:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_paizi.png", drawX, drawY, 0, 0, 255, false, null);
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_zuanshi.png", drawX + 23, drawY + 18, 52, 52, 255, false, null);
			if (checkinState == 2)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingqu.png", drawX + 5, drawY + 6, 0, 0, 255, false, null);
			}
			else if (checkinState == 1)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_duihuakuang.png", drawX + 8, drawY - 12, 0, 0, 255, false, null);
				if (slideOffset == 0)
				{
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, itemName, drawX + 15, drawY - 7, -1, 23.0F);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Diamond", baseX2 + 440, baseY2 + 309, -1, 24.0F);
				}
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", baseX2 + 440, baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_zuanshi.png", baseX2 + 481, baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
				// Sign and count sit 26 px right of the coin layout (529/542 against 503/516). The
				// 13 px gap between sign and number stays the same.
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", baseX2 + 529, baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, baseX2 + 542, baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
			}
			// Unlike index 0, this card does not parse itemCount, so any string is passed straight
			// to drawNumber.
			com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, drawX + 25, drawY + 99, 0, 0, "car_shengli_shuzi_", 15);
			break;
		case 2:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_paizi.png", drawX, drawY, 0, 0, 255, false, null);
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", drawX + 23, drawY + 18, 52, 52, 255, false, null);
			if (checkinState == 2)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingqu.png", drawX + 5, drawY + 6, 0, 0, 255, false, null);
			}
			else if (checkinState == 1)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_duihuakuang.png", drawX + 8, drawY - 12, 0, 0, 255, false, null);
				if (slideOffset == 0)
				{
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, itemName, drawX + 15, drawY - 7, -1, 23.0F);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Part", baseX2 + 460, baseY2 + 309, -1, 25.0F);
				}
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, baseX2 + 516, baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", baseX2 + 440, baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", baseX2 + 481, baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", baseX2 + 503, baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
			}
			com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, drawX + 35, drawY + 99, 0, 0, "car_shengli_shuzi_", 15);
			break;
		case 3:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_paizi.png", drawX, drawY, 0, 0, 255, false, null);
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_chongci.png", drawX + 23, drawY + 18, 52, 52, 255, false, null);
			if (checkinState == 2)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingqu.png", drawX + 5, drawY + 6, 0, 0, 255, false, null);
			}
			else if (checkinState == 1)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_duihuakuang.png", drawX + 8, drawY - 12, 0, 0, 255, false, null);
				if (slideOffset == 0)
				{
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, itemName, drawX + 15, drawY - 7, -1, 23.0F);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Sprint", baseX2 + 440, baseY2 + 309, -1, 25.0F);
				}
				com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, baseX2 + 526, baseY2 + 309 + slideOffset, 0, 0, "car_shengli_shuzi_", 15);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", baseX2 + 440, baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_chongci.png", baseX2 + 481, baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "checkin_chenghao.png", baseX2 + 503, baseY2 + 312 + slideOffset, 0, 0, 255, false, null);
			}
			com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, itemCount, drawX + 42, drawY + 99, 0, 0, "car_shengli_shuzi_", 15);
			break;
		case 4:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_paizi.png", drawX, drawY, 0, 0, 255, false, null);
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingmoche.png", drawX + 5, drawY + 5, 0, 0, 255, false, null);
			if (checkinState == 2)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingqu.png", drawX + 5, drawY + 6, 0, 0, 255, false, null);
			}
			else if (checkinState == 1)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_duihuakuang.png", drawX + 8, drawY - 12, 0, 0, 255, false, null);
				if (slideOffset == 0)
				{
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, itemName, drawX + 15, drawY - 7, -1, 23.0F);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "SUZUKI GXR1200", baseX2 + 440, baseY2 + 309, -1, 25.0F);
				}
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_guang.png", baseX2 + 440, baseY2 + 143 + slideOffset, 0, 0, 255, false, null);
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingmoche.png", baseX2 + 481, baseY2 + 201 + slideOffset, 85, 75, 255, false, null);
			}
			// This reward shows a fixed label image instead of a count, and its preview has no
			// multiplication sign or number.
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qiandao_ziti_lingmu.png", drawX + 18, drawY + 100, 0, 0, 255, false, null);
			break;
		}
	}
	
	public boolean buyPressed = false;
	public boolean canBuyWheel = false;
	public boolean canBuyDrivetrain = false;
	public boolean canBuyBody = false;
	public boolean showStats = false;
	
	/**
	 * Draws one upgrade row. barType 0 to 3 picks the icon and the flag that switches the buy
	 * button to the 0.9 scale variant. label1, label2 and price are drawn only when showStats is
	 * set.
	 */
	private void drawUpgradeBar(int barType, int x, int y, int level, String label1, String label2, String price, int maxLevel)
	{
		int drawX = x;
		int drawY = y;
		
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_diguang.png", drawX + 3, drawY + 5, 0, 0, 255, false, null);
		
		switch (barType)
		{
		case 0:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_yingqing.png", drawX + 8, drawY + 10, 0, 0, 255, false, null);
			// Only exact equality with maxLevel replaces the buy button with the max marker. A
			// level above maxLevel still shows the buy button.
			if (level == maxLevel)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_max.png", drawX + 228, drawY, 0, 0, 255, false, null);
			}
			else
			{
				if (buyPressed)
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null, 0.9F);
					if (showStats)
					{
						// The price is placed 32 px right and 8 px down from the button's corner,
						// at drawX + 257 and drawY + 13.
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 6, 0.9F);
					}
				}
				else
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 7);
					}
				}
			}
			break;
		case 1:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_chelun.png", drawX + 8, drawY + 10, 0, 0, 255, false, null);
			if (level == maxLevel)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_max.png", drawX + 228, drawY, 0, 0, 255, false, null);
			}
			else
			{
				if (canBuyWheel)
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null, 0.9F);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 6, 0.9F);
					}
				}
				else
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 7);
					}
				}
			}
			break;
		case 2:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_chuandong.png", drawX + 8, drawY + 10, 0, 0, 255, false, null);
			if (level == maxLevel)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_max.png", drawX + 228, drawY, 0, 0, 255, false, null);
			}
			else
			{
				if (canBuyDrivetrain)
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null, 0.9F);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 6, 0.9F);
					}
				}
				else
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 7);
					}
				}
			}
			break;
		case 3:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_wuzhuang.png", drawX + 8, drawY + 10, 0, 0, 255, false, null);
			if (level == maxLevel)
			{
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_max.png", drawX + 228, drawY, 0, 0, 255, false, null);
			}
			else
			{
				if (canBuyBody)
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null, 0.9F);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 6, 0.9F);
					}
				}
				else
				{
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_goumai.png", drawX + 225, drawY + 5, 0, 0, 255, false, null);
					if (showStats)
					{
						com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, price, drawX + 225 + 32, drawY + 5 + 8, 0, 0,
								"car_tongyong_shuzi_khaki_", 7);
					}
				}
			}
			break;
		}
		
		if (showStats)
		{
			com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, label1, drawX + 110, drawY + 2, 0, 0, "car_tongyong_shuzi_black_", 8, 0.45F);
			com.jallatro.tools.ImageDrawer.drawNumber(frameBuffer, label2, drawX + 170, drawY + 2, 0, 0, "car_tongyong_shuzi_grey_", 8, 0.45F);
		}
		
		// Frame sized to the number of upgrade slots
		switch (maxLevel)
		{
		// Only maxLevel 2 to 5 has a frame image. Other values draw no frame, but the slot loops
		// below still run.
		case 2:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_erge_tiao.png", drawX + 70, drawY + 31, 0, 0, 255, false, null);
			break;
		case 3:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_sange_tiao.png", drawX + 70, drawY + 31, 0, 0, 255, false, null);
			break;
		case 4:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_sige_tiao.png", drawX + 70, drawY + 31, 0, 0, 255, false, null);
			break;
		case 5:
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_wuge_tiao.png", drawX + 70, drawY + 31, 0, 0, 255, false, null);
			break;
		}
		
		// Empty slots are drawn first and filled ones after, so the filled slots cover them. Keep
		// this order. Slots are 27 px apart: with maxLevel 4 and level 2, empty slots are at drawX
		// + 75, 102, 129 and 156, and filled slots at 75 and 102.
		for (int i = 0; i < maxLevel; i++)
		{
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_kuai1.png", drawX + 75 + i * 27, drawY + 36, 0, 0, 255, false, null);
		}
		// A level above maxLevel draws filled slots past the last empty slot. A level of 0 or
		// below draws none.
		for (int i = 0; i < level; i++)
		{
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_qianghua_kuai.png", drawX + 75 + i * 27, drawY + 36, 0, 0, 255, false, null);
		}
	}
}
