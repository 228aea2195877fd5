package com.quavivex.android.sfreader.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.util.Logger2;

/**
 * Tracks screen on and off for a TimedService. Screen-off clears interactive so runOrDefer defers
 * loads. Screen-on sets it again and, if a load was deferred, clears pendingLoad and calls
 * triggerNow.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
	 final TimedService service;

	ScreenStateReceiver(TimedService s) {
		this.service = s;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null || context == null) return;
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			this.service.interactive = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			this.service.interactive = true;
			if (this.service.pendingLoad) {
				Logger2.logFileWithTag("" + service.getClass().getCanonicalName(), "立即刷新 锁屏时拦截过的onLoadData()");
				// Cleared before triggering, so the new run starts with no deferred load recorded.
				this.service.pendingLoad = false;
				this.service.triggerNow();
			}
		}

	}
}
