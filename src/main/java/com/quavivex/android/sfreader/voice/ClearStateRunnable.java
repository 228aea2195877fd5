/*
 * Runnable that VoicePlayerManager.stop posts to the main thread after cancelling its progress
 * timer.
 */
package com.quavivex.android.sfreader.voice;

final class ClearStateRunnable implements Runnable {
	final VoicePlayerManager manager;
	private final int zero;
	
	ClearStateRunnable(VoicePlayerManager manager) {
		this.manager = manager;
		this.zero = 0;
	}

	@Override
	public final void run() {
	}
}
