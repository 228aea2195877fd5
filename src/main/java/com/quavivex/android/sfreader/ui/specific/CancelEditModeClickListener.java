/*
 * Click listener for the bookshelf action bar that leaves edit mode by calling cancelEditMode on
 * the action bar handler given at construction; the owning title handler is only stored.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.sfreader.model.bookShelf.BookShelfViewModelLeyue;

final class CancelEditModeClickListener implements View.OnClickListener {

	final BookShelfTitleHandler owner;
	private final  BookShelfViewModelLeyue.ActionbarHandler actionbarHandler;

	CancelEditModeClickListener(BookShelfTitleHandler owner,BookShelfViewModelLeyue.ActionbarHandler actionbarHandler) {
		this.owner=owner;
		this.actionbarHandler = actionbarHandler;
	}

	@Override
	public void onClick(View v) {
		actionbarHandler.cancelEditMode();

	}
}
