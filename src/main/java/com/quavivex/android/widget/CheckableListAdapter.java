/*
 * Wraps another ListAdapter, forwarding data and structure calls to it and adding check views to
 * each row. Each row's tag is replaced by a CheckableViewHolder that keeps the wrapped adapter's
 * own tag and the row's check views. Check state lives in the widget list's checkedStates by
 * position, and changes flow back through BookmarkCheckListener.
 */
package com.quavivex.android.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public final class CheckableListAdapter extends BaseAdapter {

    private ListAdapter adapter;
    /**
     * One shared forwarding observer, registered on the wrapped adapter once for each outside
     * registration.
     */
    private CheckableAdapterObserver observer;
    final BaseWidgetList widgetList;
    
    public CheckableListAdapter(BaseWidgetList widgetList, ListAdapter adapter) {
        this.widgetList = widgetList;
        this.adapter = adapter;
        observer = new CheckableAdapterObserver(this);
    }

    @Override
    public final boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public final boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public final boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public final int getCount() {
        return adapter.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // Outside observers listen to this wrapper, while the inner adapter's events reach them
        // through the forwarding observer.
        adapter.registerDataSetObserver(this.observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        adapter.unregisterDataSetObserver(this.observer);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CheckableViewHolder holder;
        if (convertView == null) {
            holder = new CheckableViewHolder(this);
        } else {
            // A recycled row carries the holder as its tag; the wrapped adapter's own tag is put
            // back before delegating so that adapter finds what it set.
            holder = (CheckableViewHolder) convertView.getTag();
            convertView.setTag(holder.tag);
        }
        View recycledView = convertView;
        convertView = adapter.getView(position, convertView, parent);
        // If the wrapped adapter returned a different view, the old holder's cached checkables
        // belong to another row.
        if (convertView != recycledView) {
            // The wrapped adapter made a new row, so the old holder's checkables do not apply.
            holder = new CheckableViewHolder(this);
        }
        // The inner adapter's tag is saved in the holder, then the holder takes the tag slot.
        holder.tag = convertView.getTag();
        convertView.setTag(holder);
        if (holder.checkables == null) {
            holder.checkables = new ArrayList<CheckableView>();
            // Check views are searched for only once per holder, then reused while the row is
            // recycled.
            widgetList.collectCheckables(holder.checkables, convertView, position);
        }
        for (CheckableView cv : holder.checkables) {
            // A new listener is bound on each call because a recycled row may now show a different
            // position.
            cv.setOnCheckedChangeListener(new BookmarkCheckListener(this, position));
            // Check views show only when the list allows choices and are removed from layout
            // otherwise.
            if(widgetList.getChoiceMode() != ListView.CHOICE_MODE_NONE){
            	((View)cv).setVisibility(View.VISIBLE);
            }else{
            	((View)cv).setVisibility(View.GONE);
            }
            // For example, position 3 stored as true shows checked, and position 4 with no entry
            // shows unchecked.
            if(widgetList.checkedStates.get(position) != null){
            	cv.setChecked(widgetList.checkedStates.get(position));
            }else{
            	cv.setChecked(false);
            }
        }

        return convertView;
    }

}
