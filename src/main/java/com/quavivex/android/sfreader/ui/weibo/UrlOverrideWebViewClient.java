/*
 * Web-view client that loads every requested URL in the same web view and reports it handled, so
 * links stay inside the activity.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOverrideWebViewClient extends WebViewClient {
	final WeiboActivity activity;
	public UrlOverrideWebViewClient(WeiboActivity weiboActivity) {
		activity = weiboActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
