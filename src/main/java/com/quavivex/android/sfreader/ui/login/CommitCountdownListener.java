/*
 * Drives UserLoginActivity's commit button from a countdown. Each tick rewrites the button label
 * as seconds or as minutes and seconds, and each total-seconds tick saves the remaining time
 * through savePswCommitTime. When the countdown finishes, it restores the commit label, re-enables
 * the button and hides the alert.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.widgets.CountdownListener;

final class CommitCountdownListener implements CountdownListener {
	final UserLoginActivity activity;

	CommitCountdownListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSecondsTick(int second) {
		activity.commitButton.setText(activity.getString(
				R.string.resend_psw_seconds_holder, second));
	}

	@Override
	public final void onMinutesSecondsTick(int minute, int second) {
		activity.commitButton.setText((activity.getString(
				R.string.resend_psw_minute_second_holder, minute, second)));
	}

	@Override
	public final void onCountdownFinished() {
		activity.commitButton.setText(activity
				.getString(R.string.reg_by_cell_commit));
		activity.commitButton.setEnabled(true);
		activity.loginUserCommitAlert.setVisibility(View.GONE);
	}

	@Override
	public final void onTotalSecondsTick(int totalSeocnds) {
		activity.savePswCommitTime(totalSeocnds);
	}
}
