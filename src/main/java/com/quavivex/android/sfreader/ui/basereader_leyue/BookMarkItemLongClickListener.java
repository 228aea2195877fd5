/*
 * Long-press handler for the bookmark tab's list that asks the controller to show choices for the
 * pressed row's position.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.widget.AdapterView;

final class BookMarkItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    BookMarkItemLongClickListener(ReaderTabAdapter readertabadapter)
    {
        adapter = readertabadapter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ReaderController.showBookMarkChoices(adapter.owner, i);
        // Returning true consumes the long press, so no item click fires for it.
        return true;
    }

    final ReaderTabAdapter adapter;
}
