/*
 * Describes a payment option by id, name, url and icon, all strings.
 */
package com.quavivex.android.sfreader.model2;

/**
 * 支付类型
 */
public final class PayInfo {

	public String id;
	public String name;
	public String url;
	public String icon;
}
