/*
 * Shows every item's check box through the view model, then checks the pressed item, for long
 * clicks on the shelf.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemLongClickedCommand;

/**
 * A long click shows the check boxes of every item, with the pressed one checked.
 */
final class ItemLongClickHandler extends OnItemLongClickedCommand {
	final BookShelfViewModel viewModel;

	ItemLongClickHandler(BookShelfViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		viewModel.setItemCheckBoxVisibility(View.VISIBLE);
		viewModel.setItemSelected(false);
		// The pressed item is checked after the view model's visibility and selection calls, so
		// those calls cannot undo its check.
		Object clicked = parent.getItemAtPosition(position);
		if (clicked instanceof BookShelfViewModel.ItemViewModel) {
			((BookShelfViewModel.ItemViewModel) clicked).bItemCheck.set(true);
		}
	}
}
