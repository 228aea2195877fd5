/*
 * Validates the phone number typed on the registration view and requests a verification code when
 * it passes. The trimmed text is stored in the owner's lastInput before any check, so it is kept
 * even when a check fails.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.PhoneUtils;

final class PhoneSubmitClickListener implements View.OnClickListener {
	final RegisterByCellView owner;
	private final RegisterByCellActivity activity;

	PhoneSubmitClickListener(RegisterByCellView owner, RegisterByCellActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		owner.lastInput = owner.phoneET.getText().toString().trim();

		// The checks run in order: agreement box, phone format, then an 11-character length. Only
		// the first failure is shown as a toast.
		if (owner.agreementCheckBox.isChecked() == false) {
			ToastUtils.showShortToastRes(activity, R.string.string_toast_register_no_agree_protocol);
		} else if (!PhoneUtils.isPhoneNumber(owner.lastInput)) {
			ToastUtils.showShortToastRes(activity, R.string.message_invalid_phone_number);
		} else if (TextUtils.isEmpty(owner.lastInput) || owner.lastInput.length() != 11) {
			ToastUtils.showShortToastRes(activity, R.string.register_phone_format_error);
		} else {
			RegisterByCellView.requestVerityCodeWithSend(owner,owner.lastInput);
		}
	}

}
