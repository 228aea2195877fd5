/*
 * Runs when the account agent reports a login, and completes that login inside the app.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.presenter.LoginManager;
import com.quavivex.android.sfreader.util.SurfingAccountAgent;
import com.quavivex.android.sfreader.util.ToastUtils;

final class LoginCheckRunnable implements Runnable {
	final LoginRunnable loginRunnable;
	private final SurfingAccountAgent loginHelper;

	LoginCheckRunnable(LoginRunnable loginRunnable, SurfingAccountAgent loginHelper) {
		this.loginRunnable = loginRunnable;
		this.loginHelper = loginHelper;
	}

	@Override
	public final void run() {
		// Nothing happens if the activity is already closing.
		if (loginRunnable.activity.isFinishing()) {
			return;
		}
		// LoginManager.loginTy receives the agent's user id, P-user id and token. On success, the
		// IMSI check runs, network setup starts on its own thread and LoginSuccessRunnable is
		// posted to the UI thread; otherwise a failure toast is shown.
		boolean ok = LoginManager.loginTy(loginHelper.getUserId(), loginHelper.getPUserId(),
				loginHelper.getSurfingToken());
		if (ok) {
			LoginManager.checkImsi();
			new InitNetworkThread(this).start();
			loginRunnable.activity.runOnUiThread(new LoginSuccessRunnable(this));
		} else {
			ToastUtils.showShortToast(loginRunnable.activity.this_,
					loginRunnable.activity.getString(R.string.login_failed_tip));
		}
	}
}
