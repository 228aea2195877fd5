/*
 * Click command tied to a BookCommentViewModel1 whose onClick ignores the click and changes no
 * state.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class CommentNoOpClickCommand extends OnClickCommand {
	final BookCommentViewModel1 viewModel;
	
	CommentNoOpClickCommand(final BookCommentViewModel1 paramBookCommentViewModel1) {
		viewModel = paramBookCommentViewModel1;
	}

	@Override
	public final void onClick(View v) {
	}
}
