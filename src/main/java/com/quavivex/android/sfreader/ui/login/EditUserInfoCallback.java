/*
 * Handles the reply to a profile edit in ShowEditUserInfoActivity. isValid shows the waiting
 * dialog, onSuccess saves the returned profile and closes the screen, and onError shows a toast
 * and dismisses the dialog.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.UserInfoCache;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.presenter.ResultListener;
import com.quavivex.android.sfreader.util.ToastUtils;

final class EditUserInfoCallback implements ResultListener {
	final ShowEditUserInfoActivity activity;

	EditUserInfoCallback(ShowEditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object data) {
		UserProfile userProfile = (UserProfile) data;
		// The profile is saved and the activity finished only while the activity is not finishing
		// and the waiting dialog is still showing; the success toast appears in every case.
		if (!activity.isFinishing()) {
			if (activity.waittingDialog != null && activity.waittingDialog.isShowing()) {
				activity.waittingDialog.dismiss();
				UserInfoCache.getInstance().save(userProfile);
				activity.this_.finish();
			}
		}
		ToastUtils.showShortToastRes(activity.this_,
				R.string.edit_user_info_write_success);
	}

	@Override
	public final boolean isValid() {
		activity.showWaittingDialog();
		return true;
	}

	@Override
	public final void onError(String error) {
		ToastUtils.showShortToastRes(activity.this_,
				R.string.edit_user_info_write_failure);
		activity.dismissWaittingDialog();
	}
}
