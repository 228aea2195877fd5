/*
 * Lists reader page styles as image rows, each with a selection mark. getView draws an item's
 * image and shows the mark only when the item's selected flag is set, and it remembers that
 * position in selectedIndex. selectStyle then moves the flag from the remembered position to the
 * new one and asks the list to redraw.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavivex.bookformats.R;

import java.util.ArrayList;

/**
 * 阅读页风格adapter
 * @className ReaderStyleAdapter
 */
public final class ReaderStyleAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<ReaderStyleItem> styles;
	final ReaderView readerView;
	
	/**
	 * 构造函数
	 * @param reader
	 * @param context
	 * @param styles
	 */
	public ReaderStyleAdapter(ReaderView reader, Context context, ArrayList styles){
		this.readerView = reader;
		inflater = LayoutInflater.from(context);
		this.styles = styles;
	}

	/**
	 * -1 means that no selected item has been rendered or chosen yet.
	 */
	private int selectedIndex = -1;
	
	@Override
	public final int getCount() {
		return styles!=null?styles.size():0;
	}

	@Override
	public final Object getItem(int position) {
		return getStyle(position);
	}

	private ReaderStyleItem getStyle(int position){
		// Positions at or past the end return null, and a null list counts as empty.
		return position<getCount()?styles.get(position):null;
	}
	
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StyleViewHolder holder;
		// Recycled rows carry their holder in the view tag, so findViewById runs only when a row
		// is first inflated.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.reader_style_item, null);
			holder = new StyleViewHolder(this);
			holder.contentView  = (ImageView) convertView.findViewById(R.id.content_iv);
			holder.selectView = (ImageView) convertView.findViewById(R.id.select_iv);
			convertView.setTag(holder);
		}else{
			holder = (StyleViewHolder) convertView.getTag();
		}
		ReaderStyleItem item = getStyle(position);
		holder.contentView.setImageResource(item.resId);
		if(item.selected){
			selectedIndex = position;
			holder.selectView.setVisibility(View.VISIBLE);
		}else{
			holder.selectView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	public final void selectStyle(int index){
		// Choosing the index that is already selected changes nothing and triggers no redraw.
		if(index != selectedIndex){
			if(selectedIndex != -1){
				getStyle(selectedIndex).selected = false;
			}
			getStyle(index).selected = true;
			selectedIndex = index;
			notifyDataSetChanged();
		}
	}
	
}
