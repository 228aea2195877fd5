/*
 * Background step of a timer tick: it calls runOrDefer only while the service's timer is running,
 * so a tick queued before stopTimer does nothing.
 */
package com.quavivex.android.sfreader.application;

final class PendingUpdateTask implements Runnable {
	final TimedUpdateTask task;

	PendingUpdateTask(TimedUpdateTask updateTask) {
		this.task = updateTask;
	}

	@Override
	public final void run() {
		if (this.task.service.running) {
			task.service.runOrDefer();
		}
	}
}
