/*
 * Runnable that VoicePlayerManager.postPlayProgress posts to the main thread, carrying one
 * playback progress value for the manager.
 */
package com.quavivex.android.sfreader.voice;

final class PlayProgressRunnable implements Runnable {
	private final float progress;
	final VoicePlayerManager manager;

	PlayProgressRunnable(VoicePlayerManager manager, float progres) {
		this.manager = manager;
		this.progress = progres;
	}

	@Override
	public final void run() {
	}
}
