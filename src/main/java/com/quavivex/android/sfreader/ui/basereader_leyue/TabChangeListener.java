/*
 * Forwards each tab change to the reader controller, passing the tab's tag to selectTab.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	final ReaderController owner;

	TabChangeListener(ReaderController readerController) {
		this.owner = readerController;
	}

	@Override
	public final void onTabChanged(String title) {
		owner.selectTab(title);
	}
}
