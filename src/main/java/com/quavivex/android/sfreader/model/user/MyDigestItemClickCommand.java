/*
 * Row-tap handler for the digest list that opens MyDigestInfoActivity for the tapped row's
 * ReadingPosition record.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.ui.specific.MyDigestInfoActivity;

final class MyDigestItemClickCommand extends OnItemClickCommand {
		
		final MyDigestViewModelLeyue viewModel;

		MyDigestItemClickCommand(MyDigestViewModelLeyue model) {
			super();
			this.viewModel = model;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The adapter's items must be MyDigestViewModelLeyue.ItemViewModel or the cast fails.
			MyDigestViewModelLeyue.ItemViewModel info = (MyDigestViewModelLeyue.ItemViewModel) adapterView.getItemAtPosition(position);
			// Rows with no item or no record are skipped, so the tap does nothing.
			if(info != null && info.contentInfo != null){
				ReadingPosition readRecord = info.contentInfo; 
				MyDigestInfoActivity.openActivity(viewModel.getContext(), readRecord);
			}
		}
	}
