/*
 * Holds the list, image and container views of one reader tab page; ReaderTabAdapter stores it on
 * the page under a resource-id tag key.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

final class TabViewHolder
{


    TabViewHolder(ReaderController readercontroller, byte byte0)
    {
        this(readercontroller);
    }

    private TabViewHolder(ReaderController readercontroller)
    {
        super();
        owner = readercontroller;
    }

    final ReaderController owner;
    public ImageView imageView;
    public ListView listView;
    public View container;
}
