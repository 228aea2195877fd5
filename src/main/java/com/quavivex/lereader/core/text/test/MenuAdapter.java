/*
 * List adapter that shows menu entries, each as an icon and a label, and reuses row views through
 * a holder kept on each row's tag.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.quavivex.bookformats.R;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<MenuEntry> items;

	public MenuAdapter(Context context, ArrayList<MenuEntry> list) {
		this.inflater = LayoutInflater.from(context);
		this.items = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return items != null ? items.size() : 0;
	}

	/**
	 * Returns null for positions at or past the end; callers must pass a non-negative index.
	 */
	private MenuEntry getItemAt(int position) {
		return position < getCount() ? items.get(position) : null;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable identity, so the position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder;
		// New rows are inflated and their two views cached in a holder on the tag; recycled rows
		// reuse that holder.
		if(convertView == null){
			convertView = this.inflater.inflate(
					R.layout.menu_item_leyue, null);
			holder = new MenuViewHolder();
			holder.icon = (CheckedTextView) convertView
					.findViewById(R.id.menu_icon);
			holder.label = (TextView) convertView
					.findViewById(R.id.menu_name);

			convertView.setTag(holder);
		}else{
			holder = (MenuViewHolder)convertView.getTag();
		}
		MenuEntry curItem = getItemAt(position);
		holder.icon.setBackgroundResource(curItem.iconRes);
		holder.label.setText(curItem.title);
		return convertView;
	}

}
