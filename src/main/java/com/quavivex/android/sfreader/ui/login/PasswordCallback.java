/*
 * Handles the result of a password change. On success it stores the submitted text in the session,
 * and also in the stored preferences when the session user matches the saved user. Either way it
 * hands a result message to the UI thread, where PasswordResultRunnable shows it.
 */
package com.quavivex.android.sfreader.ui.login;

import android.widget.EditText;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.presenter.BooleanCallback;
import com.quavivex.android.sfreader.presenter.SplashPresenter;
import com.quavivex.android.sfreader.util.UserPrefs;

final class PasswordCallback implements BooleanCallback {
	final PasswordSubmitClickListener owner;
	private final String userName;
	private final EditText input;

	PasswordCallback(PasswordSubmitClickListener owner, String userName, EditText input) {
		this.owner = owner;
		this.userName = userName;
		this.input = input;
	}

	@Override
	public final void onResult(boolean isSuccess) {
		String message = null;
		if (isSuccess) {
			SessionManager.getInstance().setPassword(userName);
			// Only the saved preferences of that same user are updated, so another stored account
			// keeps its value.
			if (SessionManager.getInstance().getUserId().equals(UserPrefs.getInstance(owner.owner.activity).getUserId())) {
				UserPrefs.getInstance(owner.owner.activity).setPassword(userName);
			}
			message = owner.owner.activity.getString(R.string.info_password_modify_success);
		} else {
			message = owner.owner.activity.getString(R.string.info_password_modify_failed);
		}
		owner.owner.activity.runOnUiThread(new PasswordResultRunnable(this,message, input));
	}

	@Override
	public final void post(Runnable action) {
		// The action given to post runs inside a SplashPresenter started with the owner's
		// activity.
		new SplashPresenter(owner.owner.activity, action, true).start();
	}
}
