package com.quavivex.android.AIReader.pay;

import com.quavivex.android.reader.data.TYPayResponse;

/**
 * Follows a payment through the carrier's bill (天翼支付).
 */
public interface PayCompletionListener {

	/**
	 * The payment SMS is about to be sent; its send result is broadcast as "SENT_SMS_ACTION".
	 */
	void onStart();

	/**
	 * The payment request is over: result code 0 means the order was placed, with its order id;
	 * whether it is paid is then asked of the server.
	 */
	void onComplete(TYPayResponse response);
}
