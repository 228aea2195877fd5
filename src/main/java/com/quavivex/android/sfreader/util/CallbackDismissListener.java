/*
 * Click listener that passes the clicked view to an optional ViewClickCallback, then dismisses the
 * dialog, even when no callback was given.
 */
package com.quavivex.android.sfreader.util;

import android.app.Dialog;
import android.view.View;

final class CallbackDismissListener implements View.OnClickListener {

	private final ViewClickCallback callback;
	private final Dialog dialog;

	CallbackDismissListener(ViewClickCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (callback != null) {
			callback.onViewClick(v);
		}
		dialog.dismiss();
	}
}
