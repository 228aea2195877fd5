/*
 * Frees each catalog row's drawing cache when the list moves the row to its scrap heap for reuse;
 * null views are skipped.
 */
package com.quavivex.lereader.core.text.test;

import android.view.View;
import android.widget.AbsListView;

final class CatalogRecyclerListener implements AbsListView.RecyclerListener {
	final CatalogTabAdapter tabAdapter;

	CatalogRecyclerListener(CatalogTabAdapter tabAdapter) {
		this.tabAdapter = tabAdapter;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			view.destroyDrawingCache();
		}
	}
}
