/*
 * Hierarchy listener that removes each child added to the watched group from the host's
 * mTempContentLayout; child removals are ignored.
 */
package com.quavivex.android.widget;

import android.view.View;
import android.view.ViewGroup;

final class TabHostHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
	
	final ViewPagerTabHost tabHost;

	TabHostHierarchyListener(ViewPagerTabHost tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public final void onChildViewRemoved(View parent, View child) {
	}

	@Override
	public final void onChildViewAdded(View parent, View child) {
		tabHost.mTempContentLayout.removeView(child);
	}

}
