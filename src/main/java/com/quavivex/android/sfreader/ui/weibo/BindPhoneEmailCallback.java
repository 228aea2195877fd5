/*
 * Handles the result of the request that submits a phone or email for binding. isValid shows the
 * waiting dialog and lets the request go ahead. onSuccess hides the dialog, counts the submission
 * and shows the success dialog. onError logs any message, shows a generic error toast and hides
 * the dialog.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.text.TextUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.sfreader.presenter.ResultListener;
import com.quavivex.android.sfreader.util.ToastUtils;

final class BindPhoneEmailCallback implements ResultListener {

	BindPhoneEmailCallback(WeiboAccountManage accountManage, String type, String bindValue) {
		super();
		manage = accountManage;
		bindType = type;
		value = bindValue;
	}

	final WeiboAccountManage manage;
	private final String bindType;
	private final String value;

	@Override
	public final void onSuccess(Object result) {
		manage.dismissWaittingDialog();
		// Type "1" counts phone submissions and type "2" counts email submissions. The
		// first-commit time is stamped with the current clock only while the stored value reads 1.
		// Any other type skips counting but still reaches the success dialog.
		if (bindType.equals("1")) {
			int times = manage.getBindPhoneNumCommitTimes() + 1;
			manage.saveBindPhoneNumCommitTimes(times);
			if (manage.getFirstPhoneNumCommitTime() == 1) {
				manage.saveFirstPhoneNumCommitTime(System.currentTimeMillis());
			}
		} else if (bindType.equals("2")) {
			int times = manage.getBindEmailCommitTimes() + 1;
			manage.saveBindEmailCommitTimes(times);
			if (manage.getFirstEmailCommitTime() == 1) {
				manage.saveFirstEmailCommitTime(System.currentTimeMillis());
			}
		}
		manage.showSuccessDialog(manage.bindWhich, value);
	}

	@Override
	public final boolean isValid() {
		manage.showWaittingDialog();
		return true;
	}

	@Override
	public final void onError(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Logger2.logFileWithTag("ShowEditUserInfoActivity", msg);
		}
		ToastUtils.showShortToastRes(manage.this_, R.string.tip_data_error);
		manage.dismissWaittingDialog();
	}

}
