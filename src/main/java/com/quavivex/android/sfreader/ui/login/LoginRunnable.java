/*
 * Starts a login through SurfingAccountAgent, passing success, timeout and error callbacks.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.util.SurfingAccountAgent;

final class LoginRunnable implements Runnable {
	final UserLoginActivity activity;

	LoginRunnable(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SurfingAccountAgent loginHelper = SurfingAccountAgent.getInstance(activity.this_.getApplicationContext());
		Runnable checkRunnable = new LoginCheckRunnable(this, loginHelper);
		Runnable timeOutRunnable = new LoginTimeoutRunnable(this);
		Runnable errorRunnable = new LoginErrorRunnable(this);
		// If the user is logged in with a valid session, the agent switches account. If logged in
		// with an invalid session, only the no-network toast shows. If not logged in, a fresh
		// login starts.
		if (loginHelper.isLoggedIn()) {
			if (loginHelper.isSessionValid()) {
				loginHelper.switchAccount(checkRunnable, timeOutRunnable,
						errorRunnable);
			} else {
				activity.runOnUiThread(new ShowNoNetworkRunnable(this));
			}
		} else {
			loginHelper.login(checkRunnable, timeOutRunnable, errorRunnable);
		}
	}
}
