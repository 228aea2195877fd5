/*
 * Posted to the UI thread on a server error; it runs the host's service-unavailable check.
 */
package com.quavivex.android.transfer;

final class CheckServiceRunnable implements Runnable {
	final TransferActivityBase host;

	CheckServiceRunnable(TransferActivityBase TransferActivityBaseActivity) {
		host = TransferActivityBaseActivity;
	}

	public final void run() {
		host.onServiceUnavailable();
	}
}
