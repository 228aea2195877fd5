/*
 * Timer tick that passes the work to the service's postToBackground as a PendingUpdateTask, so
 * onLoadData is not called from the timer callback itself.
 */
package com.quavivex.android.sfreader.application;

import com.quavivex.android.util.Logger2;

final class TimedUpdateTask implements Runnable {
	final TimedService service;

	TimedUpdateTask(TimedService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		this.service.postToBackground(new PendingUpdateTask(this));
		Logger2.logFileWithTag("" + service.getClass().getCanonicalName(), "addThreadTask ");
	}
}
