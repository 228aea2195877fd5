/*
 * Receives SMS_BUY_LOADING_MESSAGE broadcasts while a LoadingDialog is shown, and swaps the
 * dialog's message text when the broadcast matches the current SMS payment.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.payment.SmsPayTask;

final class SmsBuyResultReceiver extends BroadcastReceiver {
	final LoadingDialogShowListener type;

	SmsBuyResultReceiver(LoadingDialogShowListener type) {
		super();
		this.type = type;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null || !("SMS_BUY_LOADING_MESSAGE".equals(intent.getAction()))) {
			return;
		}
		Bundle bundle = intent.getExtras();
		long startId = bundle.getLong("sms_buy_result");
		// The sms_buy_result extra must be positive and equal to SmsPayTask.startTime, so a
		// broadcast carrying any other id is ignored.
		if ((startId > 0) && (startId == SmsPayTask.startTime)) {
			type.dialog.messageView.setText(context
					.getString(R.string.sms_loading_message_cost_1y1yyb));
		}
	}
}
