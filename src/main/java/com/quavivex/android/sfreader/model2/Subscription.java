/*
 * Serializable record of a product id with start and end times kept as strings, under a fixed
 * serialVersionUID.
 */
package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

public final class Subscription implements Serializable {

	private static final long serialVersionUID = -5597299963866827725L;
	
	/**
	 * 产品编号
	 */
	public String productId;

	/**
	 * 起始时间
	 */
	public String startTime;
	
	/**
	 * 到期时间
	 */
	public String endTime;	
}
