/*
 * Click command that opens BookCommentActivity1 for the view model's mBookId, always passing true
 * as the third argument.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.BookCommentActivity1;

final class OpenCommentActivityClickCommand extends OnClickCommand {
	final ContentInfoViewModelLeyue viewModel;
	
	OpenCommentActivityClickCommand(final ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		viewModel = paramContentInfoViewModelLeyue;
	}
	@Override
	public final void onClick(View view) {
		BookCommentActivity1.OpenActivity(viewModel.getContext(), viewModel.mBookId, true);
	}
}
