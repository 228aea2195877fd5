/*
 * Wraps a Timer; cancel stops it, drops it and zeroes the start time, and does nothing when no
 * timer is set.
 */
package com.quavivex.android.sfreader.voice;

import java.util.Timer;

/**
 * 计时器
 */
final class ProgressTimer {
	private Timer timer;
	private long startTime;

	public final void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			startTime = 0L;
		}
	}
}
