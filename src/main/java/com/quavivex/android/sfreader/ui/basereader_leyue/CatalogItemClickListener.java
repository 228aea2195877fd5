package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class CatalogItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    CatalogItemClickListener(ReaderTabAdapter readertabadapter, ListView listview)
    {
        adapter = readertabadapter;
        listView = listview;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Positions at or past the item count, such as the footer row, are ignored and leave the
        // panel open.
        if(i < adapter.owner.catalogItems.size())
        {
            int j = adapter.owner.catalogItems.indexOf(adapter.owner.reader.getCurrentCatalogItem());
            // Jumps only when the checked row differs from the current item's index. The check
            // moves to the tapped row i, and indexOf gives -1 if the item is absent.
            if(listView.getCheckedItemPosition() != j)
            {
                listView.setItemChecked(i, true);
                adapter.owner.reader.gotoCatalogItem(adapter.owner.catalogItems.get(i));
            }
            adapter.owner.dismissPanel();
        }
    }

    final ReaderTabAdapter adapter;
    private final ListView listView;
}
