package com.quavivex.android.sfreader.ui.basereader_leyue.control;

import android.view.MotionEvent;

/**
 * Lets the reader screen take part in the touches of a reader view. A tap is first offered to
 * shouldIntercept; a touch the view does not use itself is handed back through dispatchReplayDown.
 */
public interface ReaderTouchHandler {

	/**
	 * Returns true when the screen used the tap, for example to open its menu.
	 */
	boolean shouldIntercept(MotionEvent ev);

	/**
	 * Receives a touch the view left unused.
	 */
	void dispatchReplayDown(MotionEvent ev);
}
