/*
 * Callback through which a task reports that it has finished.
 */
package com.quavivex.android.core;

public interface TaskCallback {
    /**
     * 回调函数。调用该方法表示任务执行完毕。
     */
    void onFinished();
}
