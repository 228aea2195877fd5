/*
 * Click handler that marks the next login as a Leyue login in UserInfoPresenter, then opens
 * UserLoginLeYueNewActivity for a result with request code 54322.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.presenter.UserInfoPresenter;
import com.quavivex.android.sfreader.ui.login_tianyiandleyue.UserLoginLeYueNewActivity;

final class LeyueLoginCommand extends OnClickCommand {

	final UserInfoViewModelLeyue model;

	LeyueLoginCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		// This command sets the static flag to true and never clears it.
		UserInfoPresenter.setLoginLeyue(true);
		Intent intent=new Intent(model.mActivity,UserLoginLeYueNewActivity.class);
		model.mActivity.startActivityForResult(intent, 54322);
	}
};
