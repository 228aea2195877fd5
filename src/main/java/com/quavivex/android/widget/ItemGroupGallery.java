package com.quavivex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows all the items of an adapter side by side in one row, without scrolling or recycling;
 * for a few items such as the entries of a menu. A click on an item is an item click.
 */
public class ItemGroupGallery extends AdapterView<ListAdapter> {

	private final GalleryItemLayout row;
	private final AdapterViewHolder holder;
	private int selection = INVALID_POSITION;

	public ItemGroupGallery(Context context) {
		this(context, null);
	}

	public ItemGroupGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new GalleryItemLayout(this, context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addViewInLayout(row, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		holder = new AdapterViewHolder(this, row);
	}

	/**
	 * The row holding the item views, to set its gravity or weight sum.
	 */
	public LinearLayout getItemLayout() {
		return row;
	}

	@Override
	public ListAdapter getAdapter() {
		return holder.adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		holder.setAdapter(adapter);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return holder.getItemView(selection);
	}

	@Override
	public void setSelection(int position) {
		View old = getSelectedView();
		if (old != null) {
			old.setSelected(false);
		}
		selection = position;
		View current = getSelectedView();
		if (current != null) {
			current.setSelected(true);
		}
	}

	@Override
	public int getSelectedItemPosition() {
		return selection;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChild(row, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(resolveSize(row.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(row.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		row.layout(getPaddingLeft(), getPaddingTop(), right - left - getPaddingRight(), bottom - top - getPaddingBottom());
	}
}
