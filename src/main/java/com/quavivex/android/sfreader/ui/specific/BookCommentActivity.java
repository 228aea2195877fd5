/*
 * Hosts a two-tab comment pager for one book, whose id comes from the intent extra. PanelAdapter
 * wraps CommentTabAdapter, records each panel it hands out in mPanels and passes the panel to
 * mViewHandler. When the pager drops a panel, or the screen is destroyed, the panel goes to
 * mViewHandler.attachView and leaves mPanels.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.widget.BaseViewPagerTabHostAdapter;
import com.quavivex.android.widget.ViewHandler;
import com.quavivex.android.widget.ViewPagerTabHost;

/**
 * The comments of a book in two tabs, the most liked and the latest; each tab's panel is
 * created when the pager shows its page and destroyed when the page or the screen goes.
 */
public class BookCommentActivity extends BaseActivity {

	static final String EXTRA_BOOK_ID = "extra_book_id";

	String mBookId;
	private final ViewHandler mViewHandler = new BookCommentViewPagerListener(this);
	/**
	 * Holds panels that were handed out and not yet dropped; each one is passed to attachView
	 * exactly once, by destroyItem or by onDestroy.
	 */
	private final java.util.ArrayList<View> mPanels = new java.util.ArrayList<View>();

	public static void openActivity(Context context, String bookId) {
		Intent intent = new Intent(context, BookCommentActivity.class);
		intent.putExtra(EXTRA_BOOK_ID, bookId);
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
		mBookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
		View view = getLayoutInflater().inflate(R.layout.comment_tab_layout, null);
		ViewPagerTabHost tabHost = (ViewPagerTabHost) view.findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.setAdapter(new PanelAdapter(new CommentTabAdapter(this)));
		return view;
	}

	@Override
	protected void onDestroy() {
		// Panels the pager still holds when the screen is destroyed get the same attachView call
		// that destroyItem would give them.
		for (View panel : mPanels) {
			mViewHandler.attachView(panel);
		}
		mPanels.clear();
		super.onDestroy();
	}

	/**
	 * The comment tabs, whose panels are created when the pager makes them and destroyed when it
	 * drops them.
	 */
	private final class PanelAdapter extends BaseViewPagerTabHostAdapter {
		private final CommentTabAdapter tabs;

		PanelAdapter(CommentTabAdapter tabs) {
			this.tabs = tabs;
		}

		@Override
		public int getCount() {
			return tabs.getCount();
		}

		@Override
		public String getTab(int index) {
			return tabs.getTab(index);
		}

		@Override
		public View getIndicator(int index) {
			return tabs.getIndicator(index);
		}

		@Override
		public View getItemView(ViewGroup container, int index) {
			View panel = tabs.getItemView(container, index);
			// When the wrapped adapter returns the container itself, that view is not a panel of
			// its own, so it is not tracked.
			if (panel != container) {
				mPanels.add(panel);
				mViewHandler.shouldHandle(panel);
			}
			return panel;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// remove returns true only for a tracked panel, so an untracked view, or a second drop
			// of the same panel, never reaches attachView.
			if (mPanels.remove(object)) {
				mViewHandler.attachView((View) object);
			}
		}
	}
}
