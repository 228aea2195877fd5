/*
 * Turns raw touches into single taps and long presses on the main thread. A down keeps a copy of
 * the event and may schedule message 1 for a long press; an up forwards the tap at once, or with
 * double tap support schedules message 2 for the double-tap timeout, which a second down cancels
 * so neither tap is forwarded. A move past the touch slop, or a tap the listener refuses, reaches
 * the listener as a down event rebuilt at the first touch point.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 检测单击、双击和长按手势
 */
public final class TapGestureDetector {
	private static final int doubleTapTimeout = ViewConfiguration
			.getDoubleTapTimeout();
	private static final int longPressTimeout = ViewConfiguration
			.getLongPressTimeout();
	private static final int tapTimeout = ViewConfiguration.getTapTimeout();

	private GestureListener listener;
	boolean longPressed;
	private boolean pointerDown;
	private boolean touchActive;
	private boolean hasMoved;
	private int touchSlopSquare;

	private Handler handler;
	private boolean longPressEnabled;
	MotionEvent upEvent;
	MotionEvent downEvent;

	private boolean tapPending = false;

	public TapGestureDetector(GestureListener l) {
		listener = l;
		int touchSlop = ViewConfiguration.getTouchSlop();
		touchSlopSquare = touchSlop * touchSlop;
		handler = new GestureHandler(this, Looper.getMainLooper());
		longPressEnabled = false;
	}

	/**
	 * Returns true only without double tap support and while the pointer is down or the listener
	 * took the tap; with double tap support, always false.
	 */
	public final boolean onTouchEvent(MotionEvent ev, boolean supportDoubleTap) {
		int action = ev.getAction();
		float y = ev.getY();
		float x = ev.getX();
		switch (action) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			hasMoved = false;
			pointerDown = true;
			longPressed = false;
			touchActive = true;
			if (supportDoubleTap) {
				// A pending message 2 means this down follows a tap within the double-tap timeout.
				tapPending = handler.hasMessages(2);
				handler.removeMessages(2);
			}
			handler.removeMessages(1);
			if (downEvent != null)
				downEvent.recycle();
			downEvent = MotionEvent.obtain(ev);

			// Long press fires at the down time plus the tap and long-press timeouts.
			if (longPressEnabled)
				handler.sendEmptyMessageAtTime(1, downEvent.getDownTime()
						+ tapTimeout + longPressTimeout);
			break;

		case MotionEvent.ACTION_UP:
			if (pointerDown && touchActive) {
				touchActive = false;
				pointerDown = false;
				handler.removeMessages(1);

				if (upEvent != null)
					upEvent.recycle();

				upEvent = MotionEvent.obtain(ev);

				if (!longPressed) {
					if (supportDoubleTap) {
						if (!tapPending)
							handler.sendEmptyMessageDelayed(2,
									doubleTapTimeout);
					} else
						pointerDown = forwardEvent(ev);
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			handler.removeMessages(1);
			touchActive = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (pointerDown && touchActive) {
				// Past the slop the touch is no longer a tap. The pending long press is cancelled,
				// and a copy of the kept down, with its place and time, is forwarded.
				if (!hasMoved) {
					int dx = (int) (x - downEvent.getX());
					int dy = (int) (y - downEvent.getY());
					// Example: slop 8 gives 64; a move of 6 and 6 gives 72, so the touch counts as
					// moved.
					if (dx * dx + dy * dy > touchSlopSquare)
						hasMoved = true;
				}
				if (hasMoved) {
					handler.removeMessages(1);
					if (!longPressed) {
						// Clearing pointerDown sends the rebuilt down once and makes the rest of
						// the touch, up included, be ignored.
						pointerDown = false;
						MotionEvent motionevent = MotionEvent.obtain(downEvent);
						motionevent.setLocation(downEvent.getX(), downEvent
								.getY());
						motionevent.setAction(MotionEvent.ACTION_DOWN);

                        if (listener != null) {
                            listener.onForwardedEvent(motionevent);
                        }
					}
				}
			}
			break;
		}
		return !supportDoubleTap && pointerDown;
	}

	static void access$1800(TapGestureDetector taptoucher) {
		taptoucher.longPressed = true;
	}

	/**
	 * Offers the event as a tap; if refused, a copy moved to the kept down event's point is sent
	 * as a down. Returns whether the tap was taken, and false with no listener or event.
	 */
	final boolean forwardEvent(MotionEvent ev) {
		boolean handled = false;
		if (listener != null && ev != null) {
			handled = listener.onTapEvent(ev);
			if (!handled) {
				MotionEvent downCopy = MotionEvent.obtain(ev);
				downCopy.setLocation(downEvent.getX(), downEvent.getY());
				downCopy.setAction(0);

                listener.onForwardedEvent(downCopy);
			}
		}
		return handled;
	}
}
