/*
 * Payment details returned for an order: pay code, product id, numeric order id and amount, all
 * read-only once Gson has bound them. The serial warning is suppressed, so no version id is
 * declared.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 订阅本地处理
 */
@SuppressWarnings("serial")
public class OffOrderResponse extends BaseResponse {

	/**
	 * 支付代码
	 */
	@SerializedName(value = "payCode")
	private String payCode;
	/**
	 * 产品ID
	 */
	@SerializedName(value = "productId")
	private String productId;
	
	/**
	 * 订单ID
	 */
	@SerializedName(value = "orderId")
	private Integer orderId; 
	
	/**
	 * 	支付金额
	 */
	@SerializedName(value = "payAmount")
	private Double payAmount;

	public final String getPayCode () {
		return payCode;
	}
	
	public final String getProductId () {
		return productId; 
	}
	
	/**
	 * Boxed Integer, so it is null when orderId is absent; payAmount works the same way as a
	 * Double.
	 */
	public final Integer getOrderId () {
		return orderId; 
	}
	
	public final Double getPayAmount () {
		return payAmount; 
	}
	
}
