/*
 * Sends a forgot-password request for the given account and reports the outcome with a toast
 * posted to the UI thread.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;

final class ForgetPswRunnable implements Runnable {
	final UserLoginActivity activity;
    private final String account;

	ForgetPswRunnable(UserLoginActivity activity, String account) {
		this.activity = activity;
        this.account = account;
	}

	@Override
	public final void run() {
		String msg;
		try {
			SfReaderDataProcess.getInstance(activity.this_).forgetPassword(account);
			msg = activity.getString(R.string.account_forget_success_tip);
			// On success the request count goes up and, when it becomes 1, the current time is
			// saved as the first request time; the dialog is dismissed only on this path.
			activity.saveForgetPSWCommitTimes((activity.getForgetPSWCommitTimes() + 1));
			if (activity.getForgetPSWCommitTimes() == 1) {
				activity.saveFirstPSWTime(System.currentTimeMillis());
			}
			activity.runOnUiThread(new DismissDialogRunnable(this));
		} catch (ServerException e) {
			// Server and network failures use the exception's message, which ShowMessageRunnable
			// skips if it is empty.
			msg = e.getMessage();
		} catch (NetworkException e) {
			msg = e.getMessage();
		}
		activity.runOnUiThread(new ShowMessageRunnable(this, msg));
	}
}
