/*
 * Click handler for a dialog button that deletes the bookmark at a list position. It then
 * refreshes the bookmark list, shows a short toast, has the controller refresh bookmarks and page,
 * and cancels the dialog.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

import com.quavivex.android.AIReader.dialog.MessageDialog;
import com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks.BookMarkManager;
import com.quavivex.android.sfreader.util.ToastUtils;

final class BookMarkDeleteClickListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // Removal comes first so that notifyDataSetChanged redraws the list without the deleted
        // row.
        BookMarkManager.getInstance().removeBookMarkAt(position);
        owner.bookMarkAdapter.notifyDataSetChanged();
        ToastUtils.showShortToastRes(owner.context, 2131232603);
        ReaderController.refreshBookMarksAndPage(owner);
        dialog.cancel();
    }

    private final MessageDialog dialog;
    final ReaderController owner;
    private final int position;

    BookMarkDeleteClickListener(ReaderController readercontroller, int i, MessageDialog messagedialog)
    {
        owner = readercontroller;
        position = i;
        dialog = messagedialog;
    }
}
