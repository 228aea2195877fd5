/*
 * Chrome client that logs each JavaScript alert's page URL and message as an error.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quavivex.android.util.Logger2;

final class JsAlertChromeClient extends WebChromeClient {
	final BaseWebView webView;

	JsAlertChromeClient(BaseWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean onJsAlert(WebView webview, String s, String s1,
			JsResult jsresult) {
		Logger2.logError("--url--" + s + ",msg = " + s1);
		// false tells the WebView this client did not handle the alert, so the default handling
		// applies.
		return false;
	}

}
