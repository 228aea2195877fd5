/*
 * Toggles a shelf item's check on a click only while that item's own check box is visible; the
 * box's visibility is the only state this handler reads.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;

/**
 * While the check boxes show, a click checks or unchecks the item.
 */
final class ItemClickHandler extends OnItemClickCommand {
	final BookShelfViewModel viewModel;

	ItemClickHandler(BookShelfViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions whose adapter object is not an ItemViewModel are ignored.
		Object clicked = parent.getItemAtPosition(position);
		if (clicked instanceof BookShelfViewModel.ItemViewModel) {
			BookShelfViewModel.ItemViewModel item = (BookShelfViewModel.ItemViewModel) clicked;
			if (item.bItemCheckBoxVisible.get() == View.VISIBLE) {
				item.bItemCheck.set(!item.bItemCheck.get());
			}
		}
	}
}
