package mm.purchasesdk.core.sms;

import mm.purchasesdk.core.message.PayOrder;

/**
 * The billing server's answer to an SmsRequest: a code and, on failure, a message.
 */
public class parseSRConfig extends PayOrder {
	private String errorMsg;

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
