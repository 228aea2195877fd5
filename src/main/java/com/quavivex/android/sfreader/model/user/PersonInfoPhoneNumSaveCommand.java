/*
 * Checks the phone text on click and saves only if PhoneUtils.isPhoneNumber accepts it; the
 * loading view is then shown and saveUserInfo receives the text and a
 * PersonInfoPhoneNumSaveHandler for the outcome.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.PhoneUtils;

final class PersonInfoPhoneNumSaveCommand extends OnClickCommand {
	final PersonInfoPhoneNumViewModel viewModel;
	PersonInfoPhoneNumSaveCommand(PersonInfoPhoneNumViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public void onClick(View v) {
		if (PhoneUtils.isPhoneNumber(viewModel.bNickName.get())) {
			viewModel.showLoadView();
			viewModel.saveUserInfo(viewModel.mUserId, viewModel.bNickName.get(),
					viewModel.mAccount, viewModel.mPassword, viewModel.mPassword, new PersonInfoPhoneNumSaveHandler(this));				
		}else {
			// Rejected input gets a short toast with the phone hint, and no request is sent.
			ToastUtils.showShortToastRes(viewModel.getContext(), R.string.personinfo_phone_hint);
		}
	}
}
