/*
 * Click handler that sets UserInfoPresenter's Leyue login flag to true and opens
 * UserLoginLeYueNewActivity for a result with request code 54322.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.presenter.UserInfoPresenter;
import com.quavivex.android.sfreader.ui.login_tianyiandleyue.UserLoginLeYueNewActivity;

/**
 * 
 * 用户登录按钮事件,跳转到登录界面(用户登录)
 */
final class VisitorLoginCommand extends OnClickCommand {
	
	final VisitorEditUserPasswordViewModel model;

	VisitorLoginCommand(VisitorEditUserPasswordViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		UserInfoPresenter.setLoginLeyue(true);
		Intent intent = new Intent(model.getContext(), UserLoginLeYueNewActivity.class);
		// The intent is built from the model's context but launched from its activity field, so
		// the result returns to that activity.
		model.activity.startActivityForResult(intent, 54322);
	}
}
