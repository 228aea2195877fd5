/*
 * Bridge from the catalog list view model to the activity: each list the view model delivers goes
 * unchanged to setCatalogList.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.reader.data.BookCatalog;
import com.quavivex.android.sfreader.model.contentinfo.BookCatalogListViewModel;

import java.util.ArrayList;

final class CatalogListListener implements BookCatalogListViewModel.UserActionListener {
	final BookCatalogListActivity activity;
	
	CatalogListListener(BookCatalogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setCatalogListInfo(ArrayList<BookCatalog> mList) {
		activity.setCatalogList(mList);
	}

}
