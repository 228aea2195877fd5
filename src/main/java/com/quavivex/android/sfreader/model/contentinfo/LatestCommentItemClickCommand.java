/*
 * Item-click command for the latest comments list: it opens the comment detail screen for the
 * clicked row, but only when the position falls inside the list.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.ui.specific.BookCommentDetailActivity;

final class LatestCommentItemClickCommand extends OnItemClickCommand {
	final BookCommentLatestViewModel viewModel;
	
	LatestCommentItemClickCommand(final BookCommentLatestViewModel paramBookCommentLatestViewModel) {
		viewModel = paramBookCommentLatestViewModel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click is dropped unless the list is non-empty and position is at most size minus
		// one. With 3 items, positions 0 to 2 open a comment and 3 does nothing.
		if (viewModel.bItems.size() > 0 && position <= viewModel.bItems.size() - 1) {
			int commentId = viewModel.bItems.get(position).commentId;
			BookCommentDetailActivity.openActivity(viewModel.getContext(), commentId);
		}
	}
}
