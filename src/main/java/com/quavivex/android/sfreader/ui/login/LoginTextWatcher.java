/*
 * Enables UserLoginActivity's commit button while the watched field has text and disables it when
 * the field is empty.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavivex.android.sfreader.util.UserPrefs;

final class LoginTextWatcher implements TextWatcher {
	final UserLoginActivity activity;

	LoginTextWatcher(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// With a null sequence or a login mode above 1, the button is left as it is.
		if (s == null
				|| UserPrefs.getInstance(activity.this_).getLoginMode() > 1) {
			return;
		} else {
			if (s.length() > 0) {
				activity.commitButton.setEnabled(true);
			} else {
				activity.commitButton.setEnabled(false);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
