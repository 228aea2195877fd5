package com.quavivex.android.sfreader.ui.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading view of a BaseWebViewActivity while a page loads and a retry prompt when it
 * fails; links go to the activity's shouldOverrideUrlLoading first.
 */
final class ContentWebViewClient extends WebViewClient {

	final BaseWebViewActivity activity;

	ContentWebViewClient(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return activity.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.hideRetryView();
		activity.showLoadView();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideLoadView();
	}

	@Override
	public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
		activity.hideLoadView();
		activity.showRetryView(new Runnable() {
			@Override
			public void run() {
				view.loadUrl(failingUrl);
			}
		});
	}
}
