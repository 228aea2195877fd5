/*
 * Dismisses the dialog given at construction when the view is clicked, skipping a null or hidden
 * dialog, so repeated clicks are harmless.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	
	final RechargeSmsActivity activity;
	
	private final Dialog dialog;
	
	DismissDialogClickListener(RechargeSmsActivity activity, Dialog dialog) {
		this.activity=activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if((dialog != null) && (dialog.isShowing())){
			dialog.dismiss();
		}
	}
	
}
