/*
 * A task whose work start hands once to another thread, and which resume can later make ready
 * again. start sets ready to false and passes readyCallback to the subclass's execute. resume sets
 * ready back to true and, when taskInfo is set, asks the dispatcher to schedule this task again
 * with that info's delay and priority.
 */
package com.quavivex.android.core;

/**
 * 支持调度器调度的任务。
 */
public abstract class ScheduledTask implements Suspendable {
    boolean ready = true;
    /*
     * 任务已经被start()了，就不能再次start了！
     */
    private boolean started = false;

    private Runnable readyCallback = new ReadyRunnable(this);

    TaskInfo taskInfo = null;

    RequestDispatcher scheduler = RequestDispatcher.getInstance();

    Runnable task;

    public ScheduledTask(Runnable task) {
        this.task = task;
    }

    /*
     * 默认空实现，子类可覆盖。
     */
    public void onStart() {
    }
    
    /**
     * 在其他线程中执行给定的任务。
     */
    protected abstract void execute(Runnable task);

    /**
     * 启动调度任务。任务一旦启动就不能再次start
     */
    public final void start() {
        // started is never cleared, so a second call to start does nothing, even after resume.
        if (!started) {
            started = true;
            this.ready = false;
            this.execute(readyCallback); // 将任务安排在另一个线程执行。
        }
    }

    public final void resume() {
        this.ready = true;
        // 有任务信息时重新交给调度器调度
        if (taskInfo != null) {
            scheduler.schedule(this, taskInfo.getDelay(), taskInfo.getPriority());
        }
    }

    public final boolean isReady() {
        return ready;
    }
}
