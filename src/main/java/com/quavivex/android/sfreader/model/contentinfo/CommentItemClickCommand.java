/*
 * Item-click command for the Leyue content page's comment list: the clicked row's comment id opens
 * the comment detail screen.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.ui.specific.BookCommentDetailActivity;

final class CommentItemClickCommand extends OnItemClickCommand {
	final ContentInfoViewModelLeyue viewModel;
	
	CommentItemClickCommand(final ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		viewModel = paramContentInfoViewModelLeyue;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes bItems directly, so it must be a valid index into that list.
		BookCommentLatestViewModel.CommentItem item = viewModel.bItems.get(position);
		BookCommentDetailActivity.openActivity(viewModel.getContext(), item.commentId);
	}
}
