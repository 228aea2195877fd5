/*
 * TextView that shows the time held in calendar, using a 24- or 12-hour pattern picked by
 * updateFormat. On attach it registers a TimeChangeObserver on system settings and starts a
 * ClockUpdater on a new Handler. On detach it unregisters the observer and sets detached.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Digital clock that shows the time as "k:mm" or "h:mm aa",
 * following the system 24-hour setting.
 */
public class CustomDigitalClock extends TextView {
	Calendar calendar ;
    String format;
    private TimeChangeObserver settingsObserver;
    Runnable ticker;
    Handler handler;
    boolean detached = false;

    public CustomDigitalClock(Context context) {
        super(context);
        initCalendar();
    }

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCalendar();
    }

    private void initCalendar() {
        // calendar is created once and set to the current time; updateTime formats it as it stands
        // and never reads the clock itself.
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        updateFormat();
    }

    @Override
    protected void onAttachedToWindow() {
        // Cleared before attaching, so a view that is detached and attached again counts as
        // attached.
        detached = false;
        super.onAttachedToWindow();

        // The null check avoids registering twice; onDetachedFromWindow resets the field to null,
        // so the next attach registers again.
        if (settingsObserver == null) {
            settingsObserver = new TimeChangeObserver(this);
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, settingsObserver);
        }

        // The Handler binds to the looper of the thread calling onAttachedToWindow, and run()
        // shows the first update immediately.
        handler = new Handler();
        ticker = new ClockUpdater(this);
        ticker.run();
    }

    /**
     * Shows the calendar's time in the current format.
     */
    final void updateTime() {
        // toUpperCase turns the am/pm marker into AM/PM, e.g. "2:05 pm" becomes "2:05 PM".
        setText(DateFormat.format(format, calendar).toString().toUpperCase());
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        if (settingsObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
        detached = true;
    }

    final void updateFormat() {
    	// is24HourFormat follows the system setting; at 14:05, "k:mm" gives "14:05" and "h:mm aa"
    	// gives "2:05 PM" after upper-casing.
    	if(DateFormat.is24HourFormat(getContext())){
    		format="k:mm";
    	}else {
    		format="h:mm aa";
    	}
    }
}
