/*
 * Runs the welcome startup hand-off on whatever thread executes it: it calls startLeyue and then
 * autoLogin on the activity held by the given WelcomeInitRunnable, in that order.
 */
package com.quavivex.android.sfreader.ui.specific;

final class AutoLoginRunnable implements Runnable {
	final WelcomeInitRunnable it;
	
	AutoLoginRunnable(WelcomeInitRunnable initRunnable) {
		it = initRunnable;
	}
	
	@Override
	public final void run() {
		it.activity.startLeyue();
	    it.activity.autoLogin();
	}
}
