/*
 * Gives ThreadPoolManager its pool settings: four core threads, at most 100 threads, idle threads
 * kept 100 ms, and an unbounded linked queue.
 */
package com.quavivex.android.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 线程池实现：核心线程数4，最大线程数100，空闲线程存活100毫秒。
 */
final class SharedThreadPool extends ThreadPoolManager {
    private static SharedThreadPool instance = new SharedThreadPool();

    /**
     * @return 新的线程池实例
     */
    public synchronized static SharedThreadPool drainQueue() {
        // Each call builds a separate pool rather than returning the static instance;
        // PooledTask.release shuts down the one it gets.
        return new SharedThreadPool();
    }

    private SharedThreadPool() {
    }

    @Override
    protected final int getCorePoolSize() {
        return 4;
    }

    @Override
    protected final int getMaximumPoolSize() {
        return 100;
    }

    @Override
    protected final long getKeepAliveTime() {
        return 100;
    }

    @Override
    protected final TimeUnit getTimeUnit() {
        return TimeUnit.MILLISECONDS;
    }

    @Override
    protected final BlockingQueue<Runnable> createWorkQueue() {
        // The queue has no capacity bound and never fills, so once four threads are busy the
        // executor queues new work instead of starting more threads.
        return new LinkedBlockingQueue<Runnable>();
    }
}
