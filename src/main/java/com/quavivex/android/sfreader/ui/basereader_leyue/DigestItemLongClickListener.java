/*
 * Long-press handler for the digest tab's list that asks the controller to show choices for the
 * pressed position.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.widget.AdapterView;

final class DigestItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    DigestItemLongClickListener(ReaderTabAdapter readertabadapter)
    {
        adapter = readertabadapter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ReaderController.showDigestChoices(adapter.owner, i);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    final ReaderTabAdapter adapter;
}
