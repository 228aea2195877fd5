/*
 * Click handler that passes control to the login view's Sina login action; it reads no bound
 * fields and starts no request itself.
 */
package com.quavivex.android.sfreader.model.login_leyue;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class SinaLoginClickCommand extends OnClickCommand {
	final UserLoginViewModelLeyue viewModel;

	SinaLoginClickCommand(UserLoginViewModelLeyue model) {
		viewModel = model;
	}

	@Override
	public final void onClick(View view) {
		viewModel.mUserAciton.gotoSinaLogin();
	}

}
