/*
 * On confirm, logs the same "BuyBookButton" event as the cancel path but with the confirm click
 * state, then starts Alipay payment for the view model's pending order and disables the buy
 * button.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.text.TextUtils;

import com.quavivex.android.sfreader.util.ConfirmCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class AlipayConfirmListener implements ConfirmCallback {
	final ContentInfoViewModelLeyue viewModel;

	AlipayConfirmListener(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		this.viewModel = paramContentInfoViewModelLeyue;
	}

	public final void onConfirm() {
		HashMap<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("click_state", "点击确认");
		localHashMap.put("book_name", this.viewModel.mContentInfo.getBookName());
		localHashMap.put("book_price", !TextUtils.isEmpty(this.viewModel.mContentInfo
				.getPromotionPrice()) ? this.viewModel.mContentInfo.getPromotionPrice()
				: !TextUtils.isEmpty(this.viewModel.mContentInfo.getPrice()) ? this.viewModel.mContentInfo
						.getPrice() : "0");

		localHashMap.put("book_type", this.viewModel.mContentInfo.getBookType());
		MobclickAgent.onEvent(viewModel.getContext(),
				"BuyBookButton", localHashMap);
		// Payment starts only after the event is sent; EnableBuyRunnable sets the button back to
		// true when a BUY_FAIL broadcast for this book arrives.
		this.viewModel.invokeAlipay(this.viewModel.mOrderInfo);
		this.viewModel.bBuyBtnEnabled.set(Boolean.valueOf(false));
	}
}
