/*
 * Forwards tab changes from a TabHost to the owning BaseTabHost's dispatchTabChanged.
 */
package com.quavivex.lereader.core.text.test;

import android.widget.TabHost;

final class TabChangeForwarder implements TabHost.OnTabChangeListener{
	
	TabChangeForwarder(BaseTabHost host) {
		this.host = host;
	}

	final BaseTabHost host;

	@Override
	public final void onTabChanged(String tabId) {
		host.dispatchTabChanged(tabId);
	}
}
