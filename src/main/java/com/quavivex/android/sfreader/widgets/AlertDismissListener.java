/*
 * Click listener that dismisses the CustomAlertDialog it was built with, whichever view was
 * clicked.
 */
package com.quavivex.android.sfreader.widgets;

import android.view.View;

final class AlertDismissListener implements android.view.View.OnClickListener {

	AlertDismissListener(CustomAlertDialog owner) {
		dialog = owner;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

	final CustomAlertDialog dialog;
}
