/*
 * Page-load listener that, after each page finishes, hides the loading view, then shows and
 * focuses the activity's web view.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FinishLoadWebViewClient extends WebViewClient
{
    final WeiboActivity activity;

    FinishLoadWebViewClient(WeiboActivity weiboactivity)
    {
        activity = weiboactivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        activity.hideLoadView();
        // The web view may be null, in which case only the loading view is hidden.
        if(activity.mWebView != null)
        {
            activity.mWebView.setVisibility(View.VISIBLE);
            activity.mWebView.requestFocus();
        }
    }
}
