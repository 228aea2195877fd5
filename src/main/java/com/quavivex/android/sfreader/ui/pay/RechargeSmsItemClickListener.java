/*
 * Handles a tap on an SMS recharge option by checking the operator type derived from the SIM's
 * IMSI. A matching operator gets the order dialog for the tapped SmsOrderItem, and any other gets
 * a refusal toast.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.SimUtils;

final class RechargeSmsItemClickListener implements AdapterView.OnItemClickListener {
	final RechargeSmsActivity activity;
	RechargeSmsItemClickListener(RechargeSmsActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		// SMS recharge is only offered for operator type 3
		int operateType = SimUtils.getOperatorType(SimUtils.getImsi(activity.getApplicationContext()));
		if (3 == operateType) {
			// The adapter must hold SmsOrderItem entries, or this cast fails.
			SmsOrderItem order = (SmsOrderItem)parent.getItemAtPosition(position);
			activity.showSmsOrderDialog(order);
		} else {
			ToastUtils.showShortToastRes(activity.getApplicationContext(), R.string.sms_recharge_forbid_other_operator);
		}
	}
}
