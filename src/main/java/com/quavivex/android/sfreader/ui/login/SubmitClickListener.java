/*
 * Handles the email registration submit button in stages. If either validity flag is false, it
 * re-runs one field's check and returns without submitting. Otherwise it checks the current text
 * again, then the agreement box, and only then sends the account and password through
 * AccountPresenter with a RegisterCallback.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.presenter.AccountPresenter;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SubmitClickListener implements View.OnClickListener {

	final RegisterCellView owner;

	SubmitClickListener(RegisterCellView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Only one field is checked per click: the account if its flag is false, otherwise the
		// password. Example: with valid input and no field having lost focus, the first click sets
		// emailValid, the second sets passwordValid, and the third submits.
		if (owner.emailValid == false || owner.passwordValid == false) {
			if (owner.emailValid == false) {
				String text1 = owner.accountEdit.getText().toString();
				if (AppUtil.isEmail(text1) == false) {
					owner.accountError.setVisibility(View.VISIBLE);
					owner.accountError.setText(R.string.register_email_format_error);
					owner.emailValid = false;
				} else {
					owner.accountError.setVisibility(View.GONE);
					owner.emailValid = true;
				}
			} else {
				String text2 = owner.passwordEdit.getText().toString();
				Pattern pattern2 = Pattern.compile("^[A-Za-z0-9]+$");
				Matcher matcher2 = pattern2.matcher(text2);
				if (matcher2.matches() == false) {
					owner.passwordError.setVisibility(View.VISIBLE);
					owner.passwordError.setText(R.string.register_password_format_error);
					owner.passwordValid = false;
				} else {
					if (text2.length() < RegisterCellView.mMinPasswordLength) {
						owner.passwordError.setVisibility(View.VISIBLE);
						owner.passwordError.setText(R.string.register_password_format_error2);
						owner.passwordValid = false;
					} else {
						owner.passwordError.setVisibility(View.GONE);
						owner.passwordValid = true;
					}
				}
			}
			// Returning here means a click that fixes a flag never submits in that same click.
			return;
		}

		// The flags may be stale after later edits, so the current text is checked again here and
		// the error labels are updated.
		if (AppUtil.isEmail(owner.accountEdit.getText().toString()) == false) {
			owner.accountError.setVisibility(View.VISIBLE);
			owner.accountError.setText(R.string.register_email_format_error);
		} else {
			owner.accountError.setVisibility(View.GONE);
		}
		int length = owner.passwordEdit.getText().toString().length();
		if (length < RegisterCellView.mMinPasswordLength) {
			owner.passwordError.setVisibility(View.VISIBLE);
			owner.passwordError.setText(R.string.register_password_format_error2);
		} else {
			owner.passwordError.setVisibility(View.GONE);
		}

		// This stage checks only the password length, not its characters.
		if (AppUtil.isEmail(owner.accountEdit.getText().toString()) == false
				|| owner.passwordEdit.getText().toString().length() < RegisterCellView.mMinPasswordLength) {
			return;
		}

		if (owner.agreeCheckBox.isChecked() == false) {
			ToastUtils.showShortToastRes(owner.activity,R.string.string_toast_register_no_agree_protocol);
		} else {

			String userId = owner.accountEdit.getText().toString();
			String password = owner.passwordEdit.getText().toString();
			// The account text serves as both the user id and the email.
			String userEmail = owner.accountEdit.getText().toString();
			Logger2.logErrorWithTag("UserNameRegistView", "userEmail = " + userEmail);
			AccountPresenter.requestBinding(userId, password, userEmail, new RegisterCallback(owner,userId));
		}
	}
}
