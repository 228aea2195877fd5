/*
 * Lists orders page by page through one of two PagingLoadViewModel subclasses, chosen by the
 * session's access token. The chosen model is bound, started and released in onDestroy.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.common.PagingLoadViewModel;
import com.quavivex.android.sfreader.model.user.MyOrderViewModel;
import com.quavivex.android.sfreader.model.user.MyOrderViewModelLeyue;
import com.quavivex.android.sfreader.presenter.UserSession;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * The user's orders, page after page: with a carrier token those of the open API, else the
 * logged-in user's orders in the store.
 */
public class MyOrderActivity extends BaseActivity {

	private PagingLoadViewModel mViewModel;

	@Override
	protected String getContentTitle() {
		return getString(R.string.user_info_my_order);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		// A null or empty token picks MyOrderViewModelLeyue. Any other token picks
		// MyOrderViewModel.
		mViewModel = TextUtils.isEmpty(UserSession.getInstance(this).getAccessToken())
				? new MyOrderViewModelLeyue(this, this) : new MyOrderViewModel(this, this);
		View view = bindView(R.layout.my_order_layout, mViewModel);
		// Starting after the layout is bound lets the first page show in bound views.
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
