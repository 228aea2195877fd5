/*
 * Main-looper handler for the tap detector's delayed messages: message 1 marks a long press, and
 * message 2 forwards the kept up event once the double-tap timeout passes without a second down.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

final class GestureHandler extends Handler {

	final TapGestureDetector detector;

	public GestureHandler(TapGestureDetector t, Looper looper) {
		super(looper);
		this.detector = t;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			throw new RuntimeException("Unknown message " + msg);

		case 1:
			TapGestureDetector tapGestureDetector = detector;
			MotionEvent downEvent = detector.downEvent;
			tapGestureDetector.longPressed = true;
			break;
		case 2:
			detector.forwardEvent(detector.upEvent);
			break;
		}
	}

}
