package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.view.MotionEvent;

/**
 * Detector callbacks: taps first, then rebuilt down events for touches that are not taps.
 */
public interface GestureListener {

	void onForwardedEvent(MotionEvent motionevent);

	boolean onTapEvent(MotionEvent motionevent);
}
