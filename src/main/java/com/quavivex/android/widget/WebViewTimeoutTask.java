/*
 * Runs when a load outlasts the timeout. It stops loading if the WebView is shown, then reports
 * ERROR_TIMEOUT to pendingClient, if set, with an empty description and currentUrl.
 */
package com.quavivex.android.widget;

import android.webkit.WebViewClient;

final class WebViewTimeoutTask implements Runnable {
	
	final TimeLimitWebView webView;

	WebViewTimeoutTask(TimeLimitWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		if (webView.self != null && webView.self.isShown()) {
			webView.self.stopLoading();
		}
		if (webView.pendingClient != null) {
			webView.pendingClient.onReceivedError(webView.self,
					WebViewClient.ERROR_TIMEOUT, "", webView.currentUrl);
		}
	}

}
