/*
 * Exchanges the user's points for the current book. Too few points gives a toast; otherwise the
 * exchange model is started and a "PointExchangeBook" analytics event is logged.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PointExchangeCommand extends OnClickCommand {
	final ScoreExchangeBookViewModel viewModel;

	PointExchangeCommand(ScoreExchangeBookViewModel paramScoreExchangeBookViewModel) {
		this.viewModel = paramScoreExchangeBookViewModel;
	}

	public final void onClick(View paramView) {
		// Only a strictly lower score blocks the exchange: 100 points against a 100-point book
		// goes ahead.
		if (this.viewModel.currentScore < this.viewModel.bookScore) {
			ToastUtils.showShortToast(this.viewModel.getContext(), "积分不足，分享可获得更多积分！");
			return;
		}
		this.viewModel.mScoreExchangeBookModel.start(this.viewModel.mContentInfo.getBookId(), this.viewModel.bookScore,
				this.viewModel.mContentInfo.getBookName());
		// The event is sent right after start is called, whatever the exchange's result turns out
		// to be.
		HashMap<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("book_name", this.viewModel.mContentInfo.getBookName());
		// The price falls back from promotion price, to list price, to "0"; promotion "" with
		// price "" logs "0".
		localHashMap.put(
				"book_price",
				!TextUtils.isEmpty(
						this.viewModel.mContentInfo.getPromotionPrice()) ? this.viewModel.mContentInfo.getPromotionPrice()
						: !TextUtils.isEmpty(this.viewModel.mContentInfo.getPrice()) ? this.viewModel.mContentInfo
								.getPrice() : "0");
		localHashMap.put("book_type", this.viewModel.mContentInfo.getBookType());
		MobclickAgent.onEvent(viewModel.getContext(),
				"PointExchangeBook", localHashMap);
	}
}
