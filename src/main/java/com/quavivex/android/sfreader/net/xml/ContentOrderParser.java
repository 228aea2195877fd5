/*
 * Builds one OrderInfo2 from the response. An Order start creates it, and the orderId, amount,
 * time and status elements that end after that fill its fields with their trimmed text. A second
 * Order element starts a new object in place of the first.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.OrderInfo2;

/**
 * 订购、赠送内容的应答：Order元素中的orderId、amount、time、status
 */
public final class ContentOrderParser extends LeafTextHandler {

	private OrderInfo2 orderInfo;

	public OrderInfo2 getOrderInfo() {
		return orderInfo;
	}

	@Override
	protected void onStart(String tag) {
		if (tag.equalsIgnoreCase("Order")) {
			orderInfo = new OrderInfo2();
		}
	}

	@Override
	protected void onEnd(String tag, String text) {
		// Fields that end before any Order start are ignored, so the Order start must come first.
		if (orderInfo == null) {
			return;
		}
		if (tag.equalsIgnoreCase("orderId")) {
			orderInfo.orderId = text;
		} else if (tag.equalsIgnoreCase("amount")) {
			orderInfo.amount = text;
		} else if (tag.equalsIgnoreCase("time")) {
			orderInfo.time = text;
		} else if (tag.equalsIgnoreCase("status")) {
			orderInfo.status = text;
		}
	}
}
