/*
 * Adapts a network RequestCallback to a WeiboResultListener. Success and failure are each wrapped
 * in a task and posted with runOnUiThread on the share activity, so the result listener runs on
 * the UI thread whichever thread the request completes on. The failure message is not passed on.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.comm.net.request.RequestCallback;
import com.quavivex.android.weibo.WeiboResultListener;

final class SecondShareResultListener implements RequestCallback {
    final ShareActivity activity;
    private final WeiboResultListener callback;

    SecondShareResultListener(ShareActivity shareactivity, WeiboResultListener weiboresultlistener) {
        activity = shareactivity;
        callback = weiboresultlistener;
    }

    @Override
    public void onSuccess(Object obj) {
        activity.runOnUiThread(new SecondShareSuccessTask(this, callback));
    }

    @Override
    public void onFailure(int errorCode, String message) {
        activity.runOnUiThread(new SecondShareFailureTask(this, callback, errorCode));
    }
}
