/*
 * Carries a failed file's name and reason to the UI thread, where it calls the host's onFileFailed
 * with the name.
 */
package com.quavivex.android.transfer;

final class FileFailureRunnable implements Runnable {
	final TransferActivityBase host;
	private final String fileName;
	private final String reason;

	FileFailureRunnable(TransferActivityBase TransferActivityBaseActivity,
			String n, String r) {
		host = TransferActivityBaseActivity;
		fileName = n;
		reason = r;
	}

	public final void run() {
		host.onFileFailed(fileName);
	}
}
