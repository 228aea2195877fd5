/*
 * Drives UserLoginTianYiActivity from its web view's events. Navigation goes either to an outside
 * browser or to the activity's login-URL check, and the activity result is set along the way. Page
 * start and finish toggle the loading view. A load error hides the web view, records the failing
 * URL and offers a retry through ReloadPageRunnable. The isReceivedError flag is shared with
 * ReloadPageRunnable and keeps the views hidden until a retry clears it.
 */
package com.quavivex.android.sfreader.ui.login_tianyiandleyue;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.util.Logger2;

final class TianYiWebViewClient extends WebViewClient {
    final UserLoginTianYiActivity activity;

    TianYiWebViewClient(UserLoginTianYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.logDebug("shouldOverrideUrlLoading url: " + url);
        // There are three outcomes. Custom mode opens the URL outside, reports result 20 and
        // consumes it. A URL the activity accepts as a login success reports 22 and is consumed.
        // Anything else reports 20 and loads in the web view.
        if (activity.isOpenWithCustom()) {
            activity.cutomeUrlLoading(view, url);
            activity.setResult(UserLoginTianYiActivity.EXTRA_RESULT_CODE_AUTO_LOGIN);
            return true;
        } else {
            if (activity.shouldOverrideUrlLoading(view, url)) {
                activity.setResult(UserLoginTianYiActivity.EXTRA_RESULT_TYLOGIN_SUCCESS);
                return true;
            }
        }
        activity.setResult(UserLoginTianYiActivity.EXTRA_RESULT_CODE_AUTO_LOGIN);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger2.logDebug("onPageStarted url: " + url);
        if (!activity.isReceivedError) {
            activity.showLoadView();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger2.logDebug("onPageFinished url: " + url);
        if (!activity.isReceivedError && activity.mWebView != null && !activity.isFinishing()) {
            activity.mWebView.setVisibility(View.VISIBLE);
            activity.mWebView.requestFocus();
            activity.hideLoadView();
            // isInit marks that at least one page finished without an error; isNeedReStart returns
            // its negation.
            if (!activity.isInit) {
                activity.isInit = true;
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger2.logInfoWithTag("onReceivedError", "onReceivedError");
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.setVisibility(View.GONE);
        activity.mLastUrl = failingUrl;
        activity.showRetryView(new ReloadPageRunnable(this));
        // Set last, so the onPageFinished that follows a failed load leaves the web view hidden.
        activity.isReceivedError = true;
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (Build.VERSION.SDK_INT <= 7) {
            resend.sendToTarget();
        }
        super.onFormResubmission(view, dontResend, resend);
    }
}
