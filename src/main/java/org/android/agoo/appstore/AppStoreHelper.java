/*
 * Keeps push registration data in two SharedPreferences files: "AppStore" holds the app key,
 * secret, tt id, device token and backoff, while a per-package "<package>.AGOO" file holds the
 * disabled flag. Each file stores the app versionCode under "appVersion" whenever a token or
 * disabled flag is written. getDeviceToken and isAppDisabled compare that stamp with the current
 * versionCode and drop the token or the flag after the version changes. isAppDisabled then calls
 * reset, which rewrites the credentials and the token with empty strings.
 */
package org.android.agoo.appstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import org.android.agoo.log.AgooLog;

public final class AppStoreHelper {
	public static SharedPreferences getSharedPrefs(Context context, String prefix) {
		// The file name is the prefix plus ".AGOO", so prefix "com.example" opens
		// "com.example.AGOO", which is a different file from "AppStore". Private: the system
		// refuses world-readable files since Android 7.
		return context.getSharedPreferences(prefix + ".AGOO", Context.MODE_PRIVATE);
	}

	/**
	 * Saving the empty token also stamps the current version, so a later getDeviceToken returns ""
	 * rather than null.
	 */
	public static void reset(Context context) {
		saveAppCredentials(context, "", "", "");
		saveDeviceToken(context, "");
	}

	/**
	 * commit writes synchronously, so the value is on disk when this returns.
	 */
	public static final void setBackoffMs(Context context, int backoffMs) {
		SharedPreferences.Editor editor = context.getSharedPreferences("AppStore", Context.MODE_PRIVATE).edit();
		editor.putInt("backoff_ms", backoffMs);
		editor.commit();
	}

	public static String getAppKey(Context context) {
		return context.getSharedPreferences("AppStore", Context.MODE_PRIVATE).getString("app_Key", "");
	}

	public static String getAppTtId(Context context) {
		return context.getSharedPreferences("AppStore", Context.MODE_PRIVATE).getString("app_tt_id", "");
	}

	public static String getAppSecret(Context context) {
		return context.getSharedPreferences("AppStore", Context.MODE_PRIVATE).getString("app_sercet", "");
	}

	// Returns null and clears the stored token when the app version changed since it was saved.
	public static String getDeviceToken(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("AppStore", Context.MODE_PRIVATE);
		String deviceToken = sharedPreferences.getString("app_device_token", "");
		// MIN_VALUE marks a token that was never saved, which differs from version 0, the value
		// getAppVersion returns on failure. Example: saved 12 and current 13 clears the token and
		// returns null; no stamp returns the stored string, or "" by default.
		int savedVersion = sharedPreferences.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (savedVersion != Integer.MIN_VALUE && savedVersion != currentVersion) {
			AgooLog.logInfo("AppStore", "App version changed from [" + savedVersion + "] to [" + currentVersion + "]--->[resetting registration id]");
			saveDeviceToken(context, "");
			deviceToken = null;
		}
		return deviceToken;
	}

	private static int getAppVersion(Context context) {
		try {
			// Flags 0 are enough, since only versionCode is read.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (Throwable e) {
			AgooLog.logException("AppStore", "getAppVersion()", e);
			// Returning 0 on failure means a stored nonzero stamp no longer matches, so the next
			// read drops the token.
			return 0;
		}
	}

	public static void saveDeviceToken(Context context, String deviceToken) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("AppStore", Context.MODE_PRIVATE);
		int version = getAppVersion(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("app_device_token", deviceToken);
		// This stamp is what lets getDeviceToken detect a version change.
		editor.putInt("appVersion", version);
		editor.commit();
	}

	public static void saveAppCredentials(Context context, String appKey, String appSecret, String ttId) {
		SharedPreferences.Editor editor = context.getSharedPreferences("AppStore", Context.MODE_PRIVATE).edit();
		editor.putString("app_Key", appKey);
		// An empty or null secret leaves the stored secret unchanged, while the key and tt id are
		// overwritten even with "" or null.
		if (!TextUtils.isEmpty(appSecret)) {
			editor.putString("app_sercet", appSecret);
		}
		editor.putString("app_tt_id", ttId);
		editor.commit();
	}

	public static void setAppDisabled(Context context) {
		// The flag lives in the per-package file, not in "AppStore", so reset does not touch it.
		SharedPreferences.Editor editor = AppStoreHelper.getSharedPrefs(context, context.getPackageName()).edit();
		int version = AppStoreHelper.getAppVersion(context);
		editor.putBoolean("app_disable", true);
		editor.putInt("appVersion", version);
		editor.commit();
	}

	// A version change re-enables the app and clears the stored credentials and token.
	public static boolean isAppDisabled(Context context) {
		context.getPackageName();
		SharedPreferences sharedPreferences = AppStoreHelper.getSharedPrefs(context, context.getPackageName());
		boolean disabled = sharedPreferences.getBoolean("app_disable", false);
		int savedVersion = sharedPreferences.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = AppStoreHelper.getAppVersion(context);
		// Example: disabled at version 5 and now running 6 sets the flag to false, stores 6,
		// resets and returns false. Later calls then find matching versions and return the stored
		// false.
		if (savedVersion != Integer.MIN_VALUE && savedVersion != currentVersion) {
			SharedPreferences.Editor editor = AppStoreHelper.getSharedPrefs(context, context.getPackageName()).edit();
			int version = AppStoreHelper.getAppVersion(context);
			editor.putBoolean("app_disable", false);
			editor.putInt("appVersion", version);
			editor.commit();
			AppStoreHelper.reset(context);
			return false;
		}
		return disabled;
	}
}
