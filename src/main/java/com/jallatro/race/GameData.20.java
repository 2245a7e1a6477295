package com.jallatro.race;

import android.graphics.Color;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.track.TrackRecords;
import com.game.track.config.TrackManager;
import com.threed.jpct.FrameBuffer;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

/**
 * Holds the layout and per-frame animation state of the PVE preparation screen. Field initializers
 * run in textual order, so every field must be declared after the fields it reads. Moving targetY
 * above panelY2, for example, would make it read 0 and give 55 instead of 117.
 */
public final class GameData extends GameTimer {
	public static int levelId = 0;
	public static int slideOffset = 0; // 滑动距离
	public static FrameBuffer frameBuffer = null;
	public int backButtonX2 = 885 - 273;
	public int backButtonY2 = 872 - 480;
	public int panelX2 = 1330 - 800;
	public int panelY2 = 142 - 80;
	public int targetY = panelY2 + 55;
	public int rewardX = panelX2 + 15;
	public int rewardY = panelY2 + 240;
	public int bgX2 = 0 + 21;
	public int bgY2 = 167 - 80;
	public int firstItemX = bgX2;

	int starCount = 0;
	/**
	 * Starts at 1 and rises by 3 per frame, so it reaches exactly 100 (1 + 3*33). It then falls to
	 * exactly 19 (100 - 3*27), so after the first climb it cycles between 19 and 100.
	 */
	int pulseAlpha = 1;
	boolean pulseUp = false;
	static int arrowX3 = 0;
	static int arrowY2 = 0;
	public int state2 = 0;
	public int targetX = panelX2 + 5;
	/**
	 * baseY comes from GameTimer, and superclass fields are set before these initializers run.
	 */
	public int closeY2 = baseY + 5;
	private boolean backPressed2 = false;
	public int firstItemY = bgY2 + 49;

	// Draws the PVE preparation screen: item rows, the track card with its medal
	// rows and reward panel, the start button and the guide overlays.
	private void draw() {
		drawHeader();
		ImageDrawer.drawImage(frameBuffer, "car_zhunbei_daoju_bg.png", bgX2, bgY2, 0, 0, 255, false, null);
		// The four item rows are spaced 80 px apart. With firstItemY = 136 they sit at y 136, 216,
		// 296 and 376.
		for (int i = 0; i < 4; i++) {
			drawItemRow(i, firstItemX, firstItemY + (i * 80));
		}
		ImageDrawer.drawImage(frameBuffer, "car_saidaoxinxi.png", panelX2, panelY2, 272, 512, 255, false, null);
		// The scene background is numbered from sceneId + 1 while the label image uses sceneId
		// itself, so scene 0 maps to car_changjing1.png and car_PVE_ziti_ditu_color_0_*.png.
		ImageDrawer.drawImage(frameBuffer, "car_changjing" + (TrackManager.getInstance().getTrack(levelId).getSceneId() + 1) + ".png", panelX2, panelY2, 0, 0, 255, false, null);
		// Even level ids use the "_1" label image and odd ids use "_0".
		if (levelId % 2 == 0) {
			ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_ditu_color_" + TrackManager.getInstance().getTrack(levelId).getSceneId() + "_1.png", panelX2 + 12, panelY2 + 4, 0, 0, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_ditu_color_" + TrackManager.getInstance().getTrack(levelId).getSceneId() + "_0.png", panelX2 + 12, panelY2 + 4, 0, 0, 255, false, null);
		}
		// Only modes 0, 1 and 3 draw an icon and label; any other mode leaves that area empty.
		switch (TrackManager.getInstance().getTrack(levelId).getMode()) {
		case 0:
			ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_paiwei.png", panelX2 + 125, panelY2 + 91, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_paiwei.png", panelX2 + 125 + 57, panelY2 + 100, 0, 0, 255, false, null);
			break;
		case 1:
			ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_jishi.png", panelX2 + 125, panelY2 + 91, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_jishi.png", panelX2 + 125 + 57, panelY2 + 100, 0, 0, 255, false, null);
			break;
		case 3:
			ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_pohuai.png", panelX2 + 125, panelY2 + 91, 0, 0, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_pohuai.png", panelX2 + 125 + 57, panelY2 + 100, 0, 0, 255, false, null);
			break;
		}
		drawTrackRewards();
		// The pressed state shifts the back button 5 px up and to the left.
		if (backPressed2) {
			ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
		}
		ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
		drawBlinkingText("main_btn_pvecircle.png");
		ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 70 - 28, backButtonY2 + 10 + 12, 0, 0, 255, false, null);
		// Advances the pulse once per draw call; pulseAlpha / 10 (1 to 10) is used below as both
		// the arrow's vertical offset and its pulse value.
		if (pulseUp) {
			pulseAlpha -= 3;
			if (pulseAlpha <= 19) {
				pulseUp = false;
			}
		} else {
			pulseAlpha += 3;
			if (pulseAlpha >= 100) {
				pulseUp = true;
			}
		}
		advanceTransition();
		// Guide step 0 covers the screen with the overlay. Drawing it twice stacks two layers.
		if (AccountHolder.getInstance().getAccount().getGuideStep() == 0) {
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
			ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
			arrowX3 = 670;
			arrowY2 = 310;
			// The arrow bobs between arrowY2 - 9 and arrowY2 as pulseAlpha / 10 runs from 1 to 10.
			ImageDrawer.drawPulsingImage(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + pulseAlpha / 10, 0, 0, pulseAlpha / 10, false, null);
			ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 153 + 1, slideOffset + 258 + 3, 426, 92, 255, false, null);

			ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 390, slideOffset + 205 + 5, 0, 0, 255, false, null);
			// The hint text is at fixed coordinates while the box and figure follow slideOffset,
			// so the text is drawn only when the box is at rest.
			if (slideOffset == 0) {
				TextDrawer.drawText(frameBuffer, "Press Start to enter Start your", 173, 285, Color.WHITE, 20f);
				TextDrawer.drawText(frameBuffer, "journey in Motor Attack!", 173, 310, Color.WHITE, 20f);
			}
			// The start button is drawn again after the overlay so that it sits on top of it.
			if (backPressed2) {
				ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
			} else {
				ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
			}
			ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
			drawBlinkingText("main_btn_pvecircle.png");
			ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 70 - 28, backButtonY2 + 10 + 12, 0, 0, 255, false, null);
		} else if (AccountHolder.getInstance().getAccount().getGuideStep() == 1) {
			// Guide step 1 draws its overlay only while action 5 is queued and level 2 is
			// selected; otherwise nothing is added over the normal screen.
			if (ActionQueue.getInstance().contains(5) && levelId == 2) {
				ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);

				if (levelId != 401) {
					switch (TrackManager.getInstance().getTrack(levelId).getMode()) {
					case 0:
						if (TrackRecords.getInstance().getUserTrackById(levelId) != null) {

							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getUserTrackById(levelId).getMaxStar());
							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getUserTrackById(levelId).isFirstReward());
							// starCount is maxStar, or maxStar - 2 when isFirstReward() is true;
							// for example maxStar 5 with the first reward gives 3. A missing
							// record gives 0. The three medal rows light cumulatively: the top row
							// only at 3, the middle at 2 or 3, the bottom at 1 to 3. Any other
							// value, including 0, a negative or anything above 3, leaves all rows
							// dim.
							if (TrackRecords.getInstance().getUserTrackById(levelId).isFirstReward())
								starCount = TrackRecords.getInstance().getUserTrackById(levelId).getMaxStar() - 2;
							else
								starCount = TrackRecords.getInstance().getUserTrackById(levelId).getMaxStar();
						} else {
							starCount = 0;
						}

						if (starCount == 3)
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						else
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Gold Medal", panelX2 + 53, panelY2 + 135, Color.WHITE, 20f);
						if (starCount == 3 || starCount == 2) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						}
						TextDrawer.drawText(frameBuffer, "Silver Medal", panelX2 + 53, panelY2 + 135 + 30, Color.WHITE, 20f);
						if (starCount == 3 || starCount == 2 || starCount == 1) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);

						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
						}

						TextDrawer.drawText(frameBuffer, "Copper Medal", panelX2 + 53, panelY2 + 135 + 60, Color.WHITE, 20f);
						ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134+5, Color.rgb(216, 124, 15), 18f);
						ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
						// The tick mark over the reward icon appears whenever starCount is
						// non-zero, including values outside 1 to 3.
						if(starCount!=0)
							ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
						// Levels up to 3 show a reward count of 5; every other level shows 2.
						if (levelId <= 3)

							TextDrawer.drawText(frameBuffer, "X 5", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						else
							TextDrawer.drawText(frameBuffer, "X 2", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						break;
					case 1:
						// The thresholds use integer division and are truncated, not rounded. With
						// a limit of 90 the rows read 63 (90*7/10), 76 (90*85/100 = 76.5) and 90
						// seconds.
						int limit = TrackManager.getInstance().getTrack(levelId).getTimeLimit();
						if (TrackRecords.getInstance().getUserTrackById(levelId) != null) {

							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getUserTrackById(levelId).getMaxStar());
							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getUserTrackById(levelId).isFirstReward());
							if (TrackRecords.getInstance().getUserTrackById(levelId).isFirstReward())
								starCount = TrackRecords.getInstance().getUserTrackById(levelId).getMaxStar() - 2;
							else
								starCount = TrackRecords.getInstance().getUserTrackById(levelId).getMaxStar();
						} else {
							starCount = 0;
						}

						if (starCount == 3)
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						else
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Finish match in " + (limit * 7 / 10) + "S", panelX2 + 43, panelY2 + 140, Color.WHITE, 15f);
						if (starCount == 3 || starCount == 2) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						}
						TextDrawer.drawText(frameBuffer, "Finish match in " + (limit * 85 / 100) + "S", panelX2 + 43, panelY2 + 140 + 30, Color.WHITE, 15f);
						if (starCount == 3 || starCount == 2 || starCount == 1) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);

						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
						}
						TextDrawer.drawText(frameBuffer, "Finish match in " + limit + "S", panelX2 + 43, panelY2 + 140 + 60, Color.WHITE, 15f);
						ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134+5, Color.rgb(216, 124, 15), 18f);
						ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
						if(starCount!=0)
							ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
						if (levelId <= 3)

							TextDrawer.drawText(frameBuffer, "X 5", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						else
							TextDrawer.drawText(frameBuffer, "X 2", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						break;
					case 3:
						int num;
						// The targets are truncated by integer division. With 7 opponents the rows
						// read 9 (91/10), 8 (805/100) and 7.
						num = TrackManager.getInstance().getTrack(levelId).getOpponentCount();
						if (TrackRecords.getInstance().getUserTrackById(levelId) != null) {

							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).getMaxStar():" + TrackRecords.getInstance().getUserTrackById(levelId).getMaxStar());
							System.out.println("UserTrackManager.getInstance().getUserTrackById(SelectedTrackId).isFirstReward():" + TrackRecords.getInstance().getUserTrackById(levelId).isFirstReward());
							if (TrackRecords.getInstance().getUserTrackById(levelId).isFirstReward())
								starCount = TrackRecords.getInstance().getUserTrackById(levelId).getMaxStar() - 2;
							else
								starCount = TrackRecords.getInstance().getUserTrackById(levelId).getMaxStar();
						} else {
							starCount = 0;
						}

						if (starCount == 3)
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						else
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Defeated " + (num * 13 / 10) + " opponents", panelX2 + 43, panelY2 + 140, Color.WHITE, 14f);
						if (starCount == 3 || starCount == 2) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 30, 0, 0, 255, false, null);
						}
						TextDrawer.drawText(frameBuffer, "Defeated " + (num * 115 / 100) + " opponents", panelX2 + 43, panelY2 + 140 + 30, Color.WHITE, 14f);
						if (starCount == 3 || starCount == 2 || starCount == 1) {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);

						} else {
							ImageDrawer.drawImage(frameBuffer, "car_PVE_star2.png", panelX2 + 18, panelY2 + 132 + 60, 0, 0, 255, false, null);
						}

						TextDrawer.drawText(frameBuffer, "Defeated " + num + " opponents", panelX2 + 43, panelY2 + 140 + 60, Color.WHITE, 14f);
						ImageDrawer.drawImage(frameBuffer, "car_zhunbei_jiangli_kuang.png", panelX2 + 167, panelY2 + 134, 0, 0, 255, false, null);
						TextDrawer.drawText(frameBuffer, "Pass reward", panelX2 + 170, panelY2 + 134+5, Color.rgb(216, 124, 15), 18f);
						ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", panelX2 + 175, panelY2 + 158, 0, 0, 255, false, null);
						if(starCount!=0)
							ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", panelX2 + 180, panelY2 + 163, 0, 0, 255, false, null);
						if (levelId <= 3)

							TextDrawer.drawText(frameBuffer, "X 5", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						else
							TextDrawer.drawText(frameBuffer, "X 2", panelX2 +95+130, panelY2 + 167+30, Color.rgb(216, 124, 15), 15f);
						break;

					}

				} else
				{
					ImageDrawer.drawImage(frameBuffer, "car_jianglikuang.png", rewardX, rewardY, 0, 0, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao.png", targetX+10, targetY+135, 0, 0, 255, false, null);
					ImageDrawer.drawImage(frameBuffer, "car_ziti_mubiao_6.png", targetX+85, targetY+138, 0, 0, 255, false, null);
				}
				// The arrow moves here for this guide step; arrowX3 and arrowY2 are static, so
				// whichever step last drew sets them.
				arrowX3 = 620;
				arrowY2 = 120;
				ImageDrawer.drawPulsingImage(frameBuffer, "newcar_jiaoxue_jiantou.png", arrowX3, arrowY2 - 10 + pulseAlpha / 10, 0, 0, pulseAlpha / 10, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 104, slideOffset + 261, 426, 92, 255, false, null);
				ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 380, slideOffset + 205 + 5, 0, 0, 255, false, null);

				// As in step 0, the text is drawn only while the box is at rest.
				if (slideOffset == 0) {
					TextDrawer.drawText(frameBuffer, "You can confirm mission before", 123, 280, Color.WHITE, 20f);
					TextDrawer.drawText(frameBuffer, "match. Unblock next track by", 123, 300, Color.WHITE, 20f);
					TextDrawer.drawText(frameBuffer, "finish any mission!", 123, 320, Color.WHITE, 20f);
				}
				// The start button is redrawn above the overlay, as in guide step 0.
				if (backPressed2) {
					ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
				} else {
					ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
				}
				ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
				drawBlinkingText("main_btn_pvecircle.png");
				ImageDrawer.drawImage(frameBuffer, "car_kaishi.png", backButtonX2 + 70 - 28, backButtonY2 + 10 + 12, 0, 0, 255, false, null);
			}

		}
	}

	/**
	 * Maps mission indices 0 to 7 to their matching analytics events; any other value logs
	 * nothing. Every event is sent with the same "2", "" and "0" arguments.
	 */
	private static void reportMission(int mission) {
		switch (mission) {
		case 0:
			Analytics.logEvent("2", Analytics.missionEvent0, "", "0");
			break;
		case 1:
			Analytics.logEvent("2", Analytics.missionEvent1, "", "0");
			break;
		case 2:
			Analytics.logEvent("2", Analytics.missionEvent2, "", "0");
			break;
		case 3:
			Analytics.logEvent("2", Analytics.missionEvent3, "", "0");
			break;
		case 4:
			Analytics.logEvent("2", Analytics.missionEvent4, "", "0");
			break;
		case 5:
			Analytics.logEvent("2", Analytics.missionEvent5, "", "0");
			break;
		case 6:
			Analytics.logEvent("2", Analytics.missionEvent6, "", "0");
			break;
		case 7:
			Analytics.logEvent("2", Analytics.missionEvent7, "", "0");
			break;
		}
	}

}
