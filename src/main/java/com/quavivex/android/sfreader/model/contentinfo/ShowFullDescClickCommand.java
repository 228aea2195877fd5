/*
 * Click command that expands the book description: it shows the full layout, hides the short text
 * and asks the listener for the line count.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class ShowFullDescClickCommand extends OnClickCommand {
	final ContentInfoViewModelLeyue viewModel;
	
	ShowFullDescClickCommand(final ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		viewModel = paramContentInfoViewModelLeyue;
	}
	@Override
	public final void onClick(View v) {
        viewModel.bDesAllLayout.set(true);
        viewModel.bShowDescTv.set(false);
        // mUserActionListener is called without a null check, so it must be set before this runs.
        viewModel.mUserActionListener.getLineCount();
	}
}
