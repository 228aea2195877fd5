/*
 * Caches a readticket row's title view and ReadPointCoupons view, with an adapter back-reference;
 * the byte argument is ignored.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.widget.TextView;

import com.quavivex.android.sfreader.widgets.ReadPointCoupons;

final class ReadticketViewHolder {
	TextView titleView;
	ReadPointCoupons couponView;
	final ReadticketAdapter adapter;
	private ReadticketViewHolder(ReadticketAdapter a){
		adapter=a;
	}
	
	ReadticketViewHolder(ReadticketAdapter a, byte unused){
		this(a);
	}
}
