/*
 * Click handler that opens the login screen through UserLoginActivityLeYue.openLoginActivity; the
 * view model's context must be an Activity, or the cast throws.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;

/**
 * 
 * 用户登录或者用户乐阅登录
 */
final class UserInfoLoginCommand extends OnClickCommand {

	final UserInfoViewModel model;

	UserInfoLoginCommand(UserInfoViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		UserLoginActivityLeYue.openLoginActivity((Activity)model.getContext());
	}
};
