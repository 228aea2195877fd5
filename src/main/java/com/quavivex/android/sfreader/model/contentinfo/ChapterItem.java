/*
 * Holds one chapter row for the catalog list: the Chapter, the owning view model and a title
 * observable that starts empty.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.Chapter;

import gueei.binding.observables.StringObservable;

class ChapterItem {
	final CatalogListViewModel viewModel;
	
	public ChapterItem(final CatalogListViewModel paramCatalogListViewModel, Chapter chapter) {
		viewModel = paramCatalogListViewModel;
		// The title is created empty here and is not filled from the chapter in this class.
		title = new StringObservable();
		this.chapter = chapter;
	}
	public StringObservable title;
	public Chapter chapter;
}
