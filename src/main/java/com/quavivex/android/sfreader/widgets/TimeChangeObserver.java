/*
 * ContentObserver that re-reads the clock's format and then redraws the time, so the new text uses
 * the new format.
 */
package com.quavivex.android.sfreader.widgets;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeChangeObserver extends ContentObserver {
	final CustomDigitalClock clock;
	
	public TimeChangeObserver(CustomDigitalClock digitalClock){
		// new Handler() binds to the constructing thread's Looper, so construct this on a thread
		// that has one.
		super(new Handler());
		clock=digitalClock;
	}

    @Override
    public final void onChange(boolean selfChange) {
    	clock.updateFormat();
        clock.updateTime();
    }
}
