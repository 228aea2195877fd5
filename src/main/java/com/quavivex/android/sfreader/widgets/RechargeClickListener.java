/*
 * Click listener that starts RechargeSmsActivity using the context held by the dialog's builder,
 * and leaves the dialog open.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.sfreader.ui.pay.RechargeSmsActivity;

final class RechargeClickListener implements android.view.View.OnClickListener {

	RechargeClickListener(CustomAlertDialog owner) {
		dialog = owner;
	}

	@Override
	public final void onClick(View view) {
		Context context = dialog.builder.context;
		Intent intent = new Intent(context, RechargeSmsActivity.class);
		// No intent flags are added, so the builder's context must be one that can start
		// activities as it is.
		context.startActivity(intent);
	}

	final CustomAlertDialog dialog;
}
