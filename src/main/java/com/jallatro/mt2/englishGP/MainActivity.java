/*
 * Sets up the game when the activity is created. It records this activity and its context in
 * static fields, derives screen scales from the display, and loads sound and control settings from
 * Prefs. It logs in with the device's client id and asks the server for its version. It then
 * builds the GL view, the menu and race scenes and the renderer. The static flags and instance
 * fields are read by other classes; PurchaseCallbackListener, for example, reaches the tracker
 * through getInstance.
 */
package com.jallatro.mt2.englishGP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.jallatro.client.MessageManager;
import com.jallatro.client.ServerAnswers;
import com.jallatro.mypay.util.ClientIdUtil;
import com.jallatro.pay.PayManager;
import com.jallatro.race.GameData;
import com.jallatro.race.GameRenderer;
import com.jallatro.race.GameView;
import com.jallatro.race.RaceScene;
import com.jallatro.storage.Prefs;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.VersionUpgradeDialog;

/**
 * The start: creates the game's view, scenes and renderer and holds the flags the rest of the game reads.
 */
public class MainActivity extends Activity {
	public static Context appContext;
	/**
	 * Set in onCreate and null before it. versionUpgrade, exit_All and the purchase callbacks
	 * reach the activity through this field.
	 */
	public static MainActivity instance;
	/** Set by the race scene once the GL world has been built; must start null. */
	public static MainActivity masterInstance;
	public static boolean isGameRunning;
	public static boolean useAltLogo;
	public static boolean extendedShop;
	public static boolean isNetworkReady;
	public static boolean isTablet;
	public static boolean isSoundEnabled;
	public static boolean versionChanged;
	public static String nowVersion;
	public static boolean promoSkin;
	public static boolean telecomSkin;
	public static boolean moreGamesEnabled;
	public static boolean doubleConfirmPay;
	public static boolean windowHasFocus;

	public AppsFlyerTracker tracker = new AppsFlyerTracker();
	public GameView view;
	public GameRenderer renderer;

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		GameConfig.screenWidth = metrics.widthPixels;
		GameConfig.screenHeight = metrics.heightPixels;
		// Scales are measured against an 800 by 480 layout. For example, a 1280 by 720 screen
		// gives scaleX 1.6 and scaleY 1.5.
		GameConfig.scaleX = metrics.widthPixels / 800f;
		GameConfig.scaleY = metrics.heightPixels / 480f;
		GameConfig.musicOn = Prefs.getBoolean("musicOn", true);
		GameConfig.soundOn = Prefs.getBoolean("SoundOn", true);
		GameData.vibrationEnabled = Prefs.getBoolean("Is_ZhendongPre", false);
		GameData.gravityControl = Prefs.getBoolean("Is_ZhongliPre", false);
		GameConfig.controlMode = GameData.gravityControl ? 1 : 0;
		// The account on the game's server is this device's
		GameConfig.loginName = ClientIdUtil.getClientId(this);
		// The password is the same client id as the login name.
		GameConfig.loginPassword = GameConfig.loginName;
		GameConfig.macAddress = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getMacAddress();
		// The answer listener is installed before the version request below is posted, so the
		// answer to that request has a listener to go to.
		MessageManager.getInstance().setAnswerListener(new ServerAnswers());
		// the server's current version of the game, asked while the game starts: the menu's message 16 offers a newer one
		MessageManager.getInstance().postMsg("version", "");

		view = new GameView(this, metrics.widthPixels, metrics.heightPixels);
		GameView.menuScene = new GameData(this, view);
		GameView.playScene = new RaceScene(this, view);
		renderer = new GameRenderer(this, view);
		view.setRenderer(renderer);
		setContentView(view);
		PayManager.getInstance().init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The view receives accelerometer events at the game rate only between onResume and
		// onPause, where it is unregistered.
		sensors.registerListener(view, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10001 is the store screen's answer and goes to PayManager's listener when one is
		// set. Any other request, or a missing listener, falls through to the default handling.
		if (requestCode == 10001 && PayManager.getInstance().resultListener != null) {
			PayManager.getInstance().resultListener.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		windowHasFocus = hasFocus;
	}

	/** Offers the new version: the title, the text, and the page that OK opens. */
	public static void versionUpgrade(String title, String text, final String url) {
		// A one-element array holds the dialog so the two anonymous listeners, created inside its
		// own constructor call, can reach it to dismiss it.
		final VersionUpgradeDialog[] dialog = new VersionUpgradeDialog[1];
		dialog[0] = new VersionUpgradeDialog(instance, 0, new View.OnClickListener() {
			public void onClick(View v) {
				dialog[0].dismiss();
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				dialog[0].dismiss();
				instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		}, true, title, text);
		dialog[0].show();
	}

	/** Quits the game. */
	public static void exit_All() {
		// Calling this before onCreate has no effect.
		if (instance != null) {
			instance.finish();
		}
	}
}
