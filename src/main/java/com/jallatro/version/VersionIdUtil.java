package com.jallatro.version;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The version id of the installed game (the manifest's versionCode), sent with web requests and
 * tested by the menu.
 */
public final class VersionIdUtil {
	public static int getVersionId(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
