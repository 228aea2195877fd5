/*
 * Counts down the refresh button label once per second through the owner's handler. The button is
 * disabled while counting and re-enabled with the plain refresh label at zero. API level 14 and
 * above use the second button, and older levels use the first.
 */
package com.quavivex.android.sfreader.ui.login;

import android.os.Build;

import com.quavivex.android.sfreader.R;

final class CountdownRunnable implements Runnable {
	final RegisterByCellView owner;
	int remaining;

	CountdownRunnable(RegisterByCellView owner) {
		this.owner = owner;
		this.remaining = owner.getRegistRefreshTimes();
	}

	@Override
	public final void run() {
		if (Build.VERSION.SDK_INT >= 14) {
			owner.secondButton.setEnabled(false);
			owner.secondButton.setText(owner.activity.getString(R.string.register_refresh_s, remaining));
		} else {
			owner.firstButton.setEnabled(false);
			owner.firstButton.setText(owner.activity.getString(R.string.register_refresh_s, remaining));
		}

		if (this.remaining == 0) {
			owner.handler.removeCallbacks(this);
			if (Build.VERSION.SDK_INT >= 14) {
				owner.secondButton.setEnabled(true);
				owner.secondButton.setText(R.string.register_refresh);
			} else {
				owner.firstButton.setEnabled(true);
				owner.firstButton.setText(R.string.register_refresh);
			}
		} else {
			// Example: starting at 3, the runs show 3, 2, 1 and 0, about three seconds apart in
			// total, before the button is enabled.
			--remaining;
			owner.handler.postDelayed(this, 1000);
		}
	}
}
