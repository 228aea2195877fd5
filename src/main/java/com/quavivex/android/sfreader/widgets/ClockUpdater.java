/*
 * Per-second tick for a CustomDigitalClock: each run sets the shared calendar to now, redraws the
 * time near a minute boundary or when the text is empty, then reposts the clock's ticker on its
 * handler until the clock reports detached.
 */
package com.quavivex.android.sfreader.widgets;

import android.os.SystemClock;

final class ClockUpdater implements Runnable {
	final CustomDigitalClock clock;
	
	ClockUpdater(CustomDigitalClock digitalClock){
		clock=digitalClock;
	}
	
	@Override
	public final void run() {
        // Returning without reposting ends the tick loop.
        if (clock.detached) return;
        clock.calendar.setTimeInMillis(System.currentTimeMillis());
        // Seconds 0 and 1 both trigger a redraw, so a tick that lands just after the minute still
        // updates the text.
        if ((clock.calendar.getTime().getSeconds() < 2) || (clock.getText() == null) || (clock.getText().length() == 0)) {
        	clock.updateTime();
        }
        
        // schedule the next tick on the next full second
        long uptime = SystemClock.uptimeMillis();
        // Rounds up to the next whole uptime second. For example, uptime 12345 gives a delay of
        // 655 and a post at 13000.
        long delay = 1000L - (uptime % 1000L);
        clock.handler.postAtTime(clock.ticker, uptime + delay);
    }
}
