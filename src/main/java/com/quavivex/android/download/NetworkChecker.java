/*
 * Reports whether the device has an active network that is connected; no connectivity service or
 * no active network both count as offline.
 */
package com.quavivex.android.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether downloads can run.
 */
final class NetworkChecker {

	private NetworkChecker() {
	}

	static boolean isConnected(DownloadManager manager) {
		return isConnected(manager.context);
	}

	static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as offline.
		return info != null && info.isConnected();
	}
}
