/*
 * Thread pool for NetEpubContentView image loads, configured through ThreadPoolManager overrides.
 * It uses one core thread, at most three threads, a 500 ms idle keep-alive and a
 * PriorityBlockingQueue as the work queue. Every submitted task is first wrapped in a
 * PrioritizedTask, whose ordering puts the most recently submitted tasks first.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import com.quavivex.android.core.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class PriorityTaskExecutor extends ThreadPoolManager
{
	final NetEpubContentView owner;

	@Override
	protected final int getCorePoolSize()
	{
		return 1;
	}

	@Override
	protected final int getMaximumPoolSize()
	{
		return 3;
	}

	@Override
	protected final long getKeepAliveTime()
	{
		return 500L;
	}

	@Override
	protected final TimeUnit getTimeUnit()
	{
		return TimeUnit.MILLISECONDS;
	}

	@Override
	protected final BlockingQueue<Runnable> createWorkQueue()
	{
		// A PriorityBlockingQueue orders entries by their own compareTo, which PrioritizedTask
		// supplies.
		return new PriorityBlockingQueue<Runnable>();
	}

	public PriorityTaskExecutor(NetEpubContentView owner)
	{
		this.owner = owner;
	}

	@Override
	protected final Runnable wrapTask(Runnable task)
	{
		return super.wrapTask(new PrioritizedTask(this, task));
	}
}
