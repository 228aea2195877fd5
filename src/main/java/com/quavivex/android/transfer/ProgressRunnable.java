/*
 * Carries one progress report, a file name and a percent, to the UI thread, where the host's
 * onProgress2 decides whether to draw it.
 */
package com.quavivex.android.transfer;

final class ProgressRunnable implements Runnable {
	final TransferActivityBase host;
	private final String fileName;
	private final int progress;

	ProgressRunnable(TransferActivityBase TransferActivityBaseActivity,
			String n, int c) {
		host = TransferActivityBaseActivity;
		fileName = n;
		progress = c;
	}

	public final void run() {
		host.onProgress2(fileName, progress);
	}
}
