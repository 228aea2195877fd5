/*
 * Click handler that checks the entered account and new password, shows a toast and stops at the
 * first failure, then shows the loading view and submits the save through the view model.
 */
package com.quavivex.android.sfreader.model.user;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ToastUtils;

/**
 * 
 * 保存，申请游客的命令
 */
final class VisitorSaveUserInfoCommand extends OnClickCommand {

	final VisitorEditUserPasswordViewModel model;

	VisitorSaveUserInfoCommand(VisitorEditUserPasswordViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {

		String account = model.bAccountText.get();
		String newPassword = model.bNewPassword.get();
		if(TextUtils.isEmpty(account) || !AppUtil.isValidAccount(account) ){
			ToastUtils.showShortToastRes(model.getContext(), R.string.invalid_email_phonenum_error);
			return ;
		}
		// Passwords must be 6 to 16 characters inclusive: 5 characters fails here, 17 fails the
		// next check, and 6 or 16 passes both.
		if(TextUtils.isEmpty(newPassword) || newPassword.length() < 6){
			ToastUtils.showShortToastRes(model.getContext(), R.string.reader_password_hint);
			return ;
		}
		if(newPassword.length()>16){
			ToastUtils.showShortToastRes(model.getContext(), R.string.reader_password_hint_from_tianyi);
			return;
		}
		// The loading view is shown before the save starts, and PasswordSaveSuccessCallback
		// receives this command.
		model.showLoadView();
		model.saveUserInfo(model.mUserId, null, model.mUserName, model.mPassword, newPassword, account, 
				new PasswordSaveSuccessCallback(this));
	}
};
