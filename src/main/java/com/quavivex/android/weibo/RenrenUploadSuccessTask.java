/*
 * Hands the result code parsed from a Renren upload reply, 0 or 4, to the listener as a decimal
 * string for WEIBO_TYPE_RENREN; RenrenPhotoUploadTask posts it through WeiboManager.runOnUiThread.
 */
package com.quavivex.android.weibo;

/**
 * 人人网图片上传返回后回调结果码的任务。
 */
final class RenrenUploadSuccessTask implements Runnable {

    /** 上传回调接口。 */
    private final WeiboResultListener listener;

    /** 上传结果状态码。 */
    private final int statusCode;
    /** 所属人人网上传任务对象。 */
    final RenrenPhotoUploadTask uploadTask;

    /**
     * 构造函数。
     * 
     * @param task
     *            所属人人网上传任务对象
     * @param listener
     *            上传回调接口
     * @param statusCode
     *            结果状态码
     */
    RenrenUploadSuccessTask(final RenrenPhotoUploadTask task,
            final WeiboResultListener listener, final int statusCode) {
        this.uploadTask = task;
        this.listener = listener;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        // Unlike the Sina result tasks, no null check is made, so the listener must be set.
        listener.onResult(WeiboType.WEIBO_TYPE_RENREN, String.valueOf(statusCode));
    }

}
