/*
 * Email version of the submit-limit callback driven by LimitCountDownTimer. Each tick shows the
 * limit state unless bindWhich is "1"; when the countdown finishes, it hides the limit state and
 * resets the email counters.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.util.Logger2;

final class EmailLimitCallback implements LimitCallback {
	final BindClickListener bindClickListener;

	EmailLimitCallback(BindClickListener bindClickListener) {
		this.bindClickListener = bindClickListener;
	}

	@Override
	public final void onTick() {
		if (!bindClickListener.activity.bindWhich
				.equals("1")) {
			bindClickListener.activity.notifyLimitStateChangeShow();
		}
	}

	@Override
	public final void onFinish() {
		Logger2.logErrorWithTag("ShowEditUserInfoActivity",
				"finish for TYPE_EMAIL");
		bindClickListener.activity.notifyLimitStateChangeHide();
		// Resetting to the sentinel 1 and a count of 0 lets the next successful bind record a
		// fresh first time.
		bindClickListener.activity.saveFirstEmailCommitTime(1);
		bindClickListener.activity.saveBindEmailCommitTimes(0);
	}
}
