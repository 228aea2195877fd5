package com.quavivex.android.core;

/**
 * 使用线程池的调度Task
 * 
 */
public class PooledTask extends ScheduledTask {

    /**
     * drainQueue() returns a new pool each call, so every PooledTask owns a separate pool that
     * release() shuts down.
     */
    private SharedThreadPool pool = SharedThreadPool.drainQueue();

    public PooledTask() {
        this(null);
    }

    public PooledTask(Runnable task) {
        super(task);
    }

    /**
     * The work of the task, run on the pool thread by onStart; subclasses that override onStart
     * do their work there instead.
     */
    public void runTask() {
        doWork();
    }

    /**
     * The work of subclasses that name it doWork; the default runTask runs it.
     */
    public void doWork() {
    }

    @Override
    public void onStart() {
        runTask();
    }

    @Override
    protected final void execute(Runnable task) {
        pool.execute(task);
    }

    public final void release() {
        resume();
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }
}
