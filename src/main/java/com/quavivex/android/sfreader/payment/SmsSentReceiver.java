/*
 * Handles the sent status of a payment SMS. A result code of -1 broadcasts SMS_BUY_LOADING_MESSAGE
 * with sms_buy_result. Any other code logs the known error codes and broadcasts with
 * sms_buy_faild. Each extra carries SmsPayTask.startTime. On every handled path, finishSmsPay is
 * then called with the owner and the context.
 */
package com.quavivex.android.sfreader.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.util.Logger2;

final class SmsSentReceiver extends BroadcastReceiver {
    final SmsPayTask owner;
    /**
     * The same Intent is reused for every broadcast from this receiver, so extras put on an
     * earlier call stay on it.
     */
    Intent loadingIntent = new Intent("SMS_BUY_LOADING_MESSAGE");

    SmsSentReceiver(SmsPayTask smsPayTask) {
        this.owner = smsPayTask;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only SENT_SMS_ACTION is handled. Intents with any other action are ignored and do not
        // reach finishSmsPay.
        if (intent.getAction().equals("SENT_SMS_ACTION")) {
            try {
                boolean received = false;
                if (getResultCode() == -1) {
                    Logger2.logFileWithTag("SmsPayHandler", "短信发送成功!");
                    this.loadingIntent.putExtra("sms_buy_result", SmsPayTask.startTime);
                    context.sendBroadcast(this.loadingIntent);
                    received = true;
                }
                if (!received) {
                    // Codes 1 to 4 are SmsManager's generic failure, radio off, null PDU and no
                    // service errors, as the log texts say.
                    if (getResultCode() == 1) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信发送失败：Generic failure cause!");
                    } else if (getResultCode() == 4) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信发送失败：Failed because service is currently unavailable!");
                    } else if (getResultCode() == 3) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信发送失败：Failed because no pdu provided!");
                    } else if (getResultCode() == 2) {
                        Logger2.logFileWithTag("SmsPayHandler", "短信发送失败：Failed because radio was explicitly turned off!");
                    }
                    this.loadingIntent.putExtra("sms_buy_faild", SmsPayTask.startTime);
                    context.sendBroadcast(this.loadingIntent);
                }
            } catch (Exception e) {
                // Any exception ends handling silently. The finally block still runs, so
                // finishSmsPay is called even after this return.
                return;
            } finally {
                SmsPayTask.finishSmsPay(this.owner, context);
            }
        }
    }
}
