/*
 * Watches navigation in an OAuthWebView. A URL starting with the view's redirect URL is parsed
 * into a Bundle and reported as success, and a URL ending in apk goes to the system viewer. A load
 * error reports failure, and page start and finish events reach the listener.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OAuthWebViewClient extends WebViewClient {
    final OAuthWebView webView;

    OAuthWebViewClient(OAuthWebView oauthwebview) {
        webView = oauthwebview;
    }

    private boolean handleRedirect(String url) {

        // mRedirectUrl must be set before any page loads, since startsWith throws on null.
        if (url.startsWith(webView.mRedirectUrl)) {
            webView.onGetToken(OAuthWebView.parseUrl(url));
            return true;
        }
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = true;
        // The redirect is checked both here and in onPageStarted, because not every load passes
        // through shouldOverrideUrlLoading.
        if (!handleRedirect(url)) {
            if (url.endsWith("apk")) {
                // Marks the coming pause as expected so that the activity does not report
                // cancellation.
                webView.willComeBack = true;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                webView.context.startActivity(intent);
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
        }
        return result;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        webView.onFail();
    }


    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.mOAuthAction != null) {
            webView.mOAuthAction.onFinishLoadPage(url);
        }

    }


    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (webView.mOAuthAction != null) {
            webView.mOAuthAction.onStartLoadPage(url);
        }
        if (handleRedirect(url)) {
            // Stops the redirect page from rendering once its parameters have been read.
            view.stopLoading();
        }
    }
}
