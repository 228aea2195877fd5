/*
 * Lists five fixed recharge amounts and takes the chosen one through confirm, progress and result
 * dialogs. Row taps go to RechargeSmsItemClickListener, and showSmsOrderDialog builds the
 * confirmation. Its confirm button runs a ShowLoadingRunnable that holds the dialog's sections,
 * the order and the account. showResultDialog then reports success or offers a retry Runnable.
 * Both dialog builders first dismiss whatever mDialog holds and then store their own dialog there,
 * and onDestroy dismisses it.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;

/**
 * 手机短信充值：选择充值金额，确认后由话费支付，完成后显示结果。只对运营商类型3（电信）开放
 * （见RechargeSmsItemClickListener）。
 */
public class RechargeSmsActivity extends BaseActivity {

	static final String TAG = "RechargeSmsActivity";

	/** 可选的充值金额（元） */
	private static final int[] PRICES = { 2, 5, 10, 20, 30 };

	/** 当前显示的订单或结果对话框 */
	Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.account_recharge_sms_title);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.recharge_sms_layout, null);
		TextView phoneText = (TextView) contentView.findViewById(R.id.recharge_sms_phone_tv);
		if (phoneText != null) {
			// Shows the logged-in account as the number being charged.
			phoneText.setText(getString(R.string.account_recharge_sms_my_phone, getPayAccount()));
		}
		ListView listView = (ListView) contentView.findViewById(R.id.recharge_sms_lv);
		ArrayList<SmsOrderItem> orders = new ArrayList<SmsOrderItem>();
		// One row per PRICES entry, in order. For example, 10 yuan gives product code "1000" and a
		// label formatted with 10.
		for (int price : PRICES) {
			// 金额以分为单位作为产品编码
			orders.add(new SmsOrderItem(this, String.valueOf(price * 100),
					getString(R.string.account_recharge_sms_price, price), price));
		}
		listView.setAdapter(new SmsOrderAdapter(orders));
		// Taps are handled by RechargeSmsItemClickListener, which receives this activity.
		listView.setOnItemClickListener(new RechargeSmsItemClickListener(this));
		return contentView;
	}

	/**
	 * 充值的账号：当前用户的账号
	 */
	private String getPayAccount() {
		return UserPrefs.getInstance(this).getAccount();
	}

	/**
	 * Asks to confirm the recharge of order; on confirm the recharge runs and the dialog shows
	 * its progress.
	 */
	final void showSmsOrderDialog(SmsOrderItem order) {
		// Closes any earlier dialog so mDialog tracks only this one.
		dismissDialog();
		Dialog dialog = AppUtil.createDialog(this, R.layout.dialog_confirmation_of_recharge_layout,
				R.string.account_confirmation_of_recharge);
		LinearLayout resultLayout = (LinearLayout) dialog.findViewById(R.id.recharge_result_layout);
		LinearLayout errorLayout = (LinearLayout) dialog.findViewById(R.id.recharge_error_layout);
		LinearLayout payLayout = (LinearLayout) dialog.findViewById(R.id.recharge_pay_layout);
		TextView payText = (TextView) dialog.findViewById(R.id.recharge_pay_tv);
		LinearLayout loadingLayout = (LinearLayout) dialog.findViewById(R.id.recharge_loading_layout);
		TextView loadingText = (TextView) dialog.findViewById(R.id.recharge_loading_tv);
		// The account doubles as the payCode: it is shown in the tip and handed to the recharge
		// runnable.
		String payCode = getPayAccount();
		payText.setText(getString(R.string.account_recharge_sms_tip, payCode, order.productName));
		// Only the pay prompt starts visible, while the result, error and loading sections start
		// hidden. The runnable receives all of these views so it can switch between them.
		payText.setVisibility(View.VISIBLE);
		payLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		Runnable payAction = new ShowLoadingRunnable(this, dialog, resultLayout, errorLayout, payLayout, payText,
				loadingLayout, loadingText, order, payCode);
		Button confirmButton = (Button) dialog.findViewById(R.id.btn_confirm);
		Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
		// Confirm starts payAction through RunnableClickListener; cancel only dismisses, so no
		// recharge is started.
		confirmButton.setOnClickListener(new RunnableClickListener(this, payAction));
		cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
		// Stored before the finishing check, so dismissDialog and onDestroy can still reach a
		// dialog that was never shown.
		mDialog = dialog;
		// A finishing activity's window is going away, so the dialog is not shown on it.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Shows how the recharge went; after a failure, retry runs the recharge again.
	 */
	final void showResultDialog(boolean success, String payCode, String productName, Runnable retry) {
		// Closes the dialog in mDialog before the result dialog takes its place.
		dismissDialog();
		mDialog = AppUtil.createDialog(this, R.layout.dialog_recharge_result_layout,
				success ? R.string.account_recharge_sms_result_ok_title : R.string.account_recharge_sms_result_failure_title);
		TextView message = (TextView) mDialog.findViewById(R.id.message_text);
		Button closeButton = (Button) mDialog.findViewById(R.id.btn_cancel);
		Button actionButton = (Button) mDialog.findViewById(R.id.btn_confirm);
		// On success one button remains, relabelled close. On failure, confirm becomes a retry
		// through ResultDialogClickListener with the given Runnable, and cancel is relabelled
		// close.
		if (success) {
			message.setText(getString(R.string.account_recharge_sms_result_ok, payCode, productName));
			actionButton.setText(R.string.rechard_close);
			actionButton.setOnClickListener(new CloseDialogClickListener(this));
			closeButton.setVisibility(View.GONE);
		} else {
			message.setText(getString(R.string.account_recharge_sms_result_failure, productName));
			actionButton.setText(R.string.share_afresh);
			actionButton.setOnClickListener(new ResultDialogClickListener(this, false, retry));
			closeButton.setText(R.string.rechard_close);
			closeButton.setOnClickListener(new CloseDialogClickListener(this));
		}
		if (!isFinishing()) {
			mDialog.show();
		}
	}

	private void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so no dialog window outlives the activity.
		dismissDialog();
		super.onDestroy();
	}

	/**
	 * The recharge amounts, one row each.
	 */
	private final class SmsOrderAdapter extends ArrayAdapter<SmsOrderItem> {

		SmsOrderAdapter(ArrayList<SmsOrderItem> orders) {
			super(RechargeSmsActivity.this, R.layout.recharge_sms_item, orders);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled row is reused. A new row is inflated only when none is offered, and it
			// uses parent for layout params without being attached to it.
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.recharge_sms_item, parent, false);
			}
			TextView name = (TextView) view.findViewById(R.id.recharge_sms_item_tv);
			// Each row shows only the order's productName, such as the formatted label for 5 yuan.
			name.setText(getItem(position).productName);
			return view;
		}
	}
}
