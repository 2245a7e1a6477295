/*
 * Race-screen controls kept as static members, so any screen can reach them without an instance:
 * music and sound toggles saved to preferences, pause handling, per-player track effects, and
 * moves to the menu, options, mode-select or result states. The static world, cameraState and
 * paint must be assigned before the methods that use them are called.
 */
package com.jallatro.race;

import com.core.ActionQueue;
import com.core.store.item.ItemEntry;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.jallatro.effect.EffectRenderer;
import com.jallatro.model.CarModels;
import com.jallatro.mt2.englishGP.TrackInfo;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.storage.Prefs;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.tools.GameConfig;

/**
 * 比赛场景类 继承GameTimer 负责比赛中的音乐音效开关、暂停以及比赛结束后的界面跳转
 */
public class RaceScene extends GameTimer {

    public static int gameMode;
    public static int raceType;
    public static World world;
    public static TrackInfo cameraState;
    public static int slideOffset = -480;
    /**
     * 计时状态，1 为运行中，5 为暂停
     */
    public static int phase = 0;
    /**
     * 闯关模式
     */
    public static int modeChallenge = 2;
    /**
     * Must be set before drawHud, which adds every effect through it.
     */
    public static EffectRenderer paint = null;
    private Object3D[] models;
    int countdown = 9;
    private float frontMaskAlpha = 0.0F;
    private boolean bRunning = false;

    /**
     * 为每个玩家在赛道上的随机位置添加特效
     */
    protected static void drawHud() {
        for (int i = 0; i < RaceScreen2.maxPlayers; i++) {
            // The point index is drawn from 50 to length minus 50, keeping effects away from both
            // ends of the track; with 600 points it lies between 50 and 550.
            paint.addEffect(CarCameraUtil.randomBetween(50, cameraState.getPoints().length - 50),
                    1, 9,
                    CarModels.getInstance().getImages()[8]);
        }
    }

    /**
     * 切换背景音乐
     */
    protected static void toggleMusic() {
        GameConfig.musicOn = !GameConfig.musicOn;
        // Each new value is saved at once under its key, so the setting survives a restart.
        Prefs.putBoolean("musicOn", GameConfig.musicOn);
        if (!GameConfig.musicOn)
            SoundPlayer.pauseMusic();

        else
            SoundPlayer.resumeMusic();

    }

    /**
     * 切换音效
     */
    protected static void toggleSound() {
        GameConfig.soundOn = !GameConfig.soundOn;
        // The sound flag is saved under a separate key from the music flag.
        Prefs.putBoolean("SoundOn", GameConfig.soundOn);

    }

    public static void enterMenu() {
        // The selected item is looked up from the current selection's key before leaving, so the
        // menu opens with that item chosen.
        GameConfig.selectedItem = GameConfig.itemTable
                .find(GameData.currentSelection.getKey());

        GameData.returnToState(GameData.savedState);// 返回保存的界面状态

    }

    public static void openModeSelect() {
        GameConfig.selectedItem = GameConfig.itemTable
                .find(((ItemEntry) GameConfig.items.get(GameData.currentSelection.getKey()))
                        .getId());
        // The map is cleared before the state change so the old track is not left in the world.
        world.removeAll();// 清除游戏地图
        GameView.setControlMode(0);
        ActionQueue.reset();
        // Level 15 goes to state 35 with the current state saved for return, unless flag 4 is set;
        // level 14 or 28 always goes to state 34.
        if (!ActionQueue.hasFlag(4)
                && GameData.currentSelection.getLevel() % 14 != 0) {
            // 记住当前界面，稍后返回
            GameData.savedState = GameData.getState();
            GameData.setState(35);
        } else {
            GameData.setState(34);
        }
        SoundPlayer.playMusic("menu4.ogg");
        SoundPlayer.getMediaPlayer().setVolume(1.0F, 1.0F);

    }

    public static int getStage() {
        return gameMode;
    }

    public static int getTimerState() {
        return phase;
    }

    public static void togglePause() {

        if (phase == 1) {
            // This runs only while the timer is running; a negative pauseStart means no pause
            // start has been recorded yet.
            phase = 5;
            if (pauseStart < 0L) {
                pauseStart = System.currentTimeMillis();

            } else {
                if (phase == 1 && pauseStart > 0L) {

                    totalPausedMillis = totalPausedMillis
                            + (System.currentTimeMillis() - pauseStart);
                    pauseStart = -1L;
                }
            }
            beginSettlement();
        }
    }

    public static void openOptions() {
        GameData.setState(20);
        SoundPlayer.playMusic("menu4.ogg");
        SoundPlayer.getMediaPlayer().setVolume(1.0F, 1.0F);

    }

    // 闯关成功或者失败

    public static void showResult() {
        // Challenge mode picks state 24 for raceType 3 and 23 otherwise; every other mode shows
        // state 6.
        if (gameMode == modeChallenge)
            if (raceType == 3)
                GameData.setState(24);
            else
                GameData.setState(23);
        else
            GameData.setState(6);

        SoundPlayer.playMusic("menu4.ogg");
        SoundPlayer.getMediaPlayer().setVolume(1.0F, 1.0F);

    }

    public static int getSubStage() {
        return raceType;
    }


}
