/*
 * Runnable posted with a payment's outcome. When run it hands its message argument to the
 * callback's onResult, and it does nothing if the callback is null.
 */
package com.quavivex.android.sfreader.payment;

final class PayResultNotifier implements Runnable {

	final SsoPayHandler owner;
	private final ResultCallback callback;
	private final String message;
	private final String errorMessage;

	PayResultNotifier(SsoPayHandler owner, ResultCallback callback, String message, String errorMessage) {
		this.owner = owner;
		this.callback = callback;
		this.message = message;
		this.errorMessage = errorMessage;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onResult(message);
		}
	}
}
