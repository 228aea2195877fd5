/*
 * Holds the data for an order to be generated: product, amounts, pay code and type, notify and
 * return URLs, quantity, validity, status, contact, channel and sign. Every field starts with a
 * non-null default: empty strings for text, 0 or 0.0 for numbers and 24 for validHours. A getter
 * therefore returns null only after a setter has passed null. No field has @SerializedName, so any
 * JSON binding uses the field names as keys. payAmount, payCode and notifyUrl have getters but no
 * setters.
 */
package com.quavivex.android.reader.data;

import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 生成订单数据集合
 */
public class GenerateOrderInfo extends BaseResponse {

	private String productId = "";

	private String productName = "";

	private String payAmount = "";

	private String payCode = "";

	private String notifyUrl = "";

	/**
	 * Boxed, with a default of 0, so it becomes null only through setQuantity(null).
	 */
	private Integer quantity = 0;

	private String description = "";

	/**
	 * Boxed Double, with a default of 0.0; like quantity, it is never null unless a setter passes
	 * null.
	 */
	private Double price = 0.0;

	private String payType = "";

	/**
	 * Defaults to 24 and is read through getValidHour, in the singular.
	 */
	private Integer validHours = 24;

	private Integer payStatus = 0;

	private String deductionAmount = "";

	private String extra = "";

	private String phoneNumber = "";

	private String remark = "";

	private String channel = "";

	private String returnUrl = "";

	private String sign = "";

	public final String getProductId() {
		return productId;
	}

	public final void setProductId(String productId) {
		this.productId = productId;
	}

	public final String getProductName() {
		return productName;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final String getPayAmount() {
		return payAmount;
	}
	
	public final String getPayCode () {
		return payCode;
	}
	
	public final String getNotifyUrl () {
		return notifyUrl;
	}
	
	public final Integer getQuantity() {
		return quantity;
	}

	public final void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final Double getPrice() {
		return price;
	}

	public final void setPrice(Double price) {
		this.price = price;
	}

	public final String getPayType() {
		return payType;
	}

	public final void setPayType(String payType) {
		this.payType = payType;
	}

	public final Integer getValidHours() {
		return payStatus;
	}

	public final void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	public final String getPayStatus() {
		return deductionAmount;
	}

	public final void setDeductionAmount(String deductionAmount) {
		this.deductionAmount = deductionAmount;
	}

	public final String getRemark () {
		return remark;
	}
	
	public final void setRemark (String remark) {
		this.remark = remark;
	}
	
	public final String getPhoneNumber () {
		return phoneNumber;
	}
	
	public final void setPhoneNumber (String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public final String getChannel () {
		return channel;
	}
	
	public final void setChannel (String channel) {
		this.channel = channel;
	}
	
	public final String getReturnUrl () {
		return returnUrl;
	}
	
	public final void setReturnUrl (String returnUrl) {
		this.returnUrl = returnUrl;
	}
	
	public final String getSign () {
		return sign;
	}
	
	public final void setSign (String sign) {
		this.sign = sign;
	}
	
	/**
	 * Returns validHours, which stays 24 because no setter writes it.
	 */
	public final Integer getValidHour() {
		return validHours;
	}

}
