/*
 * Row-tap handler for the order list that opens ContentInfoActivity for the tapped order's
 * content.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.ui.specific.ContentInfoActivity;

final class OrderItemClickCommand extends OnItemClickCommand {
		final MyOrderViewModel viewModel;

		OrderItemClickCommand(MyOrderViewModel model) {
		    super();
			this.viewModel = model;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The adapter must hold MyOrderViewModel$ItemViewModel items; rows with no item or no
			// content are ignored.
			MyOrderViewModel$ItemViewModel info = (MyOrderViewModel$ItemViewModel) adapterView.getItemAtPosition(position);
			if(info != null && info.contentInfo != null){
				ContentInfoActivity.openActitiy(viewModel.getContext(), info.contentInfo);
			}
		}
	}
