/*
 * Click handler that opens MonthlyPaymentActivity, passing the view model's mMemoSrt value as an
 * extra under the goto_monthly_payment_zone_tag key.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.MonthlyPaymentActivity;

final class MonthProductClickCommand extends OnClickCommand {
		final MyMonthProductViewModel viewModel;

		MonthProductClickCommand(MyMonthProductViewModel model) {
		    super();
			this.viewModel = model;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(viewModel.getContext() , MonthlyPaymentActivity.class);
			// The value is read at click time, so later changes to mMemoSrt are picked up.
			intent.putExtra("goto_monthly_payment_zone_tag", viewModel.mMemoSrt);
			viewModel.getContext().startActivity(intent);
		}
	}
