/*
 * Runnable posted when a whole-station listening order starts. Its run body is empty, so running
 * it changes nothing.
 */
package com.quavivex.android.sfreader.payment;

final class VoicePayStartNotifier implements Runnable {

	final SsoPayHandler owner;
	private final ResultCallback callback;

	VoicePayStartNotifier(SsoPayHandler owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
	}
}
