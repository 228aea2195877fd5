/*
 * Immutable result of a payment call: the constructor fixes the result code and order id, and the
 * getters return them unchanged.
 */
package com.quavivex.android.reader.data;

/**
 * 天翼支付的结果：结果码0表示下单成功，此时带有订单号
 */
public class TYPayResponse {

	private final int resultCode;
	private final String orderId;

	public TYPayResponse(int resultCode, String orderId) {
		this.resultCode = resultCode;
		this.orderId = orderId;
	}

	public final int getResultCode() {
		return resultCode;
	}

	public final String getOrderId() {
		return orderId;
	}
}
