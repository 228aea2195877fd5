/*
 * Handles the SMS delivery report broadcast with action DELIVERED_SMS_ACTION for an SMS payment. A
 * RESULT_OK delivery starts an order-status query for mOrderId. Any other result code is logged
 * and turned into a what 2 message carrying an OrderInfo with status "2", the failed-payment
 * status. After every matching broadcast the receiver held in viewModel.receiver is unregistered.
 * Broadcasts with other actions are ignored and leave it registered.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.SmsManager;

import com.quavivex.android.reader.data.OrderInfo;
import com.quavivex.android.util.Logger2;

/**
 * Function 短信送达结果广播
 */
final class SmsSendResultReceiver extends BroadcastReceiver {
	final ContentInfoViewModelLeyue viewModel;

	SmsSendResultReceiver(ContentInfoViewModelLeyue viewModelC) {
		viewModel = viewModelC;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("DELIVERED_SMS_ACTION")) {
			try {
				boolean requestFailed = false;
				if (getResultCode() == Activity.RESULT_OK) {
					Logger2.logFileWithTag("SmsPayHandler", "短信送达成功!");
					// 查询订单支付状态
					viewModel.mOrderInfoByIdModel.start(viewModel.mOrderId + "");
					// Setting the flag marks the delivery as handled, so the failure branch below
					// is skipped.
					requestFailed = true;
				}
				if (!requestFailed) {
					// Only these three codes get a specific log line. Every other failing code
					// still takes the failure path.
					if (getResultCode() == SmsManager.RESULT_ERROR_GENERIC_FAILURE) {
						Logger2.logFileWithTag("SmsPayHandler", "短信送达失败：Generic failure cause!");
					} else if (getResultCode() == SmsManager.RESULT_ERROR_RADIO_OFF) {
						Logger2.logFileWithTag("SmsPayHandler", "短信送达失败：Failed because radio was explicitly turned off!");
					} else if (getResultCode() == SmsManager.RESULT_ERROR_NULL_PDU) {
						Logger2.logFileWithTag("SmsPayHandler", "短信送达失败：Failed because no pdu provided!");
					}
					Message msg2 = viewModel.mHandler.obtainMessage(2);
					OrderInfo orderInfo = new OrderInfo();
					orderInfo.setPayOrderStatus("2");
					msg2.obj = orderInfo;
					viewModel.mHandler.sendMessage(msg2);
				}
			} catch (IllegalArgumentException e) {
				Logger2.logFileWithTag("SmsPayHandler", "IllegalArgumentException");
			} finally {
				// 卸载监听器
				viewModel.mActivity.unregisterReceiver(viewModel.receiver);
			}
		}
	}
}
