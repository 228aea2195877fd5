/*
 * Opens the detail screen for the clicked monthly product by mapping the clicked list row back to
 * its entry in the view model's product list.
 */
package com.quavivex.android.sfreader.model.monthly_payment;

import android.view.View;

import com.quavivex.android.sfreader.ui.specific.Navigator;

import gueei.binding.Command;

final class BuyProductCommand extends Command {

	BuyProductCommand(MonthlyPaymentViewModel target) {
		viewModel = target;
	}

	final MonthlyPaymentViewModel viewModel;

	@Override
	public final void Invoke(View arg0, Object... arg1) {
		// The row's bItemIndex is set in ListItem.onDisplay, and onPostLoad fills bItems in
		// mProList order, so the same index picks the product.
		Navigator.startMonthlyDetail(viewModel.mContext, viewModel.mProList.get(((MonthlyPaymentViewModel.ListItem) viewModel.ClickedItem.get()).bItemIndex.get()));
	}
}
