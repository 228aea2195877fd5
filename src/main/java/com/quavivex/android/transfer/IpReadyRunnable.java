/*
 * Carries the server address string built in onServerStarted to the UI thread for the host's
 * onIpReady.
 */
package com.quavivex.android.transfer;

final class IpReadyRunnable implements Runnable {
	final TransferActivityBase host;
	private final String ip;

	IpReadyRunnable(TransferActivityBase TransferActivityBaseActivity, String I) {
		host = TransferActivityBaseActivity;
		ip = I;
	}

	public final void run() {
		host.onIpReady(ip);
	}
}
