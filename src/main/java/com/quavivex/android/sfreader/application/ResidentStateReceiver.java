/*
 * On each broadcast it receives, it reads the current network type once and passes it to every
 * task in ResidentService.tasks; TimedService uses this to reschedule.
 */
package com.quavivex.android.sfreader.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ResidentStateReceiver extends BroadcastReceiver {
	final ResidentService service;

	ResidentStateReceiver(ResidentService s) {
		this.service = s;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null || (context == null)) return;
		final int curNetworkType = ResidentService.getNetworkType(context);
		for (final ResidentTask task : ResidentService.tasks) {
			task.onEvent(curNetworkType);
		}
	}
}
