/*
 * CountDownTimer with a fixed one-second interval that turns each tick's remaining milliseconds
 * into whole seconds for a CountdownListener. The listener may be null.
 */
package com.quavivex.android.sfreader.widgets;

import android.os.CountDownTimer;

public class SecondCountDownTimer extends CountDownTimer {

	/**
	 * 以毫秒表示的时间长度,每秒回调一次
	 * 
	 * @param millisInFuture
	 *            总计时长
	 * @param pListener
	 *            回调
	 */
	public SecondCountDownTimer(long millisInFuture, CountdownListener pListener) {
		super(millisInFuture, 1000);
		this.listener = pListener;
	}

	public static int toMinutes(int pSeconds) {
		return pSeconds / 60;
	}

	public static int secondsOfMinute(int pSeconds) {
		return pSeconds % 60;
	}

	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onCountdownFinished();
		}
	}

	@Override
	public void onTick(long l) {
		// The cast comes before the division and the result is truncated. 61500 ms gives 61
		// seconds, reported as 1 minute 1 second. Under a minute only the seconds callback runs.
		// Total seconds is sent on every tick.
		int leftSeconds = (int) l / 1000;
		int leftMinutes = toMinutes(leftSeconds);
		int leftSecondsOfMinutes = secondsOfMinute(leftSeconds);
		if (leftMinutes == 0) {
			if (listener != null) {
				listener.onSecondsTick(leftSecondsOfMinutes);
			}
		} else {
			if (listener != null) {
				listener.onMinutesSecondsTick(leftMinutes, leftSecondsOfMinutes);
			}
		}
		if (listener != null) {
			listener.onTotalSecondsTick(leftSeconds);
		}
	}

	/**
	 * 每闹一次回调的方法
	 */

	private CountdownListener listener;

}
