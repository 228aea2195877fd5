/*
 * Runnable that, when run, hands its message argument to the callback's onResult and does nothing
 * for a null callback. SsoPayHandler posts it after a monthly listening order.
 */
package com.quavivex.android.sfreader.payment;

final class VoicePayResultNotifier implements Runnable {

	final SsoPayHandler owner;
	private final ResultCallback callback;
	private final String message;
	private final String errorMessage;

	VoicePayResultNotifier(SsoPayHandler owner, ResultCallback callback, String message, String errorMessage) {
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
