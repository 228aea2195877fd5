/*
 * Click handler that forwards the tap to the view model's tianyiUserLogin method, so all login
 * logic stays in UserInfoViewModelLeyue.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

/**
 * 
 * 天翼登录和登录乐阅按钮事件
 */
final class LeyueTianyiLoginButtonCommand extends OnClickCommand {
	
	final UserInfoViewModelLeyue model;
	
	LeyueTianyiLoginButtonCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		model.tianyiUserLogin();
	}
};
