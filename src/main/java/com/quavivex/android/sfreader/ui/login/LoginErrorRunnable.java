/*
 * Error callback handed to the account agent; if the login activity is still open, it posts the
 * login-error toast to the UI thread.
 */
package com.quavivex.android.sfreader.ui.login;

final class LoginErrorRunnable implements Runnable {
	final LoginRunnable loginRunnable;

	LoginErrorRunnable(LoginRunnable loginRunnable) {
		this.loginRunnable = loginRunnable;
	}

	@Override
	public final void run() {
		if (!loginRunnable.activity.isFinishing()) {
			loginRunnable.activity.runOnUiThread(new ShowLoginErrorToastRunnable(this));
		}
	}
}
