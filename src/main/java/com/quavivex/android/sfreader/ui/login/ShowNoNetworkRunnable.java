/*
 * Shows the no-network toast on the UI thread when LoginRunnable finds a logged-in account with an
 * invalid session.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ShowNoNetworkRunnable implements Runnable {
	final LoginRunnable loginRunnable;

	ShowNoNetworkRunnable(LoginRunnable loginRunnable) {
		this.loginRunnable = loginRunnable;
	}

	@Override
	public final void run() {
		ToastUtils.showShortToast(loginRunnable.activity.this_,
				loginRunnable.activity.getString(R.string.request_no_net_tip));
	}
}
