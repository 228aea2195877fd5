/*
 * A single-thread pool whose waiting tasks sit in a priority queue. Each submission is wrapped in
 * a PriorityRunnable before the base class's own wrapping, so the most recently submitted waiting
 * task is taken next.
 */
package com.quavivex.lereader.core.text.test;

import com.quavivex.lereader.core.thread.BaseThreadPool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 优先处理最后提交的任务的线程池
 */
public final class PriorityTaskExecutor extends BaseThreadPool{
	@Override
	protected final int getCorePoolSize() {
		return 1;
	}

	@Override
	protected final int getMaximumPoolSize() {
		return 1;
	}

	@Override
	protected final long getKeepAliveTime() {
		return 500l;
	}

	@Override
	protected final TimeUnit getTimeUnit() {
		return TimeUnit.MILLISECONDS;
	}

	@Override
	protected final BlockingQueue<Runnable> createWorkQueue() {
		return new PriorityBlockingQueue<Runnable>();
	}

	@Override
	protected final Runnable wrapTask(Runnable task) {
		return super.wrapTask(new PriorityRunnable(task));
	}
}
