/*
 * Holds the delay and priority that a task is rescheduled with, both fixed at construction, along
 * with a package-visible state, a restart flag and a stop flag. stop only sets the flag to true
 * and nothing here clears it, so a stopped TaskInfo stays stopped.
 */
package com.quavivex.android.core;

/**
 * 任务信息。 注意：该类的方法不是线程安全的，不要将TaskInfo和Task共享在多个线程
 */
public final class TaskInfo {
    private int priority;
    private long delay;

    /*
     * task state, 0 when created.
     */
    int   state;

    boolean needRestart;

    /**
     * 是否停止任务
     */
    private boolean stopped;

    public TaskInfo(long delay, int priority) {
        this.priority = priority;
        this.delay = delay;
        this.state = 0;
        this.needRestart = false;
        this.stopped = false;
    }
    
    /** @return 任务是否被停止 */
    public final boolean isStopped() {
        return stopped;
    }

    /** 停止任务 */
    public final void stop() {
        stopped = true;
    }

    /** @return 延迟时间 */
    public final long getDelay() {
        return delay;
    }

    /** @return 任务的优先级 */
    public final int getPriority() {
        return priority;
    }

}
