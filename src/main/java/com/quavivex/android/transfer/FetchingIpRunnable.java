/*
 * Posted to the UI thread when the server stops, so the host shows its fetching-address state.
 */
package com.quavivex.android.transfer;

final class FetchingIpRunnable implements Runnable {
	final TransferActivityBase host;

	FetchingIpRunnable(TransferActivityBase TransferActivityBaseActivity) {
		host = TransferActivityBaseActivity;
	}

	public final void run() {
		host.onIpFetching();
	}
}
