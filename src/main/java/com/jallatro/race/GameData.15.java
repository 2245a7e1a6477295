package com.jallatro.race;

import android.graphics.Color;

import com.core.AccountHolder;
import com.core.ActionQueue;
import com.core.items.RewardItem;
import com.core.items.entries.ItemEntry;
import com.core.track.TrackRecords;
import com.core.track.data.TrackManager;
import com.threed.jpct.FrameBuffer;
import com.jallatro.model.CarModels;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.storage.Prefs;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mypay.PayManager;
import com.jallatro.mypay.PayResultHandler;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ui.DialogHelper;
import java.util.ArrayList;
import java.util.List;

public final class GameData extends GameTimer {
	public int x = 8, y = 55;

	public int x1 = x + 4, y1 = y + 52;

	/**
	 * The close button is 70 wide, so it sits flush with the right edge of the 784-wide panel, at
	 * 722 when x is 8.
	 */
	public int closep = x + 784 - 70, closeq = y;

	public int caritemx = x + 10 , caritemy = y + 5;
	public int kuangx=x1,kuangy=y1;

	public int back = x + 670 , backp = y + 95;
	public int leftx = x +10, lefty = y + 175;
	public int rightx = x + 736, righty = y + 175;
	public int donex = x + 77, doney = y + 308;
	public int chouquanx = x + 323, chouquany = y + 308;
	public int fourx = x + 585, foury = y + 308;
	public int one2one = x + 323, one2onep = y + 308;

	public boolean pressed[] = new boolean[8];

	public int selectIndex = 0;

	public static DialogHelper uiPanel;

	public static FrameBuffer frameBuffer = null;

	static int savestate;
	static int counter;
	static String money;

	public static ItemEntry currentTrack;
	private static void openPayment() {
		PayManager.getInstance().payAmount(19, PayResultHandler.getInstance(),
				24);
	}

	public static int prepareTrack(){
		int trackIndex=0;

		switch (mode) {
		
		case 0:
			currentTrack = TrackManager.getInstance().getTrack(0);
	
			break;
		case 1:
			currentTrack = TrackManager.getInstance().getTrack(0);
			break;
		case 2:
			ActionQueue.prepare();
			trackIndex=ActionQueue.getTrackIndex();
			currentTrack = TrackManager.getInstance().getTrack(trackIndex);
			System.out.println("trackInfo"+currentTrack);

			break;
		case 3:
			currentTrack = TrackManager.getInstance().getTrack(0);
			break;
		default:
			break;
		}
		// Only mode 2 sets a track index; every other mode loads track 0 and returns 0.
		return trackIndex;

	}

	private static void showLoading() {
		uiPanel.show(MainActivity.appContext, "Loading...");
		ActionQueue.prepare();
		ActionQueue.requestLoad();
	}
	private static void showRechargeDialog() {
		PayManager.getInstance().payProduct("", 12);
	}
	private static void toggleMusic() {
		GameConfig.musicOn = !GameConfig.musicOn;

		// The new music setting is saved before playback changes.
		Prefs.putBoolean("musicOn", GameConfig.musicOn);

		if (!GameConfig.musicOn) {
			SoundPlayer.stop();
		} else {
			SoundPlayer.play();
		}
	}

	private static void saveSoundSetting() {

		// This only saves the current flag; it does not change it.
		Prefs.putBoolean("SoundOn", GameConfig.soundOn);
	}


	public static List itemList = new ArrayList();

	public static int currentIndex() {
		int currentIndex;
		// With no record yet, track 1 is open. Otherwise the next track opens only when the
		// current one is cleared, and index 98 never advances past itself.
		if (TrackRecords.getInstance().getLast() == null) {
			currentIndex = 1;
		} else {
			int openIndex = TrackRecords.getInstance().getCurrentIndex();
			if (TrackRecords.getInstance().isCleared(openIndex)
					&& openIndex != 98)// 如果开放的轨道已经通关，则开放下一条轨道
			{
				currentIndex = TrackRecords.getInstance().getCurrentIndex() + 1;
			} else {
				currentIndex = TrackRecords.getInstance().getCurrentIndex();
			}
		}
		return currentIndex;
	}


	// card positions for the reveal animation; all cards slide towards cardTargetX
	int cardX0 = x + 58;
	int cardX1 = x + 58 + 112;
	int cardX2 = x + 58 + 224;
	int cardX3 = x + 58 + 336;
	int cardX4 = x + 58 + 448;
	int cardX5 = x + 58 + 560;
	int cardTargetX = x + 336;
	/**
	 * Each step is this distance divided by 50 with integer division, so the speeds are 5, 3, 0,
	 * 1, 3 and 5 pixels per frame for cards 0 to 5. The distances are measured to x + 328, while
	 * the cards stop at cardTargetX, which is x + 336.
	 */
	int cardDist0 = x + 328 - (x + 58);
	int cardDist1 = x + 328 - (x + 58 + 112);
	int cardDist2 = x + 328 - (x + 58 + 224);
	int cardDist3 = x + 58 + 336 - (x + 328);
	int cardDist4 = x + 58 + 448 - (x + 328);
	int cardDist5 = x + 58 + 560 - (x + 328);

boolean fanpai=false;
float da=1;

	float pulseScale5 = 1.0f;
	boolean pulseGrowing = false;

	private void drawPulseIcon(int x, int y) {
		// The scale moves 0.001 per frame between 1.0 and 1.2, so each half of the pulse lasts
		// about 200 frames.
		if (!pulseGrowing) {
			pulseScale5 += 0.001f;
			if (pulseScale5 >= 1.2f) {
				pulseGrowing = true;
			}
		} else {
			pulseScale5 -= 0.001f;
			if (pulseScale5 <= 1.0f) {
				pulseGrowing = false;
			}
		}
		ImageDrawer.drawImage(frameBuffer, "car_PVE_jiahao.png", x + 47, y - 8, 0, 0, 255, false, null, pulseScale5);

	}

	float ss=0.1f;

	public int x2 = dialogX2 + 160;
	public int y2 = dialogY2 + 120;
	public int w = 20;

	public int ss0 = 0;
	public int ax1=90,ay1=24;

	public boolean first;
	
	public int back02 = ax1 + 11 + 620 -72;

	public boolean saomiao;
	
	boolean fang = false;
	
	public static int gemCount=0;
	
	public static int mode;

	public boolean finished = false;
	int arrowOffset = 0;
	int type = 0;
	boolean guangyun = false;

	int great11 = 0;
	float pulseScale6 = 0.0f;

	private void drawPanel() {
		ImageDrawer.drawImage(frameBuffer, "car_jingdian_kuang.png", x, y, 784, 377, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", x, y, 784, 41, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "car_duobao_button_fanhuikuang.png", closep, closeq, 70, 40, 255, false, null);

		// A pressed button is drawn at 0.9 scale. The indexes are 0 close, 1 record, 2 free draw,
		// 3 ticket draw, 4 four-card draw and 5 continue.
		if (pressed[0])
			ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", closep + 6, closeq + 3, 0, 0, 255, false, null, 0.9f);
		else
			ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", closep + 6, closeq + 3, 0, 0, 255, false, null);

		//title		
		ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_saiche.png", x + 355, y+12, 0, 0, 255, false, null);

		//money
		ImageDrawer.drawImage(frameBuffer, "car_duobao_jinbitiao.png", caritemx, caritemy, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", caritemx + 1, caritemy + 2, 0, 0, 255, false, null);

		ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang2.png", x1, y1, 776, 249, 255, false, null);	
		ImageDrawer.drawImage(frameBuffer, "car_duobao_ziti_jinbi.png", kuangx, kuangy, 0, 0, 255, false, null);
		 TextDrawer.drawText(frameBuffer, "Coming soon", x+355,
		 y+64, Color.rgb(130,130,130), 25f);
		 TextDrawer.drawText(frameBuffer, "Coming soon", x+606,
		 y+64, Color.rgb(130,130,130), 25f);
		if (savestate == 0) {

			// 纪录
			if (pressed[1])
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_jilu.png", back, backp, 0, 0, 255, false, null,
						0.9f);
			else
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_jilu.png", back, backp, 0, 0, 255, false, null);
		
			//money	
			TextDrawer.drawText(frameBuffer, money, caritemx + 150 - money.length()*15, caritemy + 8, Color.WHITE, 25f);
			
			// Drawing the same text twice, light then 1 pixel higher in dark, gives it an outline.
			TextDrawer.drawText(frameBuffer, "Turn to view more", x+23,
					y + 100, Color.rgb(240,240,240), 20);
			TextDrawer.drawText(frameBuffer, "Turn to view more", x+23,
					y + 99, Color.rgb(50,50,50), 20);
			// The arrows shift 1 pixel every 10 frames and wrap after 4, a 50-frame cycle.
			if (FrameClock.frameCount.longValue() % 10L == 0L) {
				arrowOffset++;
				if (arrowOffset == 5)
					arrowOffset = 0;
			}
				
			// counter is the page, 0 to 3, with six items per page, so page p shows items p*6 to
			// p*6+5. The left arrow is hidden on the first page and the right arrow on the last.
			if (counter != 0)
				ImageDrawer.drawImage(frameBuffer, "car_duobao_jiantou_left.png",
						leftx-arrowOffset, lefty, 0, 0, 255, false, null);
			if (counter != 3)
				ImageDrawer.drawImage(frameBuffer, "car_duobao_jiantou_right.png",
						rightx+arrowOffset, righty, 0, 0, 255, false, null);
		switch (counter) {
		case 0:

			drawItemIcon(0, x + 58, y + 124);
			drawItemIcon(1, x + 58 + 112, y + 124);
			drawItemIcon(2, x + 58 + 224, y + 124);
			
			   drawItemIcon(3, x + 58 + 336, y + 124);
		       drawItemIcon(4, x + 58 + 448, y + 124);
		       drawItemIcon(5, x + 58 + 560, y + 124);
			break;
		case 1:

			drawItemIcon(6, x + 58, y + 124);
			drawItemIcon(7, x + 58 + 112, y + 124);
			drawItemIcon(8, x + 58 + 224, y + 124);
			   drawItemIcon(9, x + 58 + 336, y + 124);
		       drawItemIcon(10, x + 58 + 448, y + 124);
		       drawItemIcon(11, x + 58 + 560, y + 124);

			break;
		case 2:

			drawItemIcon(12, x + 58, y + 124);
			drawItemIcon(13, x + 58 + 112, y + 124);
			drawItemIcon(14, x + 58 + 224, y + 124);
			
			   drawItemIcon(15, x + 58 + 336, y + 124);
		        drawItemIcon(16, x + 58 + 448, y + 124);
		       drawItemIcon(17, x + 58 + 560, y + 124);

			break;
		case 3:

			drawItemIcon(18, x + 58, y + 124);
			drawItemIcon(19, x + 58 + 112, y + 124);
			drawItemIcon(20, x + 58 + 224, y + 124);
			
			   drawItemIcon(21, x + 58 + 336, y + 124);
			   drawItemIcon(22, x + 58 + 448, y + 124);
		       drawItemIcon(23, x + 58 + 560, y + 124);

			break;
		default:
			break;
		}

			// 免费抽一次
			ActionQueue.prepare();
			// The free-draw button only uses its active image while a draw is pending.
			if (ActionQueue.hasPending()) {
				if (pressed[2]) {
					ImageDrawer.drawImage(frameBuffer, "car_duobao_button_mianfei.png",
							donex, doney, 0, 0, 255, false, null, 0.9f);
					ActionQueue.prepare();
		            if (ActionQueue.hasPending())
					ImageDrawer.drawImage(frameBuffer, "main_meg_tuisongpoint.png",
							donex + 95, doney + 1, 0, 0, 255, false, null);

				} else {
					ImageDrawer.drawImage(frameBuffer, "car_duobao_button_mianfei.png",
							donex, doney, 0, 0, 255, false, null);
					ActionQueue.prepare();
		            if (ActionQueue.hasPending())
					ImageDrawer.drawImage(frameBuffer, "main_meg_tuisongpoint.png",
							donex + 97, doney - 2, 0, 0, 255, false, null);
				}
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_mianfei_1.png",
						donex, doney, 0, 0, 255, false, null);
			}

			// 抽奖券抽一次
			if (pressed[3]) {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_choujiangquan.png",
						chouquanx, chouquany, 0, 0, 255, false, null, 0.9f);
					ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png",
							chouquanx + 19, chouquany + 24, 20, 20, 255, false, null);
				TextDrawer.drawText(frameBuffer, "2000", chouquanx + 49, chouquany + 28, Color.WHITE,
						20);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_choujiangquan.png",
						chouquanx, chouquany, 0, 0, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png",
							chouquanx + 18, chouquany + 26, 20, 20, 255, false, null);
				TextDrawer.drawText(frameBuffer, "2000", chouquanx + 48, chouquany + 30, Color.WHITE,
						20);
			}

			// 四张卡牌
			if (pressed[4]) {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_4ci.png", fourx,
						foury, 0, 0, 255, false, null, 0.9f);
				ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", fourx + 19,
						foury + 24, 20, 20, 255, false, null);
				TextDrawer.drawText(frameBuffer,"10000", fourx + 49,
						foury + 28, Color.WHITE, 20);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_4ci.png", fourx,
						foury, 0, 0, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", fourx + 18,
						foury + 26, 20, 20, 255, false, null);
				TextDrawer.drawText(frameBuffer, "10000", fourx + 48,
						foury + 30, Color.WHITE, 20);
			}

		} else if (savestate == 1) {
			// money
			TextDrawer.drawText(frameBuffer, money, caritemx + 150 - money.length()*15, caritemy + 8, Color.WHITE, 25f);
			
			TextDrawer.drawText(frameBuffer, "Received:", x+23,
					y + 100, Color.rgb(240,240,240), 20);
			TextDrawer.drawText(frameBuffer, "Received:", x+23,
					y + 99, Color.rgb(50,50,50), 20);

			if(!fanpai){
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", cardX0,
					y + 124, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", cardX1,
					y + 124, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", cardX2,
					y + 124, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", cardX3,
					y + 124, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", cardX4,
					y + 124, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei2.png", cardX5,
					y + 124, 0, 0, 255, false, null);
			if (cardX0 < cardTargetX) {
				cardX0 += cardDist0 / 50;
				if (cardX0 >= cardTargetX)
					cardX0 = cardTargetX;
			}
			if (cardX1 < cardTargetX) {
				cardX1 += cardDist1 / 50;
				if (cardX1 >= cardTargetX)
					cardX1 = cardTargetX;
			}
			if (cardX2 < cardTargetX) {
				// cardDist2 is 46, so 46 / 50 gives a step of 0. The increment below then moves
				// this card 1 pixel per frame; without it the card would never reach the target.
				cardX2 += cardDist2 / 50;
				// keep moving when the step rounds down to zero
				if (cardDist2 / 50 <= 0)
					cardX2++;
				if (cardX2 >= cardTargetX)
					cardX2 = cardTargetX;
			}

			if (cardX3 > cardTargetX) {
				cardX3 -= cardDist3 / 50;
				if (cardX3 <= cardTargetX)
					cardX3 = cardTargetX;
			}
			if (cardX4 > cardTargetX) {
				cardX4 -= cardDist4 / 50;
				if (cardX4 <= cardTargetX)
					cardX4 = cardTargetX;
			}
			if (cardX5 > cardTargetX) {
				cardX5 -= cardDist5 / 50;
				if (cardX5 <= cardTargetX)
					cardX5 = cardTargetX;
			}
			} else
			{
				 ImageDrawer.drawImage(frameBuffer,"car_duobao_kapei2.png", cardX0, y + 124, 0, 0, 255,
							false, null,da);
						
					// The scale drops by 0.05 per frame, from 1 to just under 0.1, in about 19
					// frames. That lets the reveal below begin.
					if (cardX0 == cardTargetX)
				if(da >= 0.1f)
				da-=0.05f;
			}

				 // Only card 0 reaching the target starts the shrink phase; the other cards are
				 // not checked. Card 0 covers 278 pixels at 5 per frame, so it arrives after about
				 // 56 frames.
				 if (cardX0 == cardTargetX )
				 {
					
				fanpai = true;
			}
			if (da < 0.1)
			{
					// The glow and the face-up card grow by 0.1 per frame, taking about 9 frames
					// to reach full size. After that the final frame is drawn every frame.
					if(ss < 1)
					{
						ss+=0.1;
						ImageDrawer.drawImage(frameBuffer,"car_duobao_kapei_guang.png", x + 198, y + 50, 377,
					              283, 255, false, null,ss);
						ImageDrawer.drawImage(frameBuffer, "car_duobao_kapei1.png", x + 328, y + 125,0, 0, 255,
								false, null,ss);
						
						
					}else if(ss>=1)
					{
						
			
						  // This reloads the coin balance on every frame once the reveal has
						  // finished, so the header shows the balance after the draw.
						  money=Long.toString(AccountHolder.getInstance().getAccount().getCoins());
						ImageDrawer.drawImage(frameBuffer,"car_duobao_kapei_guang.png", x + 198, y + 50, 377,
					               283, 255, false, null);
					
						guangyun = true;
						// Type 2 reads six entries from itemList; any other type reads only the
						// first. itemList must hold that many RewardItem entries before this
						// point, or get() throws.
						if (type == 2) {
							for (int i = 0; i < 6; i++)

								drawItemIcon(((RewardItem) itemList.get(i)).getIconId(), x + 58 + (i * 112), y + 124);

						} else {
							 drawItemIcon(((RewardItem) itemList.get(0)).getIconId(), x + 328, y + 124);
							
						}
					}
			
				}

			// 继续
			if (pressed[5]) {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_jixu.png", one2one,
						one2onep, 0, 0, 255, false, null, 0.9f);
			} else {
				ImageDrawer.drawImage(frameBuffer, "car_duobao_button_jixu.png", one2one,
						one2onep, 0, 0, 255, false, null);
			}

		} 
	}


	private void resetState() {
		pulseScale6 = 0.0f;
		great11 = 0;
		fang = false;
		CarModels.getInstance().getBeam().setVisibility(false);
	}

	private void tryBuyTicket() {
		int ticketNum = AccountHolder.getInstance().getAccount().getTickets();
		// A draw costs 200 tickets. When the player has fewer, only the shortfall is charged: with
		// 150 tickets, 50 are requested.
		if (ticketNum >= 200) {
			// In this class every ActionQueue call comes right after prepare(); keep that pairing
			// when adding calls.
			ActionQueue.prepare();
			ActionQueue.startDraw(3);

			ActionQueue.prepare();
			ActionQueue.addCost(-200);
			finished = true;
			
			Analytics.logEvent("4", Analytics.sourceTag, "", "0");
		} else {
			PayManager.getInstance().payAuto(200 - ticketNum);

		}
	}

	private void uploadResult() {
		uiPanel.show(MainActivity.appContext, "Uploading...");
		ActionQueue.prepare();
		ActionQueue.submit(GameData.gemCount);
		finished = true;
	}

	private static void loadPrizes() {
		uiPanel.show(MainActivity.appContext, "Loading...");
		// Continuing is blocked before the result request is sent.
		RaceScene.canContinue = false;
		ActionQueue.prepare();
		ActionQueue.requestResult();
	}

	/**
	 * Returns 0 when coins cover the price, 1 when tickets at 100 each cover it, and 2 otherwise.
	 * For a price of 2000, 20 tickets are enough.
	 */
	public static int resultLevel(int price) {

		if (AccountHolder.getInstance().getAccount().getCoins() >= price) {
			return 0;
		} else if ((AccountHolder.getInstance().getAccount().getTickets()) * 100 >= price) {
			return 1;
		} else {

			return 2;
		}
	}

}
