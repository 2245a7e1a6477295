package com.jallatro.mt2.englishGP;

import android.content.Context;
import android.widget.Toast;

/**
 * The game's toasts, and the pending version update that the menu's message 16 offers.
 */
public class MyLogo {
	/** Set while a version update waits to be offered. */
	public static boolean isLogoShown;
	public static String apiKey;
	public static String userToken;
	public static String updateUrl;

	public static Toast makeToast(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
