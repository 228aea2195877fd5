/*
 * Runnable that VoicePlayerManager.postProgressWithMax posts to the main thread, carrying a
 * progress fraction and the total seconds it is measured against.
 */
package com.quavivex.android.sfreader.voice;

final class ProgressMaxRunnable implements Runnable {
	final VoicePlayerManager manager;
	private final float progress;
	private final int maxSeconds;

	ProgressMaxRunnable(VoicePlayerManager manager, float progress,int maxSeconds) {
		this.manager = manager;
		this.progress = progress;
		this.maxSeconds = maxSeconds;
	}

	@Override
	public final void run() {
	}
}
