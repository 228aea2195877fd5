/*
 * Frees the drawing cache of each list row as it moves to the scrap heap; a null row is skipped.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class ScrapRecycleListener implements android.widget.AbsListView.RecyclerListener {

	ScrapRecycleListener(ReaderTabAdapter readertabadapter) {
		adapter = readertabadapter;
	}

	@Override
	public final void onMovedToScrapHeap(View view) {
		if (view != null) {
			view.destroyDrawingCache();
		}
	}

	final ReaderTabAdapter adapter;
}
