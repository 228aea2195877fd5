/*
 * Holds a listener, a weibo type and a result code, and hands the type and code to the listener's
 * onResult when run is called.
 */
package com.quavivex.android.weibo;

/**
 * 在UI线程上回调发送结果码的任务。
 */
final class WeiboResultTask implements Runnable {

    /** 发送结果回调接口。 */
    private final WeiboResultListener listener;
    /** 微博类型。 */
    private final WeiboType weiboType;
    /** 结果码。 */
    private final String result;

    /**
     * 构造函数，初始化参数。
     * 
     * @param listener
     *            发送结果回调接口
     * @param weiboType
     *            微博类型
     * @param result
     *            结果码
     */
    WeiboResultTask(final WeiboResultListener listener, final WeiboType weiboType, final String result) {
        this.listener = listener;
        this.weiboType = weiboType;
        this.result = result;
    }

    @Override
    public void run() {
        // With a null listener, run does nothing and the result is dropped.
        if (listener != null) {
            listener.onResult(weiboType, result);
        }
    }
}
