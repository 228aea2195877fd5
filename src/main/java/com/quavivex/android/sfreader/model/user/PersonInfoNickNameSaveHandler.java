/*
 * Reports the outcome of a nickname save with a long toast. On success, and only when the view
 * model holds a user action, it notifies that action, stores the nickname in the cached UserInfo2
 * and passes that object to LoginManager.updateLeYueAccount. Failure shows only the failure toast
 * and leaves the cache as it was.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.model.user.PersonInfoNickNameViewModel.ISaveUserInfoHandler;
import com.quavivex.android.sfreader.util.ToastUtils;

final class PersonInfoNickNameSaveHandler implements ISaveUserInfoHandler {
	final PersonInfoNickNameSaveCommand saveCommand;
	PersonInfoNickNameSaveHandler(PersonInfoNickNameSaveCommand saveCommand) {
		this.saveCommand = saveCommand;
	}
	@Override
	public void saveUserInfoSuccess() {
		ToastUtils.showLongToastRes(saveCommand.viewModel.getContext(), R.string.toast_save_user_info_success);
		// Without a user action the success toast still appears, but the cached user info and the
		// account are not updated.
		if (saveCommand.viewModel.mUserAction != null) {
			saveCommand.viewModel.mUserAction.modifyUserInfo();
        	
        	EntityCache.getInstance();
        	UserInfo2 userInfo = EntityCache.getUserInfo();
        	// The nickname is read from the field again at callback time, trimmed as it was sent.
        	userInfo.setNickName(saveCommand.viewModel.bNickName.get().trim());
        	LoginManager.getInstance();
        	LoginManager.updateLeYueAccount(userInfo);
		}
	}
	@Override
	public void saveUserInfoFail() {
		ToastUtils.showLongToastRes(saveCommand.viewModel.getContext(), R.string.toast_save_user_info_fail);
	}
}
