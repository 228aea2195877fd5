package com.quavivex.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的安装包信息
 */
public final class AppInfoProvider {

	private AppInfoProvider() {
	}

	/**
	 * This application's package info; an empty one, with version code 0 and no version name,
	 * when the package manager does not know the package.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return new PackageInfo();
		}
	}

	/**
	 * The version name, "" when there is none.
	 */
	public static String getVersionName(Context context) {
		String versionName = getPackageInfo(context).versionName;
		return versionName == null ? "" : versionName;
	}

	/**
	 * Version name and code, as "1.2.0 (120)".
	 */
	public static String getVersionInfo(Context context) {
		return getVersionName(context) + " (" + getPackageInfo(context).versionCode + ")";
	}
}
