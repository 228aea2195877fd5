/*
 * Click command that collapses the book description by undoing the two flags set by the
 * full-description command; it does not query the line count.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class ShowShortDescClickCommand extends OnClickCommand {
	final ContentInfoViewModelLeyue viewModel;
	
	ShowShortDescClickCommand(final ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		viewModel = paramContentInfoViewModelLeyue;
	}
	@Override
	public final void onClick(View v) {
        viewModel.bDesAllLayout.set(false);
        viewModel.bShowDescTv.set(true);
	}
}
