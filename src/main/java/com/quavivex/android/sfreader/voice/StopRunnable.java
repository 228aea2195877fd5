/*
 * Runnable that VoicePlayerManager.notifyStop posts to the main thread.
 */
package com.quavivex.android.sfreader.voice;

final class StopRunnable implements Runnable {
	final VoicePlayerManager manager;

	StopRunnable(VoicePlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
	}
}
