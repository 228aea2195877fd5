/*
 * Configures the ThreadPoolManager base as a pool with one core and one maximum thread, a 500 ms
 * keep-alive and a PriorityBlockingQueue. Tasks passed through wrapTask get a PrioritizedTask
 * wrapper first, which the queue orders newest first.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import com.quavivex.android.core.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPool extends ThreadPoolManager
{

	@Override
	protected final int getCorePoolSize()
	{
		return 1;
	}

	@Override
	protected final int getMaximumPoolSize()
	{
		return 1;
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

	/**
	 * 按优先级排序的执行队列
	 */
	@Override
	protected final BlockingQueue<Runnable> createWorkQueue()
	{
		return (new PriorityBlockingQueue());
	}

	@Override
	protected final Runnable wrapTask(Runnable task)
	{
		// The PrioritizedTask wrapper is applied before the base class's own wrapping.
		return super.wrapTask(new PrioritizedTask(task));
	}
}
