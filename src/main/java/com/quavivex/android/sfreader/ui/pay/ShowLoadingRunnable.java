/*
 * Switches RechargeSmsActivity's order dialog into its loading state and starts an SmsRechargeTask
 * for the chosen order and pay code. It shows the dialog if it is hidden, hides the result, error
 * and pay sections, shows the loading section with its message, and then starts the task.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;

final class ShowLoadingRunnable implements Runnable {
	
	final RechargeSmsActivity activity;
	
	/**
	 * Kept so that SmsRechargeCallback can hand this runnable to showResultDialog.
	 */
	Runnable self;
	
	private final SmsOrderItem order;
	
	private final String payCode;
	
	private final TextView loadingText;

	private final LinearLayout loadingLayout;

	private final TextView payText;

	private final LinearLayout payLayout;

	private final LinearLayout errorLayout;
	
	private final LinearLayout resultLayout;
	
	private final Dialog dialog;
	
	ShowLoadingRunnable(RechargeSmsActivity activity, Dialog dialog, LinearLayout resultLayout, LinearLayout errorLayout, LinearLayout payLayout, TextView payText, LinearLayout loadingLayout, TextView loadingText, SmsOrderItem order, String payCode) {
		this.activity=activity;
		this.dialog = dialog;
		this.resultLayout = resultLayout;
		this.errorLayout = errorLayout;
		this.payLayout = payLayout;
		this.payText = payText;
		this.loadingLayout = loadingLayout;
		this.loadingText = loadingText;
		this.order = order;
		this.payCode = payCode;
		
		self = this;
	}
	
	@Override
	public final void run() {
		if((dialog != null) && (!dialog.isShowing())){
			dialog.show();
		}
		resultLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		payLayout.setVisibility(View.GONE);
		payText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText(activity.getString(R.string.sms_loading_message));
		// The task receives this runnable as its owner and uses it to reach the activity and self.
		SmsRechargeTask t = new SmsRechargeTask(this, order, payCode,dialog);
		t.start();
	}
}
