/*
 * Saves the web view's URL under its current tag through WebViewUrlDao, then triggers loadWebView
 * on the callback; the body matches the retry variant.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.dao.WebViewUrlDao;

final class SaveWebUrlRunnable implements Runnable {
	final BaseWebView webView;

	SaveWebUrlRunnable(BaseWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void run() {
		WebViewUrlDao
				.getInstance(BaseApplication.getInstance())
				.saveUrl(BaseWebView.getCurrentWebUrlTag(webView), webView.webUrl);
		webView.webViewCallback.loadWebView();
	}

}
