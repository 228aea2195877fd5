/*
 * Tab content factory that ignores the tag and gives each tab a new empty FrameLayout, built with
 * the tab group's host context.
 */
package com.quavivex.android.widget;

import android.view.View;
import android.widget.FrameLayout;

final class PlaceholderTabContentFactory implements android.widget.TabHost.TabContentFactory {
	
	final TabGroup tabGroup;

	PlaceholderTabContentFactory(TabGroup tabGroup) {
		this.tabGroup = tabGroup;
	}

	@Override
	public final View createTabContent(String tag) {
		return new FrameLayout(tabGroup.host.getContext());
	}

}
