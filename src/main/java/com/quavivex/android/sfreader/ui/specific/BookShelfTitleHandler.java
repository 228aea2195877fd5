/*
 * Switches the bookshelf title bar between normal mode and edit mode on behalf of the view model.
 * setTitleView stores the actionbar handler and sets the edit flag on the BookShelfView. It then
 * inflates the edit title layout, installs it as the title, and wires the cancel, select-all and
 * delete buttons to listeners that each get this handler and the actionbar handler. resetTitleView
 * clears the flag and restores the standard title bar.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.LayoutInflater;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.bookShelf.BookShelfViewModelLeyue;

final class BookShelfTitleHandler implements BookShelfViewModelLeyue.TitleViewHandler {

	final BookShelfView bookShelfView;

	BookShelfTitleHandler(BookShelfView bookShelfView) {
		this.bookShelfView = bookShelfView;
	}

	@Override
	public final void setTitleView(BookShelfViewModelLeyue.ActionbarHandler actionbarHandler) {
		bookShelfView.actionbarHandler = actionbarHandler;
		bookShelfView.editMode = true;
		View titleView = LayoutInflater.from(bookShelfView.getContext()).inflate(R.layout.bookshelf_edit_titleview, null);
		View cancelView = titleView.findViewById(R.id.btnCancel);
		View selectAllView = titleView.findViewById(R.id.btnSelectAll);
		View removeView = titleView.findViewById(R.id.btnDelete);
		bookShelfView.setTitleView(titleView);
		CancelEditModeClickListener cancelEditModeClickListener = new CancelEditModeClickListener(this, actionbarHandler);
		cancelView.setOnClickListener(cancelEditModeClickListener);
		selectAllView.setOnClickListener(new SelectAllClickListener(this, actionbarHandler));
		removeView.setOnClickListener(new RemoveClickListener(this, actionbarHandler));
	}

	@Override
	public final void resetTitleView() {
		bookShelfView.editMode = false;
		bookShelfView.resetTitleBar();
	}
}
