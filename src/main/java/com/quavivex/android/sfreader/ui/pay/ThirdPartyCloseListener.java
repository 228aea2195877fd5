/*
 * Close button of the third-party recharge result dialog, dismissing the activity's mDialog only
 * when it exists and is showing.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;

final class ThirdPartyCloseListener implements View.OnClickListener {
	final RechargeThirdPartyActivity activity;
	ThirdPartyCloseListener(RechargeThirdPartyActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		if((activity.mDialog != null)&&(activity.mDialog.isShowing())){
			activity.mDialog.dismiss();
		}
	}
}
