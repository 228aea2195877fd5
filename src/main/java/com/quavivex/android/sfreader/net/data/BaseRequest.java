/*
 * Mutable holder for the phone, order, pay-phone, product, content, chapter and user ids and the
 * login, cache and cancel flags a request carries.
 */
package com.quavivex.android.sfreader.net.data;

public class BaseRequest {

	public String phoneNumber;

	public String orderId;

	public String payPhone;

	public String productId;

	public String contentId;

	public String chapterId;

	public String userId;

	/** 默认为false */
	public boolean needsLogin = false;

	/** 默认为false */
	public boolean cacheable = false;

	public boolean forceCancel = false;

	public boolean isForceCancel() {
		return forceCancel;
	}

}
