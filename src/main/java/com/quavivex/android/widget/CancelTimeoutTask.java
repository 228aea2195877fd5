/*
 * Posted when a page finishes; removes the web view's pending timeoutTask from its main handler.
 */
package com.quavivex.android.widget;

final class CancelTimeoutTask implements Runnable {
	
	final TimeLimitWebViewClient client;

	CancelTimeoutTask(TimeLimitWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		client.webView.mainHandler
				.removeCallbacks(client.webView.timeoutTask);
	}

}
