/*
 * Runs when the user confirms deleting bookmarks from the bookshelf. It hands the bookmark list to
 * DownloadPresenterLeyue.startRecordThread together with a result callback that later updates this
 * same view model.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.util.ConfirmCallback;

import java.util.ArrayList;

final class DeleteBookmarksCallback implements ConfirmCallback {
    final BookShelfViewModelLeyue viewModel;
    private final ArrayList bookmarkList;

    DeleteBookmarksCallback(BookShelfViewModelLeyue viewModel, ArrayList bookmarkList) {
        this.viewModel = viewModel;
        this.bookmarkList = bookmarkList;
    }

    @Override
    public final void onConfirm() {
        // The same list goes to both calls, so the result callback soft-deletes exactly the
        // bookmarks that were sent.
        DownloadPresenterLeyue.startRecordThread(bookmarkList, new DeleteBookmarksResultCallback(this, bookmarkList));
    }
}
