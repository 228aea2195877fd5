/*
 * Asks the view model's user action object to reload the search keywords when the command is
 * invoked.
 */
package com.quavivex.android.sfreader.model.search;

import android.view.View;

import gueei.binding.Command;

final class ReloadKeywordsCommand extends Command {

	ReloadKeywordsCommand(SearchListViewModel target) {
		viewModel = target;
	}

	final SearchListViewModel viewModel;

	@Override
	public final void Invoke(View arg0, Object... arg1) {
		viewModel.mUserAction.reloadSearchKeywordAction();
	}

	
	
}
