/*
 * Click listener that dismisses the CustomAlertPagerDialog it was built with, whichever view was
 * clicked.
 */
package com.quavivex.android.sfreader.widgets;

import android.view.View;

final class PagerDismissListener implements android.view.View.OnClickListener {

	PagerDismissListener(CustomAlertPagerDialog owner) {
		dialog = owner;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

	final CustomAlertPagerDialog dialog;
}
