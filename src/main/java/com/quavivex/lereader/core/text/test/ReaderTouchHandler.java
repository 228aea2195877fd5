/*
 * Decides whether a touch on the reader is intercepted. The read view gets the event first, and a
 * touch it does not consume that lands inside the toolbar area opens the menu.
 */
package com.quavivex.lereader.core.text.test;

import android.view.MotionEvent;

final class ReaderTouchHandler implements LongPressCallback{
	ReaderTouchHandler(BaseReaderActivity activity) {
		this.activity = activity;
	}

	final BaseReaderActivity activity;
	@Override
	public final boolean shouldIntercept(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		boolean isHandled = activity.mReadView.consumeTouch(ev);
		if (!isHandled) {
			// Bounds are exclusive: with toolbarLP 100 and toolbarRP 500, an x of 100 or 500 is
			// outside and does not open the menu.
			if (x > activity.toolbarLP && x < activity.toolbarRP
					&& y > activity.toolbarTP && y < activity.toolbarBP) {
				activity.showMenu();
				isHandled = true;
			}
		}
		return isHandled;
	}

	@Override
	public final void dispatchReplayDown(MotionEvent ev) {
		// Replayed down events go straight to the activity's onTouchEvent.
		activity.onTouchEvent(ev);
	}
}
