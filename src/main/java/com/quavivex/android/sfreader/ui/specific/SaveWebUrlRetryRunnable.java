/*
 * Stores the web view's URL under its current tag through WebViewUrlDao, then asks the web view's
 * callback to load, in that order.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.dao.WebViewUrlDao;

final class SaveWebUrlRetryRunnable implements Runnable {
	final BaseWebView webView;

	SaveWebUrlRetryRunnable(BaseWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		WebViewUrlDao
				.getInstance(BaseApplication.getInstance())
				.saveUrl(BaseWebView.getCurrentWebUrlTag(webView), webView.webUrl);
		this.webView.webViewCallback.loadWebView();
	}
}
