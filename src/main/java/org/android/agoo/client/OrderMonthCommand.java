package org.android.agoo.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.android.agoo.appstore.AppStoreHelper;

/**
 * The app's registration details in its ".AGOO" preferences.
 */
final class OrderMonthCommand {

	static void saveVersionCode(Context context, int code) {
		SharedPreferences.Editor editor = AppStoreHelper.getSharedPrefs(context, context.getPackageName()).edit();
		editor.putInt("app_version_code", code);
		editor.commit();
	}

	static void saveVersionName(Context context, String version) {
		SharedPreferences.Editor editor = AppStoreHelper.getSharedPrefs(context, context.getPackageName()).edit();
		editor.putString("app_version_name", version);
		editor.commit();
	}

	/**
	 * An empty secret keeps the stored one; with none stored the registration cannot go on.
	 */
	static void handleEmptyAppSecret(Context context) {
		if (TextUtils.isEmpty(AppStoreHelper.getAppSecret(context))) {
			throw new IllegalArgumentException("appSecret is empty and none was registered before");
		}
	}
}
