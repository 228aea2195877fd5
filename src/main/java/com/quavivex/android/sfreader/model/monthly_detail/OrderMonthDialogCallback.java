package com.quavivex.android.sfreader.model.monthly_detail;

import android.app.Dialog;

import com.quavivex.android.sfreader.util.DialogCallback2;

/**
 * Callback given to PurchaseHelper.buy(). onAction does nothing with the chosen pay method.
 */
final class OrderMonthDialogCallback implements DialogCallback2 {
	
	final OrderMonthCommand command;

	OrderMonthDialogCallback(OrderMonthCommand in) {
		this.command =in;
	}

	@Override
	public final void onAction(Dialog dialog, String payMethod) {
	}

}
