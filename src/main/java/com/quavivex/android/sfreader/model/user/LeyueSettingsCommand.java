/*
 * Click handler that delegates to Navigator.startAboutUs with the view model's context; no login
 * check or result request is involved.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.Navigator;

/**
 * 
 * 打开设置界面
 */
final class LeyueSettingsCommand extends OnClickCommand {

	final UserInfoViewModelLeyue model;

	LeyueSettingsCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.startAboutUs(model.getContext());
	}
};
