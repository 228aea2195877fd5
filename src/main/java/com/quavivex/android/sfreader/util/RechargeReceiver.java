/*
 * Broadcast receiver, registered by ShowHandler while the order dialog is showing, that updates
 * that dialog from payment events. A recharge-success action dismisses the dialog. An SMS progress
 * action carries stage timestamps in its extras, and only a stamp equal to SmsPayTask.startTime
 * updates the progress text or switches the dialog to a failure layout.
 */
package com.quavivex.android.sfreader.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.payment.SmsPayTask;

final class RechargeReceiver extends BroadcastReceiver {

    final ShowHandler owner;

    RechargeReceiver(final ShowHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A null intent or null action leaves hasIntent false, so neither branch reads the action.
        boolean hasIntent = true;
        if (intent == null || intent.getAction() == null) {
            hasIntent = false;
        }

        if (hasIntent && "com.quavivex.android.action.RECHARGE_SUCCEED".equals(intent.getAction())) {
            if (this.owner.owner.self.isShowing()) {
                this.owner.owner.self.dismiss();
            }
        } else if (hasIntent && "SMS_BUY_LOADING_MESSAGE".equals(intent.getAction())) {
            // Each extra defaults to 0, so the greater-than-zero tests skip stages absent from
            // this broadcast; the first stage in the chain that matches wins.
            long generateFailed = intent.getLongExtra("order_generate_faild", 0L);
            long sendSms = intent.getLongExtra("send_sms", 0L);
            long buyResult = intent.getLongExtra("sms_buy_result", 0L);
            long buyFailed = intent.getLongExtra("sms_buy_faild", 0L);

            // Comparing with SmsPayTask.startTime drops messages from an older purchase: with
            // startTime 5000, an extra of 4000 changes nothing.
            if (generateFailed > 0L && generateFailed == SmsPayTask.startTime) {
                this.owner.owner.resultPanel.setVisibility(View.VISIBLE);

                this.owner.owner.resultTitle.setText(context
                        .getString(R.string.sms_buy_layout_loading_title));

                this.owner.owner.statusText.setVisibility(View.VISIBLE);
                this.owner.owner.statusText.setText(context
                        .getString(R.string.sms_buy_layout_loading_info));

                // Hides the normal button row, shows the retry area, then relabels the two
                // buttons.
                this.owner.owner.buttonPanel.setVisibility(View.GONE);
                this.owner.owner.retryPanel.setVisibility(View.VISIBLE);

                OrderDialogUtil.setButtonLabels(this.owner.owner.confirmButton, this.owner.owner.cancelButton);

            } else if (sendSms > 0L && sendSms == SmsPayTask.startTime) {
                // The send and response stages only change the progress line and leave the layout
                // as it is.
                this.owner.owner.progressText.setText(context
                        .getString(R.string.sms_loading_send));
            } else if (buyResult > 0L && buyResult == SmsPayTask.startTime) {
                this.owner.owner.progressText.setText(context
                        .getString(R.string.sms_loading_reponse));
            } else if (buyFailed > 0L && buyFailed == SmsPayTask.startTime) {
                this.owner.owner.resultPanel.setVisibility(View.VISIBLE);

                this.owner.owner.resultTitle.setText(context
                        .getString(R.string.alert_dialog_buy_fail));

                this.owner.owner.statusText.setVisibility(View.VISIBLE);
                this.owner.owner.statusText.setText(context
                        .getString(R.string.popup_dialog_buy_fail_hint));

                this.owner.owner.buttonPanel.setVisibility(View.GONE);
                this.owner.owner.retryPanel.setVisibility(View.VISIBLE);

                OrderDialogUtil.setButtonLabels(this.owner.owner.confirmButton, this.owner.owner.cancelButton);
            }
        }
    }
}
