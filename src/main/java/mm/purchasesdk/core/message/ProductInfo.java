package mm.purchasesdk.core.message;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.core.ui.DialogStyle;
import mm.purchasesdk.core.util.DeviceUtil;

/**
 * The rows an order page lists, each a title and a value, in the order of the billing server's
 * order info ("name=value" pairs joined by "&amp;", e.g. "商品名称=全本&amp;资费=2.00元"), and the
 * phone number the order is billed to.
 */
public class ProductInfo {
	private final HashMap<String, DialogStyle> items = new HashMap<String, DialogStyle>();
	private final ArrayList<String> keys = new ArrayList<String>();

	ProductInfo(String orderInfo) {
		if (orderInfo == null) {
			return;
		}
		for (String pair : orderInfo.split("&")) {
			int at = pair.indexOf('=');
			if (at <= 0) {
				continue;
			}
			DialogStyle style = new DialogStyle();
			style.title = pair.substring(0, at) + "：";
			style.message = pair.substring(at + 1);
			this.keys.add(pair.substring(0, at));
			this.items.put(pair.substring(0, at), style);
		}
	}

	public HashMap<String, DialogStyle> getItems() {
		return this.items;
	}

	public ArrayList<String> getKeys() {
		return this.keys;
	}

	public HashMap<String, DialogStyle> getStyles() {
		return this.items;
	}

	public ArrayList<String> getStyleOrder() {
		return this.keys;
	}

	public String getPhoneNumber() {
		return DeviceUtil.getPhoneNum();
	}
}
