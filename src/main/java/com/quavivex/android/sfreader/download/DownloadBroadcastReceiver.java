/*
 * Turns three download broadcast actions into manager callbacks: a state change with its current
 * byte size, a progress update, and a batch delete by id. Null intents and any other action are
 * ignored.
 */
package com.quavivex.android.sfreader.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 下载状态广播接收 */
final class DownloadBroadcastReceiver extends BroadcastReceiver {

	final DownloadStateManager manager;

	private DownloadBroadcastReceiver(DownloadStateManager manager)
	{
		super();
		this.manager = manager;
	}

	DownloadBroadcastReceiver(DownloadStateManager manager, byte unused)
	{
		this(manager);
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent != null) {
			if (intent.getAction().equals("com.quavivex.action.downloadStateChange")) {
				// Missing extras fall back to -1.
				long downloadId = intent.getLongExtra("id", -1L);
				int currentSize = intent.getIntExtra("file_byte_current_size", -1);
				this.manager.onDownloadStateChanged(downloadId, currentSize);
			} else if (intent.getAction().equals("com.quavivex.action.downloadProgressChange")) {
				long downloadId = intent.getLongExtra("id", -1L);
				long currentSize = intent.getLongExtra("file_byte_current_size", -1L);
				long totalSize = intent.getLongExtra("file_byte_size", -1L);
				// Progress is the fraction of bytes done, so 512 of 2048 gives 0.25; the 1.0F
				// factor makes this float division rather than long division.
				this.manager.onProgressChanged(downloadId, 1.0F * currentSize / totalSize);
			} else if (intent.getAction().equals("com.quavivex.action.downloadDelete")) {
				long[] ids = intent.getLongArrayExtra("ids");
				// A delete is forwarded only when at least one id is present.
				if ((ids != null) && (ids.length > 0)) {
					this.manager.onDeleted(ids);
				}
			}
		}
	}
}
