/*
 * Receives the chosen purchase type, logs a confirm "BuyBookButton" analytics event for the book,
 * disables the buy button and starts the purchase with that type.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.text.TextUtils;

import com.quavivex.android.AIReader.pay.PurchaseTypeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class BuyConfirmCallback implements PurchaseTypeListener {
	final ContentInfoViewModelLeyue viewModel;

	BuyConfirmCallback(ContentInfoViewModelLeyue viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void onResult(int paramInt) {
		// Drops the result when the screen is gone or finishing, or when no book info is loaded,
		// because every later step reads mActivity or mContentInfo.
		if ((this.viewModel.mActivity == null)
				|| (this.viewModel.mActivity.isFinishing())
				|| (this.viewModel.mContentInfo == null))
			return;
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
		this.viewModel.bBuyBtnEnabled.set(Boolean.valueOf(false));
		// The chosen type is kept in mPurchaseType and also passed to buyBook.
		this.viewModel.mPurchaseType = paramInt;
		this.viewModel.buyBook(paramInt);
	}
}
