package com.quavivex.android.weibo;

/**
 * 新浪微博授权错误任务。
 */
final class SinaClientAuthErrorTask implements Runnable {

    /** 回调接口。 */
    private final WeiboListener listener;
    /** 所属微博授权线程。 */
    final SinaClientAuthThread sinaAuthThread;
    /** 错误 结果码 */
    private final String error;

    /**
     * 构造函数，初始化参数。
     * 
     * @param thread
     *            所属微博授权线程
     * @param listener
     *            回调接口
     * @param error
     *            错误结果码
     */
    SinaClientAuthErrorTask(final SinaClientAuthThread thread, final WeiboListener listener, final String error) {
        this.sinaAuthThread = thread;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onError(error);
        }
    }

}
