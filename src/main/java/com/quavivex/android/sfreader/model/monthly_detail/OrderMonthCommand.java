/*
 * Starts the purchase flow for the monthly product: it builds charge, tag and book-price data from
 * the view model's product and hands them to PurchaseHelper.buy with a dialog callback that places
 * the order.
 */
package com.quavivex.android.sfreader.model.monthly_detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.BookMeta;
import com.quavivex.android.sfreader.model2.ChargeInfo;
import com.quavivex.android.sfreader.model2.TagInfo;
import com.quavivex.android.sfreader.util.PurchaseHelper;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.PriceFormatter;

import gueei.binding.Command;

final class OrderMonthCommand extends Command {

	final MonthlyPayDetailViewModel viewModel;

	OrderMonthCommand(MonthlyPayDetailViewModel in) {
		this.viewModel = in;
	}

	@Override
	public final void Invoke(View paramView, Object... paramVarArgs) {
		// The callback keeps this command so it can reach the view model's product once a payment
		// method is chosen.
		OrderMonthDialogCallback dialogCallback2 = new OrderMonthDialogCallback(
				this);
		ChargeInfo chargeInfo = new ChargeInfo();
		chargeInfo.productName = viewModel.mProduct.getProductName();
		chargeInfo.priceText = viewModel.mProduct.getPriceText();
		// An empty price string becomes 0; otherwise the string must parse as an int, so "500"
		// gives 500.
		chargeInfo.price = TextUtils.isEmpty(viewModel.mProduct.getPrice()) ? 0
				: Integer.parseInt(viewModel.mProduct.getPrice());
		TagInfo tagInfo = new TagInfo();
		tagInfo.name = viewModel.mProduct.getProductName();

		Context context = viewModel.getContext();
		String title = context.getString(R.string.title_order_month);

		String priceStr = "";
		// orderId is null here, so the price string always comes from
		// centsToYuan(chargeInfo.price).
		String orderId = null;
		if (!TextUtils.isEmpty(orderId)) {
			priceStr = PriceFormatter.parseToPriceString(orderId);
		} else {
			priceStr = PriceFormatter.centsToYuan(chargeInfo.price);
		}
		BookMeta bookInfo = new BookMeta();
		bookInfo.setPrice(priceStr);

		bookInfo.setPriceText(chargeInfo.priceText);
		bookInfo.getPrice();

		PurchaseHelper.buy(context, chargeInfo, tagInfo, title,
				bookInfo, dialogCallback2);
		// The toast is shown as soon as buy returns, independent of the callback.
		ToastUtils.showShortToast(viewModel.mContext,
				"我要包月！！！！");
	}
}
