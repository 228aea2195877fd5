/*
 * Gives every tab a fresh, empty FrameLayout built from the host's context. tabId is ignored, so
 * all tabs get identical blank content.
 */
package com.quavivex.lereader.core.text.test;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

final class PagerTabContentFactory implements TabHost.TabContentFactory {
	final PagerTabHostAdapter owner;


	PagerTabContentFactory(PagerTabHostAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final View createTabContent(String tabId) {
		return new FrameLayout(owner.host.getContext());
	}
}
