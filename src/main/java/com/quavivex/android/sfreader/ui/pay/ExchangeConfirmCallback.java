/*
 * Runs when the user confirms a points-for-coupon exchange: it wraps the chosen item, its list row
 * view and its position in an ExchangeTask and starts that task through a SplashPresenter tied to
 * the listener's activity.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;

import com.quavivex.android.sfreader.model2.CouponItem;
import com.quavivex.android.sfreader.presenter.SplashPresenter;
import com.quavivex.android.sfreader.util.ViewClickCallback;

final class ExchangeConfirmCallback implements ViewClickCallback {
	final PointsItemClickListener outer;
	private final CouponItem item;
	private final View view;
	private final int position;
	ExchangeConfirmCallback(PointsItemClickListener outer2, CouponItem item, View view, int position) {
		this.outer=outer2;
		this.item=item;
		this.view=view;
		this.position=position;
	}
	@Override
	public final void onViewClick(View v) {
		// The task reaches the activity back through this callback's outer listener.
		Runnable splash = new ExchangeTask(this,item,view,position);
		SplashPresenter s = new SplashPresenter(outer.activity, splash, true);
		s.start();
	}
}
