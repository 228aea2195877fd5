/*
 * Handles the reply to a bind request and updates the submit-limit counters that BindClickListener
 * reads. On success it raises the phone or email count according to bindType, records the
 * first-submit time while the stored value is still the sentinel 1, and shows the success dialog
 * with the bound value. On error it logs the message and shows a toast.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.TextUtils;

import com.quavivex.android.util.Logger2;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.presenter.ResultListener;
import com.quavivex.android.sfreader.util.ToastUtils;

final class BindResultCallback implements ResultListener {
	final ShowEditUserInfoActivity activity;
    private final String bindType;
    private final String bindValue;

	BindResultCallback(ShowEditUserInfoActivity activity, String bindType, String bindValue) {
		this.activity = activity;
        this.bindType = bindType;
        this.bindValue = bindValue;
	}

	@Override
	public final void onSuccess(Object data) {
		activity.dismissWaittingDialog();
		if (bindType.equals("1")) {
			activity.saveBindPhoneNumCommitTimes((activity
					.getBindPhoneNumCommitTimes() + 1));
			// The value 1 marks an unset first time, so only the first success after a reset
			// records the current clock.
			if (activity.getFirstPhoneNumCommitTime() == 1) {
				activity.saveFirstPhoneNumCommitTime(System
						.currentTimeMillis());
			}

		} else if (bindType.equals("2")) {
			activity.saveBindEmailCommitTimes(activity
					.getBindEmailCommitTimes() + 1);
			if (activity.getFirstEmailCommitTime() == 1) {
				activity.saveFirstEmailCommitTime(System
						.currentTimeMillis());
			}
		}
		activity.showSuccessDialog(activity.bindWhich, bindValue);
	}

	@Override
	public final boolean isValid() {
		activity.showWaittingDialog();
		return true;
	}

	@Override
	public final void onError(String error) {
		// An empty error string is not logged, but the generic toast still appears.
		if (!TextUtils.isEmpty(error)) {
			Logger2.logFileWithTag("ShowEditUserInfoActivity", error);
		}
		ToastUtils.showShortToastRes(activity.this_,
				R.string.request_failed_please_try_later);
		activity.dismissWaittingDialog();
	}
}
