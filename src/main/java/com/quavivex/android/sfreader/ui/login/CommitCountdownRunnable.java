/*
 * Runs a one-second countdown on the activity's handler that keeps the commit button disabled and
 * shows the remaining time, then restores the button when the count reaches zero.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.widgets.SecondCountDownTimer;

final class CommitCountdownRunnable implements Runnable {
	final UserLoginActivity activity;
	/**
	 * Holds the seconds still to show and is lowered after each display, so a totalSeconds of 3
	 * shows 3, 2, 1, 0 over four runs.
	 */
	int remaining;

	CommitCountdownRunnable(UserLoginActivity activity, int totalSeconds) {
		this.activity = activity;
		remaining = totalSeconds;
	}

	@Override
	public final void run() {
		activity.commitButton.setEnabled(false);
		if (SecondCountDownTimer.toMinutes(remaining) == 0) {
			activity.commitButton.setText(activity.getString(R.string.resend_psw_seconds_holder,
					SecondCountDownTimer.secondsOfMinute(remaining)));
		} else {
			activity.commitButton.setText(activity.getString(R.string.resend_psw_minute_second_holder,
							SecondCountDownTimer.toMinutes(remaining),
							SecondCountDownTimer.secondsOfMinute(remaining)));
		}
		// At zero the runnable stops reposting itself and restores the label, the enabled state
		// and the alert; removeCallbacks clears any copy still queued.
		if (remaining == 0) {
			activity.handler.removeCallbacks(this);
			activity.commitButton.setEnabled(true);
			activity.commitButton.setText(R.string.reg_by_cell_commit);
			activity.loginUserCommitAlert.setVisibility(View.GONE);
		} else {
			remaining--;
			activity.handler.postDelayed(this, 1000);
		}
	}
}
