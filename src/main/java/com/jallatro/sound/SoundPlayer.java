package com.jallatro.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.tools.GameConfig;

/**
 * Plays the game's music and sound effects. Music (a file under assets/sound/) loops through one
 * MediaPlayer and follows GameConfig.musicOn; effects (SoundId) play from a SoundPool and follow
 * GameConfig.soundOn. A sound that fails to load or play is logged and left out.
 */
public final class SoundPlayer {
	private static final String TAG = "SoundPlayer";

	/** The music player, made by the first playMusic(String). */
	public static MediaPlayer player;
	private static boolean prepared;
	private static SoundPool pool;
	private static final int[] samples = new int[SoundId.FILES.length];
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** Loads the effects with ids from to to - 1 that are not loaded yet. */
	static void load(Context context, int from, int to) {
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME).build()).build();
		}
		for (int id = from; id < to; id++) {
			if (samples[id] == 0) {
				try (AssetFileDescriptor fd = context.getAssets().openFd("sound/" + SoundId.FILES[id])) {
					samples[id] = pool.load(fd, 1);
				} catch (Exception e) {
					Log.w(TAG, "cannot load " + SoundId.FILES[id], e);
				}
			}
		}
	}

	/** Plays an effect once. */
	public static void play(int soundId) {
		playMusic(soundId, 1, 0, 0);
	}

	/** Plays an effect at a volume, repeated loop more times, after delay ms. */
	public static void playMusic(int soundId, float volume, int loop, long delay) {
		if (!GameConfig.soundOn || pool == null || samples[soundId] == 0) {
			return;
		}
		int sample = samples[soundId];
		if (delay > 0) {
			handler.postDelayed(() -> pool.play(sample, volume, volume, 1, loop, 1), delay);
		} else {
			pool.play(sample, volume, volume, 1, loop, 1);
		}
	}

	/** Loops the music file, from its start; it sounds only while the music switch is on. */
	public static void playMusic(String file) {
		if (player == null) {
			player = new MediaPlayer();
		} else {
			player.reset();
		}
		prepared = false;
		try (AssetFileDescriptor fd = MainActivity.appContext.getAssets().openFd("sound/" + file)) {
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.setLooping(true);
			player.prepare();
			prepared = true;
			resumeMusic();
		} catch (Exception e) {
			Log.w(TAG, "cannot play " + file, e);
		}
	}

	public static MediaPlayer getMediaPlayer() {
		return player;
	}

	public static void pauseMusic() {
		if (prepared && player.isPlaying()) {
			player.pause();
		}
	}

	public static void resumeMusic() {
		if (prepared && GameConfig.musicOn && !player.isPlaying()) {
			player.start();
		}
	}

	/** Silences the music and every effect that is sounding. */
	public static void stopAll() {
		pauseMusic();
		if (pool != null) {
			pool.autoPause();
		}
	}
}
