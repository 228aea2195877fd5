/*
 * Phone version of the submit-limit callback driven by LimitCountDownTimer. Each tick shows the
 * limit state unless bindWhich is "2". When the countdown finishes, it hides the limit state and
 * resets the phone counters to the sentinel 1 and a count of 0.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.util.Logger2;

final class PhoneLimitCallback implements LimitCallback {
	final BindClickListener bindClickListener;

	PhoneLimitCallback(BindClickListener bindClickListener) {
		this.bindClickListener = bindClickListener;
	}

	@Override
	public final void onTick() {
		if (!bindClickListener.activity.bindWhich
				.equals("2")) {
			bindClickListener.activity.notifyLimitStateChangeShow();
		}
	}

	@Override
	public final void onFinish() {
		Logger2.logErrorWithTag("ShowEditUserInfoActivity",
				"finish for TYPE_PHONE");
		bindClickListener.activity.notifyLimitStateChangeHide();
		bindClickListener.activity.saveFirstPhoneNumCommitTime(1);
		bindClickListener.activity.saveBindPhoneNumCommitTimes(0);
	}
}
