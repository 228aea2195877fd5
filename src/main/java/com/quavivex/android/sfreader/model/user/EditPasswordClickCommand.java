/*
 * Password change handler: when both new-password fields match, it shows the loading view and
 * saves through the view model with EditPasswordSaveCallback; otherwise it shows a toast and saves
 * nothing.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class EditPasswordClickCommand extends OnClickCommand {
		final EditUserPasswordViewModel viewModel;

		EditPasswordClickCommand(EditUserPasswordViewModel model) {
		    super();
			this.viewModel = model;
		}

		@Override
		public void onClick(View view) {
			// The comparison is exact and case-sensitive, and the new-password field must not hold
			// null because equals is called on it.
			if(viewModel.bNewPassword.get().equals(viewModel.bReNewPassword.get())){
				viewModel.showLoadView();
				viewModel.saveUserInfo(viewModel.mUserId, 
						null, 
						viewModel.mUserName, 
						viewModel.mPassword, 
						viewModel.bNewPassword.get(),
						new EditPasswordSaveCallback(this));
			}else{
				ToastUtils.showLongToastRes(viewModel.getContext(), R.string.password_repeat_empty);
			}
			
		}
	}
