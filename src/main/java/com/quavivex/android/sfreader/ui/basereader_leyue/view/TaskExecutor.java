package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import com.quavivex.android.core.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Loads the images of a LeyueReaderView2 on two threads, in the order they were asked for.
 */
final class TaskExecutor extends ThreadPoolManager {

	final LeyueReaderView2 owner;

	TaskExecutor(LeyueReaderView2 owner) {
		this.owner = owner;
	}

	@Override
	protected final int getCorePoolSize() {
		return 2;
	}

	@Override
	protected final int getMaximumPoolSize() {
		return 2;
	}

	@Override
	protected final long getKeepAliveTime() {
		return 1000L;
	}

	@Override
	protected final TimeUnit getTimeUnit() {
		return TimeUnit.MILLISECONDS;
	}

	@Override
	protected final BlockingQueue<Runnable> createWorkQueue() {
		return new LinkedBlockingQueue<Runnable>();
	}

	/**
	 * Drops the waiting tasks and ends the threads.
	 */
	final void stop() {
		shutdown();
	}
}
