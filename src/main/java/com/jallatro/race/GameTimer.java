/*
 * Keeps shared race state and a pause-aware race clock in static fields. updateTimer is called
 * repeatedly and reads RaceScene's timer state. State 5 opens a pause, state 1 closes it and
 * advances the clock, and other states freeze the clock. Each call then splits elapsedMillis into
 * minutes, seconds and tenths.
 */
package com.jallatro.race;

public abstract class GameTimer extends BaseScene {
   public static int level = 0;
   public static int stage = 0;
   public static int combo = 0;
   public static long score = 0L;
   public static int maxCount = 1000;
   public static int state = 0;
   public static int lastState = -1;
   public static long startTime = System.currentTimeMillis();
   public static long sessionStart = System.currentTimeMillis();
   public static long lastTick = 0L;
   public static float sensorValue;
   protected static long totalPausedMillis = 0L;
   public static long elapsedMillis = 0L;
   protected static int minutes = 0;
   protected static int seconds = 0;
   protected static int tenths = 0;
   protected static long pauseStart = -1L;

   public static void updateTimer() {
      // On the first call the field is zero and is seeded with the current time. After that it is
      // the start time plus all paused spans, so starting at 10000 with 3000 paused gives 7000
      // elapsed at 20000.
      if(totalPausedMillis == 0L) {
         pauseStart = -1L;
         totalPausedMillis = System.currentTimeMillis();
      }

      long now = System.currentTimeMillis();
      if(RaceScene.getTimerState() == 5 && pauseStart < 0L) {
         pauseStart = System.currentTimeMillis();
      } else if(RaceScene.getTimerState() == 1 && pauseStart > 0L) {
         totalPausedMillis += System.currentTimeMillis() - pauseStart;
         pauseStart = -1L;
      }

      if(RaceScene.getTimerState() == 1) {
         elapsedMillis = now - totalPausedMillis;
      }

      minutes = (int)((elapsedMillis / 1000L) / 60.0D);
      seconds = (int)(elapsedMillis / 1000.0D) % 60;
      // tenths counts every tenth since the start, not the remainder: 65432 ms gives 1 minute, 5
      // seconds and 654 tenths.
      tenths = (int)(elapsedMillis / 100.0D);
   }
}
