package com.quavivex.android.sfreader.model.contentinfo;

import android.text.TextUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.payment.ResultCallback;
import com.quavivex.android.sfreader.util.ToastUtils;

/**
 * Shows the result of paying for the book: an empty result is paid, and the book info is loaded
 * again so the buttons show the new order state; any other result is the server's message.
 */
final class OrderResultCallback implements ResultCallback {
	final ContentInfoViewModel viewModel;

	OrderResultCallback(ContentInfoViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void onResult(String result) {
		if (TextUtils.isEmpty(result)) {
			ToastUtils.showShortToastRes(viewModel.getContext(), R.string.newcontentinfo_order_success);
			viewModel.start();
		} else {
			ToastUtils.showShortToast(viewModel.getContext(), result);
		}
	}
}
