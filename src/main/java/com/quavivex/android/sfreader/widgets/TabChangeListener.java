/*
 * Tab change listener that forwards each tab tag it receives to the owning BaseTabHost.
 */
package com.quavivex.android.sfreader.widgets;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {

	TabChangeListener(BaseTabHost host) {
		tabHost = host;
	}

	@Override
	public final void onTabChanged(String s) {
		tabHost.notifyTabChanged(s);
	}

	final BaseTabHost tabHost;
}
