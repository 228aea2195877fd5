package com.quavivex.android.sfreader.model.monthly_detail;

import android.app.Dialog;

import com.quavivex.android.sfreader.model.contentinfo.PayModel;
import com.quavivex.android.sfreader.util.DialogCallback2;

/**
 * Callback given to PurchaseHelper.buy(): orders the monthly product the chosen way.
 */
final class OrderMonthDialogCallback implements DialogCallback2 {
	
	final OrderMonthCommand command;

	OrderMonthDialogCallback(OrderMonthCommand in) {
		this.command =in;
	}

	@Override
	public final void onAction(Dialog dialog, String payMethod) {
		// The order goes to the product's order address; its answer shows on the screen.
		PayModel payModel = new PayModel();
		payModel.addCallBack(new OrderMonthResultCallback(command.viewModel, dialog));
		payModel.start(payMethod, command.viewModel.mProduct.getWapUrl(), PayModel.MONTHLY_PAY);
	}

}
