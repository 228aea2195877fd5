/*
 * Same contract as BackKeyCallbackListener, used by createMessageDialog: the back key calls
 * onCancel and returns true, anything else returns false. Only the key code is tested, so both the
 * down and up events of one press call onCancel.
 */
package com.quavivex.android.sfreader.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	private final CancelCallback callback;
	
	BackKeyListener(final CancelCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final android.view.KeyEvent event) {
		if (callback != null) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				callback.onCancel();
				return true;
			}
		}
		return false;
	}
}
