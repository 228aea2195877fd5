package mm.purchasesdk.core.message;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A billing server answer: an XML document whose elements ReturnCode and OrderID, and those a
 * subclass reads in onElement, are taken over.
 */
public abstract class PayOrder {
	private String returnCode;
	private String orderId;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * False when the answer is not such a document or has no ReturnCode.
	 */
	public boolean parse(String response, PayCallback user) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(response));
			String found = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("ReturnCode".equals(name)) {
					found = parser.nextText();
				} else if ("OrderID".equals(name)) {
					this.orderId = parser.nextText();
				} else if ("ErrorMsg".equals(name)) {
					user.setErrorMsg(parser.nextText());
				} else {
					onElement(name, parser);
				}
			}
			if (found == null) {
				return false;
			}
			this.returnCode = found.trim();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Reads an element the base does not know; the parser stands on its start tag.
	 */
	protected void onElement(String name, XmlPullParser parser) throws Exception {
	}
}
