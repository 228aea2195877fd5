/*
 * Runnable that VoicePlayerManager.postSeek posts to the main thread, carrying the seek value for
 * the manager.
 */
package com.quavivex.android.sfreader.voice;

final class SeekRunnable implements Runnable {
	final VoicePlayerManager manager;
	private final int seekCode;

	SeekRunnable(VoicePlayerManager manager, int seekCode) {
		this.manager = manager;
		this.seekCode = seekCode;
	}

	@Override
	public final void run() {
	}
}
