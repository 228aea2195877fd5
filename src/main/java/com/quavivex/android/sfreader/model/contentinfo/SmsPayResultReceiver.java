/*
 * Receives the send result for an SMS payment. A sent SMS starts a lookup of the order by id. A
 * failed send logs the cause, unregisters viewModel.receiver and posts a failed order status to
 * the view model's handler. Either way, viewModel.sendMessage is unregistered afterwards.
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

final class SmsPayResultReceiver extends BroadcastReceiver {
	Intent loadingIntent = new Intent("SMS_BUY_LOADING_MESSAGE");
	final ContentInfoViewModelLeyue viewModel;
	
	SmsPayResultReceiver(final ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		viewModel = paramContentInfoViewModelLeyue;
	}

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        String action = paramIntent.getAction();
        boolean succ = false;
        // Only SENT_SMS_ACTION is handled. The action is compared by calling equals on it, so the
        // intent must carry an action.
        if (action.equals("SENT_SMS_ACTION")) {
            try {
                if (getResultCode() == Activity.RESULT_OK) {
                    Logger2.logFileWithTag("SmsPayHandler", "短信发送成功!");
                    // mOrderId is turned into a string for the lookup; the order's final state is
                    // left to mOrderInfoByIdModel.
                    viewModel.mOrderInfoByIdModel.start(viewModel.mOrderId + "");
                    succ = true;
                }
                if (!succ) {
                    // Only four SmsManager error codes are logged. Any other non-OK code logs
                    // nothing but still takes the failure path below.
                    if (getResultCode() == SmsManager.RESULT_ERROR_GENERIC_FAILURE) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信发送失败：Generic failure cause!");
                    } else if (getResultCode() == SmsManager.RESULT_ERROR_NO_SERVICE) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信发送失败：Failed because service is currently unavailable!");
                    } else if (getResultCode() == SmsManager.RESULT_ERROR_NULL_PDU) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信发送失败：Failed because no pdu provided!");
                    } else if (getResultCode() == SmsManager.RESULT_ERROR_RADIO_OFF) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信发送失败：Failed because radio was explicitly turned off!");
                    }
                    // 注销广播接收器
                    viewModel.mActivity.unregisterReceiver(viewModel.receiver);

                    // The failure is sent as message 2 carrying an OrderInfo whose pay status is
                    // "2". The success path posts no message here.
                    Message message = viewModel.mHandler.obtainMessage(2);
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setPayOrderStatus("2");
                    message.obj = orderInfo;
                    viewModel.mHandler.sendMessage(message);
                }
            } catch (Exception e) {
                // Any exception thrown in the try, including from unregisterReceiver, ends the
                // method quietly. The finally block still runs first.
                return;
            } finally {
                // This runs on success, on failure and after the catch returns, so sendMessage is
                // unregistered once for each SENT_SMS_ACTION handled.
                viewModel.mActivity.unregisterReceiver(viewModel.sendMessage);
            }
        }
    }
}
