/*
 * Reads each incoming SMS broadcast and decodes its PDUs, but looks only at the first message. If
 * the sender and the body match the expected verification text, it stops the broadcast and stores
 * the code found between "验证码:" and the closing marker string in verificationCode.
 */
package com.quavivex.android.sfreader.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.quavivex.android.util.Logger2;

/**
 * @Description: imsi模式时用于验证手机号码的广播接收者
 */
public class SMSReceiver extends BroadcastReceiver{
	private String verificationCode = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.logFileWithTag("SMSReceiver", "receive new sms");
		Bundle bundle = intent.getExtras();
		Object[] pdus = (Object[]) bundle.get("pdus");
		SmsMessage[] msg = new SmsMessage[pdus.length];
		for (int i = 0; i < pdus.length; i++) {
			msg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
		}
		// Only msg[0] is checked, so text carried in later PDUs is not seen.
		SmsMessage smsMsg = msg[0];
		String smsSenderAddress = smsMsg.getOriginatingAddress();
		String smsContent = smsMsg.getMessageBody();
		if(smsSenderAddress.equals("106590099") 
				&& smsContent != null 
				&& smsContent.contains("验证码:") 
				&& smsContent.contains("(\u672c\u77ed\u4fe1\u4ec5\u4ec5\u4e3a\u4e86\u9a8c\u8bc1\u60a8\u7684\u624b\u673a\u53f7\u7801\uff0c\u60a8\u53ef\u4ee5\u5ffd\u7565)\u3010\u5929\u7ffc\u9605\u8bfb\u3011")){//发件人号码为"106590099"，同时短信内容含关键字才做截断操作
			Logger2.logFileWithTag("SMSReceiver", "get imsi register sms");
			// abortBroadcast stops lower-priority receivers of this ordered broadcast from getting
			// the message.
			abortBroadcast();//截断后，可能就收不到消息了
			// Adding 4 skips the four characters of "验证码:", so the code starts right after the
			// colon.
			int startIndex = smsContent.indexOf("验证码:") + 4;
			int endIndex = smsContent.indexOf("(\u672c\u77ed\u4fe1\u4ec5\u4ec5\u4e3a\u4e86\u9a8c\u8bc1\u60a8\u7684\u624b\u673a\u53f7\u7801\uff0c\u60a8\u53ef\u4ee5\u5ffd\u7565)\u3010\u5929\u7ffc\u9605\u8bfb\u3011");
			verificationCode = smsContent.substring(startIndex, endIndex);
			Logger2.logFileWithTag("SMSReceiver", "get imsi register sms: "+verificationCode);
		}
		
	}

}
