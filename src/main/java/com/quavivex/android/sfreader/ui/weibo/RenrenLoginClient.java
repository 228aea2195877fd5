/*
 * Drives the Renren OAuth page inside the login activity's WebView. When a page starts loading a
 * login_success URL that carries access_token, it shows the WebView, syncs cookies and hands the
 * token to a new RenrenAccessTokenManager together with a RenrenTokenCallback. That callback
 * continues the chain through RenrenLoginResultListener. A URL containing the user-denied error
 * description finishes the activity, and the WebView is hidden at each page start and shown again
 * at each page finish.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.renren.RenrenAccessTokenManager;
import com.quavivex.android.renren.RenrenUtil;

final class RenrenLoginClient extends WebViewClient {
    final RenrenLoginActivity activity;

	private RenrenLoginClient(RenrenLoginActivity activity) {
    	this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	RenrenLoginClient(RenrenLoginActivity activity, byte marker) {
		this(activity);
	}

    /**
     * 在WebView中点击用户的操作被拦截
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false after finish still lets the WebView load the URL itself.
        if(url.contains("error_description=The+end-user+denied+logon")){
            activity.finish();
            return false;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


    /**
     * 用户认证完成后的处理
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.setWebViewVisible(false);
        if(url.startsWith("http://graph.renren.com/oauth/login_success.html")){
            // The parsed query is read for access_token; a success URL without one leaves the page
            // hidden until onPageFinished shows it.
            Bundle values = RenrenUtil.parseUrl(url);
            if(values.getString("access_token") != null) {
                activity.webView.setVisibility(View.VISIBLE);
                activity.webView.requestFocus();
                activity.hideLoadView();
                CookieSyncManager.getInstance().sync();
                String session_key = values.getString("access_token");
                //Login RRAPI
                if (null != session_key) {
                    // Any exception from creating the manager or setting the token is only
                    // printed, so the activity stays open on the success page.
                    try {
                        activity.accessManager = new RenrenAccessTokenManager(activity._this);
                        RenrenTokenCallback callback = new RenrenTokenCallback(this);
                        activity.accessManager.setAccessToken(session_key, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onPageStarted(view, url, favicon);
        if (url.contains("error_description=The+end-user+denied+logon")) {
            activity.setWebViewVisible(true);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.setWebViewVisible(true);
        super.onPageFinished(view, url);

        if(url.contains("error_description=The+end-user+denied+logon")){
            activity.webView.stopLoading();
            activity.finish();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
