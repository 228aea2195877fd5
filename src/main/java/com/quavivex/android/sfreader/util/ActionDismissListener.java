/*
 * Click listener that runs an optional ActionCallback and then dismisses the dialog, whether or
 * not a callback was given.
 */
package com.quavivex.android.sfreader.util;

import android.app.Dialog;
import android.view.View;

final class ActionDismissListener implements View.OnClickListener {

	private final ActionCallback callback;
	private final Dialog dialog;

	ActionDismissListener(ActionCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (callback != null) {
			callback.execute();
		}
		dialog.dismiss();
	}

}
