/*
 * Handles taps on catalog rows by checking the tapped row and passing its TocItem to the panel's
 * navigator. The change is made only when the list's checked row differs from the index of the
 * navigator's current item (-1 if absent); navigator.clear() runs on every tap.
 */
package com.quavivex.lereader.core.text.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class CatalogItemClickListener implements AdapterView.OnItemClickListener {
	final CatalogTabAdapter tabAdapter;
	private final ListView listView;

	CatalogItemClickListener(CatalogTabAdapter tabAdapter, ListView listView) {
		this.tabAdapter = tabAdapter;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		int oldIndex = tabAdapter.host.catalogItems.indexOf(tabAdapter.host.navigator.getCatalogItem());
		if (listView.getCheckedItemPosition() != oldIndex) {
			listView.setItemChecked(position, true);
			tabAdapter.host.navigator.setCatalogItem(tabAdapter.host.catalogItems.get(position));
		}
		tabAdapter.host.navigator.clear();
	}
}
