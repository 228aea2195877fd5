/*
 * Opens the tapped catalog entry by its list position, choosing the reader from the activity's
 * mIsSurfingReader flag.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;
import android.widget.AdapterView;

final class CatalogItemClickListener implements
		AdapterView.OnItemClickListener {

	final BookCatalogListActivity activity;
	CatalogItemClickListener(BookCatalogListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {

		// Clicks are ignored when the list is null or empty, the position is past its end, or no
		// book info is loaded.
		if (activity.mList == null || activity.mList.size() == 0 || i >= activity.mList.size()
				|| activity.mBookInfo == null) {
			return;
		}
		if (activity.mIsSurfingReader) {
			activity.gotoCEBBook(i);
		} else {
			activity.gotoLeReaderBook(i);
		}
	}
}
