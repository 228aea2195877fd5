/*
 * Handles the outcome of the deletion started by DeleteBookmarksCallback, reaching the view model
 * through that callback's viewModel field. isScrolling shows the loading view, and setPosition
 * hides it and then applies the result.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import com.quavivex.android.sfreader.presenter.ScrollControl;
import com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks.BookMarkHandle;
import com.quavivex.android.sfreader.util.ToastUtils;

import java.util.ArrayList;

final class DeleteBookmarksResultCallback implements ScrollControl {
    final DeleteBookmarksCallback outer;
    private final ArrayList bookmarkList;

    DeleteBookmarksResultCallback(DeleteBookmarksCallback outer, ArrayList bookmarkList) {
        this.outer = outer;
        this.bookmarkList = bookmarkList;
    }

    @Override
    public final boolean isScrolling() {
        // Serves here as the start hook: it shows the loading view and always returns true.
        outer.viewModel.showLoadView();
        return true;
    }

    @Override
    public final void setPosition(int result) {
        outer.viewModel.hideLoadView();
        // A positive result removes the checked items, soft-deletes the bookmarks and shows one
        // toast. Zero or a negative result shows a different toast and leaves bItems unchanged.
        if (result > 0) {
            for (int i = 0; i < outer.viewModel.bItems.size(); i++) {
                if (outer.viewModel.bItems
                        .get(i).bItemCheck.get().booleanValue()) {
                    outer.viewModel.bItems.remove(i);
                    // Removing an item shifts the later items down one slot, so the index steps
                    // back to recheck the item now at i. Without this, a checked item that follows
                    // another checked item would be skipped.
                    i--;
                }
            }
            BookMarkHandle.getInstance().softDeleteSystemBookmark(bookmarkList);
            ToastUtils.showShortToastRes(outer.viewModel.getContext(), 2131232195);
        } else {
            ToastUtils.showShortToastRes(outer.viewModel.getContext(), 2131232196);
        }
        // Runs on both paths so the view model can react if the list is now empty.
        outer.viewModel.checkIsItemsEmpty();
    }
}
