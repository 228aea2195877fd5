/*
 * Click handler for a dialog button that opens one bookmark through the controller and then
 * cancels the dialog that offered it.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

import com.quavivex.android.AIReader.dialog.MessageDialog;
import com.quavivex.android.reader.data.BookMark;

final class BookMarkClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        ReaderController.openBookMark(owner, bookMark);
        dialog.cancel();
    }

    /**
     * Fixed when the listener is built, so the button always opens this same bookmark.
     */
    private final BookMark bookMark;
    final ReaderController owner;
    private final MessageDialog dialog;
    BookMarkClickListener(ReaderController readercontroller, BookMark bookmark, MessageDialog messagedialog)
    {
        owner = readercontroller;
        bookMark = bookmark;
        dialog = messagedialog;
    }
}
