/*
 * Keeps the trimmed text of the last non-empty orderId element; getOrderId returns null when there
 * is none.
 */
package com.quavivex.android.sfreader.net.xml;

/**
 * 包月订购（SSO）的应答：取orderId元素
 */
public final class ProductOrderParser extends LeafTextHandler {

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("orderId") && text.length() > 0) {
			orderId = text;
		}
	}
}
