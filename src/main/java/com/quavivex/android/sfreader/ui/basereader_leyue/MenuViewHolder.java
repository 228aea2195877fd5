/*
 * Holds the icon and title views of one menu row so ReaderMenuAdapter can refill a reused row. The
 * byte constructor only forwards to the private one.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.widget.CheckedTextView;
import android.widget.TextView;

final class MenuViewHolder
{

    MenuViewHolder(ReaderMenuAdapter readermenuadapter, byte byte0)
    {
        this(readermenuadapter);
    }

    private MenuViewHolder(ReaderMenuAdapter readermenuadapter)
    {
        super();
        adapter = readermenuadapter;
    }

    final ReaderMenuAdapter adapter;
    public CheckedTextView checkView;
    public TextView titleView;
}
