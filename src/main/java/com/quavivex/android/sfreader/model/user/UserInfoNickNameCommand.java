/*
 * Click handler that opens PersonInfoNickNameActivity with a plain startActivity, unlike
 * PersonInfoNickNameCommand, which opens the same screen for a result with code 12345.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.person.PersonInfoNickNameActivity;

/**
 * 
 * 展示个人信息界面
 */
final class UserInfoNickNameCommand extends OnClickCommand {

	final UserInfoViewModel model;

	UserInfoNickNameCommand(UserInfoViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Context context = model.getContext();
		context.startActivity(new Intent(context, PersonInfoNickNameActivity.class));
	}
};
