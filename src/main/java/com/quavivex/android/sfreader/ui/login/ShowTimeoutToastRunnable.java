/*
 * Shows the login-failed toast on the UI thread for LoginTimeoutRunnable; the timeout uses the
 * same text as a failed login check.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ShowTimeoutToastRunnable implements Runnable {
	final LoginTimeoutRunnable timeoutRunnable;

	ShowTimeoutToastRunnable(LoginTimeoutRunnable timeoutRunnable) {
		this.timeoutRunnable = timeoutRunnable;
	}

	@Override
	public final void run() {
		ToastUtils.showShortToast(
				timeoutRunnable.loginRunnable.activity.this_,
				timeoutRunnable.loginRunnable.activity
						.getString(R.string.login_failed_tip));
	}
}
