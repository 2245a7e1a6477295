package com.jallatro.race;

import android.graphics.Color;
import com.account.AccountHolder;
import com.threed.jpct.FrameBuffer;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

/**
 * Holds the main status bar layout and its pressed-button flags. frameBuffer is static and shared
 * by every instance.
 */
public final class GameData extends GameTimer {
	public static FrameBuffer frameBuffer = null;
	public int closeY2 = baseY + 5; // 面板内关闭按钮纵座标
	public int baseOffset = contentLeft;// 底图偏移x1
	// 背景座标
	public int bgX = 0;
	public int bgY = 0;
	// 头像旁信息座标
	public int avatarX = 2;
	public int avatarY = 2;
	public int goldIconX = 206; // 左上角金币图标横座标
	public int goldIconY = 17; // 左上角金币图标纵座标
	public int goldX = 346; // 左上角金币数字起始座标
	public int goldY = 14; // 左上角金币+按钮纵座标
	public int diamondIconX = 395; // 左上角钻石图标横座标
	public int diamondIconY = 20; // 左上角钻石图标纵座标
	public int headerX = 585;
	public int medalIconY = 15;
	public int backX2 = 734;
	public int backY2 = 12;
	public int animalY = 343;
	// 表示按钮是否被按下
	public boolean backPressed = false;
	public boolean goldAddPressed = false;
	public boolean diamondAddPressed = false;
	public boolean medalAddPressed = false;
	// 动物走动
	int animalAlpha = 12;
	int frameCounter = 0;
	boolean bounceReturning = false;

	/**
	 * 主界面状态栏绘制
	 */
	private void drawHeader() {
		// 状态栏背景
		ImageDrawer.drawImage(frameBuffer, "car_xinxitiao.png", bgX, bgY,
				800, 67, 255, false, null);	
		// 用户头像
		ImageDrawer.drawImage(frameBuffer, "car_xinxi_touxiang"+(AccountHolder.instance().getProfile().getAvatarIndex()+1)+".png", avatarX, avatarY,
				0, 0, 255, false, null);
		
		// 根据玩家的等级显示一个挂件
		int playerLevel = AccountHolder.instance().getProfile().getLevel();
		// A level of 0 or less, or above 99, draws no badge.
		if(playerLevel>0 && playerLevel<=3)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang1.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>3 && playerLevel <=9)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang2.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>9 && playerLevel <=19)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang3.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>19 && playerLevel <=45)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang4.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>45 && playerLevel <=72)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang5.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>72 && playerLevel <=89)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang6.png", 70, 3,0,0, 255, false, null);
		else if(playerLevel>89 && playerLevel <=99)
			ImageDrawer.drawImage(frameBuffer, "car_xinxi_xunzhang7.png", 70, 3,0,0, 255, false, null);
		
		// 用户等级信息
		TextDrawer.drawText(frameBuffer, "LV."+AccountHolder.instance().getProfile().getLevel(), 105, 14, Color.rgb(255, 210, 0), 20.0F);
		//用户姓名
		TextDrawer.drawText(frameBuffer, AccountHolder.instance().getProfile().getName(), 75, 35, -1, 20.0F);
		//用户货币信息
		String gold = Long.toString(AccountHolder.instance().getProfile().getGold());
		String diamond = Integer.toString(AccountHolder.instance().getProfile().getDiamonds());
		String medal = Integer.toString(AccountHolder.instance().getProfile().getMedals());
		ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", goldIconX, goldIconY, 0, 0, 255, false, null);
		// Right-aligns the gold number so it ends 3px left of the plus button, at about 12px per
		// digit. For example, "12345" starts at 346-60-3=283.
		TextDrawer.drawText(frameBuffer, gold, goldX-gold.length()*12-3, goldIconY+6, Color.WHITE, 25.0F);
		if(goldAddPressed)
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX,
					goldY, 0, 0, 255, false, null, .9f);
		else
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX,
					goldY, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", diamondIconX, diamondIconY, 0, 0, 255, false, null);
		// The diamond number ends at goldX+184=530, so "99" starts at 506.
		TextDrawer.drawText(frameBuffer, diamond, goldX+184-diamond.length()*12, diamondIconY+3, Color.WHITE, 25.0F);
		if(diamondAddPressed)
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX+186,
					goldY, 0, 0, 255, false, null, .9f);
		else
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX+186,
					goldY, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", headerX, medalIconY, 0, 0, 255, false, null);
		// The medal number ends at goldX+330=676.
		TextDrawer.drawText(frameBuffer, medal, goldX+330-medal.length()*12, medalIconY+6, Color.WHITE, 25.0F);
		if(medalAddPressed)
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX+340,
					goldY, 0, 0, 255, false, null, .9f);
		else
			ImageDrawer.drawImage(frameBuffer, "main_btn_add0.png", goldX+340,
					goldY, 0, 0, 255, false, null);
		// The pressed back button is drawn shifted 3px right and down.
		if(backPressed)
			ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backX2+3, backY2+3,
					47, 33, 255, false, null);
		else	
			ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backX2, backY2, 0, 0,
					255, false, null);
		// Runs after the header so the animals are drawn on top of it.
		animate();
	}

	private void animate() {
		// Counts calls to drawHeader, not global frames.
		frameCounter++;
		// 绘制动物
		ImageDrawer.drawImage(frameBuffer, "main_icon_animal0.png", diamondIconX+4,  diamondIconY-11, 
				0, 0, animalAlpha, false, null);
		ImageDrawer.drawImage(frameBuffer, "main_icon_animal1.png", goldIconX+10,  goldIconY-4, 
				0, 0, animalAlpha, false, null);
		
		// 控制不透明度
		if (GameRenderer.frameCount.longValue()%20L == 0L) {
			animalAlpha--;
			if (animalAlpha == 0) {
				animalAlpha = 12;
			}
		}
		
		// 上下浮动的逻辑
		if (frameCounter % 10 == 0) {
			if (bounceReturning == false) {
				animalY--;
				if (animalY <= 335) {
					bounceReturning = true;
				}
			} else {
				animalY++;
				if (animalY >= 343) {
					// 一轮结束
					bounceReturning = false;
					frameCounter = 0;
				}
			}
		}
	}

}
