/*
 * Receiver for LongPressDetector that decides whether a release is intercepted and takes replayed
 * down events.
 */
package com.quavivex.lereader.core.text.test;

import android.view.MotionEvent;

public abstract interface LongPressCallback {
	public abstract boolean shouldIntercept(MotionEvent event);

	public abstract void dispatchReplayDown(MotionEvent event);
}
