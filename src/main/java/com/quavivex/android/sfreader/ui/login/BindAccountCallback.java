/*
 * Handles the server's reply to a request that binds a phone number or email to the account shown
 * in ShowEditUserInfoActivity. isValid shows the waiting dialog before the request, and onSuccess
 * or onError closes it. onSuccess stores the returned profile in both the activity and
 * UserInfoCache, then picks the phone or email result view according to bindType. onError maps
 * specific error codes to an inline tip or to a toast.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.UserInfoCache;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.presenter.ResultListener;
import com.quavivex.android.sfreader.util.ToastUtils;

final class BindAccountCallback implements ResultListener {
	final ShowEditUserInfoActivity activity;
    private final String bindType;

	BindAccountCallback(ShowEditUserInfoActivity activity, String bindType) {
		this.activity = activity;
        this.bindType = bindType;
	}

	@Override
	public final void onSuccess(Object data) {
		// data must be a UserProfile; it replaces the activity's copy and is saved to the shared
		// cache before the screen changes.
		activity.mUserInfo = (UserProfile) data;
		UserInfoCache.getInstance().save(activity.mUserInfo);
		activity.dismissWaittingDialog();
		activity.bindErrorTip.setVisibility(View.GONE);
		
		// Type "1" takes the phone path and "2" the email path; any other value only hides the tip
		// and closes the dialogs.
		if (bindType.equals("1")) {
			activity.showBindPhoneNumResultState();
			ToastUtils.showShortToastRes(activity.this_,
					R.string.show_person_info_bind_phone_success);
		} else if (bindType.equals("2")) {
			activity.showBindEmailResultState();
			ToastUtils.showShortToastRes(activity.this_,
					R.string.show_person_info_bind_email_success);
		}

		activity.dismissDialog();
	}

	@Override
	public final boolean isValid() {
		activity.showWaittingDialog();
		return true;
	}

	@Override
	public final void onError(String error) {
		activity.dismissWaittingDialog();
		if ("2026".equals(error)) {
			activity.bindErrorTip.setVisibility(View.VISIBLE);
			activity.bindErrorTip.setText(activity
					.getString(R.string.show_person_bind_error_tip));
		} else if ("2045".equals(error)) {
			ToastUtils.showShortToastRes(activity.this_,
					R.string.show_person_info_bind_phone_account_error);
		} else if ("2044".equals(error)) {
			ToastUtils.showShortToastRes(activity.this_,
					R.string.show_person_info_bind_email_account_error);
		} else {
			ToastUtils.showShortToastRes(activity.this_,
					R.string.show_person_info_bind_account_request_failed);
		}
		// Error 2026 is the only code that keeps the inline tip; every other code hides any tip
		// left from an earlier attempt.
		if(!"2026".equals(error)){
			activity.bindErrorTip.setVisibility(View.GONE);
		}
	}
}
