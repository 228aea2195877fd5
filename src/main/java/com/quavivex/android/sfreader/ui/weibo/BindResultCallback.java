/*
 * Handles the result of the final bind request. On success it stores the returned profile in the
 * screen and in the user cache, then hides the waiting dialog and the error tip. For bind type "1"
 * or "2" it redraws the phone or email state with a toast, and in every case it closes the bind
 * dialog. isValid shows the waiting dialog first.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.UserInfoCache;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.presenter.ResultListener;
import com.quavivex.android.sfreader.util.ToastUtils;

final class BindResultCallback implements ResultListener {

	BindResultCallback(WeiboAccountManage accountManage, String type) {
		super();
		manage = accountManage;
		bindType = type;
	}

	final WeiboAccountManage manage;
	private final String bindType;

	@Override
	public final void onSuccess(Object result) {
		UserProfile info = (UserProfile) result;
		manage.mUserInfo = info;
		UserInfoCache.getInstance().save(info);
		manage.dismissWaittingDialog();
		manage.bindErrorTip.setVisibility(View.GONE);
		if (bindType.equals("1")) {
			manage.showBindPhoneNumResultState();
			ToastUtils.showShortToastRes(manage.this_, R.string.set_bind_phone_ok);
		} else if (bindType.equals("2")) {
			manage.showBindEmailResultState();
			ToastUtils.showShortToastRes(manage.this_, R.string.set_bind_email_ok);
		}
		manage.dismissDialog();
	}

	@Override
	public final boolean isValid() {
		manage.showWaittingDialog();
		return true;
	}

	@Override
	public final void onError(String msg) {
		manage.dismissWaittingDialog();
		// Only code "2026" is shown inline in the tip view. "2045", "2044" and every other message
		// get a toast instead, and the final check hides the tip for all of those.
		if ("2026".equals(msg)) {
			manage.bindErrorTip.setVisibility(View.VISIBLE);
			manage.bindErrorTip.setText(manage.getString(R.string.tip_callback_phone_number_error));
		} else if ("2045".equals(msg)) {
			ToastUtils.showShortToastRes(manage.this_, R.string.set_bind_phone_str_error);
		} else if ("2044".equals(msg)) {
			ToastUtils.showShortToastRes(manage.this_, R.string.set_bind_phone_no_string);
		} else {
			ToastUtils.showShortToastRes(manage.this_, R.string.set_bind_phone_error);
		}
		if (!"2026".equals(msg)) {
			manage.bindErrorTip.setVisibility(View.GONE);
		}
	}

}
