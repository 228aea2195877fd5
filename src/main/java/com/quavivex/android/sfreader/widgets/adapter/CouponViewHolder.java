/*
 * Holds the coupon view and text view of one coupon row, so CouponAdapter can refill a recycled
 * row without looking them up again.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.widget.TextView;

import com.quavivex.android.sfreader.widgets.ReadPointCoupons;

/**
 * 电子券列表项视图
 */
final class CouponViewHolder {
	ReadPointCoupons couponView;
	TextView textView;
	final CouponAdapter adapter;
	
    private CouponViewHolder(CouponAdapter couponAdapter) {
    	adapter = couponAdapter;
	}

    CouponViewHolder(CouponAdapter couponAdapter, byte unused) {
    	this(couponAdapter);
    }

}
