/*
 * Turns every content-change notification into message 1 on the supplied Handler, so the reaction
 * runs on that Handler's thread.
 */
package com.quavivex.android.download;

import android.database.ContentObserver;
import android.os.Handler;

final class ChangeObserver extends ContentObserver {
	final DownloadService service;
	public ChangeObserver(DownloadService paramDownloadService,
			Handler paramHandler) {
		super(paramHandler);
		this.service = paramDownloadService;
		this.handler = paramHandler;
		this.lastChangeTime = System.currentTimeMillis();
	}

	@Override
	public final void onChange(boolean paramBoolean) {
		// The selfChange flag is ignored, and each change queues one more message.
		this.handler.sendEmptyMessage(1);
	}

	private Handler handler;
	private long lastChangeTime = 0L;
}
