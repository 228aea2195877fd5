/*
 * Check read by FinishCheckRunnable; returning true clears that runnable's finished flag.
 */
package com.quavivex.android.sfreader.voice;

public interface StopCondition {
	public boolean shouldStop();
}
