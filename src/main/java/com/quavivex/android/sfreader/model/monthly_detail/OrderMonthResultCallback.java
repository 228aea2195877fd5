/*
 * Listens to the monthly order request, then closes the order dialog and toasts the outcome. Every
 * path that is not cancelled goes through showResult. A start failure or a request failure counts
 * as not paid with the default reason. A finished request is judged from whichever pay result its
 * PayMonthlyInfo carries.
 */
package com.quavivex.android.sfreader.model.monthly_detail;

import android.app.Dialog;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseLoadDataModel;
import com.quavivex.android.sfreader.model.contentinfo.PayModel;
import com.quavivex.android.sfreader.util.ToastUtils;

/**
 * Ends the order of a monthly product (PayModel, MONTHLY_PAY): closes the order dialog and tells
 * the user whether the product was ordered, or why not.
 */
final class OrderMonthResultCallback implements BaseLoadDataModel.ILoadDataCallBack {

	private final MonthlyPayDetailViewModel viewModel;
	private final Dialog dialog;

	OrderMonthResultCallback(MonthlyPayDetailViewModel viewModel, Dialog dialog) {
		this.viewModel = viewModel;
		this.dialog = dialog;
	}

	@Override
	public boolean onStartFail(String tag, String why, Object... params) {
		showResult(false, null);
		return false;
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		showResult(false, null);
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// A cancelled order returns without touching the dialog or showing a toast.
		if (isCancel) {
			return false;
		}
		PayModel.PayMonthlyInfo info = (PayModel.PayMonthlyInfo) result;
		boolean paid = false;
		String message = null;
		// The results are checked in this order, and only the first non-null one counts. An
		// sso1PayResult gives only a message and is never taken as paid. For example, surfing code
		// 0 with error code "-1" gives the failure toast.
		if (info != null && info.pointPayOrderResult != null) {
			// a failed connection leaves code 0 with error code -1
			paid = info.pointPayOrderResult.getSurfingCode() == 0 && !"-1".equals(info.pointPayOrderResult.getErrorCode());
			message = info.pointPayOrderResult.getResult();
		} else if (info != null && info.sso2PayAfterResult != null) {
			paid = info.sso2PayAfterResult.getResultCode() == 0;
			message = info.sso2PayAfterResult.getSurfingMsg();
		} else if (info != null && info.sso1PayResult != null) {
			message = info.sso1PayResult.getSurfingMsg();
		}
		showResult(paid, message);
		return false;
	}

	private void showResult(boolean paid, String message) {
		// The dialog is closed before the toast on every outcome that reaches here.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		if (paid) {
			ToastUtils.showShortToast(viewModel.mContext, viewModel.mContext.getString(R.string.monthly_order_success));
		} else {
			// When the server gives no message, the generic order-failure text fills in the
			// reason.
			ToastUtils.showShortToast(viewModel.mContext, viewModel.mContext.getString(R.string.monthly_order_fail,
					message != null ? message : viewModel.mContext.getString(R.string.newcontentinfo_order_fail)));
		}
	}
}
