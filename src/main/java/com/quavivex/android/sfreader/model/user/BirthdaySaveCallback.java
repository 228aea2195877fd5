/*
 * Receives the outcome of a birthday save and reports it with a toast. On success, and only when
 * the view model has a user action listener, it notifies that listener, writes the new birthday
 * into the cached user record and passes that record to LoginManager.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.util.ToastUtils;

final class BirthdaySaveCallback implements PersonInfoBirthdayViewModel.ISaveUserInfoHandler {
		final BirthdayClickCommand outer;
		
		private final String date;

		BirthdaySaveCallback(BirthdayClickCommand birthdayClickCommand, String date) {
		    super();
			this.outer = birthdayClickCommand;
			this.date = date;
		}

		@Override
		public void saveUserInfoSuccess() {
			ToastUtils.showLongToastRes(outer.viewModel.getContext(), R.string.save_success);
			// With no listener set, the cache and LoginManager stay unchanged even though the save
			// succeeded.
			if(outer.viewModel.mUserAction != null){
				outer.viewModel.mUserAction.modifyUserInfo();
				EntityCache.getInstance();
				UserInfo2 UserInfo2 = EntityCache.getUserInfo();
				UserInfo2.setBirthday(date);
				LoginManager.getInstance();
				LoginManager.updateLeYueAccount(UserInfo2);
			}
		}

		@Override
		public void saveUserInfoFail() {
			ToastUtils.showLongToastRes(outer.viewModel.getContext(), R.string.save_failed);
		}
	}
