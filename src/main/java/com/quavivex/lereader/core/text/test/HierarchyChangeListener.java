/*
 * Whenever a child is added to the observed parent, the same view is removed from the tab host's
 * placeholder view; removals are ignored.
 */
package com.quavivex.lereader.core.text.test;

import android.view.View;
import android.view.ViewGroup;

final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener{
	
	HierarchyChangeListener(ViewPagerTabHost host) {
		this.tabHost = host;
	}

	@Override
	public final void onChildViewRemoved(View parent, View child) {
	}

	@Override
	public final void onChildViewAdded(View parent, View child) {
		tabHost.placeholderView.removeView(child);
	}
	
	final ViewPagerTabHost tabHost;
}
