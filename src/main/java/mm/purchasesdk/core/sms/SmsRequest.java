/*
 * Holds the app id, paycode and phone number fixed at construction and turns them, with the device
 * IMSI, into the XML of a verification-code request; buildRequest ignores its arguments and
 * returns the same text as toString.
 */
package mm.purchasesdk.core.sms;

import android.content.Context;

import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.message.PayCallback2;
import mm.purchasesdk.core.util.DeviceUtil;

/**
 * Asks the billing server to send the SMS verification code to a phone number; toString() is the
 * XML body.
 */
public class SmsRequest extends PayCallback2 {
	private final String appId;
	private final String paycode;
	private final String phoneNumber;

	public SmsRequest(String appId, String paycode, String phoneNumber) {
		this.appId = appId;
		this.paycode = paycode;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String buildRequest(Context context, PayCallback user) {
		return toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SmsCodeReq>");
		appendTag(sb, "AppID", appId);
		appendTag(sb, "PayCode", paycode);
		appendTag(sb, "MSISDN", phoneNumber);
		// The IMSI is read anew on each call, and any null value leaves its element out; no SID
		// signature code is written here even when one was set.
		appendTag(sb, "IMSI", DeviceUtil.getIMSI());
		sb.append("</SmsCodeReq>");
		return sb.toString();
	}
}
