/*
 * Click handler for a dialog button that opens the digest at a stored list position through the
 * controller and then cancels the dialog.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

import com.quavivex.android.AIReader.dialog.MessageDialog;

final class ItemActionClickListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        ReaderController.openDigest(owner, position);
        dialog.cancel();
    }

    private final MessageDialog dialog;
    final ReaderController owner;
    /**
     * Fixed when the listener is built; the list is not checked again on click.
     */
    private final int position;

    ItemActionClickListener(ReaderController readercontroller, int i, MessageDialog messagedialog)
    {
        owner = readercontroller;
        position = i;
        dialog = messagedialog;
    }
}
