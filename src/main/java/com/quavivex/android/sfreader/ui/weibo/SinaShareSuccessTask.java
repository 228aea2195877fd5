/*
 * Runnable posted on the UI thread after a successful Sina share request. It calls the listener's
 * isCancelled, then onResult with WEIBO_TYPE_SINA and the success code "0".
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;

final class SinaShareSuccessTask implements Runnable {
    final SinaShareResultListener listener;
    private final WeiboResultListener callback;

    SinaShareSuccessTask(SinaShareResultListener sinashareresultlistener, WeiboResultListener weiboresultlistener) {
        listener = sinashareresultlistener;
        callback = weiboresultlistener;
    }

    @Override
    public void run() {
        callback.isCancelled();
        callback.onResult(WeiboType.WEIBO_TYPE_SINA, "0");
    }
}
