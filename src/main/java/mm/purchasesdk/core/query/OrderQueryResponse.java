package mm.purchasesdk.core.query;

import org.xmlpull.v1.XmlPullParser;

import mm.purchasesdk.core.message.PayOrder;

/**
 * The billing server's answer to an OrderQueryRequest: besides the code, the trade id and the
 * order details.
 */
public class OrderQueryResponse extends PayOrder {
	private String tradeId;
	private String orderInfo;

	public String getTradeId() {
		return tradeId;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	@Override
	protected void onElement(String name, XmlPullParser parser) throws Exception {
		if ("TradeID".equals(name)) {
			tradeId = parser.nextText();
		} else if ("OrderInfo".equals(name)) {
			orderInfo = parser.nextText();
		}
	}
}
