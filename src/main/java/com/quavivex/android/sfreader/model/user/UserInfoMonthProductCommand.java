/*
 * Click handler that opens MyMonthProductActivity with a plain startActivity on the view model's
 * context, so nothing is returned and no login state is checked first.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.MyMonthProductActivity;

/**
 * 
 * 打开包月管理界面
 */
final class UserInfoMonthProductCommand extends OnClickCommand {

	final UserInfoViewModel model;

	UserInfoMonthProductCommand(UserInfoViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Context context = model.getContext();
		context.startActivity(new Intent(context, MyMonthProductActivity.class));
	}
};
