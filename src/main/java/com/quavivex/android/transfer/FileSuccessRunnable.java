/*
 * Carries an uploaded file's name to the UI thread and reports it to the host's onFileSuccess.
 */
package com.quavivex.android.transfer;

final class FileSuccessRunnable implements Runnable {
	final TransferActivityBase host;
	private final String fileName;

	FileSuccessRunnable(TransferActivityBase TransferActivityBaseActivity,
			String n) {
		host = TransferActivityBaseActivity;
		fileName = n;
	}

	public final void run() {
		host.onFileSuccess(fileName);
	}
}
