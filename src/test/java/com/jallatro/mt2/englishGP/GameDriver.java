package com.jallatro.mt2.englishGP;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.AccountHolder;
import com.jallatro.client.HttpClientManager;
import com.jallatro.client.MessageManager;
import com.jallatro.font.FontLoader;
import com.jallatro.font.TextPainter;
import com.jallatro.race.GameData;
import com.jallatro.race.GameView;
import com.jallatro.race.RaceScene;
import com.jallatro.server.GameServer;
import com.jallatro.tools.GameConfig;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The host's part of a run: the game's server stand-in on loopback, the activity, the GL thread's calls
 * (surface created and changed, then frames) and the player's touches, keys and tilts, fed to the game's view.
 */
public final class GameDriver {
	public final MainActivity activity;
	private final ActivityController<MainActivity> host;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
					: method.getReturnType() == int.class ? Integer.valueOf(0) : null);

	/** Set once the frame loop logs a failed frame ("Drawing thread terminated!", on stdout). */
	private static volatile boolean frameFailed;

	private GameDriver(ActivityController<MainActivity> host) {
		this.host = host;
		this.activity = host.get();
	}

	/** Starts the server stand-in and the game, and runs the GL thread up to the first drawn menu. */
	public static GameDriver start() throws Exception {
		MainActivity.appContext = RuntimeEnvironment.getApplication();
		// a device has an id; the game logs in under it
		Settings.Secure.putString(MainActivity.appContext.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		GameServer.start();
		if (!(System.out instanceof FrameLog)) {
			System.setOut(new FrameLog());
		}
		GameDriver game = new GameDriver(Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true));
		// the start's question to the server (its version) is answered before the GL thread's first frames
		answered();
		game.activity.renderer.onSurfaceCreated(game.gl, null);
		game.activity.renderer.onSurfaceChanged(game.gl, GameConfig.screenWidth, GameConfig.screenHeight);
		game.frames(3);
		return game;
	}

	/** Starts the game and logs in from the title's start banner, up to the garage (screen 6). */
	public static GameDriver startInGarage() throws Exception {
		return login(start());
	}

	/**
	 * Starts the game for a returning player whose account the server already keeps ({@code record}, in
	 * com.game.AccountHolder's shape) and who has taken this run's New Year login gift, and logs in up to the garage.
	 */
	public static GameDriver startInGarage(String record) throws Exception {
		GameDriver game = start();
		GameData.showAltPanel = true;
		HttpClientManager.getInstance().post("login", new JSONObject().put("user", GameConfig.loginName)
				.put("password", GameConfig.loginPassword));
		HttpClientManager.getInstance().post("save", new JSONObject().put("record", new JSONObject(record)));
		return login(game);
	}

	private static GameDriver login(GameDriver game) throws Exception {
		game.tap(600, 400);
		if (!game.until(() -> screen() == 6, 600)) {
			throw new AssertionError("no garage after login, screen " + screen());
		}
		// the garage settles as on a device (the login's last answers, the start tap's half-second guard)
		answered();
		game.until(() -> false, 40);
		return game;
	}

	/**
	 * Starts the game as a new player and takes the garage tutorial's way into the first track's race (the gift's
	 * continue, buying the first bike, start, the first track, start), up to the race loaded (its countdown begins).
	 */
	public static GameDriver startRace() throws Exception {
		GameDriver game = startInGarage();
		GameData menu = GameView.menuScene;
		game.until(() -> GameData.continueButtonX > 0, 60);
		game.tap(GameData.continueButtonX + 58, GameData.continueButtonY + 21);
		game.until(() -> GameData.menuType == 11, 60);
		game.tap(menu.upgradeButtonX + 40, menu.upgradeButtonY + 25);
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		game.tap(menu.itemStartX + 125, menu.vertOffset + 65);
		game.tap(menu.backButtonX2 + 85, menu.backButtonY2 + 34);
		if (!game.until(() -> RaceScene.assetsLoaded, 600)) {
			throw new AssertionError("no race loaded, screen " + screen());
		}
		return game;
	}

	/** One GL frame, then what the UI thread has to do in that time; a failed frame fails the run. */
	public void frame() {
		activity.renderer.onDrawFrame(gl);
		if (frameFailed) {
			throw new AssertionError("a frame failed: Drawing thread terminated!");
		}
		ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/**
	 * Runs frames at about a device's pace (the server answers on its own thread, in real time) until the condition
	 * holds; false after maxFrames.
	 */
	public boolean until(BooleanSupplier condition, int maxFrames) throws InterruptedException {
		for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) {
			frame();
			Thread.sleep(15);
		}
		return condition.getAsBoolean();
	}

	/** A tap at a point of the game's 800x480 layout: down, a frame, up, a frame. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * GameConfig.screenWidth / 800f,
				y * GameConfig.screenHeight / 480f, 0);
		activity.view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void key(int keyCode) {
		activity.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	/** The accelerometer's reading across the screen (the game steers by values[1]), sent to its listeners. */
	public void tilt(float value) {
		SensorEvent event = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
				new float[] { 0, value, 9.8f }).build();
		sensors().sendSensorEventToListeners(event);
	}

	public ShadowSensorManager sensors() {
		return Shadows.shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
	}

	/** The host pauses the game (another app in front), then brings it back. */
	public void pause() {
		host.pause();
	}

	public void resume() {
		host.resume();
	}

	/** Fills the player's account as a server answer does ({@code record} in AccountHolder's shape), then a frame. */
	public void account(String record) throws Exception {
		AccountHolder.getInstance().fill(new JSONObject(record));
		GameData.refreshView();
		frame();
	}

	/** Waits until the game's messages to the server are sent and their answers taken (MessageManager's one sender thread). */
	public static void answered() throws Exception {
		Field sender = MessageManager.class.getDeclaredField("sender");
		sender.setAccessible(true);
		((ExecutorService) sender.get(MessageManager.getInstance())).submit(() -> { }).get(10, TimeUnit.SECONDS);
	}

	/** True when the game's text painters have painted this text (they keep each text they painted). */
	public static boolean drawn(String text) throws Exception {
		Field painted = TextPainter.class.getDeclaredField("painted");
		painted.setAccessible(true);
		for (TextPainter painter : new TextPainter[] { FontLoader.labelPainter, FontLoader.numberPainter }) {
			for (Object key : ((Map<?, ?>) painted.get(painter)).keySet()) {
				if (((String) key).endsWith(" " + text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The menu screen shown, or -1 while a race runs. */
	public static int screen() {
		return GameView.controlMode == 1 ? -1 : GameData.currentState;
	}

	/** Standard output, watched for the frame loop's note of a failed frame. */
	private static final class FrameLog extends PrintStream {
		FrameLog() {
			super(System.out, true);
		}

		@Override
		public void println(String line) {
			frameFailed |= "Drawing thread terminated!".equals(line);
			super.println(line);
		}
	}
}
