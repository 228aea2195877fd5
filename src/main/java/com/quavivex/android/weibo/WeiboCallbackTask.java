/*
 * Invokes the listener's isCancelled once each time it runs, skipping a null listener, and does
 * nothing else.
 */
package com.quavivex.android.weibo;

/**
 * 执行微博回调接口的isCancelled方法的任务。
 */
final class WeiboCallbackTask implements Runnable {

    /** 微博授权回调接口。 */
    private final WeiboListener listener;

    /**
     * 构造函数，初始化参数。
     * 
     * @param listener
     *            微博授权回调接口
     */
    WeiboCallbackTask(final WeiboListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (null != listener) {
            listener.isCancelled();
        }
    }
}
