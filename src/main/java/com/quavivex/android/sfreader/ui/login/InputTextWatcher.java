/*
 * Keeps the submit button enabled only while both the account field and the password field hold
 * text. Both fields share one instance, so a change in either re-reads both. On API level 14 or
 * above it toggles the main submit button, and otherwise it toggles the compat one.
 */
package com.quavivex.android.sfreader.ui.login;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher
{
	final RegisterCellView owner;
	InputTextWatcher(RegisterCellView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// 帐号和密码都不为空时，注册按钮才能点击
		if (s != null) {
			// 账号输入框和密码输入框
			if (TextUtils.isEmpty(owner.accountEdit.getText().toString()) == false
					&& TextUtils.isEmpty(owner.passwordEdit.getText().toString()) == false) {
				if (Build.VERSION.SDK_INT >= 14)
				{
					owner.submitButton.setEnabled(true);
				}else{
					owner.submitButtonCompat.setEnabled(true);
				}
			} else {
				if (Build.VERSION.SDK_INT >= 14)
				{
					owner.submitButton.setEnabled(false);
				}else{
					owner.submitButtonCompat.setEnabled(false);
				}
			}
		}
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
	}
}
