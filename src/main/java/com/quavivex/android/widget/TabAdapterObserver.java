/*
 * When the adapter changes, tells the TabGroup the data changed and then refreshes its current
 * contentView; invalidation keeps the base DataSetObserver behavior.
 */
package com.quavivex.android.widget;

import android.database.DataSetObserver;

final class TabAdapterObserver extends DataSetObserver {
	
	final TabGroup tabGroup;

	TabAdapterObserver(TabGroup tabGroup) {
		this.tabGroup = tabGroup;
	}

	@Override
	public final void onChanged() {
		tabGroup.notifyDataSetChanged();
		tabGroup.refreshContent(tabGroup.contentView);
	}

}
