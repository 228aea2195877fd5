package org.android.agoo.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.android.agoo.appstore.AppStoreHelper;

/**
 * Writes what the election of the leading app (SudoElection) reads from each app's ".AGOO"
 * preferences: first registration time and the SDK version.
 */
public final class RegisterHelper {
	/** Version of this push SDK, compared between apps in the election. */
	private static final long AGOO_VERSION = 200L;

	public static void prepare(Context context) {
		SharedPreferences preferences = AppStoreHelper.getSharedPrefs(context, context.getPackageName());
		SharedPreferences.Editor editor = preferences.edit();
		if (!preferences.contains("app_install_time")) {
			editor.putLong("app_install_time", System.currentTimeMillis());
		}
		editor.putLong("app_agoo_version", AGOO_VERSION);
		editor.commit();
	}
}
