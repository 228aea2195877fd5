/*
 * On each broadcast it checks connectivity and, when connected, clears DownloadService.timesTemp
 * and posts message 1 to the service handler, the same message ChangeObserver sends; a
 * disconnected result does nothing.
 */
package com.quavivex.android.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkChangeReceiver extends BroadcastReceiver {
	final DownloadService service;
	private NetworkChangeReceiver(DownloadService paramDownloadService) {
		this.service = paramDownloadService;
	}

	NetworkChangeReceiver(DownloadService paramDownloadService, byte paramByte) {
		this(paramDownloadService);
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		// A null intent or context ends handling early.
		if ((paramIntent == null)) {
			return;
		}
		if (paramContext == null) {
			return;
		}
		boolean bConnect = NetworkChecker.isConnected(this.service.manager);
		if (bConnect) {
			DownloadService.timesTemp = 0L;
			this.service.handler.sendEmptyMessage(1);
		}
	}
}
