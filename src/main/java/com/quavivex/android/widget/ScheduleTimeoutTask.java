/*
 * Posted when a page starts. It first removes any pending timeoutTask, so at most one is queued,
 * then reposts it to run timeoutMillis later.
 */
package com.quavivex.android.widget;

final class ScheduleTimeoutTask implements Runnable {
	
	final TimeLimitWebViewClient client;

	ScheduleTimeoutTask(TimeLimitWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		client.webView.mainHandler
				.removeCallbacks(client.webView.timeoutTask);
		client.webView.mainHandler.postDelayed(
				client.webView.timeoutTask,
				client.webView.timeoutMillis);
	}

}
