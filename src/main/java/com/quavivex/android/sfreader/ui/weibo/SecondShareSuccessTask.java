/*
 * UI-thread runnable for a successful request. It calls isCancelled on the result listener, then
 * reports WEIBO_TYPE_SINA with result code "0"; failures instead pass the request's error code.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;

final class SecondShareSuccessTask implements Runnable {
    final SecondShareResultListener listener;
    private final WeiboResultListener callback;

    SecondShareSuccessTask(SecondShareResultListener secondshareresultlistener, WeiboResultListener weiboresultlistener) {
        listener = secondshareresultlistener;
        callback = weiboresultlistener;
    }

    @Override
    public void run() {
        callback.isCancelled();
        callback.onResult(WeiboType.WEIBO_TYPE_SINA, "0");
    }
}
