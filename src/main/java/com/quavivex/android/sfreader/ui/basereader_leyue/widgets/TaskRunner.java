package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * Runs posted tasks one after another on its own background thread, in the order they were posted.
 */
public final class TaskRunner {

	private final HandlerThread thread;
	private final Handler handler;

	public TaskRunner() {
		thread = new HandlerThread("TaskRunner", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	/**
	 * Queues the task. Returns false once the runner has quit.
	 */
	public final boolean post(Runnable task) {
		return handler.post(task);
	}

	/**
	 * Drops the tasks not yet started and ends the thread after the running one.
	 */
	public final void quit() {
		handler.removeCallbacksAndMessages(null);
		thread.quit();
	}
}
