/*
 * Reports the final result code of a Sina username and password login, "0", "1" or "2", to the
 * listener's onProgress; SinaClientAuthThread posts it through WeiboManager.runOnUiThread after
 * its success or error handling.
 */
package com.quavivex.android.weibo;

/**
 * 微博授权结果任务。
 */
final class SinaClientAuthResultTask implements Runnable {

    /** 授权结果状态码。 */
    private final String result;
    /** 授权结果回调。 */
    private final WeiboListener listener;
    /** 所属微博授权线程。 */
    final SinaClientAuthThread sinaAuthThread;

    /**
     * 构造函数，初始化参数。
     * 
     * @param thread
     *            所属微博授权线程
     * @param listener
     *            授权结果回调接口
     * @param result
     *            授权结果
     */
    SinaClientAuthResultTask(final SinaClientAuthThread thread,
            final WeiboListener listener, final String result) {
        this.sinaAuthThread = thread;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        if (listener != null) {
            // The code arrives as the only element of the array; a null listener is skipped.
            listener.onProgress(new Object[]{result});
        }
    }

}
