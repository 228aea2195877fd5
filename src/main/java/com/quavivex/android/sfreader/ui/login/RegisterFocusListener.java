/*
 * Validates a registration field when it loses focus and records the outcome in the owner's flags.
 * The account field must pass AppUtil.isEmail. The password must consist only of ASCII letters and
 * digits and be at least the minimum length, with a separate error text for each failure.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.AppUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RegisterFocusListener implements View.OnFocusChangeListener
{
	final RegisterCellView owner;
	RegisterFocusListener(RegisterCellView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		// Gaining focus does nothing; errors appear only after leaving a field.
		if (hasFocus == false) {
			int id = v.getId();
			if (id == R.id.register_account_edit) {
				String text1 = owner.accountEdit.getText().toString();
				if (AppUtil.isEmail(text1) == false) {
					owner.accountError.setVisibility(View.VISIBLE);
					owner.accountError.setText(R.string.register_email_format_error);
					owner.emailValid = false;
				} else {
					owner.accountError.setVisibility(View.GONE);
					owner.emailValid = true;
				}
			} else if (id == R.id.register_password_edit) {
				String text2 = owner.passwordEdit.getText().toString();
				// The + requires at least one character, so an empty password fails this check.
				// Example: "abc12" passes the pattern but is 5 characters long, so it shows the
				// second format error.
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
		}
	}
}
