/*
 * Item-click command for the hot comments list: the clicked row's comment id opens the comment
 * detail screen.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.ui.specific.BookCommentDetailActivity;

final class HotCommentItemClickCommand extends OnItemClickCommand {
	final BookCommentHotViewModel viewModel;
	
	HotCommentItemClickCommand(final BookCommentHotViewModel paramBookCommentHotViewModel) {
		viewModel = paramBookCommentHotViewModel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// There is no size check, so position must be a valid index into bItems.
		int commentId = viewModel.bItems.get(position).commentId;
		BookCommentDetailActivity.openActivity(viewModel.getContext(), commentId);
	}
}
