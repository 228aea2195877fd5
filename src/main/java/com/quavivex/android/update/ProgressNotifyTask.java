/*
 * Carries one progress report to the main thread. It builds a progress notification whose intent
 * opens the configured target class with action type 1, the update info and both byte counts. It
 * then shows that notification in background mode, or in foreground mode sends message 1 to the UI
 * handler.
 */
package com.quavivex.android.update;

import android.content.Intent;
import android.os.Message;

final class ProgressNotifyTask implements Runnable {
	final DownloadThread owner;
	private final long downloaded;
	private final long total;

	ProgressNotifyTask(DownloadThread downThread, long downloadedSize, long totalSize) {
		owner = downThread;
		downloaded = downloadedSize;
		total = totalSize;
	}

	public final void run() {
		UpdateConfig config = DownloadManager.getConfig();
		Intent intent = new Intent(owner.context, config.targetClass);
		intent.putExtra("ACTION_TYPE", 1);
		intent.putExtra("EXTRA_UPDATE_INFO",owner.info);
		intent.putExtra("EXTRA_UPDATE_DOWNLAOD_CURRENT_BYTES",
				downloaded);
		intent.putExtra("EXTRA_UPDATE_DOWNLAOD_TOTAL_BYTES", total);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.notification = config.notificationFactory
				.createProgressNotification(owner.context, intent, downloaded,
						total);
		if (!owner.foreground) {
			owner.refreshNotification();
		} else {
			Message msg = new Message();
			msg.what = 1;
			// arg1 and arg2 are ints, so counts above Integer.MAX_VALUE are cut by the cast.
			msg.arg1 = (int) downloaded;
			msg.arg2 = (int) total;
			owner.uiHandler.sendMessage(msg);
		}
	}
}
