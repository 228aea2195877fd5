/*
 * Item-click handler for the digest tab's list that passes the tapped position to the controller
 * to open that digest.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.widget.AdapterView;

final class DigestItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    DigestItemClickListener(ReaderTabAdapter readertabadapter)
    {
        adapter = readertabadapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ReaderController.openDigest(adapter.owner, i);
    }

    final ReaderTabAdapter adapter;
}
