/*
 * Sets finished, then clears it again when the controller has a stop condition and that condition
 * reports playback should stop.
 */
package com.quavivex.android.sfreader.voice;

final class FinishCheckRunnable implements Runnable {
	boolean finished;
	VoiceController controller;

	@Override
	public final void run() {
		finished = true;
		if (finished && controller.stopCondition != null
				&& controller.stopCondition.shouldStop()) {
			finished = false;
		}
	}
}
