/*
 * Builds the XML body of an order query from the request's app id and paycode plus the device's
 * IMSI and IMEI.
 */
package mm.purchasesdk.core.query;

import android.content.Context;

import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.message.PayCallback2;
import mm.purchasesdk.core.util.DeviceUtil;

/**
 * Asks the billing server whether the user holds an order of the product.
 */
public class OrderQueryRequest extends PayCallback2 {

	@Override
	public String buildRequest(Context context, PayCallback user) {
		// Both ids are required; without either, null tells the caller that no request can be
		// made.
		if (user.getAppId() == null || user.getPaycode() == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><QueryReq>");
		appendTag(sb, "AppID", user.getAppId());
		appendTag(sb, "PayCode", user.getPaycode());
		appendTag(sb, "IMSI", DeviceUtil.getIMSI());
		appendTag(sb, "IMEI", DeviceUtil.getIMEI(context));
		// The signature code is written only after setSidSignature supplied one; appendTag escapes
		// each value and leaves out null ones, such as an unreadable IMSI.
		if (sidSignature != null) {
			appendTag(sb, "SidSignatureCode", String.valueOf(sidSignature.getCode()));
		}
		sb.append("</QueryReq>");
		return sb.toString();
	}
}
