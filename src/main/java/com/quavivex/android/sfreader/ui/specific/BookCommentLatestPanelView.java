/*
 * Shows the latest comments of one book. onCreate builds a view model for the book id, binds it to
 * a layout, starts loading, and then registers a receiver for the refresh broadcast action.
 * onDestroy unregisters that receiver and nulls the field, so a second onDestroy does nothing.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.quavivex.android.sfreader.model.contentinfo.BookCommentLatestViewModel;
import com.quavivex.android.sfreader.ui.common.BaseNetPanelView;

/**
 * 图书评论列表
 */
public final class BookCommentLatestPanelView extends BaseNetPanelView {

	BookCommentLatestViewModel viewModel;
	private String bookId;
	BroadcastReceiver refreshReceiver = new CommentRefreshReceiver(this);

	public BookCommentLatestPanelView(Context context, String bookId) {
		super(context);
		this.bookId = bookId;
	}

	@Override
	public final void onCreate() {
		int layoutId = 2130903057;
		viewModel = new BookCommentLatestViewModel(getContext(), this, bookId);
		bindLayout(layoutId, this, viewModel);
		viewModel.onStart();
		IntentFilter intentFilter = new IntentFilter("action_refreash_data_broadcast");
		// onDestroy nulls this field, so a panel created again after being destroyed gets a fresh
		// receiver here before it registers.
		if (refreshReceiver == null) {
			refreshReceiver = new CommentRefreshReceiver(this);
		}
		getContext().registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	public final void onDestroy() {
		if (refreshReceiver != null) {
			getContext().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}

}
