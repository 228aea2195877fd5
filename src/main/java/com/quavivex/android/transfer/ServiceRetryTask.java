/*
 * Fires three seconds after the latest port error and resets WebService's retry state, so later
 * errors start counting from zero again.
 */
package com.quavivex.android.transfer;

import java.util.TimerTask;

final class ServiceRetryTask extends TimerTask {
	final WebService service;

	ServiceRetryTask(WebService serv) {
		service = serv;
	}

	public final void run() {
		service.retryCount = 0;
		service.retryTask = null;
	}
}
