/*
 * Receives payment events for the content-info view model. A zero result code only stores the
 * returned order id. Any other code posts handler message 2 carrying an OrderInfo with pay status
 * "2". Starting a payment registers the view model's sendMessage receiver for "SENT_SMS_ACTION"
 * broadcasts.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.IntentFilter;
import android.os.Message;

import com.quavivex.android.AIReader.pay.PayCompletionListener;
import com.quavivex.android.reader.data.OrderInfo;
import com.quavivex.android.reader.data.TYPayResponse;

final class PayResultCallback implements PayCompletionListener {
    final ContentInfoViewModelLeyue viewModel;

    PayResultCallback(ContentInfoViewModelLeyue viewModel) {
        this.viewModel = viewModel;
    }

    public final void onComplete(TYPayResponse paramTYPayResponse) {
        // Success sends nothing to the handler; only a non-zero code sends a message.
        if (paramTYPayResponse.getResultCode() == 0) {
            this.viewModel.mOrderId = paramTYPayResponse.getOrderId();
            return;
        }
        Message localMessage = this.viewModel.mHandler.obtainMessage(2);
        OrderInfo localOrderInfo = new OrderInfo();
        localOrderInfo.setPayOrderStatus("2");
        localMessage.obj = localOrderInfo;
        this.viewModel.mHandler.sendMessage(localMessage);
    }

    public final void onStart() {
        this.viewModel.mActivity.registerReceiver(this.viewModel.sendMessage, new IntentFilter("SENT_SMS_ACTION"));
    }
}
