/*
 * Asks the manager to reload whenever the observed content changes from elsewhere; changes flagged
 * as self-made are ignored.
 */
package com.quavivex.android.sfreader.download;

import android.database.ContentObserver;
import android.os.Handler;

/** 下载内容变更观察者 */
final class ContentChangeObserver extends ContentObserver {

	final DownloadStateManager manager;

	private Handler handler;

	public ContentChangeObserver(DownloadStateManager manager, Handler handler)
	{
		super(handler);
		this.manager = manager;
		this.handler = handler;
	}

	@Override
	public final void onChange(boolean selfChange)
	{
		if (!selfChange)
			this.manager.reload();
	}
}
