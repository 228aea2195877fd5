package com.quavivex.android.sfreader.model.common;

import android.view.View;

import gueei.binding.Command;

/**
 * binding:onScroll command of a paged list; its arguments are those of
 * AbsListView.OnScrollListener.onScroll (view, firstVisibleItem, visibleItemCount,
 * totalItemCount).
 */
final class NextPageScrollCommand extends Command {

	final PagingLoadViewModel viewModel;

	NextPageScrollCommand(PagingLoadViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void Invoke(View view, Object... args) {
		int firstVisibleItem = (Integer) args[1];
		int visibleItemCount = (Integer) args[2];
		int totalItemCount = (Integer) args[3];
		// For example rows 10..19 of 20 are in sight: the last row shows, so the next page loads.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			viewModel.loadNextPage();
		}
	}
}
