/*
 * Delivers a Renren upload failure to the listener as result "4" for WEIBO_TYPE_RENREN;
 * RenrenPhotoUploadTask posts it through WeiboManager.runOnUiThread.
 */
package com.quavivex.android.weibo;

/**
 * 人人网上传失败后执行的任务。
 */
final class RenrenUploadFailTask implements Runnable {

    /** 上传结果回调接口。 */
    private final WeiboResultListener listener;
    /** 所属人人网上传任务。 */
    final RenrenPhotoUploadTask uploadTask;

    /**
     * 构造函数。
     * 
     * @param task
     *            所属人人网图片上传任务对象
     * @param listener
     *            上传结果回调接口
     */
    RenrenUploadFailTask(final RenrenPhotoUploadTask task,
            final WeiboResultListener listener) {
        this.uploadTask = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        // There is no null check here, so the listener must be set when the task is built.
        listener.onResult(WeiboType.WEIBO_TYPE_RENREN, "4");
    }

}
