/*
 * Listens for the delivery report of a payment SMS and turns it into a SMS_BUY_LOADING_MESSAGE
 * broadcast. A result code of -1 sends the broadcast with sms_buy_result. Any other code logs
 * codes 1 to 3 and sends it with sms_buy_faild instead. Both extras carry SmsPayTask.startTime as
 * their value. Unlike the sent receiver, this class does not call finishSmsPay.
 */
package com.quavivex.android.sfreader.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.util.Logger2;

final class SmsDeliveredReceiver extends BroadcastReceiver {
    final SmsPayTask owner;
    /**
     * One Intent is reused for every broadcast; the other outcome's extra is removed before each send.
     */
    Intent loadingIntent = new Intent("SMS_BUY_LOADING_MESSAGE");

    SmsDeliveredReceiver(SmsPayTask smsPayTask) {
        this.owner = smsPayTask;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only DELIVERED_SMS_ACTION is handled. Intents with any other action are ignored.
        if (intent.getAction().equals("DELIVERED_SMS_ACTION")) {
            try {
                boolean received = false;
                // -1 is Activity.RESULT_OK, the code a successful delivery report carries.
                if (getResultCode() == -1) {
                    Logger2.logFileWithTag("SmsPayHandler", "短信接收成功!");
                    this.loadingIntent.removeExtra("sms_buy_faild");
                    this.loadingIntent.putExtra("sms_buy_result", SmsPayTask.startTime);
                    context.sendBroadcast(this.loadingIntent);
                    received = true;
                }
                if (!received) {
                    // Codes 1, 2 and 3 are SmsManager's generic failure, radio off and null PDU
                    // errors. Any other non-OK code is not logged but is still broadcast as a
                    // failure.
                    if (getResultCode() == 1) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信送达失败：Generic failure cause!");
                    } else if (getResultCode() == 2) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信送达失败：Failed because radio was explicitly turned off!");
                    } else if (getResultCode() == 3) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信送达失败：Failed because no pdu provided!");
                    }
                    this.loadingIntent.removeExtra("sms_buy_result");
                    this.loadingIntent.putExtra("sms_buy_faild", SmsPayTask.startTime);
                    context.sendBroadcast(this.loadingIntent);
                }
            } catch (IllegalArgumentException e) {
                Logger2.logFileWithTag("SmsPayHandler", "IllegalArgumentException");
            }
        }
    }
}
