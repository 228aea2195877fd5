/*
 * Handles messages for LongPressDetector on the given looper: message 1, its long-press timer,
 * sets longPressFired, and any other code throws.
 */
package com.quavivex.lereader.core.text.test;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LongPressHandler extends Handler {
	final LongPressDetector detector;

	public LongPressHandler(LongPressDetector detector, Looper looper) {
		super(looper);
		this.detector = detector;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				this.detector.longPressFired = true;
				return;
		}
		throw new RuntimeException("Unknown message " + msg);
	}
}
