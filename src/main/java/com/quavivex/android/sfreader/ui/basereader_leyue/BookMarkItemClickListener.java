/*
 * Item-click handler for the bookmark tab's list. The tapped row's item is taken as a bookmark and
 * opened through the controller of the tab adapter.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.reader.data.BookMark;

final class BookMarkItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	BookMarkItemClickListener(ReaderTabAdapter readertabadapter) {
		adapter = readertabadapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		BookMark bookmark = (BookMark) adapterview.getItemAtPosition(i);
		// A row whose item is null does nothing.
		if (bookmark != null) {
			ReaderController.openBookMark(adapter.owner, bookmark);
		}
	}

	final ReaderTabAdapter adapter;
}
