/*
 * Copies the thread's current progress into WelcomeActivity.bProgress on the UI thread, skipping
 * the final count of 101.
 */
package com.quavivex.android.sfreader.ui.specific;

final class LeyueProgressUpdater implements Runnable {
	final LeyueProgressThread thread;
	
	LeyueProgressUpdater(LeyueProgressThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if (thread.progress <= 100) {
			thread.activity.bProgress.set(thread.progress);
		}
	}

}
