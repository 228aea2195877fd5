/*
 * Web-view client for WeiboActivity's authorization page. It keeps navigation inside the web view
 * and aborts loads with certificate errors. After each page finishes it looks in the URL for a
 * verifier and passes it, with the stored request token and secret, to getAccessToken for Sina or
 * QQ.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.util.Logger2;
import com.quavivex.android.weibo.WeiboType;

final class SslWebViewClient extends WebViewClient
{
    final WeiboActivity activity;

    private SslWebViewClient(WeiboActivity weiboactivity)
    {
        activity = weiboactivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates.
     */
    SslWebViewClient(WeiboActivity weiboactivity, byte byte0)
    {
        this(weiboactivity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Loading the URL here and returning true keeps each link inside this web view rather than
        // handing it to another app.
        webview.loadUrl(s);
        return true;
    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // Cancelling refuses the certificate, so the page does not load.
        sslerrorhandler.cancel();
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        // the query carries the OAuth verifier, so it is left out of the log
        int queryStart = s.indexOf('?');
        Logger2.logFileWithTag("WeiboActivity", (new StringBuilder("onPageFinished url: ")).append(queryStart >= 0 ? s.substring(0, queryStart) : s).toString());
        activity.hideLoadView();
        if(activity.mWebView != null)
        {
            activity.mWebView.setVisibility(View.VISIBLE);
            activity.mWebView.requestFocus();
        }
        // Sina is tried first, so a URL matching both tests goes to Sina. Example: for
        // ".../null?oauth_token=a&oauth_verifier=xyz", 14 is the length of "oauth_verifier" and 1
        // skips "=", giving "xyz"; any later text in the URL is kept too.
        if(s.indexOf("null?") > 0 && s.indexOf("oauth_verifier") > 0)
        {
            String verifier = s.substring(s.indexOf("oauth_verifier") + 14 + 1);
            activity.getAccessToken(WeiboType.WEIBO_TYPE_SINA, activity.mRequestToken, activity.mRequestSecret, verifier);
        } else
        if(s.indexOf("mobile") > 0 && s.indexOf("v=") > 0)
        {
            // Example: a URL containing "mobile" and ending "?v=abc" yields "abc", the text after
            // the first "v=".
            String verifier = s.substring(s.indexOf("v=") + 2);
            activity.getAccessToken(WeiboType.WEIBO_TYPE_QQ, activity.mRequestToken, activity.mRequestSecret, verifier);
        }
        super.onPageFinished(webview, s);
    }
}
