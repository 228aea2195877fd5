/*
 * Validates the nickname on click before saving: the text is trimmed, and an empty result or one
 * longer than 16 characters gets a short toast and stops. Otherwise the loading view is shown and
 * saveUserInfo is called with a PersonInfoNickNameSaveHandler.
 */
package com.quavivex.android.sfreader.model.user;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class PersonInfoNickNameSaveCommand extends OnClickCommand {
	final PersonInfoNickNameViewModel viewModel;
	PersonInfoNickNameSaveCommand(PersonInfoNickNameViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public void onClick(View v) {
		String nickName = viewModel.bNickName.get().trim();
		if (TextUtils.isEmpty(nickName)) {
			ToastUtils.showShortToastRes(viewModel.getContext(), R.string.personinfo_nickname_hint);
		} else if (nickName.length() > 16) {
			ToastUtils.showShortToastRes(viewModel.getContext(), R.string.toast_nickname_length_error);
		} else {
			viewModel.showLoadView();
			// The trimmed text is what gets sent, so no surrounding spaces reach the server.
			viewModel.saveUserInfo(viewModel.mUserId, nickName,
					viewModel.mAccount, viewModel.mPassword, viewModel.mPassword, new PersonInfoNickNameSaveHandler(this));				
		}
	}
}
