/*
 * Runs submitted tasks on a ThreadPoolExecutor that it builds on first use, taking the sizes,
 * keep-alive time, time unit and queue from the subclass. execute builds the executor again if the
 * current one was shut down. shutdown ends the executor and closes the manager for good. Both
 * methods hold the manager's lock, so no task is submitted while the executor is being built or
 * torn down.
 */
package com.quavivex.android.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池基类，子类提供核心线程数、最大线程数等参数。
 * 
 */
public abstract class ThreadPoolManager {

    protected ThreadPoolExecutor executor;

    protected BlockingQueue<Runnable> workQueue;

    private DrainCondition drainCondition;

    /**
     * 线程池是否已关闭
     */
    private boolean closed = false;

    /**
     * @return 返回核心线程数量。不能大于最大线程数
     */
    protected abstract int getCorePoolSize();

    /**
     * @return 返回最大线程数量。必须大于0
     */
    protected abstract int getMaximumPoolSize();

    /**
     * @return 空闲线程的最长存活时间
     */
    protected abstract long getKeepAliveTime();

    /**
     * @return 时间单位
     */
    protected abstract TimeUnit getTimeUnit();

    /**
     * @return 返回一个存放Runnable任务的队列
     */
    protected abstract BlockingQueue<Runnable> createWorkQueue();

    /**
     * 子类实现此类执行之前把任务封装，比如重定义Runable。实现此方法还可以Filter一些不想执行的任务对象 。
     * 
     * @return 封装的Task
     */
    protected Runnable wrapTask(Runnable task) {
        return task;
    }

    public static synchronized void cleanup() {
    }

    /**
     * 将任务放入线程池执行。如果线程池已经回收，任务将被丢弃
     * 
     * @param task
     *            被执行的任务
     */
    public final void execute(Runnable task) {
        // A null task, or one that wrapTask turns into null, is dropped without error.
        if (task == null) {
            return;
        }

        task = wrapTask(task);

        if (task == null) {
            return;
        }

        // if pool had been closed, just drop the new task.
        synchronized (this) {
            if (closed) {
                return;
            }

            // The queue is made only together with the first executor. An executor found already
            // shut down is replaced, but the new one reuses this same queue and any tasks still in
            // it.
            if (executor == null) {
                workQueue = createWorkQueue();
            }

            if (executor == null || executor.isShutdown()) {
                // reset drain condition.
                drainCondition = null;
                executor = new ThreadPoolExecutor(getCorePoolSize(),
                        getMaximumPoolSize(), getKeepAliveTime(),
                        getTimeUnit(), workQueue,
                        new NamedThreadFactory());
            }

            drainQueue();
            executor.execute(task);
        }
    }

    /**
     * 按释放条件清空工作队列
     */
    private void drainQueue() {
        if (drainCondition != null) {
            BlockingQueue<Runnable> queue = executor.getQueue();
            // Tasks are taken from the head of the queue and discarded unrun for as long as the
            // condition answers true; the condition is reset to null each time a new executor is
            // built.
            while (drainCondition.shouldDrain()) {
                queue.poll();
            }
        }
    }

    /** 回收线程池 */
    public final void shutdown() {
        synchronized (this) {
            if (this.closed) {
                return;
            }

            synchronized (this) {
                if (this.executor != null && !this.executor.isShutdown()) {
                    // shutdown executor.
                    this.executor.shutdown();

                    // The executor shares this queue, so clearing it drops the tasks that had not
                    // started, while the running ones finish.
                    if (this.workQueue != null) {
                        this.workQueue.clear();
                        this.workQueue = null;
                    }
                    this.executor = null;
                    this.drainCondition = null;
                }
            }
            // closed is never reset, so after shutdown each later execute returns without running
            // its task.
            this.closed = true;
        }
    }
}
