/*
 * Closes the RechargeSmsActivity's current dialog when clicked and logs it, doing nothing when no
 * dialog exists or it is already hidden.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;

import com.quavivex.android.util.Logger2;

final class CloseDialogClickListener implements View.OnClickListener {
	final RechargeSmsActivity activity;
	CloseDialogClickListener(RechargeSmsActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		if((activity.mDialog != null)&&(activity.mDialog.isShowing())){
			activity.mDialog.dismiss();
			Logger2.logErrorWithTag("RechargeSmsActivity", "mDialog has cloase");
		}
	}
}
