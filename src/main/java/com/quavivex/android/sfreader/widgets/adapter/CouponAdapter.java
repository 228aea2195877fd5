/*
 * Feeds a list view with coupon rows built from SmsOrderItem entries. Each row is inflated from
 * listview_cell_coupon, and its two child views are cached in a CouponViewHolder stored as the
 * row's tag. The row shows the coupon_tip string filled with the item's productCode, partly
 * colored orange, and a ReadPointCoupons view set to the item's price.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.pay.SmsOrderItem;
import com.quavivex.android.sfreader.util.ColorSpanUtils;
import com.quavivex.android.sfreader.widgets.ReadPointCoupons;

import java.util.ArrayList;

/**
 * 电子券 Adapter
 */
public final class CouponAdapter extends BaseAdapter
{
    private ArrayList<SmsOrderItem> coupons;
    private Context context;
    private LayoutInflater inflater;
        
    public CouponAdapter(Context context, ArrayList<SmsOrderItem> coupons) {
		super();
		this.context = context;
		this.coupons = coupons;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public final Object getItem(int index) {
		// Returns null rather than throwing when the list is null or the index is at or past the
		// end.
		return coupons == null || index >= coupons.size() ? null
				: coupons.get(index);
	}

	@Override
	public final long getItemId(int index) {
		// The row position doubles as the id, so ids are not stable when the list changes.
		return index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		View view = null;
		CouponViewHolder holder = null;

		// Only a freshly inflated row gets a new holder; a recycled row reuses the holder found in
		// its tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.listview_cell_coupon, null);
            holder = new CouponViewHolder(this, (byte) 0);
            holder.couponView = (ReadPointCoupons) view.findViewById(R.id.coupon);
            holder.textView = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CouponViewHolder) view.getTag();
		}
		SmsOrderItem smsOrderItem = coupons.get(index);
		String couponTip = context.getString(R.string.coupon_tip, smsOrderItem.productCode);
		// Orange is applied between offset 3 and couponTip.length() - 1; for a 12-character tip
		// the arguments are 3 and 11.
		SpannableStringBuilder builder = ColorSpanUtils.createColoredText(couponTip, context.getResources().getColor(R.color.orange), 3, couponTip.length() - 1);
		holder.textView.setText(builder);
		holder.couponView.setBackgroundResource(R.drawable.coupon_bg);
		holder.couponView.setPadding(10, 15, 10, 15);
		holder.couponView.setValue(smsOrderItem.price);
		return view;
	}
	
}
