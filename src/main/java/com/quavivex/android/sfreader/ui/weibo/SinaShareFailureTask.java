/*
 * UI-thread runnable that SinaShareResultListener.onFailure posts. It first calls isCancelled on
 * the result listener, then delivers WEIBO_TYPE_SINA with the error code converted to text, so 401
 * arrives as "401".
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;

final class SinaShareFailureTask implements Runnable {
    final SinaShareResultListener listener;
    private final WeiboResultListener callback;
    private final int errorCode;

    SinaShareFailureTask(SinaShareResultListener sinashareresultlistener, WeiboResultListener weiboresultlistener, int errorCode) {
        listener = sinashareresultlistener;
        callback = weiboresultlistener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        callback.isCancelled();
        callback.onResult(WeiboType.WEIBO_TYPE_SINA, String.valueOf(errorCode));
    }
}
