// Stand-in for the carrier (天翼) SMS billing SDK, which no Maven registry serves. It takes no
// payment: every request is reported as not placed, so the order stays unpaid.
package com.quavivex.android.AIReader.pay;

import android.app.Activity;

import com.quavivex.android.reader.data.TYPayResponse;

public final class TianyiSmsPay {

	/** 结果码：计费服务不可用 */
	public static final int RESULT_UNAVAILABLE = -1;

	private TianyiSmsPay() {
	}

	/**
	 * Asks the carrier to bill the order to the phone. Without the SDK no SMS is sent and the
	 * listener hears at once that the order was not placed.
	 */
	public static void pay(Activity activity, String orderId, String amount, PayCompletionListener listener) {
		if (listener != null) {
			listener.onComplete(new TYPayResponse(RESULT_UNAVAILABLE, null));
		}
	}
}
