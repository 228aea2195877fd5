/*
 * Key listener whose callback field is fixed to null, so onKey never calls onCancel and always
 * returns false, leaving every key, back included, to the dialog's default handling.
 */
package com.quavivex.android.sfreader.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NullBackKeyListener implements DialogInterface.OnKeyListener {
	private final CancelCallback callback = null;
	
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
