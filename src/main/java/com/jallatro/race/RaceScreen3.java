/*
 * Draws a race screen's heads-up display each frame and handles its touches, using static state
 * shared with RaceScene. drawHud paints the controls, opponent bars, a target marker, item buttons
 * with counts, the score, a countdown, the speed bar, the objective panel and the nitro bar. It
 * then draws the pause panel, a quit dialog or a continue popup over them and moves the race phase
 * on. onTouchDown only marks which button is pressed so it can be drawn highlighted, and onTouchUp
 * acts on the release. onHit, setNitro, setRank and the deadline setters feed the streak, nitro
 * and rank values that drawHud reads.
 */
package com.jallatro.race;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.threed.jpct.Interact2D;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.debug.DebugLog;
import com.jallatro.sound.SoundId;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.storage.Prefs;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mypay.PayManager;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

/**
 * Every member is static and reads or writes RaceScene's static fields without qualification. The
 * protected constructor only passes nulls to the superclass.
 */
public final class RaceScreen3 extends RaceScene {
   /**
    * Set only by setNitro when nitro reaches 10. While true, drawHud replaces the plain boost
    * button with its fade-and-pulse animation.
    */
   static boolean boostReady = false;
   /**
    * Alpha of the plain boost button while it fades out. It drops by 0.07 per frame from 1 and is
    * put back to 1 whenever the boost is not armed.
    */
   static float boostFade = 1.0F;
   /**
    * Alpha of the ring animation that fades in once boostFade reaches 0. It rises by 0.07 per
    * frame up to 1 and is reset to 0 when the boost is disarmed.
    */
   static float boostPulse = 0.0F;
   /**
    * Frame counter advanced by 0.1 per frame. Its int value picks the numbered ring image, and it
    * wraps back to 1 once it passes 4.
    */
   static float pulseFrame = 1.0F;
   static int rank = 0;
   /**
    * Count of hits in a row. drawHud and onHit zero it once elapsedMillis passes comboDeadline.
    */
   static int streak = 0;
   /**
    * Held in 0..10 by setNitro. drawHud fills the nitro bar by nitro * 186 / 10 pixels.
    */
   static int nitro = 0;
   /**
    * Deadline on the elapsedMillis clock. It is a boxed Long, so each comparison unboxes it.
    */
   static Long comboDeadline = 0L;
   /**
    * onHit and drawHud move this deadline forward. drawHud keeps it at least 2000 ms ahead while
    * any nitro is left.
    */
   static Long boostDeadline = 0L;
   /**
    * When true, and the pause panel is not active, phase 5 shows the pay-to-continue popup, and
    * both touch handlers route to that popup's buttons.
    */
   public static boolean inIntro = false;
   static int startGridX = 2;
   static int startGridY = 4;
   static int pauseButtonX = 700;
   static int pauseButtonY = 280;
   static int nitroBarX = 275;
   static int nitroBarY = 427;
   static int eventCount = 0;
   static int eventKind2 = 0;
   private static boolean startPending = false;
   static boolean raceStarted = false;
   static boolean finishing = false;
   static Long resultTime = (long)-1;
   static int lapIndex = 0;
   /**
    * Only written here, set true by resetIntro.
    */
   static boolean pendingReset;
   public static int tier1 = 1;
   public static int tier2 = 2;
   public static int tier3 = 3;
   public static int tier4 = 4;
   public static int tier5 = 5;
   /**
    * The nitro icons are drawn 28 pixels left of this x.
    */
   public static int nitroIconX = 427;
   public static int nitroIconY = 340;

   /**
    * Puts the popup flag, the start flag and resultTime back to their starting values, and sets
    * pendingReset.
    */
   public static void resetIntro() {
      inIntro = false;
      raceStarted = false;
      resultTime = (long)-1;
      pendingReset = true;
   }

   public static int getRank() {
      return rank;
   }

   /**
    * Runs only in phase 2 or 3. Challenge mode draws the settlement, and any other mode calls
    * RaceScene.update. drawHud calls it every frame while in those phases.
    */
   private static void finishPhase() {
      if(RaceScene.phase == 2 || RaceScene.phase == 3) {
         if(RaceScene.gameMode == RaceScene.modeChallenge) {
            RaceScene.drawSettlement();
         } else {
            RaceScene.update();
         }
      }

   }

   /**
    * Acts on a finger lift by hit-testing each button rectangle in turn; a release outside a
    * button only clears that button's pressed flag. The button positions are the ones drawHud
    * stored on the last frame it drew.
    */
   public static void onTouchUp(float x, float y) {
      touchConsumed = false;
      touchHandled = false;
      if(modeActive) {
         if(showQuitConfirm) {
            // The close button has a 32x32 hit box. closePressed is cleared either way, but only a
            // release on the button hides the quit dialog.
            if(x >= closeButtonX && x <= closeButtonX + 32 && y >= closeButtonY && y <= closeButtonY + 32) {
               closePressed = false;
               showQuitConfirm = false;
            } else {
               closePressed = false;
            }

            // Confirming the quit dismantles the scene: it empties the world, compacts memory,
            // resets control mode to 0, switches to state 6 and restarts the menu music at full
            // volume. The hall button runs the same steps outside challenge mode, so change both
            // together.
            if(x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 50) {
               showQuitConfirm = false;
               modeActive = false;
               world.removeAll();
               MemoryHelper.compact();
               GameView.setControlMode(0);
               GameData.setState(6);
               SoundPlayer.playMusic("menu4.ogg");
               SoundPlayer.getMediaPlayer().setVolume(1.0F, 1.0F);
            }

            okPressed = false;
         }

         if(x >= musicBtnX && x <= musicBtnX + 110 && y >= musicBtnY && y <= musicBtnY + 40) {
            toggleMusic();
         }

         if(x >= resumeBtnX && x <= resumeBtnX + 110 && y >= resumeBtnY && y <= resumeBtnY + 40) {
            toggleSound();
         }

         // The toggle runs first, so the value saved under "Is_ZhendongPre" is the new state.
         if(x >= vibBtnX && x <= vibBtnX + 110 && y >= vibBtnY && y <= vibBtnY + 40) {
            GameData.toggleMute();
            Prefs.putBoolean("Is_ZhendongPre", GameData.vibrationEnabled);
         }

         // The gravity flag is saved, then mirrored into GameConfig.controlMode as 1 or 0. drawHud
         // draws the steering arrows only in mode 0.
         if(x >= ctrlBtnX && x <= ctrlBtnX + 110 && y >= ctrlBtnY && y <= ctrlBtnY + 40) {
            GameData.gravityControl = !GameData.gravityControl;
            Prefs.putBoolean("Is_ZhongliPre", GameData.gravityControl);
            if(GameData.gravityControl) {
               GameConfig.controlMode = 1;
            } else {
               GameConfig.controlMode = 0;
            }
         }

         // In challenge mode the hall button only opens the quit dialog. In other modes it leaves
         // straight away.
         if(x >= hallBtnX && x <= hallBtnX + 140 && y >= hallBtnY && y <= hallBtnY + 60) {
            hallPressed = false;
            if(RaceScene.gameMode == RaceScene.modeChallenge) {
               showQuitConfirm = true;
            } else {
               modeActive = false;
               world.removeAll();
               MemoryHelper.compact();
               GameView.setControlMode(0);
               GameData.setState(6);
               SoundPlayer.playMusic("menu4.ogg");
               SoundPlayer.getMediaPlayer().setVolume(1.0F, 1.0F);
            }
         } else {
            hallPressed = false;
         }

         // assetsLoaded and modeActive are cleared before enterMenu runs.
         if(x >= retryBtnX && x <= retryBtnX + 140 && y >= retryBtnY && y <= retryBtnY + 60) {
            retryClicked = false;
            assetsLoaded = false;
            modeActive = false;
            enterMenu();
         } else {
            retryClicked = false;
         }

         // Continue does not close the panel at once. It sets exitRequested, and drawHud then
         // slides the panel away by slideSpeed per frame until it reaches -480, when it clears
         // modeActive and returns to phase 1.
         if(x >= continueBtnX && x <= continueBtnX + 140 && y >= continueBtnY && y <= continueBtnY + 60) {
            continuePressed2 = false;
            exitRequested = true;
         } else {
            continuePressed2 = false;
         }
      } else if(inIntro) {
         // Closing the popup sets phase 2, so the next drawHud frame goes straight to finishPhase.
         // bonusCountdown is zeroed as well, so the phase 3 banner cannot run.
         if(x >= closeButtonX && x <= closeButtonX + 32 && y >= closeButtonY && y <= closeButtonY + 32) {
            slideStep = -1;
            bonusCountdown = 0;
            RaceScene.phase = 2;
         }

         closePressed = false;
         if(x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 50) {
            // The first analytics event is logged on every tap of the continue button, before the
            // coin check.
            Analytics.logEvent("2", Analytics.eventTagA, "", "0");
            // Continuing costs 200 diamonds and grants another 60 segments of time
            if(GameData.hasEnoughCoins(200)) {
               ActionQueue.getInstance();
               ActionQueue.addDiamonds(-200);
               RaceScene.phase = 1;
               RaceScene.resumeRace();
               raceStarted = true;
               // Restarts the countdown that drawHud shows as chaseTime minus currentTime. With
               // segmentLength 1000, remainingTime is 60000 and the timer reads 01:00.0.
               remainingTime = 60L * segmentLength;
               chaseTime = RaceScene.elapsedMillis + remainingTime;
               RaceScene.bestTime = RaceScene.elapsedMillis + 5000L;
               startPending = false;
               inIntro = false;
               crashed = false;
               Analytics.logEvent("4", Analytics.eventTagB, "", "0");
            } else {
               // With too few diamonds, a 200-unit payment is started. phase and inIntro are left
               // as they were, so the popup stays on screen.
               PayManager.getInstance();
               PayManager.payAuto(200);
            }

            okPressed = false;
         } else {
            okPressed = false;
         }
      }

   }

   /**
    * A hit after an expired window sets streak to 0, not 1, so that hit starts no new streak. For
    * example, streak 3 past its deadline becomes 0, and the next timely hit makes it 1. Every hit
    * adds one nitro, capped by setNitro.
    */
   public static void onHit(int type, boolean strong) {
      if(streak > 0 && RaceScene.elapsedMillis > comboDeadline) {
         streak = 0;
      } else {
         ++streak;
      }

      setNitro(nitro + 1);
      // Strong hits open a 4000 ms combo window and push boostDeadline 200000000 ms ahead. Other
      // hits give both deadlines 3000 ms.
      if(strong) {
         comboDeadline = RaceScene.elapsedMillis + 4000L;
         boostDeadline = RaceScene.elapsedMillis + 200000000L;
      } else {
         comboDeadline = RaceScene.elapsedMillis + 3000L;
         boostDeadline = RaceScene.elapsedMillis + 3000L;
      }

      // The hit effect tier grows with the current streak
      int kind = streak;
      // Streaks of 0 to 2 use randomInt bounds 0 and 2, 3 to 14 use 3 and 5, and above 14 use 6
      // and 8. For example, streak 5 draws with randomInt(3, 5). The result is stored in
      // eventKind2.
      if(streak <= 2) {
         kind = CarCameraUtil.randomInt(0, 2);
      } else if(streak > 2 && streak <= 14) {
         kind = CarCameraUtil.randomInt(3, 5);
      } else if(streak > 14) {
         kind = CarCameraUtil.randomInt(6, 8);
      }

      eventKind2 = kind;
   }

   public static void setComboDeadline(Long deadline) {
      comboDeadline = deadline;
   }

   /**
    * Later draws cover earlier ones, so the HUD comes first, then the pause panel, the quit
    * dialog, the fade and the popup. Phase changes and the reset action come last.
    */
   public static void drawHud() {
      int index = 0;
      if(boostDeadline < RaceScene.elapsedMillis && nitro > 0) {
         boostDeadline = RaceScene.elapsedMillis + 2000L;
      }

      if(GameConfig.controlMode == 0) {
         ImageDrawer.drawImage(frameBuffer, "car_jiantou_left.png", leftArrowX, leftArrowY, 0, 0, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "car_jiantou_right.png", rightArrowX, rightArrowY, 0, 0, 255, false, null);
      }

      drawSoundButtons();

      // For each active AI car, wobblePhase counts down once per frame, and the car is marked
      // inactive once it goes negative. Its bar is drawn above a projected vertex, and project3D2D
      // returns null when the point cannot be projected, which skips the drawing.
      while(index < aiCars.length) {
         if(aiCars[index].isActive) {
            --aiCars[index].wobblePhase;
            if(aiCars[index].wobblePhase < 0) {
               aiCars[index].isActive = false;
            }

            spawnPoints[index] = polygonManagers[index].getTransformedVertex(11, 2);
            if(spawnPoints[index] != null) {
               spawnPoints[index] = Interact2D.project3D2D(camera, frameBuffer, spawnPoints[index]);
               if(spawnPoints[index] != null) {
                  ImageDrawer.drawImage(frameBuffer, "bisai_xietiao1.png", (int)(spawnPoints[index].x / GameConfig.scaleX - 65.0F), (int)(spawnPoints[index].y / GameConfig.scaleY - 30.0F), 0, 0, 255, false, null);
                  // The fill width is 88 times the ratio of getGlideSpeed to getFallbackGlide. For
                  // example, half of the fallback value draws a 44-pixel fill.
                  if(aiCars[index].getGlideSpeed() > 0.0F) {
                     ImageDrawer.drawImage(frameBuffer, "bisai_xietiao2.png", (int)(spawnPoints[index].x / GameConfig.scaleX - 65.0F), (int)(spawnPoints[index].y / GameConfig.scaleY - 30.0F + 1.0F), (int)(88.0F * aiCars[index].getGlideSpeed() / aiCars[index].getFallbackGlide()), 13, 255, false, null);
                  }
               }
            }
         }

         ++index;
      }

      // Only the first locked and visible car gets the target marker
      for(index = 0; index < aiCars.length; ++index) {
         if(aiCars[index].isDying && aiCars[index].getVisibility()) {
            spawnPoints[index] = polygonManagers[index].getTransformedVertex(11, 2);
            if(spawnPoints[index] != null) {
               spawnPoints[index] = Interact2D.project3D2D(camera, frameBuffer, spawnPoints[index]);
               if(spawnPoints[index] != null) {
                  // pulseScale moves by 0.01 per frame between about 0.4 and 1.0. The marker is a
                  // square 67 * pulseScale pixels wide, shifted by 67 * (1 - pulseScale) / 2 so it
                  // stays centred. At 0.5 it is 33 pixels wide and shifted 16.75 pixels.
                  if(pulseGrowing) {
                     pulseScale = (float)(pulseScale - 0.01D);
                     if(pulseScale < 0.4F) {
                        pulseGrowing = false;
                     }
                  } else {
                     pulseScale = (float)(pulseScale + 0.01D);
                     if(pulseScale > 1.0F) {
                        pulseGrowing = true;
                     }
                  }

                  ImageDrawer.drawImage(frameBuffer, "bisai_mubiaosuoding.png", (int)(spawnPoints[index].x / GameConfig.scaleX - 33.0F + 67.0F * (1.0F - pulseScale) / 2.0F), (int)(spawnPoints[index].y / GameConfig.scaleY - 20.0F + 67.0F * (1.0F - pulseScale) / 2.0F), (int)(67.0F * pulseScale), (int)(67.0F * pulseScale), 255, false, null);
               }
            }
            // The loop stops at the first car that is dying and visible, even if its projection
            // failed.
            break;
         }
      }

      ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan1.png", buttonAX - 25, buttonAY - 40, 0, 0, 255, false, null);
      ImageDrawer.drawImage(frameBuffer, "car_daoju_paodan.png", buttonAX, buttonAY, 0, 0, 255, false, null);
      ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", buttonAX + 47, buttonAY + 55, 0, 0, 255, false, null);
      // The count's x offset shrinks as digits are added, at +58, +53 and +48, so the number stays
      // right-aligned. For example, 7 draws at +58 and 42 at +53.
      if(cannonShots < 10) {
         ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 58, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
      } else if(cannonShots >= 10 && cannonShots < 100) {
         ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 53, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
      } else if(cannonShots >= 100) {
         ImageDrawer.drawNumber(frameBuffer, "" + cannonShots, buttonAX + 48, buttonAY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
      }

      // While armed, the plain button fades out over about 15 frames (1 / 0.07). The ring then
      // fades in, and the boost icon starts once the ring alpha passes 0.2, drawn at that alpha
      // minus 0.2. After that the ring loops through its numbered frames.
      if(boostReady) {
         if(boostFade > 0.0F) {
            boostFade -= 0.07F;
            ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan2.png", buttonBX - 25, buttonBY - 40, 0, 0, 255, false, null, boostFade);
            ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", buttonBX, buttonBY, 0, 0, 255, false, null, boostFade);
            ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", buttonBX + 47, buttonBY + 55, 0, 0, 255, false, null, boostFade);
         } else {
            // Clamping to exactly 0 is what lets the equality test below succeed. The subtraction
            // alone would leave a small negative value.
            boostFade = 0.0F;
         }

         if(boostFade == 0.0F) {
            if(boostPulse < 1.0F) {
               boostPulse += 0.07F;
               ImageDrawer.drawImage(frameBuffer, "yuan_donghua1.png", buttonBX - 25 - 18, buttonBY - 40 - 5, 0, 0, 255, false, null, boostPulse);
               if(boostPulse > 0.2F) {
                  ImageDrawer.drawImage(frameBuffer, "daoju_chongci2.png", buttonBX - 16, buttonBY - 12, 0, 0, 255, false, null, boostPulse - 0.2F);
               }
            } else {
               boostPulse = 1.0F;
               pulseFrame += 0.1F;
               if(pulseFrame > 4.0F) {
                  pulseFrame = 1.0F;
               }

               ImageDrawer.drawImage(frameBuffer, "yuan_donghua" + (int)pulseFrame + ".png", buttonBX - 25 - 18, buttonBY - 40 - 5, 0, 0, 255, false, null);
               ImageDrawer.drawImage(frameBuffer, "daoju_chongci2.png", buttonBX - 16, buttonBY - 12, 0, 0, 255, false, null, 0.8F);
            }
         }
      } else {
         // Disarmed, the animation values are reset so the next arming plays from the start, and
         // the plain button is drawn with chongciCount.
         boostFade = 1.0F;
         boostPulse = 0.0F;
         ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan2.png", buttonBX - 25, buttonBY - 40, 0, 0, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "car_daoju_chongci.png", buttonBX, buttonBY, 0, 0, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", buttonBX + 47, buttonBY + 55, 0, 0, 255, false, null);
         if(chongciCount < 10) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 58, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
         } else if(chongciCount >= 10 && chongciCount < 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 53, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
         } else if(chongciCount >= 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + chongciCount, buttonBX + 48, buttonBY + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
         }
      }

      // The third item button and its itemCountB count appear only while collisionGrid.enabled is
      // set.
      if(collisionGrid.enabled) {
         ImageDrawer.drawImage(frameBuffer, "car_daoju_yuan1.png", actionLeft - 25, actionTop - 40, 0, 0, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "bisai_gongji.png", actionLeft, actionTop, 0, 0, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "car_daoju_kuang.png", actionLeft + 47, actionTop + 55, 0, 0, 255, false, null);
         if(itemCountB < 10) {
            ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 58, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
         } else if(itemCountB >= 10 && itemCountB < 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 53, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
         } else if(itemCountB >= 100) {
            ImageDrawer.drawNumber(frameBuffer, "" + itemCountB, actionLeft + 48, actionTop + 54, 0, 0, "car_tongyong_shuzi_", 10, 0.5F);
         }
      }

      if(RaceScene.gameMode == RaceScene.modeRace) {
         ImageDrawer.drawImage(frameBuffer, "car_zanting.png", backLeft, backTop, 0, 0, 255, false, null);
      }

      if(RaceScene.gameMode == RaceScene.modeChallenge) {
         // Example: missCount 2, rankB 1, checkpointH 0 and boost 1 give 3000 + 1000 + 0 + 2000 =
         // 6000, and rankG is added only to the number drawn.
         ownScore = missCount * 1500 + rankB * 1000 + checkpointH * 1000 + boost * 2000;
         ImageDrawer.drawNumber(frameBuffer, "" + (ownScore + rankG), 710, 66, 18, 18, "car_shuzi_", 15);
         ImageDrawer.drawImage(frameBuffer, "car_paiwei_ziti_defen.png", 660, 65, 0, 0, 255, false, null);
      } else {
         // Mode 2 scores rankB and checkpointH, and uses missCount as bonusScore. In modes 0 and
         // 1, rankB * 20 is capped at 2000 and boost * 50 at 500. For example, rankB 150 counts
         // 2000, not 3000. In other modes totalScore keeps its earlier value.
         if(GameData.mode == 2) {
            int bonus = missCount * 1;
            totalScore = rankB * 200 + checkpointH * 2000;
            bonusScore = bonus;
         } else if(GameData.mode == 1 || GameData.mode == 0) {
            int scoreA = missCount * 300;
            int scoreB = rankB * 20;
            int cappedB = scoreB > 2000 ? 2000 : scoreB;
            int bonusPart = checkpointH * 300;
            int lapPart = boost * 50;
            totalScore = cappedB + scoreA + bonusPart + (lapPart > 500 ? 500 : lapPart);
         }

         ImageDrawer.drawNumber(frameBuffer, "" + totalScore, 730, statusY, 18, 18, "car_paimingshu_", 15);
         ImageDrawer.drawImage(frameBuffer, "main_icon_gold.png", 700, statusY - 5, 0, 0, 255, false, null);
         if(bonusScore > 0) {
            ImageDrawer.drawNumber(frameBuffer, "" + bonusScore, 730, statusY + 30, 18, 18, "car_shuzi_", 15);
            ImageDrawer.drawImage(frameBuffer, "car_qiandao_lingjian.png", 695, statusY + 30 - 5, 30, 30, 255, false, null);
         }
      }

      // minutes is remaining / segmentLength / 60, seconds is remaining / segmentLength mod 60,
      // and the last digit is remaining / (segmentLength / 10) mod 10. For example, segmentLength
      // 1000 and remaining 75300 display 01:15.3.
      Long remaining = chaseTime - currentTime;
      if(remaining > 0L) {
         int minutes = (int)(remaining / segmentLength / 60.0);
         int seconds = (int)((double)remaining / segmentLength.longValue()) % 60;
         int tenths = (int)((double)remaining / (segmentLength / 10L));
         if(minutes < 10) {
            ImageDrawer.drawNumber(frameBuffer, "0" + minutes, 364, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
         } else {
            ImageDrawer.drawNumber(frameBuffer, "" + minutes, 364, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
         }

         ImageDrawer.drawImage(frameBuffer, "car_maohao.png", 390, hudBaseY + 42 + 2, 0, 0, 255, false, null);
         if(seconds < 10) {
            ImageDrawer.drawNumber(frameBuffer, "0" + seconds, 396, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
         } else {
            ImageDrawer.drawNumber(frameBuffer, "" + seconds, 396, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
         }

         ImageDrawer.drawImage(frameBuffer, "car_dianhao.png", 421, hudBaseY + 42 + 10, 0, 0, 255, false, null);
         ImageDrawer.drawNumber(frameBuffer, "" + tenths % 10, 427, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
      } else {
         // When the time is up or past, every field of the timer shows zeros.
         ImageDrawer.drawNumber(frameBuffer, "00", 364, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
         ImageDrawer.drawImage(frameBuffer, "car_maohao.png", 390, hudBaseY + 42 + 2, 0, 0, 255, false, null);
         ImageDrawer.drawNumber(frameBuffer, "00", 396, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
         ImageDrawer.drawImage(frameBuffer, "car_dianhao.png", 421, hudBaseY + 42 + 10, 0, 0, 255, false, null);
         ImageDrawer.drawNumber(frameBuffer, "00", 427, hudBaseY + 42, 15, 15, "car_shuzi_", 13);
      }

      // Below 6000 ms, hudEnabled is switched off and a warning shows the whole seconds left as
      // remaining / 1000. For example, 4700 shows 4. displayedSeconds is updated only when that
      // value changes.
      if(remaining.longValue() < 6000L && remaining.longValue() > 0L) {
         RaceScene.hudEnabled = false;
         ImageDrawer.drawImage(frameBuffer, "bisai_tishi_weixiankuang.png", 293, 75, 214, 39, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "bisai_tishi_ziti_shengyu.png", 361, 84, 116, 21, 255, false, null);
         ImageDrawer.drawNumber(frameBuffer, "" + remaining.longValue() / 1000L, 328, 75, 0, 0, "bisai_weixian_shuzi_", 12, 0.6F);
         if(RaceScene.displayedSeconds != (int)(remaining.longValue() / 1000L)) {
            displayedSeconds = (int)(remaining / 1000L);
         }
      }

      // The speed bar is drawn full at or above pulseScale * speedBarScale. Otherwise it is
      // cropped to that fraction of 319 pixels, so half speed gives 159. While launchedLeft or
      // launchedRight is set, savedSpeed stands in for the live speed.
      int speed;
      if(!launchedLeft && !launchedRight) {
         if(player.getSpeed() >= player.getPulseScale() * GameConfig.speedBarScale) {
            ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, 0, 0, 255, false, null);
         } else {
            ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, (int)(player.getSpeed() / (player.getPulseScale() * GameConfig.speedBarScale) * 319.0F), 45, 255, false, null);
         }

         // The getScaleValue factors cancel, so the shown speed is aiSpeed * speed / pulseScale.
         // Negative results are raised to 0 below.
         speed = (int)(GameData.aiSpeed * (player.getSpeed() / player.getScaleValue()) * (player.getScaleValue() / player.getPulseScale()));
      } else {
         if(savedSpeed >= player.getPulseScale() * GameConfig.speedBarScale) {
            ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, 0, 0, 255, false, null);
         } else {
            ImageDrawer.drawImage(frameBuffer, "car_tiao2.png", 263, hudBaseY, (int)(savedSpeed / (player.getPulseScale() * GameConfig.speedBarScale) * 319.0F), 45, 255, false, null);
         }

         speed = (int)(GameData.aiSpeed * (savedSpeed / player.getScaleValue()) * (player.getScaleValue() / player.getPulseScale()));
      }

      ImageDrawer.drawImage(frameBuffer, "car_tiao1.png", 263, hudBaseY, 0, 0, 255, false, null);
      if(speed <= 0) {
         speed = 0;
      }

      // SoundId.started is requested on every drawHud call while lastState is non-negative and the
      // phase is 1.
      if(lastState >= 0 && RaceScene.phase == 1) {
         SoundPlayer.play(SoundId.started);
      }

      ImageDrawer.drawNumber(frameBuffer, "" + speed, 370, 10, 25, 27, "car_bisai_shisu_", 22);
      ImageDrawer.drawImage(frameBuffer, "car_km.png", 440, 25, 0, 0, 255, false, null);
      int carIndex = 0;

      // Opponents left behind off-screen are brought back into play
      while(carIndex < aiCars.length) {
         // A car is hurt only when the player's lastStep is past its own, its centre cannot be
         // projected to the screen, and it has nothing pending. The hasPending check stops it
         // being hurt again while a hurt is still pending.
         if(player.getLastStep() > aiCars[carIndex].getLastStep() && Interact2D.projectCenter3D2D(RaceScene.frameBuffer, aiCars[carIndex]) == null && !aiCars[carIndex].hasPending()) {
            aiCars[carIndex].triggerHurt(6);
         }

         ++carIndex;
      }

      ImageDrawer.drawImage(frameBuffer, "car_mubiaokuang.png", 0, 5, 0, 0, 255, false, null);
      ImageDrawer.drawImage(frameBuffer, "car_ziti1.png", 5, 10, 0, 0, 255, false, null);
      // Challenge mode, or race mode with GameData.mode 2, shows the rank alone beside the KO
      // icon. Other modes show rank over bonusCount.
      if(RaceScene.gameMode == RaceScene.modeRace && GameData.mode == 2 || RaceScene.gameMode == RaceScene.modeChallenge) {
         if(RaceScene.gameMode == RaceScene.modeChallenge) {
            TextDrawer.drawText(frameBuffer, "Get high score!", 5, 32);
         } else {
            TextDrawer.drawText(frameBuffer, "Defeat Opponents!", 5, 32);
         }

         ImageDrawer.drawImage(frameBuffer, "car_mubiaokuang.png", 0, 56, 0, 0, 255, false, null);
         ImageDrawer.drawNumber(frameBuffer, "" + rank, 5, 64, 30, 30, "car_paimingshu_", 25);
         ImageDrawer.drawImage(frameBuffer, "pohuai_KO.png", 60, 87, 0, 0, 255, false, null);
      } else {
         TextDrawer.drawText(frameBuffer, "Knock" + bonusCount + "riders", 5, 32);
         ImageDrawer.drawImage(frameBuffer, "car_mubiaokuang.png", 0, 56, 0, 0, 255, false, null);
         ImageDrawer.drawNumber(frameBuffer, "" + rank, 5, 64, 30, 30, "car_paimingshu_", 24);
         ImageDrawer.drawImage(frameBuffer, "car_xiegang.png", 50, 81, 0, 0, 255, false, null);
         ImageDrawer.drawNumber(frameBuffer, "" + bonusCount, 60, 85, 0, 0, "car_shuzi_", 18);
         ImageDrawer.drawImage(frameBuffer, "pohuai_KO.png", 100, 87, 0, 0, 255, false, null);
      }

      // The status panel appears only in race mode with GameData.mode 0 or 1, on a track whose
      // getExtraRewardCount is not 0.
      if(RaceScene.gameMode == RaceScene.modeRace && (GameData.mode == 1 || GameData.mode == 0) && GameData.currentTrack.getExtraRewardCount() != 0) {
         drawStatus();
      }

      // The streak expires here even when no new hit arrives.
      if(RaceScene.elapsedMillis > comboDeadline) {
         streak = 0;
      }

      ImageDrawer.drawImage(frameBuffer, "bisai_nuqitao1.png", nitroBarX, nitroBarY, 0, 0, 255, false, null);
      // For example, nitro 5 fills 93 of the bar's 186 pixels. The icon's alpha argument below
      // equals nitro, 0 to 10.
      ImageDrawer.drawImage(frameBuffer, "bisai_nuqitao2.png", nitroBarX, nitroBarY, nitro * 186 / 10, 32, 255, false, null);
      ImageDrawer.drawImage(frameBuffer, "bisai_nuqitubiao1.png", nitroIconX - 28, nitroIconY, 0, 0, 255, false, null);
      ImageDrawer.drawImage(frameBuffer, "bisai_nuqitubiao2.png", nitroIconX - 28, nitroIconY, 0, 0, nitro * 10 / 10, false, null);
      // Slides the pause panel away after Continue. Once it reaches -480, the panel closes and the
      // race goes back to phase 1.
      if(exitRequested) {
         if(panelOffset > -480) {
            panelOffset -= slideSpeed;
         } else {
            panelOffset = -480;
            modeActive = false;
            exitRequested = false;
            RaceScene.phase = 1;
         }
      }

      // The quit dialog stores its button positions on every frame it is drawn, and the touch
      // handlers test against those values. Here okButtonY is 120 + 100 + 51 + 5 = 276, and the
      // close button sits at 610, 125.
      if(modeActive) {
         render();
         if(showQuitConfirm) {
            RaceScene.boxX = 160;
            RaceScene.boxY = 120;
            RaceScene.boxMidHeight = 100;
            RaceScene.boxWidth = 480;
            ImageDrawer.drawImage(RaceScene.frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
            ImageDrawer.drawImage(RaceScene.frameBuffer, "car_tongyongtanchuang_kuang_up.png", RaceScene.boxX, RaceScene.boxY, RaceScene.boxWidth, 51, 255, false, null);
            ImageDrawer.drawImage(RaceScene.frameBuffer, "car_tongyongtanchuang_kuang1.jpg", RaceScene.boxX, RaceScene.boxY + 51, RaceScene.boxWidth, RaceScene.boxMidHeight, 255, false, null);
            ImageDrawer.drawImage(RaceScene.frameBuffer, "car_tongyongtanchuang_kuang_down.png", RaceScene.boxX, RaceScene.boxY + 51 + RaceScene.boxMidHeight, RaceScene.boxWidth, 51, 255, false, null);
            ImageDrawer.drawImage(RaceScene.frameBuffer, "car_tongyongtanchuang_ziti_tishi.png", RaceScene.boxX + RaceScene.boxWidth / 2 - 50, RaceScene.boxY + 10, 0, 0, 255, false, null);
            RaceScene.okButtonX = 342;
            RaceScene.okButtonY = RaceScene.boxY + RaceScene.boxMidHeight + 51 + 5;
            RaceScene.closeButtonX = RaceScene.boxX + RaceScene.boxWidth - 30;
            RaceScene.closeButtonY = RaceScene.boxY + 5;
            TextDrawer.drawText(RaceScene.frameBuffer, "Give Up And Quit", RaceScene.boxX + 50 + 95, RaceScene.boxY + 51 + 20, -16777216, 25.0F);
            TextDrawer.drawText(RaceScene.frameBuffer, "Confirm?", RaceScene.boxX + 50 + 140, RaceScene.boxY + 51 + 30 + 30, -16777216, 25.0F);
            if(RaceScene.okPressed) {
               ImageDrawer.drawImage(RaceScene.frameBuffer, "car_tongyongtanchuang_button_queding.png", RaceScene.okButtonX, RaceScene.okButtonY, 0, 0, 255, false, null, 0.9F);
            } else {
               ImageDrawer.drawImage(RaceScene.frameBuffer, "car_tongyongtanchuang_button_queding.png", RaceScene.okButtonX, RaceScene.okButtonY, 0, 0, 255, false, null);
            }

            if(RaceScene.closePressed) {
               ImageDrawer.drawImage(RaceScene.frameBuffer, "car_tongyongtanchuang_button_cha_press.png", RaceScene.closeButtonX, RaceScene.closeButtonY, 0, 0, 255, false, null);
            } else {
               ImageDrawer.drawImage(RaceScene.frameBuffer, "car_tongyongtanchuang_button_cha_normal.png", RaceScene.closeButtonX, RaceScene.closeButtonY, 0, 0, 255, false, null);
            }
         }
      }

      if(GameData.fadeActive) {
         drawFade();
      }

      // The wrong-way warning shows while startOffset is between 2 and 5, on the second half of
      // each wall-clock second.
      if(startOffset > 2.0F && startOffset < 5.0F && System.currentTimeMillis() % 1000L > 500L) {
         ImageDrawer.drawImage(frameBuffer, "tishi_fangxiangcuowu.png", 329, 100, 0, 0, 255, false, null);
      }

      // Driving the wrong way for too long puts the car back onto the track heading
      if(startOffset >= 5.0F) {
         // Rotation and translation are cleared first, so the path's next point becomes the car's
         // absolute position. The new heading is then stored in yawOffset, and startOffset is set
         // back to stuckReset.
         player.clearRotation();
         player.headingAngle = 0.0F;
         player.clearTranslation();
         float angle = CarCameraUtil.angleBetween(player.getPath().getCurrentPoint(), player.getPath().getNextPoint());
         DebugLog.log("roty", angle + "");
         CarCameraUtil.alignToPath(player);
         player.rotateY(player.yawOffset);
         player.translate(player.getPath().getNextPoint());
         player.rotateY(angle);
         player.yawOffset = angle;
         startOffset = stuckReset;
         player.setSpinRate(0.0F);
         isPlayerBehind = true;
      }

      // The popup is drawn shifted by cameraMinY. The button positions stored for hit tests do not
      // include cameraMinY: okButtonY is 117 + 186 + 51 + 5 = 359, and the close button is at 497,
      // 127.
      if(RaceScene.phase == 5 && inIntro && !GameData.fadeActive) {
         boxX = 277;
         boxY = 117;
         boxMidHeight = 186;
         boxWidth = 250;
         ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 8, false, null);
         ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", boxX, boxY + cameraMinY, boxWidth, 51, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang1.jpg", boxX, boxY + 51 + cameraMinY, boxWidth, boxMidHeight, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", boxX, boxY + 51 + boxMidHeight + cameraMinY, boxWidth, 51, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "xufei_shijian_di.png", 348, cameraMinY + 187, 0, 0, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "xufei_wenzi_60S.png", 370, cameraMinY + 285, 0, 0, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "xufei_zuanshitiao.png", 286, cameraMinY + 128, 0, 0, 255, false, null);
         ImageDrawer.drawImage(frameBuffer, "car_shangcheng_zuanshi3.png", 294, cameraMinY + 134, 25, 25, 255, false, null);
         ImageDrawer.drawNumber(frameBuffer, "" + AccountHolder.getInstance().getPlayer().getDiamonds(), 325, cameraMinY + 130, 0, 0, "car_tongyong_shuzi_", 13, 0.7F);
         if(slideStep == 0) {
            // The text is drawn twice, one pixel apart and in two colours, for a shadow effect.
            TextDrawer.drawText(frameBuffer, "Time UP Lost in Game", 292, 331, -1, 20.0F);
            TextDrawer.drawText(frameBuffer, "Time UP Lost in Game", 292, 330, -16777216, 20.0F);
         }

         okButtonX = 318;
         okButtonY = boxY + boxMidHeight + 51 + 5;
         closeButtonX = boxX + boxWidth - 30;
         closeButtonY = boxY + 10;
         if(okPressed) {
            ImageDrawer.drawImage(frameBuffer, "xufei_button_jixu.png", okButtonX, okButtonY + cameraMinY, 0, 0, 255, false, null, 0.9F);
         } else {
            ImageDrawer.drawImage(frameBuffer, "xufei_button_jixu.png", okButtonX, okButtonY + cameraMinY, 0, 0, 255, false, null);
         }

         ImageDrawer.drawNumber(frameBuffer, "200", 445, cameraMinY + 365, 0, 0, "car_tongyong_shuzi_", 10, 0.6F);
         if(closePressed) {
            ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_press.png", closeButtonX, closeButtonY + cameraMinY, 0, 0, 255, false, null);
         } else {
            ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_normal.png", closeButtonX, closeButtonY + cameraMinY, 0, 0, 255, false, null);
         }
      }

      // In phase 3 the result banner shows for bonusCountdown frames before finishPhase takes
      // over. Phase 2 goes to finishPhase at once.
      if(RaceScene.phase == 2 || RaceScene.phase == 3) {
         if(RaceScene.phase == 3) {
            if(bonusCountdown > 0) {
               --bonusCountdown;
               drawResultBanner();
            } else {
               finishPhase();
            }
         } else {
            finishPhase();
         }
      }

      // Runs once per request: resetRequested is cleared after the player's action is applied for
      // 3000 with its current speed tier, and bordersRed is set.
      if(lastState >= 0 && resetRequested) {
         bordersRed = true;
         player.applyAction(player.getSpeedTier(), 3000);
         resetRequested = false;
      }

   }

   /**
    * Only in phase 5 does it set the pressed flags, which drawHud uses to draw buttons
    * highlighted; onTouchUp performs the action. The settings toggles have no pressed state.
    */
   public static void onTouchDown(float x, float y) {
      if(RaceScene.phase == 5 && modeActive) {
         if(showQuitConfirm) {
            if(x >= closeButtonX && x <= closeButtonX + 32 && y >= closeButtonY && y <= closeButtonY + 32) {
               closePressed = true;
            } else {
               closePressed = false;
            }

            if(x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 50) {
               okPressed = true;
            } else {
               okPressed = false;
            }
         }

         if(x >= hallBtnX && x <= hallBtnX + 140 && y >= hallBtnY && y <= hallBtnY + 60) {
            hallPressed = true;
         } else {
            hallPressed = false;
         }

         if(x >= retryBtnX && x <= retryBtnX + 140 && y >= retryBtnY && y <= retryBtnY + 60) {
            retryClicked = true;
         } else {
            retryClicked = false;
         }

         if(x >= continueBtnX && x <= continueBtnX + 140 && y >= continueBtnY && y <= continueBtnY + 60) {
            continuePressed2 = true;
         } else {
            continuePressed2 = false;
         }
      } else if(RaceScene.phase == 5 && inIntro) {
         if(x >= closeButtonX && x <= closeButtonX + 32 && y >= closeButtonY && y <= closeButtonY + 32) {
            closePressed = true;
         } else {
            closePressed = false;
         }

         if(x >= okButtonX && x <= okButtonX + 140 && y >= okButtonY && y <= okButtonY + 50) {
            okPressed = true;
         } else {
            okPressed = false;
         }
      }

   }

   public static void setBoostDeadline(Long deadline) {
      boostDeadline = deadline;
   }

   public static void resetStreak(int unused) {
      streak = 0;
   }

   // Nitro is clamped to 0..10; a full bar arms the boost
   public static void setNitro(int value) {
      if(value > 10) {
         value = 10;
      }

      if(value < 0) {
         value = 0;
      }

      nitro = value;
      // For example, setNitro(12) stores 10 and arms the boost, and any later value below 10, such
      // as 9, disarms it again.
      if(value >= 10) {
         boostReady = true;
      } else {
         boostReady = false;
      }

   }

   // The fade BattleSprite.startAction plays; it clears GameData.fadeActive when it ends.
   private static void drawFade() {
      // Runs on every drawHud frame while GameData.fadeActive is set, passing 0.025 and 1 to
      // player.startAction each time.
      player.startAction(0.025F, 1);
   }

   /**
    * drawHud shows this value in the objective panel every frame.
    */
   public static void setRank(int value) {
      rank = value;
   }

   protected RaceScreen3() {
      super(null, null);
   }
}
