package mm.purchasesdk.core.model;

/**
 * The order of the purchase in progress; its token is the billing server's trade id.
 */
public class OrderInfo2 extends mm.purchasesdk.core.message.OrderInfo2 {
	private String orderToken;

	public OrderInfo2(String orderToken) {
		this.orderToken = orderToken;
	}

	public String getOrderToken() {
		return this.orderToken;
	}
}
