/*
 * Handles the request-token step for WeiboActivity: it shows the loading view, then either closes
 * the activity or stores the request token and secret and loads the authorization page.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.text.TextUtils;

import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.weibo.ShareContent;
import com.quavivex.android.weibo.WeiboListener;

final class WeiboLoadCallback implements WeiboListener
{
    final WeiboActivity activity;

    WeiboLoadCallback(WeiboActivity weiboactivity)
    {
        activity = weiboactivity;
    }

    @Override
    public final boolean isCancelled()
    {
        activity.showLoadView();
        return true;
    }

    @Override
    public final void onProgress(Object aobj[])
    {
        String s = (String)aobj[0];
        // With an empty URL in slot 0 there is no page to load, so the activity closes.
        if(TextUtils.isEmpty(s))
        {
            activity.finish();
            return;
        } else
        {
            // These are stored before initWebView; SslWebViewClient reads them when it calls
            // getAccessToken.
            activity.mRequestToken = (String)aobj[1];
            activity.mRequestSecret = (String)aobj[2];
            activity.initWebView(s);
            return;
        }
    }

    @Override
    public final void onSuccess(ShareContent sharecontent)
    {
    }

    @Override
    public final void onError(String s)
    {
        // An error only shows a toast; the activity stays open.
        ToastUtils.showShortToastRes(activity, 2131231400);
    }
}
