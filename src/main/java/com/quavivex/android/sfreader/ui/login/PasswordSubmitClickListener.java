/*
 * Validates a new password typed on the phone registration view. Only when every check passes does
 * it send the password through AccountPresenter with a PasswordCallback. Each failing check shows
 * its own toast and stops the click.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.presenter.AccountPresenter;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ToastUtils;

final class PasswordSubmitClickListener implements View.OnClickListener {
	final RegisterByCellView owner;
	private final EditText input;

	PasswordSubmitClickListener(RegisterByCellView owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public final void onClick(View view) {
		String text = input.getText().toString();

		// Spaces are checked first, so "ab c" reports the blank-space error rather than the
		// too-short error.
		if (AppUtil.containsSpace(text)) {
			ToastUtils.showShortToastRes(owner.activity, R.string.password_cannot_contain_blank_space);
			return;
		}

		if (TextUtils.isEmpty(text)) {
			ToastUtils.showShortToastRes(owner.activity, R.string.password_cannot_be_null);
			return;
		} else if (text.length() < 6) {
			ToastUtils.showShortToastRes(owner.activity, R.string.password_cannot_less_than_six_bit);
			return;
		} else if (text.length() > 20) {
			ToastUtils.showShortToastRes(owner.activity, R.string.password_cannot_more_than_20);
			return;
		} else if (AppUtil.isInvalidInput(text)) {
			ToastUtils.showShortToastRes(owner.activity, R.string.password_cannot_contain_chinese);
			return;
		}
		AccountPresenter.fetchRecord(text, new PasswordCallback(this,text, input));
	}
}
