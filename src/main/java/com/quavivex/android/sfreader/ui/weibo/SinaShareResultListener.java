/*
 * Bridges the request callback for a Sina share to a WeiboResultListener. It posts a
 * SinaShareSuccessTask or SinaShareFailureTask through the share activity's runOnUiThread, so the
 * listener runs on the UI thread. The failure message string is dropped.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.comm.net.request.RequestCallback;
import com.quavivex.android.weibo.WeiboResultListener;

final class SinaShareResultListener implements RequestCallback {
    final ShareActivity activity;
    private final WeiboResultListener callback;

    SinaShareResultListener(ShareActivity shareactivity, WeiboResultListener weiboresultlistener) {
        activity = shareactivity;
        callback = weiboresultlistener;
    }

    @Override
    public void onSuccess(Object obj) {
        activity.runOnUiThread(new SinaShareSuccessTask(this, callback));
    }

    @Override
    public void onFailure(int errorCode, String message) {
        activity.runOnUiThread(new SinaShareFailureTask(this, callback, errorCode));
    }
}
