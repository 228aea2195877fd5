/*
 * Runnable that starts downloading the update item given at construction through DownloadManager,
 * with the view model's activity as the context.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.update.DownloadManager;
import com.quavivex.android.update.UpdateInfo;

final class AboutUsUpdateRunnable implements Runnable {
	final AboutUsViewModel model;
	
	private final UpdateInfo downloadItem;

	AboutUsUpdateRunnable(AboutUsViewModel model2, UpdateInfo download) {
	    super();
		this.model = model2;
		this.downloadItem = download;
	}

	@Override
	public void run() {
		DownloadManager.getInstance();
		DownloadManager.startDownload(model.mActivity, downloadItem);
	}
}
