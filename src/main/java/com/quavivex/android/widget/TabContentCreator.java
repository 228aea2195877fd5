/*
 * Builds an empty FrameLayout as the content of each new tab, tagged with the tab's tag string.
 */
package com.quavivex.android.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

final class TabContentCreator implements TabHost.TabContentFactory{

	final BaseTabHost host;
	
	TabContentCreator(BaseTabHost host) {
		this.host = host;
	}

	@Override
	public final View createTabContent(String tag) {
		FrameLayout fl = new FrameLayout(host.getContext());
		fl.setTag(tag);
		// The id is the host's current tab index at creation time.
		fl.setId(host.getCurrentTab());
		return fl;
	}
}
