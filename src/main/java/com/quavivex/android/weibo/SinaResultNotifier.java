/*
 * Wraps a Sina upload result as a Runnable so it can be posted to the UI thread. run passes the
 * Sina type and the stored code to the listener, and does nothing when the listener is null.
 */
package com.quavivex.android.weibo;

/**
 * 新浪微博图片上传返回后回调结果码的任务。
 */
final class SinaResultNotifier implements Runnable {

    /** 上传结果回调。 */
    private final WeiboResultListener listener;
    /** 上传结果状态码。 */
    private final String result;
    /** 所属上传图片线程。 */
    final SinaUploadPicThread uploadThread;

    /**
     * 构造函数。
     * 
     * @param thread
     *            所属上传图片线程
     * @param listener
     *            上传结果回调接口
     * @param result
     *            上传结果状态码
     */
    SinaResultNotifier(final SinaUploadPicThread thread,
            final WeiboResultListener listener, final String result) {
        this.uploadThread = thread;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onResult(WeiboType.WEIBO_TYPE_SINA, result);
        }
    }
}
