/*
 * Adapter for catalog icons with a single checked entry. The checked state lives in each
 * CatalogEntry's selected flag. getView learns the selected index while drawing, and
 * setSelectedPosition moves the flag and redraws.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.CatalogEntry;

import java.util.ArrayList;

public final class CatalogAdapter extends BaseAdapter{
	/**
	 * -1 means no selection is known yet; it is filled in when a selected entry is drawn.
	 */
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private ArrayList<CatalogEntry> catalogs;
	
	public CatalogAdapter(Context context, ArrayList<CatalogEntry> catalogLesEntries){
		inflater = LayoutInflater.from(context);
		this.catalogs = catalogLesEntries;
	}
	
	@Override
	public final int getCount() {
		return catalogs != null ? catalogs.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return getCatalog(position);
	}
	
	private CatalogEntry getCatalog(int position) {
		// Positions past the end give null, while negative positions reach catalogs.get and throw.
		return position < getCount() ? catalogs.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// Every entry reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CatalogViewHolder holder = null;
		
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.list_catalog_item, null);
			holder = new CatalogViewHolder(this, (byte) 0);
			holder.iconView = (ImageView) convertView.findViewById(R.id.btn_catalog_icon);
			holder.checkView = (ImageView) convertView.findViewById(R.id.btn_catalog_check);
			convertView.setTag(holder);
		} else { 
			holder = (CatalogViewHolder) convertView.getTag();
		}

		CatalogEntry catalog = getCatalog(position);

		holder.iconView.setImageResource(catalog.iconResId);
		if(catalog.selected) {
			// Records the drawn selection so a later setSelectedPosition can clear it.
			selectedPosition = position;
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	/**
	 * 点中项处理
	 */
	public final void setSelectedPosition(int position) {
		// Example: with entry 2 selected, a call with 5 clears entry 2, sets entry 5 and redraws;
		// calling with 2 again changes nothing. The position must be inside the list.
		if (position != selectedPosition) {
			if (selectedPosition != -1) {
				getCatalog(selectedPosition).selected = false;
			}
			getCatalog(position).selected = true;
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}
}
