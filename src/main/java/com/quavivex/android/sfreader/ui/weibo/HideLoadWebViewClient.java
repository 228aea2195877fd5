/*
 * Page-load listener that hides the loading view when a page finishes, then reveals and focuses
 * the activity's web view.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HideLoadWebViewClient extends WebViewClient
{
    final WeiboActivity activity;

    HideLoadWebViewClient(WeiboActivity weiboactivity)
    {
        activity = weiboactivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        activity.hideLoadView();
        // With a null web view, only the loading view is hidden.
        if(activity.mWebView != null)
        {
            activity.mWebView.setVisibility(View.VISIBLE);
            activity.mWebView.requestFocus();
        }
    }
}
