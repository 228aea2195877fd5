/*
 * Reports the outcome of a sex save with a long toast. On success, and only when the view model
 * holds a user action, it notifies that action, stores getSexValue() as a string in the cached
 * UserInfo2 and passes that object to LoginManager.updateLeYueAccount. Without a user action only
 * the toast appears. Failure shows only the failure toast and leaves the cache as it was.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.model.user.PersonInfoSexViewModel.ISaveUserInfoHandler;
import com.quavivex.android.sfreader.util.ToastUtils;

final class PersonInfoSexSaveHandler implements ISaveUserInfoHandler {
	final PersonInfoSexSaveCommand saveCommand;
	PersonInfoSexSaveHandler(PersonInfoSexSaveCommand saveCommand) {
		this.saveCommand = saveCommand;
	}
	@Override
	public void saveUserInfoSuccess() {
		ToastUtils.showLongToastRes(saveCommand.viewModel.getContext(), R.string.toast_save_user_info_success);
		if (saveCommand.viewModel.mUserAction != null) {
			saveCommand.viewModel.mUserAction.modifyUserInfo();
        	
        	EntityCache.getInstance();
        	UserInfo2 userInfo = EntityCache.getUserInfo();
        	userInfo.setSex(saveCommand.viewModel.getSexValue() + "");
        	LoginManager.getInstance();
        	LoginManager.updateLeYueAccount(userInfo);
		}
	}
	@Override
	public void saveUserInfoFail() {
		ToastUtils.showLongToastRes(saveCommand.viewModel.getContext(), R.string.toast_save_user_info_fail);
	}
}
