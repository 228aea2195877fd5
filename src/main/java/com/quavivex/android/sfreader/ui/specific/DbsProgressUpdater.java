/*
 * Runs on the UI thread and copies the thread's progress into the activity's bProgress, skipping
 * the final count of 101; the field is read when this runs, not when it was posted.
 */
package com.quavivex.android.sfreader.ui.specific;

final class DbsProgressUpdater implements Runnable {
	final DbsProgressThread progressThread;
	
	DbsProgressUpdater(DbsProgressThread progressThread) {
		this.progressThread = progressThread;
	}

	@Override
	public final void run() {
		if (progressThread.progress <= 100) {
			progressThread.activity.bProgress.set(progressThread.progress);
		}
	}

}
