/*
 * Routes gestures from the reading widget to the activity: raw events go to its onTouchEvent, and
 * taps are first offered to the read view, then checked against the toolbar rectangle.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.MotionEvent;

import com.quavivex.android.sfreader.ui.basereader_leyue.widgets.GestureListener;

final class ReadViewTouchListener implements GestureListener {
    final BaseReaderActivityLeyue activity;

	ReadViewTouchListener(
			BaseReaderActivityLeyue baseReaderActivityLeyue) {
		this.activity = baseReaderActivityLeyue;
	}

	/* (non-Javadoc)
	 * @see com.quavivex.android.sfreader.ui.basereader_leyue.widgets.GestureListener#onForwardedEvent(android.view.MotionEvent)
	 */
	@Override
	public final void onForwardedEvent(MotionEvent event) {
		activity.onTouchEvent(event);
	}

	/* (non-Javadoc)
	 * @see com.quavivex.android.sfreader.ui.basereader_leyue.widgets.GestureListener#onTapEvent(android.view.MotionEvent)
	 */
	@Override
	public final boolean onTapEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
        // The read view gets the tap first; otherwise the toolbar test uses strict bounds, so with
        // toolbarLP 100 and toolbarRP 300 a tap at x 100 misses and one at x 101 can hit.
        if (activity.mReadView.handleTapEvent(event)) {
        	return true;
        } else if ((x > activity.toolbarLP)
				&& (x < activity.toolbarRP)
				&& (y > activity.toolbarTP)
				&& (y < activity.toolbarBP)) {
        	// a tap inside the toolbar area opens the menu
        	activity.showMenu();
        	return true;
        } else {
			return false;
		}
	}
}
