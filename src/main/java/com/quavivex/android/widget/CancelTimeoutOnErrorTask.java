/*
 * Posted after a load error; removes the web view's pending timeoutTask from its main handler so
 * that timeout no longer fires.
 */
package com.quavivex.android.widget;

final class CancelTimeoutOnErrorTask implements Runnable {
	
	final TimeLimitWebViewClient client;

	CancelTimeoutOnErrorTask(TimeLimitWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		client.webView.mainHandler
				.removeCallbacks(client.webView.timeoutTask);
	}

}
