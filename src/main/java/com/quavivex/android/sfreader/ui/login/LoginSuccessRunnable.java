/*
 * Finishes a successful login on the UI thread. It saves the SIM IMSI when one is readable, shows
 * the success toast, broadcasts the login state change, runs the activity's loginSuccessAction and
 * then closes the activity.
 */
package com.quavivex.android.sfreader.ui.login;

import android.content.Intent;
import android.text.TextUtils;

import com.quavivex.android.util.SimUtils;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

final class LoginSuccessRunnable implements Runnable {
	final LoginCheckRunnable loginCheck;

	LoginSuccessRunnable(LoginCheckRunnable loginCheck) {
		this.loginCheck = loginCheck;
	}

	@Override
	public final void run() {
		String imsi = SimUtils.getImsi(loginCheck.loginRunnable.activity.this_);
		// An empty IMSI is not saved, so any earlier stored value is kept.
		if (!TextUtils.isEmpty(imsi)) {
			UserPrefs.getInstance(loginCheck.loginRunnable.activity.this_).saveImsi(imsi);
		}
		ToastUtils.showShortToast(loginCheck.loginRunnable.activity.this_,
				loginCheck.loginRunnable.activity.getString(R.string.login_success_tip));
		loginCheck.loginRunnable.activity.sendBroadcast(new Intent("com.quavivex.android.action.ACTION_USER_LOGIN_STATE_CHANGE"));
		loginCheck.loginRunnable.activity.loginSuccessAction();
		// finish comes last so that the broadcast and loginSuccessAction run while the activity is
		// still open.
		loginCheck.loginRunnable.activity.finish();
	}
}
