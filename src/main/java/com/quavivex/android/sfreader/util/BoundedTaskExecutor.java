/*
 * Holds one shared ThreadPoolManager, built on the first getInstance call, whose overrides give
 * four core and four maximum threads, a two-second keep-alive and an uncapped work queue.
 */
package com.quavivex.android.sfreader.util;

import com.quavivex.android.core.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Shared thread pool for background tasks.
 */
final class BoundedTaskExecutor extends ThreadPoolManager {
	private static ThreadPoolManager instance = null;

	private BoundedTaskExecutor() {
	}

	/**
	 * Synchronized so that concurrent first callers cannot create two instances.
	 */
	static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new BoundedTaskExecutor();
		}
		return instance;
	}

	/**
	 * Four core threads, at most four; keep-alive is two seconds with getTimeUnit.
	 */
	@Override
	protected int getCorePoolSize() {
		return 4;
	}

	@Override
	protected int getMaximumPoolSize() {
		return 4;
	}

	@Override
	protected long getKeepAliveTime() {
		return 2;
	}

	@Override
	protected TimeUnit getTimeUnit() {
		return TimeUnit.SECONDS;
	}

	@Override
	protected BlockingQueue<Runnable> createWorkQueue() {
		// Without a capacity argument the queue holds up to Integer.MAX_VALUE tasks.
		return new LinkedBlockingQueue<Runnable>();
	}
}
