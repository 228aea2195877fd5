/*
 * Adds the accessors the manager needs to the shared request, each reading or writing one
 * inherited protected field with no checks, so values set here travel in toBundle like any other
 * field.
 */
package mm.purchasesdk.core.model;

/**
 * The purchase request as the PurchaseManager handles it.
 */
public class PayCallback extends mm.purchasesdk.core.message.PayCallback {

	public String getAppKey() {
		return appKey;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public void setAutoPay(boolean autoPay) {
		this.autoPay = autoPay;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setLeftDay(String leftDay) {
		this.leftDay = leftDay;
	}

	public void setOrderToken(String orderToken) {
		this.orderToken = orderToken;
	}
}
