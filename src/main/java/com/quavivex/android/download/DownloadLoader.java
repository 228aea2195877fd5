package com.quavivex.android.download;

/**
 * Reads the download records into the manager's map on a thread of its own; once read, the
 * manager starts the waiting downloads.
 */
final class DownloadLoader {

	final DownloadManager manager;

	DownloadLoader(DownloadManager manager) {
		this.manager = manager;
	}

	void load() {
		new DownloadLoaderThread(this, "DownloadLoader").start();
	}
}
