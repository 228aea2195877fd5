/*
 * Adapter with two modes, chosen by constructor. Built for ReadticketRechargeActivity, it renders
 * ReadticketItem rows itself. Built for PointsToReadticketActivity, it creates a
 * PointsCouponAdapter and forwards every call to it, leaving its own list, inflater and resources
 * null. A non-null coupons field selects the forwarding mode in each method.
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
import com.quavivex.android.sfreader.model2.ReadticketItem;
import com.quavivex.android.sfreader.ui.pay.PointsToReadticketActivity;
import com.quavivex.android.sfreader.ui.pay.ReadticketRechargeActivity;
import com.quavivex.android.sfreader.widgets.ReadPointCoupons;

import java.util.ArrayList;

public final class ReadticketAdapter extends BaseAdapter {
	private ReadticketRechargeActivity activity;
	private ArrayList<ReadticketItem> items;
	private LayoutInflater inflater;
	private Resources resources;
	
	public ReadticketAdapter(ReadticketRechargeActivity a,
			ArrayList<ReadticketItem> items) {
		super();
		activity = a;
		this.items = items;
		inflater = LayoutInflater.from(a);
		resources = a.getResources();
	}

	/** 积分兑换阅点券的规则，行同PointsCouponAdapter */
	private PointsCouponAdapter coupons;

	/**
	 * Only the delegate is set here. Each of the four adapter methods checks coupons first, so the
	 * unset fields are not read in this mode.
	 */
	public ReadticketAdapter(PointsToReadticketActivity a, ArrayList<CouponItem> items) {
		coupons = new PointsCouponAdapter(a, items);
	}

	@Override
	public final int getCount() {
		if (coupons != null) return coupons.getCount();
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		if (coupons != null) return coupons.getItem(position);
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		if (coupons != null) return coupons.getItemId(position);
		// In its own mode, every id is 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Forwarding returns the delegate's row, which carries a PointsCouponViewHolder tag.
		if (coupons != null) return coupons.getView(position, convertView, parent);
		ReadticketViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.recharge_readpoints_coupon_layout, null);
			holder = new ReadticketViewHolder(this, (byte) 0);		
			holder.titleView = (TextView) convertView.findViewById(R.id.coupon_title);
			holder.couponView = (ReadPointCoupons) convertView.findViewById(R.id.coupon_items);
			convertView.setTag(holder);
		} else {
			holder = (ReadticketViewHolder) convertView.getTag();
		}
		
		ReadticketItem item = items.get(position);
		String str = "";
		// only the text before the first space goes into the title
		int st = item.name.indexOf(" ");
		// A name with no space (-1) or one starting with a space (0) is used whole. For example,
		// abc def gives abc.
		if(st > 0) {
			str = item.name.substring(0, st);
		} else {
			str = item.name;
		}
		// The shortened name fills the string resource's format argument.
		String title = resources.getString(R.string.readticket_title, str);
		holder.titleView.setText(title);
		
		holder.couponView.setBackgroundResource(ReadPointCoupons.getBackgroundRes(position));
        // Padding follows the background, so the background's own padding does not override it.
        holder.couponView.setPadding(10, 15, 10, 15);
		holder.couponView.setValue(item.amount);
		
		return convertView;
	}

}
