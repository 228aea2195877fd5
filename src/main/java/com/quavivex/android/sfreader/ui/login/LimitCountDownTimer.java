/*
 * Counts down 180,000 ms (3 × 60 × 1000, three minutes) and forwards each tick and the finish to
 * its LimitCallback after the base class has handled them.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.widgets.SecondCountDownTimer;

final class LimitCountDownTimer extends SecondCountDownTimer {

	private LimitCallback callback;

	public LimitCountDownTimer(LimitCallback callback) {
		super(3 * 60 * 1000L, null);
		this.callback = callback;
	}
	@Override
	public final	void onFinish() {
		super.onFinish();
		callback.onFinish();
	}

	@Override
	public final	void onTick(long millisUntilFinished) {
		super.onTick(millisUntilFinished);
		callback.onTick();
	}
	
}
