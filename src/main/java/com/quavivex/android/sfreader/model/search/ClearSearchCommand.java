/*
 * Resets the search screen: it empties the box, shows the keyword area again, hides the retry
 * view, clears the web view and reopens the keyboard.
 */
package com.quavivex.android.sfreader.model.search;

import android.view.View;

import gueei.binding.Command;

final class ClearSearchCommand extends Command {

	ClearSearchCommand(SearchListViewModel target) {
		viewModel = target;
	}

	final SearchListViewModel viewModel;

	@Override
	public final void Invoke(View arg0, Object... arg1) {
		viewModel.bSearchBoxContent.set("");
		viewModel.bSearchKeywordVisible.set(true);
		viewModel.hideRetryView();
		viewModel.mUserAction.clearWebViewAction();
		viewModel.mUserAction.showKeyBoardAction();
	}

}
