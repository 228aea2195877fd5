/*
 * Dialog key listener that runs the callback for back key events and consumes them; other keys, or
 * any key when no callback was given, pass through unconsumed.
 */
package com.quavivex.android.sfreader.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener2 implements DialogInterface.OnKeyListener {

	private final ActionCallback callback;

	BackKeyListener2(ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {

		boolean consumed = false;

		if (callback != null && (keyCode == KeyEvent.KEYCODE_BACK)) {
			callback.execute();
			consumed = true;
		}

		return consumed;
	}

}
