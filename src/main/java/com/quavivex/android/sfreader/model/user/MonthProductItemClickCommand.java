/*
 * Row-tap handler for the monthly product list that opens the detail screen of the tapped product
 * through Navigator.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.ui.specific.Navigator;

final class MonthProductItemClickCommand extends OnItemClickCommand {
		final MyMonthProductViewModel viewModel;

		MonthProductItemClickCommand(MyMonthProductViewModel model) {
		    super();
			this.viewModel = model;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			MyMonthProductViewModel.ItemViewModel info = (MyMonthProductViewModel.ItemViewModel) adapterView.getItemAtPosition(position);
			// Rows whose item or monthly product is null are ignored, so a tap there does nothing.
			if(info != null && info.monthlyProduct != null){
				Navigator.startMonthlyDetail(viewModel.getContext(), info.monthlyProduct);
			}
		}
	}
