/*
 * Click command that just asks the Leyue view model to show its comment dialog.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class ShowCommentDialogClickCommand extends OnClickCommand {
	final ContentInfoViewModelLeyue viewModel;
	
	ShowCommentDialogClickCommand(final ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		viewModel = paramContentInfoViewModelLeyue;
	}
    @Override
    public final void onClick(View paramView) {
        viewModel.showCommentDialog();
    }
}
