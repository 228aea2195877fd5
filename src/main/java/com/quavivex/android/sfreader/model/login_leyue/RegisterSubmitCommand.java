/*
 * Click handler for the register button: when the view's registerCheck accepts the email and
 * password, it starts the register model with the trimmed email, the password and the nickname.
 */
package com.quavivex.android.sfreader.model.login_leyue;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

/**
 * 注册按钮点击事件
 * 
 */
final class RegisterSubmitCommand extends OnClickCommand {
	final UserRegisterViewModel viewModel;

	RegisterSubmitCommand(UserRegisterViewModel model) {
		viewModel = model;
	}

	@Override
	public final void onClick(View view) {

		if (viewModel.mUserAction.registerCheck(viewModel.bEmailContent.get(),
				viewModel.bPswContent.get())) {
			viewModel.mRegisterModel.start(viewModel.bEmailContent.get().trim(),
					viewModel.bPswContent.get(), viewModel.bNickContent.get());
		}
	}
}
