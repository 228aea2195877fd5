/*
 * Book-city button of the third-party recharge result dialog. When that dialog is showing, it
 * dismisses it and opens the main screen; the recharge screen itself is not finished here.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;

import com.quavivex.android.sfreader.ui.specific.Navigator;
import com.quavivex.android.util.Logger2;

final class ThirdPartyBookCityListener implements View.OnClickListener {
	final RechargeThirdPartyActivity activity;
	ThirdPartyBookCityListener(RechargeThirdPartyActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		if((activity.mDialog != null)&&(activity.mDialog.isShowing())){
			activity.mDialog.dismiss();
			Navigator.startMainActivity(activity.this_);
			Logger2.logErrorWithTag("RechargeSmsActivity", "go to book city");
		}
	}
}
