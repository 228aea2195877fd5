/*
 * Order details bound by Gson: id, amounts as strings, notify URL, paid flag, pay code and name,
 * and order status. Only the id, amount, notify URL and status have getters, and only the status
 * can be changed after binding.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 订单
 */
public class OrderInfo extends BaseResponse {
	private static final long serialVersionUID = -190734710746841476L;

	@SerializedName(value = "orderId")
	private String orderId;

	@SerializedName(value = "deductionAmount")
	private String deductionAmount;

	@SerializedName(value = "payAmount")
	private String payAmount;

	/**
	 * The JSON key is notifyURL, with a capital URL, while the Java name is notifyUrl.
	 */
	@SerializedName(value = "notifyURL")
	private String notifyUrl;

	/**
	 * Primitive boolean, so a missing key reads as false.
	 */
	@SerializedName(value = "isPayed")
	private boolean isPayed;

	@SerializedName(value = "payCode")
	private String payCode;

	@SerializedName(value = "payName")
	private String payName;

	@SerializedName(value = "payOrderStatus")
	private String payOrderStatus;

	public final String getOrderId() {
		return orderId;
	}

	public final String getPayAmount() {
		return payAmount;
	}

	public final String getNotifyUrl() {
		return notifyUrl;
	}


	public final String getPayOrderStatus() {
		return payOrderStatus;
	}

	public final void setPayOrderStatus(String payOrderStatus) {
		this.payOrderStatus = payOrderStatus;
	}

	@Override
	public String toString() {
		// Labels isPayed as hasOrderPay and notifyUrl as notifyURL in the printed text.
		return "OrderInfo [orderId=" + orderId + ", deductionAmount="
				+ deductionAmount + ", payAmount=" + payAmount
				+ ", notifyURL=" + notifyUrl
				+ ", hasOrderPay=" + isPayed + ", payCode=" + payCode
				+ ", payName=" + payName + ", payOrderStatus=" + payOrderStatus
				+ "]";
	}

}
