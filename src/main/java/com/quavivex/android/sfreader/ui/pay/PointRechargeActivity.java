/*
 * Hosts the points recharge screen. newContentView creates a PointRechargeViewModel for this
 * activity, starts it and binds it to the layout, and onCreate sets the screen title.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.PointRechargeViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * 积分充值页
 */
public class PointRechargeActivity extends BaseActivity {
	private PointRechargeViewModel mPointRechargeViewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent(this.getString(R.string.acc_point_recharge));
	}
	
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mPointRechargeViewModel = new PointRechargeViewModel(this, this);
		// onStart runs before bindView, so the model has already begun its work when the layout is
		// bound to it.
		mPointRechargeViewModel.onStart();
		return bindView(R.layout.pay_center_point_recharge_activity, mPointRechargeViewModel);
	}
	
}
