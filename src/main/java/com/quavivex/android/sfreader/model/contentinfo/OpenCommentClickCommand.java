/*
 * Click command that opens the book comment screen, choosing which book id to send by where the
 * book came from.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.BookCommentActivity;

final class OpenCommentClickCommand extends OnClickCommand {
	final ContentInfoViewModelLeyue viewModel;
	
	OpenCommentClickCommand(final ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		viewModel = paramContentInfoViewModelLeyue;
	}
	@Override
	public final void onClick(View view) {
		// For a surfing-reader book the comments are opened by leBookId; otherwise they are opened
		// by mBookId.
		if (viewModel.mIsSurfingReader) {
			BookCommentActivity.openActivity(viewModel.getContext(), viewModel.leBookId);
		} else {
			BookCommentActivity.openActivity(viewModel.getContext(), viewModel.mBookId);
		}
	}
}
