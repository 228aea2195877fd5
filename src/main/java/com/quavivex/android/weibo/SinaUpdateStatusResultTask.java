/*
 * Delivers the result code of a Sina text post ("0" sent, "1" signing failed, "3" reply body
 * contained 40025, "5" other failure) to the listener for WEIBO_TYPE_SINA; SinaUpdateStatusThread
 * posts it through WeiboManager.runOnUiThread.
 */
package com.quavivex.android.weibo;

/**
 * 上传新浪微博结果任务。
 */
final class SinaUpdateStatusResultTask implements Runnable {
    /** 上传结果回调。 */
    private final WeiboResultListener listener;
    /** 上传结果状态码。 */
    private final String result;
    /** 所属上传微博进程。 */
    final SinaUpdateStatusThread updateThread;

    /**
     * 构造函数。
     * 
     * @param thread
     *            所属上传微博进程
     * @param listener
     *            上传结果回调接口
     * @param result
     *            上传结果状态码
     */
    SinaUpdateStatusResultTask(final SinaUpdateStatusThread thread,
            final WeiboResultListener listener, final String result) {
        this.updateThread = thread;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        if (listener != null) {
            // result is null when the HTTP client returned no response; a null listener is
            // skipped.
            listener.onResult(WeiboType.WEIBO_TYPE_SINA, result);
        }
    }
}
