/*
 * Click handler for a dialog button that deletes the digest at a list position from the reader's
 * digest store. It then refreshes the digest list, shows a short toast, has the controller refresh
 * digests and page, and cancels the dialog.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

import com.quavivex.android.AIReader.dialog.MessageDialog;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ContentsRemoveClickListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // The digest is fetched by position before it is deleted and before the list is notified.
        owner.reader.getDigestStore().deleteDigest(owner.digestAdapter.getDigest(position));
        owner.digestAdapter.notifyDataSetChanged();
        ToastUtils.showShortToastRes(owner.context, 2131232614);
        ReaderController.refreshDigestsAndPage(owner);
        dialog.cancel();
    }

    private final MessageDialog dialog;
    final ReaderController owner;
    private final int position;

    ContentsRemoveClickListener(ReaderController readercontroller, int i, MessageDialog messagedialog)
    {
        owner = readercontroller;
        position = i;
        dialog = messagedialog;
    }
}
