/*
 * TimerTask wrapper that lets TimerManager schedule a plain Runnable on its Timer. run passes
 * straight through to the wrapped runnable.
 */
package com.quavivex.android.sfreader.application;

import java.util.TimerTask;

/**
 * <p>Title: ScheduledRunnable.java</p>
 */
final class ScheduledRunnable extends TimerTask {

	final TimerManager manager;
	
	private final Runnable task;
	
	ScheduledRunnable(TimerManager manager, Runnable task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public final void run() {
		task.run();
	}

}
