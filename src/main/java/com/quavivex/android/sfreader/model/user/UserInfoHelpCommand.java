/*
 * Click handler that delegates to Navigator.startMyOrder with the view model's context; it does no
 * login check of its own.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.Navigator;

/**
 * 
 * 打开帮助
 */
final class UserInfoHelpCommand extends OnClickCommand {

	final UserInfoViewModel model;

	UserInfoHelpCommand(UserInfoViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.startMyOrder(model.getContext());
	}
};
