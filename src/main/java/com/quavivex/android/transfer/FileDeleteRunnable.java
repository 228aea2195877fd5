/*
 * Carries a file name to the UI thread, where the host shows a deletion toast;
 * TransferActivityBase posts it from onFileAdded.
 */
package com.quavivex.android.transfer;

final class FileDeleteRunnable implements Runnable {
	final TransferActivityBase host;
	private final String fileName;

	FileDeleteRunnable(TransferActivityBase TransferActivityBaseActivity,
			String n) {
		host = TransferActivityBaseActivity;
		fileName = n;
	}

	public final void run() {
		host.onFileDeleted(fileName);
	}
}
