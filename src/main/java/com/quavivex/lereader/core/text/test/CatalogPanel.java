/*
 * Builds the catalog screen as a tab host holding one vertical column: a tab strip on top and a
 * frame below it that fills the rest of the height. Three tab tags (catalog, digest, bookmark) go
 * to a CatalogTabAdapter together with this panel. catalogItems is the one list shared with the
 * catalog list adapter: setCatalogItems refills it and then tells the adapter to redraw.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.lereader.core.format.TocItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalog of the reading screen: tabs for the table of contents, the digests and the
 * bookmarks. Choosing an entry of the table of contents opens it through the navigator.
 */
final class CatalogPanel extends FrameLayout {

	static final String TAG_CATALOG = "TAG_CATALOG";
	static final String TAG_DIGEST = "TAG_DIGEST";
	static final String TAG_BOOKMARK = "TAG_BOOKMARK";

	final Context context;
	/**
	 * The same list object is kept for the panel's whole life and only its contents are replaced,
	 * so anything holding a reference to it sees the new items.
	 */
	final ArrayList<TocItem> catalogItems = new ArrayList<TocItem>();
	final CatalogSource navigator;
	final CatalogListAdapter catalogAdapter;
	private final ViewPagerTabHost tabHost;

	CatalogPanel(Context context, CatalogSource navigator) {
		super(context);
		this.context = context;
		this.navigator = navigator;
		// context and navigator are assigned first because the adapter receives this panel before
		// the constructor has finished.
		catalogAdapter = new CatalogListAdapter(this);

		tabHost = new ViewPagerTabHost(context);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		SlideTabWidget tabs = new SlideTabWidget(context);
		tabs.setId(android.R.id.tabs);
		column.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		FrameLayout content = new FrameLayout(context);
		content.setId(android.R.id.tabcontent);
		// A height of 0 with weight 1 lets the content frame take all the height the tab strip
		// leaves.
		column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		tabHost.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(tabHost, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// The tags are passed to the adapter in this order: catalog, digest, bookmark.
		ArrayList<String> tags = new ArrayList<String>();
		tags.add(TAG_CATALOG);
		tags.add(TAG_DIGEST);
		tags.add(TAG_BOOKMARK);
		tabHost.setAdapter(new CatalogTabAdapter(this, tags));
	}

	/**
	 * Shows the given table of contents.
	 */
	final void setCatalogItems(List<TocItem> items) {
		catalogItems.clear();
		// A null list leaves the catalog empty, since the old items were already cleared.
		if (items != null) {
			catalogItems.addAll(items);
		}
		catalogAdapter.notifyDataSetChanged();
	}

	/**
	 * The title view of a tab, showing the given string resource.
	 */
	final View createTabTitleView(int textRes) {
		TextView view = new TextView(context);
		view.setText(textRes);
		view.setGravity(Gravity.CENTER);
		// Converts 8 dp to pixels and truncates: density 2.0 gives 16 px, density 1.5 gives 12 px.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}
}
