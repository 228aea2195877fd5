/*
 * Callbacks a countdown fires when it finishes and on each tick, giving the time left in several
 * forms.
 */
package com.quavivex.android.sfreader.widgets;

public interface CountdownListener {
	public void onCountdownFinished();

	public void onSecondsTick(int pSeconds);

	public void onMinutesSecondsTick(int pMinutes, int pSecondsOfMinutes);

	public void onTotalSecondsTick(int pTotalSeconds);
}
