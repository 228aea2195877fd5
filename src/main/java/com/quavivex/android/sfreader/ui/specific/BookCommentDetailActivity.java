/*
 * Shows one comment and its replies through BookCommentDetailViewModel, for the comment id in the
 * intent. A receiver for ReplyCommentViewModel.ACTION_REFRESH_DATA stays registered from
 * newContentView until onDestroy.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.BookCommentDetailViewModel;
import com.quavivex.android.sfreader.model.contentinfo.ReplyCommentViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * One comment of a book with its replies. A reply sent from here reads the replies again.
 */
public class BookCommentDetailActivity extends BaseActivity {

	static final String EXTRA_COMMENT_ID = "extra_comment_id";

	BookCommentDetailViewModel mBookCommentDetailViewModel;
	private BroadcastReceiver mRefreshReceiver;

	public static void openActivity(Context context, int commentId) {
		Intent intent = new Intent(context, BookCommentDetailActivity.class);
		intent.putExtra(EXTRA_COMMENT_ID, commentId);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.comment_title);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		// A missing extra yields comment id 0.
		int commentId = getIntent().getIntExtra(EXTRA_COMMENT_ID, 0);
		mBookCommentDetailViewModel = new BookCommentDetailViewModel(this, this, commentId);
		View view = bindView(R.layout.book_comment_detail_layout, mBookCommentDetailViewModel);
		mRefreshReceiver = new DetailRefreshReceiver(this);
		registerReceiver(mRefreshReceiver, new IntentFilter(ReplyCommentViewModel.ACTION_REFRESH_DATA));
		// The load starts only after the receiver is in place.
		mBookCommentDetailViewModel.onStart();
		return view;
	}

	@Override
	protected void onDestroy() {
		// The receiver is null when newContentView never ran. Unregistering a receiver that is not
		// registered throws IllegalArgumentException, and clearing the field makes a second
		// onDestroy skip this step.
		if (mRefreshReceiver != null) {
			unregisterReceiver(mRefreshReceiver);
			mRefreshReceiver = null;
		}
		// The view model is null if the content view was never built.
		if (mBookCommentDetailViewModel != null) {
			mBookCommentDetailViewModel.onRelease();
		}
		super.onDestroy();
	}
}
