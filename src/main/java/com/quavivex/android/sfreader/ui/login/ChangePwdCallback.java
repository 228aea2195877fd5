/*
 * Receives the result of the password change started by ChangePwdClickListener and turns it into a
 * message that ChangePwdResultRunnable shows on the UI thread. post hands its runnable to a new
 * SplashPresenter and starts it.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.util.Logger2;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.presenter.BooleanCallback;
import com.quavivex.android.sfreader.presenter.SplashPresenter;
import com.quavivex.android.sfreader.util.UserPrefs;

final class ChangePwdCallback implements BooleanCallback {
	final ChangePwdClickListener changePwdListener;
    private final String password;

	ChangePwdCallback(ChangePwdClickListener changePwdListener, String password) {
		this.changePwdListener = changePwdListener;
        this.password = password;
	}

	@Override
	public final void onResult(boolean bSuccess) {
		String	msg;
		if (bSuccess) {
			Logger2.logFileWithTag("PersonInfoView", "Set PassWord successed");
			SessionManager.getInstance().setPassword(password);
			// The new password is written to UserPrefs only when the session user matches the
			// stored user, so a different stored account keeps its own password.
			if ( SessionManager.getInstance().getUserId().equals(
					UserPrefs.getInstance(changePwdListener.activity._this).getUserId()) ) {
				UserPrefs.getInstance(changePwdListener.activity._this).setPassword(password);
			}
			msg = changePwdListener.activity._this.getString(R.string.ChangePSW_success);
		} else {
			msg = changePwdListener.activity._this.getString(R.string.ChangePSW_failed_please_try_again);
		}
		// The message string itself is passed along; ChangePwdResultRunnable compares it with the
		// failure text to tell success from failure.
		changePwdListener.activity._this.runOnUiThread(new ChangePwdResultRunnable(this, msg));
	}

	@Override
	public final void post(Runnable runnable) {
		new SplashPresenter(changePwdListener.activity.this_,
				runnable, true).start();
	}
}
