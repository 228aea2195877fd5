/*
 * Runnable that VoicePlayerManager.notifyStart posts to the main thread.
 */
package com.quavivex.android.sfreader.voice;

final class StartRunnable implements Runnable {
	final VoicePlayerManager manager;

	StartRunnable(VoicePlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
	}
}
