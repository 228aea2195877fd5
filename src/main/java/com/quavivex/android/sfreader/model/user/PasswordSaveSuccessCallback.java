/*
 * Reports the result of a visitor's password save with a toast. On success, when the view model
 * has a user action listener, it writes the new password into the cached user record, passes that
 * record to LoginManager and then notifies the listener.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.util.ToastUtils;

final class PasswordSaveSuccessCallback implements PersonInfoNickNameViewModel.ISaveUserInfoHandler {
		final VisitorSaveUserInfoCommand command;

		PasswordSaveSuccessCallback(VisitorSaveUserInfoCommand command) {
		    super();
			this.command = command;
		}

		@Override
		public void saveUserInfoSuccess() {
			ToastUtils.showLongToastRes(command.model.getContext(), R.string.save_success);
			if(command.model.mUserAction != null){
				EntityCache.getInstance();
				UserInfo2 UserInfo2 = EntityCache.getUserInfo();
				// The password is read from bNewPassword when the result arrives, not when the
				// save began.
				UserInfo2.setPassword(command.model.bNewPassword.get());
				LoginManager.getInstance();
				LoginManager.updateLeYueAccount(UserInfo2);
				command.model.mUserAction.modifyUserInfo();
			}
		}

		@Override
		public void saveUserInfoFail() {
			ToastUtils.showLongToastRes(command.model.getContext(), R.string.save_failed);
		}
	}
