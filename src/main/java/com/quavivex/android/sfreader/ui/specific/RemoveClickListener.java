/*
 * Click listener for the bookshelf action bar that removes the current selection by calling remove
 * on the action bar handler given at construction.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.sfreader.model.bookShelf.BookShelfViewModelLeyue;

final class RemoveClickListener implements View.OnClickListener {

	final BookShelfTitleHandler owner;
	private final  BookShelfViewModelLeyue.ActionbarHandler actionbarHandler;

	RemoveClickListener(BookShelfTitleHandler owner,BookShelfViewModelLeyue.ActionbarHandler actionbarHandler) {
		this.owner=owner;
		this.actionbarHandler = actionbarHandler;
	}

	@Override
	public void onClick(View v) {
		actionbarHandler.remove();

	}
}
