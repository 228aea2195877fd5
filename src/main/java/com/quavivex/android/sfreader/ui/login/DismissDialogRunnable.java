/*
 * Closes UserLoginActivity's mDialog; ForgetPswRunnable posts this to the UI thread after a
 * successful request.
 */
package com.quavivex.android.sfreader.ui.login;

final class DismissDialogRunnable implements Runnable {
	final ForgetPswRunnable forgetPswRunnable;

	DismissDialogRunnable(ForgetPswRunnable forgetPswRunnable) {
		this.forgetPswRunnable = forgetPswRunnable;
	}

	@Override
	public final void run() {
		forgetPswRunnable.activity.mDialog.dismiss();
	}
}
