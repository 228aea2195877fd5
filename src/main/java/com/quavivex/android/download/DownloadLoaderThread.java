/*
 * Loads the manager's download map from the service's download directory on its own named thread,
 * off the caller's thread.
 */
package com.quavivex.android.download;

final class DownloadLoaderThread extends Thread {
	final DownloadLoader loader;

	DownloadLoaderThread(DownloadLoader paramDownloadLoader,
			String paramString) {
		super(paramString);
		this.loader = paramDownloadLoader;
	}

	@Override
	public final void run() {
		this.loader.manager.downloads.load(DownloadService
				.getDownloadDir(this.loader.manager));
	}
}
