/*
 * Shows the password-change message on the UI thread. Unless the message is the failure text, it
 * also clears both fields, hides the keyboard and finishes UserChangePwdActivity.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.inputmethod.InputMethodManager;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ChangePwdResultRunnable implements Runnable {
	final ChangePwdCallback callback;
    private final String message;

	ChangePwdResultRunnable(ChangePwdCallback callback, String message) {
		this.callback = callback;
        this.message = message;
	}

	@Override
	public final void run() {
		ToastUtils.showShortToast(callback.changePwdListener.activity._this, message);
		// Success is inferred by comparing strings with the failure resource, so any other
		// message, including the success text, closes the screen.
		if (!message.equals(callback.changePwdListener.activity._this.getString(R.string.ChangePSW_failed_please_try_again))) {
			callback.changePwdListener.activity.pwdEditText.setText("");
			callback.changePwdListener.activity.repwdEditText.setText("");
			// When getCurrentFocus returns null there is no window token, so the keyboard step is
			// skipped; manager is the field set by ShowKeyboardRunnable.
			if (callback.changePwdListener.activity._this.getCurrentFocus() != null) {
				callback.changePwdListener.activity.manager.hideSoftInputFromWindow(
						callback.changePwdListener.activity._this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			callback.changePwdListener.activity.finish();
		}
	}
}
