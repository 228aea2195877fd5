/*
 * Runs a search for a tapped history entry. It reads the entry's text, hides the keyword area,
 * puts the text in the search box and starts the search.
 */
package com.quavivex.android.sfreader.model.search;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;

final class HistoryItemClickCommand extends OnItemClickCommand {

	HistoryItemClickCommand(SearchListViewModel target) {
		viewModel = target;
	}

	final SearchListViewModel viewModel;

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		// The cast requires ClickedItem to hold a SearchListViewModel.ArrayListItem.
		String tt = ((SearchListViewModel.ArrayListItem) viewModel.ClickedItem.get()).bHistoryText.get();
		viewModel.bSearchKeywordVisible.set(false);
		viewModel.bSearchBoxContent.set(tt);
		viewModel.mUserAction.searchAction(tt, true);
	}

	
}
