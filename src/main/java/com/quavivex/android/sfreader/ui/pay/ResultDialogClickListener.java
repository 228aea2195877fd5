/*
 * Button handler for RechargeSmsActivity's result dialog. If that dialog is showing, it dismisses
 * it, then either opens the main screen and finishes the activity, or runs the optional action. A
 * click while the dialog is hidden does nothing.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;

import com.quavivex.android.sfreader.ui.specific.Navigator;
import com.quavivex.android.util.Logger2;

final class ResultDialogClickListener implements View.OnClickListener {
	final RechargeSmsActivity activity;
	private final boolean goToBookCity;
	private final Runnable action;
	ResultDialogClickListener(RechargeSmsActivity activity, boolean goToBookCity, Runnable action) {
		this.activity=activity;
		this.goToBookCity = goToBookCity;
		this.action = action;
	}
	@Override
	public final void onClick(View v) {
		if((activity.mDialog != null)&&(activity.mDialog.isShowing())){
			activity.mDialog.dismiss();
			if(goToBookCity){
				Navigator.startMainActivity(activity.this_);
				activity.finish();
				Logger2.logErrorWithTag("RechargeSmsActivity", "go to book city");
			} else {
				if(action != null){
					action.run();
				}
			}
		}
	}
}
