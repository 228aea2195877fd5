package com.quavivex.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private static NetworkInfo getNetwork(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getNetworkInfo(type);
	}

	/**
	 * Whether there is an active network that can be used, connected or connecting.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isAvailable() && info.isConnectedOrConnecting();
	}

	/**
	 * Whether the active network is connected and can carry data.
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * Whether the active network is Wi-Fi.
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getNetwork(context, ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/**
	 * Whether the active network is a mobile one through a WAP access point (cmwap, uniwap,
	 * ctwap), which reaches the internet only through the carrier's proxy.
	 */
	public static boolean isWap(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		String apn = info.getExtraInfo();
		return apn != null && apn.toLowerCase().contains("wap");
	}

	/**
	 * Whether the mobile data connection is up or coming up.
	 */
	public static boolean isMobileNetworkEnabled(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return false;
		}
		int state = tm.getDataState();
		return state == TelephonyManager.DATA_CONNECTED || state == TelephonyManager.DATA_CONNECTING;
	}

	/**
	 * Whether the device has a mobile network it could use.
	 */
	public static boolean isCellularAvailable(Context context) {
		NetworkInfo info = getNetwork(context, ConnectivityManager.TYPE_MOBILE);
		return info != null && info.isAvailable();
	}

	/**
	 * Whether the active network is roaming.
	 */
	public static boolean isRoaming(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isRoaming();
	}

	/**
	 * Whether server domain names can be looked up directly: there is a connection and it does not
	 * go through a WAP proxy.
	 */
	public static boolean isDomainAvailable(Context context) {
		return isNetworkConnected(context) && !isWap(context);
	}
}
