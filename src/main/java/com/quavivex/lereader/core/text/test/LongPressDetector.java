/*
 * Watches a touch stream and tells a LongPressCallback when a press should be replayed as a down
 * event at its original spot. onTouchEvent keeps a copy of the down event and measures later moves
 * against the touch slop. When long press is enabled, it also schedules message 1 on a
 * LongPressHandler, which sets longPressFired. A move beyond the slop, or a release with no long
 * press and no interception, triggers the replay.
 */
package com.quavivex.lereader.core.text.test;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class LongPressDetector {

	/**
	 * Both timeouts are read once, at class load, from ViewConfiguration.
	 */
	private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
	private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
	private Handler handler;
	MotionEvent downEvent;

	private boolean pressed;
	private boolean tracking;
	private boolean moved;
	private int touchSlopSquared;
	private LongPressCallback listener;
	private boolean longPressEnabled;

	boolean longPressFired;

	public LongPressDetector(LongPressCallback listener) {
		this.listener = listener;
		int touchSlop = ViewConfiguration.getTouchSlop();
		// Distances are compared squared, which avoids a square root. Example: a slop of 8 gives
		// 64, and a move of (6, 6) gives 72, so it counts as moved.
		this.touchSlopSquared = (touchSlop * touchSlop);
		// The handler runs on the main looper, so the long-press message is handled on the main
		// thread whichever thread built the detector.
		this.handler = new LongPressHandler(this, Looper.getMainLooper());
		this.longPressEnabled = false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		float x = event.getX();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				this.moved = false;
				this.pressed = true;
				this.longPressFired = false;
				this.tracking = true;
				// A new down cancels any timer left from an earlier press. It also recycles the
				// previous copy before keeping a fresh one, because the event passed in may be
				// reused by the framework.
				this.handler.removeMessages(1);
				if (this.downEvent != null) {
					this.downEvent.recycle();
				}
				this.downEvent = MotionEvent.obtain(event);
				if (this.longPressEnabled) {
					// The time shares the down event's uptime base. Example: with a 100 ms tap
					// timeout and a 500 ms long-press timeout, the message fires 600 ms after the
					// down.
					this.handler.sendEmptyMessageAtTime(1, downEvent.getDownTime() + TAP_TIMEOUT
							+ LONG_PRESS_TIMEOUT);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (this.pressed && this.tracking) {
					if (!this.moved) {
						int dx = (int) (x - this.downEvent.getX());
						int dy = (int) (y - this.downEvent.getY());
						if (dx * dx + dy * dy > this.touchSlopSquared) {
							this.moved = true;
						}
					}
					if (this.moved) {
						this.handler.removeMessages(1);
						// Once past the slop, the timer is cancelled. If no long press has fired,
						// a copy of the current event is moved to the down position, set to action
						// 0 (ACTION_DOWN) and replayed, and pressed is cleared so later moves skip
						// this block.
						if (!this.longPressFired) {
							this.pressed = false;
							MotionEvent newEvent = MotionEvent.obtain(event);
							newEvent.setLocation(this.downEvent.getX(), this.downEvent.getY());
							newEvent.setAction(0);
							this.listener.dispatchReplayDown(newEvent);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (this.pressed && this.tracking) {
					this.tracking = false;
					this.pressed = false;
					this.handler.removeMessages(1);
					// On release, the replay happens only if no long press fired and the callback
					// does not intercept the up event.
					if (!this.longPressFired && this.listener != null && event != null && !listener.shouldIntercept(event)) {
						MotionEvent newEvent = MotionEvent.obtain(event);
						newEvent.setLocation(this.downEvent.getX(), this.downEvent.getY());
						newEvent.setAction(0);
						this.listener.dispatchReplayDown(newEvent);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// Cancel drops the timer and tracking but leaves pressed as it was, so the return
				// value can stay true.
				this.handler.removeMessages(1);
				this.tracking = false;
		}

		// True while a press is still being followed and has been neither replayed nor released.
		return this.pressed;
	}
}
