/*
 * Runnable posted as a payment begins; its run body is empty, so running it has no effect.
 */
package com.quavivex.android.sfreader.payment;

final class PayStartNotifier implements Runnable {

	final SsoPayHandler owner;
	private final ResultCallback callback;

	PayStartNotifier(SsoPayHandler owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
	}


}
