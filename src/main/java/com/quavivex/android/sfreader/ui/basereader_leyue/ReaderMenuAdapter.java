/*
 * Backs a menu view with MenuItem2 entries; each row shows the item's icon as the background of a
 * checked text view, next to the item's text. getView stores each row's position as the view id.
 * updateSwitchItems and updateToggleItems read that id to find the item behind each child of the
 * container, change its icon and text in place, and redraw through notifyDataSetChanged. A null
 * item list counts as empty.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ReaderMenuAdapter extends BaseAdapter
{

    @Override
    public final Object getItem(int i)
    {
        return getItemAt(i);
    }

    public ReaderMenuAdapter(Context context1, ArrayList<MenuItem2> arraylist)
    {
        context = context1;
        inflater = LayoutInflater.from(context1);
        items = arraylist;
    }

    @Override
    public final int getCount()
    {
        int i;
        if(items != null)
            i = items.size();
        else
            i = 0;
        return i;
    }

    private MenuItem2 getItemAt(int i)
    {
        // Positions at or past the end give null.
        if(i < getCount())
            return items.get(i);
        else
            return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        MenuViewHolder menuviewholder;
        if(view == null)
        {
            view = inflater.inflate(2130903148, null);
            menuviewholder = new MenuViewHolder(this, (byte)0);
            menuviewholder.checkView = (CheckedTextView)view.findViewById(2131296643);
            menuviewholder.titleView = (TextView)view.findViewById(2131296644);
            view.setTag(menuviewholder);
        } else
        {
            menuviewholder = (MenuViewHolder)view.getTag();
        }
        MenuItem2 menuitem2 = getItemAt(i);
        menuviewholder.checkView.setBackgroundResource(menuitem2.iconResId);
        menuviewholder.titleView.setText(menuitem2.text);
        // the position is kept as the view id so the update methods can find the item
        view.setId(i);
        return view;
    }

    /**
     * Walks the container's children rather than the item list, so only items whose rows are
     * attached get changed. Mode 1 and mode 2 each set one icon and text on items of type 7; other
     * modes change nothing.
     */
    public final void updateSwitchItems(ViewGroup viewgroup, int i)
    {
        if(viewgroup == null)
            return;
        for(int j = 0; j < viewgroup.getChildCount(); j++)
        {
            int k = viewgroup.getChildAt(j).getId();
            // Children whose id is not a valid position, such as a view with no id (-1), are
            // skipped.
            if(k >= getCount() || k < 0)
                continue;
            MenuItem2 menuitem2 = getItemAt(k);
            if(menuitem2 == null)
                return;
            if(7 == menuitem2.type)
                if(i == 1)
                {
                    menuitem2.iconResId = 2130837822;
                    menuitem2.text = context.getString(2131232490);
                } else
                if(i == 2)
                {
                    menuitem2.iconResId = 2130837821;
                    menuitem2.text = context.getString(2131232489);
                }
        }

        // Called even when nothing changed, so the rows are rebuilt from the edited items.
        notifyDataSetChanged();
    }

    /**
     * Uses the same walk as updateSwitchItems but for items of type 2. Here mode 2 picks one icon
     * and text, and any other mode picks the other.
     */
    public final void updateToggleItems(ViewGroup viewgroup, int i)
    {
        if(viewgroup == null)
            return;
        for(int j = 0; j < viewgroup.getChildCount(); j++)
        {
            int k = viewgroup.getChildAt(j).getId();
            if(k >= getCount() || k < 0)
                continue;
            MenuItem2 menuitem2 = getItemAt(k);
            if(menuitem2 == null)
                return;
            if(2 == menuitem2.type)
                if(i == 2)
                {
                    menuitem2.iconResId = 2130837821;
                    menuitem2.text = context.getString(2131232582);
                } else
                {
                    menuitem2.iconResId = 2130837822;
                    menuitem2.text = context.getString(2131232581);
                }
        }

        notifyDataSetChanged();
    }

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<MenuItem2> items;
}
