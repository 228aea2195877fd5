/*
 * Receives countdown ticks for the refresh button. Second ticks rewrite its label, total-second
 * ticks are saved through the owner, and the finish call restores and enables the plain refresh
 * label. Minute-and-second ticks are ignored. API level 14 and above use the second button, and
 * older levels use the first.
 */
package com.quavivex.android.sfreader.ui.login;

import android.os.Build;

import com.quavivex.android.sfreader.R;

final class RefreshCountdownListener implements com.quavivex.android.sfreader.widgets.CountdownListener {
	final RegisterByCellView owner;

	RefreshCountdownListener(RegisterByCellView owner) {
		this.owner = owner;
	}

	@Override
	public final void onSecondsTick(int second) {
		if (Build.VERSION.SDK_INT >= 14) {
			owner.secondButton.setText(owner.activity.getString(R.string.register_refresh_s, second));
		} else {
			owner.firstButton.setText(owner.activity.getString(R.string.register_refresh_s, second));
		}
	}
	
	@Override
	public final void onMinutesSecondsTick(int minute, int second) {
	}
	
	@Override
	public final void onTotalSecondsTick(int second) {
		RegisterByCellView.saveRegistRefresh(owner, second);
	}

	@Override
	public final void onCountdownFinished() {
		if (Build.VERSION.SDK_INT >= 14) {
			owner.secondButton.setText(owner.activity.getString(R.string.register_refresh));
			owner.secondButton.setEnabled(true);
		} else {
			owner.firstButton.setText(owner.activity.getString(R.string.register_refresh));
			owner.firstButton.setEnabled(true);
		}
	}
}
