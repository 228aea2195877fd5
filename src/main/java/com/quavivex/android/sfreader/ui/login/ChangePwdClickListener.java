/*
 * Validates the two password fields of UserChangePwdActivity. When every check passes, it calls
 * AccountPresenter.fetchRecord with the new password and a ChangePwdCallback. The checks run in a
 * fixed order and each failure shows its own toast and stops, so only the first failing rule is
 * reported.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.presenter.AccountPresenter;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ChangePwdClickListener implements View.OnClickListener {
	final UserChangePwdActivity activity;

	ChangePwdClickListener(UserChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String safetyPsw = activity.pwdEditText.getText().toString();
		String editRepassword = activity.repwdEditText.getText().toString();
		// If AppUtil.isInvalidInput rejects either field, the beyond-limits toast shows before any
		// other check runs.
		if (!AppUtil.isInvalidInput(safetyPsw) && !AppUtil.isInvalidInput(editRepassword)) {
			if (TextUtils.isEmpty(safetyPsw) || TextUtils.isEmpty(editRepassword)) {
				ToastUtils.showShortToastRes(activity._this, R.string.ChangePSW_notNull);
			} else if(safetyPsw.length() < 6 || editRepassword.length() < 6) {
				ToastUtils.showShortToastRes(activity._this, R.string.ChangePSW_only_lessthan_six);
			}else if(safetyPsw.length() >20 || editRepassword.length() >20){
				ToastUtils.showShortToastRes(activity._this, R.string.ChangePSW_wontbemorethan);
			} else if (!safetyPsw.equals(editRepassword)) {
				ToastUtils.showShortToastRes(activity._this, R.string.ChangePSW_notEqual);
			} else if (activity.isValiableSpace(safetyPsw)
					|| activity.isValiableSpace(editRepassword)) {
				ToastUtils.showShortToastRes(activity._this, R.string.include_space);
			} else {
				AccountPresenter.fetchRecord(safetyPsw, new ChangePwdCallback(this, safetyPsw));
			}
		} else {
			ToastUtils.showShortToastRes(activity._this, R.string.userinfo_beyond_limits);
		}

	}
}
