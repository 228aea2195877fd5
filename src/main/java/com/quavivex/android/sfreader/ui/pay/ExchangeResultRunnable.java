/*
 * Applies the outcome of an ExchangeTask through the activity's handler, reading the
 * exchangeResult and resultCode fields that the task set during its request. A non-empty result
 * shows the exchange dialog, recomputes the read points and refreshes both point labels. Result
 * code 2101 marks the row as not exchangeable and records its position. Any other outcome shows a
 * toast with the error message or a generic network error.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.UserInfoCache;
import com.quavivex.android.sfreader.model2.CouponItem;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ExchangeResultRunnable implements Runnable {
	final ExchangeTask outer;
	private final CouponItem item;
	private final View view;
	private final int position;
	private final String message;
	ExchangeResultRunnable(ExchangeTask outer, CouponItem item, View view, int position, String message) {
		this.outer=outer;
		this.item=item;
		this.view=view;
		this.position=position;
		this.message=message;
	}
	@Override
	public final void run() {
		// Success is judged only by a non-empty server result, so it takes precedence over any
		// result code.
		if(!TextUtils.isEmpty(outer.exchangeResult)){
			outer.outer.outer.activity.showExchangeDialog(
					item.name,
					outer.exchangeResult);
			outer.outer.outer.activity.computeReadPoint(item);
			outer.outer.outer.activity.readPointTV.setText(outer.outer.outer.activity.getString(
					R.string.points_to_readticket_count,
					outer.outer.outer.activity.readPoint));
			outer.outer.outer.activity.accumulatedTV
					.setText(outer.outer.outer.activity.getString(
							R.string.points_to_readticket_accumulated,
							outer.outer.outer.activity.accountPoints));
			UserInfoCache.getInstance();
			UserInfoCache.invalidateIfExpired();
		} else if ("2101".equals(outer.resultCode)) {
			ToastUtils.showShortToastRes(
					outer.outer.outer.activity, R.string.points_to_readticket_failure_msg);
			ImageView unexChange = (ImageView) view
					.findViewById(R.id.unexchange);
			unexChange.setBackgroundResource(R.drawable.cant_exchange);
			// Each position is added at most once, and PointsItemClickListener scans this list to
			// ignore later taps on that row.
			if(!outer.outer.outer.activity.failItemNums.contains(position)){
				outer.outer.outer.activity.failItemNums.add(Integer
						.valueOf(position));
			}
		} else if (TextUtils.isEmpty(message)) {
			ToastUtils.showShortToastRes(outer.outer.outer.activity, R.string.error_network);
		} else {
			ToastUtils.showShortToast(outer.outer.outer.activity, message);
		}
	}
}
