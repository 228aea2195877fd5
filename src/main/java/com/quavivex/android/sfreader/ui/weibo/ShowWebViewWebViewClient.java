/*
 * Page-load listener that, once any page has finished, hides the loading view and then makes the
 * activity's web view visible and focused.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ShowWebViewWebViewClient extends WebViewClient
{
    final WeiboActivity activity;

    ShowWebViewWebViewClient(WeiboActivity weiboactivity)
    {
        activity = weiboactivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        activity.hideLoadView();
        // When the activity has no web view, the method stops after hiding the loading view.
        if(activity.mWebView != null)
        {
            activity.mWebView.setVisibility(View.VISIBLE);
            activity.mWebView.requestFocus();
        }
    }
}
