/*
 * Clock tick that, unless the drawable's stop flag is set, refreshes the time text when the second
 * is 0 or 1 or no text exists yet, then posts the drawable's ticker at the next whole second of
 * uptime.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.os.SystemClock;

final class ClockTickRunnable implements Runnable {

	final ReaderClockDrawable drawable;

	ClockTickRunnable(ReaderClockDrawable readerclockdrawable) {
		drawable = readerclockdrawable;
	}

	public final void run() {
		if (drawable.tickerStopped)
			return;
		drawable.calendar.setTimeInMillis(System.currentTimeMillis());
		if (drawable.calendar.getTime().getSeconds() < 2
				|| drawable.timeText == null
				|| drawable.timeText.length() == 0)
			ReaderClockDrawable.updateTime(drawable);
		// schedule the next tick at the start of the next second
		long now = SystemClock.uptimeMillis();
		// Example: now 12345 gives 12345 + 655 = 13000.
		long nextSecond = now + (1000L - now % 1000L);
		drawable.handler.postAtTime(drawable.ticker, nextSecond);
	}
}
