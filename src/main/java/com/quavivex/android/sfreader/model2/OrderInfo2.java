/*
 * Carries an order's id, amount, time and status, all kept as strings.
 */
package com.quavivex.android.sfreader.model2;

/**
 * 订单信息
 */
public final class OrderInfo2 {

	public String orderId;
	public String amount;
	public String time;
	public String status;
}
