/*
 * Runs page actions on BaseWebView for numbered messages, on the thread whose looper was current
 * when the handler was built; codes not listed in the switch are ignored.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.dao.WebViewUrlDao;
import com.quavivex.android.sfreader.util.AppUtil;

final class BaseWebViewHandler extends Handler {
    final BaseWebView activity;

    BaseWebViewHandler(BaseWebView activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // All five codes end the same way: the loading state is hidden before the page is
            // reloaded.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                activity.hideLoadingState();
                activity.reloadWebPage();
                break;

            case 6:
                // The stored load time for the current URL tag is copied into loadTime before that
                // tag's entry is removed, and then the web controller reloads with an empty
                // string.
                activity.loadTime = WebViewUrlDao.getInstance(BaseApplication.getInstance()).getLoadTime(BaseWebView.getCurrentWebUrlTag(activity));
                WebViewUrlDao.getInstance(BaseApplication.getInstance()).removeUrl(BaseWebView.getCurrentWebUrlTag(activity));
                activity.webController.reloadWeb("");
                break;

            case 7:
                activity.reloadCurrentPage();
                break;
        }
    }
}
