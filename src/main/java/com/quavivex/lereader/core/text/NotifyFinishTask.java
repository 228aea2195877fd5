package com.quavivex.lereader.core.text;

/**
 * Posted by FinishTask; hands the finished page and its token to Page.refreshUnlessStale.
 */
final class NotifyFinishTask implements Runnable {
    final FinishTask task;
    private final TaskToken token;

    NotifyFinishTask(FinishTask finishTask, TaskToken token) {
        this.task = finishTask;
        this.token = token;
    }

    @Override
    public final void run() {
        Page.refreshUnlessStale(this.task.owner, this.token);
    }
}
