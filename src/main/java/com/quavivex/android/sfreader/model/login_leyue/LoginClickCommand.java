/*
 * Click handler for the login button: it reads the bound user name and password from the login
 * view model and starts the login request only when the view's loginCheck accepts them.
 */
package com.quavivex.android.sfreader.model.login_leyue;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class LoginClickCommand extends OnClickCommand {
	final UserLoginViewModelLeyue viewModel;

	LoginClickCommand(UserLoginViewModelLeyue model) {
		viewModel = model;
	}

	@Override
	public final void onClick(View view) {

		if (viewModel.mUserAciton.loginCheck(viewModel.bUserNameContent.get(),
				viewModel.bPswContent.get())) {
			viewModel.mLoginModel
					.start(viewModel.bUserNameContent.get(),
							viewModel.bPswContent.get());
		}
	}
}
