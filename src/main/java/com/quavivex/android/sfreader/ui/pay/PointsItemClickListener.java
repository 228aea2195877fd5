/*
 * Handles a tap on a coupon in the points exchange list. The tap is rejected with a toast when the
 * account points parsed from accountPoints are below the item's price. Rows whose position is in
 * failItemNums are ignored without a message, and any other row opens a confirm dialog whose
 * ExchangeConfirmCallback starts the exchange.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model2.CouponItem;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ToastUtils;

/**
 * 类描述:积分兑换阅点
 */
final class PointsItemClickListener implements AdapterView.OnItemClickListener {
	
	final PointsToReadticketActivity activity;
	
	PointsItemClickListener(PointsToReadticketActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, final View view, final int position,
			long id) {
		CouponItem item = (CouponItem) parent.getItemAtPosition(position);
		if (item == null) {
			return;
		}
		int accountP;
		int summaryP;
		accountP = Integer.parseInt(activity.accountPoints);
		summaryP = Integer.parseInt(item.points);
		
		StringBuilder msg = new StringBuilder();

		// For example, 80 account points against an item costing 100 shows the failure toast and
		// stops.
		if (accountP < summaryP) {
			ToastUtils.showShortToastRes(
					activity, R.string.recharge_failure_msg_1);
			return;
		}
		
		// ExchangeResultRunnable adds positions here after a 2101 result.
		if (activity.failItemNums != null
				&& activity.failItemNums.size() > 0) {
			for (int i = 0; i < activity.failItemNums.size(); i++) {
				if (activity.failItemNums.get(i).intValue() == position) {
					return;
				}
			}
		}

		msg.append(activity.getString(R.string.points_to_readticket_content_1, item.name, item.points));
		AppUtil.showConfirmDialog(activity, msg.toString(),new ExchangeConfirmCallback(this, item, view, position));
	}

}
