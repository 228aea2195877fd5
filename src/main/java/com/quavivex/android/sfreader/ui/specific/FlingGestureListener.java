/*
 * Turns fast horizontal flings into swipe callbacks on the FlingListener given at construction.
 * Every other gesture callback only delegates to the base class and returns its result.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	private FlingListener listener;

	public FlingGestureListener(FlingListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return super.onSingleTapUp(e);
	}

	@Override
	public void onLongPress(MotionEvent e) {

		super.onLongPress(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Velocities are in pixels per second: a leftward fling faster than 1200 reports false,
		// whatever the vertical speed.
		if (velocityX < -1200)// 向左滑动
		{
			listener.onSwipe(false);
		} else if (velocityX > 1200)// 向右滑动
		{

			// Rightward flings also need a vertical speed under 500, so vx 1500 with vy 600 is
			// ignored while vx 1500 with vy 300 reports true; speeds between -1200 and 1200 report
			// nothing.
			if (Math.abs(velocityY) < 500) {
				listener.onSwipe(true);
			}
		}
		// The base result is returned, so the fling is not marked as consumed.
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onShowPress(MotionEvent e) {

		super.onShowPress(e);
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return super.onDown(e);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {

		return super.onDoubleTap(e);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {

		return super.onDoubleTapEvent(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		return super.onSingleTapConfirmed(e);
	}

}
