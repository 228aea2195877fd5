/*
 * Runnable that VoicePlayerManager.postBufferProgress posts to the main thread, carrying one
 * buffer progress value for the manager.
 */
package com.quavivex.android.sfreader.voice;

final class BufferProgressRunnable implements Runnable {
	private final float progress;
	final  VoicePlayerManager manager;

	BufferProgressRunnable(VoicePlayerManager manager, float progress) {
		this.manager = manager;
		this.progress = progress;
	}

	@Override
	public final void run() {
	}
}
