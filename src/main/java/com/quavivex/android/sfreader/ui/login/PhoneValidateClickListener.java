/*
 * Checks the account typed on the login screen before asking for a password.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.AppUtil;

final class PhoneValidateClickListener implements View.OnClickListener {
	final UserLoginActivity activity;
	private final View view;

	PhoneValidateClickListener(UserLoginActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		String loginUserId = activity.userNameET.getText().toString().trim();
		// Blank input, after trimming, does nothing. An email, or a number accepted by
		// validatePhoneNumber, hides the abnormal-user tip and calls getPassWord; anything else
		// shows the tip.
		if (!TextUtils.isEmpty(loginUserId)) {
			// The tip is looked up in the view passed at construction, not in the clicked view.
			TextView loginUserAbnormal = (TextView) view.findViewById(R.id.login_user_abnormal);
			boolean email = AppUtil.isEmail(loginUserId);
			if (email) {
				loginUserAbnormal.setVisibility(View.GONE);
				activity.getPassWord(loginUserId);
				return;
			}
			if (activity.validatePhoneNumber(loginUserId)) {
				loginUserAbnormal.setVisibility(View.GONE);
				activity.getPassWord(loginUserId);
				return;
			}
			loginUserAbnormal.setVisibility(View.VISIBLE);
		}
	}
}
