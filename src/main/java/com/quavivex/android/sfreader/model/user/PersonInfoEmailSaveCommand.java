/*
 * Checks the email text on click and saves only if AppUtil.isEmail accepts it; the loading view is
 * then shown and saveUserInfo receives the text and a PersonInfoEmailSaveHandler for the outcome.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ToastUtils;

final class PersonInfoEmailSaveCommand extends OnClickCommand {
	final PersonInfoEmailViewModel viewModel;
	PersonInfoEmailSaveCommand(PersonInfoEmailViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public void onClick(View v) {
		if (AppUtil.isEmail(viewModel.bNickName.get())) {
			viewModel.showLoadView();
			viewModel.saveUserInfo(viewModel.mUserId, viewModel.bNickName.get(),
					viewModel.mAccount, viewModel.mPassword, viewModel.mPassword, new PersonInfoEmailSaveHandler(this));				
		}else {
			// Rejected input gets a long toast with the email hint, no request is sent and the
			// loading view stays hidden.
			ToastUtils.showLongToastRes(viewModel.getContext(), R.string.personinfo_email_hint);
		}
	}
}
