package com.jallatro.mt2.englishGP;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The start: creates the game's view, scenes and renderer and holds the flags the rest of the game reads.
 */
public class MainActivity extends Activity {
	public static Context appContext;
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

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		instance = this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		windowHasFocus = hasFocus;
	}

	/** Quits the game. */
	public static void exit_All() {
		if (instance != null) {
			instance.finish();
		}
	}
}
