/*
 * Tab adapter for the comment pager with two tabs keyed by strings, hot then latest. getIndicator
 * builds each tab's label view and getItemView builds a new panel for the book in
 * activity.mBookId. Both methods branch on the same keys, so a key added to tabs needs a branch in
 * each.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.widget.BaseViewPagerTabHostAdapter;

import java.util.ArrayList;

final class CommentTabAdapter extends BaseViewPagerTabHostAdapter {
	
	public ArrayList<String> tabs;
	
	final BookCommentActivity activity;
	
	public CommentTabAdapter(BookCommentActivity activity) {
		tabs = new ArrayList<String>();
		this.activity = activity;
		// Insertion order fixes tab positions: index 0 is hot and index 1 is latest.
		tabs.add("tab_comment_hot");
		tabs.add("tab_comment_latest");
	}
	
	@Override
	public View getIndicator(int index) {

		View view = LayoutInflater.from(activity.this_).inflate(
				R.layout.multi_tab_item1_nolayout, null);
		TextView textView = (TextView) view.findViewById(R.id.tab_tv);
		if ("tab_comment_hot".equals(getTab(index))) {
			// Labels come from string resources; a key with no branch leaves the inflated text as
			// it is.
			textView.setText(activity.getResources().getString(R.string.comment_tab_hot));
		} else if ("tab_comment_latest".equals(getTab(index))) {
			textView.setText(activity.getResources().getString(R.string.comment_tab_latest));
		}
		return view;
	}

	@Override
	public String getTab(int index) {
		return tabs.get(index);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public View getItemView(ViewGroup container, int index) {

		// For a key with no branch the container itself is returned instead of a panel.
		View item = container;
		if ("tab_comment_hot".equals(getTab(index))) {
			// Each call creates a new panel; this adapter keeps no reference to it.
			item = new BookCommentHotPanel(activity.this_, activity.mBookId);
		} else if ("tab_comment_latest".equals(getTab(index))){
			item = new BookCommentLatestPanelView(activity.this_, activity.mBookId);
		}
		return item;
	}
	
}
