/*
 * Command that opens the catalog list screen for the current book, handing it the view model's
 * data source as an intent extra.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.sfreader.ui.specific.CatalogListActivity;

import gueei.binding.Command;

final class OpenCatalogCommand extends Command {
	final ContentInfoViewModel viewModel;
	
	OpenCatalogCommand(final ContentInfoViewModel paramContentInfoViewModel) {
		viewModel = paramContentInfoViewModel;
	}
	@Override
	public final void Invoke(View view, Object[] parentView) {
		Intent intent = new Intent(viewModel.mContext,
				CatalogListActivity.class);
		// The receiving screen has to read this same key to get the book data.
		intent.putExtra(
				"goto_book_catalog_list_tag",
				viewModel.mDataSource);
		viewModel.mContext.startActivity(intent);
	}
}
