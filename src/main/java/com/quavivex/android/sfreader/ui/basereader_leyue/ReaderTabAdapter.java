/*
 * Supplies the pages and tab indicators of the reader's catalog, bookmark and digest tabs, each
 * keyed by a string in tabs. For each page, getItemView inflates a list, tags the page with
 * itemViewTag and keeps its views in a TabViewHolder. It then attaches this package's listeners
 * for that tab, giving them this adapter so they reach the controller through owner.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.widget.BaseViewPagerTabHostAdapter;

import java.util.ArrayList;

final class ReaderTabAdapter extends BaseViewPagerTabHostAdapter
{
    public ArrayList<String> tabs;
	final ReaderController owner;

    public ReaderTabAdapter(ReaderController readercontroller, ArrayList arraylist)
    {
        super();
        owner = readercontroller;
        tabs = arraylist;
        // A null list becomes empty, so getCount returns 0 rather than failing.
        if(tabs == null)
            tabs = new ArrayList();
    }

    @Override
    public final View getIndicator(int i)
    {
        String s = getTab(i);
        View view = null;
        if(s.equals("TAG_CATALOG"))
            view = owner.createTabIndicator(2131230999);
        else
        if(s.equals("TAG_BOOKMARK"))
            view = owner.createTabIndicator(2131231000);
        else
        if(s.equals("TAG_BOOKDIGEST"))
            view = owner.createTabIndicator(2131231001);
        // An unknown tab string gives a null indicator.
        return view;
    }

    @Override
    public final String getTab(int i)
    {
        return tabs.get(i);
    }

    @Override
    public final int getCount()
    {
        return tabs.size();
    }

    @Override
    public final View getItemView(ViewGroup viewgroup, int i)
    {
        String s = getTab(i);
        View view = LayoutInflater.from(owner.context).inflate(2130903198, null);
        ListView listview = (ListView)view.findViewById(2131296730);
        ImageView imageview = (ImageView)view.findViewById(2131296743);
        view.setTag(itemViewTag(i));
        TabViewHolder tabviewholder = new TabViewHolder(owner, (byte)0);
        tabviewholder.listView = listview;
        tabviewholder.imageView = imageview;
        tabviewholder.container = view.findViewById(2131296741);
        // The holder is stored under a resource-id key so it does not replace the string tag set
        // above.
        view.setTag(2130903198, tabviewholder);
        listview.setRecyclerListener(new ScrapRecycleListener(this));
        AdapterView.OnItemClickListener listener;
        if(s.equals("TAG_CATALOG"))
        {
            // long catalogs get a footer row
            if(owner.catalogAdapter.getCount() > 20 && listview.getFooterViewsCount() == 0)
            {
                // The footer reuses the catalog row layout but fills only its subtitle, stretched
                // to MATCH_PARENT (-1) and centred (gravity 17).
                View view1 = LayoutInflater.from(owner.getContext()).inflate(2130903196, null);
                TextView textview = (TextView)view1.findViewById(2131296716);
                textview.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                textview.setGravity(17);
                textview.setText(2131232643);
                listview.addFooterView(view1);
            }
            // Only the catalog page gets an adapter here; the bookmark and digest lists get
            // listeners only.
            listview.setAdapter(owner.catalogAdapter);
            listener = new CatalogItemClickListener(this, listview);
        } else
        if(s.equals("TAG_BOOKMARK"))
        {
            listener = new BookMarkItemClickListener(this);
            listview.setOnItemLongClickListener(new BookMarkItemLongClickListener(this));
        } else
        if(s.equals("TAG_BOOKDIGEST"))
        {
            listener = new DigestItemClickListener(this);
            listview.setOnItemLongClickListener(new DigestItemLongClickListener(this));
        } else
        {
            listener = null;
        }
        // An unknown tab leaves the list with no click listener.
        listview.setOnItemClickListener(listener);
        return view;
    }

    /**
     * Builds the page tag from the position: for example, 3 gives "ITEM_VIEW_TAG_3".
     */
    public static String itemViewTag(int i)
    {
        return (new StringBuilder()).append("ITEM_VIEW_TAG_").append(i).toString();
    }
}
