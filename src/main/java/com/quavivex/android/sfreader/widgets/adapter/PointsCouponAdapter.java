/*
 * Adapter for points-to-coupon items. Each row shows a title formatted from the item's name and a
 * ReadPointCoupons view. That view gets a background chosen by position and shows the item's
 * amount.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model2.CouponItem;
import com.quavivex.android.sfreader.ui.pay.PointsToReadticketActivity;
import com.quavivex.android.sfreader.widgets.ReadPointCoupons;

import java.util.ArrayList;

/**
 * 积分代替券列表适配器
 */
public final class PointsCouponAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<CouponItem> items;
	private Resources resources;
	
	public PointsCouponAdapter(PointsToReadticketActivity a,
			ArrayList<CouponItem> items) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(a);
		resources = a.getResources();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Out-of-range positions give null. getView reads the list directly instead, so it needs
		// an in-range position.
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PointsCouponViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.recharge_readpoints_coupon_layout, null);
			holder = new PointsCouponViewHolder(this, (byte) 0);		
			holder.titleView = (TextView) convertView.findViewById(R.id.coupon_title);
			holder.couponView = (ReadPointCoupons) convertView.findViewById(R.id.coupon_items);
			convertView.setTag(holder);
		} else {
			holder = (PointsCouponViewHolder) convertView.getTag();
		}
		
		CouponItem item = items.get(position);
		// The item's name fills the string resource's format argument.
		String title = resources.getString(R.string.points_coupon_title, item.name);
		holder.titleView.setText(title);
		
		// The background depends only on the row position, as chosen by
		// ReadPointCoupons.getBackgroundRes.
		holder.couponView.setBackgroundResource(ReadPointCoupons.getBackgroundRes(position));
        // Set after the background, because setting a background can replace the padding with the
        // drawable's own. The values are pixels.
        holder.couponView.setPadding(10, 15, 10, 15);
		holder.couponView.setValue(item.amount);
		
		return convertView;
	}

}
