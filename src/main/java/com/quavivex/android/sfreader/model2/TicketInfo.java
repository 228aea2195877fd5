/*
 * Holds a coupon's code, name and url as public strings.
 */
package com.quavivex.android.sfreader.model2;

/**
 * 优惠券
 */
public final class TicketInfo {

	public String code;
	public String name;
	public String url;
}
