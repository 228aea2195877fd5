/*
 * Reports a password-save result with a save-success or save-failed toast; on success it also
 * tells the view model's user action listener, when one is set, that user info changed.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class EditPasswordSaveCallback implements PersonInfoNickNameViewModel.ISaveUserInfoHandler {
		final EditPasswordClickCommand command;

		EditPasswordSaveCallback(EditPasswordClickCommand command) {
		    super();
			this.command = command;
		}

		@Override
		public void saveUserInfoSuccess() {
			ToastUtils.showLongToastRes(command.viewModel.getContext(), R.string.save_success);
			if(command.viewModel.mUserAction != null){
				command.viewModel.mUserAction.modifyUserInfo();
			}
		}

		@Override
		public void saveUserInfoFail() {
			ToastUtils.showLongToastRes(command.viewModel.getContext(), R.string.save_failed);
		}
	}
