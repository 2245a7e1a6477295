package com.jallatro.race;

import com.engine.AccountHolder;
import com.engine.ActionQueue;
import com.engine.data.track.TrackManager;
import com.threed.jpct.FrameBuffer;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.tools.ImageDrawer;

public final class GameData
  extends GameTimer
{
  public static FrameBuffer frameBuffer = null;
  public static int dialogX = 150;
  public static int dialogY = 60;
  public static int columnWidth = 60;
  public static int dialogWidth = 480;
  public static int continueButtonX = 0;
  public static int continueButtonY = 0;
  public static int altX = 0;
  public static int altY = 0;
  public static int levelId;
  public static int menuType;
  public static boolean showPopup;

  /**
   * Field initializers run after the GameTimer constructor, so this reads the baseY that
   * constructor left.
   */
  public int closeY2 = this.baseY + 5;
  public int backButtonX2 = 612;
  public int backButtonY2 = 392;
  public int panelX2 = 530;
  public int panelY2 = 62;
  private boolean backPressed2 = false;
  public boolean altPressed = false;
  public boolean continuePressed = false;
  public int bgX2 = 21;
  public int bgY2 = 87;
  /**
   * This must stay below bgX2 and bgY2. Declared earlier, the this-qualified reads would see 0.
   */
  public int firstItemX = this.bgX2;
  public int firstItemY = this.bgY2 + 49;

  private void drawPveScreen()
  {
    // The PVE screen is drawn unless the car state is 0 and menuType is 13; only that case goes
    // straight to draw().
    if ((AccountHolder.get().getCar().getState() != 0) || (menuType != 13))
	{
      if (AccountHolder.get().getCar().getState() == 1)
	  {
        // init() must run before has(5) is checked. At level 2 with action 5 queued, draw()
        // replaces this screen and nothing below is drawn.
        ActionQueue.init();
        if ((ActionQueue.has(5)) && (levelId == 2))
	    {
          draw();
          return;
        }
      }
      drawHeader();
      
      // Pve mode background
      ImageDrawer.drawImage(frameBuffer, "car_zhunbei_daoju_bg.png", this.bgX2, this.bgY2, 0, 0, 255, false, null);

      // Items
      for (int i = 0; i < 4; i++) {
        int x = this.firstItemX;
        // Rows are 80 px apart from firstItemY 136 (87 + 49), giving y = 136, 216, 296 and 376.
        int y = this.firstItemY + i * 80;
        drawItemRow(i, x, y);
      }
      
      // Track information panel
      ImageDrawer.drawImage(frameBuffer, "car_saidaoxinxi.png", this.panelX2, this.panelY2, 272, 512, 255, false, null);
	  
      // Track image
      ImageDrawer.drawImage(frameBuffer, "car_changjing" + (TrackManager.get().getTrack(levelId).getSceneIndex() + 1) + ".png", this.panelX2 + 5, this.panelY2, 0, 0, 255, false, null);
      
	  // Track number
	  if (levelId != 401) {
	    ImageDrawer.drawNumber(frameBuffer, 
			                   "" + levelId, 
							   this.panelX2 + 12, 
							   this.panelY2 + 9, 
							   0, 0, 
							   "pve_shuzi_", 9);
	  }
      
	  // Track name, colour variant chosen by track parity
      if (levelId % 2 == 0) {
        ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_ditu_color_" + TrackManager.get().getTrack(levelId).getSceneIndex() + "_1.png", this.panelX2 + 32, this.panelY2 + 9, 0, 0, 255, false, null);
      } else {
        ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_ditu_color_" + TrackManager.get().getTrack(levelId).getSceneIndex() + "_0.png", this.panelX2 + 32, this.panelY2 + 9, 0, 0, 255, false, null);
      }
	  
      // Only modes 0, 1 and 3 draw an icon and a label; any other mode draws neither.
      switch (TrackManager.get().getTrack(levelId).getMode())
	  {
      case 0:
        ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_paiwei.png", this.panelX2 + 125, this.panelY2 + 91, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_paiwei.png", this.panelX2 + 182, this.panelY2 + 100, 0, 0, 255, false, null, 1.2F);
        break;
      case 1:
        ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_jishi.png", this.panelX2 + 125, this.panelY2 + 91, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_jishi.png", this.panelX2 + 182, this.panelY2 + 100, 0, 0, 255, false, null, 1.2F);
        break;
      case 3:
        ImageDrawer.drawImage(frameBuffer, "car_PVE_tubiao_pohuai.png", this.panelX2 + 125, this.panelY2 + 91, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_moshi_pohuai.png", this.panelX2 + 182, this.panelY2 + 100, 0, 0, 255, false, null, 1.2F);
      }
	  
	  drawTrackRewards();
	  
      // Back button 
	  if (this.backPressed2) {
		// The pressed state is drawn 5 px up and left at a fixed 200x86.
		ImageDrawer.drawImage(frameBuffer, 
			                  "main_btn_pveback.png", 
							  this.backButtonX2 - 5, 
							  this.backButtonY2 - 5, 
							  200, 86, 255, false, null);
      } else {
        ImageDrawer.drawImage(frameBuffer, 
			                  "main_btn_pveback.png", 
							  this.backButtonX2, 
							  this.backButtonY2, 
							  0, 0, 255, false, null);
      }
      
      // Next button
	  ImageDrawer.drawImage(frameBuffer, 
		                    "main_btn_pvecircle.png", 
	                        this.backButtonX2 + 70 + 10,
	                        this.backButtonY2 + 10,
	                        80, 74, 255, false, null);
	  
	  drawBlinkingText("main_btn_pvecircle.png");
	  
	  // Press Start
	  ImageDrawer.drawImage(frameBuffer, 
			                "car_kaishi.png", 
							this.backButtonX2 + 42, 
							this.backButtonY2 + 22, 0, 0, 255, false, null);
	  
      if (showPopup)
	  {
        // These statics are overwritten every frame the popup shows. They are not restored here,
        // so other readers see the popup values afterwards.
        dialogX = 104;
        dialogY = 88;
        dialogWidth = 588;
        columnWidth = 205;
        continueButtonX = 181;
        // 88 + 205 + 51 + 5 = 349, which is 5 px below the top of the bottom frame at 344.
        continueButtonY = dialogY + columnWidth + 51 + 5;
        altX = 411;
        altY = dialogY + columnWidth + 51 + 5;
		
		// Dialog
		ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", dialogX, dialogY, dialogWidth, 51, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_tishi_bg.jpg", dialogX, dialogY + 51, dialogWidth, columnWidth, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_tishi_top_tishi.png", dialogX + 140, dialogY + 5, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", dialogX, dialogY + 51 + columnWidth, dialogWidth, 51, 255, false, null);
		
        // A pressed button is drawn at 0.9 scale.
        if (this.continuePressed) {
          ImageDrawer.drawImage(frameBuffer, "car_tishi_button_jixu.png", continueButtonX, continueButtonY, 0, 0, 255, false, null, 0.9F);
        } else {
          ImageDrawer.drawImage(frameBuffer, "car_tishi_button_jixu.png", continueButtonX, continueButtonY, 0, 0, 255, false, null);
        }
        if (this.altPressed) {
          ImageDrawer.drawImage(frameBuffer, "car_tishi_button_saiche.png", altX, altY, 0, 0, 255, false, null, 0.9F);
        } else {
          ImageDrawer.drawImage(frameBuffer, "car_tishi_button_saiche.png", altX, altY, 0, 0, 255, false, null);
        }
      }
    }
	else
	{
      draw();
    }
  }
  
  /**
   * Only levels 0 to 8 are reported; any other id sends nothing.
   */
  private static void reportPveStage(int levelId) {
	  switch (levelId) {
		  case 0:
			Analytics.report("2", Analytics.pveStage0, "", "0");
			break;
		  case 1:
			Analytics.report("2", Analytics.pveStage1, "", "0");
			break;
		  case 2:
			Analytics.report("2", Analytics.pveStage2, "", "0");
			break;
		  case 3:
			Analytics.report("2", Analytics.pveStage3, "", "0");
			break;
		  case 4:
			Analytics.report("2", Analytics.pveStage4, "", "0");
			break;
		  case 5:
			Analytics.report("2", Analytics.pveStage5, "", "0");
			break;
		  case 6:
		    Analytics.report("2", Analytics.pveStage6, "", "0");
		    break;
		  case 7:
		    Analytics.report("2", Analytics.pveStage7, "", "0");
		    break;
		  case 8:
		    Analytics.report("2", Analytics.pveStage8, "", "0");
		    break;
		  default:
		    break;
		}
  }

}
