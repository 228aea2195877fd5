/*
 * Click listener that runs the confirm callback, if non-null, and then dismisses the dialog, so
 * the callback sees it still showing and a null callback still dismisses.
 */
package com.quavivex.android.sfreader.util;

import android.app.Dialog;
import android.view.View;

final class PositiveDismissListener implements View.OnClickListener {
	private final ConfirmCallback callback;
	private final Dialog dialog;
	
	PositiveDismissListener(final ConfirmCallback callback, final Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
		if (callback != null) {
			callback.onConfirm();
		}
		dialog.dismiss();
	}
}
