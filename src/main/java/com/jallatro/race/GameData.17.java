package com.jallatro.race;

import android.content.Context;
import android.os.Handler;

import com.client.AccountManager;
import com.client.ActionQueue;
import com.client.manager.ItemManager;
import com.client.manager.RaceList;
import com.client.manager.TrackRecords;
import com.client.manager.track.TrackManager;
import com.client.model.car.CarInfo;
import com.client.model.track.ItemEntry;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.jallatro.config.ChargeTable;
import com.jallatro.model.CarModels;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.MyLogo;
import com.jallatro.mypay.PayConfig;
import com.jallatro.mypay.PayManager;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.version.VersionIdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the menu screen state as static fields that setState and the helpers read and write, so
 * only one set of menu state exists at a time.
 */
public final class GameData extends GameTimer
{
  public static ItemEntry currentTrack;
  public static FrameBuffer frameBuffer = null;
  public static World world = null;
  private static ScreenOverlay background = null;
  public static Camera camera = null;
  static float angle = 0.0F;
  static Context appContext;
  private static int lastPayResult = 0;
  private static int payAmount = 0;
  private static boolean isBusy = false;
  public static int panelX = -317;
  public static int carIndex = 0;
  public static boolean isGiftReady = false;
  public static boolean exchangeForGold = false;
  public static boolean exchangeForPart = false;
  private static int lastState2 = 0;
  public static List itemList = new ArrayList();
  private static int baseY3;
  public static int stage2 = 0;
  public static int dialogX2 = 150;
  public static int dialogY2 = 60;
  public static int anchorW = 60;
  public static int dialogWidth = 480;
  private static int listOriginY;
  public static int continueButtonX = 0;
  public static int continueButtonY = 0;
  public static int altX = 0;
  public static int altY = 0;
  public static int gemCount = 0;
  public static boolean showLottery = true;
  public static boolean[] seasonUnlocked;
  public static boolean allUnlocked;
  public static boolean isOverDuobeiShown = false;
  public static boolean resetOnState30 = false;
  public static boolean boostReset;
  public static int slideOffset;
  static int pulseIndex = 0;
  static int rowOffset;
  public static boolean cameraAtLeft = false;
  public static boolean needsRefresh = false;
  static int cameraDir;
  public static boolean effectActive = false;
  static int cameraFrames = 0;
  public static boolean skipEntryPopups = false;
  private static int listCounter = 0;
  static int blinkCount = 0;
  public static int nextScreenId = 0;
  static int counter;
  static String coinText;
  public static int currentState = 0;
  public static int exchangeDiamonds = 0;
  public static int exchangeGold = 0;
  public static boolean openActivityPhone;
  public static Handler uiHandler = null;
  public static boolean partyGiftPending = false;
  public static boolean showroomActive = false;
  /**
   * These are computed once at construction from baseX and baseY, so later changes to those values
   * do not move them.
   */
  public int arrowLeftX = baseX + 10;
  public int arrowLeftY = baseY + 175;

  public static void setState(int  paramInt)
  {
	  System.out.println("setStates" + paramInt);
	  if (SoundPlayer.player != null)
		  SoundPlayer.play(SoundId.MENU);
	  // Leaving state 18 or 16 never overwrites lastState2, so it keeps the screen shown before
	  // those states. currentState is only updated at the end, so every case below still sees the
	  // previous state.
	  if ((currentState != 18) && (currentState != 16))
		  lastState2 = currentState;
	  // Every state change resets the showroom car and turntable while they are visible, so each
	  // screen starts from the reset pose.
	  if (showroomActive && CarModels.getInstance().getMotoCars()[carIndex].getVisibility())
	  {
		  CarModels.getInstance().getMotoCars()[carIndex].reset();
		  CarModels.getInstance().getTurnTable().reset();
	  }
	  switch (paramInt)
	  {
	  default:
		  break;
	  case 1: 
		  Analytics.logEvent("1", Analytics.pageHome , "" ,"0");
		  break;
	  case 6: 
		  slideOffset = -400;
		  updateCarTier(GameData.carIndex);
		  background.setVisibility(true);
		  needsRefresh = true;
		  System.out.println("Commons.partyOpen"+ GameConfig.partyOpen);
		  System.out.println("CarClientManager.getInstance().getIsFirstGift()"+ActionQueue.getInstance().isFirstGift());
		  System.out.println("Commons.techMode"+ GameConfig.techMode);
		  // skipEntryPopups suppresses both entry popups. The lottery popup wins over the party
		  // gift, and both are posted to uiHandler with a 100 ms delay instead of being shown
		  // here.
		  if (!skipEntryPopups)
		  {
			  System.out.println("IsShowChoujiang"+showLottery);
			  System.out.println("Is_OpenActivity_Phone"+openActivityPhone);
			  System.out.println("Is_ShowOverDuobei"+isOverDuobeiShown);
			  if ((showLottery) && (openActivityPhone))
			     uiHandler.sendEmptyMessageDelayed(4, 100L);
			  
			  else {
			      // The party gift needs all of the following: the party is open, it is the first
			      // gift, version id is not 0 or 3, techMode is positive and sideMode is off.
			      if ((GameConfig.partyOpen) && (ActionQueue.getInstance().isFirstGift()) && (VersionIdUtil.getVersionId(appContext) != 0) && (VersionIdUtil.getVersionId(appContext) != 3) && (GameConfig.techMode > 0) && (!GameConfig.sideMode))
			      {              
				     partyGiftPending = true;
				     uiHandler.sendEmptyMessageDelayed(15, 100L);
				  }
			  }
	       }
	       // isGiftReady is refreshed on every entry into state 6, whether or not popups were
	       // skipped.
	       isGiftReady = RaceList.getInstance().isAvailable();
	       break;
	       
	    case 3:
		 slideOffset = -400;
	 	break;
		
	    case 20: 
		 slideOffset = -400;
		 // cameraDir is cleared only when the camera is not at the left position, so a finished
		 // left pan keeps its direction.
		 if (!cameraAtLeft)
		 {
		   cameraDir = 0;
		 }
		 CarModels.getInstance().getMotoCars()[carIndex].show();
		 CarModels.getInstance().getTurnTable().show();
		 
		 
		break;
	    case 21:
		  slideOffset = -400;
		  // nextScreenId is only ever set to 31 here. When the check fails it keeps its earlier
		  // value.
		  if(ActionQueue.getInstance().isUnlocked(4))
		  {
			  nextScreenId = 31;
		  }
		  Analytics.logEvent("1",Analytics.pageSign,"","0");
		  blinkCount = 0;
		  break;
	    case 34:
		   updateUnlocks();
		   slideOffset = -400;
		 break;
		  
	    case 26:
		  Analytics.logEvent("1",Analytics.pageSeason,"","0");
		  break;

	    case 33:
		  updateCarTier(carIndex);
		  break;

	    case 35:
		  slideOffset = -400;
		  isBusy = false;
		  break;
	    case 29:
		  slideOffset = -400;
		  break;
	    case 24:
		  Analytics.logEvent("1",Analytics.pageRank,"","0");
		  break;
	    case 23:
		  Analytics.logEvent("1",Analytics.pageRecharge,"","0");
		  break;
	    case 18:
		// Position and width are reset on every entry into state 18, so a stage that changes them
		// does not carry its layout into the next stage.
		slideOffset = -400;
		dialogX2 = 160;
		dialogY2 = 120;
		dialogWidth = 480;
		if (stage2 == 0)
		  anchorW = 100;
		
		if (stage2 == 1)
		  anchorW = 100;
		
		if (stage2 == 2)
		  anchorW = 120;
		
		if (stage2 == 3)
		{
		  dialogX2 = 138;
		  dialogY2 = 103;
		  anchorW = 120;
		}
		
		if (stage2 == 4)
		  anchorW = 120;
		
		if (stage2 == 5)
		   anchorW = 100;
		
		if (stage2 == 6)
		{
		   anchorW = 120;
		   gemCount = AccountManager.getInstance().getUser().getGemCount();
		}
		
		if (stage2 == 7)
		  anchorW = 100;
		
		if (stage2 == 8)
		{
		  dialogX2 = 85;
		  dialogY2 = 30;
		  dialogWidth = 624;
		  anchorW = 322;
		}
		
		if (stage2 == 9)
		{
		  dialogX2 = 85;
		  dialogY2 = 30;
		  dialogWidth = 624;
		  anchorW = 322;
		}
		
		if (stage2 == 10)
		   anchorW = 220;

		if (stage2 == 11)
		     anchorW = 100;
		
		if (stage2 == 12)
		  anchorW = 180;
		
		if (stage2 == 13)
		{
			anchorW = 180;
		  Analytics.logEvent("1", Analytics.pageMission, "", "0");
		}
		if (stage2 == 14)
		    anchorW = 100;
		
		if (stage2 == 15) {
		      // Look up the exchange result for the chosen diamond amount
		      if (exchangeForGold) {
		        ChargeTable table = ChargeTable.getInstance();
		        exchangeGold = (exchangeDiamonds == 100 ? table.gold100 : 
		          exchangeDiamonds == 200 ? table.gold200 : 
		          exchangeDiamonds == 1000 ? table.gold1000 : 
		          exchangeDiamonds == 2000 ? table.gold2000 : 
		          exchangeDiamonds == 3600 ? table.gold3600 : 
		          exchangeDiamonds == 5000 ? table.gold5000 : 
		          exchangeDiamonds == 10000 ? table.gold10000 : 
		          exchangeDiamonds == 20000 ? table.gold20000 : 0);
		      } else if (exchangeForPart) {
		        ChargeTable table = ChargeTable.getInstance();
		        exchangeGold = (exchangeDiamonds == 1000 ? table.part1000 : 
		          exchangeDiamonds == 2000 ? table.part2000 : 
		          exchangeDiamonds == 3600 ? table.part3600 : 
		          exchangeDiamonds == 5000 ? table.part5000 : 
		          exchangeDiamonds == 10000 ? table.part10000 : 
		          exchangeDiamonds == 20000 ? table.part20000 : 0);
		      }
		   
		        anchorW = 120;
		      }
		
		if (stage2 == 16)
		{
		  dialogX2 = 104;
		  dialogY2 = 39;
		  dialogWidth = 588;
		  anchorW = 286;
		}
		if (stage2 == 17)
		   anchorW = 100;
		
		if (stage2 == 18)
		  anchorW = 120;
		
		if (stage2 == 19)
		  anchorW = 210;
		
		// Stages 20 and 21 set only rowOffset, so anchorW and the button positions below use
		// whatever anchorW the previous stage left.
		if (stage2 == 20)
		  rowOffset = -370;
		
		if (stage2 == 21)
		  rowOffset = -370;
		
		if (stage2 == 22)
		{
		 
			dialogX2 = 105;
		  dialogY2 = 80;
		  dialogWidth = 600;
		  anchorW = 300;
		  isOverDuobeiShown = false;
		}
		
		if (stage2 == 23)
		   anchorW = 150;
		
		// Stage 3 uses fixed button positions and breaks out before the derived layout below.
		if (stage2 == 3)
		{
		  continueButtonX = 333;
		  continueButtonY = 304;
		
		  altX = 605;
		  altY = 145;
		  break;
		}
		// Every stage except 3 derives the buttons from the geometry above. For the defaults with
		// anchorW 100 this gives continueButtonY = 120 + 100 + 51 + 5 = 276, altX = 160 + 480 - 30
		// = 610 and altY = 125.
		continueButtonX = 342;
		continueButtonY = (dialogY2 + anchorW + 51 + 5);
		
		altX = (dialogX2 + dialogWidth - 30);
		altY = (dialogY2 + 5);
		break;
		
	case 30:
		 resetOnState30 = false;
		 boostReset = false;
		break;
	    case 32:
		 listOriginY = baseY3 + 115;
		 listCounter = 0;
		 break;
	    case 19: 
		 // itemList is null after entering state 19, so code that reads it must handle null.
		 itemList = null;
		 // lastState2 was set above from the previous currentState, so this is true only when
		 // state 19 is entered again from 19 itself. Then the counter keeps pulseIndex; otherwise
		 // it restarts at 0.
		 if (lastState2 == 19)
		 {
		  counter = pulseIndex;
		 }
		 else
		 {
		   counter = 0;
		 }
		 background.setVisibility(true);
		 // coinText is a snapshot taken on entry and does not follow later balance changes.
		 coinText = Long.toString(AccountManager.getInstance().getUser().
		      getCoinCount());
		 Analytics.logEvent("1", Analytics.pageLottery, "", "0");
		 break;
	    case 22:
		 Analytics.logEvent("1", Analytics.pageGift, "", "0");
	       break;
		
	    }
	  currentState = paramInt;
  }

  
  
    // Picks the diamond amount for the tab and slot, then exchanges it or starts a payment for the shortfall
    private static void selectPrize(int paramInt1, int paramInt2)
    {
      // The slot maps to a different amount depending on the tab and on isNetworkReady. A slot
      // with no case, or a tab other than 0 or 1, leaves exchangeDiamonds at its value from the
      // previous call.
      if (paramInt1 == 0)
        if (MainActivity.isNetworkReady)
        {
          switch (paramInt2) {
	          case 0:
	        	  exchangeDiamonds = 3600;
	        	  break;
	          case 1:
	        	  exchangeDiamonds = 5000;
	        	  break;
	          case 2:
	        	  exchangeDiamonds = 10000;
	        	  break;
	          case 3:
	        	  exchangeDiamonds = 20000;
	        	  break;
	          case 4:
	        	  exchangeDiamonds = 2000;
	        	  break;
	          case 5:
	        	  exchangeDiamonds = 1000;
	        	  break;
	          case 6:
	        	  exchangeDiamonds = 200;
	        	  break;
	          case 7:
	        	  exchangeDiamonds = 100;
	          }
	        }
        
        else {
          switch (paramInt2){ 
          case 0:
        	  exchangeDiamonds = 3600;
        	  break;
          case 1:
        	  exchangeDiamonds = 2000;
        	  break;
          case 2:
        	  exchangeDiamonds = 1000;
        	  break;
          case 3:
        	  exchangeDiamonds = 200;
        	  break;
          case 4:
        	  exchangeDiamonds = 100;
          }
        }     
      else if (paramInt1 == 1){
          if (MainActivity.isNetworkReady)
          { switch (paramInt2) {
          case 0:
        	  exchangeDiamonds = 3600;
        	  break;
          case 1:
              exchangeDiamonds = 5000;
              break;
          case 2:
              exchangeDiamonds = 10000;
              break;
          case 3:
              exchangeDiamonds = 20000;
              break;
          case 4:
              exchangeDiamonds = 2000;
              break;
          case 5:
        	  exchangeDiamonds = 1000;
          }
        }
          else {
        	  switch (paramInt2) {
              case 0:
            	  exchangeDiamonds = 3600;
            	  break;
              case 1:
            	  exchangeDiamonds = 2000;
            	  break;
              case 2:
            	  exchangeDiamonds = 1000;
          }
        }
      }
      // When the balance covers the amount, the exchange dialog (stage 15) opens and no payment is
      // started.
      if (hasEnoughCoins(exchangeDiamonds))
      {
        stage2 = 15;
        setState(18);
        return;
      }
      // The shortfall is charged, not the full amount. For example, 3600 diamonds with 1000 paid
      // coins gives payAmount 2600. Shortfalls up to presetPrices[5] go through payAuto; larger
      // ones go through payWhenIdle.
      payAmount = (exchangeDiamonds - AccountManager.getInstance().getUser().getPaidCoins());
      lastPayResult = PayManager.getInstance().resolvePayIndex(payAmount);
      if (payAmount <= PayConfig.presetPrices[5])
        PayManager.getInstance().payAuto(payAmount);
      else
        PayManager.getInstance().payWhenIdle(payAmount, null, 0);
    }

    /**
     * Positions are offsets from the card origin (x, y). An index outside 0 to 10 draws nothing.
     */
    private static void drawItemInfo(int index, int x, int  y)
    {
      switch (index)
      {
      default:
        return;
      case 0:
        ImageDrawer.drawImage(frameBuffer, "car_qiandao_zuanshi.png", x + 45, y + 42, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_zuanshi.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "High value currency for riders.", x + 181, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "Rare resource however widely used", x + 181, y + 70 + 30, -16777216, 16.0F);
        break;
      case 1:
        ImageDrawer.drawImage(frameBuffer, "checkin_jinbi3.png", x + 42, y + 48, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_jinbi.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Used for enhance motor and item purchase", x + 175, y + 70, -16777216, 16.0F);
        break;
      case 2:
        ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", x + 50, y + 50, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_lingjian.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "For assembling motors and", x + 175, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "refitting fully enhanced motors", x + 175, y + 70 + 30, -16777216, 16.0F);
        break;
      case 3:
        ImageDrawer.drawImage(frameBuffer, "car_PVE_shangjinling_tubiao.png", x + 60, y + 60, 0, 0, 255, false, null, 1.7F);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_shangjinling.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Token holders can enter gold tracks.", x + 181, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "Arrest motor gangs for high rewards", x + 181, y + 70 + 30, -16777216, 16.0F);
        break;
      case 4:
        ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", x + 45, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_huojiandan.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Offensive item, for attacking", x + 181, y + 70, -16777216, 16.0F);
        break;
      case 5:
        ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", x + 45, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_chongci.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Assist item, for speeding up", x + 181, y + 70, -16777216, 16.0F);
        break;
      case 6:
        ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", x + 34, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_chezai.png", x + 265, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Offensive item, hit the target", x + 181, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, " after locking.Never let escape", x + 181, y + 70 + 20, -16777216, 16.0F);
        break;
      case 7:
        ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_B.png", x + 19, y + 21, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_che1.png", x + 34, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_chuanqi.png", x + 200, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "High quality motor.", x + 181, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "All perform outstanding.", x + 181, y + 70 + 20, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "Get by chance in Treasure Hunt!", x + 181, y + 70 + 40, -16777216, 16.0F);
        break;
      case 8:
        ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_B.png", x + 19, y + 21, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_che5.png", x + 34, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_falali.png", x + 200, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "High strait line speed Get by chance", x + 165, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, " in Treasure Hunt!", x + 165, y + 70 + 30, -16777216, 16.0F);
        break;
      case 9:
        ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_B.png", x + 19, y + 21, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_che2.png", x + 34, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_yamaha.png", x + 200, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Type of resistance Get", x + 181, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "by chance in Treasure Hunt!", x + 181, y + 70 + 30, -16777216, 16.0F);
        break;
      case 10:
        ImageDrawer.drawImage(frameBuffer, "car_duobao_chejie_C.png", x + 19, y + 21, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_che8.png", x + 34, y + 37, 0, 0, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_duobao_biaoti_beinali.png", x + 200, y + 11, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, "Exclusive limited edition Get by", x + 175, y + 70, -16777216, 16.0F);
        TextDrawer.drawText(frameBuffer, "chance in Treasure Hunt", x + 175, y + 70 + 20, -16777216, 16.0F);
      }
    }

   

    private static void panCamera(String paramString)
    {
      // Each call is one animation frame. After 25 frames, for example 25 × 0.14 = 3.5 along the
      // first axis, the direction flag flips and the frame counter restarts.
      if (paramString ==  "left")
      {
        // panelX moves in steps of 15 while it is below 15. Starting from -317 it stops at 28.
        if (panelX < 15)
          panelX += 15;
        camera.moveCamera(6, 0.14F);
        camera.moveCamera(2, 0.08F);
        if (++cameraFrames >= 25)
        {
          cameraDir = 1;
          cameraFrames = 0;
          cameraAtLeft = true;
        }
      }
      if (paramString == "right")
      {
        // panelX moves back in steps of 12 while it is above -317, so it can end up to 11 below
        // -317.
        if (panelX > -317)
          panelX -= 12;
        camera.moveCamera(5, 0.14F);
        camera.moveCamera(1, 0.08F);
        if (++cameraFrames >= 25)
        {
          cameraDir = -1;
          cameraFrames = 0;
          cameraAtLeft = false;
          // Finishing the right pan returns to state 6, which also runs that state's entry popups.
          setState(6);
        }
      }
    }

    public static void updateUnlocks()
{
  allUnlocked = ActionQueue.getInstance().isAllUnlocked();
  if (allUnlocked)
  {
    // seasonUnlocked must already be allocated; this method never creates it.
    for (int i = 0; i < seasonUnlocked.length; i++)
    {
        seasonUnlocked[i] = true;
    }
    return;
  } else {
     // Season k+1 unlocks once the total reaches getRequired(k). Season 0 is never set here, and
     // no entry is ever cleared, so unlocks only accumulate.
     int j = TrackRecords.getInstance().getTotal();
     // Each season after the first unlocks once the total reaches the previous season's requirement
     for (int k = 0; k < -1 + seasonUnlocked.length; k++)
     if (j >= TrackRecords.getInstance().getRequired(k))
        seasonUnlocked[(k + 1)] = true;
     }
   }
    
   
    public static void startTrack(int paramInt)
{
  logTiming("updateTrackStart");
  // If the lookup fails, currentTrack keeps the previously started track.
  if (TrackManager.getInstance().getTrack(paramInt) != null)
  {
    currentTrack = TrackManager.getInstance().getTrack(paramInt);
  }
  // Track 401 starts the queue directly. A pending bonus queues action 7 instead of loading the
  // track.
  if (paramInt == 401)
  {
    ActionQueue.getInstance().start();
  } else if (RaceScene.pendingBonus){
    logTiming("updateTrackStart+Render_Game.IsTryCar");
    ActionQueue.getInstance().enqueue(7, paramInt);
  } else {
	System.out.println("trackId+trackId"+paramInt);
    ActionQueue.getInstance().loadTrack(paramInt);
  }
 }
    private static void handlePurchase(int i, int j)
    {
     // Item 4 always goes to payment and skips the result check.
     if(i == 4)
     {
          PayManager.getInstance().payProduct("", 10);
      } 
     else if (resultLevel(j) == 0) {
         switch (i) {
         case 0:
             ActionQueue.getInstance().sendGoldRequest(carIndex);
             break;
         case 1:
             ActionQueue.getInstance().sendDiamondRequest(carIndex);
             break;
         case 2:
             ActionQueue.getInstance().sendPartRequest(carIndex);
             break;
         case 3:
             ActionQueue.getInstance().sendCarRequest(carIndex);
             break;
         }
      effectActive = true;
      ActionQueue.getInstance().setPhase(6);
      RaceScene.submitTaskResult(109, 1);
      SoundPlayer.play(SoundId.BUY);
     }
     else {
         // A nonzero result opens dialog stage 3 instead of sending a request.
         updateTierHigh(j);
         stage2 = 3;
         setState(18);
   }
     // Phase 6 and the refresh flag are set on every path, including the payment path.
     ActionQueue.getInstance().setPhase(6);
     needsRefresh = true;
}
    
    
    /**
     * Maps a prize index to its card image and label text. An index outside 0 to 23 draws nothing.
     */
    private static void drawItemIcon(int paramInt1, int paramInt2, int paramInt3)
    {
      switch (paramInt1)
      {
      
      case 0:
        drawPrizeCard(1, paramInt2, paramInt3, "B");
        return;
      case 1:
    	  drawPrizeCard(5, paramInt2, paramInt3, "B");
         return;
      case 2:
    	  drawPrizeCard(2, paramInt2, paramInt3, "B");
          return;
      case 3:
    	  drawPrizeCard(8, paramInt2, paramInt3, "C");
          return;
      case 4:
    	  drawPrizeCard(9, paramInt2, paramInt3, "1000");
          return;
      case 5:
    	  drawPrizeCard(10, paramInt2, paramInt3, "100");
          return;
      case 6:
    	  drawPrizeCard(12, paramInt2, paramInt3, "5");
          return;
      case 7:
    	  drawPrizeCard(13, paramInt2, paramInt3, "5");
          return;
      case 8:
    	  drawPrizeCard(11, paramInt2, paramInt3, "5");
          return;
      case 9:
    	  drawPrizeCard(9, paramInt2, paramInt3, "300");
          return;
      case 10:
    	  drawPrizeCard(10, paramInt2, paramInt3, "50");
          return;
      case  11:
    	  drawPrizeCard(0, paramInt2, paramInt3, "10000");
          return;
      case 12:
    	  drawPrizeCard(12, paramInt2, paramInt3, "3");
          return;
      case 13:
    	  drawPrizeCard(13, paramInt2, paramInt3, "3");
          return;
      case 14:
    	  drawPrizeCard(11, paramInt2, paramInt3, "3");
          return;
      case 15:
    	  drawPrizeCard(9, paramInt2, paramInt3, "50");
          return;
      case 16:
    	  drawPrizeCard(10, paramInt2, paramInt3, "5");
          return;
      case 17:
    	  drawPrizeCard(14, paramInt2, paramInt3, "1");
          return;
      case 18:
    	  drawPrizeCard(13, paramInt2, paramInt3, "1");
          return;
      case 19:
    	  drawPrizeCard(9, paramInt2, paramInt3, "5");
          return;
      case 20:
    	  drawPrizeCard(10, paramInt2, paramInt3, "1");
          return;
      case 21:
    	  drawPrizeCard(0, paramInt2, paramInt3, "1600");
          return;
      case 22:
    	  drawPrizeCard(0, paramInt2, paramInt3, "1200");
          return;
      case 23:
    	  drawPrizeCard(0, paramInt2, paramInt3, "1000");
          return;
      }
     
    }

    private static void showToast(String paramString)
    {
      System.out.println("Toast++++");
      MyLogo.makeToast(MainActivity.appContext, paramString, 0).show();
    }

   
    public static void checkLowEnergy()
    {
      // The dialog opens when energy is 30 or less, 30 included.
      if (ActionQueue.getInstance().getEnergy() <= 30)
      {
        stage2 = 7;
        setState(18);
      }
    } 
    public static void changeUserCar(int cari){
    	System.out.println("changeUserCarId"+cari);
    	CarInfo ci = ItemManager.getInstance().getCar(carIndex);
    	// Nothing changes and nothing is reloaded unless ItemManager has a car at carIndex.
    	if(ci == null)
    	  return;
    	else{
    		ItemManager.getInstance().selectCar(cari);
    		ActionQueue.getInstance().reloadCars();
    		 for(CarInfo info : (List<CarInfo>) ItemManager.getInstance().getCars()){
    		  System.out.println("------usercar%%%%%----"+info.toString());
    		 }
    		 System.out.println("changeUserCarId_success");
    	}	
    }
    
}
