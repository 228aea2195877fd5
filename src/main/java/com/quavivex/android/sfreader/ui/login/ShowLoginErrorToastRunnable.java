/*
 * Shows the login-error toast on the UI thread for LoginErrorRunnable, reaching the activity
 * through that runnable's LoginRunnable.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ShowLoginErrorToastRunnable implements Runnable {
	final LoginErrorRunnable	errorRunnable;

	ShowLoginErrorToastRunnable(LoginErrorRunnable errorRunnable) {
		this.errorRunnable = errorRunnable;
	}

	@Override
	public final void run() {
		ToastUtils.showShortToast(
				errorRunnable.loginRunnable.activity.this_,
				errorRunnable.loginRunnable.activity
						.getString(R.string.request_login_error_tip));
	}
}
