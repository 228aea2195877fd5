/*
 * Holds one shared ThreadPoolManager, built on the first getInstance call, configured for a single
 * thread, a one-second keep-alive and an uncapped work queue.
 */
package com.quavivex.android.sfreader.util;

import com.quavivex.android.core.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Executes background tasks in single thread.
 */
final class SingleThreadExecutor extends ThreadPoolManager {
	private static ThreadPoolManager instance = null;

	private SingleThreadExecutor() {
	}

	/**
	 * Synchronized so that concurrent first callers cannot create two instances.
	 */
	static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new SingleThreadExecutor();
		}
		return instance;
	}

	@Override
	protected int getCorePoolSize() {
		return 1;
	}

	@Override
	protected int getMaximumPoolSize() {
		return 1;
	}

	@Override
	protected long getKeepAliveTime() {
		return 1;
	}

	@Override
	protected TimeUnit getTimeUnit() {
		return TimeUnit.SECONDS;
	}

	@Override
	protected BlockingQueue<Runnable> createWorkQueue() {
		// No capacity is given, so the queue holds up to Integer.MAX_VALUE tasks.
		return new LinkedBlockingQueue<Runnable>();
	}
}
