/*
 * Item-click command for a catalog list: any click only reads the view model's ClickedItem
 * observable, and the clicked position and id play no part.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;

final class CatalogItemClickCommand extends OnItemClickCommand {
	final CatalogListViewModel viewModel;
	
	CatalogItemClickCommand(final CatalogListViewModel paramCatalogListViewModel) {
		viewModel = paramCatalogListViewModel;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		viewModel.ClickedItem.get();
	}
}
