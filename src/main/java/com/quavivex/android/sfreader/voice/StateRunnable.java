/*
 * Runnable that VoicePlayerManager.postState posts with a state code: 1 prepared, 2 error, 3
 * completed.
 */
package com.quavivex.android.sfreader.voice;

final class StateRunnable implements Runnable {
	private final int state;
	final VoicePlayerManager manager;

	StateRunnable(VoicePlayerManager manager, int state) {
		this.manager = manager;
		this.state = state;
	}

	@Override
	public final void run() {
	}
}
