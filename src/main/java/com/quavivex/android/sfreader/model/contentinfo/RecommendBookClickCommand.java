/*
 * Item-click command for recommended books. It opens the page for the clicked book, choosing
 * between the generic content page and the Leyue page by whether the item has an outer book id.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.ui.specific.ContentInfoActivityLeyue;
import com.quavivex.android.sfreader.ui.specific.Navigator;

final class RecommendBookClickCommand extends OnItemClickCommand {
	final ContentInfoViewModelLeyue viewModel;
	
	RecommendBookClickCommand(final ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		viewModel = paramContentInfoViewModelLeyue;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position must be a valid index into bRecommendItems.
		ContentInfoViewModelLeyue.ItemRecommendBook item = viewModel.bRecommendItems.get(position);
		// When outBookId is present, the generic content page opens for that id, flagged as a
		// surfing-reader book and carrying the local bookId as the lebook id. Otherwise the Leyue
		// page opens by bookId.
		if (!TextUtils.isEmpty(item.outBookId)) {
			Navigator.startContentInfoWithExtras(viewModel.getContext(), item.outBookId, 
					"extra_boolean_is_surfingreader", true, "extra_string_lebook_id", item.bookId);
		} else {
			ContentInfoActivityLeyue.openActivity(viewModel.getContext(), item.bookId);
		}
	}
}
