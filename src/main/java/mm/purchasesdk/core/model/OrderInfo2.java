package mm.purchasesdk.core.model;

/**
 * The order of the purchase in progress; its token is the billing server's trade id.
 */
public class OrderInfo2 extends mm.purchasesdk.core.message.OrderInfo2 {
	private String orderToken;

	public OrderInfo2(String orderToken, String orderInfo, android.os.Handler uiHandler, android.os.Handler workHandler) {
		super(orderInfo, uiHandler, workHandler);
		this.orderToken = orderToken;
	}

	public String getOrderToken() {
		return this.orderToken;
	}
}
