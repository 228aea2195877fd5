/*
 * Click handler that opens PointManageActivity directly from the view model's context; unlike
 * LeyuePointManageCommand, it does not check UserPrefs for a login first.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.PointManageActivity;

/**
 * 
 * 打开积分管理界面
 */
final class UserInfoPointManageCommand extends OnClickCommand {

	final UserInfoViewModel model;

	UserInfoPointManageCommand(UserInfoViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Context context = model.getContext();
		context.startActivity(new Intent(context, PointManageActivity.class));
	}
};
