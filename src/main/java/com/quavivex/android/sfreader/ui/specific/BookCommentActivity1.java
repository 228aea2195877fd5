/*
 * Shows the book's comment screen, bound to BookCommentViewModel1, and tracks the soft keyboard. A
 * global layout listener on the content view compares the visible window frame with the root
 * view's height. Whenever the keyboard state flips, it posts message 0 (shown) or 1 (hidden) to
 * CommentHandler. onDestroy removes that listener, drops pending messages and releases the view
 * model.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.BookCommentViewModel1;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * Writes a comment on a book, over the book's latest comments. The rating and the submit
 * button show while the keyboard is up.
 */
public class BookCommentActivity1 extends BaseActivity {

	static final String EXTRA_BOOK_ID = "extra_book_id";
	static final String EXTRA_SHOW_KEYBOARD = "extra_show_keyboard";

	BookCommentViewModel1 mBookCommentViewModel;
	/** 评论读取完成后弹出输入法 */
	boolean mIsShowKeyboard;
	private final CommentHandler mHandler = new CommentHandler(this);
	private View mContentView;
	private boolean mKeyboardShown;
	private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// The keyboard takes more than a quarter of the screen.
			Rect visible = new Rect();
			mContentView.getWindowVisibleDisplayFrame(visible);
			int screenHeight = mContentView.getRootView().getHeight();
			// For example, with a root view 1920 px high and the visible frame ending at 1100, 820
			// > 480, so the keyboard counts as shown. With the frame ending at 1900, only 20 px is
			// taken, so it counts as hidden.
			boolean shown = screenHeight - visible.bottom > screenHeight / 4;
			// Only a change is sent, so repeated layouts with the keyboard up post no further
			// messages.
			if (shown != mKeyboardShown) {
				mKeyboardShown = shown;
				mHandler.sendEmptyMessage(shown ? 0 : 1);
			}
		}
	};

	/**
	 * @param showKeyboard whether the keyboard comes up once the comments are there
	 */
	public static void OpenActivity(Context context, String bookId, boolean showKeyboard) {
		Intent intent = new Intent(context, BookCommentActivity1.class);
		intent.putExtra(EXTRA_BOOK_ID, bookId);
		intent.putExtra(EXTRA_SHOW_KEYBOARD, showKeyboard);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.book_comment_title);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		// Read before the view model is made; false when the extra is missing.
		mIsShowKeyboard = getIntent().getBooleanExtra(EXTRA_SHOW_KEYBOARD, false);
		mBookCommentViewModel = new BookCommentViewModel1(this, this, getIntent().getStringExtra(EXTRA_BOOK_ID));
		mBookCommentViewModel.setUserActionListener(new CommentKeyboardListener(this));
		mContentView = bindView(R.layout.book_comment_layout, mBookCommentViewModel);
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
		mBookCommentViewModel.onStart();
		return mContentView;
	}

	@Override
	protected void onDestroy() {
		if (mContentView != null) {
			mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
		}
		// Drops keyboard messages still queued, so none is handled after the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
		if (mBookCommentViewModel != null) {
			mBookCommentViewModel.onRelease();
		}
		super.onDestroy();
	}
}
