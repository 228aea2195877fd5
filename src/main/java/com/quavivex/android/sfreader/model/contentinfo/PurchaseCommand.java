/*
 * Starts a purchase of the current book. It copies id, title and author from the view model's data
 * source into a ContentItem, builds the PurchaseInfo shown to the user, and calls
 * PurchaseHelper.buy with a callback. The dialog's outcome then comes back to the view model
 * through PurchaseDialogCallback.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.data.ContentItem;
import com.quavivex.android.sfreader.entity.PurchaseInfo;
import com.quavivex.android.sfreader.util.PurchaseHelper;

import gueei.binding.Command;

final class PurchaseCommand extends Command {
	final ContentInfoViewModel viewModel;
	
	PurchaseCommand(final ContentInfoViewModel paramContentInfoViewModel) {
		viewModel = paramContentInfoViewModel;
	}

	@Override
	public final void Invoke(View view, Object[] parentView) {
		// Without a loaded data source the tap does nothing.
		if (viewModel.mDataSource != null) {
			// The callback keeps this command so it can reach viewModel.dealBuy when the dialog
			// reports an action.
			PurchaseDialogCallback callback = new PurchaseDialogCallback(this);
            ContentItem contentInfo = new ContentItem();
            contentInfo.bookId = viewModel.mDataSource.getBookId();
            contentInfo.title = viewModel.mDataSource.getBookName();
            contentInfo.author = viewModel.mDataSource.getAuthorName();
            Context context = viewModel.getContext();
            PurchaseInfo purchaseInfo = new PurchaseInfo();
            // no custom name is given here, so the book title is used
            if (!TextUtils.isEmpty(null)) {
                purchaseInfo.setName(null);
                purchaseInfo.useCustomName();
            } else {
                purchaseInfo.setName(contentInfo.title);
            }
            purchaseInfo.setAuthor(contentInfo.author);
            purchaseInfo.setCover(contentInfo.cover);
			// Only the book id, the PurchaseInfo and the callback carry data; the two leading
			// arguments are null.
			PurchaseHelper.buy(context, null, null, contentInfo.bookId, 
					purchaseInfo, callback); 
		}
	}
}
