/*
 * Closes the search screen by asking the view model's user action object to finish when the back
 * control is invoked.
 */
package com.quavivex.android.sfreader.model.search;

import android.view.View;

import gueei.binding.Command;

final class BackCommand extends Command {

	BackCommand(SearchListViewModel target) {
		viewModel = target;
	}

	final SearchListViewModel viewModel;

	@Override
	public final void Invoke(View arg0, Object... arg1) {
		viewModel.mUserAction.finish();
	}

}
