/*
 * Forwards each tab change from the TabHost to the BaseTabHost's dispatchTabChanged.
 */
package com.quavivex.android.widget;

import android.widget.TabHost;

final class TabChangeForwarder implements TabHost.OnTabChangeListener {

	final BaseTabHost host;
	
	TabChangeForwarder(BaseTabHost host) {
		this.host = host;
	}

	@Override
	public final void onTabChanged(String tabId) {
		host.dispatchTabChanged(tabId);
	}
}
