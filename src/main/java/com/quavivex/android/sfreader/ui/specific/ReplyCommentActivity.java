/*
 * Opens a reply editor for the comment id passed in the intent and binds it to a
 * ReplyCommentViewModel, which is released when the screen is destroyed.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.ReplyCommentViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * Writes a reply to a comment; the screen closes once the reply is sent.
 */
public class ReplyCommentActivity extends BaseActivity {

	static final String EXTRA_COMMENT_ID = "extra_comment_id";

	private ReplyCommentViewModel mReplyCommentViewModel;

	/**
	 * The id travels as an int extra.
	 */
	public static void openActivity(Context context, int commentId) {
		Intent intent = new Intent(context, ReplyCommentActivity.class);
		intent.putExtra(EXTRA_COMMENT_ID, commentId);
		// Android needs a new task to start an activity from a context that is not an Activity,
		// such as a service or the application.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.comment_reply_tip);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		// A missing extra gives comment id 0.
		mReplyCommentViewModel = new ReplyCommentViewModel(this, this, getIntent().getIntExtra(EXTRA_COMMENT_ID, 0));
		return bindView(R.layout.reply_comment_layout, mReplyCommentViewModel);
	}

	@Override
	protected void onDestroy() {
		if (mReplyCommentViewModel != null) {
			mReplyCommentViewModel.onRelease();
		}
		super.onDestroy();
	}
}
