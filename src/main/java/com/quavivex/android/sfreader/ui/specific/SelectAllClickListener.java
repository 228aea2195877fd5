/*
 * Click listener for the bookshelf action bar that selects every item by calling selectAllItem on
 * the action bar handler given at construction.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.sfreader.model.bookShelf.BookShelfViewModelLeyue;

final class SelectAllClickListener implements View.OnClickListener {

	final BookShelfTitleHandler owner;
	private final  BookShelfViewModelLeyue.ActionbarHandler actionbarHandler;

	SelectAllClickListener(BookShelfTitleHandler owner,BookShelfViewModelLeyue.ActionbarHandler actionbarHandler) {
		this.owner=owner;
		this.actionbarHandler = actionbarHandler;
	}

	@Override
	public void onClick(View v) {
		actionbarHandler.selectAllItem();

	}
}
