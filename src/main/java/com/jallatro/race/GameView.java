/*
 * Routes Android key, touch and sensor input to the menu scene or the race scene held in static
 * fields. controlMode, set through setControlMode, picks the target: 0 means the menu and 1 means
 * the race. Touch positions are scaled to the 800x480 layout before dispatch. Sensor readings
 * steer the player car when GameConfig.controlMode is 1, making one adjustment each time
 * rankChanged is set and then clearing it. onSensorChanged reads playScene on every event, so
 * playScene must be set before sensor events arrive.
 */
package com.jallatro.race;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.jallatro.client.MessageManager;
import com.jallatro.debug.DebugLog;
import com.jallatro.tools.GameConfig;

public final class GameView extends GLSurfaceView implements SensorEventListener, SurfaceHolder.Callback {
   public static RaceScene playScene = null;
   public static GameData menuScene = null;
   public static int controlMode;

   public GameView(Context context, int width, int height) {
      super(context);
      this.setKeepScreenOn(true);
   }

   public static void setControlMode(int mode) {
      controlMode = mode;
   }

   public final void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled = true;
      // Volume keys are left to the system
      if(keyCode != 25 && keyCode != 24) {
         // This condition reduces to controlMode == 1.
         if(controlMode != 0 && controlMode == 1) {
            playScene.doKeyTurn(keyCode);
         }
      } else {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

   public final boolean onKeyUp(int keyCode, KeyEvent event) {
      // Key code 3 is the Home key; releasing it posts a message before the normal mode dispatch.
      // Every key, volume included, returns true here.
      if(keyCode == 3) {
         MessageManager.getInstance().postMsg("tuichu", "");
      }

      if(controlMode == 0) {
         GameData.handleKey(keyCode);
      } else if(controlMode == 1) {
         RaceScene.onKeyEvent(keyCode);
      }

      return true;
   }

   public final void onSensorChanged(SensorEvent event) {
      synchronized(this) {
         if(playScene.canTurn()) {
            float tilt = event.values[1];
            boolean tilted;
            // tiltActive turns on when the reading's magnitude is at least 1.0, or in the
            // challenge stage whatever the reading.
            if(Math.abs(event.values[1]) >= 1.0F) {
               tilted = true;
            } else {
               checkStage: {
                  if(RaceScene.getStage() == RaceScene.modeChallenge) {
                     tilted = true;
                     break checkStage;
                  }

                  tilted = false;
               }
            }

            RaceScene.tiltActive = tilted;
            if(GameConfig.controlMode == 1) {
               // Steering needs a running clock, an unfinished player and a set rankChanged. The
               // flag is cleared even when fps is zero or the reading falls inside the ±0.03 dead
               // zone, so each set flag allows at most one adjustment.
               if(RaceScene.elapsedMillis > 0L && !playScene.player.isFinished && playScene.rankChanged) {
                  if(RaceScene.currentFps > 0) {
                     if(tilt > 0.03F) {
                        // When the player is not behind, a right adjustment only follows a left
                        // one and a left only follows a right, because each branch records its own
                        // direction.
                        if(RaceScene.isPlayerBehind || playScene.turnDirection == playScene.turnLeftState) {
                           // The step grows with tilt and is capped at 0.2: a tilt of 5 gives
                           // 0.001 + 5/105 ≈ 0.049, and about 21 or more hits the cap.
                           playScene.player.steerAngle += Math.min(0.001F + Math.abs(tilt) / 105.0F, 0.2F);
                           if(playScene.player.tiltAngle < playScene.player.angleStepAlt) {
                              // tiltAngle moves 0.04 per event toward tilt·π/15, with a ±0.04 band
                              // so it settles instead of overshooting. A tilt of 3 targets about
                              // 0.63, and the angle is pinned at angleStepAlt once it reaches that
                              // limit.
                              if(playScene.player.tiltAngle < (float)(tilt * 3.141592653589793D / 15.0D - 0.04D)) {
                                 playScene.player.tiltAngle += 0.04F;
                              } else if(playScene.player.tiltAngle > (float)(tilt * 3.141592653589793D / 15.0D + 0.04D)) {
                                 playScene.player.tiltAngle -= 0.04F;
                              }
                           } else {
                              playScene.player.tiltAngle = playScene.player.angleStepAlt;
                           }

                           playScene.turnDirection = playScene.turnRightState;
                        }
                     } else if(tilt < -0.03F && (!RaceScene.isPlayerBehind && playScene.turnDirection == playScene.turnRightState || RaceScene.isPlayerBehind)) {
                        playScene.player.steerAngle -= Math.min(0.001F + Math.abs(tilt) / 105.0F, 0.2F);
                        if(playScene.player.tiltAngle > -playScene.player.angleStepAlt) {
                           if(playScene.player.tiltAngle > (float)(tilt * 3.141592653589793D / 15.0D + 0.04D)) {
                              playScene.player.tiltAngle -= 0.04F;
                           } else if(playScene.player.tiltAngle < (float)(tilt * 3.141592653589793D / 15.0D - 0.04D)) {
                              playScene.player.tiltAngle += 0.04F;
                           }
                        } else {
                           playScene.player.tiltAngle = -playScene.player.angleStepAlt;
                        }

                        playScene.turnDirection = playScene.turnLeftState;
                     }
                  }

                  playScene.rankChanged = false;
               }
            }
         }

      }
   }

   // Touch coordinates are mapped onto an 800x480 layout
   public final boolean onTouchEvent(MotionEvent event) {
      int action = event.getAction();
      System.out.println(new StringBuilder(String.valueOf(event.getAction())).append("motionevent.getAction()").toString());
      DebugLog.log("", new StringBuilder(String.valueOf(action)).toString());
      // Actions are compared as raw codes: 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP.
      if(action == 0) {
         float x = event.getX();
         float y = event.getY();
         // On a 1280x720 screen, a touch at (640, 360) maps to (400, 240).
         float scaledX = x * 800.0F / GameConfig.screenWidth;
         float scaledY = y * 480.0F / GameConfig.screenHeight;
         if(controlMode == 0) {
            menuScene.onTouch(scaledX, scaledY);
         } else if(controlMode == 1) {
            playScene.doTouchDown(scaledX, scaledY);
         }
      }

      if(action == 2) {
         float x = event.getX();
         float y = event.getY();
         System.out.println("doTouchMove(float f");
         float scaledX = x * 800.0F / GameConfig.screenWidth;
         float scaledY = y * 480.0F / GameConfig.screenHeight;
         if(controlMode == 0) {
            menuScene.onTouchMove(scaledX, scaledY);
         } else if(controlMode == 1) {
            playScene.doTouchMove(scaledX, scaledY);
         }
      }

      if(action == 1) {
         float x = event.getX();
         float y = event.getY();
         float scaledX = x * 800.0F / GameConfig.screenWidth;
         float scaledY = y * 480.0F / GameConfig.screenHeight;
         if(controlMode == 0) {
            menuScene.handleTouch(scaledX, scaledY);
         } else if(controlMode == 1) {
            // Touch-up in race mode goes to a static RaceScene method rather than to the playScene
            // instance.
            RaceScene.handleTouchUp(scaledX, scaledY);
         }
      }

      // Code 261 (0x105) is ACTION_POINTER_DOWN for pointer index 1, yet getX and getY still
      // report the first pointer.
      if(action == 261) {
         float x = event.getX();
         float y = event.getY();
         float scaledX = x * 800.0F / GameConfig.screenWidth;
         float scaledY = y * 480.0F / GameConfig.screenHeight;
         if(controlMode == 1) {
            playScene.doTouchReversed(scaledX, scaledY);
         }
      }

      // Code 5 is ACTION_POINTER_DOWN for pointer index 0, and it is acted on only in race mode.
      if(action == 5) {
         float x = event.getX();
         float y = event.getY();
         float scaledX = x * 800.0F / GameConfig.screenWidth;
         float scaledY = y * 480.0F / GameConfig.screenHeight;
         if(controlMode == 1) {
            playScene.doTouchNormal(scaledX, scaledY);
         }
      }

      return true;
   }
}
