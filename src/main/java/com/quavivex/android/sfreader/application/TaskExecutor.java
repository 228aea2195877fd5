/*
 * Process-wide thread pool behind ResidentTask.postToBackground. It is set to one core thread, at
 * most three threads, a one-second keep-alive and an unbounded linked queue.
 */
package com.quavivex.android.sfreader.application;

import com.quavivex.android.core.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class TaskExecutor extends ThreadPoolManager {
	
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}
	
	private static TaskExecutor instance  = new TaskExecutor();
	
	private TaskExecutor() {
		// no op 
	}

	@Override
	protected final int getCorePoolSize() {
		return 1;
	}
	
	@Override
	protected final int getMaximumPoolSize() {
		return 3;
	}

	@Override
	protected final long getKeepAliveTime() {
		// Read together with getTimeUnit, so threads above the core count may stay idle for one
		// second.
		return 1;
	}

	@Override
	protected final TimeUnit getTimeUnit() {
		return TimeUnit.SECONDS;
	}

	@Override
	protected final BlockingQueue<Runnable> createWorkQueue() {
		return new LinkedBlockingQueue<Runnable>();
	}

}
