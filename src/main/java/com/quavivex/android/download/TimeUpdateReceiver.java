/*
 * On any broadcast it wakes the service's workerThread through restart(), when one exists, and
 * stores the current time in DownloadService.timesTemp, the static that NetworkChangeReceiver
 * resets to 0.
 */
package com.quavivex.android.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeUpdateReceiver extends BroadcastReceiver {

	final DownloadService service;

	private TimeUpdateReceiver(DownloadService paramDownloadService) {
		this.service = paramDownloadService;
	}

	TimeUpdateReceiver(DownloadService paramDownloadService, byte paramByte) {
		this(paramDownloadService);
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		if (service.workerThread != null)
			service.workerThread.restart();
		// The timestamp is written even when no thread was woken.
		DownloadService.timesTemp = System.currentTimeMillis();
		new StringBuilder("DownloadService onReceive() mTimesTemp:")
				.append(DownloadService.timesTemp);
	}
}
