/*
 * Action callback that posts a LoadFailureRunnable to the web view's activity, so the view updates
 * run on the UI thread whatever thread calls execute.
 */
package com.quavivex.android.sfreader.ui.specific;

final class WebLoadListener implements ActionCallback {
	final BaseWebView webView;

	WebLoadListener(BaseWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void execute() {
		this.webView.activity.runOnUiThread(new LoadFailureRunnable(this));
	}
}
