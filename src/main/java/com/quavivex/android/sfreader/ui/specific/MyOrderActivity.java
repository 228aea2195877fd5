package com.quavivex.android.sfreader.ui.specific;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.MyOrderViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * The user's orders, page after page.
 */
public class MyOrderActivity extends BaseActivity {

	private MyOrderViewModel mViewModel;

	@Override
	protected String getContentTitle() {
		return getString(R.string.user_info_my_order);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mViewModel = new MyOrderViewModel(this, this);
		View view = bindView(R.layout.my_order_layout, mViewModel);
		mViewModel.onStart();
		return view;
	}

	@Override
	protected void onDestroy() {
		if (mViewModel != null) {
			mViewModel.onRelease();
		}
		super.onDestroy();
	}
}
