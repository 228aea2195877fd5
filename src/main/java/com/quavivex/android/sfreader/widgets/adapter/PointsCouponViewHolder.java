/*
 * Caches a coupon row's title view and ReadPointCoupons view, with a back-reference to the
 * adapter; the byte argument is ignored.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.widget.TextView;

import com.quavivex.android.sfreader.widgets.ReadPointCoupons;

final class PointsCouponViewHolder {
	TextView titleView;
	ReadPointCoupons couponView;
	final PointsCouponAdapter adapter;
	private PointsCouponViewHolder(PointsCouponAdapter a){
		adapter=a;
	}
	
	PointsCouponViewHolder(PointsCouponAdapter a, byte unused){
		this(a);
	}
}
