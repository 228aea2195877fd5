/*
 * Shows the password change result as a toast on the UI thread. Unless the result is the failure
 * message, it also clears the input and closes the activity.
 */
package com.quavivex.android.sfreader.ui.login;

import android.widget.EditText;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class PasswordResultRunnable implements Runnable {
	final PasswordCallback owner;
	private final String message;
	private final EditText input;

	PasswordResultRunnable(PasswordCallback owner, String message, EditText input) {
		this.owner = owner;
		this.message = message;
		this.input = input;
	}

	@Override
	public final void run() {
		ToastUtils.showShortToast(owner.owner.owner.activity, message);
		// Success is detected by comparing the text with the failure string, so any other message
		// counts as success.
		if (!message.equals(owner.owner.owner.activity.getString(R.string.info_password_modify_failed))) {
			input.setText("");
			owner.owner.owner.activity.finish();
		}
	}
}
