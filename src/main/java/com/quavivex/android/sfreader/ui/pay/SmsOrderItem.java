/*
 * Holds one SMS recharge product: its code, display name and price, plus the RechargeSmsActivity
 * it was created for.
 */
package com.quavivex.android.sfreader.ui.pay;

public final class SmsOrderItem {
	
	final RechargeSmsActivity activity;
	
	public String productName;
	public String productCode;
	public int price;
	public SmsOrderItem(RechargeSmsActivity activity, String code, String name, int price) {
		this.activity = activity;
		this.productName = name;
		this.productCode = code;
		this.price = price;
	}
}
