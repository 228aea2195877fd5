/*
 * Runnable that SecondShareResultListener posts to the UI thread when a request fails. It first
 * calls isCancelled on the result listener, then reports WEIBO_TYPE_SINA with the numeric error
 * code as text, so 500 arrives as "500".
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;

final class SecondShareFailureTask implements Runnable {
    final SecondShareResultListener listener;
    private final WeiboResultListener callback;
    private final int errorCode;

    SecondShareFailureTask(SecondShareResultListener secondshareresultlistener, WeiboResultListener weiboresultlistener, int errorCode) {
        listener = secondshareresultlistener;
        callback = weiboresultlistener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        callback.isCancelled();
        callback.onResult(WeiboType.WEIBO_TYPE_SINA, String.valueOf(errorCode));
    }
}
