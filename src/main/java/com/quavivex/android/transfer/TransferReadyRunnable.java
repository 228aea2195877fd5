/*
 * Posted to the UI thread when the server reports it has finished, so the host can return to the
 * ready layout.
 */
package com.quavivex.android.transfer;

final class TransferReadyRunnable implements Runnable {
	final TransferActivityBase host;

	TransferReadyRunnable(TransferActivityBase TransferActivityBaseActivity) {
		host = TransferActivityBaseActivity;
	}

	public final void run() {
		host.onTransferReady();
	}
}
