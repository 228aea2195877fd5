/*
 * Contract for a task that can be started, made ready again and asked whether it is ready.
 */
package com.quavivex.android.core;

public interface Suspendable {
    /*
     * 运行任务。
     */
    void start();

    /*
     * 恢复任务，使其重新处于就绪状态。
     */
    void resume();

    /**
     * @return 是否处于就绪状态
     */
    boolean isReady();
}
