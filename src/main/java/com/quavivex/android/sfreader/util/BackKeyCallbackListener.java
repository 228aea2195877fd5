/*
 * On the back key, calls the cancel callback and consumes the event; with a null callback or any
 * other key it returns false, leaving the key to the dialog's default handling.
 */
package com.quavivex.android.sfreader.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyCallbackListener implements DialogInterface.OnKeyListener {
	private final CancelCallback callback;
	
	BackKeyCallbackListener(final CancelCallback callback) {
		this.callback = callback;
	}
	@Override
	public final boolean onKey(final DialogInterface pDialog, final int pKeyCode, final android.view.KeyEvent pEvent) {
		if (callback != null) {
			if (pKeyCode == KeyEvent.KEYCODE_BACK) {
				callback.onCancel();
				return true;
			}
		}
		return false;
	}
}
