/*
 * Handles the bind button. Once checkLegitimate accepts the input, it applies a per-type submit
 * limit, kept in the activity's saved counters, before calling bindUserAccount. When the count has
 * reached 2 and the first submit was at most 300 seconds ago, it raises the count, starts a
 * LimitCountDownTimer with a phone or email callback, and sends no request.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

final class BindClickListener implements View.OnClickListener {
	final ShowEditUserInfoActivity activity;

	BindClickListener(ShowEditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.isSubmit = true;
		String bindContent = activity.bindContentET.getText().toString();
		if (activity.checkLegitimate(activity.bindWhich, bindContent)) {
			if (activity.bindWhich
					.equals("1")) {
				// Example: with a count of 2 and a first submit 200 s ago, limitTime is 200 ≤ 300,
				// so the request is blocked. With a first submit 400 s ago, the first time resets
				// to the sentinel 1 and the count to 0, and the request is sent.
				if (activity.getBindPhoneNumCommitTimes() == 2) {
					long limitTime = (System.currentTimeMillis() - activity
								.getFirstPhoneNumCommitTime()) / 1000;
					if (limitTime <= 5 * 60) {
						activity.saveBindPhoneNumCommitTimes(activity
								.getBindPhoneNumCommitTimes() + 1);
						new LimitCountDownTimer(new PhoneLimitCallback(this))
								.start();
						return;
					} else {
						activity.saveFirstPhoneNumCommitTime(1);
						activity.saveBindPhoneNumCommitTimes(0);
					}
				}
			} else if (activity.bindWhich
					.equals("2")) {
				if (activity.getBindEmailCommitTimes() == 2) {
					long limitTime = (System.currentTimeMillis() - activity
								.getFirstEmailCommitTime()) / 1000;
					if (limitTime <= 5 * 60) {
						activity.saveBindEmailCommitTimes(activity
								.getBindEmailCommitTimes() + 1);
						new LimitCountDownTimer(new EmailLimitCallback(this))
								.start();
						return;
					} else {
						activity.saveFirstEmailCommitTime(1);
						activity.saveBindEmailCommitTimes(0);
					}
				}

			}

			// A count above 3 is cleared before the request; the email count is only checked when
			// the phone count is not above 3.
			if (activity.getBindPhoneNumCommitTimes() > 3) {
				activity.saveBindPhoneNumCommitTimes(0);
			} else if (activity.getBindEmailCommitTimes() > 3) {
				activity.saveBindEmailCommitTimes(0);
			}
			activity.bindUserAccount(activity.bindWhich, bindContent);
		}
	}
}
