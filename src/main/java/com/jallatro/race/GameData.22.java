package com.jallatro.race;

import com.b.ActionQueue;
import com.b.AccountHolder;
import com.b.g.TrackRecords;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.jallatro.model.CarModels;
import com.jallatro.model.LevelTables;
import com.jallatro.mypay.PayManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ui.DialogHelper;

/**
 * Holds the season-select screen, the tutorial overlays drawn over it, the login reward panel and
 * the 3D model setup for a chosen track. Much of the state is static and shared by all instances.
 */
public final class GameData extends GameTimer {

  public static PolygonManager polygonManager;

  public static DialogHelper uiPanel;

  public static boolean[] seasonUnlocked;

  private boolean backPressed2 = false;

  // Pulsing value for the tutorial arrow (offset and alpha)
  int pulseAlpha = 1;

  /**
   * True while pulseAlpha is falling. drawSeasonPanel flips it at the bounds, so it counts back
   * and forth rather than running away.
   */
  boolean pulseUp = false;

  static int arrowX3;

  static int arrowY2;

  /**
   * Draws one frame. Images are layered in call order, so later draws cover earlier ones and the
   * tutorial overlay must come last.
   */
  private void drawSeasonPanel() {
    drawTrackGrid();

    ImageDrawer.drawImage(frameBuffer, "car_PVE_bg_tiao_up.png", 0, 0, 0, 0, 255, false, null);
    drawHeader();
    // The unlock overlay is drawn after the grid so it dims the cards, but before the season bar,
    // which stays on top.
    if (!seasonUnlocked[0]) {
      drawRequirement();
    }

    ImageDrawer.drawImage(frameBuffer, "car_PVE_bg_tiao.png", barOffsetX, barOffsetY, 0, 0, 255, false, null);
    TextDrawer.drawText(frameBuffer, new StringBuilder("Season ").append("1 Warm Up").toString(), barOffsetX + 339, barOffsetY + 5, -1,
        20F);

    ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", barOffsetX + 703, barOffsetY + 5, 0, 0, 255, false, null);
    TextDrawer.drawText(frameBuffer, new StringBuilder(String.valueOf(TrackRecords.getInstance().getStars(0))).append("/70").toString(), barOffsetX
        + 703 + 50, barOffsetY + 10, -1, 20F);
    drawTabs(0);
    if (backPressed2) {
      // The pressed state is drawn 5 px up and left at an explicit 200x86 size.
      ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2 - 5, backButtonY2 - 5, 200, 86, 255, false, null);
    } else {
      ImageDrawer.drawImage(frameBuffer, "main_btn_pveback.png", backButtonX2, backButtonY2, 0, 0, 255, false, null);
    }
    ImageDrawer.drawImage(frameBuffer, "main_btn_pvecircle.png", backButtonX2 + 70 + 10, backButtonY2 + 10, 80, 74, 255, false, null);
    drawBlinkingText("main_btn_pvecircle.png");
    if (seasonUnlocked[0]) {
      ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_bisai.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255, false, null);
    } else {
      ImageDrawer.drawImage(frameBuffer, "car_PVE_ziti_jiesuo.png", backButtonX2 + 42, backButtonY2 + 22, 0, 0, 255, false, null);
    }
    // The step is 3 per frame, so the speed follows the frame rate. Starting at 1 it climbs to
    // 100, then falls to 19 and turns again. pulseAlpha / 10 therefore runs from 1 to 10, which
    // sets both the arrow's alpha and its slide of 9 to 0 px.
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

    // 引导消息处理
    if (AccountHolder.getInstance().getPlayer().getGuideStep() == 0
        && menuType == 13) {
      ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
      ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
      drawStageCard(itemStartX, vertOffset, 0, 0, 1);

      // The arrow position is fixed for each guide step and is rewritten every frame.
      arrowX3 = 284;
      arrowY2 = 130;
      ImageDrawer.drawImageFlat(frameBuffer, "newcar_jiaoxue_jiantou2.png", arrowX3 + 10 - pulseAlpha / 10, arrowY2, 0, 0, pulseAlpha / 10,
          false, null);
      ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 154, slideOffset + 261, 426, 92,
          255, false, null);
      ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 390, slideOffset + 210, 0, 0, 255, false, null);
      // The hint text appears only once the panel has slid fully into place at offset 0.
      if (slideOffset == 0) {
        TextDrawer.drawText(frameBuffer, "Please choose one track", 173, 300, -1, 20F);
      }
    } else if (AccountHolder.getInstance().getPlayer().getGuideStep() == 1) {
      ActionQueue.getInstance();
      if (ActionQueue.isComplete(4)) {
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
        // The highlighted card is the second grid column (itemStartX + 254), matching the
        // tutorial's second stage.
        drawStageCard(itemStartX + 254, vertOffset, 1, 0, 2);
        arrowX3 = 529;
        arrowY2 = 132;
        ImageDrawer.drawImageFlat(frameBuffer, "newcar_jiaoxue_jiantou2.png", arrowX3 + 10 - pulseAlpha / 10, arrowY2, 0, 0, pulseAlpha / 10,
            false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_fudongkuang.png", 157, slideOffset + 304, 426, 92,
            255, false, null);
        ImageDrawer.drawImage(frameBuffer, "car_jiaoxue_meinv2.png", 420, slideOffset + 253, 0, 0, 255, false, null);
        if (slideOffset == 0) {
          TextDrawer.drawText(frameBuffer, "Defeat motor gangs in gold track", 175, 329, -1, 20F);
          TextDrawer.drawText(frameBuffer, "You will get lots of rewards!", 175, 354, -1, 20F);
        }
      }
    }
  }

  /**
   * Maps a level index to a product id. Levels with no case, including 5 and 9, keep id 0.
   */
  private static void payForLevel(int level) {
    int productId = 0;
    switch (level) {
    case 0: // '\0'
      productId = 5;
      break;

    case 1: // '\001'
      productId = 2;
      break;

    case 2: // '\002'
      productId = 4;
      break;

    case 3: // '\003'
      productId = 1;
      break;

    case 4: // '\004'
      productId = 3;
      break;

    case 5: // '\005'
    case 9:
    default:
      break;

    case 6: // '\006'
      productId = 16;
      break;

    case 7: // '\007'
      productId = 17;
      break;

    case 8: // '\b'
      productId = 18;
      break;
    }
    // Only levels 0 to 5 reach the payment call.
    if (level < 6) {
      PayManager.getInstance();
      PayManager.payProduct("", productId);
    }
  }

  /**
   * Overlay listing what unlocks the current season: a star count or a Season Key.
   */
  private void drawRequirement() {
    ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
    ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
    if (backPressed) {
      ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backX2 + 3, backY2 + 3, 47, 33, 255, false, null);
    } else {
      ImageDrawer.drawImage(frameBuffer, "car_button_fanhui.png", backX2, backY2, 0, 0, 255, false, null);
    }
    TextDrawer.drawText(frameBuffer, "Requirement:", barOffsetX + 228, barOffsetY + 42, -1, 25F);
    ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", barOffsetX + 300 + 60, barOffsetY + 40, 0, 0, 255, false, null);
    FrameBuffer frameBuffer1 = GameData.frameBuffer;
    TrackRecords.getInstance();
    // Reads the count for the season before currentSeason. When currentSeason is 0, this passes
    // -1.
    String keyword = String.valueOf(TrackRecords.getObtained(currentSeason - 1));
    TextDrawer.drawText(frameBuffer1, new StringBuilder(keyword).append(" Obtained").toString(), barOffsetX + 300
        + 60 + 30, barOffsetY + 42, -1, 25F);
    ImageDrawer.drawImage(frameBuffer, "car_PVE_star.png", barOffsetX + 300 + 60 + 40 + 120, barOffsetY + 40, 0, 0, 255, false, null);
    TextDrawer.drawText(frameBuffer, (new StringBuilder()).append(TrackRecords.getInstance().getKeyCount()).toString(),
        barOffsetX + 300 + 60 + 40 + 120
            + 25, barOffsetY + 45, -1, 25F);
    TextDrawer.drawText(frameBuffer, "Or use Season Key to unblock!", barOffsetX + 262, barOffsetY + 81, -1, 22F);
    ImageDrawer.drawImage(frameBuffer, "main_car_lock.png", barOffsetX + 346, barOffsetY + 117, 0, 0, 255, false, null);
    TextDrawer.drawText(frameBuffer, "Spend 3000 diamond for Season Key!", barOffsetX + 210, barOffsetY + 234, 0xffffff00, 25F);
    ImageDrawer.drawImage(frameBuffer, "car_goumaidaoju_button_goumai.png", barOffsetX + 362, barOffsetY + 268, 0, 0, 255, false, null);
  }

  /**
   * Shows only the model at trackIndex, resets its scale, and points the camera at the turntable.
   * trackIndex must be valid for getMotoCars(), scaleRanges and trackPoints.
   */
  private static void setupTrackModel(int trackIndex) {
    // Hides every model first so that no earlier selection stays visible.
    for (int i = 0; i < CarModels.getInstance().getMotoCars().length; i++) {
      CarModels.getInstance().getMotoCars()[i].hideModel();
    }

    // Scaling by 1 / getScale() undoes the current factor. The next call then sets the table value
    // instead of multiplying onto whatever an earlier call left.
    CarModels
        .getInstance()
        .getMotoCars()[trackIndex]
        .scale(1.0F / CarModels.getInstance().getMotoCars()[trackIndex].getScale());
    CarModels
        .getInstance()
        .getMotoCars()[trackIndex]
        .scale(LevelTables.scaleRanges[trackIndex][1]);
    CarModels.getInstance().getMotoCars()[trackIndex].showModel();
    if (!CarModels.getInstance().getTurnTable().getVisibility()) {
      CarModels.getInstance().getTurnTable().setVisibility(true);
    }
    polygonManager = CarModels.getInstance().getMotoCars()[trackIndex].getPolygonManager();

    int pointSet[] = LevelTables.trackPoints[trackIndex];
    // This shares the table's array and does not copy it. Writing through vertexIndices changes
    // LevelTables.trackPoints.
    vertexIndices = pointSet;
    // Any exception from the camera reset is ignored. The screen switch below runs either way.
    try {
      cameraAtLeft = false;
      panelX = -317;
      cameraDir = -1;
      cameraFrames = 0;
      camera.setPosition(0.0F, 0.0F, 0.0F);
      // Aims 1.5 units off the turntable centre on y, which points upward in jPCT's y-down space.
      SimpleVector newPos = CarModels
          .getInstance()
          .getTurnTable()
          .getTransformedCenter()
          .calcAdd(new SimpleVector(0.0F, -1.5F, 0.0F));
      camera.lookAt(newPos);
    } catch (Exception e) {
    }
    GameConfig.setScreen(2);
  }

  /**
   * Lays out 5 rows by 3 columns, spaced 254 px apart across and 136 px down. Row 0 holds stages
   * 1, 0 and 2 in that order, and only its middle card gets flag 1. Other rows use i * 3 + j, so
   * row 2, column 1 is stage 7 at x = itemStartX + 254.
   */
  private void drawTrackGrid() {
    for (int i = 0; i < 5; i++) {
      for (int j = 0; j < 3; j++) {
        if (i == 0) {
          if (j == 0) {
            drawStageCard(j * 254 + itemStartX, i * 136 + vertOffset, 0,
                currentSeason, 1);
          } else if (j == 1) {
            drawStageCard(itemStartX + j * 254, vertOffset + i * 136, 1,
                currentSeason, 0);
          } else if (j == 2) {
            drawStageCard(itemStartX + j * 254, vertOffset + i * 136, 0,
                currentSeason, 2);
          }
        } else {
          drawStageCard(itemStartX + j * 254, vertOffset + i * 136, 0,
              currentSeason, i * 3 + j);
        }
      }
    }

  }

  private void drawLoginReward() {
    System.out.println("Draw_ChunjieLogin");
    ImageDrawer.drawImage(frameBuffer, "car_jingdian_kuang.png", panelBaseX, panelBaseY, 659, 413, 255, false, null);
    ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", panelBaseX, panelBaseY, 659, 41, 255, false, null);
    ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_kuang.jpg", panelBaseX + 12, panelBaseY + 49, 0, 0, 255, false, null);
    // One check mark is drawn for each claimed day, pageIndex2 in total. Days 0 to 5 go in the
    // upper row and later days in the lower row, 80 px apart. For example, j = 7 lands at
    // rewardStartX2 + 90.
    for (int j = 0; j < pageIndex2; j++) {
      if (j < 6) {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", rewardStartX + 10 + j * 80, rewardStartY + 24, 0, 0, 255, false, null);
      } else {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", rewardStartX2 + 10 + (j - 6) * 80, rewardStartY2 + 24, 0, 0, 255, false, null);
      }
    }

    // Before claiming, only the claim button shows. The pressed state is drawn at 0.9 scale.
    if (!showAltPanel) {
      if (panelPressed) {
        ImageDrawer.drawImageScaled(frameBuffer, "car_xinnian_denglujiangli_button_lingqu.png", panelBaseX + 245, panelBaseY + 334, 0, 0, 255,
            false, null, 0.9F);
      } else {
        ImageDrawer.drawImageHighlight(frameBuffer, "car_xinnian_denglujiangli_button_lingqu.png", panelBaseX + 245, panelBaseY + 334, 0, 0, 255,
            false, null);
      }
    } else {
      // After claiming, the day at pageIndex2 is also checked, and that day's reward is listed.
      if (pageIndex2 < 6) {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", rewardStartX + 10 + pageIndex2 * 80, rewardStartY + 24, 0, 0, 255, false, null);
      } else {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_tubiao_duigou.png", rewardStartX2 + 10 + (pageIndex2 - 6) * 80, rewardStartY2 + 24, 0, 0, 255, false, null);
      }
      TextDrawer.drawText(frameBuffer, "\u606D\u559C\u60A8\u83B7\u5F97\uFF1A", panelBaseX + 214, panelBaseY + 334, -1, 20F);
      // Cases 0 to 11 each list one day's reward. Any other pageIndex2 draws no reward icons.
      switch (pageIndex2) {
      case 0: // '\0'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv2.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 1: // '\001'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv3.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 2: // '\002'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv2.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 3: // '\003'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv3.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 4: // '\004'
        ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X100", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 5: // '\005'
        ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X100", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 6: // '\006'
        ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X100", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 7: // '\007'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", panelBaseX + 322 + 80, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X20", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 8: // '\b'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", panelBaseX + 322 + 80, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X20", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 9: // '\t'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "main_icon_lingjian.png", panelBaseX + 322 + 80, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X20", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 10: // '\n'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv2.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      case 11: // '\013'
        ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", panelBaseX + 322, panelBaseY + 327, 0, 0, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X5000", panelBaseX + 322 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv3.png", panelBaseX + 322 + 80, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 30, panelBaseY + 327 + 10, -1, 20F);
        ImageDrawer.drawImage(frameBuffer, "car_goumai_daojv1.png", panelBaseX + 322 + 80 + 60, panelBaseY + 327, 30, 30, 255, false, null);
        TextDrawer.drawText(frameBuffer, " X1", panelBaseX + 322 + 80 + 90, panelBaseY + 327 + 10, -1, 20F);
        break;

      default:
        break;
      }
      TextDrawer.drawText(frameBuffer, "\u660E\u5929\u4E5F\u522B\u5FD8\u518D\u6765\u73A9\u54E6\uFF01", panelBaseX + 214, panelBaseY + 366,
          -1, 20F);
      if (panelAltPressed) {
        ImageDrawer.drawImageScaled(frameBuffer, "car_xinnian_denglujiangli_button_likai.png", panelBaseX + 418, panelBaseY + 364, 0, 0, 255,
            false, null, 0.9F);
      } else {
        ImageDrawer.drawImage(frameBuffer, "car_xinnian_denglujiangli_button_likai.png", panelBaseX + 418, panelBaseY + 364, 0, 0, 255,
            false, null);
      }
    }
  }

  public int state2 = 0;

  /**
   * Field initialisers run once at construction. closeY2 uses baseY as it is then, and later
   * changes to baseY do not move it.
   */
  public int closeY2 = baseY + 5;

  public int backX2 = 734;

  public int backY2 = 12;

  public int backButtonX2 = 612;

  public int backButtonY2 = 392;

  public boolean backPressed = false;

  public int barOffsetX = 0;

  public int barOffsetY = 60;

  /**
   * Evaluates to 24 with the default barOffsetX of 0. Changing barOffsetX later does not update
   * this field or vertOffset.
   */
  public int itemStartX = barOffsetX + 24;

  public int vertOffset = barOffsetY + 25;

  private int panelBaseX = 69;

  private int panelBaseY = 35;

  private int rewardStartX = panelBaseX + 150;

  private int rewardStartY = panelBaseY + 130;

  private int rewardStartX2 = panelBaseX + 150;

  private int rewardStartY2 = panelBaseY + 223;

  private boolean panelPressed = false;

  private boolean panelAltPressed = false;

  public static FrameBuffer frameBuffer = null;

  public static int currentSeason;

  public static int pageIndex2;

  public static boolean showAltPanel;

  public static int slideOffset;

  public static Camera camera;

  public static int menuType;

  public static int panelX = -317;

  public static boolean cameraAtLeft;

  /**
   * Replaced by a track's point set in setupTrackModel.
   */
  public static int vertexIndices[] = new int[4];

  static int cameraFrames;

  /**
   * setupTrackModel resets this to -1, along with cameraFrames to 0, panelX to -317 and
   * cameraAtLeft to false.
   */
  static int cameraDir;

}
