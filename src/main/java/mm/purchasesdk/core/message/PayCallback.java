/*
 * Carries one purchase request and its outcome as plain fields that toBundle writes into a Bundle
 * and setData reads back, so the object can pass between components as Bundle extras. Subclasses
 * read and write the protected fields directly and add keys of their own on top of what toBundle
 * writes.
 */
package mm.purchasesdk.core.message;

import android.os.Bundle;

/**
 * The purchase request and its answer, as they travel between the client app, the service and
 * the billing steps (in a Bundle, keys in capitals).
 */
public class PayCallback {
	protected String appId;
	protected String appKey;
	protected String paycode;
	protected String orderId;
	protected String tradeId;
	protected String orderInfo;
	protected String leftDay;
	protected String userData;
	protected String version;
	protected String errorMsg;
	protected String signKey;
	protected String verifyKey;
	protected String productName;
	protected String price;
	protected String imei;
	protected String payVersion;
	protected String cpId;
	protected String orderToken;
	/**
	 * Defaults to 1, the same fallback setData uses when ORDERCOUNT is absent, so a Bundle without
	 * that key still yields a count of 1.
	 */
	protected int orderCount = 1;
	protected boolean autoPay = false;
	protected int resultCode = 0;

	/**
	 * Builds a fresh Bundle on each call; null string fields are stored as null under their keys,
	 * so setData later reads them back as null.
	 */
	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putString("APPID", appId);
		b.putString("APPKEY", appKey);
		b.putString("PAYCODE", paycode);
		b.putString("ORDERID", orderId);
		b.putString("TRADEID", tradeId);
		b.putString("ORDERINFO", orderInfo);
		b.putString("LEFTDAY", leftDay);
		b.putString("USERDATA", userData);
		b.putString("VERSION", version);
		b.putString("ERRORMSG", errorMsg);
		b.putString("SIGNKEY", signKey);
		b.putString("VERIFYKEY", verifyKey);
		b.putString("PRODUCTNAME", productName);
		b.putString("PRICE", price);
		b.putString("IMEI", imei);
		b.putString("PAYVERSION", payVersion);
		b.putString("CPID", cpId);
		b.putString("ORDERTOKEN", orderToken);
		b.putInt("ORDERCOUNT", orderCount);
		b.putBoolean("AUTOPAY", autoPay);
		b.putInt("RESULTCODE", resultCode);
		return b;
	}

	/**
	 * Takes over what toBundle wrote; a null bundle changes nothing.
	 */
	public void setData(Bundle b) {
		if (b == null) {
			return;
		}
		// Every string field is overwritten, with null when its key is missing, so setData
		// replaces the whole state rather than merging into it.
		appId = b.getString("APPID");
		appKey = b.getString("APPKEY");
		paycode = b.getString("PAYCODE");
		orderId = b.getString("ORDERID");
		tradeId = b.getString("TRADEID");
		orderInfo = b.getString("ORDERINFO");
		leftDay = b.getString("LEFTDAY");
		userData = b.getString("USERDATA");
		version = b.getString("VERSION");
		errorMsg = b.getString("ERRORMSG");
		signKey = b.getString("SIGNKEY");
		verifyKey = b.getString("VERIFYKEY");
		productName = b.getString("PRODUCTNAME");
		price = b.getString("PRICE");
		imei = b.getString("IMEI");
		payVersion = b.getString("PAYVERSION");
		cpId = b.getString("CPID");
		orderToken = b.getString("ORDERTOKEN");
		// The primitive fields fall back to count 1, autoPay false and result 0 when their keys
		// are absent, the same values the field initialisers give.
		orderCount = b.getInt("ORDERCOUNT", 1);
		autoPay = b.getBoolean("AUTOPAY", false);
		resultCode = b.getInt("RESULTCODE", 0);
	}

	public String getAppId() {
		return appId;
	}

	public String getPaycode() {
		return paycode;
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getVerifyKey() {
		return verifyKey;
	}

	public String getSignKey() {
		return signKey;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Holds what setErrorMsg stored, which PayOrder.parse fills from the ErrorMsg element of a
	 * billing server answer.
	 */
	public String getErrorMessage() {
		return errorMsg;
	}

	public String getProductName() {
		return productName;
	}

	public String getPrice() {
		return price;
	}

	public String getIMEI() {
		return imei;
	}

	public String getPayVersion() {
		return payVersion;
	}

	public String getCpId() {
		return cpId;
	}
}
