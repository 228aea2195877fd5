/*
 * Reports a failed request-token step in WeiboAuthThread as onError("7"); it is posted through
 * WeiboManager.runOnUiThread and skips a null listener.
 */
package com.quavivex.android.weibo;

/**
 * 微博授权错误任务。
 */
final class WeiboAuthErrorTask implements Runnable {

    /** 回调接口。 */
    private final WeiboListener listener;
    /** 所属微博授权线程。 */
    final WeiboAuthThread authThread;

    /**
     * 构造函数，初始化参数。
     * 
     * @param thread
     *            所属微博授权线程
     * @param listener
     *            回调接口
     */
    WeiboAuthErrorTask(final WeiboAuthThread thread, final WeiboListener listener) {
        this.authThread = thread;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onError("7");
        }
    }

}
