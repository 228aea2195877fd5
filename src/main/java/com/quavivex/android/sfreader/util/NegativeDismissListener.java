/*
 * Click listener that runs the cancel callback, if non-null, and then dismisses the dialog, so the
 * callback sees it still showing and a null callback still dismisses.
 */
package com.quavivex.android.sfreader.util;

import android.app.Dialog;
import android.view.View;

final class NegativeDismissListener implements View.OnClickListener {
	private final CancelCallback callback;
	private final Dialog dialog;
	
	NegativeDismissListener(final CancelCallback callback, final Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
		if (callback != null) {
			callback.onCancel();
		}
		dialog.dismiss();
	}
}
