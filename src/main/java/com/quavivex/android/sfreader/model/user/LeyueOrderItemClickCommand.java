package com.quavivex.android.sfreader.model.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.ui.specific.Navigator;

/**
 * Opens the book detail for the clicked order. Rows with no item or no content are ignored.
 */
final class LeyueOrderItemClickCommand extends OnItemClickCommand {
		final MyOrderViewModelLeyue viewModel;

		LeyueOrderItemClickCommand(MyOrderViewModelLeyue model) {
		    super();
			this.viewModel = model;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			MyOrderViewModelLeyue.ItemViewModel info = (MyOrderViewModelLeyue.ItemViewModel) adapterView.getItemAtPosition(position);
			if(info != null && info.contentInfo != null){
				// When getOutBookId() is non-empty, that id opens the page and the book id
				// goes along as an extra. Otherwise the book id alone is used.
				if (!TextUtils.isEmpty(info.contentInfo.getOutBookId())) {
					Navigator.startContentInfoWithExtras(viewModel.getContext(), info.contentInfo.getOutBookId(), 
							"extra_boolean_is_surfingreader", true, 
							"extra_string_lebook_id", info.contentInfo.getBookId());
				} else {
					Navigator.startContentInfoWithExtras(viewModel.getContext(), info.contentInfo.getBookId(), null);
				}
			}
		}
	}
